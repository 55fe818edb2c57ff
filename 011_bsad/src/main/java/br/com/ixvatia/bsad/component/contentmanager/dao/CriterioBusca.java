package br.com.ixvatia.bsad.component.contentmanager.dao;

/**
 * Template de critério de busca.
 *
 */
public final class CriterioBusca {

	/** 
	 * Propriedade. 
	 */
	private String propriedade;

	/**
	 * Not set by the constructor; stays null until itemColumn(String) is called, so getItemColumn
	 * may return null.
	 */
	private String itemColumn;

	/** 
	 * Operador de filtro. 
	 */
	private OperadorCriterio operador;

	/** 
	 * Valor do filtro. 
	 */
	private Object valor;

	
	/**
	 * Chainable setter that returns this. Being protected in a final class, it can be called only
	 * from this package.
	 */
	protected CriterioBusca itemColumn(String itemColumn) {
		this.itemColumn = itemColumn;
		return this;
	}
	
	/**
	 * @return nome da coluna
	 */
	public String getItemColumn() {
		return this.itemColumn;
	}

	/**
	 * @return the propriedade
	 */
	public String getPropriedade() {
		return this.propriedade;
	}

	/**
	 * @return the operador
	 */
	public OperadorCriterio getOperador() {
		return this.operador;
	}

	/**
	 * @return the valor
	 */
	public Object getValor() {
		return this.valor;
	}

	/**
	 * @param propriedade Propriedade.
	 * @param operador Operador de filtro.
	 * @param valor Valor do filtro.
	 */
	public CriterioBusca(String propriedade, OperadorCriterio operador,
			Object valor) {
		
		// All three arguments are required. Any null fails before a field is assigned, so a
		// half-built criterion never exists.
		if (propriedade == null) {
			throw new IllegalArgumentException(
					"propriedade nao pode ser nula");
		}
		if (operador == null) {
			throw new IllegalArgumentException(
					"operador nao pode ser nulo");
		}
		if (valor == null) {
			throw new IllegalArgumentException(
					"valor nao pode ser nulo");
		}
		this.propriedade = propriedade;
		this.operador = operador;
		this.valor = valor;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(new StringBuilder("CriterioBusca[propriedade = ").append(propriedade)
				.append(", operador = ").append(operador).append(", valor = ")
				.append(valor).append("]").toString());
		return sb.toString();
	}
}
