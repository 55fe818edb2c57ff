/*
 * Holds the position, size and optional link, colour and description of one bubble. XStream turns
 * it into a point element whose attributes take the alias names, bullet_color being the only alias
 * that differs from its field name.
 */
package br.com.ixvatia.bsad.framework.chart.amcharts.elements;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.io.Serializable;

/**
 * One bubble of a graph, written with every set field as an attribute, for example
 * <point x="10" y="20" value="5"/>.
 */
@XStreamAlias("point")
public class BubbleChartPoint implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Integer rather than int, so a coordinate left unset stays null and XStream writes no
	 * attribute for it instead of a 0.
	 */
	@XStreamAlias("x")
	@XStreamAsAttribute
	private Integer x;
	@XStreamAlias("y")
	@XStreamAsAttribute
	private Integer y;
	@XStreamAlias("value")
	@XStreamAsAttribute
	private Integer value;
	@XStreamAlias("url")
	@XStreamAsAttribute
	private String url;
	/**
	 * The attribute keeps the underscore form bullet_color, while the Java field is camel case.
	 */
	@XStreamAlias("bullet_color")
	@XStreamAsAttribute
	private String bulletColor;
	@XStreamAlias("description")
	@XStreamAsAttribute
	private String description;

	public BubbleChartPoint() {
		super();
	}

	/**
	 * Sets only the three numeric attributes; url, bullet colour and description stay null and are
	 * left out until their setters are called.
	 */
	public BubbleChartPoint(Integer x, Integer y, Integer value) {
		super();
		this.x = x;
		this.y = y;
		this.value = value;
	}

	public Integer getX() {
		return x;
	}

	public void setX(Integer x) {
		this.x = x;
	}

	public Integer getY() {
		return y;
	}

	public void setY(Integer y) {
		this.y = y;
	}

	public Integer getValue() {
		return value;
	}

	public void setValue(Integer value) {
		this.value = value;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBulletColor() {
		return bulletColor;
	}

	public void setBulletColor(String bulletColor) {
		this.bulletColor = bulletColor;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
