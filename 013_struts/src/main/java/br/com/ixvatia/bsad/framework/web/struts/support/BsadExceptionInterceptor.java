/*
 * Struts interceptor, registered as a Spring bean, that runs the rest of the invocation and turns
 * exceptions into results. A business exception becomes action errors and the "input" result on
 * ValidationAware actions. Any other exception is wrapped as an integration exception carrying the
 * request id, logged, added as action errors and routed through the action's exception mappings.
 * Whatever neither path can handle is rethrown. init copies injected log settings into the parent,
 * so injection must precede it.
 */
package br.com.ixvatia.bsad.framework.web.struts.support;

import br.com.ixvatia.bsad.framework.core.context.support.RequestContext;
import br.com.ixvatia.bsad.framework.core.exception.BusinessException;
import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;
import br.com.ixvatia.bsad.framework.core.message.Message;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.ValidationAware;
import com.opensymphony.xwork2.config.entities.ExceptionMappingConfig;
import com.opensymphony.xwork2.interceptor.ExceptionHolder;
import com.opensymphony.xwork2.interceptor.ExceptionMappingInterceptor;

import java.util.List;

import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class BsadExceptionInterceptor extends ExceptionMappingInterceptor {
	private static final long serialVersionUID = -3911034712661975685L;
	/**
	 * A Provider yields the RequestContext current when handleException runs, not one fixed at
	 * injection time.
	 */
	@Autowired
	private transient Provider<RequestContext> requestContextProvider;
	@Value("${bsad.framework.logging.struts.interceptor.logEnabled}")
	private boolean bsadLogEnabled;
	@Value("#{logbackConfigurator.rootLogLevel}")
	private String rootLogLevel;
	@Value("${bsad.framework.logging.logBusinessExceptionAsError}")
	private boolean logBusinessExceptionAsError;
	
	@Override
	public void init() {
		// The injected level and flag are copied into the parent's settings before the parent
		// initializes.
		setLogLevel(rootLogLevel);
		setLogEnabled(bsadLogEnabled);
		super.init();
	}
	
	@Override
	public String intercept(ActionInvocation invocation) throws Exception {
		// logger named after the action class
		Logger invocationLogger = LoggerFactory.getLogger(invocation.getAction().getClass());

		// The two specific types are caught before the general clause, so they never reach
		// handleException.
		try {
			return invocation.invoke();
		} catch (BusinessException ex) {
			return handleBusinessException(invocation, invocationLogger, ex);
		} catch (IntegrationException ex) {
			return handleIntegrationException(invocation, invocationLogger, ex);
		} catch (Exception ex) {
			return handleException(invocation, invocationLogger, ex);
		}
	}

	public String handleException(ActionInvocation invocation, Logger logger, Exception ex) {
		// The wrapper keeps the original message and cause and adds the request id. This lets the
		// logged and published exception be matched to its request.
		String requestId = requestContextProvider.get().getRequestId();
		IntegrationException ie = new IntegrationException(ex.getMessage(), ex);
		ie.setRequestId(requestId);
		return handleIntegrationException(invocation, logger, ie);
	}

	public String handleIntegrationException(ActionInvocation invocation, Logger logger, IntegrationException ex) {
		// logEnabled is the parent flag set from bsadLogEnabled in init. Integration errors are
		// logged whenever it is on.
		if (logEnabled) {
			logger.error(ex.getMessage(), ex);
		}
		List<ExceptionMappingConfig> exceptionMappings = invocation.getProxy().getConfig().getExceptionMappings();
		// Picks the result name mapped to this exception in the action's configuration, or null
		// when no mapping matches.
		String mappedResult = findResultFromExceptions(exceptionMappings, ex);

		// Errors are added before the result is chosen, so the action holds them even if the
		// exception is then rethrown.
		if (invocation.getAction() instanceof ValidationAware) {
			addIntegrationError(ex, (ValidationAware) invocation.getAction());
		}

		if (mappedResult != null) {
			// The exception holder is pushed onto the value stack so the mapped result can display
			// it.
			publishException(invocation, new ExceptionHolder(ex));
			return mappedResult;
		} else {
			// With no mapping, the exception propagates to outer interceptors or the container.
			throw ex;
		}
	}

	public String handleBusinessException(ActionInvocation invocation, Logger logger, BusinessException ex) {
		// Business exceptions are logged only when both flags are on.
		if (logEnabled && logBusinessExceptionAsError) {
			logger.error(ex.getMessage(), ex);
		}

		if (invocation.getAction() instanceof ValidationAware) {
			addBusinessError(ex, (ValidationAware) invocation.getAction());
			// The standard input result, so the action must define an "input" result.
			return "input";
		} else {
			// Without ValidationAware there is nowhere to store the messages, so the exception is
			// rethrown. It is logged only when both flags are on.
			throw ex;
		}
	}

	private void addBusinessError(BusinessException ex, ValidationAware validationAware) {
		// A non-null list replaces the exception's own message even when it is empty, and an empty
		// list adds no error at all.
		if (ex.getMessages() != null)
			for (Message message : ex.getMessages()) {
				validationAware.addActionError(message.getMessage());
			}
		else
			validationAware.addActionError(ex.getMessage());
	}

	private void addIntegrationError(IntegrationException ex, ValidationAware validationAware) {
		// Same rule as for business errors: a present list, even an empty one, replaces the
		// exception message.
		if (ex.getMessages() != null)
			for (Message message : ex.getMessages()) {
				validationAware.addActionError(message.getMessage());
			}
		else
			validationAware.addActionError(ex.getMessage());
	}

	public String getRootLogLevel() {
		return rootLogLevel;
	}

	public void setRootLogLevel(String rootLogLevel) {
		this.rootLogLevel = rootLogLevel;
	}
}
