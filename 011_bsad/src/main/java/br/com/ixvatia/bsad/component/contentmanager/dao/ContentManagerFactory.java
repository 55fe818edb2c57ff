package br.com.ixvatia.bsad.component.contentmanager.dao;

/**
 * Garanti o acesso ao acesso ás fabricas de DAO's para manipulção das informações
 * do dispositivo de conteúdo.
 */
public enum ContentManagerFactory {

	/**
	 * Single shared factory; each call builds a new DAO, so held-open connections are never shared
	 * between DAOs.
	 */
	INSTANCE;
	
	/**
	 * Gera uma nova instancia do DAO que manipula conexão com o repositório
	 * @return
	 */
	public ContentManagerDAO getContentManagerDAO() {
		// Uses the default JNDI name.
		return new ContentManagerDAOImpl();
	}
	
	/**
	 * Gera uma nova instancia do DAO que manipula conexão com o repositório
	 * @param _urlJNDI
	 * @return
	 */
	public ContentManagerDAO getContentManagerDAO(String _urlJNDI) {
		return new ContentManagerDAOImpl(_urlJNDI);
	}
	
}
