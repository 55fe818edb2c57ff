/*
 * Stand-in for IBM FileNet Content Engine's com.filenet.api.query.SearchSQL (not served by any registry):
 * the text of a CE SQL search.
 */
package com.filenet.api.query;

public class SearchSQL {

	private final String sql;

	public SearchSQL(String sql) {
		this.sql = sql;
	}

	@Override
	public String toString() {
		return sql;
	}
}
