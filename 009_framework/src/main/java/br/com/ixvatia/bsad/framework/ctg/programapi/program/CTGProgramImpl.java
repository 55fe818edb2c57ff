package br.com.ixvatia.bsad.framework.ctg.programapi.program;

import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.gateway.CTGJavaGateway;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.parser.CTGEncode;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.parser.CommonAreaParser;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.record.CTGInputRecord;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.record.CTGOutputRecord;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.set.InputSetImpl;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.set.ResultSetImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 *
 * Classe...: CTGProgramImpl.java
 *
 * <p></p>
 *
 */
public abstract class CTGProgramImpl implements CTGProgram{

    /** The Constant logger. */
    private static Logger logger = LoggerFactory.getLogger(CTGProgramImpl.class);

	/** The pgm name. */
	private final String pgmName;

	/** The tran name. */
	private final String tranName;

	/** Caso utilize ECI */
	private String channelName;
	/**
	 * Channel data is set only by the channel constructor and is read only by executeChannel.
	 */
	private String containerName;
	private Object dadosDoContainer;

	/** The common area size. */
	private final int commonAreaSize;

	/** The java gateway. */
	@Autowired
	private CTGJavaGateway javaGateway;

	/** The input common area meta data. */
	private final CommonAreaMetaData inputCommonAreaMetaData;

	/** The output common area meta data. */
	private final CommonAreaMetaData outputCommonAreaMetaData;

	/** The input data set. */
	private InputSet inputDataSet = new InputSetImpl();

	/** The jndi name. */
	private String jndiName;

    /**
     * Instancia um novo cTG program impl.
     *
     * @param pPgmName the p pgm name
     * @param pTranName the p tran name
     * @param pCommonAreaSize the p common area size
     * @param pInputCommonAreaMetaData the p input common area meta data
     * @param pOutputCommonAreaMetaData the p output common area meta data
     * @param javaGateway the java gateway
     */
    public CTGProgramImpl(String pPgmName, String pTranName, int pCommonAreaSize, CommonAreaMetaData pInputCommonAreaMetaData,
                          CommonAreaMetaData pOutputCommonAreaMetaData, CTGJavaGateway javaGateway) {

    	this(pPgmName, pTranName, pCommonAreaSize, pInputCommonAreaMetaData, pOutputCommonAreaMetaData);

        // When this object is a Spring bean, field injection runs after the constructor and
        // replaces this value.
        this.javaGateway = javaGateway;
    }

    /**
     * Instancia um novo cTG program impl.
     *
     * @param pPgmName the p pgm name
     * @param pTranName the p tran name
     * @param pCommonAreaSize the p common area size
     * @param pInputCommonAreaMetaData the p input common area meta data
     * @param pOutputCommonAreaMetaData the p output common area meta data
     */
	public CTGProgramImpl(String pPgmName, String pTranName, int pCommonAreaSize, CommonAreaMetaData pInputCommonAreaMetaData,
			CommonAreaMetaData pOutputCommonAreaMetaData) {

        pgmName = pPgmName;

        tranName = pTranName;

        commonAreaSize = pCommonAreaSize;

        inputCommonAreaMetaData = pInputCommonAreaMetaData;

        outputCommonAreaMetaData = pOutputCommonAreaMetaData;

        // The input set starts with one row before any setter is called.
        inputDataSet.addNewRow();
    }

    /**
     * Instancia um novo cTG program impl.
     *
     * @param pPgmName a nome do programa
     * @param pTranName a nome da Transacao
     * @param pChannelName o nome do canal
     * @param pContName o nome do container
     * @param pDadosDoCont os dados do container
     */
	public CTGProgramImpl(String pPgmName, String pTranName, String pChannelName, String pContName, Object pDadosDoCont) {

	   pgmName = pPgmName;

	   tranName = pTranName;

	   // Objects built here have no common-area size or metadata and get no input row; they are
	   // meant for executeChannel.
	   commonAreaSize = 0;

	   inputCommonAreaMetaData = null;

	   outputCommonAreaMetaData = null;

	   channelName = pChannelName;

	   containerName = pContName;

	   dadosDoContainer = pDadosDoCont;
	}

    /**
     * Instancia um novo cTG program impl.
     *
     * @param pPgmName the p pgm name
     * @param pTranName the p tran name
     * @param pCommonAreaSize the p common area size
     * @param pInputCommonAreaMetaData the p input common area meta data
     * @param pOutputCommonAreaMetaData the p output common area meta data
     * @param jndiName the jndi name
     */
    public CTGProgramImpl(String pPgmName, String pTranName, int pCommonAreaSize, CommonAreaMetaData pInputCommonAreaMetaData,
                          CommonAreaMetaData pOutputCommonAreaMetaData, String jndiName) {

    	this(pPgmName, pTranName, pCommonAreaSize, pInputCommonAreaMetaData, pOutputCommonAreaMetaData);

        this.jndiName = jndiName;
    }

    /**
     * @see br.com.ixvatia.bsad.framework.ctg.programapi.program.CTGProgram#getPgmName()
     */
    @Override
	public String getPgmName() {
    	return pgmName;
    }

    /**
     * @see br.com.ixvatia.bsad.framework.ctg.programapi.program.CTGProgram#getTranName()
     */
    @Override
	public String getTranName() {
    	return tranName;
    }

    /**
     * @see br.com.ixvatia.bsad.framework.ctg.programapi.program.CTGProgram#getCommonAreaSize()
     */
    @Override
	public int getCommonAreaSize() {
    	return commonAreaSize;
    }

    /**
     * @see br.com.ixvatia.bsad.framework.ctg.programapi.program.CTGProgram#getInputCommonAreaMetaData()
     */
    @Override
	public CommonAreaMetaData getInputCommonAreaMetaData() {
    	return inputCommonAreaMetaData;
    }

    /**
     * @see br.com.ixvatia.bsad.framework.ctg.programapi.program.CTGProgram#getOutputCommonAreaMetaData()
     */
    @Override
	public CommonAreaMetaData getOutputCommonAreaMetaData() {
    	return outputCommonAreaMetaData;
    }

    /**
     * @see br.com.ixvatia.bsad.framework.ctg.programapi.program.CTGProgram#getInputSet()
     */
    @Override
    public InputSet getInputSet() {
    	return inputDataSet;
    }

    /**
     * @see br.com.ixvatia.bsad.framework.ctg.programapi.program.CTGProgram#execute()
     */
    @Override
    public ResultSet execute() throws IntegrationException {
    	try {
	    	// The current input data is serialized in the order and sizes given by the input
	    	// metadata.
	    	byte[]			inputStream = inputDataSet.toByteArray(inputCommonAreaMetaData);
	    	CTGInputRecord	inputRecord = new CTGInputRecord(inputStream);
	    	CTGOutputRecord	outputRecord = new CTGOutputRecord();

	    	// Altera JNDI do resourceAdapter, se necessário
	    	if (jndiName!=null) {
	    	    javaGateway.setResourceAdapterJNDIName(jndiName);
	    	}

	    	// The gateway fills outputRecord; the common area size comes from the constructor.
	    	javaGateway.execute(inputRecord, outputRecord, getCommonAreaSize(), getPgmName(), getTranName());

	    	// The output area is split into fields by the output metadata, so that metadata must
	    	// match the program's layout.
	    	CommonAreaParser parser = new CommonAreaParser(getOutputCommonAreaMetaData());

	    	Map<String, Object>	outputData = parser.parseCommonArea(outputRecord.getOutputStream());
	    	ResultSet			resultSet = new ResultSetImpl(outputData);

	    	// The cursor is moved to the first row, so callers can read values without calling
	    	// next().
	    	resultSet.next();

	    	return resultSet;

    	} catch (Exception e) {
			// Any failure, including a field format error, reaches the caller as
			// IntegrationException.
			logger.error(e.getMessage(), e);
			throw new IntegrationException(e);
		}
    }

    /**
     * Execute channel.
     *
     * @return the list
     * @throws IntegrationException the integration exception
     */
    public List<String> executeChannel() throws IntegrationException {

    	List<String> ret = null;

    	try {

    		// Returns whatever the gateway returns for the channel call, without parsing it.
    		ret = javaGateway.execute(getPgmName(), getTranName(), channelName, containerName, dadosDoContainer);

    		return ret;

    	} catch (Exception e) {

			logger.error(e.getMessage(), e);

			throw new IntegrationException(e);
		}
    }

    /**
     * @see br.com.ixvatia.bsad.framework.ctg.programapi.program.CTGProgram#execute(java.lang.String)
     */
    @Override
    public ResultSet execute(String simulationString) throws IntegrationException {
    	// getBytes() without a charset uses the platform default; execute(byte[]) decodes with
    	// that same default.
    	return execute(simulationString.getBytes());
    }

    /**
     * @see br.com.ixvatia.bsad.framework.ctg.programapi.program.CTGProgram#execute(byte[])
     */
    @Override
    public ResultSet execute(byte[] simulationStream) throws IntegrationException {
    	try {
	    	// The input is still serialized, so field format errors show up in a simulation just
	    	// as in a real call.
	    	byte[]						inputStream = inputDataSet.toByteArray(inputCommonAreaMetaData);
	    	CTGInputRecord				inputRecord = new CTGInputRecord(inputStream);
			ByteArrayOutputStream 		baos = new ByteArrayOutputStream();
	    	inputRecord.write(baos);

	    	CTGOutputRecord				outputRecord = new CTGOutputRecord();
			// The simulated bytes are decoded with the platform default charset and then
			// re-encoded in the CTG encoding, so the simulation is given as ordinary text.
			ByteArrayInputStream 		bais = new ByteArrayInputStream(new String(simulationStream).getBytes(CTGEncode.getInstance().getEncoding()));
	    	// The output record is filled from the simulation instead of the gateway.
	    	outputRecord.read(bais);

	    	CommonAreaParser		parser = new CommonAreaParser(getOutputCommonAreaMetaData());
	    	Map<String, Object>		outputData = parser.parseCommonArea(outputRecord.getOutputStream());
	    	ResultSet				resultSet = new ResultSetImpl(outputData);

	    	resultSet.next();

	    	return resultSet;

    	} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new IntegrationException(e);
		}
    }
}
