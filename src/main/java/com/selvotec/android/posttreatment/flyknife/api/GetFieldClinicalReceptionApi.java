/*
 * Loads a page of the sites and patients for field reception from
 * doctorevection_getEvectionNetsAndPatiens. The result is handed to FieldClinicalReceptionFragment
 * through requestSuccessHandle or requestErrorHandle. Unlike the per-site patient request, no
 * netId is sent, only the space id, page id and a page size of ten. The success handler runs only
 * while the fragment has an activity that is not finishing.
 */
package com.selvotec.android.posttreatment.flyknife.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flyknife.base.FlyknifeConsts;
import com.selvotec.android.posttreatment.flyknife.entity.FieldClinicalReceptionEntity;
import com.selvotec.android.posttreatment.flyknife.fragment.FieldClinicalReceptionFragment;

/**
 * Description: 获取出差接诊的网点和患者
 */

public class GetFieldClinicalReceptionApi extends AbsAPIRequestNew<FieldClinicalReceptionFragment, FieldClinicalReceptionEntity> {

	private static String PAGE_SIZE = "10";//页面大小
	/**
	 * pageId is passed through as given. Each new page needs a new request object, because the
	 * parameters are set only here.
	 */
	public GetFieldClinicalReceptionApi(FieldClinicalReceptionFragment reference,String pageId) {
		super(reference);
		putParams(FlyknifeConsts.API_PARAMS_KEY_APACEID,String.valueOf(User.getInstance().getSpaceId()));
		putParams(FlyknifeConsts.API_PARAMS_KEY_PAGE_ID,pageId);//页面id
		putParams(FlyknifeConsts.API_PARAMS_KEY_PAGE_SIZE,PAGE_SIZE);//页面数量
	}
	@Override
	public Class<FieldClinicalReceptionEntity> getClazz() {
		return FieldClinicalReceptionEntity.class;
	}

	@Override
	public String getApi() {
		return "doctorevection_getEvectionNetsAndPatiens";
	}

	@Override
	public void onSuccess(FieldClinicalReceptionFragment fieldClinicalReceptionFragment, FieldClinicalReceptionEntity fieldClinicalReceptionEntity) {
		// Keeps a response that arrives after the screen closes from touching the fragment.
		if(fieldClinicalReceptionFragment!=null&&fieldClinicalReceptionFragment.getActivity()!=null&&!fieldClinicalReceptionFragment.getActivity().isFinishing()) {
			fieldClinicalReceptionFragment.requestSuccessHandle(fieldClinicalReceptionEntity);
		}
	}

	@Override
	public void onError(FieldClinicalReceptionFragment fieldClinicalReceptionFragment, int errorCode, String msg) {
		fieldClinicalReceptionFragment.requestErrorHandle(errorCode, msg);
	}
}
