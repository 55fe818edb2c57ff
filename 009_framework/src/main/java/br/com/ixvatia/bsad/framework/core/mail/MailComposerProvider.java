package br.com.ixvatia.bsad.framework.core.mail;

import javax.inject.Provider;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Classe provider para a fachada de e-mail.
 */
public class MailComposerProvider {
	@Autowired
	private Provider<MailComposer> provider;
	
	/**
	 * Instância do mail composer.
	 * @return o {@link MailComposer}, ou null sem provider.
	 */
	public MailComposer get(){
		// Asked on every call rather than cached, so the instance returned follows the provider's
		// scope.
		return provider == null ? null : provider.get(); 
	}
}
