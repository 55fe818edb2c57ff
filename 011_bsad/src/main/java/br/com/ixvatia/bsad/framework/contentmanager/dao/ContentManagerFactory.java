package br.com.ixvatia.bsad.framework.contentmanager.dao;

import br.com.ixvatia.bsad.framework.contentmanager.metadata.ContentMetadataExtractor;

import javax.resource.cci.ConnectionFactory;

/**
 * Way in to the package-private ContentManagerDAOImpl, as the component side's factory gives its
 * DAO. Each call builds a new DAO on the given connector factory and metadata extractor.
 */
public enum ContentManagerFactory {

	INSTANCE;

	public ContentManagerDAO getContentManagerDAO(ConnectionFactory connectionFactory, ContentMetadataExtractor metadataExtractor) {
		return new ContentManagerDAOImpl(connectionFactory, metadataExtractor);
	}

}
