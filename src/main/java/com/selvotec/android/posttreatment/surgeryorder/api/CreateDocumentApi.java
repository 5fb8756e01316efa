/*
 * Creates a surgery reservation document through doctoroperation_createdocument. It sends the
 * patient, diagnosis, operation name, doctor's note, clinic and expected time supplied by
 * EmitSurgeryCardFragment, plus the user's space ID. Both callbacks reset the fragment's isFirst
 * flag. A reply with a documentId opens the fragment's success screen with that ID; otherwise a
 * creation-failure toast is shown. On error the fragment's status is set back to success and the
 * server message is toasted.
 */
package com.selvotec.android.posttreatment.surgeryorder.api;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.surgeryorder.entity.IsSuccessEntity;
import com.selvotec.android.posttreatment.surgeryorder.fragment.EmitSurgeryCardFragment;

/**
 * 创建预约单
 */
public class CreateDocumentApi extends AbsAPIRequestNew<EmitSurgeryCardFragment, IsSuccessEntity> {

	public CreateDocumentApi(EmitSurgeryCardFragment reference, String patientId, String initialDiagnosis,
			String operationName, String doctorTell, String clinicId, String expectOperationTime) {
		super(reference);
		putParams("spaceId", String.valueOf(User.getInstance().getSpaceId()));
		putParams("patientId", patientId);
		putParams("initialDiagnosis", initialDiagnosis);
		putParams("operationName", operationName);
		putParams("doctorTell", doctorTell);
		putParams("clinicId", clinicId);
		putParams("expectOperationTime", expectOperationTime);
	}

	@Override
	public Class<IsSuccessEntity> getClazz() {
		return IsSuccessEntity.class;
	}

	@Override
	public String getApi() {
		return "doctoroperation_createdocument";
	}

	@Override
	public void onSuccess(EmitSurgeryCardFragment reference, IsSuccessEntity object) {
		reference.isFirst = false;
		// A null documentId counts as a failure even though the request itself returned
		// successfully.
		if(object != null && object.content.documentId != null)
			reference.startSuccessActivity(object.content.documentId);
		else
			ToastUtil.longShow("手术预约单创建失败~");
	}

	@Override
	public void onError(EmitSurgeryCardFragment referenceObject, int errorCode, String msg) {
		referenceObject.isFirst = false;
		referenceObject.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_SUCCESS);
		ToastUtil.longShow(msg);
	}
}
