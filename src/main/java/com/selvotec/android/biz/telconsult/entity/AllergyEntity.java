/*
 * Serializable record of an allergy entry's time, history text and id.
 */
package com.selvotec.android.biz.telconsult.entity;

import java.io.Serializable;

public class AllergyEntity implements Serializable {
	public String time;
	public String allergyHistory;
	public String id;
}
