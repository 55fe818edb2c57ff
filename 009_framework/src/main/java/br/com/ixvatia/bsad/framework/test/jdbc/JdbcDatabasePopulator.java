/*
 * Fills a test database by running SQL scripts through Spring's ResourceDatabasePopulator. The
 * constructor sets continue-on-error, and populate(DataSource) adds a default classpath script
 * when none were added, runs the scripts on a fresh connection, wraps SQLException in
 * IntegrationException and closes the connection.
 */
package br.com.ixvatia.bsad.framework.test.jdbc;

import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.jdbc.support.JdbcUtils;

/**
 * Classe para inicializar o banco de dados para os testes.
 *
 */
public class JdbcDatabasePopulator extends ResourceDatabasePopulator {

	private static final Logger LOG = LoggerFactory.getLogger(JdbcDatabasePopulator.class);

	public JdbcDatabasePopulator() {
		// Failing statements are logged and skipped instead of stopping the remaining scripts.
		setContinueOnError(true);
	}

	public void populate(DataSource datasource) {
		Connection connection = null;
		try {
			@SuppressWarnings("unchecked")
			List<Resource> scripts = (List<Resource>) PropertyAccessorFactory.forDirectFieldAccess(this).getPropertyValue("scripts");

			if (scripts.isEmpty()) {
				addScript(new ClassPathResource("META-INF/database/default.sql"));
			}
			connection = datasource.getConnection();
			populate(connection);
		} catch (SQLException e) {
			LOG.error("Erro ao inicializar o banco de dados", e);
			throw new IntegrationException(e);
		} finally {
			// closeConnection ignores null, so this also runs when getConnection threw.
			JdbcUtils.closeConnection(connection);
		}


	}

}
