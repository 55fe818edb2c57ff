/*
 * Holds one search condition: a property name, an operator and one or more values stored as text.
 * The constructor rejects a null property or operator and missing values. recuperarPorCriterio
 * passes the three parts into a CMB query criterion.
 */
package br.com.ixvatia.bsad.framework.contentmanager.dao;

public final class CriterioBusca {

	private String propriedade;

	private String itemColumn;

	private OperadorCriterio operador;

	private String[] valores;

	/**
	 * Fluent setter returning this; since the class is final, only code in this package can call
	 * it.
	 */
	protected CriterioBusca itemColumn(String itemColumn) {
		this.itemColumn = itemColumn;
		return this;
	}

	public String getItemColumn() {
		return itemColumn;
	}

	public String getPropriedade() {
		return propriedade;
	}

	public OperadorCriterio getOperador() {
		return operador;
	}

	public String[] getValores() {
		return valores;
	}

	/**
	 * Each value is turned into text with toString, so a null element throws NullPointerException;
	 * ("valor", op, 18, 30) stores {"18", "30"}.
	 */
	public CriterioBusca(String propriedade, OperadorCriterio operador, Object... valores) {

		if (propriedade == null) {
			throw new IllegalArgumentException("propriedade nao pode ser nula");
		}

		if (operador == null) {
			throw new IllegalArgumentException("operador nao pode ser nulo");
		}

		if (valores == null || valores.length == 0) {
			throw new IllegalArgumentException("valor precisar ter ao menos 1 opcao");
		}

		this.propriedade = propriedade;
		this.operador = operador;
		this.valores = new String[valores.length];

		for (int i = 0; i < valores.length; i++) {
			this.valores[i] = valores[i].toString();
		}

	}

	/**
	 * Values are appended with no separator, so {"1", "2"} prints as {12}.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("CriterioBusca[");
		sb.append("propriedade = ");
		sb.append(propriedade);
		sb.append(", ");
		sb.append("operador = ");
		sb.append(operador);
		sb.append(", ");
		sb.append("valores = ");

		sb.append("{");
		for (String valor : valores) {
			sb.append(valor);
		}
		sb.append("}]");

		return sb.toString();
	}

}
