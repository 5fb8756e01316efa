/*
 * Holds one medical-history entry, which is either patient text content or a list of image or
 * voice items, together with a time string and a save flag. Callers build it through one of three
 * constructors and then ask showState or new_showState which kind of content to display, using the
 * VOICE, IMAGE, TEXT and ERRO codes.
 */
package com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean;

import java.util.ArrayList;

public class Detail {

	public static final int VOICE = 1;
	public static final int IMAGE = 2;
	public static final int TEXT = 3;
	public static final int ERRO = 4;
	boolean save;

	public boolean isSave() {
		return save;
	}

	public void setSave(boolean save) {
		this.save = save;
	}

	String time;

	public Detail(String name, String age, String sex, String city) {

		patient = new MyPatient(name, age, sex, city);
	}

	/**
	 * Checks are made in priority order: patient text, then voices, then images. For example, with
	 * no patient, an empty voice list and two images, the result is IMAGE. With nothing usable it
	 * returns ERRO.
	 */
	public int showState() {
		if (patient != null && patient.hasContent())
			return TEXT;
		else if (voicepath != null && voicepath.size() > 0) {
			return VOICE;
		} else if (imagepath != null && imagepath.size() > 0) {
			return IMAGE;
		}
		return ERRO;

	}

	/**
	 * Unlike showState, any entry without patient content is reported as IMAGE, whether or not it
	 * holds images.
	 */
	public int new_showState() {
		if (patient != null && patient.hasContent())
			return TEXT;
		else {
			return IMAGE;
		}

	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	ArrayList<Image> imagepath;
	ArrayList<Voice> voicepath;
	MyPatient patient;

	/**
	 * Exactly one of the two lists is set from path, chosen by isimage; the other stays null.
	 * isonly is stored as the save flag.
	 */
	public Detail(ArrayList path, boolean isimage, boolean isonly, String time) {
		if (isimage) {
			imagepath = path;
		} else {
			voicepath = path;
		}
		this.save = isonly;
		this.time = time;
	}

	public Detail(MyPatient patient) {
		this.patient = patient;
	}

	public ArrayList<Image> getImagepath() {
		return imagepath;
	}

	public void setImagepath(ArrayList<Image> imagepath) {
		this.imagepath = imagepath;
	}

	public ArrayList<Voice> getVoicepath() {
		return voicepath;
	}

	public void setVoicepath(ArrayList<Voice> voicepath) {
		this.voicepath = voicepath;
	}

	public MyPatient getPatient() {

		return patient;
	}

	public void setPatient(MyPatient patient) {
		this.patient = patient;
	}

}
