package br.com.ixvatia.bsad.framework.chart.ofc.axis;

/**
 * Rotation of the x axis labels. toString gives the word Open Flash Chart reads.
 */
public enum Rotation {

	VERTICAL("vertical"), DIAGONAL("diagonal"), HORIZONTAL("horizontal");

	private final String text;

	private Rotation(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}

}
