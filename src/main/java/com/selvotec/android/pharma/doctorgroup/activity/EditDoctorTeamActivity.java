/*
 * Edits an existing expert team: it loads the team's editable details from the server and shows
 * them. The user can rename the team, remove or add members and open a page for the disease intro,
 * then submit all changes in one request. The teamId extra read in onViewCreated keys both
 * requests. onResume reloads the details each time the screen returns, which rebuilds the member
 * adapter and refreshes the URLs, specialty and labels. Submission needs a successful load, which
 * sets isloading, and must pass checkValues; isEdited, set by renaming or deleting, decides
 * whether leaving asks for confirmation first.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.adapter.EditTeamMemberAdapter;
import com.selvotec.android.pharma.doctorgroup.adapter.OnDeleteListener;
import com.selvotec.android.pharma.doctorgroup.entity.DoctorClusterInfoEntityMemberListItem;
import com.selvotec.android.pharma.doctorgroup.entity.EditDoctorTeamResponse;
import com.selvotec.android.pharma.doctorgroup.entity.EditDoctorTeamResponse.MemberBean;
import com.selvotec.android.pharma.doctorgroup.entity.EditDoctorTeamResponse.TeamIntro;
import com.selvotec.android.pharma.doctorgroup.view.SelvotecDialogContent;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.AmuseScrollGridView;
import com.selvotec.libs.webview.WebPageRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditDoctorTeamActivity extends BaseActivity {
    @InjectView(R.id.create_expert_team_gridview)
    AmuseScrollGridView mCreateExpertTeamGridview;
    @InjectView(R.id.pha_create_group_framgnet_tv_length)
    TextView mPhaCreateGroupFramgnetTvLength;
    @InjectView(R.id.rl_create_expert_team_all_member)
    RelativeLayout mRlCreateExpertTeamAllMember;
    @InjectView(R.id.tv_team_name)
    TextView mTvTeamName;
    @InjectView(R.id.ll_create_expert_team_name)
    RelativeLayout mLlCreateExpertTeamName;
    @InjectView(R.id.tv_team_disease_notice_state)
    TextView mTvTeamDiseaseNoticeState;
    @InjectView(R.id.create_team_disease_detail)
    TextView mCreateTeamDiseaseDetail;
    @InjectView(R.id.ll_create_expert_team_disease)
    LinearLayout mLlCreateExpertTeamDisease;
    @InjectView(R.id.tv_price)
    TextView mTvPrice;
    @InjectView(R.id.tv_price_tip)
    TextView mTvPriceTip;

    /**
     * Team key from the launching intent; sent with both the detail load and the edit submit.
     */
    private String mTeamId;
    /**
     * Last successful detail response; null until the first load succeeds, and read by the name
     * dialog and getTeamMemberList.
     */
    private EditDoctorTeamResponse mResponse;
    /**
     * Rebuilt on every successful load; the grid treats its last position as the add-member cell.
     */
    private EditTeamMemberAdapter mMemberAdapter;
    SelvotecDialogContent dialogContent;
    private String addMemberUrl;
    private String changeIntroUrl;
    /**
     * Set to true once a detail load returns content and never reset; the submit button does
     * nothing before then.
     */
    private boolean isloading = false;

    private SimpleDialog dialog;
    /**
     * Set when the rename dialog is opened or a member is deleted; makes back and cancel ask
     * before leaving.
     */
    private boolean isEdited;
    /**
     * Specialty taken from the last load and submitted unchanged; it must be non-empty to pass
     * checkValues.
     */
    private String specialty;
    /**
     * Leader matched in the loaded list by findLeaderMember; its id and phone are sent on submit,
     * as empty strings when none was found.
     */
    private MemberBean selectedDoctor;

    /**
     * The teamId extra set here is what onViewCreated reads back.
     */
    public static void startActivity(Activity context, String teamId) {
        Intent intent = new Intent(context, EditDoctorTeamActivity.class);
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_doctor_team;
    }

    @Override
    protected void onViewCreated(View view) {
        // Injection has to run before any bound field is touched, and mTeamId must be set here
        // because onResume's load uses it.
        ButterKnife.inject(this);
        mTeamId = getIntent().getStringExtra("teamId");
        getWindow().setBackgroundDrawableResource(
                R.color.bg_ededed);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including returns from the add-member and intro web pages, so
        // the screen shows the server's current state.
        requestEditDoctorTeamInfo();
    }

    @Override
    public void onReload() {
        requestEditDoctorTeamInfo();
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.clean();
        titlebar.setTitle("专家团队编辑");
        TitleBarItem left = titlebar.newLeftItem();
        left.setText("取消");
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackKeyPressed();
            }
        });
        TitleBarItem right = titlebar.newRightItem();
        right.setText("提交");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rapid repeat tap is dropped when Utils.isFastClick reports true; otherwise the
                // submit only goes out after a completed load.
                if (Utils.isFastClick()) {
                    return;
                }
                if (isloading) {
                    requestEdit();
                }
            }
        });
    }

    @Override
    protected void onBackKeyPressed() {
        // Unsaved edits lead to the confirm dialog instead of the default back handling.
        if (isEdited) {
            showCancleDialog();
        } else {
            super.onBackKeyPressed();
        }
    }

    /**
     * Sends every editable field at once; the getters below derive the leader, added and removed
     * members and price from the current labels and adapter. On errorCode 0 a non-cancelable
     * dialog appears whose only button opens the team detail screen and closes this one; otherwise
     * the server message is toasted.
     */
    private void requestEdit() {
        if (checkValues()) {
            new BaseRequest.Builder().api("doctorteam_editDoctorTeamNew").put("teamId", mTeamId).put("teamName", getTeamName()).put("leaderId", getLeaderId()).put("leaderPhone", getLeaderPhone()).put("specialty", getSpecialty()).put("addMembers", getAddMembers()).put("removeMembers", getRemoveMembers()).put("price", getPrice()).callback(new RequestCallback() {
                @Override
                public void onReceived(long arg0, BaseRequest arg1, ResponseEntity entity) {
                    if (entity.errorCode != 0) {
                        ToastUtil.longShow(entity.msg);
                    } else {
                        GeneralDialog dialog = new GeneralDialog(EditDoctorTeamActivity.this)
                                .builder().setCancelable(false).setCancelableOnTouchOutside(false).setTitle(
                                        "您已提交团队信息修改").setMsg("我们会在3个工作日审核后发布，\n请您耐心等待～").setPositiveButton("我知道了",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ExpertDoctorDetailActivity.startActivity(EditDoctorTeamActivity.this, mTeamId);
                                                finish();
                                            }
                                        });
                        dialog.show();

                    }
                }
            }).request();
        }
    }

    /**
     * Checks the name, then the specialty, then the member count, and toasts only the first
     * failure. Because the grid's last cell is the add-member cell, a count below 3 means fewer
     * than two member cells: a count of 2 fails and a count of 3 passes.
     */
    private boolean checkValues() {
        boolean isPassCheck = false;
        if (getTeamName().isEmpty()) {
            ToastUtil.longShow("还没有设置团队名称");
        } else if (getSpecialty().isEmpty()) {
            ToastUtil.longShow("还没有设置疾病专长");
        } else if (mMemberAdapter.getCount() < 3) {
            ToastUtil.longShow("至少两个团队成员");
        } else {
            isPassCheck = true;
        }
        return isPassCheck;
    }

    private String getPrice() {
        // Removes every 元 from the shown price text, so a label reading 200元 is sent as 200.
        return mTvPrice.getText().toString().replace("元", "");
    }

    /**
     * Members without a memberId were added here and are not on the server yet; each becomes a
     * one-entry map from phone number to doctor name, and null cells are skipped. Two new members
     * serialize as a JSON array of two single-key objects; with none the result is an empty string
     * rather than an empty array.
     */
    private String getAddMembers() {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < mMemberAdapter.getCount(); i++) {
            MemberBean item = mMemberAdapter.getItem(i);
            if (item != null && item.getMemberId() == null) {
                Map<String, String> last = new HashMap<>();
                last.put(item.getPhoneNumber(), item.getDoctorName());
                list.add(last);
            }
        }
        return list.isEmpty() ? "" : new Gson().toJson(list);
    }

    /**
     * Joins the adapter's removed ids with commas, so ids a, b and c become a,b,c; an absent or
     * empty list gives an empty string.
     */
    private String getRemoveMembers() {
        String ids = "";
        if (mMemberAdapter.getRemovedMembers() != null && !mMemberAdapter.getRemovedMembers().isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mMemberAdapter.getRemovedMembers().size(); i++) {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(mMemberAdapter.getRemovedMembers().get(i));
            }
            ids = sb.toString();
        }
        return ids;
    }

    private String getSpecialty() {
        return specialty;
    }

    private String getLeaderId() {
        return selectedDoctor == null ? "" : selectedDoctor.getMemberId();
    }

    private String getLeaderPhone() {
        return selectedDoctor == null ? "" : selectedDoctor.getPhoneNumber();
    }

    private String getTeamName() {
        return mTvTeamName.getText().toString();
    }

    @OnClick({R.id.rl_create_expert_team_all_member, R.id.ll_create_expert_team_name, R.id
            .ll_create_expert_team_disease})
    public void onViewClicked(View view) {
        // The member row opens the list on HelperFactory's top activity, and only when
        // getTeamMemberList returns a list; the intro row opens the web page whose URL came from
        // the last load.
        switch (view.getId()) {
            case R.id.rl_create_expert_team_all_member:
                ArrayList<DoctorClusterInfoEntityMemberListItem> teamMemberList = getTeamMemberList();
                if (teamMemberList != null) {
                    Activity topActivity = HelperFactory.getInstance().getTopActivity();
                    TeamAllMemberActivity.startActivity(topActivity, teamMemberList);
                }
                break;
            case R.id.ll_create_expert_team_name:
                // Opening the dialog counts as an edit even if the user then cancels it.
                isEdited = true;
                showCreateExpertTeamNameDialog();
                break;
            case R.id.ll_create_expert_team_disease:
                WebPageRouter.go(this, changeIntroUrl);
                break;
        }
    }

    private void showCreateExpertTeamNameDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "团队名称");
        bundle.putString("left", "取消");
        bundle.putString("right", "保存");
        bundle.putString("rightTag", "create");
        bundle.putString("content_hint", "如:张三专家团队");
        // Prefills the current label text only when the server had a team name; this reads
        // mResponse, so it relies on a completed load.
        if (!TextUtils.isEmpty(mResponse.getContent().getTeamName())) {
            bundle.putString("content", getTeamName());
        }
        dialogContent = SelvotecDialogContent.newInstance(bundle);
        dialogContent.show(getSupportFragmentManager(), getString(com.suirui.zhumu.R.string.app_name));

    }

    /**
     * Hides the keyboard via toggleSoftInput and closes the dialog if it is still showing; the
     * name label is left unchanged.
     */
    public void onDialogLeftClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        if (dialogContent != null && dialogContent.getDialog().isShowing())
            dialogContent.dismiss();
    }

    /**
     * Rejects null or blank input, then input longer than 30 characters, leaving the dialog open
     * in both cases. Otherwise the untrimmed text becomes the label that getTeamName submits. A
     * 31-character name is refused, a 30-character one accepted.
     */
    public void onDialogRightClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        String groupName = dialogContent.getDialogContent();
        if (groupName == null || TextUtils.isEmpty(groupName.trim())) {
            ToastUtil.longShow("团队名称不能为空");
        } else {
            if (groupName.length() > 30) {
                ToastUtil.longShow("团队名称不能超过30个字");
                return;
            }
            mTvTeamName.setText(groupName);
            dialogContent.dismiss();
        }
    }


    /**
     * Status goes to 2 while loading, 3 once the content is shown, and 4 on a failed request or
     * empty content. On success the URLs, specialty and isloading are updated, the member grid is
     * rebuilt, and the price, name, leader, intro and member count are filled in.
     */
    private void requestEditDoctorTeamInfo() {
        setStatus(2);
        new BaseRequest.Builder().api("doctorteam_getEditdTeamDetail").clazz(EditDoctorTeamResponse
                .class).put("teamId", mTeamId).callback(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                if (entity != null && entity.errorCode == 0) {
                    mResponse = (EditDoctorTeamResponse) entity;
                    if (mResponse.getContent() == null) {
                        setStatus(4);
                    } else {
                        isloading = true;
                        addMemberUrl = mResponse.getContent().addMemUrl;
                        changeIntroUrl = mResponse.getContent().modifyIntroUrl;
                        specialty = mResponse.getContent().getSpecialty();
                        // Replaces any previous adapter with one built from the server list, so
                        // removals recorded on the old adapter do not carry over.
                        initTeamMemberGridView();
                        mTvPrice.setText(Html.fromHtml(getResources().getString(R.string
                                .edit_page_price, mResponse.getContent().getPrice())));
                        mTvTeamName.setText(mResponse.getContent().getTeamName());
                        if (!TextUtils.isEmpty(mResponse.getContent().getLeaderMemberId()))
                            findLeaderMember(mResponse.getContent().getMemberList(), mResponse
                                    .getContent().getLeaderMemberId());
                        // Each intro entry becomes a title:content line, joined by newlines with
                        // none after the last; two entries give exactly two lines.
                        List<TeamIntro> teamIntros = mResponse.getContent().teamIntro;
                        StringBuilder strIntro = new StringBuilder();
                        for (int i = 0; i < teamIntros.size(); i++) {
                            TeamIntro teamIntro = teamIntros.get(i);
                            strIntro.append(teamIntro.title + ":" + teamIntro.content);
                            if (i != teamIntros.size() - 1) {
                                strIntro.append("\n");
                            }
                        }
                        mCreateTeamDiseaseDetail.setText(strIntro.toString());
                        mPhaCreateGroupFramgnetTvLength.setText("全部成员（" + mResponse.getContent()
                                .getMemberCnt() + "）");
                        // Any isAsk value other than the string 1, null included, shows the
                        // contact-assistant tip in place of the layout's own text.
                        if (!"1".equals(mResponse.getContent().isAsk)) {
                            mTvPriceTip.setText("如希望调整价格，请联系医助处理。");
                        }
                        setStatus(3);
                    }
                } else {
                    setStatus(4);
                }
            }
        }).request();
    }

    /**
     * The delete callback marks the screen edited and sets the member label to the adapter's count
     * minus one at callback time, so a count of 5 shows 4.
     */
    private void initTeamMemberGridView() {
        mMemberAdapter = new EditTeamMemberAdapter(mResponse.getContent().getLeaderMemberId(),
                mResponse.getContent().getMemberList(), new
                OnDeleteListener<MemberBean>() {
                    @Override
                    public void onDelete(MemberBean data) {
                        isEdited = true;
                        mPhaCreateGroupFramgnetTvLength.setText("全部成员（" + (mMemberAdapter.getCount
                                () - 1) + "）");
                    }
                });
        mCreateExpertTeamGridview.setAdapter(mMemberAdapter);
        mCreateExpertTeamGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int
                    position, long id) {
                // the last cell opens the add-member page
                if (position == mMemberAdapter.getCount() - 1) {
                    // A count above 10 blocks adding; a count of exactly 10 still opens the add
                    // page.
                    if (mMemberAdapter.getCount() > 10) {
                        ToastUtil.longShow("最多10个团队成员");
                    } else {
                        WebPageRouter.go(EditDoctorTeamActivity.this, addMemberUrl);
                    }

                }
            }
        });
        // A transparent selector removes the default press highlight on grid cells.
        mCreateExpertTeamGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Takes the first non-null member whose id equals the leader id. Because the loop checks
     * selectedDoctor and nothing clears it, a leader found on an earlier load is kept on later
     * reloads.
     */
    private void findLeaderMember(List<MemberBean> memberList, String leaderMemberId) {
        if (memberList == null || TextUtils.isEmpty(leaderMemberId)) { return; }
        for (MemberBean memberBean : memberList) {
            if (memberBean != null && selectedDoctor == null && TextUtils.equals(memberBean
                    .getMemberId(), leaderMemberId)) {
                selectedDoctor = memberBean;
                break;
            }
        }
    }


    /**
     * Returns null when no member list was loaded; otherwise copies the name, avatar, department,
     * hospital and spaceId of each non-null adapter item. The result follows the adapter's current
     * state, including local removals.
     */
    private ArrayList<DoctorClusterInfoEntityMemberListItem> getTeamMemberList(){
        ArrayList<DoctorClusterInfoEntityMemberListItem> tempList;
        if(mResponse == null || mResponse.getContent() == null || mResponse.getContent()
                .getMemberList() == null || mResponse.getContent()
                .getMemberList().isEmpty()){
            return null;
        }else{
            tempList  = new ArrayList<>();
            for (int i = 0; i < mMemberAdapter.getCount(); i++) {
                MemberBean item = mMemberAdapter.getItem(i);
                if(item != null){
                    DoctorClusterInfoEntityMemberListItem mItem = new DoctorClusterInfoEntityMemberListItem();
                    mItem.doctorName = item.getDoctorName();
                    mItem.headImgUrl = item.getHeadImgUrl();
                    mItem.hospitalFacultyName = item.getHospitalFacultyName();
                    mItem.hospitalName = item.getHospitalName();
                    mItem.spaceId = item.getSpaceId();
                    tempList.add(mItem);
                }
            }
        }
        return tempList;
    }

    /**
     * The dialog is created on first use and reused afterwards; the first button only dismisses
     * it, the second dismisses it and finishes without submitting.
     */
    public void showCancleDialog() {
        if (dialog == null) {
            dialog = SimpleDialog.getDialog(this);
            dialog.setCotnentText("您的修改信息还未提交，确定放弃吗？").setButton1Text("我再想想").setButton2Text("确定").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {

                @Override
                public void onButton1Click() {
                    dialog.dismissDialog();

                }

                @Override
                public void onButton2Click() {
                    dialog.dismissDialog();
                    finish();
                }
            });

        }
        dialog.showDialog();
    }
}
