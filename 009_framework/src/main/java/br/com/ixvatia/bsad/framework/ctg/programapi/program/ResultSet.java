/*
 * Declares the read side of a program's output. Values are fetched by field name through typed
 * getters, each numeric kind offered both as a wrapper object and as a primitive, and getIndexed
 * returns a nested ResultSet for the named field. CTGProgramImpl.execute builds one from the
 * parsed output common area and calls next once before handing it back.
 */
package br.com.ixvatia.bsad.framework.ctg.programapi.program;

import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.set.DataSet;

import java.util.Date;

/**
 * Classe...: ResultSet.java
 * <p></p>
 */
public interface ResultSet extends DataSet {

	public String getString(String name) throws IntegrationException;
	public Integer getIntegerObject(String name) throws IntegrationException;
	public int getInteger(String name) throws IntegrationException;
	public Long getLongObject(String name) throws IntegrationException;
	public long getLong(String name) throws IntegrationException;
	public Long getSignedLongObject(String name) throws IntegrationException;
	public long getSignedLong(String name) throws IntegrationException;
	public Double getDoubleObject(String name) throws IntegrationException;
	public double getDouble(String name) throws IntegrationException;
	public Double getSignedDoubleObject(String name) throws IntegrationException;
	public double getSignedDouble(String name) throws IntegrationException;
	public Date getDate(String name) throws IntegrationException;
	public ResultSet getIndexed(String name) throws IntegrationException;
}
