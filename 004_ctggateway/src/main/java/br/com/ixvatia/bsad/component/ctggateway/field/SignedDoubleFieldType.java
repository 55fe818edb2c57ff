package br.com.ixvatia.bsad.component.ctggateway.field;

import br.com.ixvatia.bsad.component.ctggateway.CTGEncode;
import br.com.ixvatia.bsad.component.ctggateway.SignNumberUtil;
import br.com.ixvatia.bsad.component.ctggateway.exception.FieldFormatException;
import br.com.ixvatia.bsad.util.StringUtil;

import java.text.MessageFormat;

import org.apache.log4j.Logger;

/**
 * Classe responsável pela formatação de dados double que possuam sinal entre a
 * área STREAM e a área OBJECT.
 */
public class SignedDoubleFieldType extends AbstractFieldType {

    private static Logger logger = Logger.getLogger(SignedDoubleFieldType.class);

    /**
     * Number of implied decimal places in the stream text. The constructor guarantees it is always
     * at least 1.
     */
    private final int decimals;

    /** Constante com o número dez utilizada como base das casas decimais. */
    private static final int DEC = 10;

    /** Mensagem utilizada para a exception do construtor. */
    private static final String MESSAGE_EXCEPTION_METHOD_SIGNEDDOUBLEFIELDTYPE =
        "Número de decimais inválido para o campo [{0}] [decimais = [{1}] ";

    /** Mensagem utilizada para a log de debug do método toObject. */
    private static final String MESSAGE_DEBUG_METHOD_TOOBJECT =
        "SignedDoubleFieldType.toObject() - Nome do campo: [ [{0}] ] - Tamanho: [ [{1}] ] "
        + "- Dados: [ [{2}] ] ";

    /** Mensagem utilizada para a log de fatal do método toObject. */
    private static final String MESSAGE_FATAL_METHOD_TOOBJECT =
        "Nome do campo: [ [{0}] ] - Tamanho: [ [{1}] ] ";

    /** Mensagem utilizada para a log de debug do método toByteArray. */
    private static final String MESSAGE_DEBUG_METHOD_TOBYTEARRAY =
        "SignedDoubleFieldType.toByteArray() - Nome do campo: [ [{0}] ] - Tamanho: [ [{1}] ] "
        + "- Dados: [ [{2}] ]";

    /** Mensagem utilizada para a log de fatal do método toByteArray. */
    private static final String MESSAGE_FATAL_METHOD_TOBYTEARRAY =
        "Nome do campo: [ [{0} ] - Tamanho: [ [{1}] ] ";

    /** Mensagem utilizada para a exception do método toByteArray. */
    private static final String MESSAGE_EXCEPTION_METHOD_TOBYTEARRAY =
        "Os dados do campo [{0}] tem um tamanho maior que o definido. [Tamanho definido= "
        + "[{1}] - Tamanho recebido= [{2}] ";

    /**
     * Construtor MXF.
     * @param name Nome do campo.
     * @param size Tamanho do campo.
     * @param pDecimals Número de decimais.
     */
    public SignedDoubleFieldType(String name, int size, int pDecimals) {
        // The default is zero, so a null input is written as a zero value.
        this(name, size, pDecimals, new Double(0));
    }

    /**
     * Construtor MXF.
     * @param name Nome do campo.
     * @param size Tamanho do campo.
     * @param pDecimals Número de decimais.
     * @param defaultValue Valor default.
     */
    public SignedDoubleFieldType(String name, int size, int pDecimals, Double defaultValue) {

        super(name, size, defaultValue);

        // Zero or negative decimals are rejected. The check runs after super() because the message
        // needs getName().
        if (pDecimals <= 0) {
            IllegalArgumentException iae =
                new IllegalArgumentException(MessageFormat.format(MESSAGE_EXCEPTION_METHOD_SIGNEDDOUBLEFIELDTYPE,
                    new Object[] {getName(), String.valueOf(pDecimals)}));
            logger.fatal(iae);
            throw iae;
        }

        this.decimals = pDecimals;
    }


    /**
     * Recupera o número de decimais.
     * @return valor.
     */
    public int getDecimals() {
        return decimals;
    }

    /**
     * Converte dados de STREAM para OBJECT.
     * @param data Byte com a entra de dados.
     * @return Objeto com os dados formatados.
     * @throws FieldFormatException Caso aconteça alguma exceção de formatação de dados.
     */
    public Object toObject(final byte[] data) throws FieldFormatException {

        // The stream holds an integer with implied decimals. With decimals 2, text that
        // SignNumberUtil.unsignNumber turns into "12345" is parsed to 12345 and returned as
        // 123.45. Empty or non-numeric text fails to parse and ends in FieldFormatException.
        try {

            // Monta o objeto String com base no byte array
            String stringData = new String(data, CTGEncode.getInstance().getEncoding());

            // Remove os espaços a esquerda e direita
            String signedStringData = stringData.trim();

            //valor não formatado sem a virgula
            double doubleData = Double.parseDouble(SignNumberUtil.unsignNumber(signedStringData));

            //divisor referente à quantidade de casas decimais
            double power = Math.pow(DEC, decimals);

            //valor a ser retornado formatado com as  casas decimais
            double doubleResultData = doubleData / power;

            if (logger.isDebugEnabled()) {
                logger.debug(MessageFormat.format(MESSAGE_DEBUG_METHOD_TOOBJECT, new Object[] {getName(),
                    String.valueOf(getFieldStreamSize()), String.valueOf(doubleResultData),}));
            }

            // Gera o object DOUBLE
            Double resultData = new Double(doubleResultData);

            return resultData;

        } catch (Exception e) {
            logger.fatal(MessageFormat.format(MESSAGE_FATAL_METHOD_TOOBJECT, new Object[] {getName(),
                String.valueOf(getFieldStreamSize()),}), e);
            // Every failure, including a bad encoding or parse error, reaches the caller as
            // FieldFormatException.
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

        // With decimals 2 and size 8, 123.45 becomes 12345. It is passed through
        // SignNumberUtil.signNumber and then left-padded with zeros to 8 characters. Digits beyond
        // the configured decimals are rounded to the nearest unit.
        try {
            //Caso o objeto enviado seja nulo será enviado o valor default
            if (data == null) {
                // The null input is replaced by the constructor default. Any value that is not a
                // Double fails the cast below and is wrapped in FieldFormatException.
                data = getDefaultInputValue();
            }

            //multiplicador referente à quantidade de casas decimais
            double power = Math.pow(DEC, decimals);
            // Recupera o tamanho do campo
            int fieldSize = getFieldStreamSize();

            // Recupera o double
            Double doubleData = (Double) data;

            // Ajusta o numeros de casas decimais
            String stringData = String.valueOf(Math.round(doubleData.doubleValue() * power));

            //preenche com sinal lateral
            stringData = SignNumberUtil.signNumber(stringData);

            if (logger.isDebugEnabled()) {
                logger.debug(MessageFormat.format(MESSAGE_DEBUG_METHOD_TOBYTEARRAY, new Object[] {getName(),
                    String.valueOf(getFieldStreamSize()), stringData,}));
            }

            // Verifica se os dados excedem o tamanho do campo.
            if (stringData.length() > fieldSize) {
                // Oversized values are rejected rather than cut, because dropping digits would
                // change the number. This exception is caught below, logged and wrapped in a new
                // FieldFormatException.
                throw new FieldFormatException(MessageFormat.format(MESSAGE_EXCEPTION_METHOD_TOBYTEARRAY,
                    new Object[] {getName(), String.valueOf(fieldSize), String.valueOf(stringData.length()),}));
            }
            // Preenche com zeros à esquerda
            if (stringData.length() < fieldSize) {
                // Zeros go on the left of the signed text, so the value is kept and the field
                // always has exactly fieldSize characters.
                stringData = new StringBuffer().append(StringUtil.fillString('0', fieldSize - stringData.length()))
                    .append(stringData).toString();
            }

            return stringData.getBytes(CTGEncode.getInstance().getEncoding());
        } catch (Exception e) {
            logger.fatal(MessageFormat.format(MESSAGE_FATAL_METHOD_TOBYTEARRAY, new Object[] {getName(),
                String.valueOf(getFieldStreamSize()),}), e);
            throw new FieldFormatException(e);
        }
    }

}
