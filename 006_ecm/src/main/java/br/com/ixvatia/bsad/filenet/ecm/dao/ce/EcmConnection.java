package br.com.ixvatia.bsad.filenet.ecm.dao.ce;

import com.filenet.api.core.Connection;
import com.filenet.api.core.Factory;
import com.filenet.api.util.UserContext;

import java.io.Serializable;

import javax.security.auth.Subject;

/**
 * The Class EcmConnection.
 */
public class EcmConnection implements Serializable {

    /** Atributo serialVersionUID. */
    private static final long serialVersionUID = 3896021826447067018L;

    /** The connection. */
    private Connection connection;

    /**
     * Constroi um novo conexao do EcmP8CEV5.
     */
    public EcmConnection() {
        super();
    }

    /**
     * Instantiates a new EcmConnection.
     *
     * @param uri the uri
     */
    public EcmConnection(String uri) {
        super();
        // The no-argument constructor leaves the connection null until setConnection is called.
        // Callers such as EcmDomain depend on it being set.
        this.connection = Factory.Connection.getConnection(uri);
    }

    /**
     * Instantiates a new EcmConnection.
     *
     * @param uri o
     * @param username o
     * @param password o
     */
    public EcmConnection(String uri, String username, String password) {
        this(uri);
        // Passing a null JAAS stanza selects the default login configuration.
        Subject subject = UserContext.createSubject(connection, username, password, null);
        // The subject is pushed onto the current thread's UserContext, so later calls from this
        // thread run as this user; other threads are not affected.
        UserContext.get().pushSubject(subject);
    }

    /**
     * Retorna uma conexão nativa do IBM FileNet P8 CE.
     *
     * @return The connection.
     */
    public Connection getNativeConnection() {
        return connection;
    }

    /**
     * Informa a conexão será usada pelo API.
     *
     * @param connection The connection to set.
     */
    protected void setConnection(Connection connection) {
        this.connection = connection;
    }
}
