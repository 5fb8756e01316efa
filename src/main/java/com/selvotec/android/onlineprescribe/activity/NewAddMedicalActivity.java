/*
 * Screen for picking drugs that runs in two modes chosen by the "isPrescribe" extra. In
 * prescribing mode it shows the title "普通药品", a right title button and a completion bar counting
 * the drugs held by PrescribeInfoHelper; in catalogue mode those controls are hidden. The
 * NewAddMedicalFragment in the layout shows the list, and this activity forwards results from
 * child screens to it. Leaving through the left button or the back key in prescribing mode reopens
 * PrescribeOpenMedicineActivity before finishing.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.Utils.PrescribeInfoHelper;
import com.selvotec.android.onlineprescribe.fragment.NewAddMedicalFragment;

import java.util.ArrayList;
import java.util.List;

public class NewAddMedicalActivity extends AbsBaseActivity implements View.OnClickListener {

    @InjectView(R.id.tv_title)
    public TextView tvTitle;
    @InjectView(R.id.btn_title_left)
    public View btnTitleLeft;
    @InjectView(R.id.btn_title_right)
    public View btnTitleRight;

    @InjectView(R.id.tv_count)
    public TextView tv_count;
    @InjectView(R.id.ll_complete)
    public LinearLayout ll_complete;
    private NewAddMedicalFragment fragment;

    /**
     * Passes no extras, so "isPrescribe" reads as false and the screen opens in catalogue mode.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, NewAddMedicalActivity.class);
        context.startActivity(intent);
    }

    /**
     * The requestCode comes back to the caller's onActivityResult when this screen finishes with a
     * result.
     */
    public static void startActivityForResult(Activity activity, boolean isPrescribe, String haveDataTag, int requestCode) {
        Intent intent = new Intent(activity, NewAddMedicalActivity.class);
        intent.putExtra("haveDataTag", haveDataTag);
        intent.putExtra("isPrescribe", isPrescribe);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_new_add_medical;
    }

    @Override
    protected void init() {
        // Must run first, because the annotated fields stay null until injection.
        ButterKnife.inject(this);
        // The fragment is declared in activity_new_add_medical, not added in code, so it is found
        // by its layout id.
        fragment = (NewAddMedicalFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_add_medical);
        btnTitleLeft.setOnClickListener(this);
        btnTitleRight.setOnClickListener(this);
        findViewById(R.id.ll_header_search).setOnClickListener(this);
        ll_complete.setOnClickListener(this);
        if (getIntent().getBooleanExtra("isPrescribe", false)) {
            tvTitle.setText("普通药品");
            btnTitleRight.setVisibility(View.VISIBLE);
            ll_complete.setVisibility(View.VISIBLE);
            // A null drug list is shown as zero drugs.
            if (PrescribeInfoHelper.getInstance().getDrugInfos() != null) {
                tv_count.setText("处方笺" + "\n" + PrescribeInfoHelper.getInstance().getDrugInfos().size() + "种");
            } else
                tv_count.setText("处方笺\n0种");
        } else {
            tvTitle.setText("药品目录");
            btnTitleRight.setVisibility(View.INVISIBLE);
            ll_complete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/activity/NewAddMedicalActivity", "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {

            case R.id.ll_complete:
                complete();
                break;
            case R.id.btn_title_left:
                if (getIntent().getBooleanExtra("isPrescribe", false)) {
                    PrescribeOpenMedicineActivity.startActivity(this);
                }
                finish();
                break;
            case R.id.btn_title_right:
                complete();
                break;
            case R.id.ll_header_search:
                // Search opens with request code 0, which onActivityResult here does not handle,
                // so its result is ignored.
                MedicalSearchActivity.startActivityForResult(this, getIntent().getBooleanExtra("isPrescribe", false), false, null, 0);
                break;
            default:
                break;
        }
    }


    private void complete(){
        PrescribeOpenMedicineActivity.startActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Result code 2304 refreshes the count and has the fragment reload the drugs that were
            // added.
            if (requestCode == 2304) {
                uprateNum();
                fragment.upAddData();
            } else if (requestCode == 8) {//删除改名方法
                // Type 1 refreshes after a deletion, and type 2 renames using "newTitle"; a
                // missing type reads as -1 and is ignored, and data must be non-null.
                int type = data.getIntExtra("type", -1);
                switch (type) {
                    case 1:
                        fragment.freshForDeletePage();
                        break;
                    case 2:
                        fragment.reName(data.getStringExtra("newTitle"));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is always consumed by returning true; every other key goes to the
        // superclass.
        boolean res = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (getIntent().getBooleanExtra("isPrescribe", false)) {
                    PrescribeOpenMedicineActivity.startActivity(this);
                }
                finish();
                break;
            default:
                res = super.onKeyDown(keyCode, event);
        }
        return res;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is refreshed on each resume so that changes made on other screens show up.
        if (getIntent().getBooleanExtra("isPrescribe", false)) {
            if (PrescribeInfoHelper.getInstance().getDrugInfos() != null) {
                tv_count.setText("处方笺" + "\n" + PrescribeInfoHelper.getInstance().getDrugInfos().size() + "种");
            } else
                tv_count.setText("处方笺\n0种");
        }
    }

    /**
     * Called after result 2304; unlike init and onResume, it requires PrescribeInfoHelper's drug
     * list to be non-null.
     */
    public void uprateNum() {
        tv_count.setText("处方笺" + "\n" + PrescribeInfoHelper.getInstance().getDrugInfos().size() + "种");
    }

    public void setPage() {
        // Moves the fragment back to its first page.
        fragment.setIndex(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
