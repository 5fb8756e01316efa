/*
 * Holds one timeline entry that is either a set of image paths or a text note, each with a time
 * string. The image constructor creates one choice flag per path and starts every flag as true.
 * The text constructor leaves path and ischoice null.
 */
package com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean;

public class ShowImage {
	String[] path;
	String text;
	String time;
	boolean ischoice[];
	public ShowImage(String[] _path,String _time)
	{
		path = _path;
		ischoice = new boolean[_path.length];
		for(int i=0;i<ischoice.length;i++)
		{
			ischoice[i]=true;
		}
		time = _time;
	}
	public ShowImage(String _text,String _time)
	{
		text = _text;
		time = _time;
	}
	public String[] getPath() {
		return path;
	}
	public void setPath(String[] path) {
		this.path = path;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public boolean[] getIschoice() {
		return ischoice;
	}
	public void setIschoice(boolean[] ischoice) {
		this.ischoice = ischoice;
	}
	private void setdisable(int position)
	{
		if(position < 0 || position >= path.length)
			return ;
		ischoice[position] = false;
	}
}
