/*
 * Converts between Java Double values and COBOL packed-decimal (COMP-3) bytes, which hold two
 * decimal digits per byte, with the low nibble of the last byte holding the sign. The constructor
 * turns a digit count into a byte length and keeps both the digit count and the number of implied
 * decimal places. toObject decodes a byte array of exactly that length. toStream encodes a Double,
 * or the default value when given null, into a new array of that length. Both methods log any
 * failure and rethrow it wrapped in FieldFormatException.
 */
package br.com.ixvatia.bsad.component.ctggateway.field;

import br.com.ixvatia.bsad.component.ctggateway.exception.FieldFormatException;

import java.text.MessageFormat;

import org.apache.log4j.Logger;

public class Comp3FieldType extends AbstractFieldType {
    private static Logger logger = Logger.getLogger(Comp3FieldType.class);
	
    /**
     * toStream writes this sign nibble for zero and positive values; toObject treats any sign
     * nibble other than the negative one as positive.
     */
    private final static byte INDICADOR_SINAL_POSITIVO = 0x0c;
    private final static byte INDICADOR_SINAL_NEGATIVO = 0x0d;
    private final static byte MASK_DIG_SIGNIFICATIVOS = 0x0f;

    private final static String MSG_TAMANHO_CAMPO_DIFERENTE = 
        "Tamanho do campo diferente do definido - Nome do campo: [{0}] - Tamanho definido: [{1}] - Tamanho recebido: [{2}]";
    private final static String MSG_TAMANHO_CAMPO3 = 
        "Comp3FieldType.toObject() - Nome do campo: [{0}] - Tamanho: [{1}] - Dados: [{2}]";
    private final static String MSG_TAMANHO_CAMPO = 
        "Nome do campo: [{0}] - Tamanho: [{1}]]";
    private final static String MSG_VALOR_FORA_FAIXA = 
        "Valor fora da faixa para o tamanho definido - Nome do campo: [{0}]";

    /**
     * DEC multiplies the decoded integer once per nibble; DEC_D is the double base used to scale
     * by decimals and to split off digits while encoding.
     */
    private final static byte DEC = 10;
    private final static double DEC_D = 10.00;
    private final static byte DESLOC_4 = 4;
    
    /**
     * digits is the declared count of decimal digits and sets the range limit in toStream;
     * decimals is the number of implied places after the decimal point.
     */
    private final int digits;
    private final int decimals;

    /**
     * Cria uma nova instância da classe <code>Comp3FieldType</code>. Necessária para
     * campos do tipo COMP-3 do COBOL.
     * 
     * @param fieldName nome do campo
     * @param fieldStreamSize tamanho do campo
     */
    public Comp3FieldType(String fieldName, int fieldStreamSize) {
        // Defaults to zero decimal places.
        this(fieldName, fieldStreamSize, 0);
    }

    /**
     * Cria uma nova instância da classe <code>Comp3FieldType</code>. Necessária para
     * campos do tipo COMP-3 do COBOL.
     * 
     * @param fieldName nome do campo
     * @param fieldStreamSize tamanho do campo
     */
    public Comp3FieldType(String fieldName, int fieldStreamSize, int pDecimals) {
        this (fieldName, fieldStreamSize, pDecimals, new Double(0));
    }

    /**
     * Cria uma nova instância da classe <code>Comp3FieldType</code>. Necessária para
     * campos do tipo COMP-3 do COBOL.
     * 
     * @param fieldName nome do campo
     * @param fieldStreamSize tamanho do campo
     */
    public Comp3FieldType(String fieldName, int fieldStreamSize, int pDecimals, 
                          final Double defaultValue) {
        // A packed field of n digits needs n/2+1 bytes: n digit nibbles plus one sign nibble,
        // rounded up to whole bytes. For example, both 5 digits and 4 digits give 3 bytes; with 4
        // digits the leading nibble stays zero.
        super(fieldName, fieldStreamSize/2+1, defaultValue);
        decimals = pDecimals;
        digits = fieldStreamSize;
    }

    /* (non-Javadoc)
     * @see br.com.ixvatia.bsad.component.ctggateway.field.FieldType#toObject(byte[])
     */
    public Object toObject(byte[] data) throws FieldFormatException {
        try {
            // The length must match the computed byte count exactly; this exception is itself
            // caught below, logged and wrapped again.
            if (data.length != this.getFieldStreamSize()) {
                throw new FieldFormatException(
                    MessageFormat.format(MSG_TAMANHO_CAMPO_DIFERENTE, getName(), 
                        String.valueOf(getFieldStreamSize()), String.valueOf(data.length)));
            }
            
            long longValue = 0;
            int sign=1;
            
            // Builds the unsigned integer digit by digit: each byte adds its high nibble, and
            // every byte except the last also adds its low nibble. Example: 0x12 0x34 0x5D
            // accumulates 1, 12, 123, 1234, 12345, and the sign nibble 0xD makes it negative.
            for (int i=0; i < data.length; i++) {
                byte byteValue = data[i];
                            
                longValue *= DEC;
                longValue += (byteValue & 0xf0) >> 4;
                
                if  (i==data.length-1){
                    byte signByte = (byte)(data[data.length-1] & 0x0f);
                    sign = (signByte == INDICADOR_SINAL_NEGATIVO ? -1 : 1);
                } else {
                    longValue *= DEC;
                    longValue += (byteValue & 0x0f);
                }
            }
            // Applies the sign and moves the decimal point; with 2 decimals the example above
            // yields -123.45.
            double valor = new Double(longValue) * sign / Math.pow(DEC_D, decimals);

            if (logger.isDebugEnabled()) {
                logger.debug(MessageFormat.format(MSG_TAMANHO_CAMPO3, getName(), 
                    String.valueOf(getFieldStreamSize()), String.valueOf(valor)));
            }
               
            return new Double(valor);
        } catch (Exception e) {
            logger.fatal(MessageFormat.format(MSG_TAMANHO_CAMPO, getName(), 
                String.valueOf(getFieldStreamSize())), e);
            throw new FieldFormatException(e);
        }
    }

    /* (non-Javadoc)
     * @see br.com.ixvatia.bsad.component.ctggateway.field.FieldType#toStream(java.lang.Object)
     */
    public byte[] toStream(Object data) throws FieldFormatException {
        try {
            // Default value
            if(data == null){
                data = getDefaultInputValue();
            }
            // Any input that is not a Double, or a null default, fails here and surfaces as
            // FieldFormatException through the catch.
            Double doubleObj = (Double) data;
            byte[] stream = new byte[this.getFieldStreamSize()];
            
            if (logger.isDebugEnabled()) {
                logger.debug(MessageFormat.format(MSG_TAMANHO_CAMPO3, getName(), 
                    String.valueOf(getFieldStreamSize()), String.valueOf(data)));
            }
            
            // Rounds to the nearest unit of the last decimal. Example: 1.239 with 2 decimals
            // becomes 124, and -4.35 becomes -435.
            double doubleValue = Math.round(doubleObj * Math.pow(DEC_D, decimals));
            // This is the largest magnitude that fits in the declared digits, for example 99999
            // for 5 digits; the scaled value is checked against it in both directions.
            long maxValue = (long) (Math.pow(DEC_D, digits) - 1); 

            if (((long)doubleValue > maxValue) || ((long)doubleValue < (-1*maxValue)) ) {
               throw new FieldFormatException(MessageFormat.format(MSG_VALOR_FORA_FAIXA, getName()));
            } 

            // The sign is encoded separately and digits are taken from the absolute value, so
            // digit extraction only ever sees non-negative numbers.
            byte sign = INDICADOR_SINAL_POSITIVO;
            
            if (doubleValue < 0){
                sign = INDICADOR_SINAL_NEGATIVO;
                doubleValue = Math.abs(doubleValue);
            }
            
            // Fills the array from the last byte toward the first. Each division by ten moves the
            // lowest remaining digit into the fraction, and rounding the fraction times ten
            // absorbs floating-point error: 123.4 - 123 is slightly above 0.4 but still gives 4.
            // The last byte gets the sign in its low nibble, earlier bytes get a digit there, and
            // every byte then gets the next digit in its high nibble.
            for (int i=stream.length-1; i>=0; i--) {
                 if(i == stream.length-1) {
                     stream[i] = sign;
                 } else {
                     doubleValue = (long)doubleValue/DEC_D;
                     byte dig2 = (byte)Math.round((doubleValue - (long)doubleValue)*DEC_D); 

                     stream[i] = dig2;
                 }

                 // Trace for 12345 in 3 bytes: byte 2 gets digit 5 over the sign, giving 0x5C;
                 // byte 1 takes 4 and then 3, giving 0x34; byte 0 takes 2 and then 1, giving 0x12.
                 doubleValue = (long)doubleValue/DEC_D;
                 byte dig1 = (byte)Math.round((doubleValue - (long)doubleValue)*DEC_D); 

                 stream[i] |= (dig1 << DESLOC_4);
            }
            return stream;
        } catch (Exception e) {
            logger.fatal(MessageFormat.format(MSG_TAMANHO_CAMPO, getName(), 
                String.valueOf(getFieldStreamSize())), e);
            throw new FieldFormatException(e);
        }
    }
}
