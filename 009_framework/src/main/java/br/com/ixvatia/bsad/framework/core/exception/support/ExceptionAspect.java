/*
 * Around-advice that runs the intercepted call and rethrows any failure after enriching it.
 * Framework exceptions pass through as they are, other runtime exceptions are wrapped in
 * IntegrationException, and checked exceptions and errors leave unchanged. When enabled, a missing
 * request id is filled in from the RequestContext provider, and every message goes to the
 * resolver, which must be set before use.
 */
package br.com.ixvatia.bsad.framework.core.exception.support;

import br.com.ixvatia.bsad.framework.core.context.support.RequestContext;
import br.com.ixvatia.bsad.framework.core.exception.FrameworkException;
import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;
import br.com.ixvatia.bsad.framework.core.message.Message;
import br.com.ixvatia.bsad.framework.core.message.support.MessageResolver;

import java.util.List;

import javax.inject.Provider;

import org.aspectj.lang.ProceedingJoinPoint;
import org.springframework.beans.factory.annotation.Autowired;

/**
 *
 * Aspecto responsável por tratar as exceções das requisições, resolvendo suas mensagens.
 * 
 */
public class ExceptionAspect {
	private MessageResolver messageResolver;
    
	@Autowired
	private Provider<RequestContext> requestContextProvider;
	
	private boolean enableSetRequestId;
	
    public Object handle(ProceedingJoinPoint pjp) throws Throwable {
		try {
			return pjp.proceed();
		} catch (FrameworkException fe) {
			throw internalHandleException(fe);
		} catch (RuntimeException r) {
			// An unchecked failure, such as a NullPointerException, reaches the caller as an
			// IntegrationException.
			throw internalHandleException(new IntegrationException(r));
		} catch (Throwable t) {
			throw t;
		}
    }
	
	private Exception internalHandleException(FrameworkException fe) {
        if (this.enableSetRequestId) {
            // An id already on the exception is kept, so nested advised calls do not overwrite it.
            if (fe.getRequestId() == null) {
            	RequestContext requestContext = null;
            	// A failure from the provider is swallowed so that the branch below falls back to
            	// ASYNC instead of replacing the original exception.
            	try {
            		requestContext = this.requestContextProvider.get();		
				} catch (RuntimeException e) {
				}
            	
            	if(requestContext != null) {
            		fe.setRequestId(requestContext.getRequestId());	
            	} else {
            		// Sem contexto de requisição disponível (execução assíncrona)
            		fe.setRequestId("ASYNC");
            	}
            }
        }
        // A null list skips resolution, and the same exception instance goes back to handle to be
        // thrown.
        if (fe.getMessages() != null) {
        	List<Message> messages = fe.getMessages();
        	for (Message message : messages) {
        		this.messageResolver.resolveMessage(message);
        	}
        }
		return fe;
	}
	
	public boolean isEnableSetRequestId() {
		return enableSetRequestId;
	}

	public void setEnableSetRequestId(boolean enableSetRequestId) {
		this.enableSetRequestId = enableSetRequestId;
	}

	public MessageResolver getMessageResolver() {
		return messageResolver;
	}

	public void setMessageResolver(MessageResolver messageResolver) {
		this.messageResolver = messageResolver;
	}
}
