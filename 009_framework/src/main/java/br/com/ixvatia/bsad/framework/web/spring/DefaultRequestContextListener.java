package br.com.ixvatia.bsad.framework.web.spring;

import org.springframework.web.context.request.RequestContextListener;

/**
 * Classe de configuração e inicialização da configuração do Listener Spring para a aplicação WEB.
 *
 */

public class DefaultRequestContextListener extends RequestContextListener{

}
