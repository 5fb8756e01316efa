/*
 * Introduces expert teams and gates the create-team button on a server response. init lays out the
 * header, greys out the button and queues a DoctorTeamGuideApi request; setData then fills the
 * title and text, stores the counts and shows the button only when isSuitLevel is "1". A separate
 * dialog listener handles upgrading a group to a team or creating one. The create branch is
 * debounced and calls loadDataToWhichPage, which shows a wait dialog and queues
 * LoadDrDataRequestApi, and decideToWhichPage then opens doctor selection if that dialog is still
 * up.
 */
package com.selvotec.android.pharma.doctorgroup.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.consts.Config;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.activity.DoctorGroupToTeamActivity;
import com.selvotec.android.pharma.doctorgroup.activity.ExpertTeamPreviewActivity;
import com.selvotec.android.pharma.doctorgroup.activity.NewCreateTeamSetActivity;
import com.selvotec.android.pharma.doctorgroup.api.DoctorTeamGuideApi;
import com.selvotec.android.pharma.doctorgroup.api.LoadDrDataRequestApi;
import com.selvotec.android.pharma.doctorgroup.entity.DoctorTeamGuideEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.test.ProgressBarDialog;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.DiscussDoctorSelectActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.DiscussDrInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyExpertTeamIntroduceFragment extends AbsPreBaseFragment implements View.OnClickListener {
    private Button btn_creatTeam;// 新建团队
    private TextView mcontent;
    private TextView mtitle;
    private int groupNum;//群组数
    private int teamNum;//团队数
    private int teamCntLimit;
    private String errMsg;
    private Dialog createExpertTeamDialog;
    private ImageView iv_preview;
    public ProgressBarDialog waitDialog;
    private RelativeLayout rl_top;
    /**
     * Time of the last accepted create-team tap in the dialog, 0 until the first one, so the first
     * tap always passes the debounce.
     */
    private long lastClickTime = 0;
    private String isSuitLevel = "";
    private String noCreateTip = "";

    /**
     * Listener for the create-expert-team dialog built in init; each branch dismisses the dialog
     * after acting, except a debounced tap, which leaves it open.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            // Reports the clicked view and this listener's class and method signature to the
            // mobile monitoring dispatcher before any handling.
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/pharma/doctorgroup/fragment/MyExpertTeamIntroduceFragment$1", "onClick",
                    "onClick(Landroid/view/View;)V");
            switch (v.getId()) {
                case R.id.tv_cancel:
                    createExpertTeamDialog.dismiss();
                    break;
                case R.id.tv_group2team:
                    UmengUtil.umengClick(getActivity(), "mydoctorteam_upgrade");
                    DoctorGroupToTeamActivity.startActivity(getActivity());
                    createExpertTeamDialog.dismiss();
                    break;
                case R.id.tv_create_team:
                    UmengUtil.umengClick(getActivity(), "mydoctorteam_choosenewbuild");
                    long current = System.currentTimeMillis();
                    long interval = current - lastClickTime;
                    // Example: an accepted tap at time t followed by one at t + 400 ms is ignored
                    // and lastClickTime stays t; a tap at t + 1200 ms passes and resets it.
                    if (0 < interval && interval < 1000) {// 防止双点击后出现多敷问题
                        break;
                    }
                    lastClickTime = current;
                    loadDataToWhichPage();
                    createExpertTeamDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_in_my_expert_team_introduce;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS); // 默认情况下置于OK
        iv_preview = (ImageView) contentView.findViewById(R.id.iv_preview);
        btn_creatTeam = (Button) contentView.findViewById(R.id.btn_creatTeam);
        rl_top = (RelativeLayout) contentView.findViewById(R.id.rl_top);
        mtitle = (TextView) contentView.findViewById(R.id.tv_team_introduce5);
        mcontent = (TextView) contentView.findViewById(R.id.tv_team_introduce6);
        iv_preview.setOnClickListener(this);
        btn_creatTeam.setOnClickListener(this);
        createExpertTeamDialog = DialogUtils.getCreateExpertTeamDialog(getActivity(), onClickListener);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // -1 is MATCH_PARENT for the width; the height is half the screen width plus 20 px, so a
        // 1080 px wide screen gives a 560 px header.
        rl_top.setLayoutParams(new RelativeLayout.LayoutParams(-1, width / 2 + 20));
        // The button stays grey and unclickable until setData sees isSuitLevel "1".
        btn_creatTeam.setEnabled(false);
        btn_creatTeam.setClickable(false);
        btn_creatTeam.setBackgroundResource(R.drawable.shape_gray_btn_pre_sex_radius);// 置灰不可用
        doRequest();
    }


    private void initBtnStatus(String isSuitLevel) {
        // Any other value, including an empty one, hides the button entirely rather than leaving
        // it greyed.
        if ("1".equalsIgnoreCase(isSuitLevel)) {
            btn_creatTeam.setVisibility(View.VISIBLE);
            btn_creatTeam.setEnabled(true);
            btn_creatTeam.setClickable(true);
            btn_creatTeam.setBackgroundResource(R.drawable.selector_blue_btn_bg_sex_radius);
        } else {
            btn_creatTeam.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onRefresh() {
        super.onRefresh();
        // An offline refresh shows the error state instead of requesting; online it repeats the
        // same guide request that init makes.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            doRequest();
        }
    }

    /**
     * 请求戳接口
     */
    private void doRequest() {
        // Passes this fragment to the API object and hands it to the shared API helper to run.
        DoctorTeamGuideApi mApi = new DoctorTeamGuideApi(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(mApi);
    }

    /**
     * Each field is overwritten only by a non-empty value, so earlier values survive a partial
     * response; the count strings go through Integer.parseInt, and a non-numeric value throws
     * NumberFormatException.
     */
    public void setData(DoctorTeamGuideEntity.ContentEntity content) {

        if (!TextUtils.isEmpty(content.title)) {
            mtitle.setText(content.title);
        }
        if (!TextUtils.isEmpty(content.content)) {
            // The text arrives with literal backslash-n pairs, which are turned into real line
            // breaks here.
            String str = content.content.replace("\\n", "\n");
            mcontent.setText(str);
        }
        if (!TextUtils.isEmpty(content.clusterCnt)) {
            groupNum = (Integer.parseInt(content.clusterCnt));
        }
        if (!TextUtils.isEmpty(content.myTeamCnt)) {
            teamNum = (Integer.parseInt(content.myTeamCnt));
        }

        if (!TextUtils.isEmpty(content.teamCntLimit)) {
            teamCntLimit = (Integer.parseInt(content.teamCntLimit));
        }
        if (!TextUtils.isEmpty(content.errMsg)) {
            errMsg = content.errMsg;
        }
        if (!TextUtils.isEmpty(content.isSuitLevel)) {
            isSuitLevel = content.isSuitLevel;
        }
        if (!TextUtils.isEmpty(content.noLevelTip)) {
            noCreateTip = content.noLevelTip;
        }
        // Uses the raw response value, not the stored isSuitLevel, so a response with an empty
        // flag hides the button even if an earlier one showed it.
        initBtnStatus(content.isSuitLevel);
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/pharma/doctorgroup/fragment/MyExpertTeamIntroduceFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        // Preview opens ExpertTeamPreviewActivity; the create button goes straight to
        // NewCreateTeamSetActivity without the dialog.
        switch (v.getId()) {
            case R.id.iv_preview://预览
                UmengUtil.umengClick(getActivity(), "mydoctorteam_preview");
                ExpertTeamPreviewActivity.startActivity(getActivity());
                break;
            case R.id.btn_creatTeam:
                NewCreateTeamSetActivity.startActivity(getActivity());
                break;
        }
    }

    /**
     * When offline, only a toast is shown. Otherwise the release-only analytics event fires, the
     * wait dialog is created once and reused on later calls, and it is shown before the
     * doctor-data request is queued.
     */
    public void loadDataToWhichPage() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
        } else {
            if (Config.RELEASE) {
                MobclickAgent.onEvent(getActivity(), "mydoctorgroup_adddoctor");
            }
            if (waitDialog == null) {
                waitDialog = ProgressBarDialog.getDialog(getActivity());
            }
            waitDialog.showDialog();
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new LoadDrDataRequestApi(this));
        }
    }

    public void decideToWhichPage(CooperationDoctorEntity cooperationDoctorEntity) {
        // A missing entity or content only closes the wait dialog.
        if (cooperationDoctorEntity == null || cooperationDoctorEntity.content == null) {
            waitDialog.dismissDialog();
        } else {
            // Navigation happens only while the wait dialog is still showing, so a response that
            // arrives after it was closed opens nothing.
            if (waitDialog.isShowing()) {
                ArrayList<DiscussDrInfo> mList = new ArrayList<>();
                Intent intent = new Intent(getActivity(), DiscussDoctorSelectActivity.class);
                // Starts selection with an empty doctor list, the loaded content and a cap of 50.
                // startActivityForResult is called on the activity with request code 1, so the
                // result goes to the activity's onActivityResult.
                intent.putExtra("discuss_doctor", mList);
                intent.putExtra("contentEntity", cooperationDoctorEntity.content);
                intent.putExtra("canSelectNumber", 50);
                getActivity().startActivityForResult(intent, 1);
                if (waitDialog != null && getActivity() != null) {
                    waitDialog.dismissDialog();
                }
            }
        }
    }
}
