package br.com.ixvatia.bsad.framework.core.dao.support;

/**
 * Define os tipos de banco 
 * @support
 *
 */
public enum DatabaseType {
	/**
	 * Each constant lets two Database qualifiers with the same value point at different beans.
	 */
	ORACLE, DB2, SQLSERVER
}
