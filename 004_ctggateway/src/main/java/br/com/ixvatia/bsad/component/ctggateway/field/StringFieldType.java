package br.com.ixvatia.bsad.component.ctggateway.field;

import br.com.ixvatia.bsad.component.ctggateway.CTGEncode;
import br.com.ixvatia.bsad.component.ctggateway.exception.FieldFormatException;
import br.com.ixvatia.bsad.util.StringUtil;

import java.text.MessageFormat;

import org.apache.log4j.Logger;

/**
 * Classe responsável pela formatação de dados String entre a área
 * STREAM e a área OBJECT.
 */
public class StringFieldType extends AbstractFieldType {

    private static Logger logger = Logger.getLogger(StringFieldType.class);

    /**
     * When true, toObject strips only the trailing padding. Constructors without the flag set it
     * to true.
     */
    private final boolean removeSpaces;

    /** Mensagem utilizada para a log de debug do método toObject. */
    private static final String MESSAGE_DEBUG_METHOD_TOOBJECT =
        "StringFieldType.toObject() - Nome do campo: [ [{0}] ] - Tamanho: [ [{1}] ] "
        + "- Dados: [ [{2}] ] ";

    /** Mensagem utilizada para a log de fatal do método toObject. */
    private static final String MESSAGE_FATAL_METHOD_TOOBJECT =
        "Nome do campo: [ [{0}] ] - Tamanho: [ [{1}] ] ";

    /** Mensagem utilizada para a log de debug do método toByteArray. */
    private static final String MESSAGE_DEBUG_METHOD_TOBYTEARRAY =
        "StringFieldType.toByteArray() - Nome do campo: [ [{0}] ] - Tamanho: [ [{1}] ] "
        + "- Dados: [ [{2}] ] ";

    /** Mensagem utilizada para a log de info do método toByteArray. */
    private static final String MESSAGE_INFO_METHOD_TOBYTEARRAY =
        "Os dados do campo [{0}] foram truncados";

    /** Mensagem utilizada para a log de fatal do método toByteArray. */
    private static final String MESSAGE_FATAL_METHOD_TOBYTEARRAY =
        "Nome do campo: [ [{0}] ] - Dados: [ [{0}] ] ";

    /**
    * Construtor MXF.
    *
    * @param name Nome do campo.
    * @param size Tamanho do campo.
    */
    public StringFieldType(String name, int size) {
    	// The default is an empty string, so a null input is written as a field of spaces.
    	this(name, size, new String());
    }

     /**
     * Construtor MXF.
     * @param name Nome do campo.
     * @param size Tamanho do campo.
     * @param pDefaultValue valor default
     */
    public StringFieldType(String name, int size, String pDefaultValue) {

        super(name, size, pDefaultValue);

        // Trailing spaces are removed by default.
        this.removeSpaces = true;
    }


     /**
     * Construtor MXF.
     * @param name Nome do campo.
     * @param size Tamanho do campo.
     * @param removeRightSpaces Remoção de espaços a direita.
     */
    public StringFieldType(String name, int size, boolean removeRightSpaces) {
        // The default is an empty string, with the trimming rule given by the caller.
        this(name, size, new String(), removeRightSpaces);
    }


     /**
     * Construtor MXF.
     * @param name Nome do campo.
     * @param size Tamanho do campo.
     * @param defaultValue valor default
     * @param removeRightSpaces valor boolean
     */
    public StringFieldType(String name, int size, String defaultValue, boolean removeRightSpaces) {

        super(name, size, defaultValue);
        this.removeSpaces = removeRightSpaces;
    }

    /**
     * Converte dados de STREAM para OBJECT.
     * @param data Byte com a entra de dados.
     * @return Objeto com os dados formatados.
     * @throws FieldFormatException Caso aconteça alguma exceção de formatação de dados.
     */
    public Object toObject(final byte[] data) throws FieldFormatException {

        // Decoding failures are logged and wrapped in FieldFormatException.
        try {

            // Monta o objeto String com base no byte array
            String stringData = new String(data, CTGEncode.getInstance().getEncoding());

            if (logger.isDebugEnabled()) {
                logger.debug(MessageFormat.format(MESSAGE_DEBUG_METHOD_TOOBJECT, new Object[] {getName(),
                    String.valueOf(getFieldStreamSize()), stringData}));
            }

            // Only right-side spaces are removed, so leading spaces in the data are kept. With the
            // flag off, the value keeps the space padding added by toStream.
            return removeSpaces ? StringUtil.rightTrim(stringData) : stringData;

        } catch (Exception e) {
            logger.fatal(MessageFormat.format(MESSAGE_FATAL_METHOD_TOOBJECT, new Object[] {getName(),
                    String.valueOf(getFieldStreamSize())}), e);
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

        // The null input is replaced by the default. Any value that is not a String fails the cast
        // and is wrapped in FieldFormatException.
        try {
            //Caso o objeto enviado seja nulo será enviado o valor default
            if (data == null) {
                data = getDefaultInputValue();
            }

            // Recupera o objeto e converte para o tipo correto
            String stringData = (String) data;

            int fieldStreamSize = getFieldStreamSize();

            if (logger.isDebugEnabled()) {
                logger.debug(MessageFormat.format(MESSAGE_DEBUG_METHOD_TOBYTEARRAY, new Object[] {
                    getName(), String.valueOf(getFieldStreamSize()), stringData}));
            }

            // Unlike the numeric types, an overlong string is cut to the field size and only
            // logged at info level. Length is counted in chars before encoding. For example,
            // "ABCDEFGH" in a size-5 field is sent as "ABCDE".
            if (stringData.length() > fieldStreamSize) {
                stringData = stringData.substring(0, fieldStreamSize);
                if (logger.isInfoEnabled()) {
                    logger.info(MessageFormat.format(MESSAGE_INFO_METHOD_TOBYTEARRAY, new Object[] {getName()}));
                }
            } else if (stringData.length()  < fieldStreamSize) {
                 // Shorter text is left aligned and padded with spaces on the right. For example,
                 // "AB" in a size-5 field becomes "AB" followed by three spaces.
                 stringData = new StringBuffer()
                     .append(stringData)
                     .append(StringUtil.fillString(' ',
                         fieldStreamSize - stringData.length()))
                         .toString();
            }

            return stringData.getBytes(CTGEncode.getInstance().getEncoding());
        } catch (Exception e) {
            logger.fatal(MessageFormat.format(MESSAGE_FATAL_METHOD_TOBYTEARRAY, new Object[] {
                getName(), String.valueOf(getFieldStreamSize())}), e);
            throw new FieldFormatException(e);
        }
    }

}
