/*
 * Loads the data needed to start a prescription for one patient and gives it to
 * PrescribePatientFragment. The constructor sends the current space id along with the caller's
 * patient, source, source type, type and earlier prescription detail ids. Both handlers act only
 * while the fragment and its activity are present and not finishing. Errors split into two cases.
 * One specific code moves the fragment into its empty state with the server message, and every
 * other code moves it into error state with a toast.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.entity.PrescribeInfosEntity;
import com.selvotec.android.onlineprescribe.fragment.PrescribePatientFragment;
import com.selvotec.android.base.activity.AbsBaseFragment;

public class GetPrescribeInfosApi extends AbsAPIRequestNew<PrescribePatientFragment, PrescribeInfosEntity> {

	public GetPrescribeInfosApi(PrescribePatientFragment reference, String patientId,
	                            String sourceId, String sourceType, String type, String oldRecipeDetailId) {
		super(reference);
		putParams("spaceId", "" + User.getInstance().getSpaceId());
		putParams("patientId", patientId);
		putParams("sourceId", sourceId);
		putParams("sourceType", sourceType);
		putParams("type", type);
		// The caller-supplied values go in exactly as given, and this class does not check any of
		// them.
		putParams("oldRecipeDetailId", oldRecipeDetailId);
	}

	@Override
	public Class<PrescribeInfosEntity> getClazz() {
		return PrescribeInfosEntity.class;
	}

	@Override
	public String getApi() {
		return "recipedetail_getPrescribeInfos";
	}

	@Override
	public void onSuccess(PrescribePatientFragment prescribePatientFragment, PrescribeInfosEntity prescribeInfosEntity) {
		if (prescribePatientFragment != null && prescribePatientFragment.getActivity() != null && !prescribePatientFragment.getActivity().isFinishing()) {
			prescribePatientFragment.onSuccess(prescribeInfosEntity);
		}
	}

	@Override
	public void onError(PrescribePatientFragment prescribePatientFragment, int errorCode, String msg) {
		if (prescribePatientFragment != null && prescribePatientFragment.getActivity() != null && !prescribePatientFragment.getActivity().isFinishing()) {
			// No toast is shown on this branch. After the status change, the message is handed to
			// the fragment through setUnauthorizedErrorMsg.
			if (errorCode == 18218)// 特殊处理：该错误码表示未签约，需要在布局中显示出来
			{
				prescribePatientFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_EMPTY);
				prescribePatientFragment.setUnauthorizedErrorMsg(msg);
			} else {
				prescribePatientFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
				ToastUtil.longShow(msg);
			}
		}
	}
}
