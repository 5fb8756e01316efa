/*
 * Hosts the service-star ranking screen for one disease, taking the disease id and name from
 * intent extras that startServiceTopActivity writes under the keys diseaseId and diseaseName. init
 * reads the extras, binds the action-bar views, shows the name as the subtitle and makes the left
 * action-bar view close the screen. The list fragment on this screen casts its host to this class.
 * It reads getDiseaseId for its request parameters and getDiseaseName for its empty layout.
 */
package com.selvotec.android.basic.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.ServiceStarIntroductionActivity;

import java.util.ArrayList;
import java.util.List;

public class ServiceTopListActivity extends AbsDoctorActivity implements View.OnClickListener {
    private TextView tvActionBarSubTitle;
    private TextView tvActionBarLeft;
    private String diseaseId;
    private String diseaseName;

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_service_top_list;
    }

    @Override
    protected void init() {
        // Sends an analytics event each time the screen initialises.
        UmengUtil.umengClick(this, "doctor_servicestar_disease_list");
        // handleIntent and initView must both run before setSubTitleValue, which needs the
        // extracted name and the bound subtitle view.
        handleIntent();
        initView();
        setSubTitleValue(getDiseaseName());
        initListener();
    }

    private void handleIntent() {
        // Either extra is null when the starting intent lacks it; that null is passed unchanged to
        // the subtitle and to the fragment's request.
        diseaseId = getIntent().getStringExtra("diseaseId");
        diseaseName = getIntent().getStringExtra("diseaseName");
    }


    private void initView() {
        tvActionBarSubTitle = (TextView) findViewById(R.id.tv_actionbar_sub_title);
        tvActionBarLeft = (TextView) findViewById(R.id.tv_actionbar_left);
    }

    public void setSubTitleValue(String diseaseName) {
        tvActionBarSubTitle.setText(diseaseName);
    }

    private void initListener() {
        tvActionBarLeft.setOnClickListener(this);
    }

    public String getDiseaseId() {
        return diseaseId;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected boolean isHideActionBar() {
        return true;
    }

    /**
     * 启动 ServiceTopActivity  页面
     *
     * @param activity
     */
    public static void startServiceTopActivity(Activity activity, String diseaseId, String diseaseName) {
        if (activity == null) {
            UtilLog.e("activity is invalid");
        } else {
            // Without a network connection the screen is not started and nothing is reported; a
            // null activity is only logged.
            if (NetWorkUtil.checkNetWork()) {
                Intent intent = new Intent(activity, ServiceTopListActivity.class);
                intent.putExtra("diseaseId", diseaseId);
                intent.putExtra("diseaseName", diseaseName);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Reports the click to the monitoring dispatcher before handling it.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/me/ServiceTopListActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        // Only the left action-bar view is registered with this listener, so this is the only case
        // handled.
        switch (v.getId()) {
            case R.id.tv_actionbar_left:
                finish();
                break;
        }
    }

    /**
     * 跳转到服务之星功能说明页
     */
    public void goIntroduceActivity(View v) {
        UmengUtil.umengClick(this, "doctor_servicestar_descriptionbutton1");
        // The click is recorded even with no network; the introduction page opens only when the
        // check passes.
        if (NetWorkUtil.checkNetWork()) {
            ServiceStarIntroductionActivity.startServiceStarIntroductionActivity(this);
        }
    }
}
