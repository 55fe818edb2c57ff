/*
 * Read-only view of reply rows stored in a DataSetImpl, exposed through typed getters. Each getter
 * fetches the raw object with getField and casts it to the expected Java type. A null passes the
 * cast, so the object getters return null and the primitive getters turn it into 0. A value of the
 * wrong type becomes a DataSetException naming the field and the stored value. Indexed fields hold
 * nested ResultSet values: getIndexed returns them as they are, and getResultSetList splits them
 * into one ResultSetImpl per nested row. Writing is blocked by overriding addNewRow and setField.
 */
package br.com.ixvatia.bsad.component.ctggateway;

import br.com.ixvatia.bsad.component.ctggateway.exception.DataSetException;
import br.com.ixvatia.bsad.exception.IntegrationException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ResultSetImpl extends DataSetImpl implements ResultSet {

    private static Logger logger = Logger.getLogger(ResultSetImpl.class);
         
    /**
     * Messages for the two blocked mutators, passed to UnsupportedOperationException.
     */
    private static final String MENSAGEM_METODO_ADDNEWROW_NAO_SUPORTADO = "O método addNewRow() não é suportado na classe ResultSetImpl";
    
    private static final String MENSAGEM_METODO_SETFIELD_NAO_SUPORTADO = "O método setField() não é suportado na classe ResultSetImpl";
    
    /**
     * Conversion-failure patterns: {0} is the field name and {1} the stored value that failed the
     * cast. There is one pattern per getter family, so the message names the requested type.
     */
    private static final String MENSAGEM_METODO_GET_STRING_ERRO_CONVERSAO = "Erro de conversão para um campo do tipo String! [Nome do campo=[{0}], Dados=[{1}]";
    
    private static final String MENSAGEM_METODO_GET_LONG_ERRO_CONVERSAO = "Erro de conversão para um campo do tipo Long! [Nome do campo=[{0}], Dados=[{1}]";
    
    private static final String MENSAGEM_METODO_GET_SIGNEDLONG_ERRO_CONVERSAO = "Erro de conversão para um campo do tipo SignedLong! [Nome do campo=[{0}], Dados=[{1}]";
    
    private static final String MENSAGEM_METODO_GET_DATE_ERRO_CONVERSAO = "Erro de conversão para um campo do tipo Date! [Nome do campo=[{0}], Dados=[{1}]";
    
    private static final String MENSAGEM_METODO_GET_DOUBLE_ERRO_CONVERSAO = "Erro de conversão para um campo do tipo Double! [Nome do campo=[{0}], Dados=[{1}]";
    
    private static final String MENSAGEM_METODO_GET_SIGNEDDOUBLE_ERRO_CONVERSAO = "Erro de conversão para um campo do tipo SignedDouble! [Nome do campo=[{0}], Dados=[{1}]";
    
    private static final String MENSAGEM_METODO_GET_INTEGER_ERRO_CONVERSAO = "Erro de conversão para um campo do tipo Integer! [Nome do campo=[{0}], Dados=[{1}]";
    
    private static final String MENSAGEM_METODO_GET_INDEXED_ERRO_CONVERSAO = "Erro de conversão para um campo do tipo Indexed! [Nome do campo=[{0}], Dados=[{1}]";
    
    /**
     * @see DataSetImpl#DataSetImpl()
     */    
    public ResultSetImpl() {
        super();
    }	
    	
    /**
     * @see DataSetImpl#DataSetImpl(List)
     */   
    public ResultSetImpl(List data) {
        super(data);
    }

    /**
     * @see DataSetImpl#DataSetImpl(Map)
     */    
    public ResultSetImpl(Map rowSet) {
        super(rowSet);
    }

    /**
     * Operação não suportada em um ResultSet (somente leitura).
     */  
    public void addNewRow() {
        // Because this override replaces the inherited one, any call to addNewRow on this object,
        // including one made from DataSetImpl code, throws instead of adding a row.
        throw new UnsupportedOperationException(MENSAGEM_METODO_ADDNEWROW_NAO_SUPORTADO);
    }
    
    /**
     * Operação não suportada em um ResultSet (somente leitura).
     */ 
    public void setField(String fieldName, Object value) {
        throw new UnsupportedOperationException(MENSAGEM_METODO_SETFIELD_NAO_SUPORTADO);
    }

    /**
     * @see ResultSet#getString(String) 
     */ 
    public String getString(String fieldName) throws IntegrationException {
        String fieldData = null;
        try {
            // A null field value passes the cast and is returned as null; only a non-String object
            // reaches the ClassCastException branch.
            fieldData = (String) getField(fieldName);
            return fieldData;
        } catch (ClassCastException cce) {
            // getField is called again only to put the offending raw value into the message.
            throw new DataSetException(MessageFormat.format(MENSAGEM_METODO_GET_STRING_ERRO_CONVERSAO,
                    new Object[] {fieldName, getField(fieldName)}));
        }
    }

    /**
     * @see ResultSet#getLong(String) 
     */  
    public long getLong(String fieldName) throws IntegrationException {
        // A null field yields 0, so it cannot be told apart from a stored zero here; getLongObject
        // shows the difference.
        Long value = getLongObject(fieldName);
        if (value == null) {
            return 0l;            
        }
        return value.longValue();
    }

    /**
     * @see ResultSet#getInteger(String) 
     */      
    public int getInteger(String fieldName) throws IntegrationException {
        Integer value = getIntegerObject(fieldName);
        if (value == null) {
            return 0;            
        }
        return value.intValue();
    }

    /**
     * @see ResultSet#getSignedLong(String) 
     */      
    public long getSignedLong(String fieldName) throws IntegrationException {
        Long value = getSignedLongObject(fieldName);
        if (value == null) {
            return 0l;            
        }
        return value.longValue();
    }

    /**
     * @see ResultSet#getDouble(String) 
     */      
    public double getDouble(String fieldName) throws IntegrationException {
        Double value = getDoubleObject(fieldName);
        if (value == null) {
            return 0.0;            
        }
        return value.doubleValue();
    }

    /**
     * @see ResultSet#getSignedDouble(String) 
     */      
    public double getSignedDouble(String fieldName) throws IntegrationException {
        Double value = getSignedDoubleObject(fieldName);
        if (value == null) {
            return 0.0;            
        }
        return value.doubleValue();
    }

    /**
     * @see ResultSet#getDate(String) 
     */  
    public Date getDate(String fieldName) throws IntegrationException {
        Date fieldData = null;
        try {
            fieldData = (Date) getField(fieldName);
            return fieldData;
        } catch (ClassCastException cce) {
            throw new DataSetException(MessageFormat.format(MENSAGEM_METODO_GET_DATE_ERRO_CONVERSAO,
                    new Object[] {fieldName, getField(fieldName)}));
        }
    }   

    /**
     * @see ResultSet#getIndexed(String) 
     */  
    public ResultSet getIndexed(String fieldName) throws IntegrationException {
        ResultSet fieldData = null;
        try {
            // The nested value must be a ResultSet object; null is returned as null, and
            // getResultSetList then yields an empty list.
            fieldData = (ResultSet) getField(fieldName);
            return fieldData;
        } catch (ClassCastException cce) {
            throw new DataSetException(MessageFormat.format(MENSAGEM_METODO_GET_INDEXED_ERRO_CONVERSAO,
                    new Object[] {fieldName, getField(fieldName)}));
        }
    }

    /**
     * @see ResultSet#getResultSetList(String) 
     */  
    public List getResultSetList(String fieldName) throws IntegrationException { 
        // Requires the nested value to be a DataSetImpl, since getSize and getRowSet are used.
        // Another ResultSet implementation throws ClassCastException here, outside the
        // DataSetException wrapping.
        DataSetImpl indexado = (DataSetImpl) getIndexed(fieldName);
        List lista = new ArrayList();
        // Rows are numbered from 1 to getSize() inclusive; for example, a nested set with 3 rows
        // yields a list of 3 ResultSetImpl objects. A null nested value skips the loop and gives
        // an empty list.
        for (int row = 1; indexado != null && row <= indexado.getSize(); row++) {
            // Each row of the indexed field becomes a separate ResultSetImpl built from that row's
            // map. This set's cursor is left where it was.
            lista.add(new ResultSetImpl(indexado.getRowSet(row)));
        }
        return lista;
    }

    /**
     * @see ResultSet#getIntegerObject(String) 
     */  
    public Integer getIntegerObject(String fieldName) throws IntegrationException {
        Integer fieldData = null;
        try {
            // Boxed types must match exactly: a stored Long is not accepted as an Integer and
            // raises DataSetException, even if its value would fit.
            fieldData = (Integer) getField(fieldName);
            return fieldData;
        } catch (ClassCastException cce) {
            throw new DataSetException(MessageFormat.format(MENSAGEM_METODO_GET_INTEGER_ERRO_CONVERSAO,
                    new Object[] {fieldName, getField(fieldName)}));
        }
    } 
 
    /**
     * @see ResultSet#getLongObject(String) 
     */  
    public Long getLongObject(String fieldName) throws IntegrationException {
        Long fieldData = null;
        try {
            fieldData = (Long) getField(fieldName);
            return fieldData;
        } catch (ClassCastException cce) {
            throw new DataSetException(MessageFormat.format(MENSAGEM_METODO_GET_LONG_ERRO_CONVERSAO,
                    new Object[] {fieldName, getField(fieldName)}));
        }
    }

    /**
     * @see ResultSet#getSignedLongObject(String) 
     */  
    public Long getSignedLongObject(String fieldName) throws IntegrationException {
        // Performs the same Long cast as getLongObject; the two differ only in the error message,
        // and no sign conversion happens here.
        Long fieldData = null;
        try {
            fieldData = (Long) getField(fieldName);
            return fieldData;
        } catch (ClassCastException cce) {
            throw new DataSetException(MessageFormat.format(MENSAGEM_METODO_GET_SIGNEDLONG_ERRO_CONVERSAO,
                    new Object[] {fieldName, getField(fieldName)}));
        }
    }

    /**
     * @see ResultSet#getDoubleObject(String) 
     */  
    public Double getDoubleObject(String fieldName) throws IntegrationException {
        Double fieldData = null;
        try {
            // A stored Integer or Long is not widened to Double; only a Double instance passes.
            fieldData = (Double) getField(fieldName);
            return fieldData;
        } catch (ClassCastException cce) {
            throw new DataSetException(MessageFormat.format(MENSAGEM_METODO_GET_DOUBLE_ERRO_CONVERSAO,
                    new Object[] {fieldName, getField(fieldName)}));
        }
    }
    
    /**
     * @see ResultSet#getSignedDoubleObject(String) 
     */  
    public Double getSignedDoubleObject(String fieldName) throws IntegrationException {
        Double fieldData = null;
        try {
            // Same Double cast as getDoubleObject; only the error message differs.
            fieldData = (Double) getField(fieldName);
            return fieldData;
        } catch (ClassCastException cce) {
            throw new DataSetException(MessageFormat.format(MENSAGEM_METODO_GET_SIGNEDDOUBLE_ERRO_CONVERSAO,
                    new Object[] {fieldName, getField(fieldName)}));
        }
    }
    
}
