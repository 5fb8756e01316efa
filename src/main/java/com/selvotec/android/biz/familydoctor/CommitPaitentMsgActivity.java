/*
 * Screen that hosts CommitPatientMsgFragment under a title bar and reads flowId, paitentName and
 * patientPhone from the Intent that launched it. It acts as the fragment's FragmentShowData host
 * with mostly empty answers. It relays photo-picker results to subscribers over EventBus. When
 * CommitPaitentSuccessActivity returns 666, this screen passes that result on to its own caller
 * and closes. showMsgDialog asks the fragment whether leaving needs a confirmation dialog.
 */
package com.selvotec.android.biz.familydoctor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.FragmentShowData;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.InputEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.location.PhotoCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommitPaitentMsgActivity extends AbsBaseActivity implements
        FragmentShowData.IFragmentShowData,
        FragmentShowData.IShowDetail {

    @InjectView(R.id.tv_back)
    TextView tvBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_settings)
    ImageView ivSettings;
    @InjectView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * These public fields are filled in init; each is null when the Intent lacks that extra,
     * because getStringExtra returns null for a missing key.
     */
    public String flowId;

    public String paitentName;

    public String patientPhone;
    /**
     * Found by id in init; it is null when no fragment has R.id.commit_fragment, and then
     * showMsgDialog finishes without asking.
     */
    CommitPatientMsgFragment commitPatientMsgFragment;

    /**
     * Kept so that a dialog already on screen is dismissed before a new one is built.
     */
    GeneralDialog generalDialog;

    /**
     * Callers receive the outcome in onActivityResult under requsetCode; the three strings travel
     * as extras under the same keys that init reads.
     */
    public static void startActivityForResult(Activity activity, String flowId, String paitentName, String patientPhone, int requsetCode) {
        Intent intent = new Intent(activity, CommitPaitentMsgActivity.class);
        intent.putExtra("flowId", flowId);
        intent.putExtra("paitentName", paitentName);
        intent.putExtra("patientPhone", patientPhone);
        activity.startActivityForResult(intent, requsetCode);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.biz_familydoctor_activity_commitresourse;
    }

    @Override
    protected void init() {

        ButterKnife.inject(this);
        tvTitle.setText(getString(R.string.biz_family_doctor_commit_tilte));
        ivSettings.setVisibility(View.INVISIBLE);
        // The null check covers only a missing Intent; an Intent that exists but lacks the extra
        // still yields null, not the empty string.
        flowId = getIntent() == null ? "" : getIntent().getStringExtra("flowId");
        paitentName = getIntent() == null ? "" : getIntent().getStringExtra("paitentName");
        patientPhone = getIntent() == null ? "" : getIntent().getStringExtra("patientPhone");

        commitPatientMsgFragment = (CommitPatientMsgFragment)getSupportFragmentManager().findFragmentById(R.id.commit_fragment);
    }

    @OnClick(R.id.tv_back)
    public void backClick() {
        onBackPressed();
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected boolean isHideActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "";
    }

    @Override
    public int getType() {
        return 56577;
    }

    /**
     * FragmentShowData callbacks: there is no preset entity list, the input data is an empty
     * InputEntity, there is no input hint, and position changes are ignored.
     */
    @Override
    public ArrayList<BaseEntity> initData() {
        return null;
    }

    @Override
    public InputEntity initInputData() {
        return new InputEntity();
    }

    @Override
    public String getInputHit() {
        return null;
    }

    @Override
    public void getPosition(int position) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CommitPaitentSuccessActivity.startActivity uses request code 222, and its backToFlow
        // sets result 666. Forwarding 666 here and finishing closes both screens in turn.
        if(requestCode == 222 && resultCode == 666){
            setResult(666);
            finish();
        }else if (requestCode == 17 && data != null){
            String pageSource = data.getStringExtra("flag");
            ArrayList<PhotoEntity> photoEntities = (ArrayList<PhotoEntity>) data.getSerializableExtra("selected_photos");

            EventBus.getDefault().post(new PhotoCallBack(photoEntities,pageSource));
        }
    }

    /**
     * Finishes at once when there is no fragment or when its isShowTipDialog returns false;
     * otherwise it asks before leaving.
     */
    public void showMsgDialog() {
        if (commitPatientMsgFragment == null) {
            finish();
            return;
        }
        if (!commitPatientMsgFragment.isShowTipDialog()) {
            finish();
            return;
        }
        if (generalDialog != null) {
            generalDialog.dismiss();
            generalDialog = null;
        }
        // Touching outside does not close the dialog, so the user must pick a button. Only the
        // negative button finishes the activity; the positive one only passes the click to
        // MobileDispatcher.
        generalDialog = new GeneralDialog(CommitPaitentMsgActivity.this).builder()
                .setMsg("是否放弃当前编辑的内容?")
                .setCancelableOnTouchOutside(false)
                .setPositiveButton("继续编辑", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/biz/familydoctor/CommitPaitentMsgActivity$2", "onClick",
                                "onClick(Landroid/view/View;)V");
                    }
                })
                .setNegativeButton("放弃编辑", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/biz/familydoctor/CommitPaitentMsgActivity$1", "onClick",
                                "onClick(Landroid/view/View;)V");
                        finish();
                    }
                });
        generalDialog.setTitle("温馨提示");
        generalDialog.show();
    }
}
