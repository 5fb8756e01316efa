/*
 * Shows the doctor's surgery scope setting and leads to the screen that edits it. loadData asks
 * the server for the current user's hospital sites with patientId "0". On a usable reply it fills
 * tvRange and the label of tvEnterEdit from surgeryScopeContent. It runs on every onResume as well
 * as on reload, so coming back from ShouShuRangeEditActivity refetches and shows the newly saved
 * text.
 */
package com.selvotec.android.shoushudan;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.shoushudan.entity.GetHospitalSitesByPatientEntity;

public class ShouShuDianListActicity extends BaseActivity {
    @InjectView(R.id.ll_empty)
    LinearLayout llEmpty;
    @InjectView(R.id.tv_range)
    TextView tvRange;
    @InjectView(R.id.tv_enter_edit)
    TextView tvEnterEdit;

    @Override
    public void onReload() {
        super.onReload();
        loadData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoushudian;
    }

    @Override
    protected void onViewCreated(View view) {
        ButterKnife.inject(this, view);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("预约手术设置");
    }

    /**
     * 得到手术点列表
     */
    private void loadData() {
        // Status 2 is set before each request, 3 on a usable reply, and 4 on a failure or a reply
        // missing content or its site list.
        setStatus(2);
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorsurgery_getHospitalSitesByPatient");
        builder.put("userId", User.getInstance().getUserId() + "");
        builder.put("patientId", "0");
        builder.clazz(GetHospitalSitesByPatientEntity.class);
        builder.callback(new RequestCallbackV2<GetHospitalSitesByPatientEntity>() {
            public void onSuccess(long reqId, BaseRequest request, GetHospitalSitesByPatientEntity entity) {
                // otherHospitalSites must be non-null for the reply to count, even though only
                // surgeryScopeContent is shown.
                if (entity == null || entity.content == null || entity.content.otherHospitalSites == null) {
                    ToastUtil.longShow("数据出错啦~");
                    setStatus(4);
                } else {
                    setStatus(3);
                    // An empty scope shows a prompt with the "去填写" (go fill in) label; any text is
                    // shown as is with the "编辑" (edit) label.
                    if (TextUtils.isEmpty(entity.content.surgeryScopeContent)) {
                        tvEnterEdit.setText("去填写");
                        tvRange.setText("请填写患者可向您预约的手术类型范围");
                    } else {
                        tvEnterEdit.setText("编辑");
                        tvRange.setText(entity.content.surgeryScopeContent);
                    }
                }
            }

            public void onFailed(long reqId, BaseRequest request, GetHospitalSitesByPatientEntity entity) {
                setStatus(4);
                ToastUtil.longShow(entity.msg);
            }
        });
        builder.request();
    }
    @OnClick(R.id.tv_enter_edit)
    void goEdit() {
        // Ignores a tap that comes too soon after the previous one.
        if (ClickUtil.isFastClick()) {
            return;
        }
        ShouShuRangeEditActivity.startAcitvity(this);
    }
    /**
     * Takes no extras; the screen loads everything for the current user.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity , ShouShuDianListActicity.class);
        activity.startActivity(intent);
    }
}
