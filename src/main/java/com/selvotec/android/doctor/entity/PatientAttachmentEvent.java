/*
 * Carries one attachment together with the index of its group and its position inside that group.
 * A receiver can then find the exact item in a grouped list without searching for it.
 */
package com.selvotec.android.doctor.entity;

/**
 * 病例图片被点选的事件（经 EventBus 发出）：图片所在的组（病程）、组内位置和图片本身
 */
public class PatientAttachmentEvent {

	/**
	 * Index of the group, with position counted inside that group rather than across the whole
	 * list.
	 */
	private int group;
	private int position;
	private PatientAttachment patientAttachment;

	public int getGroup() {
		return group;
	}

	public void setGroup(int group) {
		this.group = group;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public PatientAttachment getPatientAttachment() {
		return patientAttachment;
	}

	public void setPatientAttachment(PatientAttachment patientAttachment) {
		this.patientAttachment = patientAttachment;
	}
}
