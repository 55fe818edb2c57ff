package br.com.ixvatia.bsad.framework.chart.jqplot.metadata;

import br.com.ixvatia.bsad.framework.chart.jqplot.JqPlotResources;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 *         Annotation responsável por marcar as instâncias que irão requerer a inclusão de um recurso
 *         para o correto funcionamento do jqPlot. Todo tipo que depender de um plugin para seu
 *         correto funcionamento deve possuir essa annotation, caso contrário, o plugin não será
 *         inserido assegurando a integridade da funcionalidade implementada.
 *         
 */
@Target(
{ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface JqPlotPlugin {

	// Every resource a marked type needs. Retention is RUNTIME so reflection can read it, and the
	// target is limited to types.
	JqPlotResources[] values();

}
