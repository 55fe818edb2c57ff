package br.com.ixvatia.bsad.component.ctggateway;

import br.com.ixvatia.bsad.exception.IntegrationException;

import java.util.Date;
import java.util.List;

/**
 * Read side of a DataSet. Each getter casts the stored value to the requested type, and a value of
 * another type raises DataSetException instead of ClassCastException. The Object getters return
 * null for a null value, and the primitive getters return zero for it.
 */
public interface ResultSet extends DataSet {

    /**
     * Method getString.
     * @param fieldName the field name from the application programmer
     * @return field value
     * @throws IntegrationException
     */
    public String getString(String fieldName) throws IntegrationException;

    /**
     * Method getIntegerObject. 
     * Caso a propriedade não exista, retorna null.
     * @param fieldName the field name from the application programmer
     * @return field value  
     * @throws IntegrationException
     */
    public Integer getIntegerObject(String fieldName) throws IntegrationException;

    /**
     * Method getInteger.
     * Caso a propriedade não exista, retorna 0 (zero).
     * @param fieldName the field name from the application programmer
     * @return field value
     * @throws IntegrationException
     */
    public int getInteger(String fieldName) throws IntegrationException;

    /**
     * Method getLongObject. Caso a propriedade não exista, retorna null.
     * 
     * @param fieldName
     *            the field name from the application programmer
     * @return field value
     * @throws IntegrationException
     */
    public Long getLongObject(String fieldName) throws IntegrationException;

    /**
     * Method getLong.
     * Caso a propriedade não exista, retorna 0 (zero).
     * 
     * @param fieldName
     *            the field name from the application programmer
     * @return field value
     * @throws IntegrationException
     */
    public long getLong(String fieldName) throws IntegrationException;

    /**
     * Method getSignedLongObject. 
     * Caso a propriedade não exista, retorna null.
     * 
     * @param fieldName the field name from the application programmer
     * @return field value
     * @throws IntegrationException
     */
    public Long getSignedLongObject(String fieldName) throws IntegrationException;

    /**
     * Method getSignedLong.
     * Caso a propriedade não exista, retorna 0 (zero).
     * 
     * @param fieldName
     *            the field name from the application programmer
     * @return field value
     * @throws IntegrationException
     */
    public long getSignedLong(String fieldName) throws IntegrationException;

    /**
     * Method getDoubleObject.
     * Caso a propriedade não exista, retorna null.
     * 
     * @param fieldName
     *            the field name from the application programmer
     * @return field value
     * @throws IntegrationException
     */
    public Double getDoubleObject(String fieldName) throws IntegrationException;

    /**
     * Method getDouble.
     * Caso a propriedade não exista, retorna 0 (zero).
     * 
     * @param fieldName
     *            the field name from the application programmer
     * @return field value
     * @throws IntegrationException
     */
    public double getDouble(String fieldName) throws IntegrationException;

    /**
     * Method getSignedDoubleObject.
     * Caso a propriedade não exista, retorna null.
     * 
     * @param fieldName
     *            the field name from the application programmer
     * @return field value
     * @throws IntegrationException
     */
    public Double getSignedDoubleObject(String fieldName) throws IntegrationException;

    /**
     * Method getSignedDouble.
     * Caso a propriedade não exista, retorna 0 (zero).
     * 
     * @param fieldName
     *            the field name from the application programmer
     * @return field value
     * @throws IntegrationException
     */
    public double getSignedDouble(String fieldName) throws IntegrationException;

    /**
     * Method getDate.
     * @param fieldName the field name from the application programmer
     * @return field value
     * @throws IntegrationException
     */
    public Date getDate(String fieldName) throws IntegrationException;

    /**
     * Method getIndexed.
     * 
     * @param fieldName
     *            the field name from the application programmer
     * @return field value
     * @throws IntegrationException
     */
    public ResultSet getIndexed(String fieldName) throws IntegrationException;

    /**
     * Method getResultSetList. 
     * Cria de forma transparente uma Lista desta classe (ResultSet) 
     * para cada linha encontrada no campo indexado
     * 
     * @param fieldName
     *            the field name from the application programmer
     * @return field value
     * @throws IntegrationException
     */
    public List getResultSetList(String fieldName) throws IntegrationException;
}
