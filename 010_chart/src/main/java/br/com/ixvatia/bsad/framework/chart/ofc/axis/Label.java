/*
 * Plain label bean with text, colour, size, rotation angle and visibility. The constructors set
 * only the text and, optionally, the angle, so the other fields stay null.
 */
package br.com.ixvatia.bsad.framework.chart.ofc.axis;

public class Label {
	private String text;
	private String colour;
	private Integer size;
	private Integer rotate;
	private Boolean visible;
	
	public Label() {
		// Passes null to Label(String), so every field starts out null.
		this(null);
	}

	public Label(String text) {
		setText(text);
	}
	
	public Label(String text, Integer angle) {
		setText(text);
		setRotate(angle);
	}
	
	public String getColour() {
		return colour;
	}
	
	public Integer getRotate() {
		return rotate;
	}
	
	public Integer getSize() {
		return size;
	}
	
	public String getText() {
		return text;
	}
	
	public Boolean getVisible() {
		return visible;
	}
	
	public void setColour(String colour) {
		this.colour=colour;
	}
	
	public void setRotate(Integer angle) {
		this.rotate=angle;
	}
	
	public void setSize(Integer size) {
		this.size=size;
	}
	
	public void setText(String text) {
		this.text=text;
	}
	
	public void setVisible(Boolean visible) {
		this.visible=visible;
	}

}
