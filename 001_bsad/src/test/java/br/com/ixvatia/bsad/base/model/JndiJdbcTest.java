/*
 * Runs ServiceLocator, DataAccessObjectBase and DataAccessObjectAdapter against an in-memory JNDI
 * context holding an H2 DataSource and a few simple bindings, all set up once before the tests.
 * Logging for the jdbc package is raised to debug and captured in a StringWriter. This lets the
 * SQL test check the messages the verbose wrappers wrote. All tests share the one database and
 * context.
 */
package br.com.ixvatia.bsad.base.model;

import static org.junit.Assert.*;

import br.com.ixvatia.bsad.adapter.dao.DataAccessObjectAdapter;
import br.com.ixvatia.bsad.jdbc.VerboseConnection;
import br.com.ixvatia.bsad.jndi.ServiceLocator;
import br.com.ixvatia.bsad.jndi.ServiceLocatorException;

import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Properties;

import javax.mail.Session;
import javax.naming.NamingException;
import javax.resource.cci.ConnectionFactory;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

/**
 * ServiceLocator, DataAccessObjectBase and DataAccessObjectAdapter against a JNDI context holding an H2 DataSource.
 */
public class JndiJdbcTest {

	private static SimpleNamingContextBuilder builder;
	private static JdbcDataSource dataSource;
	/**
	 * This collects the jdbc package's debug messages for the whole class and is never cleared, so
	 * the assertions look for substrings.
	 */
	private static final StringWriter LOG = new StringWriter();

	@BeforeClass
	public static void bind() throws Exception {
		dataSource = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
		// so its data outlives any single connection.
		dataSource.setURL("jdbc:h2:mem:bsad;DB_CLOSE_DELAY=-1");
		Properties mail = new Properties();
		mail.put("mail.smtp.host", "127.0.0.1");
		// This installs an empty context as the JVM-wide initial context factory, so any new
		// InitialContext in the code under test sees these bindings.
		builder = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
		// Both DAO classes get the same DataSource under their default names. The lookup of
		// java:comp/env/jdbc/dsApplication passes only if one of these constants is that name.
		builder.bind(DataAccessObjectBase.DEFAULT_DATASOURCE_JNDI_REF_NAME, dataSource);
		builder.bind(DataAccessObjectAdapter.DEFAULT_DATASOURCE_JNDI_REF_NAME, dataSource);
		// A proxy whose every method returns null stands in the context, and the test checks only
		// its type.
		builder.bind("java:comp/env/eis/cics", Proxy.newProxyInstance(JndiJdbcTest.class.getClassLoader(),
				new Class[] { ConnectionFactory.class }, (p, m, a) -> null));
		builder.bind("java:comp/env/mail/Session", Session.getInstance(mail));
		builder.bind("java:comp/env/app/nome", "bsad");
		builder.bind("java:comp/env/app/ativo", Boolean.TRUE);
		builder.bind("java:comp/env/app/url", new URL("http://127.0.0.1/"));
		Logger jdbc = Logger.getLogger("br.com.ixvatia.bsad.jdbc");
		jdbc.setLevel(Level.DEBUG);
		// %m%n keeps just the message text, so the assertions match the wrappers' formatted lines
		// exactly.
		jdbc.addAppender(new WriterAppender(new PatternLayout("%m%n"), LOG));
	}

	@AfterClass
	public static void unbind() {
		// other tests (LDAP) need the JDK's own context factories again
		builder.deactivate();
		Logger.getLogger("br.com.ixvatia.bsad.jdbc").removeAllAppenders();
	}

	@Test
	public void serviceLocatorLooksUpEachKind() throws Exception {
		ServiceLocator locator = new ServiceLocator();
		assertSame(dataSource, locator.getDataSource("java:comp/env/jdbc/dsApplication"));
		assertTrue(locator.getCCIConnectionFactory("java:comp/env/eis/cics") instanceof ConnectionFactory);
		Session session = locator.getMailSession("java:comp/env/mail/Session");
		assertEquals("127.0.0.1", session.getProperty("mail.smtp.host"));
		assertEquals("bsad", locator.getString("java:comp/env/app/nome"));
		assertTrue(locator.getBoolean("java:comp/env/app/ativo"));
		assertEquals("127.0.0.1", locator.getUrl("java:comp/env/app/url").getHost());
		try {
			locator.getDataSource("java:comp/env/jdbc/inexistente");
			fail();
		} catch (ServiceLocatorException e) {
			assertTrue(e.getRootCause() instanceof NamingException);
		}
		try {
			// The name holds a Boolean, so getString must fail, with the cast failure as root
			// cause.
			locator.getString("java:comp/env/app/ativo");
			fail();
		} catch (ServiceLocatorException e) {
			assertTrue(e.getRootCause() instanceof ClassCastException);
		}
	}

	@Test
	public void daoBaseRunsSqlThroughVerboseWrappers() throws Exception {
		DataAccessObjectBase dao = new DataAccessObjectBase();
		Connection con = dao.getConnection();
		assertTrue(con instanceof VerboseConnection);
		Statement st = con.createStatement();
		st.executeUpdate("create table pessoa (id int primary key, nome varchar(40), valor decimal(10,2))");
		dao.closeStatement(st);

		PreparedStatement ps = con.prepareStatement("insert into pessoa values (?, ?, ?)");
		ps.setInt(1, 1);
		ps.setString(2, "Ana");
		ps.setBigDecimal(3, new BigDecimal("12.34"));
		assertEquals(1, ps.executeUpdate());
		dao.closeStatement(ps);

		// The '?' inside the quoted literal is not a parameter. Only one setter is called, and the
		// log assertion expects that '?' left untouched.
		ps = con.prepareStatement("select nome, valor from pessoa where id = ? and nome <> '?'");
		ps.setLong(1, 1L);
		ResultSet rs = ps.executeQuery();
		assertTrue(rs.next());
		assertEquals("Ana", rs.getString(1));
		assertEquals(new BigDecimal("12.34"), rs.getBigDecimal(2));
		dao.closeResultSet(rs);
		dao.closeStatement(ps);

		CallableStatement cs = con.prepareCall("{? = call abs(?)}");
		cs.registerOutParameter(1, Types.DECIMAL);
		cs.setBigDecimal(2, new BigDecimal("-2.5"));
		cs.execute();
		assertEquals(new BigDecimal("2.5"), cs.getBigDecimal(1));
		// compareTo ignores scale, so this holds whatever scale the scaled read returns.
		assertEquals(0, new BigDecimal("2.5").compareTo(cs.getBigDecimal(1, 1)));
		dao.closeStatement(cs);

		con.createStatement().execute("create schema outro");
		// H2 stores unquoted identifiers in upper case, so the created schema is named OUTRO.
		con.setSchema("OUTRO");
		assertEquals("OUTRO", con.getSchema());
		con.setSchema("PUBLIC");

		dao.closeConnection(con);
		// closeConnection must close the underlying driver connection, which is checked through
		// the wrapper.
		assertTrue(((VerboseConnection) con).getOriginalConnection().isClosed());

		String log = LOG.toString();
		assertTrue(log, log.contains("executeUpdate(" + "[create table pessoa"));
		assertTrue(log, log.contains("executeUpdate() sql=[ [insert into pessoa values ([1], [Ana], [12.34])] ]"));
		assertTrue(log, log.contains("executeQuery() sql=[ [select nome, valor from pessoa where id = [1] and nome <> '?'] ]"));
		// Only the tail of the call is matched, because the out parameter at index 1 is registered
		// rather than set through a setter.
		assertTrue(log, log.contains(" = call abs([-2.5])}] ]"));
	}

	@Test
	public void daoAdapterGivesPlainConnection() throws Exception {
		DataAccessObjectAdapter adapter = new DataAccessObjectAdapter();
		Connection con = adapter.createNewConnection();
		assertFalse(con instanceof VerboseConnection);
		Statement st = con.createStatement();
		ResultSet rs = st.executeQuery("select 40 + 2");
		assertTrue(rs.next());
		assertEquals(42, rs.getInt(1));
		adapter.closeResultSet(rs);
		adapter.closeStatement(st);
		adapter.closeConnection(con);
		assertTrue(con.isClosed());
		// createNewConnection(false) on the base DAO must also give an unwrapped connection.
		assertFalse(new DataAccessObjectBase().createNewConnection(false) instanceof VerboseConnection);
	}
}
