package br.com.ixvatia.bsad.contentmanager;

import com.ibm.mm.beans.CMBConnection;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;

/**
 * Adds to the CCI connection contract access to a native CMBConnection.
 */
public interface ConnectionContentManager extends Connection {

	/**
	 * Retorna objeto connection do content manager.
	 * @return connecao de acesso ao content manager.
	 * @throws ResourceException exception lancada em caso de problema na criacao da connection.
	 */
	public CMBConnection getNativeConnection()throws ResourceException;
}
