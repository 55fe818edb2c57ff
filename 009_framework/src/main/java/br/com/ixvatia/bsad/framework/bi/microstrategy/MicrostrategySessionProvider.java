/*
 * Keeps the server name, port and project fixed at construction and opens sessions with per-call
 * credentials, taking each MicrostrategySession from the injected provider.
 */
package br.com.ixvatia.bsad.framework.bi.microstrategy;

import javax.inject.Provider;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Provider para a API do Microstrategy
 * 
 */
public class MicrostrategySessionProvider {
	private String serverName;
	private Integer serverPort;
	private String projectName;

	@Autowired
	private Provider<MicrostrategySession> provider;

	public MicrostrategySessionProvider(String serverName, Integer serverPort, String projectName) {
		this.serverName = serverName;
		this.serverPort = serverPort;
		this.projectName = projectName;
	}

	/**
	 * Initializes whatever session the provider returns; the getters expose only the fixed
	 * settings, since the credentials are never stored here.
	 */
	public MicrostrategySession get(String userName, String password) {
		MicrostrategySession session = (MicrostrategySession) provider.get();
		session.initialize(serverName, serverPort, projectName, userName, password);
		return session;
	}

	public String getServerName() {
		return serverName;
	}

	public Integer getServerPort() {
		return serverPort;
	}

	public String getProjectName() {
		return projectName;
	}
}
