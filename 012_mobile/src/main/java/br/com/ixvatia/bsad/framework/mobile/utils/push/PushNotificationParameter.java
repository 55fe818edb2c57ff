package br.com.ixvatia.bsad.framework.mobile.utils.push;

import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;
import br.com.ixvatia.bsad.framework.core.utils.support.BSADConfiguration;

import javax.naming.NamingException;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.jndi.JndiTemplate;

/**
 * Connection settings for the push gateway. Setter values are defaults; in deployment each one is
 * replaced by the JNDI entry named in the matching Jndi property.
 */
public class PushNotificationParameter implements InitializingBean {

	private String hostName;
	private String certLocation;
	private Integer port;
	private String keyManager;
	private String passwordKey;
	private String hostNameJndi;
	private String certLocationJndi;
	private String portJndi;
	private String keyManagerJndi;
	private String passwordKeyJndi;

	@Override
	public void afterPropertiesSet() throws Exception {
		// Runs after Spring has injected all properties, so the defaults and JNDI names are
		// already in place when each field is overwritten.
		this.hostName = this.retrieveHostName();
		this.certLocation = this.retrieveCertFicatePath();
		this.port = this.retrievePort();
		this.keyManager = this.retrieveKeyManager();
		this.passwordKey = this.retrievePasswordKey();
	}
	
	
	

	@SuppressWarnings("unchecked")
	private <T> T retrieveProperty(String propNameJndi, Class<T> clazz,T defaultValue ) {
		T propValue = null;
		// JNDI is consulted only when the configuration type is "deployment"; any other type
		// returns the default unchanged. A failed lookup becomes IntegrationException and stops
		// bean creation.
		if ("deployment".equals(BSADConfiguration.getConfigurationType())) {
			try {
				propValue =  (T) new JndiTemplate().lookup(propNameJndi, clazz);
			} catch (NamingException ex) {
				throw new IntegrationException(ex);
			}
		} else{
			propValue =  defaultValue;
		}
		return propValue;
	}

	private String retrieveHostName() {
		return this.retrieveProperty(this.hostNameJndi, String.class,this.hostName);
	}

	
	private String retrieveCertFicatePath() {
		return this.retrieveProperty(this.certLocationJndi, String.class,this.certLocation);
	}
	
	private Integer retrievePort(){
		// The port default is turned into text before the mode check, so port must be set even in
		// deployment or this throws NullPointerException. The JNDI entry is read as a String.
		String str =  this.retrieveProperty(this.portJndi, String.class,this.port.toString());
		int val=0;
		try
		{
			// parseInt does not trim: "8080" gives 8080, but " 8080" or "abc" raises
			// IntegrationException quoting the received text.
			val = Integer.parseInt(str);
		  
		}catch (NumberFormatException e)
		{
			throw new IntegrationException("Parametro porta para o PushNotificationParameter deve ser numerico! recebido:["+str+"]");
		}
		
		return val;
	}
	private String retrieveKeyManager() {
		return this.retrieveProperty(this.keyManagerJndi, String.class,this.keyManager);
	}
	
	private String retrievePasswordKey(){
		return this.retrieveProperty(this.passwordKeyJndi, String.class,this.passwordKey);
	}
	

	
	
	public String getCertLocation() {
		return this.certLocation;
	}

	/**
	 * @param certLocation the certLocation to set
	 */
	public void setCertLocation(String certLocation) {
		this.certLocation = certLocation;
	}

	/**
	 * @return the hostName
	 */
	public String getHostName() {
		return this.hostName;
	}

	/**
	 * @param hostName the hostName to set
	 */
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	
	/**
	 * @return the keyManager
	 */
	public String getKeyManager() {
		return this.keyManager;
	}

	/**
	 * @param keyManager the keyManager to set
	 */
	public void setKeyManager(String keyManager) {
		this.keyManager = keyManager;
	}

	/**
	 * @return the port
	 */
	public Integer getPort() {
		return this.port;
	}

	/**
	 * @param port the port to set
	 */
	public void setPort(Integer port) {
		this.port = port;
	}

	/**
	 * @return the password
	 */
	public String getPasswordKey() {
		return this.passwordKey;
	}

	/**
	 * @param password the password to set
	 */
	public void setPasswordKey(String password) {
		this.passwordKey = password;
	}


	/**
	 * @return the certLocationJndi
	 */
	public String getCertLocationJndi() {
		return this.certLocationJndi;
	}


	/**
	 * @param certLocationJndi the certLocationJndi to set
	 */
	public void setCertLocationJndi(String certLocationJndi) {
		this.certLocationJndi = certLocationJndi;
	}


	/**
	 * @return the hostNameJndi
	 */
	public String getHostNameJndi() {
		return this.hostNameJndi;
	}


	/**
	 * @param hostNameJndi the hostNameJndi to set
	 */
	public void setHostNameJndi(String hostNameJndi) {
		this.hostNameJndi = hostNameJndi;
	}


	/**
	 * @return the keyManagerJndi
	 */
	public String getKeyManagerJndi() {
		return this.keyManagerJndi;
	}


	/**
	 * @param keyManagerJndi the keyManagerJndi to set
	 */
	public void setKeyManagerJndi(String keyManagerJndi) {
		this.keyManagerJndi = keyManagerJndi;
	}
	/**
	 * @return the passwordKeyJndi
	 */
	public String getPasswordKeyJndi() {
		return this.passwordKeyJndi;
	}


	/**
	 * @param passwordKeyJndi the passwordKeyJndi to set
	 */
	public void setPasswordKeyJndi(String passwordKeyJndi) {
		this.passwordKeyJndi = passwordKeyJndi;
	}


	/**
	 * @return the portJndi
	 */
	public String getPortJndi() {
		return this.portJndi;
	}




	/**
	 * @param portJndi the portJndi to set
	 */
	public void setPortJndi(String portJndi) {
		this.portJndi = portJndi;
	}

}
