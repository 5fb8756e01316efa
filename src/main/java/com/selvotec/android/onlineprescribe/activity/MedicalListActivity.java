/*
 * Hosts the drug list screen around a MedicalListFragment and configures it from the launching
 * intent's extras. The static starters put isPrescribe, cateTwoId, listType and
 * commonRecipeInUseEntity in different combinations, and init, onClick, onKeyDown and the fragment
 * read them back, with an absent listType read as 0 and handled like the ordinary list. Leaving by
 * the title button or the back key finishes the screen, first opening
 * PrescribeOpenMedicineActivity when it is a special drug list in prescribing mode. A receiver
 * registered in init and unregistered in onDestroy closes the screen on broadcast.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.entity.CommonRecipeInUseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 药品列表 / 特殊药品
 */
public class MedicalListActivity extends AbsBaseActivity implements View.OnClickListener {

    @InjectView(R.id.btn_title_left)
    public View btnTitleLeft;
    @InjectView(R.id.tv_title)
    public TextView tvTitle;
    @InjectView(R.id.rl_search)
    public RelativeLayout rl_search;
    /**
     * Found in init from the layout; onActivityResult forwards qualifying results to it, so it
     * must be set before any result arrives.
     */
    private MedicalListFragment fragment;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MedicalListActivity.class);
        context.startActivity(intent);
    }

    /**
     * listType 1 plus the category id in cateTwoId drive the fragment's ordinary drug request.
     */
    public static void startActivityForResult(Activity context, String aCateTwoIDName, boolean isPrescribe, int requestCode) {
        Intent intent = new Intent(context, MedicalListActivity.class);
        intent.putExtra("isPrescribe", isPrescribe);
        intent.putExtra("cateTwoId", aCateTwoIDName);
        intent.putExtra("listType", 1); //药品列表
        context.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Activity activity, boolean isPrescribe) {
        Intent intent = new Intent(activity, MedicalListActivity.class);
        intent.putExtra("isPrescribe", isPrescribe);
        intent.putExtra("listType", 2); //特殊药品
        activity.startActivity(intent);
    }

    /**
     * Sets no listType, so the screen reads 0 and acts as the ordinary list, while the entity
     * switches the fragment's item and the search launch to common recipe mode.
     */
    public static void startActivityForResult(Activity context, String aCateTwoIDName, boolean isPrescribe, int requestCode, CommonRecipeInUseEntity commonRecipeInUseEntity) {
        Intent intent = new Intent(context, MedicalListActivity.class);
        intent.putExtra("isPrescribe", isPrescribe);
        intent.putExtra("cateTwoId", aCateTwoIDName);
        intent.putExtra("commonRecipeInUseEntity", commonRecipeInUseEntity);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, MedicalListActivity.class);
        intent.putExtra("listType", 2); //特殊药品
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_medical_list;
    }

    @Override
    protected void init() {
        // Injection must run before the views are used below; the receiver registered here is
        // paired with unregisterReceiver in onDestroy.
        ButterKnife.inject(this);
        IntentFilter filter = new IntentFilter("com.selvotec.android.onlineprescribe.activity.PrescriptionPageDetailActivity");
        registerReceiver(mMyBroadcastReceiver, filter);
        fragment = (MedicalListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_medical_list);
        btnTitleLeft.setOnClickListener(this);
        findViewById(R.id.ll_header_search).setOnClickListener(this); //点击查找 (进入搜索页面)
        // A special drug list shows the search bar only when prescribing; any other listType,
        // including a missing one, always shows it.
        if (getIntent().getIntExtra("listType", 0) == 2) {
            tvTitle.setText("特殊药品");
            if (getIntent().getBooleanExtra("isPrescribe", false)) {
                rl_search.setVisibility(View.VISIBLE);
            } else {
                rl_search.setVisibility(View.GONE);
            }
        } else {
            tvTitle.setText("药品列表");
            rl_search.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onClick(View v) {
        // Passes the clicked view and this method's signature to MobileDispatcher.monitorListener
        // before the normal dispatch.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/activity/MedicalListActivity", "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.btn_title_left:
                // Same rule as onKeyDown: only a special list in prescribing mode opens the
                // prescription screen before finishing, so both exits behave alike.
                if (getIntent().getIntExtra("listType", 0) == 2 && getIntent().getBooleanExtra("isPrescribe", false)) {
                    complete();
                }
                finish();
                break;
            case R.id.ll_header_search:
                // A common recipe entity takes priority over listType; otherwise search opens with
                // the current isPrescribe and a last argument of 1 for special drugs or 0 for the
                // ordinary list.
                CommonRecipeInUseEntity commonRecipeInUseEntity = (CommonRecipeInUseEntity) getIntent().getSerializableExtra("commonRecipeInUseEntity");
                if (commonRecipeInUseEntity != null) { //常用方
                    MedicalSearchActivity.startActivityForResult(this, false, true, commonRecipeInUseEntity, 0);
                } else {
                    if (getIntent().getIntExtra("listType", 0) == 2) { //特殊药品
                        MedicalSearchActivity.startActivityForResult(this, getIntent().getBooleanExtra("isPrescribe", false), false, null, 0, 1);
                    } else {
                        MedicalSearchActivity.startActivityForResult(this, getIntent().getBooleanExtra("isPrescribe", false), false, null, 0, 0);
                    }
                }
                break;
            default:
                break;
        }
    }


    private void complete() {
        PrescribeOpenMedicineActivity.startActivity(MedicalListActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with request code 2304 refreshes the list; the search launches above
        // use request code 0 and so never trigger it.
        if (resultCode == RESULT_OK && requestCode == 2304) {
            fragment.upAddData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Back is always consumed after finishing, so the default back handling never runs; other
        // keys fall through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent().getIntExtra("listType", 0) == 2 && getIntent().getBooleanExtra("isPrescribe", false)) {
                complete();
            }
            finish();
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    /**
     * Finishes this screen whenever a broadcast with the action registered in init arrives; the
     * intent's contents are ignored.
     */
    private BroadcastReceiver mMyBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mMyBroadcastReceiver);
    }
}
