/*
 * Holds one column or bar value of a graph: the number plus an optional link, colour and
 * description, tied to its category by xid. The number is kept out of the attribute list.
 */
package br.com.ixvatia.bsad.framework.chart.amcharts.elements;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.io.Serializable;

/**
 * The converter writes the attribute fields first and then valor as the element text, for example
 * <value xid="2">15.5</value>.
 */
@XStreamAlias("value")
@XStreamConverter(XStreamNodeContentConverter.class)
public class ColumnBarChartGraphValue implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Declared as Number so that whole and decimal values both fit, for example 15 or 15.5. It is
	 * skipped by the default field-by-field output, so it does not also appear as a child element.
	 */
	@XStreamOmitField
	@XStreamNodeContent
	private Number valor;

	/**
	 * Integer, so an xid left unset stays null and no xid attribute is written.
	 */
	@XStreamAlias("xid")
	@XStreamAsAttribute
	private Integer xid;
	@XStreamAlias("url")
	@XStreamAsAttribute
	private String url;
	@XStreamAlias("color")
	@XStreamAsAttribute
	private String color;
	@XStreamAlias("description")
	@XStreamAsAttribute
	private String description;

	public ColumnBarChartGraphValue() {
		super();
	}

	/**
	 * Sets only the position and the number; url, color and description stay null and are left out
	 * of the element.
	 */
	public ColumnBarChartGraphValue(Integer xid, Number valor) {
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

	public Number getValor() {
		return valor;
	}

	public void setValor(Number valor) {
		this.valor = valor;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
