/*
 * Cursor-based table of rows of named fields; in DataSetImpl, row numbers start at 1 and position
 * 0 means before the first row.
 */
package br.com.ixvatia.bsad.component.ctggateway;

import br.com.ixvatia.bsad.exception.IntegrationException;

public interface DataSet {
    public int getRow();    
    
    public int getSize();
    
    public void beforeFirst();
    
    public boolean first();
    
    public boolean last();
    
    public boolean next();
    
    public void addNewRow();
    
    public void setField(String fieldName, Object value) throws IntegrationException;
    
    public Object getField(String fieldName) throws IntegrationException;
}
