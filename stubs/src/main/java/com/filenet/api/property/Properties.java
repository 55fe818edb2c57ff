/*
 * Stand-in for IBM FileNet Content Engine's com.filenet.api.property.Properties (not served by any
 * registry): the property collection of an engine object. Names are matched without regard to case;
 * a property never given a value reads as null.
 */
package com.filenet.api.property;

import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.exception.ExceptionCode;

import java.util.Map;
import java.util.TreeMap;

public class Properties {

	private final Map<String, Property> properties = new TreeMap<String, Property>(String.CASE_INSENSITIVE_ORDER);

	/** Stand-in internal: a collection holding the given values. */
	public Properties(Map<String, Object> values) {
		for (Map.Entry<String, Object> e : values.entrySet()) {
			putObjectValue(e.getKey(), e.getValue());
		}
	}

	public void putObjectValue(String name, Object value) {
		properties.put(name, new Property(name, value));
	}

	public boolean isPropertyPresent(String name) {
		return properties.containsKey(name);
	}

	public Property get(String name) {
		Property p = properties.get(name);
		if (p == null) {
			throw new EngineRuntimeException(ExceptionCode.API_PROPERTY_NOT_IN_CACHE, name);
		}
		return p;
	}

	public Object getObjectValue(String name) {
		Property p = properties.get(name);
		return p == null ? null : p.getObjectValue();
	}

	/** Stand-in internal: the values, as the engine stores them. */
	public Map<String, Object> toMap() {
		Map<String, Object> values = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
		for (Property p : properties.values()) {
			values.put(p.getPropertyName(), p.getObjectValue());
		}
		return values;
	}
}
