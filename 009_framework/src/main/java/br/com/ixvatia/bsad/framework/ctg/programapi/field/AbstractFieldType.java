/*
 * Holds the name, stream size and optional default value shared by the field types, leaving
 * FieldType's conversion methods to subclasses.
 */
package br.com.ixvatia.bsad.framework.ctg.programapi.field;

public abstract class AbstractFieldType implements FieldType {

	private final String fieldName;
	private final int fieldStreamSize;
	/**
	 * Null unless the three-argument constructor sets it.
	 */
	private Object defaultInputValue;

	public AbstractFieldType(String name, int size) {

		this.fieldName = name;
		this.fieldStreamSize = size;

	}
	
	public AbstractFieldType(String name, int size, Object pDefaultValue){
	    
	    this(name, size);
	    this.defaultInputValue = pDefaultValue;
	}
	

	@Override
	public String getName() {
		return this.fieldName;
	}

	@Override
	public int getFieldStreamSize() {
		return this.fieldStreamSize;
	}
	
	@Override
	public Object getDefaultInputValue() {
        return defaultInputValue;
    }

}
