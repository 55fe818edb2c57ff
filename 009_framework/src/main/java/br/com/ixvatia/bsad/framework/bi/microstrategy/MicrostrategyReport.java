/*
 * Wraps one server-side report instance: initialize creates it from a session and a report ID,
 * then callers check isPrompted, read prompts with retrivePrompts, send answers with answerPrompt
 * and fetch the plain-text result through execute. All methods share rptInst, which stays null
 * until initialize runs, so that call must come first. Each caught SDK exception is logged and
 * rethrown as IntegrationException with the original as cause. Only prompts handled as
 * WebElementsPrompt are supported; any other prompt type makes retrivePrompts and answerPrompt
 * throw.
 */
package br.com.ixvatia.bsad.framework.bi.microstrategy;

import br.com.ixvatia.bsad.framework.bi.microstrategy.report.Prompt;
import br.com.ixvatia.bsad.framework.bi.microstrategy.report.PromptOption;
import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;

import com.microstrategy.web.objects.WebElement;
import com.microstrategy.web.objects.WebElementsPrompt;
import com.microstrategy.web.objects.WebIServerSession;
import com.microstrategy.web.objects.WebObjectsException;
import com.microstrategy.web.objects.WebPrompt;
import com.microstrategy.web.objects.WebPrompts;
import com.microstrategy.web.objects.WebReportInstance;
import com.microstrategy.web.objects.WebReportSource;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.jfree.util.Log;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * API para recuperar os dados de um relatório Microstrategy
 * 
 */
public class MicrostrategyReport {

	/**
	 * Package-private and set only by initialize; every other method reads it.
	 */
	WebReportInstance rptInst;

	private static final Logger LOG = LoggerFactory.getLogger(MicrostrategyReport.class);

	/**
	 * The result flags and execution mode are applied to the source and the new instance before
	 * any polling or prompt access; this method creates the instance but does not poll it.
	 */
	protected void initialize(WebIServerSession serverSession, String reportID) {

		WebReportSource reptSrc = null;
		reptSrc = serverSession.getFactory().getReportSource();
		reptSrc.setResultFlags(1073872896);

		try {
			rptInst = reptSrc.getNewInstance(reportID);
			rptInst.setExecutionMode(4);
		} catch (WebObjectsException e) {
			Log.error("Erro ao inicializar a instancia do relatório [" + reportID + "] do MicroStrategy", e);
			throw new IntegrationException("Erro ao inicializar a instancia do relatório [" + reportID + "] do MicroStrategy", e);
		}
	}

	public boolean isPrompted() {
		try {
			// aguarda até o servidor devolver o status 1 ou 2
			while(rptInst.pollStatus() != 1 
				&& rptInst.pollStatus() != 2){
				LOG.debug("Aguardando resposta do servidor MicroStrategy");
			};
			// Reached only after a poll returns 1 or 2; each pass of the loop calls pollStatus up
			// to twice and logs a debug line.
			return rptInst.isPrompted();
		} catch (WebObjectsException e) {
			LOG.error("Erro ao verificar a existência de prompts em relatório MicroStrategy: [" + e.getMessage() + "]", e);
			throw new IntegrationException("Erro ao verificar a existência de prompts em relatório MicroStrategy: [" + e.getMessage() + "]", e);
		}
	}

	/**
	 * Unlike isPrompted it does not poll first, and it converts any exception, not just
	 * WebObjectsException.
	 */
	public boolean isReprompted() {
		try {
			return rptInst.isReprompted();
		} catch (Exception e) {
			LOG.error("Erro ao verificar a existência de reprompts em relatório MicroStrategy: [" + e.getMessage() + "]", e);
			throw new IntegrationException("Erro ao verificar a existência de reprompts em relatório MicroStrategy: [" + e.getMessage() + "]", e);
		}
	}

	/**
	 * Builds one Prompt per server prompt in enumeration order, copying ID and name, plus one
	 * PromptOption per suggested element (ID and display name); opcoes stays null when there are
	 * no suggestions, and no prompts gives an empty list. The first prompt of any other type
	 * aborts the whole call, and because the catch takes Exception that IntegrationException is
	 * wrapped again in a second one.
	 */
	public List<Prompt> retrivePrompts() {
		List<Prompt> listaPrompts = new ArrayList<Prompt>();
		try {
			WebPrompts prompts = rptInst.getPrompts();
			Enumeration<WebPrompt> enumeratior = prompts.elements();
			while (enumeratior.hasMoreElements()) {
				WebPrompt msPrompt = (WebPrompt) enumeratior.nextElement();
				switch (msPrompt.getPromptType()) {
				case 1:
					Log.error("Tipo de prompt WebConstantPrompt do MicroStrategy não suportado");
					throw new IntegrationException("Tipo de prompt WebConstantPrompt do MicroStrategy não suportado");
				case 2:
					Prompt prompt = new Prompt();
					prompt.setId(msPrompt.getID());
					prompt.setNome(msPrompt.getName());
					listaPrompts.add(prompt);
					WebElementsPrompt webElementsPrompt = (WebElementsPrompt) msPrompt;
					if (webElementsPrompt.getSuggestedAnswers() != null) {
						List<PromptOption> listaPromptOption = new ArrayList<PromptOption>();
						prompt.setOpcoes(listaPromptOption);
						Enumeration<WebElement> enumeration = webElementsPrompt.getSuggestedAnswers().elements();
						while (enumeration.hasMoreElements()) {
							WebElement elemento = enumeration.nextElement();
							PromptOption promptOption = new PromptOption();
							promptOption.setId(elemento.getID());
							promptOption.setValor(elemento.getDisplayName());
							listaPromptOption.add(promptOption);
						}
					}
					break;
				case 3:
					Log.error("Tipo de prompt WebPromptTypeExpression do MicroStrategy não suportado");
					throw new IntegrationException("Tipo de prompt WebPromptTypeExpression do MicroStrategy não suportado");
				case 4:
					Log.error("Tipo de prompt WebObjectsPrompt do MicroStrategy não suportado");
					throw new IntegrationException("Tipo de prompt WebObjectsPrompt do MicroStrategy não suportado");
				case 5:
					Log.error("Tipo de prompt WebPromptTypeDimty do MicroStrategy não suportado");
					throw new IntegrationException("Tipo de prompt WebPromptTypeDimty do MicroStrategy não suportado");
				default:
					Log.error("Tipo de prompt MicroStrategy inválido");
					throw new IntegrationException("Tipo de prompt MicroStrategy inválido");
				}
			}
		} catch (Exception e) {
			Log.error("Erro ao recuperar os prompts do relatório MicroStrategy: [" + e.getMessage() + "]", e);
			throw new IntegrationException("Erro ao recuperar os prompts do relatório MicroStrategy: [" + e.getMessage() + "]", e);
		}
		return listaPrompts;
	}

	/**
	 * Matches answers to server prompts by ID: for each element prompt, every entry with the same
	 * id has its answer added, then the prompt is validated and submitted. Unmatched answers are
	 * ignored and unmatched prompts are left as is. A prompt of any other type throws an
	 * IntegrationException that this catch does not rewrap.
	 */
	public void answerPrompt(List<Prompt> answers) {
		try {
			WebPrompts prompts = rptInst.getPrompts();
			Enumeration<WebPrompt> enumeratior = prompts.elements();
			while (enumeratior.hasMoreElements()) {
				WebPrompt prompt = (WebPrompt) enumeratior.nextElement();

				switch (prompt.getPromptType()) {
				case 2:
					WebElementsPrompt webElementsPrompt = (WebElementsPrompt) prompt;
					Iterator<Prompt> iterator = answers.iterator();
					while(iterator.hasNext()){
						Prompt respostaPrompt = iterator.next();
						if (prompt.getID().equals(respostaPrompt.getId())) {
							webElementsPrompt.getAnswer().add(respostaPrompt.getAnswer());
							webElementsPrompt.validate();
							webElementsPrompt.answerPrompt();
						}
					}
					break;
				default:
					Log.error("Tipo de prompt MicroStrategy inválido");
					throw new IntegrationException("Tipo de prompt MicroStrategy inválido");
				}
			}
			// Submits the whole prompt set after the individual element prompts were answered.
			rptInst.getPrompts().answerPrompts();
		} catch (WebObjectsException e) {
			Log.error("Erro ao responder aos prompts do relatório MicroStrategy: [" + e.getMessage() + "]", e);
			throw new IntegrationException("Erro ao responder aos prompts do relatório MicroStrategy: [" + e.getMessage() + "]", e);
		}
	}

	/**
	 * Switches to synchronous mode with max wait 12000 and polling frequency 1000, then polls
	 * until the status is 1 and wraps the plain-text data; any other status keeps the loop going.
	 */
	public MicrostrategyReportResult execute() {
		try {
			rptInst.setAsync(false);
			rptInst.setMaxWait(12000);
			rptInst.setPollingFrequency(1000);
			int status = rptInst.pollStatus();
			while(status != 1){
				Log.debug("Aguardando retorno do relatório MicroStrategy");
				status = rptInst.pollStatus();	
			}
			return new MicrostrategyReportResult(rptInst.getPlainTextData());
		} catch (WebObjectsException e1) {
			Log.error("Erro recuperar os dados do relatório MicroStrategy: [" + e1.getMessage() + "]", e1);
			throw new IntegrationException("Erro recuperar os dados do relatório MicroStrategy: [" + e1.getMessage() + "]", e1);
		}
	}
}
