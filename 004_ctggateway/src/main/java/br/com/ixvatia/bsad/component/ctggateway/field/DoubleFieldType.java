/*
 * Converts between Double values and fixed-width strings of digits with an implied decimal point,
 * encoded with the CTGEncode encoding. toObject parses the text as a number and divides it by 10
 * to the power of decimals. toStream scales and rounds the value, then pads it on the left with
 * zeros to the field width. The constructor requires at least one decimal place, and toStream
 * rejects negative values and values whose digits exceed the width. Failures are logged and
 * rethrown wrapped in FieldFormatException.
 */
package br.com.ixvatia.bsad.component.ctggateway.field;

import br.com.ixvatia.bsad.component.ctggateway.CTGEncode;
import br.com.ixvatia.bsad.component.ctggateway.exception.FieldFormatException;
import br.com.ixvatia.bsad.util.StringUtil;

import org.apache.log4j.Logger;

public class DoubleFieldType extends AbstractFieldType {
    private static Logger logger = Logger.getLogger(DoubleFieldType.class);

    private final int decimals;
    private static final int DEC = 10;

    public DoubleFieldType(final String pFieldName, final int pFieldStreamSize,
            final int pDecimals) {
        this(pFieldName, pFieldStreamSize, pDecimals, new Double(0));
    }

    public DoubleFieldType(final String fieldName, final int fieldStreamSize,
            final int pDecimals, final Double defaultValue) {
        super(fieldName, fieldStreamSize, defaultValue);

        // Zero or negative decimals are refused at construction; the error is logged as fatal and
        // thrown unwrapped.
        if (pDecimals <= 0) {
            IllegalArgumentException iae = new IllegalArgumentException(
                    "Número de decimais inválido para o campo "
                            + fieldName + " [Decimais: " + pDecimals + "]");
            logger.fatal(iae);
            throw iae;
        }
        decimals = pDecimals;
    }

    public int getDecimals() {
        return decimals;
    }

    public Object toObject(final byte[] data) throws FieldFormatException {
        try {
            final String stringData = new String(data, CTGEncode.getInstance()
                    .getEncoding());
            // Surrounding spaces are trimmed before parsing, and text that is not a number, such
            // as an all-space field, makes parseDouble throw and ends in FieldFormatException.
            // Example: "000001234" with 2 decimals gives 1234 / 100 = 12.34.
            final double doubleData = Double.parseDouble(stringData.trim());
            final double power = Math.pow(DEC, decimals);
            final double doubleResultData = doubleData / power;

            if (logger.isDebugEnabled()) {
                logger.debug("DoubleFieldType.toObject() - Nome do campo: ["
                        + this.getName() + "] - Tamanho: ["
                        + this.getFieldStreamSize() + "] - Dados: ["
                        + doubleResultData + "]");
            }

            final Double resultData = new Double(doubleResultData);
            return resultData;
        } catch (Exception e) {
            logger.fatal("Nome do campo: [" + this.getName() + "] - Tamanho: ["
                    + this.getFieldStreamSize() + "]", e);
            throw new FieldFormatException(e);
        }
    }

    public byte[] toStream(Object data) throws FieldFormatException {
        try {
            // Default value
            if (data == null) {
                data = getDefaultInputValue();
            }
            // This is 10 to the power of decimals as a long, for example 1000 for 3 decimals.
            final long power = (long) Math.pow(DEC, decimals);
            final int fieldStreamSize = this.getFieldStreamSize();
            // The default applied above is Double 0 unless another is given; an input of any other
            // type fails this cast.
            final Double doubleData = (Double) data;
            String stringData;

            // Negative values are rejected, so the digits written never include a minus sign.
            if (doubleData < 0) {
                throw new FieldFormatException("O valor do campo "
                        + this.getName() + " não pode ser negativo.");
            } else {
                // Rounds to the nearest unit of the last decimal. Example: 1.006 with 2 decimals
                // becomes 101.
                stringData = String.valueOf(Math.round(doubleData * power));
            }

            if (logger.isDebugEnabled()) {
                logger.debug("DoubleFieldType.toStream() - Nome do campo: ["
                        + this.getName() + "] - Tamanho: ["
                        + this.getFieldStreamSize() + "] - Dados: ["
                        + stringData + "]");
            }

            // Example with 3 decimals and width 18: 40.5 becomes 40500, which is padded on the
            // left to 000000000000040500. A result longer than the width is rejected, not
            // truncated.
            if (stringData.length() > fieldStreamSize) {
                throw new FieldFormatException(
                        "Os dados do campo "
                                + this.getName()
                                + " tem um tamanho maior que o definido. [Tamanho definido="
                                + fieldStreamSize + " : Tamanho recebido= "
                                + stringData.length() + "]");
            } else if (stringData.length() < fieldStreamSize) {
                stringData = StringUtil.fillString('0',
                        (fieldStreamSize - stringData.length()))
                        + stringData;
            }

            // Encodes with the same CTGEncode encoding that toObject decodes with.
            return stringData.getBytes(CTGEncode.getInstance().getEncoding());

        } catch (Exception e) {
            logger.fatal("Nome do campo: [" + this.getName() + "] - Tamanho: ["
                    + this.getFieldStreamSize() + "]", e);
            throw new FieldFormatException(e);
        }
    }
}
