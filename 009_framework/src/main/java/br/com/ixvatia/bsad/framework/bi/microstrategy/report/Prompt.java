/*
 * Carries one report prompt between callers and MicrostrategyReport: retrivePrompts fills id, nome
 * and opcoes, and answerPrompt reads id and answer.
 */
package br.com.ixvatia.bsad.framework.bi.microstrategy.report;

import java.util.List;

public class Prompt {
	private String id;
	private String nome;
	/**
	 * Left null by retrivePrompts; the caller sets it, and answerPrompt adds it to the server
	 * prompt whose ID equals id.
	 */
	private String answer;
	private List<PromptOption> opcoes;

	public Prompt() {
		
	}
	
	public Prompt(String id, String nome, List<PromptOption> opcoes) {
		this.id = id;
		this.nome = nome;
		this.opcoes = opcoes;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public List<PromptOption> getOpcoes() {
		return opcoes;
	}

	public void setOpcoes(List<PromptOption> opcoes) {
		this.opcoes = opcoes;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
