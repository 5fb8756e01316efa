/*
 * Carries one price option for display: the price text, a description, a recommendation string,
 * and two flags that say whether the option may be picked and whether it is picked now. desc and
 * isRecommand have getters but no setters in this class.
 */
package com.selvotec.android.patienteducation.audio.entity;

public class PriceEntity {
	private boolean canSelected;
	private String desc;
	private String isRecommand;
	private String price;
	private boolean isSelected;
	
	public boolean isCanSelected() {
		return canSelected;
	}
	public String getDesc() {
		return desc;
	}
	
	public String getIsRecommand() {
		return isRecommand;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}	
	public boolean isSelected() {
		return isSelected;
	}
	
	public void setCanSelected(boolean canSelected) {
		this.canSelected = canSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
}
