/*
 * Holds one course entry: either a text record, marked by a non-null mark, or a list of content
 * paths. It also carries display text, an id and a flag that only ever switches editing on.
 */
package com.selvotec.android.doctor.activity.outpatient.inputhistory;

import java.util.ArrayList;

public class Bean {
	String mark;//判断是否是文字记录
	ArrayList<String> content;
	int id;//数据With id
	public ArrayList<String> getContent() {
		return content;
	}
	public void setContent(ArrayList<String> content) {
		this.content = content;
	}
	String text;//文字
	boolean modify=false;;//是否可以修改
	public Bean(String mark, String text) {
		super();
		this.mark = mark;
		this.text = text;
	}
	public Bean(ArrayList<String> content, String text) {
		super();
		this.content = content;
		this.text = text;
	}
	public boolean istext(){
		return mark==null?false:true;
	}
	public boolean isimage(){
		// Returns true for null or empty content; otherwise it returns false only when the first
		// path ends with "amr". For example, ["a.amr"] gives false and ["a.jpg"] gives true.
		return content!=null && content.size() > 0 ? !content.get(0).endsWith("amr") : true;
	}
	
	public String getMark() {
		return mark;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setShowModify() {
		this.modify= true;
	}
	public boolean getModify() {
		return modify;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
}
