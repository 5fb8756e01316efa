/*
 * Plain holder for one course's editable state: ids, category, remark, attachments to keep and to
 * delete, and the event time.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import com.selvotec.android.doctor.recording.entity.BaseEntity;

import java.util.List;

public class PatientCourseEntity {
	/** 病程id **/
	public long id;
	public String category;
	/** 备注信息 **/
	public String remark;
	/** 附件 **/
	public  List<BaseEntity> baseEntities;
	/** 要删除的附件 **/
	public List<BaseEntity> deletedEntities;
	/** 本地患者id **/
	public long localPatientId;
	/** 事件时间 **/
	public long occurDate;
}
