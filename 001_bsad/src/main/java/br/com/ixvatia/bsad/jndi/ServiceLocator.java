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
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.resource.cci.ConnectionFactory;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/*******************************************************************************
* 
* @desc 
* Esta classe implementa o componente ServiceLocator, que por sua vez implementa
* o pattern ServiceLocatorDesignPattern do J2EE.
*
******************************************************************************/

public class ServiceLocator {
    
    /**
     * The class is passed by name through loadClass. If it cannot be found, a NoClassDefFoundError
     * is thrown during static initialisation and ServiceLocator fails to load.
     */
    private static Logger logger = Logger.getLogger(loadClass("br.com.ixvatia.bsad.jndi.ServiceLocator"));

  /**
   * Classe que provê acesso ao look-up do JNDI.
   */
  private InitialContext ic;
  
  /**
   * Construtor default.
   *
   * @throws ServiceLocatorException 
   */
  
  public ServiceLocator() throws ServiceLocatorException {
      
    // Every failure while creating the context is logged at fatal level and rethrown as
    // ServiceLocatorException. Callers only ever see that type, with the original as its cause.
    try {
      
      // Cria o contexto pelo InitialContext default
      this.ic = new InitialContext();
      
    } catch (javax.naming.NamingException ne) {
        logger.fatal(ne);
      throw new ServiceLocatorException(ne);
    } catch (Exception e) {
        logger.fatal(e);
      throw new ServiceLocatorException(e);
    }
  }
  
  /**
   * Construtor com ambiente próprio.
   *
   * @param prop Ambiente que será adicionado ao default.
   * @throws ServiceLocatorException 
   */
  
  public ServiceLocator(final Hashtable prop) throws ServiceLocatorException {
      
    try {
      
      // Cria o contexto pelo ambiente digitado
      this.ic = new InitialContext(prop);
      
    } catch (javax.naming.NamingException ne) {
        logger.fatal(ne);
      throw new ServiceLocatorException(ne);
    } catch (Exception e) {
        logger.fatal(e);
      throw new ServiceLocatorException(e);
    }
  }

  /**
   * Construtor com a factory do contexto inicial e a URL do provedor.
   * 
   * @param env Classe da factory do contexto inicial.
   * @param provider URL do provedor.
   * @throws ServiceLocatorException
   */
  public ServiceLocator(String env, String provider) throws ServiceLocatorException {
      
	    try {
	      
	    	// Only the factory class and provider URL are set; every other property falls back to
	    	// the JNDI defaults. Hashtable.put rejects a null env or provider with
	    	// NullPointerException, and the generic catch below wraps it.
	    	Hashtable properties = new Hashtable();
	    	
	    	properties.put(Context.INITIAL_CONTEXT_FACTORY, env);
	    	properties.put(Context.PROVIDER_URL, provider);

	      // Cria o contexto pelo ambiente digitado
	      this.ic = new InitialContext(properties);
	      
	    } catch (javax.naming.NamingException ne) {
	        logger.fatal(ne);
	      throw new ServiceLocatorException(ne);
	    } catch (Exception e) {
	        logger.fatal(e);
	      throw new ServiceLocatorException(e);
	    }
	  }
  
  /**
   * Construtor com ambiente próprio.
   *
   * @param prop Ambiente que será adicionado ao default.
   * @throws ServiceLocatorException 
   */
  
  public ServiceLocator(final java.util.Properties prop) throws ServiceLocatorException {
  
    try {
      
      // Cria o contexto pelo ambiente digitado
      this.ic = new InitialContext(prop);
      
    } catch (javax.naming.NamingException ne) {
        logger.fatal(ne);
      throw new ServiceLocatorException(ne);
    } catch (Exception e) {
        logger.fatal(e);
      throw new ServiceLocatorException(e);
    }
  }
  
  /**
   * Construtor que recebe o inicialContext por paramentro.
   *
   * @param inicialContext InitialContext a ser utilizado.
   */
  
  public ServiceLocator(InitialContext inicialContext) {
      // Nothing is checked here. A null context is stored as is, and each getter then fails with
      // NullPointerException, wrapped as ServiceLocatorException.
      this.ic = inicialContext;
  }
  
  /**
   * Retorna a LocalHome.
   * @param jndiHomeName Nome Jndi do Home.
   * @return LocalHome - Tipo EJBLocalHome.
   * @exception ServiceLocatorException Exceção a ser tratada na aplicacao.
   */  
  public EJBLocalHome getLocalHome(String jndiHomeName) throws ServiceLocatorException {
    EJBLocalHome local = null;

    try {

      // If the object bound under the name is not an EJBLocalHome, the ClassCastException is
      // caught by the generic handler and wrapped like a naming failure.
      local = (EJBLocalHome) this.ic.lookup(jndiHomeName);

      return (local);

    } catch (javax.naming.NamingException ne) {
        logger.fatal(ne);
      throw new ServiceLocatorException(ne);
    } catch (Exception e) {
        logger.fatal(e);
      throw new ServiceLocatorException(e);
    }
  }

  /**
   * Retorna a Home Remota.
   */  
  public EJBHome getRemoteHome(String jndiName, @SuppressWarnings("rawtypes") Class className) throws ServiceLocatorException {
      EJBHome remote = null;

    try {

      Object objref = ic.lookup(jndiName);
      // narrow is used instead of a plain cast because a remote home looked up over RMI-IIOP may
      // be a stub that only narrow can convert. className must be the home interface expected at
      // that name.
      Object obj = PortableRemoteObject.narrow(objref, className);

      // The narrowed object must also implement EJBHome, or the cast fails and is wrapped as
      // ServiceLocatorException.
      remote = (EJBHome) obj;

      return (remote);

    } catch (javax.naming.NamingException ne) {
        logger.fatal(ne);
      throw new ServiceLocatorException(ne);
    } catch (Exception e) {
        logger.fatal(e);
      throw new ServiceLocatorException(e);
    }
  }  
  
  /**
   * Retorna o javax.mail.Session a partir do JNDI
   * @param jndiName
   * @return javax.mail.Session
   */
  public Session getMailSession(String jndiName) throws ServiceLocatorException {
      Session mailsession = null;
      try {
          // The name must be bound to a javax.mail.Session. A different type fails the cast and is
          // wrapped.
          mailsession = (Session)ic.lookup(jndiName);
          return mailsession;
          
      } catch (javax.naming.NamingException ne) {
          logger.fatal(ne);
          throw new ServiceLocatorException(ne);
      } catch (Exception e) {
          logger.fatal(e);
          throw new ServiceLocatorException(e);
        }
  }
  
  /**
   * Retorna a QueueConnectionFactory.
   * 
   * @param jndiName Nome do QueueConnectionFactory.
   * @return QueueConnectionFactory.
   * @throws ServiceLocatorException
   */
  public QueueConnectionFactory getQueueConnectionFactory(String jndiName) throws ServiceLocatorException {
      QueueConnectionFactory qcf = null;

    try {
      
        // Every resource getter below follows the same rule. The bound object must be of the
        // returned type, or the cast fails and is wrapped as ServiceLocatorException.
        qcf = (QueueConnectionFactory) this.ic.lookup(jndiName);
        
        return qcf;
      
    } catch (javax.naming.NamingException ne) {
        logger.fatal(ne);
      throw new ServiceLocatorException(ne);
    } catch (Exception e) {
        logger.fatal(e);
      throw new ServiceLocatorException(e);
    }
  }

  /**
   * Retorna a Queue.
   * @param jndiName Nome da Queue.
   * @return Queue.
   * @throws ServiceLocatorException
   */
  public Queue getQueue(String jndiName) throws ServiceLocatorException {
      Queue queue = null;

    try {
      
        queue = (Queue) this.ic.lookup(jndiName);
        return queue;
      
    } catch (javax.naming.NamingException ne) {
        logger.fatal(ne);
      throw new ServiceLocatorException(ne);
    } catch (Exception e) {
        logger.fatal(e);
      throw new ServiceLocatorException(e);
    }
  }
  
  /**
   * Retorna a TopicConnectionFactory.
   * 
   * @param jndiName Nome do TopicConnectionFactory.
   * @return TopicConnectionFactory.
   * @throws ServiceLocatorException
   */
  public TopicConnectionFactory getTopicConnectionFactory(String jndiName) throws ServiceLocatorException {
      TopicConnectionFactory tcf = null;

    try {
      
      tcf = (TopicConnectionFactory) this.ic.lookup(jndiName);
      
      return tcf;
      
    } catch (javax.naming.NamingException ne) {
        logger.fatal(ne);
      throw new ServiceLocatorException(ne);
    } catch (Exception e) {
        logger.fatal(e);
      throw new ServiceLocatorException(e);
    }
  }
  
  /**
   * Retorna o Topic.
   * @param jndiName Nome do Topic.
   * @return Topic.
   * @throws ServiceLocatorException
   */
  public Topic getTopic(String jndiName) throws ServiceLocatorException {
      Topic topic = null;

    try {
      
        topic = (Topic) this.ic.lookup(jndiName);
        return topic;
      
    } catch (javax.naming.NamingException ne) {
        logger.fatal(ne);
      throw new ServiceLocatorException(ne);
    } catch (Exception e) {
        logger.fatal(e);
      throw new ServiceLocatorException(e);
    }
  }
  
  /**
   * Retorna o javax.sql.DataSource.
   * 
   * @param jndiName Nome do DataSource.
   * @return Data Source.
   * @throws ServiceLocatorException
   */
  public DataSource getDataSource(String jndiName) throws ServiceLocatorException {
      DataSource source = null;

    try {

      source = (javax.sql.DataSource) this.ic.lookup(jndiName);

      return source;

    } catch (javax.naming.NamingException ne) {
        logger.fatal(ne);
        throw new ServiceLocatorException(ne);
    } catch (Exception e) {
        logger.fatal(e);
        throw new ServiceLocatorException(e);
    }
  }  
  
  /**
   * Retorna o com CCIConnectionFactory
   * @param jndiName
   * @return ConnectionFactory
   * @throws ServiceLocatorException
   */
  public ConnectionFactory getCCIConnectionFactory(String jndiName) throws ServiceLocatorException {
      ConnectionFactory connectionFactory = null;
      try{
          connectionFactory = (ConnectionFactory) this.ic.lookup(jndiName);
          return connectionFactory;
      } catch (javax.naming.NamingException ne) {
          logger.fatal(ne);
          throw new ServiceLocatorException(ne);
      } catch (Exception e) {
          logger.fatal(e);
          throw new ServiceLocatorException(e);
      }
  }
  
  /**
   * Retorna a URL jndi.
    *
   * @param envName Url do Service Locator.
   * @return URL.
   * @throws ServiceLocatorException Exceção a ser tratada na aplicacao.
   */
  
  public URL getUrl(final String envName) throws ServiceLocatorException {
      URL url = null;

    try {

      // The entry must be bound as a java.net.URL object. A URL stored as a String fails this
      // cast.
      url = (java.net.URL) this.ic.lookup(envName);

      return url;

    } catch (javax.naming.NamingException ne) {
        logger.fatal(ne);
      throw new ServiceLocatorException(ne);
    } catch (Exception e) {
        logger.fatal(e);
      throw new ServiceLocatorException(e);
    }
  }

  /**
   * Retorna o tipo Boolean.
   * @param envName Nome do Tipo Boolean.
   * @return Tipo Boolean.
   * @throws ServiceLocatorException
   */
  public boolean getBoolean(final String envName) throws ServiceLocatorException {
      Boolean flag = null;

    try {
      
        // The entry must be bound as a Boolean. A String such as "true" fails the cast and is
        // wrapped.
        flag = (Boolean) this.ic.lookup(envName);

    } catch (javax.naming.NamingException ne) {
        logger.fatal(ne);
      throw new ServiceLocatorException(ne);
    } catch (Exception e) {
        logger.fatal(e);
      throw new ServiceLocatorException(e);
    }
    return (flag.booleanValue());
  }
	
  /**
   * Retorna a String jndi.
    *
   * @param envName Url do Service Locator.
   * @return String.
   * @throws ServiceLocatorException Exceção a ser tratada na aplicacao.
   */
  
  public String getString(final String envName) throws ServiceLocatorException {
      String env = null;

    try {

      // The entry must be bound as a String. Numeric or Boolean entries fail the cast.
      env = (java.lang.String) this.ic.lookup(envName);

      return (env);

    } catch (javax.naming.NamingException ne) {
        logger.fatal(ne);
      throw new ServiceLocatorException(ne);
    } catch (Exception e) {
        logger.fatal(e);
      throw new ServiceLocatorException(e);
    }
  }  
  
  /*******************************************************************************
  *
  *<p>Carrega a classe utilizada para logging.
  *<br>
  *<br>
  *@param className a classe a ser utilizada por este metodo
  *@return Retorna o Class especificado
  *@throws NoClassDefFoundError Caso ocorra uma exceção
  *************************************************************************/

  static Class loadClass(String className) {
     // The checked ClassNotFoundException becomes an Error. That lets this method run inside a
     // static field initializer, which cannot throw checked exceptions.
     Class  theClass = null;

     try {
       theClass = Class.forName(className);
     } 
     catch (ClassNotFoundException e) {
       throw new NoClassDefFoundError(e.getMessage());
     }

     return theClass;
     
  }
	
}
