package com.selvotec.android.shoushudan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.PhoneUtil;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.components.dialog.SelvotecDialogCallAssistant;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.consultationonline.entity.SetVideoExecuteTimeEntity;
import com.selvotec.android.consultationonline.view.DateSelectDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.posttreatment.flow.browsepicture.FlowBrowsePictureActivity;
import com.selvotec.android.shoushudan.entity.AttachmentsEntity;
import com.selvotec.android.shoushudan.entity.ShouShuDanXiangQingEntity;
import com.selvotec.android.shoushudan.entity.SurgerySubmitEntity;
import com.selvotec.doctor.libs.zhumu.HDFZhuMuSDK;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 手术单详情
 */
public class ShouShuDanXiangQingActivity extends BaseActivity {

    @InjectView(R.id.tv_status_desc)
    TextView tvStatusDesc;
    @InjectView(R.id.tv_status_hint)
    TextView tvStatusHint;

    @InjectView(R.id.tv_patient)
    TextView tvPatientInfo;
    @InjectView(R.id.tv_education)
    TextView tvEducation;
    @InjectView(R.id.tv_city)
    TextView tvCity;
    @InjectView(R.id.ll_education)
    LinearLayout llEducation;
    @InjectView(R.id.tv_zhenduan)
    TextView tvZhenDuan;
    @InjectView(R.id.tv_bingqing)
    TextView tvBingQing;
    @InjectView(R.id.tv_yiyuan)
    TextView tvYiYuan;
    @InjectView(R.id.tv_qita)
    TextView tvQiTa;
    @InjectView(R.id.rv_attachments)
    RecyclerView rvAttachments;
    @InjectView(R.id.tv_attachments_hint)
    TextView tvAttachmentsHint;

    @InjectView(R.id.tv_shixiang_didian)
    TextView tvShixiangDidian;
    @InjectView(R.id.shoushudan_patient_material)
    LinearLayout llPatientMaterial;
    @InjectView(R.id.shoushudan_doctor_hint)
    LinearLayout llDoctorHint;
    @InjectView(R.id.ll_shoushudan_doctor_hint)
    LinearLayout llDoctorHintContent;

    @InjectView(R.id.rl_status_daianpai)
    RelativeLayout rlStatusDaianpai;
    @InjectView(R.id.tv_shoushu_btn)
    TextView tvAnPaiBtn;
    @InjectView(R.id.tv_daianpai_hint)
    TextView tv_daianpai_hint;
    @InjectView(R.id.tv_refuse)
    TextView tvRefuse;
    @InjectView(R.id.tv_contact_blue)
    TextView tvContactBlue;
    @InjectView(R.id.rl_video_had_time)
    RelativeLayout rlVideoHadTime;
    @InjectView(R.id.tv_video_had_time_hint)
    TextView tvVideoHadTimHint;
    @InjectView(R.id.rl_video_togo)
    RelativeLayout rlVideoTogo;
    @InjectView(R.id.tv_togo_video)
    TextView tvTogoVideo;
    @InjectView(R.id.tv_video_togo_hint)
    TextView tvVideoTogoHint;
    @InjectView(R.id.rl_send_contact)
    RelativeLayout rlSendContact;
    @InjectView(R.id.tv_add_material_btn)
    TextView tvAddMaterial;

    @InjectView(R.id.ll_video_time)
    LinearLayout llVideoTime;

    @InjectView(R.id.tv_video_time)
    TextView tvVideoTime;

    @InjectView(R.id.ll_final_shoushudian_layout)
    LinearLayout llFinalShoushudianLayout;
    @InjectView(R.id.ll_final_shoushudian)
    LinearLayout llFinalShoushudian;

    @InjectView(R.id.tv_final_shoushudian_hint)
    TextView tvFinalShoushudianHint;

    @InjectView(R.id.tv_send_phone)
    TextView tvSendPhone;
    @InjectView(R.id.ll_final_shoushudian_schedule_layout)
    LinearLayout llFinalShoushudianScheduleLayout;
    @InjectView(R.id.tv_final_shoushudian_schedule_time)
    TextView tvFinalShoushudianScheduleTime;
    @InjectView(R.id.tv_final_shoushudian_schedule)
    TextView tvFinalShoushudianSchedule;

    private GridLayoutManager gridLayoutManager;

    private String mSurgeryId;
    //消息流ID
    private String mBaseFlowId = "";
    //房间id
    private String mRoomId;
    //时间
    private String mDefaultTime4Str;
    private Calendar mCalendar;//Calendar的实例
    //猪木SDK
    private Dialog mLoadingDialog;
    private Dialog numErrorDialog;
    private String mPatientId;

    @InjectView(R.id.rl_finish_new_style)
    RelativeLayout rl_finish_new_style;
    @InjectView(R.id.tv_finish_contact_doctor)
    TextView tv_finish_contact_doctor;
    @InjectView(R.id.tv_finish_contact_patient)
    TextView tv_finish_contact_patient;


    private Dialog dialog;
    private CheckBox cb_reason_one;
    private CheckBox cb_reason_two;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoushudan_xiangqing;
    }

    @Override
    public void onReload() {
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    protected void onViewCreated(View root) {
        // The status is set before injection and the data load; onResume performs the first
        // loadData.
        setStatus(2);
        ButterKnife.inject(this, root);
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                // When opened from a deep link, the id comes from the URI query; otherwise it
                // comes from the extra set by startActivity.
                mSurgeryId = uri.getQueryParameter("surgeryId");
            } else {
                mSurgeryId = getIntent().getStringExtra("surgeryId");
            }
        }
        // The loading and room-number dialogs are built here, because togoVideoClick and its SDK
        // callbacks use them without checking for null.
        initDialog();
    }

    private void loadData() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorsurgery_getSurgeryDetail");
        builder.put("surgeryId", mSurgeryId);
        builder.clazz(ShouShuDanXiangQingEntity.class);
        builder.callback(new RequestCallbackV2<ShouShuDanXiangQingEntity>() {
            @Override
            public void onSuccess(long id, BaseRequest request, ShouShuDanXiangQingEntity entity) {
                // The page is marked as loaded even when the content is missing; the else branch
                // only shows a toast.
                setStatus(3);
                if (entity != null && entity.content != null) {
                    mBaseFlowId = entity.content.baseFlowId;

                    //手术单状态
                    tvStatusDesc.setText(entity.content.statusDesc);
                    if (TextUtils.isEmpty(entity.content.partRefundDesc)) {
                        tvStatusHint.setText("");
                    } else {
                        tvStatusHint.setText(entity.content.partRefundDesc);
                    }
                    mDefaultTime4Str = entity.content.defaultTime4Str;
                    mRoomId = entity.content.roomId;
                    //患者信息
                    if (entity.content.patientInfo != null) {
                        mPatientId = entity.content.patientInfo.patientId;
                        fillPatientInfo(entity.content.patientInfo);
                    }

                    //疾病信息
                    if (entity.content.diseaseInfo != null) {
                        fillDiseaseInfo(entity.content.diseaseInfo);
                    }

                    //手术建议地点
                    if (entity.content.surgeryRemark != null) {
                        fillStringInfo(tvShixiangDidian, entity.content.surgeryRemark);
                    }

                    //患者补充资料
                    if (entity.content.patientAddInfo != null && !entity.content.patientAddInfo.isEmpty()) {
                        llPatientMaterial.setVisibility(View.VISIBLE);
                        fillPatientMaterial(entity.content.patientAddInfo);
                    } else {
                        llPatientMaterial.setVisibility(View.GONE);
                    }

                    //医生关于此单子的提示信息
                    if (entity.content.spaceReply != null && !entity.content.spaceReply.isEmpty()) {
                        llDoctorHint.setVisibility(View.VISIBLE);
                        fillSpaceReplyInfo(entity.content.spaceReply);
                    }

                    //视频时间
                    if (TextUtils.equals("Done", entity.content.status)) {
                        // The video time row is only shown for Done. Other statuses show the time
                        // in the bottom panel instead.
                        if (entity.content.videoTime != null && !entity.content.videoTime.isEmpty()) {
                            llVideoTime.setVisibility(View.VISIBLE);
                            tvVideoTime.setText(entity.content.videoTime);
                        }
                    }

                    //底部操作区
                    showBottom(entity.content.status, entity.content.videoTime);
                } else {
                    ToastUtil.longShow("数据有误啦~");
                }
            }

            @Override
            public void onFailed(long id, BaseRequest request, ShouShuDanXiangQingEntity entity) {

                ToastUtil.longShow(entity.msg);

                setStatus(4);
            }
        });
        builder.request();
    }

    public void fillPatientInfo(ShouShuDanXiangQingEntity.PatientInfo patientInfo) {
        tvPatientInfo.setText(patientInfo.patientName + " " + patientInfo.sex + " " + patientInfo.age);
        if (TextUtils.isEmpty(patientInfo.relativeInfo)) {
            llEducation.setVisibility(View.GONE);
        } else {
            tvEducation.setText(patientInfo.relativeInfo);
            llEducation.setVisibility(View.VISIBLE);
        }
        tvCity.setText(patientInfo.belongToCity);
    }

    public void fillDiseaseInfo(ShouShuDanXiangQingEntity.DiseaseInfo diseaseInfo) {
        tvZhenDuan.setText(diseaseInfo.diseaseName);
        tvBingQing.setText(diseaseInfo.conditionDesc);
        tvYiYuan.setText(diseaseInfo.adviceHospital);
        tvQiTa.setText(TextUtils.isEmpty(diseaseInfo.otherDisease) ? "无" : diseaseInfo.otherDisease);
        if (diseaseInfo.attachmentInfo != null && !diseaseInfo.attachmentInfo.isEmpty()) {
            tvAttachmentsHint.setVisibility(View.VISIBLE);
            rvAttachments.setVisibility(View.VISIBLE);
            tvAttachmentsHint.setText("术前检查资料(" + diseaseInfo.attachmentInfo.size() + ")：");

            // A new 4-column manager is created on every fill, because a RecyclerView cannot share
            // one layout manager.
            gridLayoutManager = new GridLayoutManager(this, 4);
            rvAttachments.setLayoutManager(gridLayoutManager);
            GridAdapter gridAdapter = new GridAdapter(this, diseaseInfo.attachmentInfo);
            rvAttachments.setAdapter(gridAdapter);
        } else {
            tvAttachmentsHint.setText("术前检查资料：无");
            rvAttachments.setVisibility(View.GONE);
        }
    }

    private void fillStringInfo(TextView textView, ArrayList<String> surgeryRemark) {
        int size = surgeryRemark.size();
        String text = "";
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                text += surgeryRemark.get(i);
                if (i < size - 1) {
                    text += "\n";
                }
            }
            textView.setText(text);
        }
    }

    private void fillSpaceReplyInfo(ArrayList<String> surgeryRemark) {
        // Cleared before refilling because loadData runs on every onResume.
        llDoctorHintContent.removeAllViews();
        for (int i = 0; i < surgeryRemark.size(); i++) {
            Holder holder = new Holder();
            View view = LayoutInflater.from(this).inflate(R.layout.item_shoushudan_patient_material, null, false);
            holder.textView = (TextView) view.findViewById(R.id.tv_item_patient_material);
            holder.recyclerView = (RecyclerView) view.findViewById(R.id.rv_item_patient_material);
            holder.recyclerView.setVisibility(View.GONE);
            holder.textView.setText(surgeryRemark.get(i));

            view.setTag(holder);
            llDoctorHintContent.addView(view);
        }
    }

    private void fillFinalSurgeryInfo(ShouShuDanXiangQingEntity entity) {
        // A clinic schedule with both time and address takes priority over the surgery site list
        // and hides it.
        if (entity.content.clinicSchedule != null && !TextUtils.isEmpty(entity.content.clinicSchedule.clinicTime) && !TextUtils.isEmpty(entity.content.clinicSchedule.clinicAddr)) {
            llFinalShoushudianScheduleLayout.setVisibility(View.VISIBLE);
            llFinalShoushudianLayout.setVisibility(View.GONE);
            tvFinalShoushudianScheduleTime.setText(entity.content.clinicSchedule.clinicTime);
            tvFinalShoushudianSchedule.setText(entity.content.clinicSchedule.clinicAddr);
        } else if (entity.content.finalSurgerySite != null && !entity.content.finalSurgerySite.isEmpty() && showFillFinalSurgeryStatus(entity)) {
            llFinalShoushudianLayout.setVisibility(View.VISIBLE);
            tvFinalShoushudianHint.setText("手术安排已发送给患者：");
            fillFinalSurgerySiteInfo(entity.content.finalSurgerySite, entity.content.status);
        }
    }

    private boolean showFillFinalSurgeryStatus(ShouShuDanXiangQingEntity entity) {
        return TextUtils.equals("WaitPatientConfirm", entity.content.status) ||
                TextUtils.equals("WaitVideoConfirm", entity.content.status) ||
                TextUtils.equals("WaitVideo", entity.content.status) ||
                TextUtils.equals("Done", entity.content.status) ||
                TextUtils.equals("Cancel", entity.content.status);
    }

    private void fillFinalSurgerySiteInfo(ArrayList<ShouShuDanXiangQingEntity.FinalSurgerySite> finalSurgerySite, String status) {
        // Cleared before refilling so rows are not appended again on each reload.
        llFinalShoushudian.removeAllViews();
        int size = finalSurgerySite.size();
        for (int i = 0; i < size; i++) {
            ViewHolder holder = new ViewHolder();
            View view = LayoutInflater.from(this).inflate(R.layout.item_shoushudian_xuanze, null, false);
            holder.tvSelectItem = (CheckBox) view.findViewById(R.id.cb_select_item);
            holder.tvHospitalItem = (TextView) view.findViewById(R.id.tv_hospital_item);
            holder.tvDescItem = (TextView) view.findViewById(R.id.tv_desc_item);
            holder.tvShoushuPriceItem = (TextView) view.findViewById(R.id.tv_shoushu_price_item);
            holder.tvShoushuPriceNoItem = (TextView) view.findViewById(R.id.tv_shoushu_price_no_item);
            holder.tvShoushuTimeItem = (TextView) view.findViewById(R.id.tv_shoushu_time_item);
            holder.tvShoushuTimeNoItem = (TextView) view.findViewById(R.id.tv_shoushu_time_no_item);
            holder.tvContactItem = (TextView) view.findViewById(R.id.tv_contact_item);
            holder.tvPhoneItem = (TextView) view.findViewById(R.id.tv_phone_item);
            holder.tvEditItem = (TextView) view.findViewById(R.id.tv_edit_item);
            holder.viewItem = view.findViewById(R.id.view_item);
            holder.viewItem.setVisibility(View.GONE);
            holder.tv_yibao_tag = (TextView) view.findViewById(R.id.tv_yibao_tag);
            holder.tv_yibao_daixuanze = (TextView) view.findViewById(R.id.tv_yibao_daixuanze);
            holder.ll_yibao = (LinearLayout) view.findViewById(R.id.ll_yibao);
            //分隔线
            if (i == 0) {
                view.findViewById(R.id.v_line).setVisibility(View.GONE);
            }


            holder.tvHospitalItem.setText(finalSurgerySite.get(i).hospitalName);
            if (TextUtils.equals("1", finalSurgerySite.get(i).isPrimary)) {
                holder.tvDescItem.setVisibility(View.GONE);
            } else {
                holder.tvDescItem.setVisibility(View.VISIBLE);
                holder.tvDescItem.setText("出诊费：" + finalSurgerySite.get(i).price + "元" + finalSurgerySite.get(i).priceExplain);
            }
            if (TextUtils.isEmpty(finalSurgerySite.get(i).estimatedPrice)) {
                holder.tvShoushuPriceItem.setVisibility(View.GONE);
                holder.tvShoushuPriceNoItem.setVisibility(View.GONE);
            } else {
                holder.tvShoushuPriceItem.setText("预计手术费用：" + finalSurgerySite.get(i).estimatedPrice + "元");
                holder.tvShoushuPriceNoItem.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(finalSurgerySite.get(i).estimatedTime)) {
                holder.tvShoushuTimeItem.setVisibility(View.GONE);
                holder.tvShoushuTimeNoItem.setVisibility(View.GONE);
            } else {
                holder.tvShoushuTimeItem.setText("预计排上手术时间：" + finalSurgerySite.get(i).estimatedTime);
                holder.tvShoushuTimeNoItem.setVisibility(View.GONE);
            }

            // Contact name and phone are only shown once the order is Done.
            if (TextUtils.isEmpty(finalSurgerySite.get(i).contactName) || !TextUtils.equals("Done", status)) {
                holder.tvContactItem.setVisibility(View.GONE);
            } else {
                holder.tvContactItem.setVisibility(View.VISIBLE);
                holder.tvContactItem.setText("联系人：" + finalSurgerySite.get(i).contactName);
            }

            if (TextUtils.isEmpty(finalSurgerySite.get(i).contactMobile) || !TextUtils.equals("Done", status)) {
                holder.tvPhoneItem.setVisibility(View.GONE);
            } else {
                holder.tvPhoneItem.setVisibility(View.VISIBLE);
                holder.tvPhoneItem.setText("联系方式：" + finalSurgerySite.get(i).contactMobile);
            }
            //优化模块显示(目前只处理社保单子的逻辑)
            if (StringUtils.isNotBlank(finalSurgerySite.get(i).medicare)) {
                // A medicare value of "-1" hides the insurance row, the same as when the field is
                // blank.
                if (!"-1".equals(finalSurgerySite.get(i).medicare)) {
                    if (StringUtils.isNotBlank(finalSurgerySite.get(i).medicareDescDoctor)) {
                        holder.ll_yibao.setVisibility(View.VISIBLE);
                        holder.tv_yibao_tag.setText("是否支持医保：" + finalSurgerySite.get(i).medicareDescDoctor);
                        holder.tv_yibao_daixuanze.setVisibility(View.GONE);
                    } else {
                        holder.ll_yibao.setVisibility(View.GONE);
                        //因为此单子是社保单子，不能再显示代选择状态
                        holder.tv_yibao_daixuanze.setVisibility(View.GONE);
                    }
                } else {
                    holder.ll_yibao.setVisibility(View.GONE);
                    holder.tv_yibao_daixuanze.setVisibility(View.GONE);
                }
            } else {
                //因为没有传这个字段，不能再显示是否允许代患者精选功能
                holder.ll_yibao.setVisibility(View.GONE);
                holder.tv_yibao_daixuanze.setVisibility(View.GONE);
            }

            holder.tvEditItem.setVisibility(View.GONE);
            holder.tvSelectItem.setVisibility(View.GONE);

            view.setTag(holder);
            llFinalShoushudian.addView(view);
        }
    }

    private void fillPatientMaterial(ArrayList<ShouShuDanXiangQingEntity.PatientAddInfo> patientAddInfos) {
        // The first two children of this layout are fixed header views from the layout. Only the
        // rows added on earlier loads after them are removed, so repeated loads from onResume do
        // not duplicate entries.
        llPatientMaterial.removeViews(2, llPatientMaterial.getChildCount() - 2);
        for (int i = 0; i < patientAddInfos.size(); i++) {
            Holder holder = new Holder();
            View view = LayoutInflater.from(this).inflate(R.layout.item_shoushudan_patient_material, null, false);
            holder.textView = (TextView) view.findViewById(R.id.tv_item_patient_material);
            holder.recyclerView = (RecyclerView) view.findViewById(R.id.rv_item_patient_material);

            if (TextUtils.isEmpty(patientAddInfos.get(i).conditionDesc)) {
                holder.textView.setVisibility(View.GONE);
            } else {
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(patientAddInfos.get(i).conditionDesc);
            }

            if (patientAddInfos.get(i).attachmentInfo != null && !patientAddInfos.get(i).attachmentInfo.isEmpty()) {
                holder.recyclerView.setVisibility(View.VISIBLE);
                // Each material row needs its own 4-column manager. The gridLayoutManager field
                // only keeps the most recent one.
                gridLayoutManager = new GridLayoutManager(this, 4);
                holder.recyclerView.setLayoutManager(gridLayoutManager);
                GridAdapter gridAdapter = new GridAdapter(this, patientAddInfos.get(i).attachmentInfo);
                holder.recyclerView.setAdapter(gridAdapter);
            } else {
                holder.recyclerView.setVisibility(View.GONE);
            }


            view.setTag(holder);
            llPatientMaterial.addView(view);
        }
    }

    @OnClick({R.id.tv_finish_contact_doctor, R.id.tv_video_togo_contact})
    public void clickContactDoctor() {
        showCallAssistant();
    }

    @OnClick(R.id.tv_finish_contact_patient)
    public void clickContactPatient() {
        // Guarded by the same rule as the Done panel: a flow of "0" or blank cannot be opened.
        if (StringUtils.isNotBlank(mBaseFlowId) && !"0".equals(mBaseFlowId)) {
            MultiOwnFlowActivity.startActivity(this, mBaseFlowId);
        }
    }

    private void showBottom(String status, String videoTime) {
        // Every bottom panel is hidden first, so that only the panel for the current status shows,
        // even after a status change on reload.
        rlStatusDaianpai.setVisibility(View.GONE);
        tvContactBlue.setVisibility(View.GONE);
        rlVideoHadTime.setVisibility(View.GONE);
        rlVideoTogo.setVisibility(View.GONE);
        rlSendContact.setVisibility(View.GONE);
        rl_finish_new_style.setVisibility(View.GONE);

        if (TextUtils.equals("WaitAccept", status)) {
            rlStatusDaianpai.setVisibility(View.VISIBLE);
            tvAddMaterial.setVisibility(View.GONE);
            tvAnPaiBtn.setText("确认接单");
            tv_daianpai_hint.setVisibility(View.VISIBLE);
            tvRefuse.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("WaitPatientConfirm", status)) {
            tvContactBlue.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("WaitVideoConfirm", status)) {
            rlVideoHadTime.setVisibility(View.VISIBLE);
            if (videoTime != null && !videoTime.isEmpty()) {
                tvVideoHadTimHint.setText("您设置的视频时间为：\n" + videoTime + "（医助正与患者确认）");
                tvVideoHadTimHint.setVisibility(View.VISIBLE);
            } else {
                tvVideoHadTimHint.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals("WaitVideo", status)) {
            rlVideoTogo.setVisibility(View.VISIBLE);
            tvVideoTogoHint.setText("视频时间：\n" + videoTime);
            // An empty roomId means the video room is not ready yet. The button is greyed out
            // here, and togoVideoClick shows the wait dialog instead of joining.
            if (!TextUtils.isEmpty(mRoomId)) {
                tvTogoVideo.setBackgroundResource(R.drawable.shape_rect_b_48aeff_r_4dp);
            } else {
                tvTogoVideo.setBackgroundResource(R.drawable.shape_rect_b_cccccc_r_4dp);
            }
        } else if (TextUtils.equals("WaitContactConfirm", status)) {
            rlSendContact.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("Done", status)) {
            // A baseFlowId of "0" or blank means there is no message flow, so the plain contact
            // button is shown instead of the finish panel with the patient chat.
            if (StringUtils.isNotBlank(mBaseFlowId) && !"0".equals(mBaseFlowId)) {
                tvContactBlue.setVisibility(View.GONE);
                rl_finish_new_style.setVisibility(View.VISIBLE);
            } else {
                tvContactBlue.setVisibility(View.VISIBLE);
                rl_finish_new_style.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals("Cancel", status)) {
            tvContactBlue.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("手术单详情");
    }

    public static void startActivity(Activity activity, String surgeryId) {
        Intent intent = new Intent();
        intent.setClass(activity, ShouShuDanXiangQingActivity.class);
        intent.putExtra("surgeryId", surgeryId);
        activity.startActivity(intent);
    }

    /**
     * 补充患者资料
     */
    @OnClick(R.id.tv_add_material_btn)
    public void addMaterialClick() {
        AddMaterialActivity.startActivity(this, mSurgeryId);
    }

    /**
     * 发送手术地点给患者
     */
    @OnClick(R.id.tv_shoushu_btn)
    public void shouShuClick() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorsurgery_sendHospitalSiteToPatient");
        builder.put("surgeryId", mSurgeryId);
        builder.clazz(SurgerySubmitEntity.class);
        builder.callback(new RequestCallbackV2<SurgerySubmitEntity>() {
            @Override
            public void onSuccess(long id, BaseRequest request, SurgerySubmitEntity entity) {
                if (entity != null && entity.content != null) {

                    // After the site is sent, the page is reloaded and the doctor is asked right
                    // away to pick a video time.
                    onReload();
                    selectTimeDate();
                } else {
                    ToastUtil.longShow("数据出错啦~");
                }
            }

            @Override
            public void onFailed(long id, BaseRequest request, SurgerySubmitEntity entity) {
                ToastUtil.longShow(entity.msg);
            }
        });
        builder.request();
    }

    /**
     * 确认拒单
     */
    @OnClick(R.id.tv_refuse)
    public void refuseClick() {
        showRefuseConsultDialog();
    }

    private void showRefuseConsultDialog() {

        // The dialog is built once and reused, so checkbox states and typed text stay between
        // openings.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.AlertDialogStyle);
            dialog.setCanceledOnTouchOutside(false);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_refuse_order, null);
            ImageView iv_close = (ImageView) dialogView.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            TextView refuse_reason_one = (TextView) dialogView.findViewById(R.id.refuse_reason_one);
            refuse_reason_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cb_reason_one.setChecked(!cb_reason_one.isChecked());
                }
            });
            TextView refuse_reason_two = (TextView) dialogView.findViewById(R.id.refuse_reason_two);
            refuse_reason_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cb_reason_two.setChecked(!cb_reason_two.isChecked());
                }
            });
            final EditText et_other_reason = (EditText) dialogView.findViewById(R.id.et_other_reason);
            TextView tv_submit_refuse_reason = (TextView) dialogView.findViewById(R.id.tv_submit_refuse_reason);
            tv_submit_refuse_reason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeat taps are ignored so the refuse request is not sent twice.
                    if (!ClickUtil.isFastClick()) {
                        List<String> reasons = new ArrayList<>();
                        StringBuilder sb = new StringBuilder();
                        if (cb_reason_one.isChecked()) {
                            reasons.add("病情不符合我的专业方向");
                        }
                        if (cb_reason_two.isChecked()) {
                            reasons.add("最近比较忙，没有时间");
                        }
                        // Reasons are joined with "、". The trailing separator is removed below, so
                        // one reason gives "A" and two give "A、B".
                        if (!"".equals(et_other_reason.getText().toString())) {
                            reasons.add(et_other_reason.getText().toString());
                        }

                        for (int i = 0; i < reasons.size(); i++) {
                            sb.append(reasons.get(i)).append("、");
                        }

                        // Only empty when no box is checked and the text field is empty.
                        // Whitespace-only text still counts as a reason.
                        if (sb.toString().isEmpty()) {
                            ToastUtil.shortShow("辛苦选择或填写拒单原因");
                        } else {
                            dialog.dismiss();
                            String refuseString = sb.toString().substring(0, sb.toString().length() - 1);
                            UtilLog.d(refuseString);

                            BaseRequest.Builder builder = new BaseRequest.Builder();
                            builder.api("doctorsurgery_refuseSurgery");
                            builder.put("surgeryId", mSurgeryId);
                            builder.put("refuseReason", refuseString);
                            builder.clazz(SurgerySubmitEntity.class);
                            builder.callback(new RequestCallbackV2<SurgerySubmitEntity>() {
                                @Override
                                public void onSuccess(long id, BaseRequest request, SurgerySubmitEntity entity) {
                                    if (entity != null && entity.content != null && TextUtils.equals("1", entity.content.isSuccess)) {
                                        finish();
                                    } else {
                                        ToastUtil.longShow("数据出错啦~");
                                    }
                                }

                                @Override
                                public void onFailed(long id, BaseRequest request, SurgerySubmitEntity entity) {
                                    ToastUtil.longShow(entity.msg);
                                }
                            });
                            builder.request();
                        }
                    }
                }
            });
            // The checkboxes are assigned after the listeners above that use them. This works
            // because the listeners only read them on click, after this block has run.
            cb_reason_one = (CheckBox) dialogView.findViewById(R.id.checkbox_reason_one);
            cb_reason_one.setButtonDrawable(ContextCompat.getDrawable(this, R.drawable.ptt_select_checkbox_icon));
            cb_reason_two = (CheckBox) dialogView.findViewById(R.id.checkbox_reason_two);
            cb_reason_two.setButtonDrawable(ContextCompat.getDrawable(this, R.drawable.ptt_select_checkbox_icon));
            dialog.setContentView(dialogView);
            Window win = dialog.getWindow();
            win.getDecorView().setPadding(ACommonHelper.dp2px(this, 50), 0, ACommonHelper.dp2px(this, 50), 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setGravity(Gravity.RIGHT);// 此处可以设置dialog显示的位置
            win.setAttributes(lp);
        }

        dialog.show();
    }

    //联系医助
    private SelvotecDialogCallAssistant mDialogCall;

    @OnClick({R.id.tv_contact_blue, R.id.tv_video_contact_blue})
    public void contactClick() {
        showCallAssistant();
    }

    private void showCallAssistant() {
        // A non-null mDialogCall means the dialog is already showing, so it is not shown twice.
        // Both exit paths reset it to null so it can be opened again.
        if (mDialogCall == null) {
            mDialogCall = new SelvotecDialogCallAssistant();
            mDialogCall.setDOnClick(new IDialog() {

                @Override
                public void onClickButton(View v) {
                    switch (v.getId()) {
                        case R.id.tv_dialog_doc_assistant_call:
                            assistantCall();
                            break;
                        default:
                            break;
                    }
                    mDialogCall.dismiss();
                    mDialogCall = null;
                }

                @Override
                public boolean onKeyBack() {
                    mDialogCall.dismiss();
                    mDialogCall = null;
                    // Returning true consumes the back key after the dialog has been closed here.
                    return true;
                }
            }).setPhone(HdfBaseInfo.getInstance().getHdfPhone()).show(getSupportFragmentManager(), "");
        }
    }

    public void assistantCall() {
        String telNum = HdfBaseInfo.getInstance().getHdfPhone();
        PhoneUtil.callPhone(this, telNum);
    }

    DateSelectDialog dateSelectDialog;

    private void selectTimeDate() {
        Calendar c = Calendar.getInstance();
        Bundle bundle = new Bundle();
        // mDefaultTime4Str holds epoch seconds from the server. It becomes a formatted string, or
        // "" when absent, and the get* helpers below split that string by its CJK unit characters.
        String timeString = getStrTime(mDefaultTime4Str);
        bundle.putInt("firstYear", c.get(Calendar.YEAR));
        bundle.putInt("lastYear", c.get(Calendar.YEAR) + 1);
        bundle.putInt("year_span", 2);
        bundle.putInt("currentYear", getYear(timeString, c));
        bundle.putInt("currentMonth", getMonth(timeString, c));
        bundle.putInt("currentDay", getDay(timeString, c));

        bundle.putInt("currentHour", getHour(timeString, c));
        bundle.putInt("currentMinute", getMinute(timeString, c));
        bundle.putString("title", "设定视频时间");
        bundle.putString("content", "设置视频时间后，医助会协调患者的时间，再与您确认。");

        dateSelectDialog = new DateSelectDialog();
        dateSelectDialog.setArguments(bundle);//这里是传参
        dateSelectDialog.setCanToNext(false);
        dateSelectDialog.setConfirmClickListener(new DateSelectDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String year, String month, String day, String hour, String minute) {
                // The picker reports a 1-based month; Calendar wants it 0-based, so "3" becomes 2,
                // which is March.
                boolean timeValid = checkTime(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day), Integer.parseInt(hour), Integer.valueOf(minute));
                if (!timeValid) {
                    ToastUtil.shortShow("设定时间有误，请您检查");
                } else {
                    if (!NetWorkUtil.isNetworkConnected()) {
                        ToastUtil.longShow(R.string.no_internet);
                        return;
                    }
                    BaseRequest.Builder builder = new BaseRequest.Builder();
                    builder.api("doctorsurgery_setVideoTime");
                    builder.put("userId", "" + User.getInstance().getUserId());
                    builder.put("surgeryId", mSurgeryId);
                    // The chosen fields are joined into the same pattern getTime parses, for
                    // example "2024年3月5日9时7分". SimpleDateFormat parsing also accepts unpadded
                    // digits here.
                    builder.put("dateTime", getTime(year + "年" + month + "月" + day + "日" + hour + "时" + minute + "分"));
                    builder.clazz(SetVideoExecuteTimeEntity.class);
                    builder.callback(new RequestCallbackV2<SetVideoExecuteTimeEntity>() {
                        @Override
                        public void onSuccess(long id, BaseRequest request, SetVideoExecuteTimeEntity entity) {
                            if (entity == null || entity.getContent() == null || !"1".equalsIgnoreCase(entity.getContent().getIsSuccess())) {
                                ToastUtil.shortShow(entity.msg);
                            } else {
                                // Dismissed with state loss allowed because the response may
                                // arrive after the activity state has been saved.
                                if (dateSelectDialog != null) {
                                    dateSelectDialog.dismissAllowingStateLoss();
                                }
                                onReload();
                            }
                        }

                        @Override
                        public void onFailed(long id, BaseRequest request, SetVideoExecuteTimeEntity entity) {
                            if (dateSelectDialog != null) {
                                dateSelectDialog.dismissAllowingStateLoss();
                            }
                            ToastUtil.longShow(entity.msg);
                        }
                    });
                    builder.request();
                }
            }
        });
        dateSelectDialog.show(getSupportFragmentManager(), "dateSelectDialog");
    }

    public String getStrTime(String cc_time) {
        String re_StrTime = null;
        if (TextUtils.isEmpty(cc_time)) {
            re_StrTime = "";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
            long lcc_time = 0;
            // 例如：cc_time=1291778220
            try {
                lcc_time = Long.valueOf(cc_time);
                // The input is in seconds, so it is multiplied by 1000L to get milliseconds. For
                // example 1291778220 becomes 1291778220000.
                re_StrTime = sdf.format(new Date(lcc_time * 1000L));
            } catch (Exception e) {
                // On a non-numeric value this returns null. The get* helpers below then fall back
                // to the current date because TextUtils.isEmpty(null) is true.
                UtilLog.e("bx", e.toString());
            }

        }
        return re_StrTime;
    }

    private int getYear(String dateStr, Calendar c) {
        int year = c.get(Calendar.YEAR);
        if (TextUtils.isEmpty(dateStr)) {
            year = c.get(Calendar.YEAR);
        } else {
            try {
                // Takes the text before "年", for example "2010年12月08日11时17分00秒" gives 2010. If "年"
                // is missing, substring throws an uncaught StringIndexOutOfBoundsException.
                year = Integer.valueOf(dateStr.substring(0, dateStr.indexOf("年")));
            } catch (NumberFormatException e) {
                year = c.get(Calendar.YEAR);
            }
        }
        return year;
    }

    private int getMonth(String dateStr, Calendar c) {
        int month = c.get(Calendar.MONTH) + 1;
        if (TextUtils.isEmpty(dateStr)) {
            month = c.get(Calendar.MONTH) + 1;
        } else {
            try {
                month = Integer.valueOf(dateStr.substring(dateStr.indexOf("年") + 1, dateStr.indexOf("月")));
            } catch (NumberFormatException e) {
                month = c.get(Calendar.MONTH) + 1;
            }
        }
        return month;
    }

    private int getDay(String dateStr, Calendar c) {
        int day = c.get(Calendar.DAY_OF_MONTH);
        if (TextUtils.isEmpty(dateStr)) {
            day = c.get(Calendar.DAY_OF_MONTH);
        } else {
            try {
                day = Integer.valueOf(dateStr.substring(dateStr.indexOf("月") + 1, dateStr.indexOf("日")));
            } catch (NumberFormatException e) {
                day = c.get(Calendar.DAY_OF_MONTH);
            }
        }
        return day;
    }

    private int getMinute(String dateStr, Calendar c) {
        int minute = c.get(Calendar.MINUTE);
        if (TextUtils.isEmpty(dateStr)) {
            minute = c.get(Calendar.MINUTE);
        } else {
            try {
                minute = Integer.valueOf(dateStr.substring(dateStr.indexOf("时") + 1, dateStr.indexOf("分")));
            } catch (NumberFormatException e) {
                minute = c.get(Calendar.MINUTE);
            }
        }
        return minute;
    }

    private int getHour(String dateStr, Calendar c) {
        int hour = c.get(Calendar.HOUR_OF_DAY);
        if (TextUtils.isEmpty(dateStr)) {
            hour = c.get(Calendar.HOUR_OF_DAY);
        } else {
            try {
                // The hour is the text between "日" and "时". getMinute likewise takes the text
                // between "时" and "分".
                hour = Integer.valueOf(dateStr.substring(dateStr.indexOf("日") + 1, dateStr.indexOf("时")));
            } catch (NumberFormatException e) {
                hour = c.get(Calendar.HOUR_OF_DAY);
            }
        }
        return hour;
    }


    public static String getTime(String user_time) {
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
        Date d;
        try {
            d = sdf.parse(user_time);
            long millis = d.getTime();
            String millisText = String.valueOf(millis);
            // The first 10 digits of the millisecond count are epoch seconds, the same unit
            // getStrTime reads. For example 1291778220000 gives "1291778220". This holds for dates
            // from 2001 to 2286, where the count has 13 digits. On a parse failure this returns
            // null.
            re_time = millisText.substring(0, 10);
        } catch (ParseException e) {
        }
        return re_time;
    }

    private boolean checkTime(int year, int monthOfYear, int dayOfMonth, int hour, int minute) {
        // The shared calendar is cleared first so seconds and millis left over from an earlier
        // call cannot leak into this value.
        getCalendar().clear();
        getCalendar().set(year, monthOfYear, dayOfMonth, hour, minute);
        long time = getCalendar().getTimeInMillis();
        // Rejects any time before the current minute. The current minute itself passes because
        // both sides are truncated to whole minutes with seconds and millis cleared.
        return time >= getEffectTimeLong();
    }

    public long getEffectTimeLong() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        calendar.clear();
        // Rebuilding from the fields after clear() drops seconds and milliseconds, so the
        // comparison in checkTime works at minute precision.
        calendar.set(year, month, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    private Calendar getCalendar() {
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }
        return mCalendar;
    }

    /**
     * 点击进入视频诊室
     */
    @OnClick(R.id.tv_togo_video)
    public void togoVideoClick() {
        if (!TextUtils.isEmpty(mRoomId)) {
            mLoadingDialog.show();
            HDFZhuMuSDK.getInstance().joinMeetingRoom(this, mRoomId, User.getInstance().getDoctorName(), new HDFZhuMuSDK.StatusListener() {
                @Override
                public void onInitializeError(int errorCode, int internalErrorCode) {
                    // 初始化失败
                    if (mLoadingDialog.isShowing()) {
                        // Uses hide() rather than dismiss(), so the same dialog can be shown again
                        // on the next click.
                        mLoadingDialog.hide();
                    }
                    ToastUtil.longShow("加载失败，请重试");
                }

                @Override
                public void onMeetingConnected(int errorCode, int internalErrorCode) {

                }

                @Override
                public void onMeetingReadyToJoin(int errorCode, int internalErrorCode) {
                    // 进入会议
                    if (mLoadingDialog.isShowing()) {
                        mLoadingDialog.hide();
                    }
                }

                @Override
                public void onNetworkError(int meetingEvent, int errorCode, int internalErrorCode) {
                    if (mLoadingDialog.isShowing()) {
                        mLoadingDialog.hide();
                    }
                    ToastUtil.longShow("连接失败，请检查网络");
                }

                @Override
                public void onMeetingNotExist(int meetingEvent, int errorCode, int internalErrorCode) {
                    // 会议号不存在
                    if (mLoadingDialog.isShowing()) {
                        mLoadingDialog.hide();
                    }
                    numErrorDialog.show();
                }
            });

        } else {
            GeneralDialog dialog = new GeneralDialog(this).builder();
            dialog.setMsg("未到预约视频时间，请耐心等待");
            dialog.setPositiveButton("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private void initDialog() {
        mLoadingDialog = DialogUtils.getProgressDialog(this, "");

        numErrorDialog = DialogUtils.get2BtnDialog(this, "视频诊室号码有误", "请联系医助，更正房间号码", "关闭", "联系医助", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (numErrorDialog.isShowing()) {
                    numErrorDialog.dismiss();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (numErrorDialog.isShowing()) {
                    numErrorDialog.dismiss();
                }
                //联系医助
                String telNum = HdfBaseInfo.getInstance().getHdfPhone();
                PhoneUtil.callPhone(ShouShuDanXiangQingActivity.this, telNum);

            }
        });
    }

    public class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private ArrayList<AttachmentsEntity> attachments = new ArrayList<AttachmentsEntity>();

        public GridAdapter(Context context, ArrayList<AttachmentsEntity> attachments) {
            this.context = context;
            this.attachments = attachments;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_shoushudan_xiangqing, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            //图片浏览器所需用到的图片对象
            final ArrayList<PhotoEntity> mPhotoEntitys = new ArrayList<>();
            // The full photo list is rebuilt on every bind so the browser opens at this position
            // within all attachments.
            for (AttachmentsEntity attachmentUrls : attachments) {
                PhotoEntity photoEntity = new PhotoEntity();
                photoEntity.net_url = attachmentUrls.url;
                photoEntity.murl = attachmentUrls.murl;
                photoEntity.size = attachmentUrls.size;
                mPhotoEntitys.add(photoEntity);
            }

            HelperFactory.getInstance().getImaghelper().loadImg(attachments.get(position).murl, ((MyViewHolder) holder).icon, R.drawable.icon_default_image);
            ((MyViewHolder) holder).icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FlowBrowsePictureActivity.startBrowsePicturesActivity(ShouShuDanXiangQingActivity.this, position, mPhotoEntitys);
                }
            });
        }

        @Override
        public int getItemCount() {
            return attachments.size();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            icon = (RoundImageView) itemView.findViewById(R.id.item_iv_icon);
        }
    }

    public class Holder {
        public TextView textView;
        public RecyclerView recyclerView;
    }

    private class ViewHolder {
        CheckBox tvSelectItem;
        TextView tvHospitalItem;
        TextView tvDescItem;
        TextView tvShoushuPriceItem;
        TextView tvShoushuPriceNoItem;
        TextView tvShoushuTimeItem;
        TextView tvShoushuTimeNoItem;
        TextView tvContactItem;
        TextView tvPhoneItem;
        TextView tvEditItem;
        View viewItem;
        /**
         * 代选择，医保
         */
        TextView tv_yibao_tag;
        TextView tv_yibao_daixuanze;
        LinearLayout ll_yibao;
    }
}
