/*
 * One x-axis category, written as a "value" element whose text is valor and whose non-null fields
 * become attributes, as in <value xid="0" show="true">Jan</value>. XStreamNodeContentConverter
 * writes the text; xid is the index given by ColumnBarChart.addSerieValue.
 */
package br.com.ixvatia.bsad.framework.chart.amcharts.elements;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.io.Serializable;

@XStreamAlias("value")
@XStreamConverter(XStreamNodeContentConverter.class)
public class ColumnBarChartSerie implements Serializable {

	private static final long serialVersionUID = 1L;

	@XStreamAlias("xid")
	@XStreamAsAttribute
	private Integer xid;
	/**
	 * Omitted so the base converter does not write it as a child element;
	 * XStreamNodeContentConverter writes it as the element's text instead.
	 */
	@XStreamOmitField
	@XStreamNodeContent
	private String valor;
	@XStreamAlias("bg_color")
	@XStreamAsAttribute
	private String bgColor;
	@XStreamAlias("bg_alpha")
	@XStreamAsAttribute
	private Integer bgAlpha;
	@XStreamAlias("show")
	@XStreamAsAttribute
	private Boolean show;

	public ColumnBarChartSerie() {
		super();
	}

	public ColumnBarChartSerie(Integer xid, String valor) {
		super();
		this.xid = xid;
		this.valor = valor;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public Integer getXid() {
		return xid;
	}

	/**
	 * Graph values already added keep the old xid if this changes.
	 */
	public void setXid(Integer xid) {
		this.xid = xid;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public Integer getBgAlpha() {
		return bgAlpha;
	}

	public void setBgAlpha(Integer bgAlpha) {
		this.bgAlpha = bgAlpha;
	}

	public Boolean getShow() {
		return show;
	}

	public void setShow(Boolean show) {
		this.show = show;
	}

}
