/*
 * Stand-in for IBM FileNet Content Engine's com.filenet.api.util.Id (not served by any registry): the
 * identifier of an engine object, written as a GUID in braces.
 */
package com.filenet.api.util;

import java.io.Serializable;
import java.util.UUID;

public final class Id implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String id;

	public Id(String id) {
		this.id = id;
	}

	/** A new identifier, as the engine gives to each object it creates. */
	public static Id createId() {
		return new Id("{" + UUID.randomUUID().toString().toUpperCase() + "}");
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Id && ((Id) o).id.equalsIgnoreCase(id);
	}

	@Override
	public int hashCode() {
		return id.toUpperCase().hashCode();
	}

	@Override
	public String toString() {
		return id;
	}
}
