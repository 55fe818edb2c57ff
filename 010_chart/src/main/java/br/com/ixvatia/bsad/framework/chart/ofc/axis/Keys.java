/*
 * Key entry with text, colour and font size. Its only constructor fills all three through the
 * setters, and the Struts 2 JSON annotation serializes the font size under the key font-size.
 */
package br.com.ixvatia.bsad.framework.chart.ofc.axis;

import org.apache.struts2.json.annotations.JSON;

public class Keys {
	private String text;
	private String colour; 
	private Integer fontsize;
	
	public Keys(String text, String colour, Integer fontsize) {
		setText(text);
		setColour(colour);
		setFontSize(fontsize);
	}
	
	public String getColour() {
		return colour;
	}
	
	@JSON(name = "font-size")
	public Integer getFontSize() {
		return fontsize;
	}
	
	public String getText() {
		return text;
	}
	
	public void setColour(String colour) {
		this.colour=colour;
	}
	
	public void setFontSize(Integer fontsize) {
		this.fontsize = fontsize;
	}
	
	public void setText(String text) {
		this.text=text;
	}
}
