/*
 * Stand-in for IBM FileNet Content Engine's com.filenet.api.core.Domain (not served by any registry):
 * a named domain of the engine a Connection names.
 */
package com.filenet.api.core;

public class Domain {

	private final Connection connection;
	private final String name;

	Domain(Connection connection, String name) {
		this.connection = connection;
		this.name = name;
	}

	public String get_Name() {
		return name;
	}

	String key() {
		return connection.getURI() + "|" + name;
	}
}
