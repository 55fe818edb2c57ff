package br.com.ixvatia.bsad.component.contentmanager.dao;

/**
 * Operador de comparação de um {@link CriterioBusca}. O texto do operador ({@link #toString()}) é
 * o que vai para a consulta ao Content Manager.
 *
 */
public enum OperadorCriterio {

	/** Igual. */
	eq("="),

	/** Menor ou igual. */
	lte("<=");

	/** Texto do operador na consulta. */
	private final String operador;

	private OperadorCriterio(String operador) {
		this.operador = operador;
	}

	/**
	 * @return texto do operador na consulta
	 */
	@Override
	public String toString() {
		return this.operador;
	}
}
