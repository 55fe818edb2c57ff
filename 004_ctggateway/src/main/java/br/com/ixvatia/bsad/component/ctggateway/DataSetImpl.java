/*
 * Stores rows as maps from field name to value in a list and tracks a 1-based cursor, where 0
 * means no current row. addNewRow appends a row and moves onto it, while first, last, next and
 * beforeFirst move the cursor. setField and getField act on the row under the cursor.
 */
package br.com.ixvatia.bsad.component.ctggateway;

import br.com.ixvatia.bsad.exception.IntegrationException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class DataSetImpl implements DataSet {

    private static Logger logger = Logger.getLogger(DataSetImpl.class);

    private final List data;
    
    /**
     * 1-based index of the current row; 0 before the first row.
     */
    private int currentPos = 0;
    
    private static final String MENSAGEM_ESTADO_INVALIDO = "Estado inválido!";

    public DataSetImpl() {
        super();
        this.data = new ArrayList();
    }
    
    /**
     * Uses the given list directly, and its elements are cast to Map when accessed.
     */
    public DataSetImpl(List pData) {
        super();
        this.data = pData;
    }
    
    /**
     * Creates a single-row set with the cursor left at 0, so next or first must be called before
     * reading fields.
     */
    public DataSetImpl(Map rowSet) {
        this();
        this.data.add(rowSet);
    }

    /**
     * Returns null for any number outside 1 to size, e.g. 0 or size+1, because the list's
     * exception is caught.
     */
    protected Map getRowSet(int rowNumber) {
        
        try {
            return (Map)data.get(rowNumber-1);
        }
        catch (Exception e) {
            return null;
        }
    }
    
    public void setField(String fieldName, Object value) throws IntegrationException {
        
        // Only position 0 is rejected here, while getField also rejects positions past the end.
        if (this.currentPos == 0)
            throw new IntegrationException(MENSAGEM_ESTADO_INVALIDO);
        
        ((Map)this.data.get(currentPos-1)).put(fieldName, value);
    }
    
    public Object getField(String fieldName) throws IntegrationException {
        
        // Fails before the first row and past the end. A field name that is absent returns null
        // instead of failing.
        if ((this.currentPos == 0) || (this.currentPos > data.size()) )
            throw new IntegrationException(MENSAGEM_ESTADO_INVALIDO);
        
        Object field = ((Map)this.data.get(currentPos-1)).get(fieldName);
        
        return field;
    }

    /**
     * The cursor moves to the new row; for example, 1 row at position 1 becomes 2 rows at position
     * 2.
     */
    public void addNewRow() {
        this.data.add(new HashMap());
        this.currentPos = this.data.size();
    }
    
    public boolean first() {
        if (data.size() == 0)
            return false;
        
        this.currentPos = 1;
        return true;
    }    
    
    public boolean last() {
        if (data.size() == 0)
            return false;
        
        this.currentPos = data.size();
        return true;
    }    
    
    /**
     * Does not move past the last row. On an empty set it returns false from position 0.
     */
    public boolean next() {
        if (this.currentPos < this.data.size()) {
            this.currentPos++;
            return true;
        }
        return false;
    }    

    public int getRow() {
        return currentPos;
    }
    
    public int getSize() {
        return this.data.size();
    }
    
    public void beforeFirst() {
        this.currentPos = 0;
    }    
}
