/*
 * Runs one synchronous call to a CICS program through a JCA Common Client Interface connection
 * factory looked up by JNDI name. execute builds an ECI interaction spec from the program name,
 * transaction name and commarea length. It then gets a connection and an interaction from the
 * factory and lets the connector write the input record and fill the output record. A
 * ResourceException is logged and rethrown as IntegrationException. The interaction and then the
 * connection are closed in the finally block, whether the call succeeded or not.
 */
package br.com.ixvatia.bsad.component.ctggateway;

import br.com.ixvatia.bsad.exception.IntegrationException;
import br.com.ixvatia.bsad.jndi.ServiceLocator;

import com.ibm.connector2.cics.ECIInteractionSpec;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.Interaction;

import org.apache.log4j.Logger;

public class CTGJavaGateway {

    private static Logger logger = Logger.getLogger(CTGJavaGateway.class);

    /**
     * Used by the no-argument constructor and the locator-only constructor when no JNDI name is
     * given.
     */
    public static final String DEFAULT_EIS_JNDI_REF_NAME = "java:comp/env/eis/CICSConnectionFactoryRef";

    private String resourceAdapterJNDIName;
    private ServiceLocator serviceLocator;

    public CTGJavaGateway() throws IntegrationException {
        this.resourceAdapterJNDIName = DEFAULT_EIS_JNDI_REF_NAME;
        this.serviceLocator = new ServiceLocator();
    }

    public CTGJavaGateway(String pResourceAdapterJNDIName) throws IntegrationException {
        this.resourceAdapterJNDIName = pResourceAdapterJNDIName;
        this.serviceLocator = new ServiceLocator();
    }

    public CTGJavaGateway(String pResourceAdapterJNDIName, ServiceLocator pServiceLocator) throws IntegrationException {
        this.resourceAdapterJNDIName = pResourceAdapterJNDIName;
        this.serviceLocator = pServiceLocator;
    }

    public CTGJavaGateway(ServiceLocator pServiceLocator) throws IntegrationException {
        this.resourceAdapterJNDIName = DEFAULT_EIS_JNDI_REF_NAME;
        this.serviceLocator = pServiceLocator;
    }
    
    /**
     * commonAreaSize is set as the commarea length on the spec, separate from the byte count of
     * inRecord. The call blocks until the reply has been read into outRecord.
     */
    public void execute(CTGInputRecord inRecord, CTGOutputRecord outRecord, int commonAreaSize, String programName, String transactionName)
            throws IntegrationException {
                
        Connection eciConnection = null;
        Interaction eciInteraction = null;
        
        try {
	                
	            ECIInteractionSpec interactionSpec = new ECIInteractionSpec();
	            interactionSpec.setInteractionVerb(ECIInteractionSpec.SYNC_SEND_RECEIVE);
	            interactionSpec.setFunctionName(programName);
	            interactionSpec.setTPNName(transactionName);
	            interactionSpec.setCommareaLength(commonAreaSize);
	
	            // The factory is looked up on every execute call, using the JNDI name fixed when
	            // this gateway was built.
	            ConnectionFactory connectionFactory = serviceLocator.getCCIConnectionFactory(this.resourceAdapterJNDIName);
	
	            eciConnection = connectionFactory.getConnection();
	            eciInteraction = eciConnection.createInteraction();
	            eciInteraction.execute(interactionSpec, inRecord, outRecord);
        
        } catch(ResourceException re) {
            logger.fatal(re);
            throw new IntegrationException(re);
        } finally {
            // The interaction is closed before its connection. Either one may still be null if the
            // lookup or getConnection failed, and closeResource skips nulls.
            closeResource(eciInteraction);
            closeResource(eciConnection);
        }
    }
     
    /**
     * Any Throwable from close is logged, not thrown, so a close failure never replaces the result
     * or exception of execute. Setting the parameter to null changes only the local copy.
     */
    private void closeResource(Connection connection){
        try{
            if (connection != null) {
                connection.close();
                connection = null;
            }
        } catch (Throwable thr) {
            logger.fatal(thr);
        }
    }
    
    private void closeResource(Interaction interaction){
        try{
            if (interaction != null) {
                interaction.close();
                interaction = null;
            }
        } catch (Throwable thr) {
            logger.fatal(thr);
        }
    }
}
