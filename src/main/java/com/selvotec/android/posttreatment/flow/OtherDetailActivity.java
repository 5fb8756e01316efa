/*
 * Shows a case-flow detail screen built around a fragment taken from its layout by id, with its
 * own bar views in place of the base action bar. The static starters pack case fields into a
 * "caseOption" bundle. init binds the views, copies that bundle into fields, sets the title from
 * the patient name, and wires the left button to finish. finish stops the fragment's recorder and
 * audio playback, onPause stops playback, and refreshCase calls the fragment's refreshMySelf.
 */
package com.selvotec.android.posttreatment.flow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 其它病例流详情
 */
public class OtherDetailActivity extends AbsBaseActivity {

    @InjectView(R.id.id_flow_actionbar_left)
    TextView mActionBarLeft;
    @InjectView(R.id.id_flow_actionbar_title)
    TextView mActionBarTitle;
    @InjectView(R.id.id_flow_actionbar_right)
    TextView mActionBarRight;
    @InjectView(R.id.iv_private)
    ImageView ivPrivate;
    @InjectView(R.id.iv_down)
    ImageView ivDown;
    @InjectView(R.id.tv_bingli)
    TextView tvBingli;
    private OtherDetailFragment otherDetailFragment;
    private String title = "流详情";

    /**
     * These empty defaults are replaced in handleIntent by whatever the bundle holds, which is
     * null for any key that was not put.
     */
    private String caseType = "";
    private String caseId = "";
    private String patientId = "";
    private String from = "";
    private String spaceId = "";

    @Override
    protected boolean isOpenActionBar() {
        // Returning false leaves the title to the layout's own bar views, which setActionBarTitle
        // below fills in.
        return false;
    }

    @Override
    protected void setActionBarTitle(String actionBarTitle) {
        UtilLog.e("setActionBarTitle");
        // Blank means null, empty or whitespace only, and shows a fixed fallback. For example, a
        // 9-character name shows its first 6 characters plus "...", while a 6-character name is
        // shown whole.
        if (StringUtils.isBlank(actionBarTitle)) {
            mActionBarTitle.setText("好大夫在线");
        } else if (actionBarTitle.length() > 6) {//最多显示六个字符，否则使用...代替
            mActionBarTitle.setText(actionBarTitle.substring(0, 6) + "...");
        } else {
            mActionBarTitle.setText(actionBarTitle);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_flow_other_detail_list;
    }

    @Override
    protected void init() {

        ButterKnife.inject(this);
        ivDown.setVisibility(View.GONE);
        // handleIntent writes the title into mActionBarTitle, so it must run after inject.
        handleIntent();
        setListener();
        // getPatientName, getOtherDetailFragment, refreshCase and finish all use this reference,
        // which is looked up in the layout by the fragment's id.
        otherDetailFragment = (OtherDetailFragment) getSupportFragmentManager().findFragmentById(R.id.flow_detail_list_fragment);
        mActionBarRight.setVisibility(View.INVISIBLE);

    }

    private void handleIntent() {
        // The keys here must match the ones written by startActivity and startActivityForResult.
        Bundle bundle = getIntent().getBundleExtra("caseOption");
        caseId = bundle.getString("caseId");
        caseType = bundle.getString("caseType");
        patientId = bundle.getString("patientId");
        from = bundle.getString("from");
        spaceId = bundle.getString("spaceId");
        setActionBarTitle(bundle.getString("patientName"));
    }

    private void setListener() {
        mActionBarLeft.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/OtherDetailActivity$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                        finish();
                    }
                }
        );
    }


    /**
     * activity通过bundle打开的通用方法
     */
    public static void startActivity(Activity context, String caseType, String caseId, String patientId, String patientName, String from, String spaceId) {
        Intent intent = new Intent(context, OtherDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("caseType", caseType);
        bundle.putString("caseId", caseId);
        bundle.putString("patientId", patientId);
        bundle.putString("patientName", patientName);
        bundle.putString("from", from);
        bundle.putString("spaceId", spaceId);
        // All fields travel nested in one bundle under "caseOption", which handleIntent unpacks.
        intent.putExtra("caseOption", bundle);
        context.startActivity(intent);
    }

    /**
     * activity通过bundle打开的通用方法
     *
     * @param context
     */
    public static void startActivityForResult(Activity context, String caseType, String caseId, String patientId, String patientName, String from, int requestCode) {
        // Builds the same bundle as startActivity but puts no spaceId, so getSpaceId returns null
        // on a screen opened this way. The result goes back to the caller under requestCode.
        Intent intent = new Intent(context, OtherDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("caseType", caseType);
        bundle.putString("caseId", caseId);
        bundle.putString("patientId", patientId);
        bundle.putString("patientName", patientName);
        bundle.putString("from", from);
        intent.putExtra("caseOption", bundle);
        context.startActivityForResult(intent, requestCode);
    }

    public String getCaseType() {
        return caseType;
    }

    public String getCaseId() {
        return caseId;
    }

    public String getPatientName() {
        // Unlike the other getters, this value comes from the fragment, not from the intent.
        return otherDetailFragment.getPatientName();
    }

    public String getPatientId() {
        return patientId;
    }

    public String getFrom() {
        return from;
    }

    public OtherDetailFragment getOtherDetailFragment() {
        return otherDetailFragment;
    }

    public String getSpaceId() {
        return spaceId;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground, not only on finish.
        AudioPlayUtil.getInstance().stopPlay();
    }

    @Override
    public void finish() {
        KeyBoardManager.hide(this);
        // The keyboard is hidden first, then an active recorder is stopped and its reference
        // dropped, then playback stops, all before the base finish runs.
        if (otherDetailFragment.record != null) {
            otherDetailFragment.record.stop();
        }
        otherDetailFragment.record = null;
        AudioPlayUtil.getInstance().stopPlay();
        super.finish();
    }

    public void refreshCase() {
        otherDetailFragment.refreshMySelf();
    }

    public void onClick(View view) {

    }
}
