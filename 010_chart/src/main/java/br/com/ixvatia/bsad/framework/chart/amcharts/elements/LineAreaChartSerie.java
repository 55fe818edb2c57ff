/*
 * One x-axis category of a line or area chart, written as a "value" element whose text is valor
 * and whose non-null fields become attributes; show and the event_ fields appear only when set.
 * The xid is the index LineAreaChart.addSerieValue assigns and is what graph values refer to.
 */
package br.com.ixvatia.bsad.framework.chart.amcharts.elements;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.io.Serializable;

@XStreamAlias("value")
@XStreamConverter(XStreamNodeContentConverter.class)
public class LineAreaChartSerie implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Graph values copy this id when added, so changing it afterwards leaves them pointing at the
	 * old id.
	 */
	@XStreamAlias("xid")
	@XStreamAsAttribute
	private Integer xid;
	/**
	 * Not written as a child; XStreamNodeContentConverter writes it as the element's text, e.g.
	 * <value xid="3">Apr</value> for the fourth serie added with "Apr".
	 */
	@XStreamOmitField
	@XStreamNodeContent
	private String valor;
	@XStreamAlias("event_color")
	@XStreamAsAttribute
	private String eventColor;
	@XStreamAlias("event_alpha")
	@XStreamAsAttribute
	private Integer eventAlpha;
	@XStreamAlias("show")
	@XStreamAsAttribute
	private Boolean show;
	/**
	 * eventStart and eventEnd are written as plain integer attributes; nothing here checks their
	 * order or range.
	 */
	@XStreamAlias("event_start")
	@XStreamAsAttribute
	private Integer eventStart;
	@XStreamAlias("event_end")
	@XStreamAsAttribute
	private Integer eventEnd;
	@XStreamAlias("event_text_color")
	@XStreamAsAttribute
	private String eventTextColor;
	@XStreamAlias("event_description")
	@XStreamAsAttribute
	private String eventDescription;

	public LineAreaChartSerie() {
		super();
	}

	public LineAreaChartSerie(Integer xid, String valor) {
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

	public void setXid(Integer xid) {
		this.xid = xid;
	}

	public String getEventColor() {
		return eventColor;
	}

	public void setEventColor(String eventColor) {
		this.eventColor = eventColor;
	}

	public Integer getEventAlpha() {
		return eventAlpha;
	}

	public void setEventAlpha(Integer eventAlpha) {
		this.eventAlpha = eventAlpha;
	}

	public Boolean getShow() {
		return show;
	}

	public void setShow(Boolean show) {
		this.show = show;
	}

	public Integer getEventStart() {
		return eventStart;
	}

	public void setEventStart(Integer eventStart) {
		this.eventStart = eventStart;
	}

	public Integer getEventEnd() {
		return eventEnd;
	}

	public void setEventEnd(Integer eventEnd) {
		this.eventEnd = eventEnd;
	}

	public String getEventTextColor() {
		return eventTextColor;
	}

	public void setEventTextColor(String eventTextColor) {
		this.eventTextColor = eventTextColor;
	}

	public String getEventDescription() {
		return eventDescription;
	}

	public void setEventDescription(String eventDescription) {
		this.eventDescription = eventDescription;
	}

}
