/*
 * Runs the same insert-and-count sequence under two transaction setups and checks which
 * PlatformTransactionManager BsadJtaOrLocalTransactionManager produced. executa builds a fresh
 * annotation context around a given DataSource, creates the table, rolls back one insert and
 * commits another. It then returns the manager's class. The local test passes a plain H2
 * DataSource with no UserTransaction in JNDI. The JTA test first starts an Atomikos transaction
 * manager, binds it at java:comp/UserTransaction and wraps H2 as an XA resource.
 */
package br.com.ixvatia.bsad.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.ixvatia.bsad.framework.core.jdbc.JdbcDao;
import br.com.ixvatia.bsad.framework.core.jdbc.SimpleJdbcDao;
import br.com.ixvatia.bsad.framework.core.spring.BsadJtaOrLocalTransactionManager;

import com.atomikos.icatch.jta.UserTransactionManager;
import com.atomikos.jdbc.AtomikosDataSourceBean;

import java.util.Collections;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.jta.JtaTransactionManager;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * DAOs JdbcDao / SimpleJdbcDao executam SQL no H2 dentro de transações do
 * BsadJtaOrLocalTransactionManager: local (sem UserTransaction no JNDI) e JTA (Atomikos).
 */
public class JdbcTransactionTest {

	/**
	 * DAO whose base JdbcDao gets its DataSource through the overridden getDataSource, which
	 * returns the one autowired from the context.
	 */
	public static class ClienteDao extends JdbcDao {
		@Autowired
		private DataSource dataSource;

		@Override
		public DataSource getDataSource() {
			return dataSource;
		}

		public void insere(String nome) {
			// The base class's jdbcTemplate takes named parameters: :nome is filled from the
			// single-entry map.
			jdbcTemplate.update("insert into cliente (nome) values (:nome)", Collections.singletonMap("nome", nome));
		}
	}

	public static class ContagemDao extends SimpleJdbcDao {
		@Autowired
		private DataSource dataSource;

		@Override
		public DataSource getDataSource() {
			return dataSource;
		}

		public int conta() {
			// Reads the row count through SimpleJdbcDao's template; used to see whether an insert
			// was rolled back or committed.
			return jdbcTemplate.queryForObject("select count(*) from cliente", Integer.class);
		}
	}

	/**
	 * Returns the class of the transaction manager the context created, so each test can assert
	 * local versus JTA. Throws AssertionError if rollback or commit does not behave as expected.
	 */
	private static Class<?> executa(DataSource dataSource) {
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
		// Registered before refresh so the autowired DataSource fields and the transaction manager
		// setup can find it.
		context.getBeanFactory().registerSingleton("dataSource", dataSource);
		context.register(BsadJtaOrLocalTransactionManager.class, ClienteDao.class, ContagemDao.class);
		context.refresh();
		try {
			final ClienteDao clientes = context.getBean(ClienteDao.class);
			ContagemDao contagem = context.getBean(ContagemDao.class);
			// The table is created outside any TransactionTemplate call, so neither transaction
			// below can undo it.
			contagem.getJdbcTemplate().execute("create table cliente (nome varchar(20))");
			PlatformTransactionManager transactionManager = context.getBean(PlatformTransactionManager.class);
			TransactionTemplate transacao = new TransactionTemplate(transactionManager);
			// The insert runs, but setRollbackOnly makes the template roll back instead of
			// committing.
			transacao.execute(new TransactionCallbackWithoutResult() {
				@Override
				protected void doInTransactionWithoutResult(TransactionStatus status) {
					clientes.insere("desfeito");
					status.setRollbackOnly();
				}
			});
			// Zero rows prove the rolled-back insert is gone.
			assertEquals(0, contagem.conta());
			transacao.execute(new TransactionCallbackWithoutResult() {
				@Override
				protected void doInTransactionWithoutResult(TransactionStatus status) {
					clientes.insere("Ana");
				}
			});
			// Exactly one row, "Ana", from the committed transaction.
			assertEquals(1, contagem.conta());
			return transactionManager.getClass();
		} finally {
			// Closing the context in finally releases its beans even when an assertion fails.
			context.close();
		}
	}

	@Test
	public void transacaoLocal() {
		// a API JTA está no classpath, mas sem UserTransaction: gerenciador local
		assertEquals(DataSourceTransactionManager.class, executa(new DriverManagerDataSource("jdbc:h2:mem:local;DB_CLOSE_DELAY=-1")));
	}

	@Test
	public void transacaoJta() throws Exception {
		// Both properties must be set before init so Atomikos writes its files under
		// target/atomikos.
		System.setProperty("com.atomikos.icatch.log_base_dir", "target/atomikos");
		System.setProperty("com.atomikos.icatch.output_dir", "target/atomikos");
		UserTransactionManager jta = new UserTransactionManager();
		jta.init();
		AtomikosDataSourceBean dataSource = new AtomikosDataSourceBean();
		dataSource.setUniqueResourceName("h2");
		dataSource.setXaDataSourceClassName("org.h2.jdbcx.JdbcDataSource");
		Properties xa = new Properties();
		// A separate in-memory database, "jta", so its cliente table does not clash with the local
		// test's.
		xa.setProperty("URL", "jdbc:h2:mem:jta;DB_CLOSE_DELAY=-1");
		dataSource.setXaProperties(xa);
		SimpleNamingContextBuilder.emptyActivatedContextBuilder();
		InitialContext jndi = new InitialContext();
		// Must be bound before executa builds the context, so the manager can find a
		// UserTransaction and choose JTA.
		jndi.bind("java:comp/UserTransaction", jta);
		try {
			assertTrue(JtaTransactionManager.class.isAssignableFrom(executa(dataSource)));
		} finally {
			// Cleanup runs in reverse order of setup: unbind the name, close the XA DataSource,
			// then close the transaction manager.
			jndi.unbind("java:comp/UserTransaction");
			dataSource.close();
			jta.close();
		}
	}
}
