/*
 * Runs a team consultation screen in which a child list fragment shows the conversation and a
 * child footer fragment handles replying. The hosting activity's calls are relayed to whichever
 * child owns them. The fragment also draws a patient header and a bottom tip bar that can show an
 * update button. An "@" button opens the team member picker. A finish button asks for
 * confirmation, calls the close API and, on success, posts a RefreshEvent and finishes the
 * activity. Both children are looked up in init, so the relay methods depend on init having run
 * and on the layout containing them.
 */
package com.selvotec.android.pharma.doctorgroup.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.utils.AudioPlayUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.consultationonline.entity.ConsultationFlowEntity;
import com.selvotec.android.consultationonline.util.RefreshEvent;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.AppUpateNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.activity.AtTeamMemberListActivity;
import com.selvotec.android.pharma.doctorgroup.activity.ExpertDoctorTeamFlowActivity;
import com.selvotec.android.pharma.doctorgroup.entity.ExportDoctorTeamFlowEntity;
import com.selvotec.android.pharma.doctorgroup.view.FinishTeamReceptionDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ExpertDoctorTeamFlowFragment extends AbsBaseFragment {

    /**
     * Cast in init; its advisory id is sent as teamReceptionId both to the member picker and to
     * the close API.
     */
    private ExpertDoctorTeamFlowActivity mActivity;

    /**
     * Reply footer child; album, article, common phrase and "@" results are all forwarded to it.
     */
    private ExportDoctorTeamFootFragment mFootFragment;

    private LinearLayout mLlAt;
    private TextView mBtnAt;
    private TextView mBtnFinishReception;

    private LinearLayout llBottomShade;//底部黄色提示控件
    private TextView tvBottomshadeTip, tvBottomshadeBtn;

    /**
     * Patient header views, filled by setPatientInfo.
     */
    RoundImageView mIvPatient;
    TextView mTvPatient;
    RelativeLayout mRlPatient;
    ImageView mIvStatus;
    /**
     * Conversation list child; refresh, transcript mode, phrase, clipboard and first-entity
     * lookups are all delegated to it.
     */
    private ExpertDoctorTeamListFlowFragment mExpertDoctorTeamListFlowFragment;

    @Override
    protected void onRefresh() {
        // A pull refresh here reloads only the conversation list child.
        mExpertDoctorTeamListFlowFragment.onRefresh();
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.fragment_consultation_flow_empty;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        mActivity = (ExpertDoctorTeamFlowActivity) getActivity();
        mLlAt = (LinearLayout) contentView.findViewById(R.id.ll_at);
        mBtnAt = (TextView) contentView.findViewById(R.id.btn_at);
        mBtnFinishReception = (TextView) contentView.findViewById(R.id.btn_finish_reception);
        mBtnAt.setOnClickListener(btnAtOnClickListener);
        mBtnFinishReception.setOnClickListener(btnFinishReceptionOnClickLinstener);
        // Both children are found by id in the child fragment manager; if the layout lacked them
        // these fields would be null and every relay method would throw.
        mFootFragment = (ExportDoctorTeamFootFragment) getChildFragmentManager()
                .findFragmentById(R.id.export_doctor_team_flow_bottom);
        mExpertDoctorTeamListFlowFragment = (ExpertDoctorTeamListFlowFragment) getChildFragmentManager()
                .findFragmentById(R.id.fragment_export_doctor_team_list_flow);
        //顶部病人信息
        mIvStatus = (ImageView) contentView.findViewById(R.id.iv_status);
        mIvPatient = (RoundImageView) contentView.findViewById(R.id.list_flow_header_patient_img);
        // Gives the patient avatar a corner radius of 6 and a gray stroke.
        mIvPatient.setRectAdius(6);
        mIvPatient.setStokeColor(getResources().getColor(R.color.color_cccccc));
        mTvPatient = (TextView) contentView.findViewById(R.id.list_flow_header_patient);
        mRlPatient = (RelativeLayout) contentView.findViewById(R.id.rl_export_doctor_team_flow_top);
        llBottomShade = (LinearLayout) contentView.findViewById(R.id.ll_bottomshade);
        tvBottomshadeTip = (TextView) contentView.findViewById(R.id.tv_bottomshade_tip);
        tvBottomshadeBtn = (TextView) contentView.findViewById(R.id.tv_bottomshade_btn);
        // Marked successful at once, because loading and empty states are handled by the list
        // child.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_export_doctor_team_flow;
    }


    /**********************************  Fragment 的公共接口 ***********************************/

    /**
     * 刷新数据, Activity 那个传下来的 , 公共的
     */
    public void refreshPosts() {
        mExpertDoctorTeamListFlowFragment.refresh();
    }

    public void setTranscriptMode(int mode) {
        mExpertDoctorTeamListFlowFragment.setTranscriptMode(mode);
    }

    /**
     * 获取列表中的第一个流程对象
     *
     * @return ExportDoctorTeamFlowEntity
     */
    private ExportDoctorTeamFlowEntity getConsultationFlowEntity() {
        // Used by showFootReplyFragment to read the template and tips of the first flow entry.
        return mExpertDoctorTeamListFlowFragment.getFirstConsultationFlowEntity();
    }

    /**
     * 获取PostList的数据展示
     *
     * @return List<ConsultationFlowEntity.Posts>
     */
    private List<ConsultationFlowEntity.Posts> getPosts() {
        return mExpertDoctorTeamListFlowFragment.getConsultationFlowEntityPosts();
    }

    /**
     * Receives the member picker's result; the picker is launched with request code 10010 by the
     * "@" button below.
     */
    public void onResultFromAt(Intent data) {
        mFootFragment.onResultFromAt(data);
    }

    public void showAtLayout() {
        mLlAt.setVisibility(View.VISIBLE);
    }

    public void hideAtLayout() {
        mLlAt.setVisibility(View.GONE);
    }

    public void onResultFromAlbum(Intent data) {
        mFootFragment.onResultFromAlbum(data);
    }

    /**
     * 文章参考
     *
     * @param data 参考的内容
     */
    public void onResultFromArticle(Intent data) {
        mFootFragment.onResultFromArticle(data);
    }

    /**
     * 常用语
     *
     * @param data 常用语的内容
     */
    public void onResultFromCommon(Intent data) {
        mFootFragment.onResultFromCommon(data);
    }


    public void showFootReplyFragment() {
        // Expects the list child to already hold a first entity with non-null content. Its
        // template and tips decide what the footer shows.
        mFootFragment.setFootState(getConsultationFlowEntity().content.template, getConsultationFlowEntity().content.tips);
    }

    public void setIsShowBasic(String isShowBasic) {
        mFootFragment.setIsShowBasic(isShowBasic);
    }

    //黄色提示的UI状态
    public void checkBottomShade(ExportDoctorTeamFlowEntity.BottomShade bottomShade) {
        // A null bottomShade leaves the bar as it was; only a present object can show or hide it.
        if (bottomShade != null) {
            //顶部提示 0-不显示，1-显示
            if ("1".equals(bottomShade.isShow)) {
                llBottomShade.setVisibility(View.VISIBLE);
                tvBottomshadeTip.setText(bottomShade.tips);
                // Clicking the bar itself only reports the click to the monitoring dispatcher and
                // does nothing else.
                llBottomShade.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/pharma/doctorgroup/fragment/ExpertDoctorTeamFlowFragment$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                    }
                });

                // Only buttonType "update" shows the button, which starts an update check; any
                // other value hides it.
                if ("update".equals(bottomShade.buttonType)) {
                    tvBottomshadeBtn.setVisibility(View.VISIBLE);
                    tvBottomshadeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/pharma/doctorgroup/fragment/ExpertDoctorTeamFlowFragment$2",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            AppUpateNew.getInstance().checkUpdate(getActivity(), "1");
                        }
                    });
                } else {
                    tvBottomshadeBtn.setVisibility(View.GONE);
                }
            } else {
                // Any isShow value other than "1", including null, hides the bar.
                llBottomShade.setVisibility(View.GONE);
            }
        }

    }

    //顶部病人信息
    public void setPatientInfo(ExportDoctorTeamFlowEntity.PatientInfo patientInfo) {
        // The header is made visible even when patientInfo is null, in which case its previous
        // text and icon stay.
        mRlPatient.setVisibility(View.VISIBLE);
        if (patientInfo != null) {
            //病人信息
            String patienName = patientInfo.name;
            // Names longer than 5 characters are cut to 5 plus "...", so a 7-character name shows
            // its first 5 characters followed by "...". Blank names are left as they are.
            if (StringUtils.isNotBlank(patienName) && patienName.length() > 5) {
                patienName = patienName.substring(0, 5) + "...";
            }
            // The line shows name, sex and age separated by single spaces.
            mTvPatient.setText(patienName + " " + patientInfo.sex + " " + patientInfo.age);
            //病人状态, istreated:0-未就诊，1-就诊
            if ("1".equals(patientInfo.istreated)) {
                mIvStatus.setVisibility(View.VISIBLE);
                mIvStatus.setImageResource(R.drawable.ptt_after_see_doctor);
            } else if ("0".equals(patientInfo.istreated)) {
                mIvStatus.setVisibility(View.VISIBLE);
                mIvStatus.setImageResource(R.drawable.ptt_before_see_doctor);
            } else {
                // Any istreated value other than "0" or "1" hides the status icon.
                mIvStatus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 常用语弹层消失
     */
    public void hideListDialog() {
        mExpertDoctorTeamListFlowFragment.hideListDialog();
    }

    public void setPhrase() {
        // Forwards to the list child's setPharse.
        mExpertDoctorTeamListFlowFragment.setPharse();
    }

    public void setClipBoard() {
        mExpertDoctorTeamListFlowFragment.setClipBoard();
    }

    private View.OnClickListener btnAtOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/pharma/doctorgroup/fragment/ExpertDoctorTeamFlowFragment$3",
                    "onClick", "onClick(Landroid/view/View;)V");
            // A click after the fragment has detached does nothing.
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), AtTeamMemberListActivity.class);
                intent.putExtra("teamReceptionId", mActivity.getAdvisoryId());
                // Started from the fragment with request code 10010, so the selection returns as
                // an activity result under that code.
                startActivityForResult(intent, 10010);
            }
        }
    };

    private View.OnClickListener btnFinishReceptionOnClickLinstener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/pharma/doctorgroup/fragment/ExpertDoctorTeamFlowFragment$4",
                    "onClick", "onClick(Landroid/view/View;)V");
            FinishTeamReceptionDialog dialog = new FinishTeamReceptionDialog(getActivity());
            dialog.showDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> innerList = new ArrayList<>();
                    innerList.add(v);
                    MobileDispatcher.monitorListener(innerList,
                            "com/selvotec/android/pharma/doctorgroup/fragment/ExpertDoctorTeamFlowFragment$4$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                    // Only the confirm button acts; every other dialog button falls through to
                    // default and does nothing.
                    switch (v.getId()) {
                        case R.id.finish_yes:
                            if (mActivity != null) {
                                mActivity.showLoadingDialog();
                            }
                            // isNotReply is cleared before the request is sent, so it stays false
                            // even if closing fails.
                            mActivity.isNotReply = false;
                            // Asks the server to close this team reception; the reply is parsed
                            // into CloseTeamReceptionResponse.
                            new BaseRequest.Builder().api("doctorteamreception_closeTeamReception")
                                    .put("teamReceptionId", mActivity.getAdvisoryId())
                                    .clazz(CloseTeamReceptionResponse.class).request(new RequestCallback() {
                                @Override
                                public void onReceived(long moduleTag, BaseRequest request, ResponseEntity result) {
                                    CloseTeamReceptionResponse closeTeamReceptionResponse = (CloseTeamReceptionResponse) result;
                                    // Success requires content.isSuccess to equal "1". A null
                                    // response, null content or any other value hides the loading
                                    // dialog, shows a failure toast and leaves the screen open.
                                    if (closeTeamReceptionResponse == null || closeTeamReceptionResponse.content == null || !"1".equals(closeTeamReceptionResponse.content.isSuccess)) {
                                        if (mActivity != null) {
                                            mActivity.hideLoading();
                                        }
                                        ToastUtil.shortShow("关闭对话失败，请稍后再试");
                                        return;
                                    }
                                    if (mActivity != null) {
                                        mActivity.hideLoading();
                                    }
                                    ToastUtil.shortShow("关闭对话成功");
                                    // On success, audio playback stops, the keyboard is hidden and
                                    // a RefreshEvent is posted so EventBus subscribers can reload
                                    // before the activity finishes. The getActivity checks skip
                                    // these steps when the reply arrives after the fragment has
                                    // detached.
                                    AudioPlayUtil.getInstance().stopPlay();
                                    if (getActivity() != null) {
                                        KeyBoardManager.hide(getActivity());
                                    }
                                    EventBus.getDefault().post(new RefreshEvent());
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    };

    /**
     * Minimal model of the close reply; only content.isSuccess is read.
     */
    static class CloseTeamReceptionResponse extends ResponseEntity {
        Content content;

        static class Content {
            String isSuccess;
        }
    }

}
