/*
 * Lets the example trigger two exception paths: negocio throws a BusinessException and integracao
 * an unchecked IllegalStateException, so neither returns a result. getRequestId exposes the
 * current request's id from the injected RequestContext.
 */
package br.com.ixvatia.bsad.example.struts;

import br.com.ixvatia.bsad.framework.core.context.support.RequestContext;
import br.com.ixvatia.bsad.framework.core.exception.BusinessException;

import com.opensymphony.xwork2.ActionSupport;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Exceções tratadas pelo BsadExceptionInterceptor.
 */
public class ExcecaoAction extends ActionSupport {

	private static final long serialVersionUID = 1L;

	@Autowired
	private transient RequestContext requestContext;

	public String negocio() {
		throw new BusinessException("Saldo insuficiente");
	}

	public String integracao() {
		throw new IllegalStateException("Servidor indisponível");
	}

	public String getRequestId() {
		return requestContext.getRequestId();
	}
}
