package br.com.ixvatia.bsad.framework.core.jdbc;

import javax.annotation.PostConstruct;
import javax.sql.DataSource;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.util.Assert;

/**
 * DAO baseado em Jdbc usando a versão com parâmetro nomeado do Spring Jdbc Tamplate.
 * @classification support
 */
public abstract class JdbcDao {

	protected NamedParameterJdbcTemplate jdbcTemplate;

	/**
	 * Método para inicializar a classe JdbcDao. Este método
	 * é anotado com @PostConstruct para instanciar o
	 * {@link NamedParameterJdbcTemplate} e passar o datasource.
	 */
	@PostConstruct
	public void setup() {
		// Called by the container after injection, so the subclass must be able to return its
		// datasource by then.
		DataSource dataSource = getDataSource();

		// A null datasource fails initialization with IllegalArgumentException.
		Assert.notNull(dataSource, "O datasource é obrigatório");

		// The template is built once here; until setup runs, jdbcTemplate is null.
		setJdbcTemplate(new NamedParameterJdbcTemplate(dataSource));
	}

	/**
	 * Subclasses devem implementar este método para configurar
	 * o datasource que será injetado em
	 * um objeto NamedParameterJdbcTemplate {@link NamedParameterJdbcTemplate}.
	 *
	 * @return DataSource
	 */
	public abstract DataSource getDataSource();

	/**
	 * Retorna o NamedParameterJdbcTemplate.
	 * @return NamedParameterJdbcTemplate
	 */
	public NamedParameterJdbcTemplate getJdbcTemplate() {
		return this.jdbcTemplate;
	}

	/**
	 * Configura o JdbcTemplate.
	 * @param jdbcTemplate
	 */
	public void setJdbcTemplate(NamedParameterJdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

}
