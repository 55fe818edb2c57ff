/*
 * Writes debug lines at the start and end of one intercepted method call, identified by the
 * AspectJ join point passed to the constructor. The constructor picks the logger once; if debug
 * output is off, the logger stays null and every later call does nothing. Callers invoke begin
 * first and then one of the end overloads, because end reads the duration from the stopwatch that
 * begin starts. Each line holds an optional request-context prefix, a padded status word and
 * Class.method(params).
 */
package br.com.ixvatia.bsad.framework.core.logging.support;

import br.com.ixvatia.bsad.framework.core.context.support.RequestContext;
import br.com.ixvatia.bsad.framework.core.exception.BusinessException;

import javax.inject.Provider;

import org.apache.commons.lang.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StopWatch;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * Classe responsável pela geração dos logs de início e fim da execução dos métodos interceptados.
 */
public class FrameworkLogger {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(FrameworkLogger.class);
	
	/**
	 * Null means logging is disabled for this call; begin and both end methods test it before
	 * doing any work.
	 */
	private Logger logger;
	private String className;
	private String methodName;
	private StopWatch stopWatch;
	private String prefix;	
	private boolean enableLogProfilling;
	private boolean enableLogRequestContext;
	private boolean enableLogBusinessExceptionAsError;
	private boolean enableInstanceLog;
	private boolean canUseRequestContext;
	
	public FrameworkLogger(ProceedingJoinPoint pjp,Provider<RequestContext> requestContextProvider,
			                boolean enableLogProfilling, boolean enableLogRequestContext, 
			                boolean enableLogBusinessExceptionAsError, boolean enableInstanceLog) {
		this.enableLogProfilling = enableLogProfilling;
		this.enableLogRequestContext = enableLogRequestContext;
		this.enableLogBusinessExceptionAsError = enableLogBusinessExceptionAsError;
		this.enableInstanceLog = enableInstanceLog;

		// True only when request attributes are bound to the current thread, so the RequestContext
		// provider is consulted only inside a request.
		this.canUseRequestContext =  RequestContextHolder.getRequestAttributes() != null;
		
		initialize(pjp,requestContextProvider);
	}

	private void initialize(ProceedingJoinPoint pjp,Provider<RequestContext> requestContextProvider) {
		// With instance logging the lines go to a logger named after the target's runtime class,
		// so that class's level setting applies. Otherwise they go to this class's shared logger.
		// In both cases a logger is kept only if debug is enabled.
		if(enableInstanceLog) {
			Logger tempLogger = LoggerFactory.getLogger(pjp.getTarget().getClass());
			if(tempLogger.isDebugEnabled()) {
				logger = tempLogger;
			}
		} else if(LOGGER.isDebugEnabled()) {
			logger = LOGGER;
		}
		if(logger!=null) {
			// The method name and prefix are computed only when a logger was chosen, which skips
			// reflection and context lookups when nothing will be written.
			methodName = generateMethodName(pjp.getSignature());
			className = pjp.getTarget().getClass().getSimpleName();
			
			//PARA GARANTIR QUE SO LOGue O REQUESTCONTEXT SE CONSEGUIR ACESSA-LO
			enableLogRequestContext = canUseRequestContext && enableLogRequestContext;
			
			if(enableLogRequestContext) {
				prefix = generatePrefix(requestContextProvider);
			}
		}
	}
	
	private String generatePrefix(Provider<RequestContext> requestContextProvider) {
		return requestContextProvider.get().getLogString();
	}
	
	/**
	 * Given a method save with parameters Long id and String name, this builds "save(Long id,
	 * String name)", or "save(Long, String)" when parameter names are not available; a signature
	 * that is not a MethodSignature gives "save()".
	 */
	private String generateMethodName(Signature signature) {
		StringBuilder sb = new StringBuilder();
		sb.append(signature.getName());
		sb.append('(');
		if(signature instanceof MethodSignature) {
			MethodSignature methodSignature = (MethodSignature) signature;
			String[] paramNames = methodSignature.getParameterNames();
			Class<?>[] paramClass = methodSignature.getParameterTypes();		
			for (int i = 0; i < paramClass.length; i++) {
				sb.append(paramClass[i].getSimpleName());
				if(paramNames != null) {
					sb.append(' ').append(paramNames[i]);
				}
				if(i+1 < paramClass.length) {
					sb.append(", "); 
				}
			}
		}
		sb.append(')');
		return sb.toString();
	}

	/**
	 * Grava o log indicando o início da execução.
	 */
	public void begin() {
		if(logger!=null) {
			StringBuilder sb = new StringBuilder();
			fillLog(sb, "Iniciando");
			// The stopwatch starts after the message is built, so the begin line's formatting is
			// excluded from the duration.
			if(enableLogProfilling) {
				stopWatch = new StopWatch();
				stopWatch.start();
			}
			logger.debug(sb.toString());
		}				
	}

	/**
	 * Grava o log indicando o fim regular da execução.
	 */
	public void end(Object returnValue) {
		if(logger!=null) {
			StringBuilder sb = new StringBuilder();
			fillLog(sb, "Finalizando");			
			// stopWatch is non-null only if begin ran with profiling on. The isRunning check keeps
			// a second end call from failing on stop, and the result appends text such as ";
			// duração=12ms".
			if(stopWatch != null) {
				if(stopWatch.isRunning()) {
					stopWatch.stop();
				}
				sb.append("; duração=");
				sb.append(stopWatch.getTotalTimeMillis() + "ms");
			}
			logger.debug(sb.toString());
		}				
	}

	/**
	 * Grava o log indicando que ocorreu um erro durante a execução.
	 */
	public void end(Throwable error) {
		if(logger!=null) {
			StringBuilder sb = new StringBuilder();
			fillLog(sb, "Finalizando com erro");			
			if(stopWatch != null && stopWatch.isRunning()) {
				stopWatch.stop();
			}

			// With this flag off, a BusinessException is logged at debug level and any other
			// throwable at error level; with it on, every throwable is logged at error level.
			if(enableLogBusinessExceptionAsError) {
				//log error
				logger.error(sb.toString(), error);								
			}
			else {
				//verifica se o error nao e de negocio
				if(! (error instanceof BusinessException) ) {
					logger.error(sb.toString(), error);//sao erros tecnicos
				}			
				else {
					logger.debug(sb.toString(),error);//debuga exception
				}
			}
		}
	}
	
	private void fillLog(StringBuilder sb, String status) {		
		if(prefix  != null)sb.append(prefix);
		sb.append(' ');
		// Pads the status to 11 characters so the names line up: "Iniciando" gets two spaces,
		// "Finalizando" fits exactly, and the longer error status stays unpadded. The leading
		// space is written even when there is no prefix.
		sb.append(StringUtils.rightPad(status, 11));
		sb.append(' ');
		sb.append(className);
		sb.append('.');
		sb.append(methodName);
	}
}
