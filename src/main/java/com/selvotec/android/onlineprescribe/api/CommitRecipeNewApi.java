/*
 * Submits a new prescription built from a CommitRecipeRequestEntity for the logged-in user's space
 * and reports the outcome to SignatureFragment. The constructor copies each entity field into a
 * request parameter and turns the diagnosis and drug collections into JSON with Gson. On success
 * the shared loading dialog is dismissed and the fragment gets the response, but only while its
 * activity is alive. On error the dialog is dismissed and the message is toasted.
 */
package com.selvotec.android.onlineprescribe.api;

import com.google.gson.Gson;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.activity.SignatureFragment;
import com.selvotec.android.onlineprescribe.entity.CommitRecipeRequestEntity;
import com.selvotec.android.onlineprescribe.entity.CommitRecipeResponseEntity;

/**
 * Desc：开处方
 */
public class CommitRecipeNewApi extends AbsAPIRequestNew<SignatureFragment, CommitRecipeResponseEntity> {

    public CommitRecipeNewApi(SignatureFragment callback, CommitRecipeRequestEntity entity) {
        super(callback);
        putParams("spaceId", User.getInstance().getSpaceId() + "");
        putParams("patientId", entity.patientId);
        putParams("sourceId", entity.sourceId);
        putParams("sourceType", entity.sourceType);
        putParams("verifyCode", entity.verifyCode);
        //诊断集合的json
        if (entity.diagnosisArr != null) {
            // A null diagnosisArr is sent as the empty string instead of Gson's JSON text "null".
            String diagnosisArr = new Gson().toJson(entity.diagnosisArr);
            putParams("diagnosisArr", diagnosisArr);
        } else {
            putParams("diagnosisArr", "");
        }
        //注意项
        putParams("noticeInfo", entity.noticeInfo);
        //处方类型
        putParams("type", entity.type);
        //之前处方的id
        putParams("oldRecipeDetailId", entity.oldRecipeDetailId);
        //开药列表集合的json
        if (entity.drugInfos != null) {
            // drugInfos follows the same rule: JSON when present, the empty string when null.
            String drugInfos = new Gson().toJson(entity.drugInfos);
            putParams("drugInfos", drugInfos);
        } else {
            putParams("drugInfos", "");
        }
        putParams("recipeProperty", entity.recipeProperty);
    }

    @Override
    public Class<CommitRecipeResponseEntity> getClazz() {
        return CommitRecipeResponseEntity.class;
    }

    @Override
    public String getApi() {
        return "recipedetail_prescribe";
    }

    @Override
    public void onSuccess(SignatureFragment signatureFragment, CommitRecipeResponseEntity commitRecipeResponseEntity) {
        if (signatureFragment != null && signatureFragment.getActivity() != null && !signatureFragment.getActivity().isFinishing()) {
            // dismissAllowingStateLoss lets the dialog close even after the activity's state has
            // been saved.
            LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
            signatureFragment.commitRecipeSuccess(commitRecipeResponseEntity);
        }
    }

    @Override
    public void onError(SignatureFragment signatureFragment, int errorNo, String error) {
        // This dismissal runs whether or not the fragment is still attached, unlike the success
        // path.
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        ToastUtil.longShow(error);
    }
}
