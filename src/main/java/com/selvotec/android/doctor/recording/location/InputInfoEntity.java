/*
 * A Serializable snapshot of the new-case form. It holds the patient identity and contact fields,
 * the chosen groups as ids plus a joined name string, the attention flag and the course time both
 * as display text and as a long. Because it is saved and restored as one object, every field must
 * stay serializable, and a field added on only one side of save and restore is lost.
 */
package com.selvotec.android.doctor.recording.location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新建病例表单的快照（页面被回收时存入 Bundle，恢复时填回表单）：
 * 患者基本信息、所在分组、是否关注，以及病程时间（显示文字和毫秒）
 */
public class InputInfoEntity implements Serializable {

	/**
	 * The id is fixed, so older serialized snapshots keep loading after fields are added.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String age;
	private String sex;
	private long birthday;
	private String province;
	private String city;
	private String diagnose;
	/**
	 * Display text for the selected groups, kept separately from the ids in groups.
	 */
	private String groupNames;
	/**
	 * Starts as an empty ArrayList, so getGroups is not null unless setGroups(null) is called. Any
	 * list passed in must itself be serializable, or saving the snapshot fails.
	 */
	private List<Long> groups = new ArrayList<Long>();
	private boolean isAttention;
	private String remark;
	private String patientIdCard;
	private String medicalCard;
	private String phone;
	/**
	 * The course time as display text; courseCTime holds the same time as a long value.
	 */
	private String courseTime;
	private long courseCTime;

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

	public long getBirthday() {
		return birthday;
	}

	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDiagnose() {
		return diagnose;
	}

	public void setDiagnose(String diagnose) {
		this.diagnose = diagnose;
	}

	public String getGroupNames() {
		return groupNames;
	}

	public void setGroupNames(String groupNames) {
		this.groupNames = groupNames;
	}

	public List<Long> getGroups() {
		return groups;
	}

	/**
	 * Stores the given list itself, so later changes made by the caller show up in this snapshot.
	 */
	public void setGroups(List<Long> groups) {
		this.groups = groups;
	}

	public boolean isAttention() {
		return isAttention;
	}

	public void setIsAttention(boolean isAttention) {
		this.isAttention = isAttention;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPatientIdCard() {
		return patientIdCard;
	}

	public void setPatientIdCard(String patientIdCard) {
		this.patientIdCard = patientIdCard;
	}

	public String getMedicalCard() {
		return medicalCard;
	}

	public void setMedicalCard(String medicalCard) {
		this.medicalCard = medicalCard;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCourseTime() {
		return courseTime;
	}

	public void setCourseTime(String courseTime) {
		this.courseTime = courseTime;
	}

	public long getCourseCTime() {
		return courseCTime;
	}

	public void setCourseCTime(long courseCTime) {
		this.courseCTime = courseCTime;
	}
}
