/*
 * Converts a non-negative long to and from a fixed-width field of decimal digits in the gateway's
 * configured encoding. Reading decodes, trims and parses the digits. Writing falls back to the
 * default for null, refuses negatives and values wider than the field, and zero-pads on the left.
 * Failures are logged as fatal and rethrown as FieldFormatException.
 */
package br.com.ixvatia.bsad.component.ctggateway.field;

import br.com.ixvatia.bsad.component.ctggateway.CTGEncode;
import br.com.ixvatia.bsad.component.ctggateway.exception.FieldFormatException;
import br.com.ixvatia.bsad.util.StringUtil;

import org.apache.log4j.Logger;

public class LongFieldType extends AbstractFieldType {

	private static Logger logger = Logger.getLogger(LongFieldType.class);

	public LongFieldType(final String name, final int size) {
		// Passes zero as the default value.
		this(name, size, new Long(0));
	}

	public LongFieldType(final String name, final int size,
			final Long pDefaultValue) {
		super(name, size, pDefaultValue);
	}

	public Object toObject(byte[] data) throws FieldFormatException {
		try {

			final String stringData = new String(data, CTGEncode.getInstance().getEncoding());

			if (logger.isDebugEnabled()){
				logger.debug(new StringBuffer().append("LongFieldType.toObject() - Nome do campo: [")
						.append(this.getName())
						.append("] - Tamanho: [")
						.append(this.getFieldStreamSize())
						.append("] - Dados: [")
						.append(stringData)
						.append("]").toString());								
			}
			
			// Leading zeros and surrounding spaces are accepted, e.g. "000042" gives 42; text
			// outside long range or blank text throws NumberFormatException, which the catch below
			// wraps.
			final Long resultData = new Long(stringData.trim());

			return resultData;

		} catch (Exception e) {
			logger.fatal(new StringBuffer().append("Nome do campo: [").append(
					this.getName()).append("] - Tamanho: [").append(
					this.getFieldStreamSize()).append("]").toString(), e);
			throw new FieldFormatException(e);
		}
	}

	public byte[] toStream(Object data) throws FieldFormatException {
		try {
			if (data == null) {
				data = this.getDefaultInputValue();
			}
			
			final int fieldStreamSize = this.getFieldStreamSize();
			
			final Long longData = (Long) data;
			
			// The comparison auto-unboxes, so a null value reaching here throws
			// NullPointerException, which the catch wraps.
			if (longData < 0) {
				throw new FieldFormatException(new StringBuffer().append(
						"O valor do campo ").append(this.getName()).append(
						" não pode ser negativo.").toString());
			}
			
			String stringData = String.valueOf(longData.longValue());
			
			if (logger.isDebugEnabled()){
				logger.debug(new StringBuffer().append("LongFieldType.toStream() - Nome do campo: [")
						.append(this.getName())
						.append("] - Tamanho: [")
						.append(this.getFieldStreamSize())
						.append("] - Dados: [")
						.append(stringData)
						.append("]").toString());								
			}
			
			// A number longer than the field fails rather than being cut, e.g. 123456 in width 5.
			if (stringData.length() > fieldStreamSize) {
				throw new FieldFormatException(new StringBuffer()
						.append("Os dados do campo ").append(this.getName())
						.append(
								" tem um tamanho maior que o definido. [Tamanho definido=")
						.append(fieldStreamSize).append(
								" : Tamanho recebido= ").append(
								stringData.length()).append("]").toString());
			}
			
			// Left-pads with zeros, e.g. 42 in width 6 becomes "000042".
			if (stringData.length() < fieldStreamSize) {
				stringData = new StringBuffer()
						.append(
								StringUtil.fillString('0', fieldStreamSize
										- stringData.length())).append(
								stringData).toString();
			}
			
			// Encoded with the same charset toObject decodes with, so a padded value round-trips
			// to the same bytes.
			return stringData.getBytes(CTGEncode.getInstance().getEncoding());
			
		} catch (Exception e) {
			logger.fatal(new StringBuffer().append("Nome do campo: [").append(
					this.getName()).append("] - Tamanho: [").append(
					this.getFieldStreamSize()).append("]").toString(), e);
			throw new FieldFormatException(e);
		}
	}

}
