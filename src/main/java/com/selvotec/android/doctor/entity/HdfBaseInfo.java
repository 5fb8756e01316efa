/*
 * Holds app-wide contact phone numbers and two code-to-label tables as a lazily loaded singleton.
 * getInstance builds the instance from the private preferences file "hdfbaseinfo" and reloads it
 * whenever the cached copy has no stored hdfPhone. The loader parses two comma-separated
 * "code:label" strings into ordered maps. The phone getters read from the global helper reached
 * through HelperFactory and fall back to fixed numbers. The map getters substitute built-in
 * defaults when the loaded map is empty.
 */
package com.selvotec.android.doctor.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selvotec.android.doctor.app.HelperFactory;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class HdfBaseInfo extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 6523377698389109314L;
	/**
	 * Cached shared instance; it is replaced each time getInstance finds its stored hdfPhone
	 * empty.
	 */
	private static HdfBaseInfo entity;
	private String hdfPhone;
	private String jiahaoPhone;
	private String accountPhone;
	private String consultationPhone;
	private String remotePhone;
	private Map<String, String> patientCaseSourceDefineMap;
	private Map<String, String> patientCourseTypeDefineMap;

	private static final String HDF_PHONE = "4000000000";
	private static final String JIA_HAO_PHONE = "010-00000001";
	private static final String ACCOUNT_PHONE = "010-00000002";
	private static final String CONSULTATION_PHONE = "010-00000003";
	private static final String REMOTE_PHONE = "010-00000004";

	/**
	 * Loading happens on first use and again on every later call while the stored hdfPhone is
	 * empty, so with nothing saved the preferences are reread each time. The null check after
	 * loading guarantees a non-null return.
	 */
	public static HdfBaseInfo getInstance() {
		if (entity == null || !entity.isLine()) {
			initUserEntityFromLocal();
		}

		if (entity == null)
			entity = new HdfBaseInfo();

		return entity;
	}

	/**
	 * Assigns a fresh entity before reading any field. If something inside the block throws, the
	 * exception is printed and the fields set so far remain on the cached entity.
	 */
	private static void initUserEntityFromLocal() {
		SharedPreferences userBaseinfo = HelperFactory.getInstance()
				.getContext()
				.getSharedPreferences("hdfbaseinfo", Context.MODE_PRIVATE);

		try {
			entity = new HdfBaseInfo();
			entity.setHdfPhone(userBaseinfo.getString("hdfPhone", ""));
			entity.setJiahaoPhone(userBaseinfo.getString("jiahaoPhone", ""));
			entity.setAccountPhone(userBaseinfo.getString("accountPhone", ""));
			entity.setConsultationPhone(userBaseinfo.getString("consultationPhone", ""));
			entity.setRemotePhone(userBaseinfo.getString("zhumuPHONE", ""));
			
			Map<String,String> patientCaseSourceDefineMap = new LinkedHashMap<String, String>();
			// Each comma-separated piece is split on ':' and kept only if it has at least two
			// parts: "A:x,B:y" gives {A=x, B=y}, "a:b:c" keeps a=b, and "a:" is dropped because
			// split discards the trailing empty part. A repeated code keeps its first position but
			// takes the later label.
			String[] sourceStrArray = userBaseinfo.getString("sourceStr","").split(",");
			for(String sourceStr:sourceStrArray){
				String[] sourceDefine = sourceStr.split(":");
				if(sourceDefine.length>=2){
					patientCaseSourceDefineMap.put(sourceDefine[0], sourceDefine[1]);
				}
			}
			entity.setPatientCaseSourceDefineMap(patientCaseSourceDefineMap);
			
			Map<String,String> patientCourseTypeDefineMap = new LinkedHashMap<String, String>();
			// Same parsing rules as the source table, read from the "typeStr" key.
			String[] typeStrArray = userBaseinfo.getString("typeStr","").split(",");
			for(String typeStr:typeStrArray){
				String[] typeDefine = typeStr.split(":");
				if(typeDefine.length>=2){
					patientCourseTypeDefineMap.put(typeDefine[0], typeDefine[1]);
				}
			}
			entity.setPatientCourseTypeDefineMap(patientCourseTypeDefineMap);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True once a non-empty hdfPhone has been stored; getInstance uses it to decide whether to
	 * reload.
	 */
	public boolean isLine() {
		return hdfPhone.length() > 0;
	}

	/**
	 * Returns the global helper's product phone when it is non-empty, otherwise the fixed
	 * fallback; the stored hdfPhone field is not read here.
	 */
	public String getHdfPhone() {
		if (!TextUtils.isEmpty(HelperFactory.getInstance().getGlobalHelper().getPhoneProduct())) {
			return HelperFactory.getInstance().getGlobalHelper().getPhoneProduct();
		} else {
			return HDF_PHONE;
		}
	}

	public void setHdfPhone(String hdfPhone) {
		this.hdfPhone = hdfPhone;
	}

	/**
	 * Same pattern as getHdfPhone: the global helper value when non-empty, otherwise the fixed
	 * number.
	 */
	public String getJiahaoPhone() {
		if (!TextUtils.isEmpty(HelperFactory.getInstance().getGlobalHelper().getJiaHaoPhone())) {
			return HelperFactory.getInstance().getGlobalHelper().getJiaHaoPhone();
		} else {
			return JIA_HAO_PHONE;
		}
	}

	public void setJiahaoPhone(String jiahaoPhone) {
		this.jiahaoPhone = jiahaoPhone;
	}

	public String getAccountPhone() {
		if (!TextUtils.isEmpty(HelperFactory.getInstance().getGlobalHelper().getAccountPhone())) {
			return HelperFactory.getInstance().getGlobalHelper().getAccountPhone();
		} else {
			return ACCOUNT_PHONE;
		}
	}

	public void setConsultationPhone(String consultationPhone) {
		this.consultationPhone = consultationPhone;
	}

	/**
	 * Always returns the fixed number, with no helper lookup.
	 */
	public String getConsultationPhone() {
		return CONSULTATION_PHONE;
	}

	public void setAccountPhone(String accountPhone) {
		this.accountPhone = accountPhone;
	}

	public String getRemotePhone() {
		if (!TextUtils.isEmpty(HelperFactory.getInstance().getGlobalHelper().getRemotePhone())) {
			return HelperFactory.getInstance().getGlobalHelper().getRemotePhone();
		} else {
			return REMOTE_PHONE;
		}
	}

	public void setRemotePhone(String remotePhone) {
		this.remotePhone = remotePhone;
	}

	/**
	 * An empty loaded map is replaced by four default entries in a fixed insertion order, and
	 * those defaults then stay on this instance.
	 */
	public Map<String, String> getPatientCaseSourceDefineMap() {
		if(patientCaseSourceDefineMap.size()<=0){
			patientCaseSourceDefineMap = new LinkedHashMap<String, String>();
			patientCaseSourceDefineMap.put("MENZHEN", "门诊");
			patientCaseSourceDefineMap.put("SELVOTEC", "好大夫");
			patientCaseSourceDefineMap.put("CLOSER", "熟人");
			patientCaseSourceDefineMap.put("DOCTOR", "下级医生");
		}
		return patientCaseSourceDefineMap;
	}

	public void setPatientCaseSourceDefineMap(
			Map<String, String> patientCaseSourceDefineMap) {
		this.patientCaseSourceDefineMap = patientCaseSourceDefineMap;
	}

	/**
	 * Same fallback as the source map, with eight default course types.
	 */
	public Map<String, String> getPatientCourseTypeDefineMap() {
		if(patientCourseTypeDefineMap.size()<=0){
			patientCourseTypeDefineMap = new LinkedHashMap<String, String>();
			patientCourseTypeDefineMap.put("FIRST", "首诊");
			patientCourseTypeDefineMap.put("MORE", "复诊");
			patientCourseTypeDefineMap.put("SURGERY", "手术");
			patientCourseTypeDefineMap.put("INHOSPITAL", "住院");
			patientCourseTypeDefineMap.put("OUTHOSPITAL", "出院");
			patientCourseTypeDefineMap.put("CONTITUTION", "会诊");
			patientCourseTypeDefineMap.put("OUTCONSTITUTION", "外院会诊");
			patientCourseTypeDefineMap.put("OTHER", "其他");
		}
		
		return patientCourseTypeDefineMap;
	}

	public void setPatientCourseTypeDefineMap(
			Map<String, String> patientCourseTypeDefineMap) {
		this.patientCourseTypeDefineMap = patientCourseTypeDefineMap;
	}
}
