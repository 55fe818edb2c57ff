package br.com.ixvatia.bsad.framework.web.support.jsf;

import br.com.ixvatia.bsad.framework.core.exception.BusinessException;
import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;
import br.com.ixvatia.bsad.framework.core.message.Message;

import java.io.Serializable;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

/**
 *
 * Classe que faz as referências a controllers JSF, possuindo uma centralização
 * de diversas operações comuns a todos os controllers JSF do projeto.
 *
 */
public class BaseController implements Serializable {

	private static final long serialVersionUID = 1613895669592078353L;

	protected void sucesso(String mensagem, Object... parametros) {
		adicionarMensagem(FacesMessage.SEVERITY_INFO, Messages.resolve(mensagem, parametros));
	}

	protected void erro(final IntegrationException exception) {
		// With no messages attached, the exception's own text is shown unresolved. Otherwise only
		// the resolved messages are shown.
		if (exception.getMessages() == null || exception.getMessages().isEmpty()) {
			adicionarMensagem(FacesMessage.SEVERITY_ERROR, exception.getMessage());
		} else {
			for (Message message : exception.getMessages()) {
				adicionarMensagem(FacesMessage.SEVERITY_ERROR, Messages.resolve(message));
			}
		}
	}

	protected void erro(BusinessException exception) {
		// Follows the same rule as the IntegrationException overload.
		if (null == exception.getMessages() || exception.getMessages().isEmpty()) {
			adicionarMensagem(FacesMessage.SEVERITY_ERROR, exception.getMessage());
		} else {
			for (Message message : exception.getMessages()) {
				adicionarMensagem(FacesMessage.SEVERITY_ERROR, Messages.resolve(message));
			}
		}
	}

	private void adicionarMensagem(final FacesMessage.Severity severidade, final String mensagem) {
		// Adds a global message (no client id) with the given severity: INFO for sucesso, ERROR for
		// erro. It needs a current FacesContext, so it works only inside a JSF request.
		FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(severidade, mensagem, null));
	}

}
