/*
 * Holds one value of a radar or polar graph, an integer tied by xid to the axis carrying the same
 * xid, with an optional description attribute.
 */
package br.com.ixvatia.bsad.framework.chart.amcharts.elements;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.io.Serializable;

/**
 * The converter writes the attribute fields first and then valor as the element text, for example
 * <value xid="1">7</value>.
 */
@XStreamAlias("value")
@XStreamConverter(XStreamNodeContentConverter.class)
public class RadarPolarChartGraphValue implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the column value this is an Integer, so a decimal such as 7.5 cannot be held. It is
	 * skipped by the default field output and appears only as text.
	 */
	@XStreamOmitField
	@XStreamNodeContent
	private Integer valor;

	@XStreamAlias("xid")
	@XStreamAsAttribute
	private Integer xid;
	@XStreamAlias("description")
	@XStreamAsAttribute
	private String description;

	public RadarPolarChartGraphValue() {
		super();
	}

	/**
	 * Leaves description null, so no description attribute is written until it is set.
	 */
	public RadarPolarChartGraphValue(Integer xid, Integer valor) {
		super();
		this.xid = xid;
		this.valor = valor;
	}

	public Integer getXid() {
		return xid;
	}

	public void setXid(Integer xid) {
		this.xid = xid;
	}

	public Integer getValor() {
		return valor;
	}

	public void setValor(Integer valor) {
		this.valor = valor;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
