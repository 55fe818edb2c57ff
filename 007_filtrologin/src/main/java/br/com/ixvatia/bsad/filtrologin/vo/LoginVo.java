/*
 * Holds a logged-in user's id, name, origin code, an opaque login object and a map of extra
 * attributes; LoginFilter treats its presence in the session as proof of login.
 */
package br.com.ixvatia.bsad.filtrologin.vo;

import java.util.HashMap;

public class LoginVo {
	public static final int ORIGEM_INTRANET = 0;
	public static final int ORIGEM_INTERNET_LU = 1;

	private String id;
	private String nome;
	/**
	 * Fixed at construction; only 0 and 1 have named meanings, and any other value makes both
	 * origin checks return false.
	 */
	private int origem;
	private Object loginObject;
	private HashMap infoAdicional = new HashMap();

	public LoginVo(int origem) {
		this.origem = origem;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean getIsIntranet() {
		return (origem == ORIGEM_INTRANET);
	}

	public boolean getIsInternetLU() {
		return (origem == ORIGEM_INTERNET_LU);
	}

	public int getOrigem() {
		return origem;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public HashMap getInfoAdicional() {
		return infoAdicional;
	}

	public Object getLoginObject() {
		return loginObject;
	}

	/**
	 * Replaces the whole map, so passing null makes getInfoAdicional return null.
	 */
	public void setInfoAdicional(HashMap infoAdicional) {
		this.infoAdicional = infoAdicional;
	}

	public void setLoginObject(Object loginObject) {
		this.loginObject = loginObject;
	}
}
