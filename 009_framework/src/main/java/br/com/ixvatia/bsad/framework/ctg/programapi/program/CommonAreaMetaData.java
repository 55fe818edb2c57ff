package br.com.ixvatia.bsad.framework.ctg.programapi.program;

import br.com.ixvatia.bsad.framework.ctg.programapi.field.FieldType;

/**
 * Classe...: CommonAreaMetaData.java
 * <p></p>
 */
public class CommonAreaMetaData {

    /** The field types. */
    private final FieldType[] fieldTypes;

    /**
     * Instancia um novo common area meta data.
     * 
     * @param pFieldTypes
     *            the p field types
     */
    public CommonAreaMetaData(FieldType[] pFieldTypes) {
        // The array is kept by reference, so later changes to the caller's array change this
        // metadata.
        this.fieldTypes = pFieldTypes;
    }

    /**
     * Instancia um novo common area meta data.
     * 
     * @param fieldTypes1
     *            the field types1
     * @param fieldTypes2
     *            the field types2
     */
    public CommonAreaMetaData(FieldType[] fieldTypes1, FieldType[] fieldTypes2) {

        // The field order follows the argument order. For example, groups of 3 and 2 fields give 5
        // fields, with the second group at indexes 3 and 4.
        this.fieldTypes = new FieldType[fieldTypes1.length + fieldTypes2.length];

        System.arraycopy(fieldTypes1, 0, this.fieldTypes, 0, fieldTypes1.length);

        System.arraycopy(fieldTypes2, 0, this.fieldTypes, fieldTypes1.length, fieldTypes2.length);
    }

    /**
     * Instancia um novo common area meta data.
     * 
     * @param fieldTypes1
     *            the field types1
     * @param fieldTypes2
     *            the field types2
     * @param fieldTypes3
     *            the field types3
     */
    public CommonAreaMetaData(FieldType[] fieldTypes1, FieldType[] fieldTypes2, FieldType[] fieldTypes3) {

        this.fieldTypes = new FieldType[fieldTypes1.length + fieldTypes2.length + fieldTypes3.length];

        System.arraycopy(fieldTypes1, 0, this.fieldTypes, 0, fieldTypes1.length);

        System.arraycopy(fieldTypes2, 0, this.fieldTypes, fieldTypes1.length, fieldTypes2.length);

        System.arraycopy(fieldTypes3, 0, this.fieldTypes, fieldTypes1.length + fieldTypes2.length,
            fieldTypes3.length);
    }

    /**
     * Field types.
     * 
     * @return the field type[]
     */
    public FieldType[] getFieldTypes() {
        // Returns the internal array itself, not a copy.
        return fieldTypes;
    }

    /**
     * Stream size.
     * 
     * @return the int
     */
    public int getStreamSize() {
        // The stream size is the sum of the field sizes; for example, sizes 10, 5 and 8 give 23. A
        // null entry throws NullPointerException.
        int streamSize = 0;

        for (int i = 0; i < fieldTypes.length; i++) {
            FieldType fieldType = fieldTypes[i];
            streamSize += fieldType.getFieldStreamSize();
        }

        return streamSize;
    }
}
