/*
 * X axis that adds a tick height and a nested Labels object to the shared axis properties. Labels
 * is created lazily the first time an add method runs, while the setLabels variants and
 * setXAxisLabels replace it outright. Labels keeps strings and Label objects together in one list,
 * in insertion order.
 */
package br.com.ixvatia.bsad.framework.chart.ofc.axis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.struts2.json.annotations.JSON;

public class XAxis extends AbstractAxis {

	private Integer tickHeight;
	private Labels labels;

	/**
	 * Each add overload first makes sure labels exists, so adding to an axis with no labels starts
	 * a fresh empty Labels instead of failing.
	 */
	public void addLabels(Label... label) {
		checkLabelsNotNull();
		labels.addLabels(label);	
	}
	
	public void addLabels(List<Label> labels) {
		checkLabelsNotNull();
		this.labels.addLabels(labels);	
	}
	
	public void addLabels(String... label) {
		checkLabelsNotNull();
		labels.addLabels(label);	
	}
	
	public Labels getLabels() {
		return labels;
	}
	
	@JSON(name = "tick-height")
	public Integer getTickHeight() {
		return tickHeight;
	}
	
	public void setLabels(List<String> labels) {
		this.labels = new Labels(labels);
	}
	
	public void setLabels(Labels labels) {
		this.labels = labels;
	}
	
	public void setLabels(String... labels) {
		this.labels = new Labels(labels);
	}
	
	public void setTickHeight(Integer tick_height) {
		this.tickHeight=tick_height;
	}
	
	public void setXAxisLabels(Labels labels) { 
		this.labels=labels;
	}

	/**
	 * Synchronized so that concurrent callers of this check create only one Labels instance, not
	 * two.
	 */
	private synchronized void checkLabelsNotNull() {
		if(labels==null) {
			labels=new Labels();
		}
	}
	
	/**
	 * Redeclares colour, size and visible and keeps its own rotation, and its getters override
	 * Label's, so reads see these fields; the defaults are colour #333333 and size 11.
	 */
	public static class Labels extends Label {

		private Integer steps;
		private Rotation rotate;
		private String colour = "#333333";
		private Integer size = 11;
		private Boolean visible;
		private List<Object> labels;
		
		public Labels(List<String> labels) {
			checkLabelsNotNull();
			this.labels.addAll(labels);
		}
		
		/**
		 * Also acts as the no-argument form: new Labels() passes an empty array and yields an
		 * empty list.
		 */
		public Labels(String... labels) {
			addLabels(labels);
		}

		public void addLabels(Label... labels) {
			checkLabelsNotNull();
			this.labels.addAll(Arrays.asList(labels));
		}
		
		public void addLabels(List<Label> labels) {
			checkLabelsNotNull();
			this.labels.addAll(labels);
		}
		
		public void addLabels(String... labels) {
			checkLabelsNotNull();
			this.labels.addAll(Arrays.asList(labels));
		}
		
		public String getColour() {
			return colour;
		}
		
		public List<Object> getLabels() {
			return labels;
		}
		
		/**
		 * Returns null when no Rotation is set, and otherwise the Rotation's toString form.
		 */
		public String getRotation() {
			if(rotate==null) {
				return null;
			}
			return rotate.toString();
		}
		
		public Integer getSize() {
			return size;
		}
		
		public Integer getSteps() {
			return steps;
		}
		
		public Boolean getVisible() {
			return visible;
		}	
		
		public void setColour(String colour) {
			this.colour=colour;
		}
		
		public void setRotation(Rotation rotate) {
			this.rotate=rotate;
		}
		
		public void setSize(Integer size) {
			this.size=size;
		}
		
		public void setSteps(Integer steps) {
			this.steps=steps;
		}
		
		public void setVisible(Boolean visible) {
			this.visible=visible;
		}

		
		private synchronized void checkLabelsNotNull() {
			if(labels==null) {
				labels=new ArrayList<Object>();
			}
		}
	}
}
