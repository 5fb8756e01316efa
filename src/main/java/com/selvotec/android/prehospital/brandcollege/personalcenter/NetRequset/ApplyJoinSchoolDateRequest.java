/*
 * Sends an application to join a school through the doctorcollege_apply2JoinSchool API. The
 * application carries the applicant's experience, reason, school id, type and an optional source
 * id. The base request sends the parameters put in the constructor, parses the reply into
 * ApplyJoinSchoolEntity and hands it to the owning ApplyJoinSchoolFragment. Both callbacks first
 * close the shared loading dialog.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset;

import android.text.TextUtils;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.entity.ApplyJoinSchoolEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.ApplyJoinSchoolFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class ApplyJoinSchoolDateRequest extends AbsAPIRequestNew<ApplyJoinSchoolFragment, ApplyJoinSchoolEntity> {


    public ApplyJoinSchoolDateRequest(ApplyJoinSchoolFragment fragment,String experience ,String reason,String schoolId,String type,String sourceId ) {
        super(fragment);
        putParams("experience",experience);
        putParams("reason",reason);
        putParams("schoolId",schoolId);
        putParams("type",type);
        // sourceId is sent only when it is non-null and non-empty, so in that case the server gets
        // no sourceId key at all rather than an empty value.
        if(!TextUtils.isEmpty(sourceId)){
            putParams("sourceId",sourceId);
        }
    }

    @Override
    public Class<ApplyJoinSchoolEntity> getClazz() {
        return ApplyJoinSchoolEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_apply2JoinSchool";
    }

    @Override
    public void onSuccess(ApplyJoinSchoolFragment fragment, ApplyJoinSchoolEntity jsonObject) {
        // The singleton loading dialog is closed before the fragment is touched, on success and on
        // error alike.
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        // The fragment is filled with the reply first and only then switched to its success
        // status.
        fragment.updateUI(jsonObject);
        fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    public void onError(ApplyJoinSchoolFragment fragment, int errorCode, String errorMessage) {
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        // The server's message is shown as a long toast for every error code, and the fragment
        // status is left as it was.
        if(errorCode==81214){
            ToastUtil.longShow(errorMessage);
        }else{
            ToastUtil.longShow(errorMessage);
        }
    }
}
