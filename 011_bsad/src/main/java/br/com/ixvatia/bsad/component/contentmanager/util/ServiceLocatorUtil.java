package br.com.ixvatia.bsad.component.contentmanager.util;

import br.com.ixvatia.bsad.jndi.ServiceLocatorException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Classe utilitária para localizar JNDI.
 *
 */
public final class ServiceLocatorUtil {

	/** Log. */
	private static final Log LOG = LogFactory.getLog(ServiceLocatorUtil.class);

	/** Contexto JNDI a partir do qual as referências são buscadas. */
	private static Context initialContext;

	/** Falha ocorrida ao criar o contexto JNDI padrão, se houver. */
	private static NamingException initialContextFailure;

	static {
		try {
			// If the default context cannot be built, initialContext stays null, and
			// locate(String) cannot look anything up until setInitialContext supplies a context.
			initialContext = new InitialContext();
		} catch (NamingException e) {
			initialContext = null;
			initialContextFailure = e;
			LOG.error("Não foi possível criar o contexto JNDI padrão.", e);
		}
	}

	/**
	 * Construtor padrão.
	 */
	private ServiceLocatorUtil() {
		super();
	}

	/**
	 * Localiza o recurso referenciado pela Jndi passada como parâmetro.
	 * 
	 * @param jndi
	 *            Jndi
	 * @return Objeto encontrado ou nulo
	 * @throws ServiceLocatorException
	 *             Falha ao localizar o respectivo recurso.
	 */
	public static Object locate(String jndi) throws ServiceLocatorException {
		Object retorno = null;

		try {
			// Uses the shared static context. A null bound to the name is returned as is.
			if (initialContext == null) {
				String msg = "O objeto Context não foi inicializado.";
				LOG.error(msg, initialContextFailure);
				throw new ServiceLocatorException(msg, initialContextFailure);
			}
			retorno = initialContext.lookup(jndi);
		} catch (NamingException e) {
			String msg = new StringBuilder("Não foi possível localizar o recurso referenciado por esta jndi [").append(jndi).append("]").toString();
			LOG.error(msg, e);
			throw new ServiceLocatorException(msg, e);
		}

		return retorno;
	}

	/**
	 * Localiza o recurso referenciado pela Jndi passada como parâmetro.
	 * 
	 * @param jndi
	 *            Jndi
	 * @param ic
	 *            Contexto Inicial
	 * @return Objeto encontrado ou nulo
	 * @throws ServiceLocatorException
	 *             Falha ao localizar o respectivo recurso.
	 */
	public static Object locate(String jndi, Context ic) throws ServiceLocatorException {
		Object retorno = null;

		try {
			retorno = ic.lookup(jndi);
		} catch (NullPointerException e) {
			String msg = "O objeto Context não foi inicializado.";
			LOG.error(msg, e);
			throw new ServiceLocatorException(msg, e);
		} catch (NamingException e) {
			String msg = new StringBuilder("Não foi possível localizar o recurso referenciado por esta jndi [").append(jndi).append("]").toString();
			LOG.error(msg, e);
			throw new ServiceLocatorException(msg, e);
		}

		return retorno;
	}

	/**
	 * @param ic
	 *            ic
	 */
	public static void setInitialContext(Context ic) {
		// The field is static, so this replaces the context for every later locate(String) call
		// from all callers.
		initialContext = ic;
	}
}
