package br.com.ixvatia.bsad.component.ctggateway.field;

import br.com.ixvatia.bsad.component.ctggateway.CTGEncode;
import br.com.ixvatia.bsad.component.ctggateway.exception.FieldFormatException;
import br.com.ixvatia.bsad.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Date held as fixed-width text in the CTG encoding, laid out by the given SimpleDateFormat
 * pattern.
 */
public class DateFieldType extends AbstractFieldType {
    private static Logger logger = Logger.getLogger(DateFieldType.class);

    /**
     * One instance serves every conversion on this field. SimpleDateFormat is not synchronized, so
     * calls on the same field must not overlap.
     */
    private final SimpleDateFormat simpleDateFormat;
    private final String pattern;

    /**
     * Cria uma nova instância da classe <code>DateFieldType</code>. Necessária
     * para campos do tipo DATE do COBOL.
     * 
     * @param fieldName
     *            nome do campo
     * @param fieldStreamSize
     *            tamanho do campo
     * @param pPattern
     *            formato da data (sequência de dd/MM/yyyy)
     */
    public DateFieldType(String fieldName, int fieldStreamSize, String pPattern) {
        this(fieldName, fieldStreamSize, pPattern, null);
    }

    /**
     * Cria uma nova instância da classe <code>DateFieldType</code>.
     * Necessária para campos do tipo DATE do COBOL.
     * 
     * @param fieldName
     *            nome do campo
     * @param fieldStreamSize
     *            tamanho do campo
     * @param pPattern
     *            formato da data (sequência de dd/MM/yyyy)
     * @param defaultInputValue
     *            valor padrão para o campo, caso não seja passado valor como
     *            parametro
     */
    public DateFieldType(String fieldName, int fieldStreamSize, String pPattern,
            Date defaultInputValue) {
        super(fieldName, fieldStreamSize, defaultInputValue);

        pattern = pPattern;
        simpleDateFormat = new SimpleDateFormat(pPattern);
        // Strict parsing makes an impossible date such as 30/02/2003 fail instead of rolling over
        // into March.
        simpleDateFormat.setLenient(false);
    }

    public String getPattern() {
        return pattern;
    }

    /*
     * (non-Javadoc)
     * 
     * @see br.com.ixvatia.bsad.component.ctggateway.field.FieldType#toObject(byte[])
     */
    public Object toObject(byte[] data) throws FieldFormatException {
        try {
            String stringData = new String(data, CTGEncode.getInstance()
                    .getEncoding());

            if (logger.isDebugEnabled()) {
                logger.debug("DateFieldType.toObject() - Nome do campo: ["
                        + this.getName() + "] - Tamanho: ["
                        + this.getFieldStreamSize() + "] - Dados: ["
                        + stringData + "]");
            }

            Date resultData = null;

            try {
                // Conversao estrita (nao leniente) conforme o formato definido
                resultData = simpleDateFormat.parse(stringData.trim());
            } catch (ParseException e) {
                /*
                 * Quando o CICS retorna uma data com um valor nao válido
                 * (Exemplo 30/02/2003), apenas dar um log no formato warning
                 */
                logger.warn("Os dados recebidos do CICS não representam uma data válida - Nome do campo: ["
                        + this.getName() + "] - Tamanho: ["
                        + this.getFieldStreamSize() + "] - Dados: ["
                        + stringData + "]");
            }

            // Null means a blank or invalid date. Only a warning is logged, so callers must handle
            // null.
            return resultData;
        } catch (Exception e) {
            logger.fatal("Nome do campo: [" + this.getName() + "] - Tamanho: ["
                    + this.getFieldStreamSize() + "]", e);
            throw new FieldFormatException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see br.com.ixvatia.bsad.component.ctggateway.field.FieldType#toStream(java.lang.Object)
     */
    public byte[] toStream(Object data) throws FieldFormatException {
        try {
            String stringData;
            Date defaultDate = (Date) getDefaultInputValue();
            // Valor padrão informado no construtor:
            if (data == null && defaultDate != null) {
                data = defaultDate;
            }

            int fieldStreamSize = this.getFieldStreamSize();

            // Se é nulo, preenche o campo com espaços
            if (data == null) {
                // The output is all spaces at exactly the field width, so it passes the length
                // check below.
                stringData = StringUtil.fillString(' ', fieldStreamSize);
            }
            // Senao formata a data conforme o padrao
            else {
                // An argument that is not a Date fails here and is wrapped in
                // FieldFormatException.
                Date dateData = (Date) data;
                stringData = simpleDateFormat.format(dateData);
            }

            if (logger.isDebugEnabled()) {
                logger.debug("DateFieldType.toStream() - Nome do campo: ["
                        + this.getName() + "] - Tamanho: ["
                        + this.getFieldStreamSize() + "] - Dados: ["
                        + stringData + "]");
            }

            // The formatted text must match the field width exactly. Example: pattern dd/MM/yyyy
            // yields 10 characters, so only a size of 10 accepts non-null dates.
            if (stringData.length() != fieldStreamSize) {
                throw new FieldFormatException(
                        "Os dados do campo "
                                + this.getName()
                                + " tem um tamanho diferente do definido. [Tamanho definido="
                                + fieldStreamSize + " : Tamanho recebido= "
                                + stringData.length() + "]");
            } else {
                return stringData.getBytes(CTGEncode.getInstance()
                        .getEncoding());
            }
        } catch (Exception e) {
            logger.fatal("Nome do campo: [" + this.getName() + "] - Tamanho: ["
                    + this.getFieldStreamSize() + "]", e);
            throw new FieldFormatException(e);
        }
    }
}
