package br.com.ixvatia.bsad.framework.web.spring;

import org.springframework.web.filter.RequestContextFilter;

/**
 * Classe de configuração e inicialização do Filtro Context Spring na aplicação WEB.
 *
 */
public class DefaultRequestContextFilter extends RequestContextFilter {

}
