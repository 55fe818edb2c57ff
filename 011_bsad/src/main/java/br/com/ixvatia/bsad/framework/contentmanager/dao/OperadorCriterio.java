package br.com.ixvatia.bsad.framework.contentmanager.dao;

/**
 * Comparison operator of a CriterioBusca. Its toString is the operator text the DAO puts into the
 * Content Manager query; with several values the criterion is met by any of them.
 */
public enum OperadorCriterio {

	eq("=");

	private final String operador;

	private OperadorCriterio(String operador) {
		this.operador = operador;
	}

	@Override
	public String toString() {
		return operador;
	}
}
