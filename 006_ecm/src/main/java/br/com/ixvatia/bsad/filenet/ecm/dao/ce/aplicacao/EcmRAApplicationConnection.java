/*
 * Authenticates to the FileNet Content Engine with credentials taken from a JCA connection
 * obtained through JNDI and pushes the resulting subject onto the UserContext. The connection
 * class must expose public no-argument getUsername and getPassword methods, which are called
 * reflectively.
 */
package br.com.ixvatia.bsad.filenet.ecm.dao.ce.aplicacao;

import br.com.ixvatia.bsad.filenet.ecm.dao.ce.EcmConnection;
import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;

import com.filenet.api.util.UserContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.security.auth.Subject;

/**
 * Conexão com o CE Filenet usando as credenciais de um Resource Adapter.
 */
@Deprecated
public class EcmRAApplicationConnection extends EcmConnection {


	/** serial. */
	private static final long serialVersionUID = 1735823195344132591L;

	/**
     * Obtém usuário e senha da conexão do Resource Adapter e autentica no CE.
     *
     * @param uri {@link String}
     */
    public EcmRAApplicationConnection(final String uri) {
	// The parent connection must exist before getNativeConnection is used further down.
	super(uri);
	try {
	    // Access Java resource:
	    Context ctx = new InitialContext();
	    ConnectionFactory connectionFactory = (ConnectionFactory) ctx.lookup("java:comp/env/eis/P8ConnectionFactoryRef");
	    // get the Connection from the pool via a connection factory
	    Connection connection = connectionFactory.getConnection();
	    // Declared outside the inner try so the values are still available after the connection is
	    // closed.
	    String username;
	    String password;
	    try {

	    // get the username
	    Method getUsername = connection.getClass().getMethod("getUsername", (Class<?>[]) null);
	    username = getUsername.invoke(connection, (Object[]) null).toString();

	    Method getPassword = connection.getClass().getMethod("getPassword", (Class<?>[]) null);
	    password = getPassword.invoke(connection, (Object[]) null).toString();
	    } finally {
	        // Closing in finally returns the connection even when a reflective call fails, and
	        // this happens before the subject is built.
	        connection.close();
	    }

	    Subject subject = UserContext.createSubject(getNativeConnection(), username, password, null);
	    UserContext.get().pushSubject(subject);
	} catch (NoSuchMethodException e) {
	    throw new IntegrationException("Nao foi possivel iniciar a conexão com o CE através do Resource Adapter.", e);
	} catch (IllegalArgumentException e) {
	    throw new IntegrationException("Nao foi possivel iniciar a conexão com o CE através do Resource Adapter.", e);
	} catch (IllegalAccessException e) {
	    throw new IntegrationException("Nao foi possivel iniciar a conexão com o CE através do Resource Adapter.", e);
	} catch (InvocationTargetException e) {
	    throw new IntegrationException("Nao foi possivel iniciar a conexão com o CE através do Resource Adapter.", e);
	} catch (NamingException e) {
	    throw new IntegrationException("Nao foi possivel iniciar a conexão com o CE através do Resource Adapter.", e);
	} catch (ResourceException e) {
	    throw new IntegrationException("Nao foi possivel iniciar a conexão com o CE através do Resource Adapter.", e);
	}
    }

}
