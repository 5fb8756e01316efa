/*
 * Process-wide holder for one ExportDoctorTeamFlowEntity: callers store it with setData and later
 * read it whole, or read its team reception id, assistant phone and description through the
 * getters. The first getInstance call creates the single instance lazily with double-checked
 * locking, and the entity field is static, so all callers share it.
 */
package com.selvotec.android.pharma.doctorgroup.manager;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.consultationonline.entity.ConsultationFlowEntity;
import com.selvotec.android.pharma.doctorgroup.entity.ExportDoctorTeamFlowEntity;

import java.util.ArrayList;
import java.util.List;

public class ExportDoctorTeamFlowEntityHelper {

	private static ExportDoctorTeamFlowEntityHelper mFlowEntityHelper;

	/**
	 * Starts as an empty entity, so getData returns a non-null object before setData is first
	 * called.
	 */
	private static ExportDoctorTeamFlowEntity mFirstExportDoctorTeamFlowEntity = new ExportDoctorTeamFlowEntity();

	private List<ConsultationFlowEntity.Posts> mPostsList = new ArrayList<ConsultationFlowEntity.Posts>();

	public static ExportDoctorTeamFlowEntityHelper getInstance() {
		if (mFlowEntityHelper == null) {
			synchronized (mFirstExportDoctorTeamFlowEntity) {
				if (mFlowEntityHelper == null) {
					mFlowEntityHelper = new ExportDoctorTeamFlowEntityHelper();
				}
			}
		}
		return mFlowEntityHelper;
	}

	public void setData(ExportDoctorTeamFlowEntity firstConsultationFlowEntity) {
		this.mFirstExportDoctorTeamFlowEntity = firstConsultationFlowEntity;
	}


	public ExportDoctorTeamFlowEntity getData() {
		UtilLog.d("mFirstExportDoctorTeamFlowEntity:getData()"+mFirstExportDoctorTeamFlowEntity.toString());
		return mFirstExportDoctorTeamFlowEntity;
	}
	
	public String getTeamReceptionId(){
		String teamReceptionId = "";
		// Any exception while reading, such as a null content, is swallowed and "" is returned;
		// getAssistantTel and getDesc behave the same way.
		try {
			teamReceptionId = mFirstExportDoctorTeamFlowEntity.content.teamReceptionId;
		} catch (Exception e) {
		}
		return teamReceptionId;
	}
	
	public String getAssistantTel(){
		String assistantTel = "";
		try {
			assistantTel = mFirstExportDoctorTeamFlowEntity.content.assistantTel;
		} catch (Exception e) {
		}
		return assistantTel;
	}
	
	public String getDesc(){
		String desc = "";
		try {
			desc = mFirstExportDoctorTeamFlowEntity.content.desc;
		} catch (Exception e) {
		}
		return desc;
	}

}
