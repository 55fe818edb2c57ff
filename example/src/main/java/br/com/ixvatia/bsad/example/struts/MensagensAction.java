package br.com.ixvatia.bsad.example.struts;

import com.opensymphony.xwork2.ActionSupport;

/**
 * salvar: grava mensagem e erro e redireciona para mensagens, que os mostra uma vez.
 */
public class MensagensAction extends ActionSupport {

	private static final long serialVersionUID = 1L;

	public String salvar() {
		addActionMessage("Pedido salvo");
		addActionError("Estoque baixo");
		return SUCCESS;
	}
}
