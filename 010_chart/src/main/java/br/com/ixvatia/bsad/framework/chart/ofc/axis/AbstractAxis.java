/*
 * Base set of axis properties shaped for the Struts 2 JSON serializer: each getter becomes a key,
 * and @JSON renames two of them to grid-colour and 3d. The colour and grid colour start with fixed
 * defaults, while the numeric fields stay null until a setter runs.
 */
package br.com.ixvatia.bsad.framework.chart.ofc.axis;

import org.apache.struts2.json.annotations.JSON;

public abstract class AbstractAxis {

	private Integer stroke;
	private String colour="#CC0000";
	private String gridColour="#F0F0F0";
	private Integer offset;
	private Integer zdepth3d;
	private Number steps;
	private Number min;
	private Number max;
	
	public String getColour() {
		return colour;
	}
	
	@JSON(name = "grid-colour")
	public String getGridColour() {
		return gridColour;
	}
	
	public Number getMax() {
		return max;
	}
	
	public Number getMin() {
		return min;
	}
	
	public Integer getOffset() {
		return offset;
	}
	
	public Number getSteps() {
		return steps;
	}
	
	public Integer getStroke() {
		return stroke;
	}
	
	@JSON(name = "3d")
	public Integer getZDepth3D() {
		return zdepth3d;
	}
	
	public void setColour(String colour) {
		this.colour=colour;		
	}
	
	public void setGridColour(String grid_colour) {
		this.gridColour = grid_colour;
	}

	public void setMax(Number max) {
		this.max=max;
	}
	
	public void setMin(Number min) {
		this.min=min;
	}
	
	/**
	 * Stores a Boolean as an Integer: true gives 1, false gives 0, and null clears the value, so
	 * getOffset returns 1, 0 or null.
	 */
	public void setOffset(Boolean offset) {
		if(offset==null) {
			this.offset=null;
		}else {
			this.offset = offset ? 1 : 0;
		}	
	}
	
	public void setRange(Number min, Number max) {
		setMin(min);
		setMax(max);
	}
	
	/**
	 * Sets min and max first, then steps; for example setRange(0, 100, 10) leaves min 0, max 100
	 * and steps 10.
	 */
	public void setRange(Number min, Number max, Number step) {
		setRange(min, max);
		setSteps(step);
	}
	
	public void setSteps(Number steps) {
		this.steps=steps;
	}

	public void setStroke(Integer stroke) {
		this.stroke=stroke;
	}

	public void setZDepth3D(Integer zdepth3d) {
		this.zdepth3d=zdepth3d;
	}
	
}
