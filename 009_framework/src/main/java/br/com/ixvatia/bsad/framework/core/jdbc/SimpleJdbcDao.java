package br.com.ixvatia.bsad.framework.core.jdbc;

import javax.annotation.PostConstruct;
import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.Assert;

/**
 * DAO baseado em Jdbc usando a versão simples do Spring Jdbc Tamplate.
 * @classification support
 */
public abstract class SimpleJdbcDao {

	protected JdbcTemplate jdbcTemplate;

	/**
	 * Método para inicializar a classe SimpleJdbcDao. Este método
	 * é anotado com @PostConstruct para instanciar o
	 * {@link JdbcTemplate} e passar o datasource.
	 */
	@PostConstruct
	public void setup() {
		// Runs after injection, so the subclass must be able to return its datasource by then.
		DataSource dataSource = getDataSource();

		// A null datasource fails initialization with IllegalArgumentException.
		Assert.notNull(dataSource, "O datasource é obrigatório");

		// The template is built once here; until setup runs, jdbcTemplate is null.
		setJdbcTemplate(new JdbcTemplate(dataSource));
	}

	/**
	 * Subclasses devem implementar este método para configurar
	 * o datasource que será injetado em
	 * um objeto JdbcTemplate {@link JdbcTemplate}.
	 *
	 * @return DataSource
	 */
	public abstract DataSource getDataSource();

	/**
	 * Retorna o JdbcTemplate.
	 * @return JdbcTemplate
	 */
	public JdbcTemplate getJdbcTemplate() {
		return this.jdbcTemplate;
	}

	/**
	 * Configura o JdbcTemplate.
	 * @param jdbcTemplate
	 */
	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

}
