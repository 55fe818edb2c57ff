/*
 * Implements CTGProgram by keeping one input row that the typed setters fill. On execute, that row
 * is serialized against the input layout, sent through CTGJavaGateway, and the reply bytes are
 * parsed against the output layout. The result is a single-row ResultSet that has already been
 * advanced once. The simulation overloads do the same serialization and parsing, but take the
 * reply from the caller instead of the gateway. Setter failures are only logged at warn level,
 * while any exception in execute is logged and wrapped in IntegrationException.
 */
package br.com.ixvatia.bsad.component.ctggateway;

import br.com.ixvatia.bsad.exception.IntegrationException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.Map;

import org.apache.log4j.Logger;

public class CTGProgramImpl implements CTGProgram {

    private static Logger logger = Logger.getLogger(CTGProgramImpl.class);

    private final String pgmName;

    private final String tranName;

    private final int commonAreaSize;

    private final CommonAreaMetaData inputCommonAreaMetaData;

    private final CommonAreaMetaData outputCommonAreaMetaData;

    private InputSet inputDataSet = new InputSetImpl();

    /**
     * Null means CTGJavaGateway's default JNDI reference is used. It is set only by the
     * six-argument constructor.
     */
    private String jndiName;

    public CTGProgramImpl(String pPgmName, 
    					  String pTranName, 
    					  int pCommonAreaSize,
    					  CommonAreaMetaData pInputCommonAreaMetaData, 
    					  CommonAreaMetaData pOutputCommonAreaMetaData) {
    	
        this.pgmName = pPgmName;
        this.tranName = pTranName;
        this.commonAreaSize = pCommonAreaSize;
        this.inputCommonAreaMetaData = pInputCommonAreaMetaData;
        this.outputCommonAreaMetaData = pOutputCommonAreaMetaData;

        // Adds the row the setters write into, so a new instance accepts setInput calls with no
        // further setup.
        this.inputDataSet.addNewRow();
    }
    
    public CTGProgramImpl(String pPgmName, 
    					  String pTranName, 
    					  int pCommonAreaSize,
    					  CommonAreaMetaData pInputCommonAreaMetaData, 
    					  CommonAreaMetaData pOutputCommonAreaMetaData,
    					  String jndiName) {
    	
    	this(pPgmName, pTranName, pCommonAreaSize, pInputCommonAreaMetaData, pOutputCommonAreaMetaData);
        this.jndiName = jndiName;
    }
    
    public String getPgmName() {
        return this.pgmName;
    }
    
    public String getTranName() {
        return this.tranName;
    }

    public int getCommonAreaSize() {
        return this.commonAreaSize;
    }
    
    public CommonAreaMetaData getInputCommonAreaMetaData() {
        return this.inputCommonAreaMetaData;
    }

    public CommonAreaMetaData getOutputCommonAreaMetaData() {
        return this.outputCommonAreaMetaData;
    }

    public InputSet getInputSet() {
        return this.inputDataSet;
    }

    public ResultSet execute() throws IntegrationException {

        try {
            // Rebuilt from the current input values on each call, so fields changed between
            // executions are picked up.
            byte[] inputStream = this.inputDataSet.toByteArray(this.inputCommonAreaMetaData);

            CTGInputRecord inputRecord = new CTGInputRecord(inputStream);

            CTGOutputRecord outputRecord = new CTGOutputRecord();
            
            CTGJavaGateway javaGateway;
            if (this.jndiName == null)
            	javaGateway = new CTGJavaGateway();
            else
            	javaGateway = new CTGJavaGateway(this.jndiName);
            
            // The commarea length comes from the constructor argument, not from the input layout's
            // stream size.
            javaGateway.execute(inputRecord, outputRecord, this.getCommonAreaSize(), this.getPgmName(), this.getTranName());

            CommonAreaParser parser = new CommonAreaParser(this.getOutputCommonAreaMetaData());

            // Fields are cut from the reply in output-layout order. A reply shorter than the
            // layout raises CommonAreaParserException, which is wrapped below.
            Map outputData = parser.parseCommonArea(outputRecord.getOutputStream());

            ResultSet resultSet = new ResultSetImpl(outputData);
            // Advances the cursor once before returning, so the caller gets the result already
            // moved by next.
            resultSet.next();

            return resultSet;
        } catch (Exception e) {
            logger.fatal(e);
            throw new IntegrationException(e);
        }
    }
    
    public ResultSet execute(String simulationString) throws IntegrationException {
        // getBytes with no argument encodes with the platform default charset.
        return this.execute(simulationString.getBytes());
    }

    public ResultSet execute(byte[] simulationStream) throws IntegrationException {

        try {
            byte[] inputStream = this.inputDataSet.toByteArray(this.inputCommonAreaMetaData);
            
            CTGInputRecord inputRecord = new CTGInputRecord(inputStream);

            // The input is still serialized and written to a discarded buffer, so field formatting
            // and the debug log run as in a real call, but nothing is sent.
            ByteArrayOutputStream baos  = new ByteArrayOutputStream();
            inputRecord.write(baos);

            CTGOutputRecord outputRecord = new CTGOutputRecord();
            
            // Decodes the simulated bytes with the platform default charset and re-encodes them
            // with the shared CTGEncode charset name. Both that name and the records' decoding
            // charset default to "037" unless changed.
            ByteArrayInputStream bais = new ByteArrayInputStream(new String(simulationStream).getBytes(CTGEncode.getInstance().getEncoding()));
            outputRecord.read(bais);

            CommonAreaParser parser = new CommonAreaParser(this.getOutputCommonAreaMetaData());

            Map outputData = parser.parseCommonArea(outputRecord.getOutputStream());

            ResultSet resultSet = new ResultSetImpl(outputData);
            resultSet.next();

            return resultSet;
        } catch (Exception e) {
            logger.fatal(e);
            throw new IntegrationException(e);
        }
    }

    public void setInputString(String fieldName, String value) {

        try {
            inputDataSet.setString(fieldName, value);
        } catch (IntegrationException ie) {
            // Errors from the input set are logged and swallowed, so the caller gets no signal
            // that a value was not stored. The other setters below do the same.
            logger.warn(ie);
        }
    }

    public void setInputLong(String fieldName, Long value) {
        try {
            inputDataSet.setLong(fieldName, value);
        } catch (IntegrationException ie) {
            logger.warn(ie);
        }
    }

    public void setInputInteger(String fieldName, Integer value) {
        try {
            inputDataSet.setInteger(fieldName, value);
        } catch (IntegrationException ie) {
            logger.warn(ie);
        }
    }

    public void setInputDate(String fieldName, Date value) {
        try {
            inputDataSet.setDate(fieldName, value);
        } catch (IntegrationException ie) {
            logger.warn(ie);
        }
    }

    /**
     * Stores through setDate, exactly as setInputDate does.
     */
    public void setInputTimestamp(String fieldName, Date value) {
        try {
            inputDataSet.setDate(fieldName, value);
        } catch (IntegrationException ie) {
            logger.warn(ie);
        }
    }

    public void setInputDouble(String fieldName, Double value) {
        try {
            inputDataSet.setDouble(fieldName, value);
        } catch (IntegrationException ie) {
            logger.warn(ie);
        }
    }

    public void setInputSignedLong(String fieldName, Long value) {
        try {
            inputDataSet.setSignedLong(fieldName, value);
        } catch (IntegrationException ie) {
            logger.warn(ie);
        }
    }
    
    public void setInputSignedDouble(String fieldName, Double value) {
        try {
            inputDataSet.setSignedDouble(fieldName, value);
        } catch (IntegrationException ie) {
            logger.warn(ie);
        }
    }
}
