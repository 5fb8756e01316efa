/*
 * Screen where the doctor picks patients from an embedded list fragment and then sends them
 * something. The caller sets an action type and an optional item ID in the intent. The right
 * action-bar button reads the fragment's selection and stores the maximum and selected counts in
 * the global helper. It then opens the notice, article or questionnaire screen, or has the
 * fragment send the given item directly. When a screen opened from here reports success, this one
 * returns RESULT_OK with isSend set and closes. Leaving with a selection asks for confirmation
 * first.
 */
package com.selvotec.android.prehospital.massopz;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.share.ShareArticleActivity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.questionnaire.ManageQuestionnaireActivity;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * 通知医生端Android客户端群发
 * 群发对象界面
 */
public class MassOpzSelectPatientsActivity extends AbsPreBaseActivity {

    /**
     * Intent extra keys written by startActivityForResult; init reads ID and TYPE back.
     */
    public static final String GROUP_ID = "groupId";
    public static final String GROUP_NAME = "groupName";
    public static final String MAX_SELECT_NUM = "maxNum";
    public static final String TYPE = "type";
    public static final String ID = "id";

    @InjectView(R.id.tv_notice_bar)
    TextView tvNoticeBar;
    @InjectView(R.id.tv_selected_num)
    TextView tvSelectedNum;
    @InjectView(R.id.rl_mass_select_bar)
    RelativeLayout rlMassSelectBar;
    @InjectView(R.id.divider_line_top)
    View dividerLineTop;
    @InjectView(R.id.divider_line_below)
    View dividerLineBelow;

    /**
     * Found by ID in the layout during init; every action reads the selection through it.
     */
    private MassOpzSelectPatientsListFragment fragment;
    /**
     * Refilled from the fragment each time it is used, so it holds the selection as it is at that
     * moment.
     */
    private ArrayList<String> mReslutList;
    private SimpleDialog mDialog;
    private String id;
    private int type;
    /**
     * True when the ID extra is null, empty or whitespace; it decides whether to open a picker
     * screen or send the given item directly.
     */
    private boolean idIsNull;
    /**
     * init sets its text, so getActionBarRightValue must already have created it by then.
     */
    private TextView mTvNext;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_mass_opz_select_patients_activity;
    }

    @Override
    protected void init() {

        // Must run first, because the bar views that isHideBar and setSelectedGroupNum use stay
        // null until it does.
        ButterKnife.inject(this);

        fragment = (MassOpzSelectPatientsListFragment) getSupportFragmentManager().findFragmentById(R.id.fg_mass_patient);
        mReslutList = new ArrayList<String>();
        mDialog = SimpleDialog.getDialog(this);

        id = getIntent().getStringExtra(ID);
        idIsNull = StringUtils.isBlank(id);
        type = getIntent().getIntExtra(TYPE, -1);

        // With an ID given, the article and follow-up branches send directly, so the button label
        // is changed to send.
        if (!idIsNull && type == 65329) {
            /**
             * 发送按钮文字
             */
            mTvNext.setText("发送");
        }
        if (!idIsNull && type == 65332) {
            /**
             * 发送按钮文字
             */
            mTvNext.setText("发送");
        }
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected Object getActionBarRightValue() {
        // Inflated without a parent, so the layout's root must itself be a TextView for the cast
        // below.
        View rightView = LayoutInflater.from(this).inflate(R.layout.mass_select_right_btn, null);
        mTvNext = ((TextView) rightView);
        changeRightState(false);
        return rightView;
    }
    /**
     * Only swaps the text color between blue and grey; the button still receives taps, and
     * onActionBarRight checks the selection on its own.
     */
    public void changeRightState(boolean isEnable){
        if(isEnable){
            mTvNext.setTextColor(getResources().getColor(R.color.blue_48aeff));
        }else{
            mTvNext.setTextColor(getResources().getColor(R.color.color_text_afafaf));
        }

    }

    /**
     * Shows or hides the selection bar, the notice bar and both divider lines together.
     */
    public void isHideBar(boolean isHide){
        if(isHide) {
            rlMassSelectBar.setVisibility(View.GONE);
            tvNoticeBar.setVisibility(View.GONE);
            dividerLineTop.setVisibility(View.GONE);
            dividerLineBelow.setVisibility(View.GONE);
        }else{
            rlMassSelectBar.setVisibility(View.VISIBLE);
            tvNoticeBar.setVisibility(View.VISIBLE);
            dividerLineTop.setVisibility(View.VISIBLE);
            dividerLineBelow.setVisibility(View.VISIBLE);
        }
    }
    /**
     * E.g. num 3 gives the text 已选3人.
     */
    public void setSelectedGroupNum(int num){
        tvSelectedNum.setText("已选" + num + "人");
    }

    /**
     * Packs every argument as an extra; the template ID and name go under the literal keys
     * scaleTplId and name, and requestCode comes back in onActivityResult.
     */
    public static void startActivityForResult(Activity fromActivity, String groupId, String groupName, int maxSelecteNum, int type, String id, int requestCode, String mScaleTplId, String name) {

        Intent intent = new Intent(fromActivity, MassOpzSelectPatientsActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra(GROUP_NAME, groupName);
        intent.putExtra(MAX_SELECT_NUM, maxSelecteNum);
        intent.putExtra(TYPE, type);
        intent.putExtra("name", name);
        //模板ID
        intent.putExtra("scaleTplId", mScaleTplId);
        intent.putExtra(ID, id);
        fromActivity.startActivityForResult(intent, requestCode);
    }

    public void setGroupName(String groupName) {
        setActionBarTitle(groupName);
    }

    @Override
    protected void onActionBarRight(View view) {

        // Does nothing while no patient is selected.
        if (fragment.isSelectPatients()) {

            mReslutList = fragment.getSelectedPatients();

            String scaleTpeId = getIntent().getStringExtra("scaleTplId");
            boolean tplIdIsNull = StringUtils.isBlank(scaleTpeId);
            // Both counts are stored in the global helper before the branch runs, for the screen
            // or request that follows.
            HelperFactory.getInstance().getGlobalHelper().putMaxSendableNum(fragment.getMaxNum());
            HelperFactory.getInstance().getGlobalHelper().putPersonNum(getSelectedPerson());

            // Any type not listed falls through, and nothing is sent.
            switch (type) {
                case 65328: // 群发
                    // Type 1 makes MassNoticeActivity treat the IDs as patients, and request code
                    // 0 brings its RESULT_OK back to onActivityResult.
                    MassNoticeActivity.startActivityForResult(this, mReslutList, 1, 0); // 发送患者ID
                    break;
                case 65329:   //发送文章
                    if (idIsNull) {
                        shareArticle();
                    } else {
                        fragment.shareArticle(id);
                    }
                    break;
                case 65330://发送问卷
                    // The questionnaire picker opens only when both the ID and the template ID are
                    // blank; if either is set, the fragment sends with both values as they are.
                    if (idIsNull && tplIdIsNull) {
                        sendAq();
                    } else {
                        fragment.sendAq(id, scaleTpeId);
                    }
                    break;
                case 65332: //发送随访计划
                    // Follow-up plans always go through the fragment, even when the ID is blank.
                    fragment.sendSuifangPlan(id);
                    break;

            }

        }
    }

    /**
     * Counts the fragment's current selection rather than the cached mReslutList.
     */
    private int getSelectedPerson() {
        return fragment.getSelectedPatients().size();
    }

    @Override
    protected void onActionBarLeft(View view) {

        if (!fragment.isSelectPatients()) {
            finish();
        } else {

            // The chain sets the text and button labels, attaches the handler, then shows the
            // dialog: button 1 only closes it, and button 2 closes it and leaves the screen.
            mDialog.setCotnentText(getResources().getString(R.string.mass_notice_select_patient2group)).setButton1Text(
                    getResources().getString(com.suirui.zhumu.R.string.cancel)).setButton2Text(getResources().getString(R.string.go_on)).setDialogClick(
                    new SimpleDialog.IOnSimpleDialogCilck() {
                        @Override
                        public void onButton1Click() {
                            mDialog.dismissDialog();
                        }

                        @Override
                        public void onButton2Click() {
                            mDialog.dismissDialog();
                            finish();
                        }
                    }).showDialog();

        }
    }

    /**
     * Joins the selected IDs as id:2 pairs with commas between them, e.g. a and b give a:2,b:2; an
     * empty selection gives an empty string.
     */
    private String getPatientId() {

        StringBuilder builder = new StringBuilder();
        mReslutList = fragment.getSelectedPatients();
        for (String patientId : mReslutList) {
            if (builder.toString().trim().length() == 0) {
                builder.append(patientId + ":2");//签约患者ID:类型2
            } else {
                builder.append("," + patientId + ":2");//签约患者ID:类型2
            }
        }

        return builder.toString();
    }

    /**
     * 发送问卷
     */
    private void sendAq() {
        ManageQuestionnaireActivity.startActivity(this, null, appendSid());
    }

    /**
     * 发送文章
     *
     */
    private void shareArticle() {
        ShareArticleActivity.startShareArticleActivityFromPatients(this, 40977, "", getPatientId());
    }

    /**
     * Same joining as getPatientId but without the :2 suffix, e.g. a and b give a,b.
     */
    private String appendSid() {

        StringBuilder builder = new StringBuilder();

        mReslutList = fragment.getSelectedPatients();

        for (String patientId : mReslutList) {

            if (builder.toString().trim().length() == 0) {
                builder.append(patientId);
            } else {
                builder.append("," + patientId);
            }
        }
        return builder.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A returning screen that ends with RESULT_OK or result code 40968 makes this screen
        // report success with isSend true and close; any other result leaves it open.
        if (resultCode == RESULT_OK || 40968 == resultCode) {
            Intent intent = new Intent();
            intent.putExtra("isSend", true);
            setResult(RESULT_OK, intent);
            finish();
        }

    }
}
