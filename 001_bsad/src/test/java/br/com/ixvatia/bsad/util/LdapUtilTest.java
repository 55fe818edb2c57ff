/*
 * Starts one in-memory LDAP directory for the class and checks LdapUtil against it. The directory
 * is seeded with a domain root, two person/user entries and a device. The tests cover listing,
 * lookup by registration number with each directory attribute mapped to an LDAPEntry getter, and a
 * failed bind. The static server is shared by both tests and shut down after the last one.
 */
package br.com.ixvatia.bsad.util;

import static org.junit.Assert.*;

import br.com.ixvatia.bsad.base.model.vo.LDAPEntry;
import br.com.ixvatia.bsad.exception.IntegrationException;

import java.net.InetAddress;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

/**
 * LdapUtil against an in-memory directory holding Active Directory style users.
 */
public class LdapUtilTest {

	private static InMemoryDirectoryServer server;

	@BeforeClass
	public static void startDirectory() throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=ixvatia,dc=com,dc=br");
		// Port 0 lets the system pick a free port, which is read back through getListenPort.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), 0, null));
		config.addAdditionalBindCredentials("cn=admin", "segredo");
		// With no schema, entries may carry attributes such as cPF, matricula and codSucursal that
		// no standard schema defines.
		config.setSchema(null);
		server = new InMemoryDirectoryServer(config);
		server.add("dn: dc=ixvatia,dc=com,dc=br", "objectClass: domain", "dc: ixvatia");
		server.add("dn: cn=maria,dc=ixvatia,dc=com,dc=br", "objectClass: person", "objectClass: user", "cn: maria",
				"sAMAccountName: 12345", "displayName: Maria Souza", "mail: maria@ixvatia.com.br", "cPF: 12345678901",
				"matricula: 12345", "department: TI", "company: Ixvatia", "codSucursal: 01");
		server.add("dn: cn=joao,dc=ixvatia,dc=com,dc=br", "objectClass: person", "objectClass: user", "cn: joao",
				"sAMAccountName: 67890", "displayName: Joao Lima");
		server.add("dn: cn=impressora,dc=ixvatia,dc=com,dc=br", "objectClass: device", "cn: impressora");
		server.startListening();
	}

	@AfterClass
	public static void stopDirectory() {
		server.shutDown(true);
	}

	@Test
	public void searchesDirectory() throws Exception {
		LdapUtil ldap = new LdapUtil("127.0.0.1:" + server.getListenPort(), "cn=admin", "segredo");
		List todos = ldap.recuperarTodos();
		// Only the two user entries are listed; the domain root and the device are left out.
		assertEquals(2, todos.size());

		LDAPEntry maria = ldap.recuperarPorMatricula("12345");
		assertEquals("Maria Souza", maria.getNome());
		assertEquals("maria@ixvatia.com.br", maria.getEmail());
		assertEquals("12345678901", maria.getCpf());
		assertEquals("12345", maria.getMatricula());
		// The login comes from cn, not from sAMAccountName, which holds the same number as
		// matricula.
		assertEquals("maria", maria.getLogin());
		assertEquals("TI", maria.getDepartamento());
		assertEquals("Ixvatia", maria.getEmpresa());
		assertEquals("01", maria.getCodigoSucursal());

		// A wildcard value and an unmatched number both give null rather than an exception.
		assertNull(ldap.recuperarPorMatricula("*"));
		assertNull(ldap.recuperarPorMatricula("00000"));
	}

	@Test(expected = IntegrationException.class)
	public void wrongPasswordFails() throws Exception {
		// The constructor binds at once, so a wrong password fails right here, as an
		// IntegrationException.
		new LdapUtil("127.0.0.1:" + server.getListenPort(), "cn=admin", "errada");
	}
}
