/*
 * Empty serializable base type shared by the chart root elements.
 */
package br.com.ixvatia.bsad.framework.chart.amcharts.elements;

import java.io.Serializable;

public abstract class Element implements Serializable {
	private static final long serialVersionUID = 3787176938545239917L;
}
