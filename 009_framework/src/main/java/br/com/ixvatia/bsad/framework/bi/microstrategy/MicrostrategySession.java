/*
 * Holds one server session and hands out reports bound to it: MicrostrategySessionProvider calls
 * initialize with connection data and credentials, getReport creates reports through the injected
 * provider, and closeSession ends the session. serverSession is null until initialize runs, so
 * getReport and closeSession depend on that order.
 */
package br.com.ixvatia.bsad.framework.bi.microstrategy;

import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;

import com.microstrategy.web.objects.WebIServerSession;
import com.microstrategy.web.objects.WebObjectsException;
import com.microstrategy.web.objects.WebObjectsFactory;

import javax.inject.Provider;

import org.jfree.util.Log;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * API p/ acesso ao Microstrategy
 */
public class MicrostrategySession {

	@Autowired
	private Provider<MicrostrategyReport> provider;

	private WebIServerSession serverSession;

	private static final Logger LOG = LoggerFactory.getLogger(MicrostrategySession.class);

	public MicrostrategyReport getReport(String reportID) {
		// recupera a instância do relatório
		MicrostrategyReport report = (MicrostrategyReport) provider.get();
		report.initialize(serverSession, reportID);
		return report;
	}

	protected void initialize(String serverName, Integer serverPort, String projectName, String login, String password) {
		WebObjectsFactory factory = WebObjectsFactory.getInstance();
		serverSession = factory.getIServerSession();
		serverSession.setServerName(serverName);
		serverSession.setServerPort(serverPort);
		serverSession.setProjectName(projectName);
		serverSession.setLogin(login);
		serverSession.setPassword(password);
		serverSession.setApplicationType(8);

		try {
			// Reading the session ID is the step whose WebObjectsException is caught here; it is
			// rethrown as IntegrationException with the message only, not the original as cause.
			Log.debug("Sessão ID [" + serverSession.getSessionID() + "] estabelecida com o projeto [" + projectName + "] MicroStrategy");
		} catch (WebObjectsException e) {
			LOG.error("Erro ao estabelecer sessão com o projeto [" + projectName + "] MicroStrategy: [" + e.getMessage() + "]");
			throw new IntegrationException("Erro ao estabelecer sessão com o projeto [" + projectName + "] MicroStrategy: [" + e.getMessage() + "]");
		}

	}

	/**
	 * Failures are only logged, so callers never receive a WebObjectsException from closing.
	 */
	public void closeSession() {
		try {
			serverSession.closeSession();
		} catch (WebObjectsException e) {
			LOG.error("Erro encerrando a sessão com o MicroStrategy: [" + e.getMessage() + "]");
		}
	}
}
