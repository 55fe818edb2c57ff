/*
 * Runs JdbcDatabasePopulator twice against one in-memory H2 database. The first run has no scripts
 * added; the second adds one INSERT script.
 */
package br.com.ixvatia.bsad.framework.test.jdbc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.SimpleDriverDataSource;

public class JdbcDatabasePopulatorTest {

	@Test
	public void executaScriptPadraoEDepoisOsInformados() {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive when a connection closes, so each
		// new connection opened by SimpleDriverDataSource sees the same tables.
		SimpleDriverDataSource dataSource = new SimpleDriverDataSource(new org.h2.Driver(), "jdbc:h2:mem:populator;DB_CLOSE_DELAY=-1");
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);

		// META-INF/database/default.sql: o comando com erro é ignorado e os demais executados
		new JdbcDatabasePopulator().populate(dataSource);
		assertEquals("Ana,Bruno", jdbc.queryForObject("SELECT LISTAGG(nome, ',') WITHIN GROUP (ORDER BY id) FROM cliente", String.class));

		JdbcDatabasePopulator populator = new JdbcDatabasePopulator();
		populator.addScript(new ByteArrayResource("INSERT INTO cliente VALUES (3, 'Carla');".getBytes()));
		populator.populate(dataSource);
		// The count is 3: Ana and Bruno from the first run plus Carla from the added script.
		assertEquals(Integer.valueOf(3), jdbc.queryForObject("SELECT COUNT(*) FROM cliente", Integer.class));
	}
}
