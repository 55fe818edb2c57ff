package br.com.ixvatia.bsad.framework.bi.microstrategy.report;

/**
 * Opção sugerida de um prompt: id do elemento e seu valor de exibição.
 */
public class PromptOption {
	private String id;
	private String valor;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
