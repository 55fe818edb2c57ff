/*
 * Describes a commarea layout as an ordered array of field types. That order is the byte order
 * CommonAreaParser follows, and getStreamSize adds up the fields' stream sizes.
 */
package br.com.ixvatia.bsad.component.ctggateway;

import br.com.ixvatia.bsad.component.ctggateway.field.FieldType;

public class CommonAreaMetaData {
    
    private final FieldType[] fieldTypes;

    private int size=0;
    
    /**
     * Keeps the caller's array itself, so later changes to that array change this layout.
     */
    public CommonAreaMetaData(FieldType[] pFieldTypes) {
        this.fieldTypes = pFieldTypes;
    }
    
    /**
     * Concatenates the arrays in argument order. For example, arrays of 3 and 2 fields give 5
     * fields, with the second array's fields starting at index 3.
     */
    public CommonAreaMetaData(FieldType[] fieldTypes1, FieldType[] fieldTypes2) {
        this.fieldTypes = new FieldType[fieldTypes1.length + fieldTypes2.length];

        System.arraycopy(fieldTypes1, 0, fieldTypes, 0, fieldTypes1.length);
        System.arraycopy(fieldTypes2, 0, fieldTypes, fieldTypes1.length, fieldTypes2.length);
    }
        
    public CommonAreaMetaData(FieldType[] fieldTypes1, FieldType[] fieldTypes2, FieldType[] fieldTypes3) {
        this.fieldTypes = new FieldType[fieldTypes1.length + fieldTypes2.length + fieldTypes3.length];

        System.arraycopy(fieldTypes1, 0, fieldTypes, 0, fieldTypes1.length);
        System.arraycopy(fieldTypes2, 0, fieldTypes, fieldTypes1.length, fieldTypes2.length);
        System.arraycopy(fieldTypes3, 0, fieldTypes, fieldTypes1.length + fieldTypes2.length, fieldTypes3.length);
    }
       
    /**
     * Returns the internal array, not a copy.
     */
    public FieldType[] getFieldTypes() {
        return this.fieldTypes;
    }
    
    
    /**
     * Adds up every field's stream size. For example, fields of 8, 10 and 2 bytes give 20, and an
     * empty layout gives 0.
     */
    public int getStreamSize() {
        
        int streamSize = 0;
        
        for (int i = 0; i < this.fieldTypes.length; i++) {
            FieldType fieldType = this.fieldTypes[i];
            streamSize += fieldType.getFieldStreamSize();
        }
        
        return streamSize;
    }
}
