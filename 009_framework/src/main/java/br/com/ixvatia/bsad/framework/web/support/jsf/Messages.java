package br.com.ixvatia.bsad.framework.web.support.jsf;

import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;
import br.com.ixvatia.bsad.framework.core.message.Message;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

/**
 * Classe utilizada para a resolução de mensagens através de um arquivo de propriedades.
 *
 */
public class Messages implements Serializable {

	private static final long serialVersionUID = -4520907967578374205L;

	/**
	 * Método que recebe como parâmetro uma classe Message extraindo suas propriedades: key e parameters para que
	 * possa ser resolvida a partir de um arquivo de propriedades
	 * @param message
	 * @see Message
	 * @return String
	 */
	public static String resolve(Message message) {
		return resolve(message.getKey(), message.getParameters());
	}
	/**
	 * Método que recebe como parâmetro String, que representa o nome da mensagem e Object[],
	 * caso ela possua parâmetros.
	 * @param mensagem
	 * @param parametros
	 * @see Message
	 * @return String
	 */
	public static String resolve(String mensagem, Object... parametros) {
		FacesContext context = FacesContext.getCurrentInstance();
		// "bsad-mensagens" must be declared as a resource bundle var in the JSF configuration;
		// otherwise no bundle is found and an exception is thrown.
		ResourceBundle bundle = context.getApplication().getResourceBundle(context, "bsad-mensagens");
		if (null == bundle) {
			throw new IntegrationException("Arquivo de menssagens não esta configurado.");
		}
		// An unknown key is returned unchanged as the text, and its parameters are ignored.
		if (bundle.containsKey(mensagem)) {
			String templateMessage = bundle.getString(mensagem);
			// Placeholders follow MessageFormat, e.g. "Total: {0}" with 5 gives "Total: 5". Single
			// quotes in the template act as escape characters.
			return MessageFormat.format(templateMessage, parametros);
		}
		return mensagem;
	}

}
