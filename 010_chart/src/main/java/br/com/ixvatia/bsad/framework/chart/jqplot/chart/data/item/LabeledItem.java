package br.com.ixvatia.bsad.framework.chart.jqplot.chart.data.item;

import java.io.Serializable;

/**
 * A value with its label, written by PieData as the pair [label, value].
 */
public class LabeledItem<T extends Number> implements Serializable {

	private static final long serialVersionUID = -4420975203925137372L;

	private String label;

	private T value;

	public LabeledItem(String label, T value) {
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public T getValue() {
		return value;
	}

}
