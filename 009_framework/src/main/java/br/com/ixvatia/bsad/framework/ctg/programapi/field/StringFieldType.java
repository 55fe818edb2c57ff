/*
 * Converts a text field between a Java String and a fixed-width byte stream in the charset from
 * CTGEncode. toObject decodes the bytes and strips trailing whitespace unless the removeSpaces
 * flag was set false at construction. toStream substitutes the default input value for null, then
 * truncates or right-pads with spaces to exactly the field size before encoding. Errors are logged
 * and rethrown wrapped in FieldFormatException.
 */
package br.com.ixvatia.bsad.framework.ctg.programapi.field;

import br.com.ixvatia.bsad.framework.ctg.programapi.support.exception.FieldFormatException;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.parser.CTGEncode;

import java.text.MessageFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * Classe...: StringFieldType.java
 * <p></p>
 */
public class StringFieldType extends AbstractFieldType {

    private static Logger logger = LoggerFactory.getLogger(StringFieldType.class);

    /**
     * Chosen once per instance: the constructors without a boolean set it to true, and the others
     * take it from their last argument. It affects only toObject.
     */
    private final boolean removeSpaces;

	private static final String MESSAGE_DEBUG_METHOD_TOOBJECT = "StringFieldType.toObject() - Nome do campo: [ [{0}] ] - Tamanho: [ [{1}] ] - Dados: [ [{2}] ] ";
	private static final String MESSAGE_FATAL_METHOD_TOOBJECT = "Nome do campo: [ [{0}] ] - Tamanho: [ [{1}] ] ";
	private static final String MESSAGE_DEBUG_METHOD_TOBYTEARRAY = "StringFieldType.toByteArray() - Nome do campo: [ [{0}] ] - Tamanho: [ [{1}] ] - Dados: [ [{2}] ] ";
	private static final String MESSAGE_INFO_METHOD_TOBYTEARRAY = "Os dados do campo [{0}] foram truncados";
	private static final String MESSAGE_FATAL_METHOD_TOBYTEARRAY = "Nome do campo: [ [{0}] ] - Dados: [ [{0}] ] ";

    /**
     * @param pName
     * @param pFieldStreamSize
     */
    public StringFieldType(String pName, int pFieldStreamSize) {
        // An empty string is passed as the default value.
        this(pName, pFieldStreamSize,"");
    }

    /**
     * @param pName
     * @param pFieldStreamSize
     * @param pDefaultValue
     */
    public StringFieldType(String pName, int pFieldStreamSize, String pDefaultValue) {
        super(pName, pFieldStreamSize, pDefaultValue);
        this.removeSpaces = true;
    }

    /**
     * @param name
     * @param fieldStreamSize
     * @param pRemoveRightSpaces
     */
    public StringFieldType(String name, int fieldStreamSize, boolean pRemoveRightSpaces) {
        this(name, fieldStreamSize, "", pRemoveRightSpaces);
    }

    /**
     * @param name
     * @param fieldStreamSize
     * @param defaultValue
     * @param pRemoveRightSpaces
     */
    public StringFieldType(String name, int fieldStreamSize, String defaultValue, boolean pRemoveRightSpaces) {
        super(name, fieldStreamSize, defaultValue);
		this.removeSpaces = pRemoveRightSpaces;
    }

    /**
     * @see br.com.ixvatia.bsad.framework.ctg.programapi.field.AbstractFieldType#toObject(byte[])
     */
    @Override
    public Object toObject(byte[] data) throws FieldFormatException {
		try {
	    	String stringData = new String(data, CTGEncode.getInstance().getEncoding());

			if (logger.isDebugEnabled()) {
				logger.debug(MessageFormat.format(MESSAGE_DEBUG_METHOD_TOOBJECT, getName(), String.valueOf(getFieldStreamSize()), stringData));
			}

            if (!this.removeSpaces) {
                // The text is returned unchanged, including any trailing pad spaces that toStream
                // adds.
                return stringData;
            }

		    // Spring's trimTrailingWhitespace removes only trailing whitespace, so leading spaces
		    // are kept.
		    return StringUtils.trimTrailingWhitespace(stringData);
		} catch (Exception e) {
			logger.error(MessageFormat.format(MESSAGE_FATAL_METHOD_TOOBJECT, getName(), String.valueOf(getFieldStreamSize())),e);
			throw new FieldFormatException(e);
		}
    }

    /**
     * @see br.com.ixvatia.bsad.framework.ctg.programapi.field.AbstractFieldType#toStream(java.lang.Object)
     */
    @Override
    public byte[] toStream(Object data) throws FieldFormatException {
		try {
			if (data == null) {
				data = getDefaultInputValue();
			}

			// A non-String value fails this cast with ClassCastException, which the catch block
			// wraps in FieldFormatException.
			String	stringData = (String) data;
			int		fieldStreamSize = getFieldStreamSize();

			if (logger.isDebugEnabled()) {
				logger.debug(MessageFormat.format(MESSAGE_DEBUG_METHOD_TOBYTEARRAY, getName(), String.valueOf(getFieldStreamSize()), stringData));
			}

			// Lengths are counted in characters, so the byte array matches the field size only
			// when the encoding writes one byte per character. Example with size 5: "ABCDEFG"
			// becomes "ABCDE" and an info message is logged, while "AB" becomes "AB" followed by
			// three spaces.
			if (stringData.length() > fieldStreamSize) {
				stringData = stringData.substring(0, fieldStreamSize);
				if (logger.isInfoEnabled()) {
					logger.info(MessageFormat.format(MESSAGE_INFO_METHOD_TOBYTEARRAY, getName()));
				}
			} else if (stringData.length() < fieldStreamSize) {
				// The commons-lang StringUtils is named in full because the imported StringUtils
				// is Spring's.
				stringData = stringData + org.apache.commons.lang.StringUtils.repeat(" ", fieldStreamSize - stringData.length());
			}

		    return stringData.getBytes(CTGEncode.getInstance().getEncoding());
		} catch (Exception e) {
			logger.error(MessageFormat.format(MESSAGE_FATAL_METHOD_TOBYTEARRAY, getName(), String.valueOf(getFieldStreamSize())),e);
			throw new FieldFormatException(e);
		}
    }
}
