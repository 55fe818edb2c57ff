/*
 * Converts between Integer values and COBOL binary (COMP) fields stored in either 2 or 4 bytes.
 * The constructor maps the declared size to one of those two widths, and toObject and toStream
 * branch on that width to call the short or int conversions of NumberUtil. When toStream receives
 * null it falls back to the default value, which is zero unless another Integer is given. Any
 * failure, including the length and range checks here, is logged and rethrown wrapped in
 * FieldFormatException.
 */
package br.com.ixvatia.bsad.component.ctggateway.field;

import br.com.ixvatia.bsad.component.ctggateway.exception.FieldFormatException;
import br.com.ixvatia.bsad.util.NumberUtil;

import org.apache.log4j.Logger;

public class CompFieldType extends AbstractFieldType {
    private static Logger logger = Logger
            .getLogger(CompFieldType.class);

    /**
     * A declared size up to this value is stored as a 2-byte short; larger sizes use 4 bytes.
     */
    private final static byte MAX_LENGTH_SHORT_FIELD_SIZE = 4;
    private final static byte SHORT_FIELD_SIZE = 2;
    private final static byte INT_FIELD_SIZE = 4;

    private final static String MSG_TAMANHO_CAMPO_DIFERENTE = "Tamanho do campo diferente do definido - Nome do campo: [{0}] - Tamanho definido: [{1}] - Tamanho recebido: [{2}]";
    private final static String MSG_TAMANHO_CAMPO3 = "Comp3FieldType.toObject() - Nome do campo: [{0}] - Tamanho: [{1}] - Dados: [{2}]";
    private final static String MSG_TAMANHO_CAMPO = "Nome do campo: [{0}] - Tamanho: [{1}]]";
    private final static String MSG_VALOR_FORA_FAIXA = "Valor fora da faixa para o tamanho definido - Nome do campo: [{0}]";

    /**
     * Cria uma nova instância da classe <code>CompFieldType</code>. Necessária
     * para campos do tipo COMP do COBOL.
     * 
     * @param fieldName
     *            nome do campo
     * @param fieldStreamSize
     *            tamanho do campo
     */
    public CompFieldType(String fieldName, int fieldStreamSize) {
        // Zero is the value toStream writes when it receives null.
        this(fieldName, fieldStreamSize, new Integer(0));
    }

    /**
     * Cria uma nova instância da classe <code>CompFieldType</code>. Necessária
     * para campos do tipo COMP do COBOL.
     * 
     * @param fieldName
     *            nome do campo
     * @param fieldStreamSize
     *            tamanho do campo
     */
    public CompFieldType(String fieldName, int fieldStreamSize,
            Integer defaultValue) {
        // Declared sizes 1 to 4 give a 2-byte field, and 5 or more give 4 bytes; only the
        // resulting byte width is kept, not the declared size.
        super(fieldName, (fieldStreamSize > MAX_LENGTH_SHORT_FIELD_SIZE) ? INT_FIELD_SIZE: SHORT_FIELD_SIZE, defaultValue);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see br.com.ixvatia.bsad.component.ctggateway.field.FieldType#toObject(byte[])
     */
    public Object toObject(byte[] data) throws FieldFormatException {
        try {
            // The array must hold exactly the 2 or 4 bytes chosen by the constructor.
            if (data.length != this.getFieldStreamSize()) {
                throw new FieldFormatException(
                        "Tamanho do campo inválido - Nome do campo: [" + this.getName() + 
                        "] - Tamanho definido: [" + 
                        this.getFieldStreamSize() + "] - Tamanho recebido: [" + 
                        data.length + "]");
            }

            int intData = 0;

            // A 2-byte value is read as a short and widened to int, so its sign carries into the
            // returned Integer.
            if(this.getFieldStreamSize() == SHORT_FIELD_SIZE) {
                intData = NumberUtil.toShort(data);
            } else {
                intData = NumberUtil.toInt(data);
            }

            if (logger.isDebugEnabled()) {
                logger.debug("CompFieldType.toObject() - Nome do campo: [" + 
                        this.getName() + "] - Tamanho: [" + this.getFieldStreamSize() + "] - Dados: [" + 
                        intData + "]");
            }

            return new Integer(intData);

        } catch (Exception e) {
            logger.fatal(
                    "Nome do campo: [" + this.getName() + 
                    "] - Tamanho: [" + this.getFieldStreamSize() + "]", e);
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
            if (data == null) {
                data = getDefaultInputValue();
            }
            // Anything other than an Integer, or a null default, fails here and surfaces as
            // FieldFormatException through the catch.
            Integer objIntData = (Integer) data;
            int intData = objIntData.intValue();
            byte[] stream;
            
            if (logger.isDebugEnabled()) {
                logger.debug("CompFieldType.toObject() - Nome do campo: [" + 
                        this.getName() + "] - Tamanho: [" + this.getFieldStreamSize() + "] - Dados: [" + 
                        intData + "]");
            }

            // The 2-byte form checks the short range first, because the cast below would otherwise
            // keep only the low 16 bits; for example, 40000 is rejected instead of becoming
            // -25536.
            if(getFieldStreamSize() == SHORT_FIELD_SIZE) {
                if ((intData > Short.MAX_VALUE) || (intData < Short.MIN_VALUE)) {
                    throw new FieldFormatException(
                            "Valor fora da faixa para um tipo Short - Nome do campo: [" + 
                            this.getName() + "] - Valor informado: [" + intData + 
                            "] - Faixa: [" + Short.MIN_VALUE + " até " + Short.MAX_VALUE + "]");
                }
                stream = NumberUtil.toByteArray((short) intData);
            } else {
                // The 4-byte form accepts any int, so it needs no range check.
                stream = NumberUtil.toByteArray(intData);
            }
            
            return stream;
        } catch (Exception e) {
            logger.fatal(
                    "Nome do campo: [" + this.getName() + 
                    "] - Tamanho: [" + this.getFieldStreamSize() + "]", e);
            throw new FieldFormatException(e);
        }
    }
}
