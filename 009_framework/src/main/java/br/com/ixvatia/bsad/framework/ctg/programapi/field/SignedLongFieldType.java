/*
 * Converts a signed long integer between a Java Long and a fixed-width, zero-padded text field
 * encoded with the charset from CTGEncode. toObject decodes the bytes, trims them, passes the text
 * through SignNumberUtil.unsignNumber and parses the result as a Long. toStream renders the Long,
 * passes it through SignNumberUtil.signNumber, rejects results longer than the field size and
 * left-pads shorter ones with zeros. In both directions a failure is logged and rethrown wrapped
 * in FieldFormatException.
 */
package br.com.ixvatia.bsad.framework.ctg.programapi.field;

import br.com.ixvatia.bsad.framework.ctg.programapi.support.exception.FieldFormatException;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.parser.CTGEncode;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.util.SignNumberUtil;

import java.text.MessageFormat;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe...: SignedLongFieldType.java
 * <p></p>
 */
public class SignedLongFieldType extends AbstractFieldType {

	private static Logger logger = LoggerFactory.getLogger(SignedLongFieldType.class);

	private static final String MESSAGE_DEBUG_METHOD_TOOBJECT = "SignedLongFieldType.toObject() -  Nome do campo: [ [{0}] ] - Tamanho: [ [{1}] ] - Dados: [ [{2}] ] ";
	private static final String MESSAGE_FATAL_METHOD_TOOBJECT = "Nome do campo: [ [{0}] ] - Tamanho: [ [{1}] ] ";
	private static final String MESSAGE_DEBUG_METHOD_TOBYTEARRAY = "SignedLongFieldType.toByteArray() - Nome do campo: [ [{0}] ] - Tamanho: [ [{1}] ] - Dados: [ [{2}] ] ";
	private static final String MESSAGE_FATAL_METHOD_TOBYTEARRAY = "Nome do campo: [ [{0}] ] - Dados: [ [{0}] ] ";
	private static final String MESSAGE_EXCEPTION_METHOD_TOBYTEARRAY = "Os dados do campo [{0}] tem um tamanho maior que o definido. [Tamanho definido= [{1}] : Tamanho recebido= [{2}] ] ";

	/**
	 * @param pName
	 * @param pFieldStreamSize
	 */
	public SignedLongFieldType(String pName, int pFieldStreamSize) {
		// Uses 0L as the default value handed to the superclass.
		this(pName, pFieldStreamSize, 0L);
	}

	/**
	 * @param pName
	 * @param pFieldStreamSize
	 * @param pDefaultValue
	 */
	public SignedLongFieldType(String pName, int pFieldStreamSize, Long pDefaultValue) {
		super(pName, pFieldStreamSize, pDefaultValue);
	}

	/**
	 * @see br.com.ixvatia.bsad.framework.ctg.programapi.field.AbstractFieldType#toObject(byte[])
	 */
	@Override
	public Object toObject(byte[] data) throws FieldFormatException {
	    try {
			String stringData = new String(data, CTGEncode.getInstance().getEncoding());
			// String.trim removes leading and trailing spaces, so blank padding on either side of
			// the digits is dropped before the sign is processed.
			String signedStringData = stringData.trim();

			if (logger.isDebugEnabled()) {
				logger.debug(MessageFormat.format(MESSAGE_DEBUG_METHOD_TOOBJECT, getName(), String.valueOf(getFieldStreamSize()), signedStringData));
			}

			// new Long(String) throws NumberFormatException if the unsigned text is not a plain
			// decimal number, and the catch block below turns that into FieldFormatException.
			Long resultData = new Long(SignNumberUtil.unsignNumber(signedStringData));

		    return resultData;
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

			int	fieldSize = getFieldStreamSize();

			// A value that is not a Long fails this cast with ClassCastException, which the catch
			// block wraps like any other error.
			Long longData = (Long) data;

			String stringData = String.valueOf(longData.longValue());

			if (logger.isDebugEnabled()) {
				logger.debug(MessageFormat.format(MESSAGE_DEBUG_METHOD_TOBYTEARRAY, getName(), String.valueOf(getFieldStreamSize()), stringData));
			}

			stringData = SignNumberUtil.signNumber(stringData);

			// This exception is itself caught by the catch block below, logged, and rethrown
			// wrapped in a new FieldFormatException.
			if (stringData.length() > fieldSize) {
				throw new FieldFormatException(MessageFormat.format(MESSAGE_EXCEPTION_METHOD_TOBYTEARRAY, getName(), String.valueOf(fieldSize), String.valueOf(stringData.length())));
			}

			// Example: if signNumber returns a 3-character string and the field size is 8, five
			// '0' characters are prepended to reach exactly 8.
			if (stringData.length() < fieldSize) {
				stringData = StringUtils.repeat("0", fieldSize - stringData.length()) + stringData;
			}

			return stringData.getBytes(CTGEncode.getInstance().getEncoding());
	    } catch (Exception e) {
			logger.error(MessageFormat.format(MESSAGE_FATAL_METHOD_TOBYTEARRAY, getName(), String.valueOf(getFieldStreamSize())),e);
	    	throw new FieldFormatException(e);
	    }
	}
}
