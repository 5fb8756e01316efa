/*
 * Saves a school's logo, name, intro and faculty ids, and sends schoolId only when one is given.
 * Both callbacks first dismiss the shared LoadingDialog instance, so the dialog closes whatever
 * the outcome. A response with content sets the success status and then calls UpdateUI; a null
 * response or null content sets the error status. On failure the message is always toasted, and
 * default error handling runs except for two server codes.
 */
package com.selvotec.android.prehospital.brandcollege.api;

import android.text.TextUtils;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.entity.CreateSchoolEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.CreateSchoolFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

/**
 * Description ： 创建学派请求api
 */
public class CreateSchoolRequest extends AbsAPIRequestNew<CreateSchoolFragment, CreateSchoolEntity>{
    public CreateSchoolRequest(CreateSchoolFragment reference, String schoolLogoStr, String schoolNameStr, String intros, String schoolId, String idString) {
        super(reference);
        putParams("schoolLogo", schoolLogoStr);
        putParams("schoolName", schoolNameStr);
        putParams("intro", intros);
        // The faculty ids string is passed through exactly as the caller built it.
        putParams("facultyIds", idString);
        // With a null or empty id the parameter is left out entirely rather than sent empty.
        if (!TextUtils.isEmpty(schoolId)) {
            putParams("schoolId", schoolId);
        }
    }

    @Override
    public Class<CreateSchoolEntity> getClazz() {
        return CreateSchoolEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_saveSchoolInfo";
    }

    @Override
    public void onSuccess(CreateSchoolFragment fragment, CreateSchoolEntity responseData) {
        // Dismissed before the branch below, so the dialog closes on both paths.
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        if(responseData != null && responseData.getContent() != null){
            fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
            fragment.UpdateUI(responseData);
        }else{
            fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
        }
    }

    @Override
    public void onError(CreateSchoolFragment fragment, int errorCode, String msg) {
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        ToastUtil.longShow(msg);
        // Codes 81403 and 81210 stop after the toast and leave the fragment's status as it was;
        // any other code also goes through defaultErrorHandle.
        if(errorCode != 81403 && errorCode != 81210){
            fragment.defaultErrorHandle(errorCode,msg);
        }

    }
}
