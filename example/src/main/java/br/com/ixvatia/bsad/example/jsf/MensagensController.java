package br.com.ixvatia.bsad.example.jsf;

import br.com.ixvatia.bsad.framework.core.exception.BusinessException;
import br.com.ixvatia.bsad.framework.core.message.Message;
import br.com.ixvatia.bsad.framework.web.support.jsf.BaseController;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;

/**
 * Controller JSF de exemplo (jsf/mensagens.xhtml): suas mensagens de sucesso e de erro são resolvidas
 * pelo arquivo bsad-mensagens do framework.
 */
@ManagedBean
@RequestScoped
public class MensagensController extends BaseController {

	private static final long serialVersionUID = 1L;

	private String registro;

	public void salvar() {
		if (registro == null || registro.isEmpty()) {
			erro(new BusinessException(new Message("bsad.erro.negocio", "informe o registro")));
		} else {
			sucesso("bsad.sucesso.registro", registro);
		}
	}

	public String getRegistro() {
		return registro;
	}

	public void setRegistro(String registro) {
		this.registro = registro;
	}
}
