/*
 * Declares the writable side of a program's input. Values are set by field name through typed
 * setters, with primitive and wrapper overloads for each numeric kind, and toByteArray serializes
 * the collected values according to a CommonAreaMetaData. CTGProgramImpl.execute calls toByteArray
 * with its input metadata to build the record it sends through the gateway, so values must be set
 * before execute is called.
 */
package br.com.ixvatia.bsad.framework.ctg.programapi.program;

import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.exception.FieldFormatException;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.set.DataSet;

import java.util.Date;

/**
 * Classe...: InputSet.java
 * <p></p>
 */
public interface InputSet extends DataSet {

	public void setString(String name, String value) throws IntegrationException;
	public void setInteger(String name, Integer value) throws IntegrationException;
	public void setInteger(String name, int value) throws IntegrationException;
	public void setLong(String name, Long value) throws IntegrationException;
	public void setLong(String name, long value) throws IntegrationException;
	public void setSignedLong(String name, Long value) throws IntegrationException;
	public void setSignedLong(String name, long value) throws IntegrationException;
	public void setDouble(String name, Double value) throws IntegrationException;
	public void setDouble(String name, double value) throws IntegrationException;
	public void setSignedDouble(String name, Double value) throws IntegrationException;
	public void setSignedDouble(String name, double value) throws IntegrationException;
	public void setDate(String name, Date value) throws IntegrationException;
	/**
	 * Returns a nested InputSet for the named field rather than a scalar value.
	 */
	public InputSet getIndexed(String name);
	public byte[] toByteArray(CommonAreaMetaData commonAreaMetaData) throws FieldFormatException;
	public byte[] toByteArray(CommonAreaMetaData commonAreaMetaData, int pNumRegistros) throws FieldFormatException;
}
