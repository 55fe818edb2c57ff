/*
 * Holds the authenticator web service's reply, which EcmApplicationConnection deserializes with
 * XStream from the ResultadoAutenticadorVO element. XStream fills each field from the child
 * element of the same name. The field types String, Boolean and Long match the types that the
 * deserializer explicitly allows. Of all these values, the login code reads only ltpaToken2.
 */
package br.com.ixvatia.bsad.filenet.ecm.dao.ce.aplicacao.vo;

import java.io.Serializable;

/**
 * Resultado da autenticação retornado pelo web service autenticador.
 */
public class AutenticadorAplicacaoVO implements Serializable {

    /** serial. */
    private static final long serialVersionUID = -6577876697814838013L;

    /** codigoResultado. */
    private String codigoResultado;

    /** autenticado. */
    private Boolean autenticado;

    /** ltpaToken2. */
    private String ltpaToken2;

    /** mensagemErro. */
    private String mensagemErro;

	/** nomeCorretor */
	private String nomeCorretor;
	
	/** uid. */
	private String uid;
	
	/** bucId. */
	private Long bucId;

	private String codigoUsuarioSaude;
	
	/** CNPJ. */
	private String cnpj;
	
	/** CPF. */
	private String cpf;
	
    
    public void setCodigoResultado(final String codigoResultado) {
        this.codigoResultado = codigoResultado;
    }

    public String getCodigoResultado() {
        return this.codigoResultado;
    }

    /**
     * A Boolean rather than a boolean, so it stays null when the reply has no autenticado element.
     */
    public Boolean getAutenticado() {
        return this.autenticado;
    }

    public void setAutenticado(final Boolean autenticado) {
        this.autenticado = autenticado;
    }


    public void setLtpaToken2(final String ltpaToken2) {
        this.ltpaToken2 = ltpaToken2;
    }

    /**
     * This token, base64 text, is the one value EcmApplicationConnection uses to log in.
     */
    public String getLtpaToken2() {
        return ltpaToken2;
    }

    public void setMensagemErro(final String mensagemErro) {
        this.mensagemErro = mensagemErro;
    }

    public String getMensagemErro() {
        return this.mensagemErro;
    }


	/**
	 * Nome do corretor.
	 */
	public String getNomeCorretor() {
		return nomeCorretor;
	}
	
    
	public void setNomeCorretor(String nomeCorretor) {
		this.nomeCorretor = nomeCorretor;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * Long is listed among the types XStream may create, so this field can be filled from the
	 * reply.
	 */
	public Long getBucId() {
		return bucId;
	}

	public void setBucId(Long bucId) {
		this.bucId = bucId;
	}

	public void setCodigoUsuarioSaude(String codigoUsuarioSaude) {
		this.codigoUsuarioSaude = codigoUsuarioSaude;
	}

	public String getCodigoUsuarioSaude() {
		return codigoUsuarioSaude;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}
	
}
