/*
 * Looks up container resources by JNDI name through a single InitialContext fixed at construction.
 * The constructors differ only in how that context is configured: default environment, a Hashtable
 * or Properties, a factory class with provider URL, or a ready-made context. Each getter performs
 * a fresh lookup with no caching and casts the bound object to the expected type. On any failure
 * it logs at fatal level and rethrows the problem wrapped in ServiceLocatorException. Callers
 * therefore catch one checked type, whether the name is unbound, the context is unreachable or the
 * object has the wrong type.
 */
package br.com.ixvatia.bsad.jndi;

import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;
import javax.jms.Topic;
import javax.jms.TopicConnectionFactory;
import javax.mail.Session;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.resource.cci.ConnectionFactory;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * 
 * <code>ServiceLocator</code>
 * 
 */
@Deprecated
public class ServiceLocator {

	/**
	 * Shared by all instances; every failure is logged here before being wrapped and rethrown.
	 */
	private static Logger logger = Logger.getLogger(ServiceLocator.class);

	/**
	 * Set once by a constructor and used by every getter, so all lookups in one instance share the
	 * same naming environment.
	 */
	private InitialContext ic = null;

	/**
	 * With no arguments, InitialContext takes its settings from system properties and any
	 * jndi.properties resource.
	 */
	public ServiceLocator() throws ServiceLocatorException {
		try {
			ic = new InitialContext();
		} catch (NamingException ne) {
			logger.fatal(ne);
			throw new ServiceLocatorException(ne);
		} catch (Exception e) {
			logger.fatal(e);
			throw new ServiceLocatorException(e);
		}
	}

	public ServiceLocator(Hashtable environment) throws ServiceLocatorException {
		try {
			ic = new InitialContext(environment);
		} catch (NamingException ne) {
			logger.fatal(ne);
			throw new ServiceLocatorException(ne);
		} catch (Exception e) {
			logger.fatal(e);
			throw new ServiceLocatorException(e);
		}
	}

	public ServiceLocator(String initialContextFactory, String providerURL)
		throws ServiceLocatorException {
		try {
			// Hashtable rejects null values, so a null factory name or URL throws
			// NullPointerException here, which the generic catch wraps.
			Hashtable environment = new Hashtable();
			environment.put(InitialContext.INITIAL_CONTEXT_FACTORY,
				initialContextFactory);
			environment.put(InitialContext.PROVIDER_URL, providerURL);
			ic = new InitialContext(environment);
		} catch (NamingException ne) {
			logger.fatal(ne);
			throw new ServiceLocatorException(ne);
		} catch (Exception e) {
			logger.fatal(e);
			throw new ServiceLocatorException(e);
		}
	}

	public ServiceLocator(Properties properties)
		throws ServiceLocatorException {
		try {
			ic = new InitialContext(properties);
		} catch (NamingException ne) {
			logger.fatal(ne);
			throw new ServiceLocatorException(ne);
		} catch (Exception e) {
			logger.fatal(e);
			throw new ServiceLocatorException(e);
		}
	}

	/**
	 * Builds nothing and so throws nothing; the caller supplies and keeps managing the context.
	 */
	public ServiceLocator(InitialContext initialContext) {
		ic = initialContext;
	}

	public EJBLocalHome getLocalHome(String jndiHomeName)
		throws ServiceLocatorException {
		EJBLocalHome home = null;
		try {
			// If the name is bound to something other than an EJBLocalHome, the cast fails and the
			// generic catch wraps the ClassCastException.
			home = (EJBLocalHome) ic.lookup(jndiHomeName);
		} catch (NamingException ne) {
			logger.fatal(ne);
			throw new ServiceLocatorException(ne);
		} catch (Exception e) {
			logger.fatal(e);
			throw new ServiceLocatorException(e);
		}
		return home;
	}

	public EJBHome getRemoteHome(String jndiHomeName, Class className)
		throws ServiceLocatorException {
		EJBHome home = null;
		try {
			Object objref = ic.lookup(jndiHomeName);
			// The remote reference must be narrowed to the given home interface before the cast,
			// as RMI-IIOP stubs may not be directly castable. A failed narrow raises
			// ClassCastException, which is wrapped like a lookup failure.
			Object obj = PortableRemoteObject.narrow(objref, className);
			home = (EJBHome) obj;
		} catch (NamingException ne) {
			logger.fatal(ne);
			throw new ServiceLocatorException(ne);
		} catch (Exception e) {
			logger.fatal(e);
			throw new ServiceLocatorException(e);
		}
		return home;
	}

	public Session getMailSession(String mailSessionName)
		throws ServiceLocatorException {
		Session mailSession = null;
		try {
			mailSession = (Session) ic.lookup(mailSessionName);
		} catch (NamingException ne) {
			logger.fatal(ne);
			throw new ServiceLocatorException(ne);
		} catch (Exception e) {
			logger.fatal(e);
			throw new ServiceLocatorException(e);
		}
		return mailSession;
	}

	public QueueConnectionFactory getQueueConnectionFactory(
		String qConnFactoryName) throws ServiceLocatorException {
		QueueConnectionFactory factory = null;
		try {
			factory = (QueueConnectionFactory) ic.lookup(qConnFactoryName);
		} catch (NamingException ne) {
			logger.fatal(ne);
			throw new ServiceLocatorException(ne);
		} catch (Exception e) {
			logger.fatal(e);
			throw new ServiceLocatorException(e);
		}
		return factory;
	}

	public Queue getQueue(String queueName) throws ServiceLocatorException {
		Queue queue = null;
		try {
			queue = (Queue) ic.lookup(queueName);
		} catch (NamingException ne) {
			logger.fatal(ne);
			throw new ServiceLocatorException(ne);
		} catch (Exception e) {
			logger.fatal(e);
			throw new ServiceLocatorException(e);
		}
		return queue;
	}

	public TopicConnectionFactory getTopicConnectionFactory(
		String topicConnFactoryName) throws ServiceLocatorException {
		TopicConnectionFactory factory = null;
		try {
			factory = (TopicConnectionFactory) ic.lookup(topicConnFactoryName);
		} catch (NamingException ne) {
			logger.fatal(ne);
			throw new ServiceLocatorException(ne);
		} catch (Exception e) {
			logger.fatal(e);
			throw new ServiceLocatorException(e);
		}
		return factory;
	}

	public Topic getTopic(String topicName) throws ServiceLocatorException {
		Topic topic = null;
		try {
			topic = (Topic) ic.lookup(topicName);
		} catch (NamingException ne) {
			logger.fatal(ne);
			throw new ServiceLocatorException(ne);
		} catch (Exception e) {
			logger.fatal(e);
			throw new ServiceLocatorException(e);
		}
		return topic;
	}

	public DataSource getDataSource(String dataSourceName)
		throws ServiceLocatorException {
		DataSource dataSource = null;
		try {
			dataSource = (DataSource) ic.lookup(dataSourceName);
		} catch (NamingException ne) {
			logger.fatal(ne);
			throw new ServiceLocatorException(ne);
		} catch (Exception e) {
			logger.fatal(e);
			throw new ServiceLocatorException(e);
		}
		return dataSource;
	}

	public ConnectionFactory getCCIConnectionFactory(String jndiName)
		throws ServiceLocatorException {
		ConnectionFactory connectionFactory = null;
		try {
			connectionFactory = (ConnectionFactory) ic.lookup(jndiName);
		} catch (NamingException ne) {
			logger.fatal(ne);
			throw new ServiceLocatorException(ne);
		} catch (Exception e) {
			logger.fatal(e);
			throw new ServiceLocatorException(e);
		}
		return connectionFactory;
	}

	public URL getUrl(String envName) throws ServiceLocatorException {
		URL url = null;
		try {
			url = (URL) ic.lookup(envName);
		} catch (NamingException ne) {
			logger.fatal(ne);
			throw new ServiceLocatorException(ne);
		} catch (Exception e) {
			logger.fatal(e);
			throw new ServiceLocatorException(e);
		}
		return url;
	}

	public boolean getBoolean(String envName) throws ServiceLocatorException {
		Boolean bool = null;
		try {
			// The bound value must be a Boolean object; it is unboxed to a primitive on return.
			bool = (Boolean) ic.lookup(envName);
		} catch (NamingException ne) {
			logger.fatal(ne);
			throw new ServiceLocatorException(ne);
		} catch (Exception e) {
			logger.fatal(e);
			throw new ServiceLocatorException(e);
		}
		return bool;
	}

	public String getString(String envName) throws ServiceLocatorException {
		String envEntry = null;
		try {
			// The entry must be bound as a String; any other type ends in the wrapped
			// ClassCastException.
			envEntry = (String) ic.lookup(envName);
		} catch (NamingException ne) {
			logger.fatal(ne);
			throw new ServiceLocatorException(ne);
		} catch (Exception e) {
			logger.fatal(e);
			throw new ServiceLocatorException(e);
		}
		return envEntry;
	}
}
