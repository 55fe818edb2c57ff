/*
 * Stand-in for IBM FileNet Content Engine's com.filenet.api.core.Connection (not served by any
 * registry). The URI names an in-memory engine in this JVM; nothing is dialed.
 */
package com.filenet.api.core;

import java.io.Serializable;

public class Connection implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String uri;

	Connection(String uri) {
		this.uri = uri;
	}

	public String getURI() {
		return uri;
	}
}
