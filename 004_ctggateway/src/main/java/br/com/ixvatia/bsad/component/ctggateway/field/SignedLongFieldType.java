package br.com.ixvatia.bsad.component.ctggateway.field;

import br.com.ixvatia.bsad.component.ctggateway.CTGEncode;
import br.com.ixvatia.bsad.component.ctggateway.SignNumberUtil;
import br.com.ixvatia.bsad.component.ctggateway.exception.FieldFormatException;
import br.com.ixvatia.bsad.util.StringUtil;

import java.text.MessageFormat;

import org.apache.log4j.Logger;

/**
 * Classe responsável pela formatação de dados long que possuam sinal entre a
 * área STREAM e a área OBJECT.
 */
public class SignedLongFieldType extends AbstractFieldType {

    private static Logger logger = Logger.getLogger(SignedLongFieldType.class);

    /** Mensagem utilizada para a log de debug do método toObject. */
    private static final String MESSAGE_DEBUG_METHOD_TOOBJECT =
        "SignedLongFieldType.toObject() -  Nome do campo: [ [{0}] ] - Tamanho: [ [{1}] ] "
        + "- Dados: [ [{2}] ] ";

    /** Mensagem utilizada para a log de fatal do método toObject. */
    private static final String MESSAGE_FATAL_METHOD_TOOBJECT =
        "Nome do campo: [ [{0}] ] - Tamanho: [ [{0}] ] ";

    /** Mensagem utilizada para a log de debug do método toByteArray. */
    private static final String MESSAGE_DEBUG_METHOD_TOBYTEARRAY =
        "SignedLongFieldType.toByteArray() - Nome do campo: [ [{0}] ] - Tamanho: [ [{0}] ] "
        + "- Dados: [ [{0}] ] ";

    /** Mensagem utilizada para a log de fatal do método toByteArray. */
    private static final String MESSAGE_FATAL_METHOD_TOBYTEARRAY =
        "Nome do campo: [ [{0}] ] - Dados: [ [{0}] ] ";

    /** Mensagem utilizada para a exception do método toByteArray. */
    private static final String MESSAGE_EXCEPTION_METHOD_TOBYTEARRAY =
        "Os dados do campo [{0}] tem um tamanho maior que o definido. [Tamanho definido= [{1}] "
        + ": Tamanho recebido= [{2}] ] ";

    /**
    * Construtor MXF.
    *
    * @param name Nome do campo.
    * @param size Tamanho do campo.
    */
    public SignedLongFieldType(String name, int size) {
    	// The default is zero, so a null input is written as zeros.
    	this(name, size, new Long(0));
    }

     /**
     * Construtor MXF.
     * @param name Nome do campo.
     * @param size Tamanho do campo.
     * @param pDefaultValue valor default
     */
    public SignedLongFieldType(String name, int size, Long pDefaultValue) {
    	super(name, size, pDefaultValue);
    }

    /**
     * Converte dados de STREAM para OBJECT.
     * @param data Byte com a entra de dados.
     * @return Objeto com os dados formatados.
     * @throws FieldFormatException Caso aconteça alguma exceção de formatação de dados.
     */
    public Object toObject(final byte[] data) throws FieldFormatException {

        // The bytes are decoded, trimmed, unsigned by SignNumberUtil and parsed as a Long. Empty
        // or non-numeric text throws NumberFormatException, which is wrapped in
        // FieldFormatException.
        try {

            // Monta o objeto String com base no byte array
            String stringData = new String(data, CTGEncode.getInstance().getEncoding());

            // Remove os espaços a esquerda e direita
            String signedStringData = stringData.trim();

            // Logs the trimmed text before the sign is removed.
            if (logger.isDebugEnabled()) {
                logger.debug(MessageFormat.format(MESSAGE_DEBUG_METHOD_TOOBJECT, new Object[] {getName(),
                String.valueOf(getFieldStreamSize()), signedStringData}));
            }

            // Gera o object LONG
            Long resultData = new Long(SignNumberUtil.unsignNumber(signedStringData));

            return resultData;

        } catch (Exception e) {
            logger.fatal(MessageFormat.format(MESSAGE_FATAL_METHOD_TOOBJECT, new Object[] {getName(),
                                                            String.valueOf(getFieldStreamSize())}), e);
            // Callers only ever see FieldFormatException from this method.
            throw new FieldFormatException(e);
        }
    }

    /**
     * Converte dados de OBJECT para STREAM.
     * @param data Objeto com os dados.
     * @return Byte com os dados formatados.
     * @throws FieldFormatException Caso aconteça alguma exceção de formatação de dados.
     */
    public byte[] toStream(Object data) throws FieldFormatException {

        // With size 6, the value -42 becomes "-42", is passed through SignNumberUtil.signNumber
        // and is then left-padded with zeros to 6 characters.
        try {
            //Caso o objeto enviado seja nulo será enviado o valor default
            if (data == null) {
                // The null input is replaced by the constructor default. Any value that is not a
                // Long fails the cast below and is wrapped.
                data = getDefaultInputValue();
            }

            // Recupera o tamanho do campo
            int fieldSize = this.getFieldStreamSize();

            // Recupera o long
            Long longData = (Long) data;

            // Unlike the double type, this logs the plain text before the sign conversion.
            String stringData = String.valueOf(longData.longValue());

            if (logger.isDebugEnabled()) {
                logger.debug(MessageFormat.format(MESSAGE_DEBUG_METHOD_TOBYTEARRAY, new Object[] {
                    getName(), String.valueOf(getFieldStreamSize()), stringData}));
            }

            //Realiza a conversão para o sinal lateral.
            stringData = SignNumberUtil.signNumber(stringData);

            // Verifica se os dados excedem o tamanho do campo.
            if (stringData.length() > fieldSize) {
                // A value longer than the field is rejected rather than truncated, since cutting
                // digits changes the number.
                throw new FieldFormatException(MessageFormat.format(MESSAGE_EXCEPTION_METHOD_TOBYTEARRAY,
                    new Object[] {getName(), String.valueOf(fieldSize), String.valueOf(stringData.length())}));
            }

            // Preenche com zeros à esquerda
            if (stringData.length() < fieldSize) {
                // Zeros go on the left, so the field always has exactly fieldSize characters.
                stringData =  new StringBuffer().append(
                    StringUtil.fillString('0', fieldSize - stringData.length()))
                    .append(stringData).toString();
            }
            return stringData.getBytes(CTGEncode.getInstance().getEncoding());
        } catch (Exception e) {
            logger.fatal(MessageFormat.format(MESSAGE_FATAL_METHOD_TOBYTEARRAY, new Object[] {getName(),
                String.valueOf(getFieldStreamSize())}), e);
            throw new FieldFormatException(e);
        }
    }

}
