/*
 * Shows a list of free-clinic entries fetched from the server each time the screen resumes.
 * onResume calls onReload, which sets a loading status and sends the list request; the callback
 * sets a result status and either toasts an error or hands the entity to initView. initView
 * rebuilds the linear layout from scratch: the HTML description text view first, then one inflated
 * row per entry, each tagged with its type so a click on a row tagged "1" opens the settings
 * screen.
 */
package com.selvotec.android.volunteermanage;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.volunteermanage.entity.VolunteerManageEntity;

import java.util.ArrayList;
import java.util.List;

public class VolunteerManageActivity extends BaseActivity {
    @InjectView(R.id.tv_volunteer_manage)
    TextView tvVolunteeManage;
    @InjectView(R.id.ll_volunteer_manage)
    LinearLayout llVolunteeManage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_volunteer_manage;
    }

    @Override
    protected void onViewCreated(View view) {
        ButterKnife.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than once at creation means returning from the settings screen
        // refetches and redraws the list.
        onReload();
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("义诊管理");
        titlebar.setTitleBarBackground(R.color.color_fafafa);
    }

    @Override
    public void onReload() {
        // The status values run 2 before the request, then 3 on a zero error code, or 4 on a null
        // response or any other code; setStatus comes from the base activity.
        setStatus(2);
        loadData();
    }

    private void loadData() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("freediagnose_getFreeDiagnoseList");
        builder.clazz(VolunteerManageEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId, BaseRequest request, ResponseEntity response) {

                // A null response skips the cast and errorCode read below, which would otherwise
                // throw.
                if (response == null) {
                    VolunteerManageActivity.this.setStatus(4);
                    ToastUtil.longShow("数据出错了");
                    return;
                }
                VolunteerManageEntity volunteerManageEntity = (VolunteerManageEntity) response;
                switch (response.errorCode) {
                    case 0://正常获取数据
                        // Status 3 is set before the content check, so an empty or missing list
                        // still leaves that status, shows the toast and keeps whatever rows were
                        // drawn last.
                        VolunteerManageActivity.this.setStatus(3);
                        if (volunteerManageEntity.content == null
                                || volunteerManageEntity.content.freeDiagnoseList == null
                                || volunteerManageEntity.content.freeDiagnoseList.isEmpty()) {
                            ToastUtil.longShow("数据出错了");
                            return;
                        }
                        initView(volunteerManageEntity);
                        break;
                    default:
                        VolunteerManageActivity.this.setStatus(4);
                        // Any nonzero code shows the server's own message rather than the fixed
                        // one.
                        ToastUtil.longShow(response.msg);
                }

            }
        });

        builder.request();
    }

    private void initView(VolunteerManageEntity volunteerManageEntity) {
        // Clearing first keeps each reload from stacking a second copy of every row; the
        // description view is then put back as the first child.
        llVolunteeManage.removeAllViews();
        tvVolunteeManage.setText(Html.fromHtml(volunteerManageEntity.content.freeDiagnoseDesc));
        llVolunteeManage.addView(tvVolunteeManage);
        int size = volunteerManageEntity.content.freeDiagnoseList.size();
        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.item_volunteer_manage, null);
            ImageView iconView = (ImageView) view.findViewById(R.id.iv_doctor_icon);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_item_volunteer_title);
            TextView tvNumber = (TextView) view.findViewById(R.id.tv_item_volunteer_number);
            TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
            HelperFactory
                    .getInstance()
                    .getImaghelper()
                    .load(volunteerManageEntity.content.freeDiagnoseList.get(i).iconUrl,
                            iconView, R.drawable.icon_item_volunteer_manage);
            tvTitle.setText(volunteerManageEntity.content.freeDiagnoseList.get(i).title);
            tvNumber.setText(volunteerManageEntity.content.freeDiagnoseList.get(i).number);
            tvDesc.setText(Html.fromHtml(volunteerManageEntity.content.freeDiagnoseList.get(i).describe));
            // The listener reads the tag at click time, so setting it after attaching the listener
            // is fine; a row of type "1" opens the settings screen, and any other type only
            // records the click.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/volunteermanage/VolunteerManageActivity$2", "onClick",
                            "onClick(Landroid/view/View;)V");
                    if ("1".equals(view.getTag())) {
                        FreeClinicSettingsActivity.startActivity(VolunteerManageActivity.this);
                    }
                }
            });
            view.setTag(volunteerManageEntity.content.freeDiagnoseList.get(i).type);
            llVolunteeManage.addView(view);
        }
    }

    /**
     * Starts this screen from the given activity with an explicit intent and no extras.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, VolunteerManageActivity.class);
        activity.startActivity(intent);
    }
}
