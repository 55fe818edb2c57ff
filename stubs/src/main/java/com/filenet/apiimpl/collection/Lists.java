/*
 * Stand-in for IBM FileNet Content Engine's com.filenet.apiimpl.collection.Lists (not served by any
 * registry): makes the engine's list value of a multi-valued property from a Java list.
 */
package com.filenet.apiimpl.collection;

import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.exception.ExceptionCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class Lists {

	private static final List<Class<?>> ELEMENT_TYPES = Arrays.<Class<?>>asList(Boolean.class, Byte.class, Date.class,
			Double.class, Integer.class, String.class);

	private Lists() {
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static List createList(Class<?> elementType, List values) {
		if (!ELEMENT_TYPES.contains(elementType)) {
			throw new EngineRuntimeException(ExceptionCode.API_UNSUPPORTED_PROPERTY_TYPE, elementType);
		}
		for (Object v : values) {
			if (v != null && !elementType.isInstance(v)) {
				throw new EngineRuntimeException(ExceptionCode.E_BAD_VALUE, v);
			}
		}
		return new ArrayList(values);
	}
}
