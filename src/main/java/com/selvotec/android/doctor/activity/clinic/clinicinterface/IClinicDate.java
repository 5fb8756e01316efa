/*
 * Defines the view that clinic schedule entries give display code, mixing raw values such as
 * getClinicCTimeReal and getEffectiveTimeReal with display text such as getClinicStateText and
 * getClinicPushMonth. It extends Serializable, so every implementation is Serializable;
 * ClinicEntity.ContentEntity.ItemsListEntity is one implementation.
 */
package com.selvotec.android.doctor.activity.clinic.clinicinterface;

import com.selvotec.android.doctor.activity.clinic.clinicentity.ClinicEntity;
import com.selvotec.android.doctor.activity.clinic.clinicentity.SendClinicResponseEntity;

import java.io.Serializable;
import java.util.List;

public interface IClinicDate extends Serializable {
	/**
	 * 获取出诊信息的ID。
	 */
	String getClinicID();

	String getClinicDetail();

	int getClinicState();

	int getIfWorkOnTravel();

	String getReason();

	String getReasonType();

	String getRemark();

	String getEffectiveTimeReal();

	String getClinicStateText();

	/**
	 * 获取要显示的展示有效期文本。
	 */
	String getClinicEffecTime();

	/**
	 * 获取要显示的出诊月份。
	 */
	String getClinicPushMonth();

	String getClinicPushDay();

	String getClinicCTime();

	String getClinicCTimeReal();

	/**
	 * In ItemsListEntity this overwrites the value that getClinicDetail returns.
	 */
	void setClinicDetail(String pushContent);

	String getEntryDoc1();

	void setEntryDoc1(String entryDoc1);

	String getEntryDoc2();

	void setEntryDoc2(String entryDoc2);

	List<List<SendClinicResponseEntity.RemarkColorStringItem>> getRamarkColorStringList();

	void setRamarkColorStringList(
			List<List<SendClinicResponseEntity.RemarkColorStringItem>> ramarkColorStringList);

	List<ClinicEntity.StopWorkSectionTimeItem> getStopWorkSectionTimeList();
}
