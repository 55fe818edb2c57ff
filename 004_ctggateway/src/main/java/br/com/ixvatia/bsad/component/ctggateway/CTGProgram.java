/*
 * Describes a callable CICS program: its program and transaction names, its commarea size, and its
 * input and output field layouts. Typed setters fill the input values. The execute overloads
 * return the parsed reply as a ResultSet, either from a real call or from caller-supplied
 * simulated reply data.
 */
package br.com.ixvatia.bsad.component.ctggateway;

import br.com.ixvatia.bsad.exception.IntegrationException;

import java.util.Date;

public interface CTGProgram {

    public String getPgmName();

    public String getTranName();

    public int getCommonAreaSize();

    public InputSet getInputSet();

    public CommonAreaMetaData getInputCommonAreaMetaData();

    public CommonAreaMetaData getOutputCommonAreaMetaData();

    public ResultSet execute() throws IntegrationException;

    /**
     * These overloads parse the given data as if it were the program's reply, instead of calling
     * the program.
     */
    public ResultSet execute(String simulationString) throws IntegrationException;

    public ResultSet execute(byte[] simulationStream) throws IntegrationException;

    public void setInputString(String fieldName, String value);

    public void setInputLong(String fieldName, Long value);

    public void setInputInteger(String fieldName, Integer value);

    public void setInputDate(String fieldName, Date value);

    public void setInputTimestamp(String fieldName, Date value);

    public void setInputDouble(String fieldName, Double value);

    public void setInputSignedLong(String fieldName, Long value);

    public void setInputSignedDouble(String fieldName, Double value);
}
