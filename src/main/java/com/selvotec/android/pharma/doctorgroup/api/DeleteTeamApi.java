/*
 * Dissolves the team given by teamId within the current user's space, then routes the user on by
 * how many teams remain. A reply with errorCode 0 and isSuccess "1" opens the expert team list if
 * teamCnt is positive, or the team intro screen if it is zero. After that the current activity
 * slides out and finishes. Errors either show a one-button dialog for one specific code, or show a
 * toast and put the fragment in its error state.
 */
package com.selvotec.android.pharma.doctorgroup.api;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.activity.ExpertDoctorListActivity;
import com.selvotec.android.pharma.doctorgroup.activity.MyExpertTeamIntroduceActivity;
import com.selvotec.android.pharma.doctorgroup.fragment.CreateDoctorTeamFragment;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class DeleteTeamApi extends AbsAPIRequestNew<CreateDoctorTeamFragment, DeleteTeamApi.DeleteTeamEntity> {
    public DeleteTeamApi(CreateDoctorTeamFragment mFragment, String teamId) {
        super(mFragment);
        putParams("spaceId", "" + User.getInstance().getSpaceId());
        putParams("teamId", teamId);
    }

    @Override
    public Class<DeleteTeamEntity> getClazz() {
        return DeleteTeamEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorteam_deleteDoctorTeam";
    }

    @Override
    public void onSuccess(CreateDoctorTeamFragment mFragment, DeleteTeamEntity infoEntity) {
        if (infoEntity.errorCode == 0) {
            if (infoEntity != null && infoEntity.content != null && infoEntity.content.isSuccess.equals("1")) {
                // teamCnt arrives as a string: "2" parses to 2 and opens the list, and "0" opens
                // the intro. Text that is not a decimal integer makes Integer.parseInt throw
                // NumberFormatException.
                int teamCnt = Integer.parseInt(infoEntity.content.teamCnt);
                if (teamCnt > 0) {
                    //团队数量大于0，进入团队列表界面
                    ExpertDoctorListActivity.startActivity(mFragment.getActivity());
                } else {
                    //团队数量为0，跳转到介绍页面
                    MyExpertTeamIntroduceActivity.startActivity(mFragment.getActivity(), true);
                }
                // Called right after starting the next activity, as Android expects, so this
                // switch uses these two animations.
                mFragment.getActivity().overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                mFragment.getActivity().finish();
            }
        }
    }

    @Override
    public void onError(CreateDoctorTeamFragment mFragment, int errorCode, String msg) {
        UtilLog.e("解散团队详情失败,errorCode:" + errorCode + ",msg:" + msg);
        // For this one code the user gets a dialog to dismiss and the fragment status is left
        // unchanged. The dialog text says the team still has patients in care and cannot be
        // dissolved.
        if (errorCode == 3500003) {
            final SimpleDialog dialog = SimpleDialog.getDialog(mFragment.getActivity());
            // Only button 1 gets a label, and both callbacks just dismiss the dialog.
            dialog.setCotnentText("团队有在接诊的患者，无法解散团队").setButton1Text("我知道了").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                @Override
                public void onButton1Click() {
                    dialog.dismissDialog();
                }

                @Override
                public void onButton2Click() {
                    dialog.dismissDialog();
                }
            });
            dialog.showDialog();
        } else {
            ToastUtil.longShow(msg);
            // Unlike the dialog case, every other error also switches the fragment to its error
            // state.
            mFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
        }
    }

    public static class DeleteTeamEntity extends ResponseData {
        public Content content;

        public static class Content {
            public String isSuccess;
            public String teamCnt;
        }
    }
}
