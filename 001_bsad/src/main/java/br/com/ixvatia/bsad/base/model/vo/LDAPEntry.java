/*
 * Holds one person's directory attributes as eight independent string properties. Each has a plain
 * getter and setter that store and return the reference unchanged. No value is validated, trimmed
 * or defaulted, so any attribute never set reads back as null.
 */
package br.com.ixvatia.bsad.base.model.vo;

import br.com.ixvatia.bsad.pattern.j2ee.ValueObjectDesignPattern;

/**
 * <code>LDAPEntry</code> - dados de uma pessoa lida do diretorio LDAP pelo LdapUtil
 */
public class LDAPEntry implements ValueObjectDesignPattern {

	/** Nome (displayName) */
	private String nome;

	/** E-mail (mail) */
	private String email;

	/** CPF (cPF) */
	private String cpf;

	/** Matricula (matricula) */
	private String matricula;

	/** Login (cn) */
	private String login;

	/** Departamento (department) */
	private String departamento;

	/** Empresa (company) */
	private String empresa;

	/** Codigo da sucursal (codSucursal) */
	private String codigoSucursal;

	public String getNome() {
		return nome;
	}

	public void setNome(String pNome) {
		nome = pNome;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String pEmail) {
		email = pEmail;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String pCpf) {
		cpf = pCpf;
	}

	public String getMatricula() {
		return matricula;
	}

	public void setMatricula(String pMatricula) {
		matricula = pMatricula;
	}

	public String getLogin() {
		return login;
	}

	/**
	 * The login is kept exactly as given, with no case folding or trimming, so any comparison of
	 * logins is up to the caller.
	 */
	public void setLogin(String pLogin) {
		login = pLogin;
	}

	public String getDepartamento() {
		return departamento;
	}

	public void setDepartamento(String pDepartamento) {
		departamento = pDepartamento;
	}

	public String getEmpresa() {
		return empresa;
	}

	public void setEmpresa(String pEmpresa) {
		empresa = pEmpresa;
	}

	public String getCodigoSucursal() {
		return codigoSucursal;
	}

	public void setCodigoSucursal(String pCodigoSucursal) {
		codigoSucursal = pCodigoSucursal;
	}
}
