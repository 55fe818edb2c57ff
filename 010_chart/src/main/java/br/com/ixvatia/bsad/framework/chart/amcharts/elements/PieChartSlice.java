/*
 * Holds the value and display options of one pie slice for XStream to write. Every option is a
 * nullable wrapper, so a caller sets only the options it wants, either through the full
 * constructor or through the setters.
 */
package br.com.ixvatia.bsad.framework.chart.amcharts.elements;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.io.Serializable;

/**
 * The converter writes the attribute fields first and then valor as the element text, for example
 * <slice title="Jan" pull_out="true">35.5</slice>.
 */
@XStreamAlias("slice")
@XStreamConverter(XStreamNodeContentConverter.class)
public class PieChartSlice implements Serializable {

	/**
	 * A fixed serialVersionUID keeps the Java serialized form of a slice stable when the class is
	 * recompiled without changing its fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Omitted so the field-by-field marshalling does not also write valor as a child element. The
	 * converter writes it as text instead.
	 */
	@XStreamOmitField
	@XStreamNodeContent
	private Float valor;

	/**
	 * Fields left null are not written, so only the options that were set appear on the element.
	 */
	@XStreamAlias("title")
	@XStreamAsAttribute
	private String title;
	/**
	 * A Boolean rather than a boolean, so an unset value stays null and is left out instead of
	 * being written as pull_out="false".
	 */
	@XStreamAlias("pull_out")
	@XStreamAsAttribute
	private Boolean pullOut;
	@XStreamAlias("color")
	@XStreamAsAttribute
	private String color;
	@XStreamAlias("url")
	@XStreamAsAttribute
	private String url;
	@XStreamAlias("description")
	@XStreamAsAttribute
	private String description;
	/**
	 * An Integer, so that an unset alpha stays null instead of being written as 0.
	 */
	@XStreamAlias("alpha")
	@XStreamAsAttribute
	private Integer alpha;
	@XStreamAlias("label_radius")
	@XStreamAsAttribute
	private Integer labelRadius;
	@XStreamAlias("pattern")
	@XStreamAsAttribute
	private String pattern;
	@XStreamAlias("pattern_color")
	@XStreamAsAttribute
	private String patternColor;

	/**
	 * Leaves every field null; the setters fill in only the options wanted.
	 */
	public PieChartSlice() {
		super();
	}

	/**
	 * Takes the value followed by the nine attribute options, in field order; pass null for any
	 * option that should not be written.
	 */
	public PieChartSlice(Float valor, String title, Boolean pullOut, String color, String url, String description,
			Integer alpha, Integer labelRadius, String pattern, String patternColor) {
		super();
		this.valor = valor;
		this.title = title;
		this.pullOut = pullOut;
		this.color = color;
		this.url = url;
		this.description = description;
		this.alpha = alpha;
		this.labelRadius = labelRadius;
		this.pattern = pattern;
		this.patternColor = patternColor;
	}

	public Float getValor() {
		return valor;
	}

	/**
	 * A Float, so a value such as 35.5 keeps its fraction in the element text.
	 */
	public void setValor(Float valor) {
		this.valor = valor;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Boolean getPullOut() {
		return pullOut;
	}

	public void setPullOut(Boolean pullOut) {
		this.pullOut = pullOut;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getAlpha() {
		return alpha;
	}

	public void setAlpha(Integer alpha) {
		this.alpha = alpha;
	}

	public Integer getLabelRadius() {
		return labelRadius;
	}

	public void setLabelRadius(Integer labelRadius) {
		this.labelRadius = labelRadius;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public String getPatternColor() {
		return patternColor;
	}

	public void setPatternColor(String patternColor) {
		this.patternColor = patternColor;
	}

}
