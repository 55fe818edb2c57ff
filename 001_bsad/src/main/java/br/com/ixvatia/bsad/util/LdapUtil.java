/*
 * Queries an LDAP directory through JNDI and maps each hit to an LDAPEntry. The constructor binds
 * with simple authentication and sets a subtree search scope. pesquisar runs any filter from the
 * context's base, and recuperarTodos and recuperarPorMatricula feed it fixed filters. The context
 * and search controls are instance state that the setters can replace between calls.
 */
package br.com.ixvatia.bsad.util;

import br.com.ixvatia.bsad.base.model.vo.LDAPEntry;
import br.com.ixvatia.bsad.exception.IntegrationException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class LdapUtil {

	
	private DirContext dirContext;
	private SearchControls controls;
	
	public SearchControls getControls() {
		return controls;
	}

	public void setControls(SearchControls controls) {
		this.controls = controls;
	}

	public DirContext getDirContext() {
		return dirContext;
	}

	public void setDirContext(DirContext dirContext) {
		this.dirContext = dirContext;
	}

	/**
	 * Filter for every person entry that has any sAMAccountName.
	 */
	public final static String LDAP_QUERY_RECUPERAR_TODOS = "(&((objectclass=person)(sAMAccountName=*)))";

	/**
	 * MessageFormat template; {0} is replaced by the escaped login value.
	 */
	public final static String LDAP_QUERY_RECUPERAR_POR_MATRICULA = "(&((objectclass=user)(sAMAccountName={0})))";

	public LdapUtil(String providerUrl, String securityPrincipal, String securityCredencial) throws IntegrationException {
		Hashtable<String, String> env = new Hashtable<String, String>();

		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, new StringBuffer(). append("ldap://").append(providerUrl).toString());
		env.put(Context.SECURITY_AUTHENTICATION, "simple");
		env.put(Context.SECURITY_PRINCIPAL, securityPrincipal);
		env.put(Context.SECURITY_CREDENTIALS, securityCredencial);
		
		try {
			this.dirContext = new InitialDirContext(env);
		} catch (NamingException e) {
			throw new IntegrationException(e);
		}
		this.controls = new SearchControls();
		this.controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
	}

	public List pesquisar(String query) throws IntegrationException {
		if (StringUtil.isEmpty(query)) {
			throw new IntegrationException("O argumento query não pode ser nulo ou vazio.");
		}

		List lista = new ArrayList();

		try {
			// The empty name searches relative to the context's root and uses whatever controls
			// are set at call time.
			NamingEnumeration resultados = this.dirContext.search("", query, this.controls);
			SearchResult searchResult = null;
			LDAPEntry pessoa = null;
			while (resultados.hasMoreElements()) {
				searchResult = (SearchResult) resultados.next();

				// Results without attributes are skipped; a result with an empty attribute set
				// still gets here, and popularVO then yields null, which is added to the list.
				if (searchResult != null && searchResult.getAttributes() != null) {
					pessoa = this.popularVO(searchResult);
					lista.add(pessoa);
				}
			}
		} catch (NamingException e) {
			throw new IntegrationException(e);
		}

		return lista;
	}

	public List recuperarTodos() throws IntegrationException {
		return this.pesquisar(LDAP_QUERY_RECUPERAR_TODOS);
	}

	/**
	 * Returns the entry only when the filter matches exactly one result; zero or several matches
	 * give null.
	 */
	public LDAPEntry recuperarPorMatricula(String matricula) throws IntegrationException {
		if (StringUtil.isEmpty(matricula)) {
			throw new IntegrationException("O argumento matricula não pode ser nulo ou vazio.");
		}

		LDAPEntry registro = null;
		// Escaping before substitution keeps characters like '*' or ')' in the value from changing
		// the filter's structure.
		String query = StringUtil.getString(LDAP_QUERY_RECUPERAR_POR_MATRICULA, new String[] { escapeFilterValue(matricula) });

		List resultado = this.pesquisar(query);

		if (resultado != null && resultado.size() == 1) {
			registro = (LDAPEntry) resultado.get(0);
		}

		return registro;
	}

	// Escapes LDAP filter special characters (RFC 4515) in a user-supplied value.
	private static String escapeFilterValue(String value) {
		// Each special character becomes a backslash plus its two-digit hex code, so "a*b" becomes
		// "a\2ab"; other characters pass unchanged.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\':
				sb.append("\\5c");
				break;
			case '*':
				sb.append("\\2a");
				break;
			case '(':
				sb.append("\\28");
				break;
			case ')':
				sb.append("\\29");
				break;
			case '\0':
				sb.append("\\00");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private LDAPEntry popularVO(SearchResult searchResult) throws NamingException {
		LDAPEntry colaborador = null;

		Attributes attributes = searchResult.getAttributes();
		// Maps fixed attribute names onto the entry; any absent attribute leaves its field null.
		if (attributes != null && attributes.size() > 0) {
			colaborador = new LDAPEntry();
			colaborador.setNome(this.getString("displayName", attributes));
			colaborador.setEmail(this.getString("mail", attributes));
			colaborador.setCpf(this.getString("cPF", attributes));
			colaborador.setMatricula(this.getString("matricula", attributes));
			colaborador.setLogin(this.getString("cn", attributes));
			colaborador.setDepartamento(this.getString("department", attributes));
			colaborador.setEmpresa(this.getString("company", attributes));
			colaborador.setCodigoSucursal(this.getString("codSucursal", attributes));
		}

		return colaborador;
	}

	private String getString(String campo, Attributes attributes) {
		String valor = null;

		if (attributes != null) {
			Attribute attribute = attributes.get(campo);

			// Only the first value of a multi-valued attribute is read; a NamingException is
			// printed and null is returned.
			if (attribute != null && attribute.size() > 0) {
				try {
					Object obj = attribute.get();
					valor = obj.toString();
				} catch (NamingException e) {
					e.printStackTrace();
				}
			}
		}

		return valor;
	}
}
