/*
 * Starting screen for creating a prescription for a patient. It can be launched through the router
 * with URI parameters, or directly with intent extras flagged isNotRouter. init fills the five id
 * fields from whichever path was used; the direct path also sets the common/special type. The
 * hardware back key and tv_back both go through goBackCheck. goBackCheck finishes at once unless a
 * screen started with REQUEST_CODE_NEED_HINT has returned RESULT_OK, in which case it asks for
 * confirmation first. A broadcast on the SignatureFragment action closes the screen.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.libs.router.Router;

import java.util.ArrayList;
import java.util.List;

public class PrescribePatientActivity extends AbsBaseActivity {
    /**
     * Kept as a field so that the dialog's own button listeners can dismiss it.
     */
    private GeneralDialog dialog;
    public String mPatientId;
    public String mSourceId;
    public String mSourceType;
    public String mRecipeDetailId;
    public String mRecipeAction;

    @InjectView(R.id.tv_title)
    public TextView mTvTitle;

    /**
     * Set to true only in onActivityResult; nothing in this class clears it again, so once armed
     * every later back press asks for confirmation.
     */
    private boolean isBackHint = false;
    public static final int REQUEST_CODE_NEED_HINT = 11;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_prescribe_patient;
    }

    /**
     * Stays -1 unless the direct-launch path supplies fromCommmonOrSpecialType; getIntExtra also
     * falls back to -1 when the extra is missing.
     */
    public int mFromTypeCommmonOrSpecial = -1;

    @Override
    protected void init() {
        ButterKnife.inject(this);
        Router.inject(this);
        // When isNotRouter is true, the five fields are overwritten from the extras directly and
        // fromCommmonOrSpecialType is read too; otherwise the fields keep what Router.inject set.
        if (getIntent().getBooleanExtra("isNotRouter",false)){
            mPatientId = getIntent().getStringExtra("patientId");
            mSourceId = getIntent().getStringExtra("sourceId");
            mSourceType = getIntent().getStringExtra("sourceType");
            mRecipeDetailId = getIntent().getStringExtra("recipeDetailId");
            mRecipeAction = getIntent().getStringExtra("recipeAction");
            mFromTypeCommmonOrSpecial = getIntent().getIntExtra("fromCommmonOrSpecialType", -1);

        }
    }

    @OnClick(R.id.tv_back)
    public void onClick() {
        goBackCheck();
    }

    /**
     * This overload sends type as sourceType, while the next two send it as recipeAction; every
     * router overload sends orderId as sourceId.
     */
    public static void startActivity(Activity activity, String orderId, int requestcode, String type) {
        Router.builder().scheme("hdf")
                .router("prescription/createPrescription")
                .params("sourceId", orderId)
                .params("sourceType",type)
                .go(activity,requestcode);

    }

    public static void startActivity(Activity activity,String orderId,String recipedetailId,String patientId,int requestcode, String type) {
        Router.builder().scheme("hdf")
                .router("prescription/createPrescription")
                .params("sourceId", orderId)
                .params("patientId",patientId)
                .params("recipeDetailId", recipedetailId)
                .params("recipeAction", type)
                .go(activity,requestcode);
    }


    /**
     * Passes -1 as the request code to go.
     */
    public static void startActivity(Activity activity, String orderId, String recipedetailId, String patientId, String pagerFrom, String type) {
        Router.builder().scheme("hdf")
                .router("prescription/createPrescription")
                .params("sourceId",orderId)
                .params("patientId", patientId)
                .params("recipeDetailId", recipedetailId)
                .params("recipeAction",type)
                .go(activity, -1);
    }

    /**
     * Uses plain startActivity, so no result returns to the caller; recipeAction is fixed to "1"
     * and isNotRouter is set to true so that init reads these extras itself.
     */
    public static void startActivity(Activity activity, String orderId, String patientId, String sourceType, int fromCommmonOrSpecialType) {
        Intent intent = new Intent(activity, PrescribePatientActivity.class);
        intent.putExtra("sourceId", orderId);
        intent.putExtra("patientId", patientId);
        intent.putExtra("sourceType",sourceType);
        intent.putExtra("recipeAction","1");
        intent.putExtra("fromCommmonOrSpecialType", fromCommmonOrSpecialType);
        intent.putExtra("isNotRouter", true);
        activity.startActivity(intent);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with REQUEST_CODE_NEED_HINT arms the back confirmation; any other request
        // code or result is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_NEED_HINT://弹出提示；
                    isBackHint = true;
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // goBackCheck may finish or show the dialog, so the back key is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackCheck();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void goBackCheck() {
        if (isBackHint) {
            // The positive button dismisses the dialog and finishes the screen, and the negative
            // one only dismisses it. setCancelableOnTouchOutside(false) keeps a tap outside from
            // closing it.
            dialog = new GeneralDialog(this).builder()
                    .setTitle("内容将丢失，确定放弃吗？")
                    .setCancelableOnTouchOutside(false)
                    .setPositiveButton("放弃", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            // The clicked view is passed to MobileDispatcher.monitorListener
                            // before the dialog is dismissed.
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/onlineprescribe/activity/PrescribePatientActivity$2", "onClick",
                                    "onClick(Landroid/view/View;)V");
                            dialog.dismiss();
                            finish();
                        }
                    }).setNegativeButton("再想想", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/onlineprescribe/activity/PrescribePatientActivity$1", "onClick",
                                    "onClick(Landroid/view/View;)V");
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        } else {
            finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume and unregistered in onDestroy; onReceive finishes without
        // reading the intent.
        IntentFilter ift = new IntentFilter("com.selvotec.android.onlineprescribe.activity.SignatureFragment");
        registerReceiver(mMyBroadcastReceiver, ift);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mMyBroadcastReceiver);
    }

    private BroadcastReceiver mMyBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
}
