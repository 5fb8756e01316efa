/*
 * Hosts DeleteDiaPlaceFragment for removing consultation locations and hands the remaining list
 * back to its caller. The caller starts it for a result with request code 10 and passes the places
 * in the "dataList" extra, which the fragment reads. The right action bar item asks the fragment
 * to delete its selected place. The cancel view and the back key return result 11 with the
 * fragment's current dataList under "DiagnosisPlaceList", while the fragment itself sets result 12
 * once its list is empty.
 */
package com.selvotec.android.biz.vipConsultation.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.biz.vipConsultation.business.entity.ConsultationLocationListEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DeleteDiaPlaceActivity extends AbsBaseActivity implements View.OnClickListener {

    private TextView ationbarRightView;
    private DeleteDiaPlaceFragment fragment;
    private TextView tvBack;

    @Override
    protected int getLayoutID() {
        return R.layout.biz_activity_business_choice_delete_place_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs only if mIsFinishing is still false after the base onCreate.
        if (!mIsFinishing) {
            ButterKnife.inject(this);
        }
    }

    public static void startDeleteDiaPlaceActivityForResult(Activity activity,
                                                            ArrayList<ConsultationLocationListEntity.DiagnosisPlace> list) {
        Intent intent = new Intent(activity, DeleteDiaPlaceActivity.class);
        // The list travels as a Serializable extra under "dataList", the key
        // DeleteDiaPlaceFragment reads.
        intent.putExtra("dataList", list);
        activity.startActivityForResult(intent, 10);
    }

    @Override
    protected void init() {
        openShowLeftText();
        fragment = (DeleteDiaPlaceFragment) getSupportFragmentManager().findFragmentById(
                R.id.fragment_business_choice_delete_place);
        // The left tv_back view is relabelled with the cancel string and sent to this activity's
        // onClick.
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvBack.setText(getString(R.string.dialog_cancel));
        tvBack.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.biz_business_choice_place_setting_title);
    }

    @Override
    protected Object getActionBarRightValue() {
        // The right item is a custom inflated view with this activity as its click listener.
        // onClick handles it under R.id.tv_biz_vip_title_right_layout, which leaves
        // onActionBarRight empty.
        View view = LayoutInflater.from(this).inflate(R.layout.biz_vip_blue_tiltright, null);
        ationbarRightView = (TextView) view.findViewById(R.id.tv_biz_vip_title_right);
        ationbarRightView.setText("删除");
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Each click is first reported to the monitoring dispatcher with the view and this
        // method's class and signature, then handled by view id.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/vipConsultation/business/DeleteDiaPlaceActivity",
                "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.tv_back:
                Intent intentb = new Intent();
                // Result 11 carries the fragment's dataList, so the caller sees every deletion
                // made so far, not the list it passed in.
                intentb.putExtra("DiagnosisPlaceList", fragment.dataList);
                setResult(11, intentb);
                finish();
                break;
            case R.id.tv_biz_vip_title_right_layout:
                // The fragment is looked up again if init did not find it.
                if (fragment == null) {
                    fragment = (DeleteDiaPlaceFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.fragment_business_choice_delete_place);
                }
                // Nothing happens if the adapter does not exist yet. If no place is selected, a
                // toast is shown instead of calling deletePlace.
                if (fragment.mAdapter != null) {
                    if (fragment.mAdapter.diagnosisPlace == null) {
                        ToastUtil.longShow(getString(R.string.biz_business_delete_place_null));
                    } else {
                        fragment.deletePlace();
                    }
                }
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyUped;
        // Only the back key's ACTION_DOWN is caught, and it returns the same result 11 as the
        // cancel view. Every other key event goes to the base handler.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("DiagnosisPlaceList", fragment.dataList);
            setResult(11, intent);
            finish();
            isKeyUped = true;
        } else {
            isKeyUped = super.onKeyDown(keyCode, event);
        }
        return isKeyUped;
    }

    @Override
    protected void onActionBarRight(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
