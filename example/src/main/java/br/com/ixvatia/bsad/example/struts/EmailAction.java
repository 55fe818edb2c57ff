package br.com.ixvatia.bsad.example.struts;

import br.com.ixvatia.bsad.framework.core.mail.MailComposerProvider;

import com.opensymphony.xwork2.ActionSupport;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Envia um e-mail pelo MailComposerProvider do framework (para, assunto e texto do request); no
 * exemplo ele vai para a caixa do mock-javamail do destinatário, que dumpMailbox lista.
 */
public class EmailAction extends ActionSupport {

	private static final long serialVersionUID = 1L;

	@Autowired
	private transient MailComposerProvider mailComposerProvider;

	private String para;

	private String assunto;

	private String texto;

	@Override
	public String execute() {
		mailComposerProvider.get().from("loja@exemplo.com").to(para).subject(assunto).bodyText(texto).send();
		return SUCCESS;
	}

	public void setPara(String para) {
		this.para = para;
	}

	public void setAssunto(String assunto) {
		this.assunto = assunto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}
}
