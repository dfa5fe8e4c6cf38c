package com.teldavia.sxmtelematics.requestmodels.poi;

/**
 * Search distance: a value in the given unit.
 */
public class Distance {

	//Attributes
	private String unit;
	/**
	 * Whole numbers only; what they mean depends on unit, which is free text.
	 */
	private int value;

	//Setter methods
	public void setUnit(String unit){
		this.unit = unit;
	}

	public void setValue(int value){
		this.value = value;
	}
}
