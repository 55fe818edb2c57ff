package br.com.ixvatia.bsad.framework.ctg.programapi.support.gateway;

import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.record.CTGInputRecord;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.record.CTGOutputRecord;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.util.StringUtil;

import com.ibm.connector2.cics.ECIChannelRecord;
import com.ibm.connector2.cics.ECIInteractionSpec;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.Interaction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Esta é a classe Java responsável pela invocaçăo de um programa específico do mainframe utilizando o protocolo ECI através do resource adapter CTG.
 */
public class CTGJavaGateway {

	private static Logger logger = LoggerFactory.getLogger(CTGJavaGateway.class);

	public static final String DEFAULT_EIS_JNDI_REF_NAME = "java:comp/env/eis/CICSConnectionFactoryRef";

	private ConnectionFactory defaultConnectionFactory;
	
	/**
	 * When this is null, both execute methods use defaultConnectionFactory, or, when none was set,
	 * the factory looked up by DEFAULT_EIS_JNDI_REF_NAME. Otherwise the factory is looked up by
	 * this name on every call.
	 */
	private String resourceAdapterJNDIName = null;
	
	/**
	 * With no JNDI name, execute uses the factory given to setDefaultConnectionFactory or, when
	 * none was given, the one bound under DEFAULT_EIS_JNDI_REF_NAME.
	 */
	public CTGJavaGateway() throws IntegrationException{
		
	}

	public CTGJavaGateway(String pResourceAdapterJNDIName) throws IntegrationException {
		resourceAdapterJNDIName = pResourceAdapterJNDIName;
	}
	
	/**
	 * Utilizando a ECIInteraction, o programa especificado é invocado com os parâmetros passados em formato de Records. Nenhum retorno é esperado.
	 * 
	 * @param inRecord
	 *            O Record utilizado como entrada no programa.
	 * @param outRecord
	 *            O Record utilizado como retorno do programa (não pode ser nulo).
	 * @param commonAreaSize
	 *            O tamanho da common area.
	 * @param programName
	 *            O nome do programa a ser invocado.
	 * @param transactionName
	 *            O transaction ID usado para o carregar o programa.
	 */
	public void execute(CTGInputRecord inRecord, CTGOutputRecord outRecord, int commonAreaSize, String programName, String transactionName) throws IntegrationException {

		// Declared outside the try so the finally block can close whatever was opened before a
		// failure.
		Interaction eciInteraction = null;
		Connection eciConnection = null;

		try {
			// Loads the interaction spec to be executed
			ECIInteractionSpec interactionSpec = new ECIInteractionSpec();
			// SYNC_SEND_RECEIVE sends the request and waits for the program's reply within this
			// one call.
			interactionSpec.setInteractionVerb(ECIInteractionSpec.SYNC_SEND_RECEIVE);
			interactionSpec.setFunctionName(programName);
			interactionSpec.setTPNName(transactionName);
			interactionSpec.setCommareaLength(commonAreaSize);

			// The lookup runs per call when a name is set, so a name changed through
			// setResourceAdapterJNDIName takes effect on the next execute.
			javax.resource.cci.ConnectionFactory connectionFactory = getConnectionFactory();

			// Opens the connection to the CICS server
			eciConnection = connectionFactory.getConnection();

			// Creates an interaction to execute on the server
			eciInteraction = eciConnection.createInteraction();
			// The adapter takes the request bytes from inRecord.write and delivers the reply to
			// outRecord.read.
			eciInteraction.execute(interactionSpec, inRecord, outRecord);
			
		} catch (ResourceException re) {
			logger.error("Erro no acesso ao resource adapter CTG", re);
			// Wrapped so callers deal only with IntegrationException. The cause is logged here
			// first.
			throw new IntegrationException(re);
		} finally {
			// The interaction is closed before its connection. Close failures are only logged, so
			// they never replace the exception already in flight.
			this.closeResource(eciInteraction);
			this.closeResource(eciConnection);
		}
		
	}
	
	/**
	 * Channel variant: it puts data into one container of a new channel, then returns the contents
	 * of every container in the reply, converted to text by StringUtil.toString.
	 */
	public List<String> execute(String pgmName, String tranName, String channelName, String containerName, Object data){
		
		Interaction eciInteraction = null;
		Connection eciConnection = null;
		
		
		try {
			// Loads the interaction spec to be executed
			ECIInteractionSpec interactionSpec = new ECIInteractionSpec();
			interactionSpec.setInteractionVerb(ECIInteractionSpec.SYNC_SEND_RECEIVE);
			interactionSpec.setFunctionName(pgmName);
			interactionSpec.setTPNName(tranName);

			
			javax.resource.cci.ConnectionFactory connectionFactory = getConnectionFactory();
			// Opens the connection to the CICS server
			eciConnection = connectionFactory.getConnection();
			
			eciInteraction = eciConnection.createInteraction();

			// The same channel record serves as input and output, so after execute its key set
			// covers the containers in the reply.
			ECIChannelRecord theChannel = new ECIChannelRecord(channelName);
			
			theChannel.put(containerName, data);
			
			eciInteraction.execute(interactionSpec, theChannel, theChannel);
			
			Iterator it = theChannel.keySet().iterator();
			
			List<String> ret = StringUtil.toString(it, theChannel);
			
			return ret;
		
		} catch (ResourceException re) {
			logger.error("Erro no acesso ao resource adapter CTG", re);
			throw new IntegrationException(re);
		} catch (UnsupportedEncodingException ue) {
			logger.error("Erro - Encondig não suportado ", ue);
			throw new IntegrationException(ue);
		} finally {
			this.closeResource(eciInteraction);
			this.closeResource(eciConnection);
		}
	}
	
	/**
	 * Factory of the next call: looked up by resourceAdapterJNDIName when set, else the default
	 * factory, else looked up by DEFAULT_EIS_JNDI_REF_NAME.
	 */
	private ConnectionFactory getConnectionFactory() throws IntegrationException {
		if (this.resourceAdapterJNDIName != null) {
			return getCCIConnectionFactory(this.resourceAdapterJNDIName);
		}
		return (defaultConnectionFactory != null) ? defaultConnectionFactory : getCCIConnectionFactory(DEFAULT_EIS_JNDI_REF_NAME);
	}
	
	/**
	 * Each call opens a new naming context and closes it afterwards. Any failure, including a
	 * ClassCastException when the bound object is not a ConnectionFactory, becomes
	 * IntegrationException.
	 */
	public ConnectionFactory getCCIConnectionFactory(String jndiName) throws IntegrationException {
		
		ConnectionFactory connectionFactory = null;
		InitialContext ic = null;
		
		try {
			// Get a Context for J2EE environment naming
			ic = new InitialContext();
			
			connectionFactory = (javax.resource.cci.ConnectionFactory) ic.lookup(jndiName);
			
		}catch(NamingException ne){
			logger.error(ne.getMessage(), ne);
			throw new IntegrationException(ne);
		}
		catch (Exception e) {
			logger.error(e.getMessage(),e);
			throw new IntegrationException(e);
		}finally {
			// A failure while closing the context is only warned about, so a factory already found
			// is still returned.
			try {
				ic.close();
			}catch (Exception ex) {
				logger.warn(ex.getMessage(), ex);
			}
		}
		
		return connectionFactory;
	 
	}
	
	/**
	 * @return the resourceAdapterJNDIName
	 */
	public String getResourceAdapterJNDIName() {
		return resourceAdapterJNDIName;
	}

	/**
	 * @param resourceAdapterJNDIName the resourceAdapterJNDIName to set
	 */
	public void setResourceAdapterJNDIName(String resourceAdapterJNDIName) {
		this.resourceAdapterJNDIName = resourceAdapterJNDIName;
	}

	/**
	 * @param defaultConnectionFactory the defaultConnectionFactory to set
	 */
	public void setDefaultConnectionFactory(ConnectionFactory defaultConnectionFactory) {
		this.defaultConnectionFactory = defaultConnectionFactory;
	}
	
	/**
	 * Even a Throwable is logged rather than thrown, so cleanup in finally cannot replace the
	 * caller's exception.
	 */
	private void closeResource(Connection connection){
		// Closes the connection
		try {
			if (connection != null) {
				connection.close();
				connection = null;
			}
		} catch (Throwable thr) {
			logger.error("Erro ao fechar a conexão do resource adapter", thr);
		}
		
	}
	
	private void closeResource(Interaction interaction){
		try {
			if (interaction != null) {
				interaction.close();
				interaction = null;
			}
		} catch (Throwable thr) {
			logger.error("Erro ao fechar a interaction do resource adapter", thr);
		}
		
	}

}
