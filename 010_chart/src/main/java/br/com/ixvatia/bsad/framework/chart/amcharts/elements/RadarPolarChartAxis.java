package br.com.ixvatia.bsad.framework.chart.amcharts.elements;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.io.Serializable;

/**
 * The converter writes xid as an attribute and the description as the element text, for example
 * <axis xid="0">Velocidade</axis>.
 */
@XStreamAlias("axis")
@XStreamConverter(XStreamNodeContentConverter.class)
public class RadarPolarChartAxis implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Set by RadarPolarChart.addAxis to the axis position. Graph values refer back to the axis
	 * through this number.
	 */
	@XStreamAlias("xid")
	@XStreamAsAttribute
	private Integer xid;
	/**
	 * Omitted so the field-by-field marshalling does not also write it as a child element. The
	 * converter writes it as text instead.
	 */
	@XStreamOmitField
	@XStreamNodeContent
	private String description;

	public RadarPolarChartAxis() {
		super();
	}

	public RadarPolarChartAxis(Integer xid, String description) {
		super();
		this.xid = xid;
		this.description = description;
	}

	public Integer getXid() {
		return xid;
	}

	public void setXid(Integer xid) {
		this.xid = xid;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
