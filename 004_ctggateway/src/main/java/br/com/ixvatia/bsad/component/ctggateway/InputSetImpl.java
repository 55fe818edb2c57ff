/*
 * Holds request rows as a DataSetImpl and flattens them into a fixed-length byte buffer described
 * by CommonAreaMetaData. Every typed setter stores its value unconverted through setField, and the
 * primitive overloads box their argument and route through the object overloads. Serialization
 * walks the rows with the inherited first()/next() cursor. For each row it asks each FieldType of
 * the metadata, in array order, for the bytes of that row's value, then pads with null-valued rows
 * up to the requested occurrence count. Because it moves that cursor, toByteArray changes the
 * set's current row.
 */
package br.com.ixvatia.bsad.component.ctggateway;

import br.com.ixvatia.bsad.component.ctggateway.exception.FieldFormatException;
import br.com.ixvatia.bsad.component.ctggateway.field.FieldType;
import br.com.ixvatia.bsad.exception.IntegrationException;

import java.text.MessageFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class InputSetImpl extends DataSetImpl implements InputSet {

    private static Logger logger = Logger.getLogger(InputSetImpl.class);
     
    /**
     * Pattern for the overflow error: {0} receives occurs and {1} the actual row count, both as
     * strings.
     */
    private static final String MSG_QTDE_REGISTROS_IDX_MAIOR = "Quantidade de registros no campo indexado maior que o definido na Common Area [Quantidade definida: {0} - Quantidade recebida: {1}]";

    /**
     * @see DataSetImpl#DataSetImpl()
     */
    public InputSetImpl() {
        super();
    }
    
    /**
     * @see DataSetImpl#DataSetImpl(List)
     */
    public InputSetImpl(List data) {
        super(data);
    }
    
    /**
     * @see DataSetImpl#DataSetImpl(Map) 
     */
    public InputSetImpl(Map rowSet) {
        super(rowSet);
    }

    /**
     * @see InputSet#setString(String, String) 
     */
    public void setString(String fieldName, String value) throws IntegrationException {
        setField(fieldName, value);
    }

    /**
     * @see InputSet#setInteger(String, Integer) 
     */    
    public void setInteger(String fieldName, Integer value) throws IntegrationException {
        setField(fieldName, value);
    }

    /**
     * @see InputSet#setLong(String, Long) 
     */      
    public void setLong(String fieldName, Long value) throws IntegrationException {
        setField(fieldName, value);
    }    

    /**
     * @see InputSet#setSignedLong(String, Long) 
     */      
    public void setSignedLong(String fieldName, Long value) throws IntegrationException {
        setField(fieldName, value);
    }    

    /**
     * @see InputSet#setDouble(String, Double) 
     */      
    public void setDouble(String fieldName, Double value) throws IntegrationException {
        setField(fieldName, value);
    }    

    /**
     * @see InputSet#setSignedDouble(String, Double) 
     */      
    public void setSignedDouble(String fieldName, Double value) throws IntegrationException {
        setField(fieldName, value);
    }  

    /**
     * @see InputSet#setDate(String, Date) 
     */      
    public void setDate(String fieldName, Date value) throws IntegrationException {
        setField(fieldName, value);
    }  

    /**
     * Método utilizado para definição de datas; o dateFormat recebido não é utilizado.
     * @param fieldName nome do campo
     * @param dateFormat máscara da data
     * @param value data do campo
     * @throws IntegrationException
     */
    public void setDate(String fieldName, String dateFormat, Date value) throws IntegrationException {
        // dateFormat is ignored; the Date is stored exactly as setDate(String, Date) would store
        // it.
        setField(fieldName, value);
    }
    
    /**
     * Method setTimestamp
     * @param fieldName nome do campo
     * @param value data/hora do campo
     * @throws IntegrationException
     */
    public void setTimestamp(String fieldName, Date value) throws IntegrationException {
        // A timestamp is kept as a plain Date under the field name, through the same setField path
        // as setDate.
        setField(fieldName, value);
    }

    /**
     * @see InputSet#setIndexed(String, InputSet) 
     */       
    public void setIndexed(String fieldName, InputSet value) throws IntegrationException {
        setField(fieldName, value);
    }

    /**
     * @see InputSet#setInteger(String, int) 
     */      
    public void setInteger(String fieldName, int value) throws IntegrationException {
        // Boxing and delegating means a subclass that overrides setInteger(String, Integer) also
        // intercepts this primitive overload.
        setInteger(fieldName, new Integer(value));
    }  

    /**
     * @see InputSet#setLong(String, long) 
     */      
    public void setLong(String fieldName, long value) throws IntegrationException {
        setLong(fieldName, new Long(value));
    }  

    /**
     * @see InputSet#setSignedLong(String, long) 
     */      
    public void setSignedLong(String fieldName, long value) throws IntegrationException {
        setSignedLong(fieldName, new Long(value));
    }      

    /**
     * @see InputSet#setDouble(String, double) 
     */      
    public void setDouble(String fieldName, double value) throws IntegrationException {
        setDouble(fieldName, new Double(value));
    }  

    /**
     * @see InputSet#setSignedDouble(String, double) 
     */      
    public void setSignedDouble(String fieldName, double value) throws IntegrationException {
        setSignedDouble(fieldName, new Double(value));
    }      

    /**
     * @see InputSet#toByteArray(CommonAreaMetaData) 
     */    
    public byte[] toByteArray(CommonAreaMetaData commonAreaMetaData) throws FieldFormatException {
   	// Uses the current row count as occurs, so the buffer holds exactly one block per row and the
   	// overflow check in the two-argument form cannot trigger here.
   	return toByteArray(commonAreaMetaData, getSize());
    }
    
    /**
     * @see InputSet#toByteArray(CommonAreaMetaData, int)
     */    
    public byte[] toByteArray(CommonAreaMetaData commonAreaMetaData, int occurs) throws FieldFormatException {

        // More rows than occurrences cannot fit, so the call fails before writing anything; fewer
        // rows are allowed and the remainder is padded.
        if (getSize() > occurs) {
            String msg = MessageFormat.format(MSG_QTDE_REGISTROS_IDX_MAIOR,
                    new Object[] {String.valueOf(occurs), String.valueOf(getSize())});
            logger.info(msg);
            throw new FieldFormatException(msg);
        }
        // The size is one metadata stream per occurrence; for example, streamSize 10 and occurs 3
        // give 30 bytes. The copies below assume each row's field streams add up to
        // getStreamSize(). A larger total makes System.arraycopy throw IndexOutOfBoundsException,
        // and a smaller one leaves trailing zero bytes.
        byte[] buffer = new byte[commonAreaMetaData.getStreamSize() * occurs];
        int pos = 0;
        // first() positions the cursor on the first row and reports whether one exists; with no
        // rows, every occurrence is produced from null values.
        boolean temRegistros = first();
        for (int row = 0; row < occurs; row++) {

            for (int i = 0; i < commonAreaMetaData.getFieldTypes().length; i++) {
                FieldType fieldType = commonAreaMetaData.getFieldTypes()[i];
                Object inputData = null;
                // Once the rows run out, inputData stays null and toStream(null) supplies the
                // filler bytes; with 2 rows and occurs 3, the third block comes entirely from
                // null-valued fields.
                if (temRegistros) {
                    try {
                        inputData = getField(fieldType.getName());
                    } catch (IntegrationException e) {
                        // The IntegrationException is rethrown as a FieldFormatException carrying
                        // only its root cause, matching this method's declared exception.
                        throw new FieldFormatException(e.getRootCause());
                    }
                }
                byte[] inputStream = fieldType.toStream(inputData);
                System.arraycopy(inputStream, 0, buffer, pos, inputStream.length);
                // pos advances by each field's actual stream length rather than a declared size,
                // so fields are packed back to back in metadata order.
                pos += inputStream.length;
            }

            // next() advances the cursor and becomes false after the last row, switching the
            // remaining occurrences to padding.
            temRegistros = next();
        }

        return buffer;
    }

}
