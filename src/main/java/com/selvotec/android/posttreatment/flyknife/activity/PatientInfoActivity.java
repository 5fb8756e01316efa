/*
 * Loads and shows one patient's registration details for the order id passed to startActivity, and
 * opens a flow screen from the finish button. onViewCreated binds the views and calls onReload,
 * which checks the network and, when online, runs getData. The getData callback stores the
 * response content in contentBean and calls initData to fill the views. onClick reads
 * isUseBaseFlow from contentBean to choose between MultiOwnFlowActivity and FlowDetailActivity.
 * Load failures and missing content both end in setStatus(4).
 */
package com.selvotec.android.posttreatment.flyknife.activity;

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
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.register.NoScrollGridView;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.flyknife.adapter.InfoPhotosAdapter;
import com.selvotec.android.posttreatment.flyknife.entity.PatientDetailResponse;

import java.util.ArrayList;
import java.util.List;

public class PatientInfoActivity extends BaseActivity {


    @InjectView(R.id.tv_status)
    public TextView tv_status;
    @InjectView(R.id.tv_base_info)
    public TextView tv_base_info;
    @InjectView(R.id.tv_tel)
    public TextView tv_tel;
    @InjectView(R.id.tv_des)
    public TextView tv_des;
    @InjectView(R.id.tv_time)
    public TextView tv_time;
    @InjectView(R.id.tv_place)
    public TextView tv_place;
    @InjectView(R.id.tv_desc)
    public TextView tv_desc;
    @InjectView(R.id.ngv_image)
    public NoScrollGridView ngv_image;
    @InjectView(R.id.ll_bottom)
    public LinearLayout ll_bottom;
    @InjectView(R.id.ll_desc)
    public LinearLayout ll_desc;
    @InjectView(R.id.ll_image)
    public LinearLayout ll_image;
    @InjectView(R.id.view_line)
    public View view_line;

    /**
     * Content of the last response; it is null until the getData callback stores it, and initData
     * and onClick read it directly.
     */
    private PatientDetailResponse.ContentBean contentBean;

    /**
     * The "registrOrderId" key written here is the one getData reads back as the request
     * parameter.
     */
    public static void startActivity(Activity activity, String registrOrderId) {
        Intent intent = new Intent(activity, PatientInfoActivity.class);
        intent.putExtra("registrOrderId", registrOrderId);
        activity.startActivity(intent);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("患者详情");
        titlebar.setTitleBarBackground(R.drawable.shape_backgroud_f0f0f0_stroke_cccccc);
    }

    @Override
    public void onReload() {
        // With no network the request is not made: a toast shows and the status is set to 4.
        // Otherwise the status is set to 2 and the request starts before the base reload runs.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
            setStatus(4);
        } else {
            setStatus(2);
            getData();
            super.onReload();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_info;
    }

    @Override
    protected void onViewCreated(View view) {
        // Views must be bound before onReload, because the response path ends in initData, which
        // writes to the bound fields.
        ButterKnife.inject(this);
        onReload();
    }

    @OnClick({R.id.tv_finish})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Any isUseBaseFlow value other than "1", null included, takes the else branch. In
            // base-flow mode a base flow opens only when baseFlowId is non-empty and not "0"; for
            // example, isUseBaseFlow "1" with baseFlowId "0" makes the tap do nothing.
            case R.id.tv_finish:
                //如果是使用基本的流程，有值存在的话就是改造的流程
                if ("1".equals(contentBean.isUseBaseFlow)) {
                    if (!TextUtils.isEmpty(contentBean.baseFlowId) && !"0".equals(contentBean.baseFlowId)) {
                        MultiOwnFlowActivity.startActivity(PatientInfoActivity.this, contentBean.baseFlowId);
                    }
                } else {
                    // Without patient info the flow still opens, with no patient id or name.
                    PatientDetailResponse.ContentBean.PatientInfoBean patientInfo = contentBean.getPatientInfo();
                    FlowDetailActivity.startActivity(this, "flow", contentBean.getFlowId(), patientInfo == null ? null : patientInfo.getId(), patientInfo == null ? null : patientInfo.getName(), "");
                }
                break;
        }
    }

    /**
     * 获取患者信息数据
     */
    private void getData() {
        // Requests doctorregistration_getInfoByRegistrOrderId with the order id from the intent
        // and asks for the reply to be parsed as PatientDetailResponse, which is what lets the
        // callback cast it.
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorregistration_getInfoByRegistrOrderId");
        builder.clazz(PatientDetailResponse.class);
        builder.put("registrOrderId", getIntent().getStringExtra("registrOrderId"));
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                // Status 3 is set first, and each failure path then overrides it with 4: a null
                // entity, a nonzero errorCode (which also toasts the server message) or empty
                // content. Only a successful reply keeps 3 and reaches initData.
                setStatus(3);
                if (entity == null) {
                    setStatus(4);
                } else {
                    if (entity.errorCode != 0) {
                        setStatus(4);
                        ToastUtil.longShow(entity.msg);
                    } else {
                        PatientDetailResponse patientDetailResponse = (PatientDetailResponse) entity;
                        // contentBean is overwritten before the null check, so after a reply with
                        // no content it holds null.
                        contentBean = patientDetailResponse.getContent();
                        if (contentBean == null) {
                            setStatus(4);
                        } else {
                            initData();
                        }
                    }
                }
            }
        });
        builder.request();
    }

    private void initData() {
        tv_status.setFocusable(true);
        tv_status.setFocusableInTouchMode(true);
        tv_status.requestFocus();
        tv_status.setText(contentBean.getStatus());
        // Base info and phone are written only when patient info is present; otherwise those two
        // views keep whatever text they had.
        if (contentBean.getPatientInfo() != null) {
            PatientDetailResponse.ContentBean.PatientInfoBean patientJson = contentBean.getPatientInfo();
            // Joins the non-empty parts, with two spaces after each of the first three; for
            // example, name "A", empty sex, age "30" and empty area give "A  30  ".
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(patientJson.getName())) {
                stringBuilder.append(patientJson.getName()).append("  ");
            }
            if (!TextUtils.isEmpty(patientJson.getSex())) {
                stringBuilder.append(patientJson.getSex()).append("  ");
            }
            if (!TextUtils.isEmpty(patientJson.getAge())) {
                stringBuilder.append(patientJson.getAge()).append("  ");
            }
            if (!TextUtils.isEmpty(patientJson.getArea())) {
                stringBuilder.append(patientJson.getArea());
            }
            tv_base_info.setText(stringBuilder.toString());
            tv_tel.setText("电话: " + patientJson.getMobile());
        }
        tv_des.setText("疾病: " + contentBean.getDiseaseName());
        tv_time.setText("就诊时间: " + contentBean.getMeetingTime());
        tv_place.setText("就诊医院: " + contentBean.getHospitalName());
        //添加病情描述
        if (TextUtils.isEmpty(contentBean.getConditiondesc())) {
            // An empty or null description hides the whole description block.
            ll_desc.setVisibility(View.GONE);
        } else {
            ll_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(contentBean.getConditiondesc());
        }
        //添加图片
        if (contentBean.getAttachInfo() != null && contentBean.getAttachInfo().size() > 0) {
            ArrayList<PhotoEntity> photoEntities = goToBrowsePictureDataHandle(contentBean.getAttachInfo());
            if (photoEntities.size() > 0) {
                ngv_image.setAdapter(new InfoPhotosAdapter(this, photoEntities));
                ll_image.setVisibility(View.VISIBLE);
            } else {
                view_line.setVisibility(View.GONE);
                ll_image.setVisibility(View.GONE);
            }
        } else {
            view_line.setVisibility(View.GONE);
            ll_image.setVisibility(View.GONE);
        }
        //如果是使用基本的流程，有值存在的话就是改造的流程
        if ("1".equals(contentBean.isUseBaseFlow)) {
            // In base-flow mode the bottom bar shows only when isExistBaseFlow is "1"; otherwise
            // it shows only when getIsExistFlow() is "1", following the same split that onClick
            // later uses.
            if ("1".equals(contentBean.isExistBaseFlow)) {
                ll_bottom.setVisibility(View.VISIBLE);
            } else {
                ll_bottom.setVisibility(View.GONE);
            }
        } else {
            if ("1".equals(contentBean.getIsExistFlow())) {
                ll_bottom.setVisibility(View.VISIBLE);
            } else {
                ll_bottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Converts attachments into PhotoEntity objects for the photo grid, keeping list order and
     * skipping any whose type is not "image". url goes to net_url and the other fields are copied
     * across by name. For example, image, file, image yields two entities, and an empty list
     * yields an empty one.
     */
    private ArrayList<PhotoEntity> goToBrowsePictureDataHandle(List<PatientDetailResponse.ContentBean.PhotoImage> attachmentUrls) {
        ArrayList<PhotoEntity> mPhotoEntitys = new ArrayList<>();
        for (int i = 0; i < attachmentUrls.size(); i++) {
            //这里只传递图片
            PatientDetailResponse.ContentBean.PhotoImage entity = attachmentUrls.get(i);
            if ("image".equals(entity.type)) {
                PhotoEntity mEntity = new PhotoEntity();
                mEntity.net_url = entity.url;
                mEntity.murl = entity.murl;
                mEntity.thumbnailUrl = entity.thumbnailUrl;
                mEntity.size = entity.size;
                mPhotoEntitys.add(mEntity);
            }
        }
        return mPhotoEntitys;
    }

}
