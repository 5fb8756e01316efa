/*
 * Creates or edits a doctor team depending on whereFrom, sending the caller's map unchanged as
 * parameters. The reply path and the error path both dismiss the fragment's waitingDialog. Only a
 * full success then passes the returned team id to the fragment's success dialog.
 */
package com.selvotec.android.pharma.doctorgroup.api;

import android.text.TextUtils;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.fragment.CreateDoctorTeamFragment;

import java.util.HashMap;
import java.util.Map;

public class CreateExpertTeamApi extends AbsAPIRequestNew<CreateDoctorTeamFragment, CreateExpertTeamApi.EditTeamInfoDetail> {
    private HashMap<String, String> mParams;
    private String WhereFrom;

    public CreateExpertTeamApi(CreateDoctorTeamFragment mfragment, HashMap<String, String> params, String whereFrom) {
        super(mfragment);
        mParams = params;
        WhereFrom = whereFrom;
    }

    @Override
    public Class<EditTeamInfoDetail> getClazz() {
        return EditTeamInfoDetail.class;
    }

    @Override
    public Map<String, String> getParams() {
        return mParams;
    }

    @Override
    public String getApi() {
        // Only the exact value "EditTeam" selects the edit endpoint. For example, "Create" or
        // "editTeam" both give doctorteam_addDoctorTeam.
        return WhereFrom.equals("EditTeam") ? "doctorteam_editDoctorTeam" : "doctorteam_addDoctorTeam";
    }

    @Override
    public void onSuccess(CreateDoctorTeamFragment mFragment, EditTeamInfoDetail mData) {
        // The waiting dialog is dismissed for every reply; only full success with a team id
        // shows the success dialog.
        mFragment.waitingDialog.dismissDialog();
        // All four checks must hold: content present, isSuccess non-empty and equal to "1", and
        // teamId non-empty. If any fails, the toast is a fixed message and the server's msg is not
        // shown.
        if (mData.content != null && !TextUtils.isEmpty(mData.content.isSuccess) && mData.content.isSuccess.equals("1") && !TextUtils.isEmpty(mData.content.teamId)) {
            mFragment.showCreateTeamSucessDialog(mData.content.teamId);
        } else {
            ToastUtil.longShow("创建或者设置团队失败");
        }
    }

    @Override
    public void onError(CreateDoctorTeamFragment mFragment, int errorCode, String msg) {
        UtilLog.e("创建或者设置团队失败,失败信息:errorCode:" + errorCode + ",errorMsg:" + msg);
        // The dialog is dismissed on errors too, so a failed call does not leave it on screen.
        mFragment.waitingDialog.dismissDialog();
        ToastUtil.longShow(msg);
    }

    public static class EditTeamInfoDetail extends ResponseData {
        public Content content;

        public static class Content {
            public String isSuccess;
            public String teamId;
        }
    }
}
