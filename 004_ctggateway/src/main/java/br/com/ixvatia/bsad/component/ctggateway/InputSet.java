package br.com.ixvatia.bsad.component.ctggateway;

import br.com.ixvatia.bsad.component.ctggateway.exception.FieldFormatException;
import br.com.ixvatia.bsad.exception.IntegrationException;

import java.util.Date;

/**
 * Write side of a DataSet. The setters store a value under a field name, and toByteArray lays the
 * records out as fixed-size blocks in the field order of the CommonAreaMetaData. The object
 * overloads accept null. In InputSetImpl the primitive overloads box the value and call the object
 * form. setIndexed stores a nested InputSet as the field value.
 */
public interface InputSet extends DataSet {

    /**
     * Method setString.
     * @param fieldName the field name from the application programmer
     * @param value the field value
     * @throws IntegrationException
     */
    public void setString(String fieldName, String value) throws IntegrationException;

    /**
     * Method setInteger.
     * @param fieldName the field name from the application programmer
     * @param value the field value (can be null)
     * @throws IntegrationException
     */
    public void setInteger(String fieldName, Integer value) throws IntegrationException;

    /**
     * Method setInteger.
     * @param fieldName the field name from the application programmer
     * @param value the field value
     * @throws IntegrationException
     */
    public void setInteger(String fieldName, int value) throws IntegrationException;

    /**
     * Method setLong.
     * @param fieldName the field name from the application programmer
     * @param value the field value (can be null)
     * @throws IntegrationException
     */
    public void setLong(String fieldName, Long value) throws IntegrationException;

    /**
     * Method setLong.
     * @param fieldName the field name from the application programmer
     * @param value the field value
     * @throws IntegrationException
     */
    public void setLong(String fieldName, long value) throws IntegrationException;

    /**
     * Method setSignedLong.
     * @param fieldName the field name from the application programmer
     * @param value the field value (can be null)
     * @throws IntegrationException
     */    
    public void setSignedLong(String fieldName, Long value) throws IntegrationException;

    /**
     * Method setSignedLong.
     * @param fieldName the field name from the application programmer
     * @param value the field value
     * @throws IntegrationException
     */      
    public void setSignedLong(String fieldName, long value) throws IntegrationException;

    /**
     * Method setDouble.
     * @param fieldName the field name from the application programmer
     * @param value the field value (can be null)
     * @throws IntegrationException
     */    
    public void setDouble(String fieldName, Double value) throws IntegrationException;

    /**
     * Method setDouble.
     * @param fieldName the field name from the application programmer
     * @param value the field value
     * @throws IntegrationException
     */      
    public void setDouble(String fieldName, double value) throws IntegrationException;

    /**
     * Method setSignedDouble.
     * @param fieldName the field name from the application programmer
     * @param value the field value (can be null)
     * @throws IntegrationException
     */     
    public void setSignedDouble(String fieldName, Double value) throws IntegrationException;

    /**
     * Method setSignedDouble.
     * @param fieldName the field name from the application programmer
     * @param value the field value 
     * @throws IntegrationException
     */       
    public void setSignedDouble(String fieldName, double value) throws IntegrationException;

    /**
     * Method setDate.
     * @param fieldName the field name from the application programmer
     * @param value the field value
     * @throws IntegrationException
     */    
    public void setDate(String fieldName, Date value) throws IntegrationException;   

    /**
     * Method setIndexed.
     * @param fieldName the field name from the application programmer
     * @param value the field value
     * @throws IntegrationException
     */    
    public void setIndexed(String fieldName, InputSet value) throws IntegrationException;

    /**
     * Method toByteArray. 
     * O indice clonado sera utilizado para gerar a area comum. Os registros n este indice
     * sobre-escreverao o indice definido na common-area
     * 
     * @param commonAreaMetaData the field definitions
     * @throws FieldFormatException
     */
    public byte[] toByteArray(CommonAreaMetaData commonAreaMetaData) throws FieldFormatException;

    /**
     * Method toByteArray.
     * Mesmo que toByteArray(commonAreaMetaData) porem este metodo prove um
     * parametro occurs, no qual voce pode definir a quantidade de registros
     * esperado para o campo indexado.
     * 
     * Campos indexados sao clonados dentro do array binario correspondendo a
     * quantidade definida no parametro occurs. Entretanto,
     * se n for prevista a quantidade correta de ocorrencias, use o metodo toByteArray(CommonAreaMetaData commonAreaMetaData)        
     * 
     * @param commonAreaMetaData the field definitions
     * @param occurs the exact number of occurs to the indexed field
     * @throws FieldFormatException
     */
    public byte[] toByteArray(CommonAreaMetaData commonAreaMetaData, int occurs) throws FieldFormatException;
}
