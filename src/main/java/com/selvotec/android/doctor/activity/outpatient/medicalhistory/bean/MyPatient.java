/*
 * Plain holder of four display strings; hasContent decides whether the patient block has anything
 * to show.
 */
package com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean;

import android.text.TextUtils;

/**
 * 病历详情中显示的患者文字信息：姓名、年龄、性别和所在城市
 */
public class MyPatient {

	String name;
	String age;
	String sex;
	String city;

	public MyPatient(String name, String age, String sex, String city) {
		this.name = name;
		this.age = age;
		this.sex = sex;
		this.city = city;
	}

	/**
	 * 任一项不为空即有内容可显示
	 */
	public boolean hasContent() {
		// TextUtils.isEmpty treats null and "" alike, so all four null or empty gives false; a
		// single space still counts as content.
		return !TextUtils.isEmpty(name) || !TextUtils.isEmpty(age) || !TextUtils.isEmpty(sex)
				|| !TextUtils.isEmpty(city);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
