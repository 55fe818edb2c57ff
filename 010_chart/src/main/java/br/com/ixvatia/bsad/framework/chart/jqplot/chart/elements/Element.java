package br.com.ixvatia.bsad.framework.chart.jqplot.chart.elements;

import java.io.Serializable;

/**
 * Interface responsavel por "marcar" os objetos que sao elementos do grafico.
 */
public interface Element extends Serializable {

}
