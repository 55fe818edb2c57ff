/*
 * abrirConexao keeps one connection open across DAO operations until fecharConexao force-closes
 * it.
 */
package br.com.ixvatia.bsad.component.contentmanager.dao;

import br.com.ixvatia.bsad.exception.IntegrationException;

public interface ConexaoAbertaDAO {

	public void abrirConexao() throws IntegrationException;
	
	public void fecharConexao() throws IntegrationException;
	
}
