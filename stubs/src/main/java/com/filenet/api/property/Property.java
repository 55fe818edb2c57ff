/*
 * Stand-in for IBM FileNet Content Engine's com.filenet.api.property.Property (not served by any
 * registry): one named value of an engine object.
 */
package com.filenet.api.property;

public class Property {

	private final String name;
	private Object value;

	Property(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getPropertyName() {
		return name;
	}

	public Object getObjectValue() {
		return value;
	}

	public void setObjectValue(Object value) {
		this.value = value;
	}
}
