/*
 * One point of a line or area graph, written as a "value" element: the number is the element's
 * text, and xid, url, bullet, bullet_color, bullet_size and description become attributes when not
 * null. The xid links the point to the serie with the same id.
 */
package br.com.ixvatia.bsad.framework.chart.amcharts.elements;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.io.Serializable;

@XStreamAlias("value")
@XStreamConverter(XStreamNodeContentConverter.class)
public class LineAreaChartGraphValue implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Omitted from normal field output so it is not a child element; the converter writes it as
	 * text using the converter for its runtime type, so Integer 5 gives "5" and Double 5.5 gives
	 * "5.5".
	 */
	@XStreamOmitField
	@XStreamNodeContent
	private Number valor;

	@XStreamAlias("xid")
	@XStreamAsAttribute
	private Integer xid;
	@XStreamAlias("url")
	@XStreamAsAttribute
	private String url;
	@XStreamAlias("bullet")
	@XStreamAsAttribute
	private String bullet;
	@XStreamAlias("bullet_color")
	@XStreamAsAttribute
	private String bulletColor;
	@XStreamAlias("bullet_size")
	@XStreamAsAttribute
	private Integer bulletSize;
	@XStreamAlias("description")
	@XStreamAsAttribute
	public String description;

	public LineAreaChartGraphValue() {
		super();
	}

	public LineAreaChartGraphValue(Integer xid, Number valor) {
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

	/**
	 * Only an Integer can be set here, while the constructor accepts any Number.
	 */
	public void setValor(Integer valor) {
		this.valor = valor;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBullet() {
		return bullet;
	}

	public void setBullet(String bullet) {
		this.bullet = bullet;
	}

	public String getBulletColor() {
		return bulletColor;
	}

	public void setBulletColor(String bulletColor) {
		this.bulletColor = bulletColor;
	}

	public Integer getBulletSize() {
		return bulletSize;
	}

	public void setBulletSize(Integer bulletSize) {
		this.bulletSize = bulletSize;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
