/*
 * Shows one family-doctor order fetched by its id and lets the doctor accept or refuse it.
 * onViewCreated binds the views, reads fdOrderId from the intent, shows a loading page and calls
 * initData. On success, initData's callback passes the entity to initView and keeps the confirm
 * info; initView fills the views and stores the ids, lists and flags that onViewClicked later
 * reads. Accepting goes through a dialog and acceptOrder, which sets a result code, opens a flow
 * screen and finishes. Refusing opens a screen under REFUSE_QEQUST_CODE. A local broadcast with
 * action "personalDoctorTipPageFinsih" also closes the screen.
 */
package com.selvotec.android.biz.familydoctor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.familydoctor.entity.FamilyDoctorConsulationAttachmentUrls;
import com.selvotec.android.biz.familydoctor.entity.FamilyDoctorOrderDetailEntity;
import com.selvotec.android.biz.familydoctor.view.AcceptPatientDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.BrowsePicturesActivity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase.FlowLayout;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.flow.browsepicture.FlowBrowsePictureActivity;
import com.selvotec.android.prehospital.brandcollege.study.statuspage.ArticalErrorPager;
import com.selvotec.android.prehospital.brandcollege.study.statuspage.ArticalLoadingPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的作用：家庭医生订单详情页
 */
public class FamilyDoctorOrderDetailActivity extends BaseActivity implements ArticalErrorPager.IReloadListener {

    /**
     * Request code for the refuse screen; onActivityResult reacts only to this code combined with
     * RESULT_OK.
     */
    public static final int REFUSE_QEQUST_CODE = 8;
    /**
     * These fields are filled by ButterKnife.inject in onViewCreated and stay null before it.
     */
    @InjectView(R.id.tv_patient_info)
    TextView tvPatientInfo;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.rl_health_file_title)
    RelativeLayout rlHealthFileTitle;
    @InjectView(R.id.ll_state_info)
    LinearLayout llStateInfo;

    @InjectView(R.id.ll_health_file)
    LinearLayout llHealthFile;
    @InjectView(R.id.ll_communication_situation)
    LinearLayout llCommunicationSituation;
    @InjectView(R.id.tv_refuse)
    TextView tvRefuse;
    @InjectView(R.id.tv_accept)
    TextView tvAccept;
    @InjectView(R.id.fl_list_photo)
    FlowLayout flListPhoto;
    @InjectView(R.id.tv_problem)
    TextView tvProblem;
    @InjectView(R.id.ll_disease_info)
    LinearLayout llDiseaseInfo;
    @InjectView(R.id.ll_problem)
    LinearLayout llProblem;
    @InjectView(R.id.tv_status)
    TextView tvStatus;
    @InjectView(R.id.rl_detail_content)
    RelativeLayout rlDetailContent;
    @InjectView(R.id.rl_tip_one_page)
    RelativeLayout rlTipOnePage;
    @InjectView(R.id.ll_disease_content)
    LinearLayout llDiseaseContent;
    @InjectView(R.id.tv_disease_arrow_tip)
    TextView tvDiseaseArrowTip;
    @InjectView(R.id.iv_disease_arrow)
    ImageView ivDiseaseArrow;
    @InjectView(R.id.tv_top_tip)
    TextView tvTopTip;
    @InjectView(R.id.tv_tip_one)
    TextView tvTipOne;
    @InjectView(R.id.iv_tip_one)
    ImageView ivTipOne;
    @InjectView(R.id.tv_tip_two)
    TextView tvTipTwo;
    @InjectView(R.id.iv_tip_two)
    ImageView ivTipTwo;
    @InjectView(R.id.tv_disease_condition)
    TextView tvDiseaseCondition;
    @InjectView(R.id.tv_disease_name)
    TextView tvDiseaseName;
    @InjectView(R.id.tv_disease_desc)
    TextView tvDiseaseDesc;
    @InjectView(R.id.tv_course_disease)
    TextView tvCourseDisease;
    @InjectView(R.id.tv_visited_hospital)
    TextView tvVisitedHopital;
    /**
     * Read first from the intent extra, then replaced in initView by the order id the server
     * returns; the refuse, apply and accept actions all send this value.
     */
    private String fdOrderId;

    /**
     * Set only in initView, so it stays null until a detail request has succeeded.
     */
    private String patientId;
    private String patientName;
    private String refId;//流程方案情况接口需要的参数
    private String baseFlowId;//流程方案接口请求需要的参数
    private String isUseNewService;//用于判断是否调用新的流程方案接口
    /**
     * Kept from onTitleBarCreated because initView sets the title again depending on
     * isFirstAccept.
     */
    TitleBarLayout.TitleBar mTitleBar;

    /**
     * Registered in onViewCreated and unregistered in onDestroy.
     */
    TipFinishReceiver tipFinishReceiver;
    private ArticalLoadingPager mLoadingPage;
    private ArticalErrorPager mErrorPager;
    /**
     * Assigned in initData's success branch and read when the accept dialog is built.
     */
    private FamilyDoctorOrderDetailEntity.ContentBean.ConfirmInfoBean confirmInfoBean;
    /**
     * Passed unchanged to the accept dialog through its argument bundle.
     */
    private ArrayList<String> patientNeeds;
    /**
     * Handed to the refuse screen from both the refuse button and the dialog's negative button.
     */
    private ArrayList<String> refuseReasonList;
    private FamilyDoctorOrderDetailEntity.PriceEntity priceEntity;
    private String refuseReason;

    @Override
    protected int getLayoutId() {
        return R.layout.biz_familydoctor_activity_order_info;
    }

    @Override
    protected void onViewCreated(View view) {
        // Views are bound before the request starts so its callback can write into them.
        ButterKnife.inject(this);
        fdOrderId = getIntent().getStringExtra("fdOrderId");
        mLoadingPage = new ArticalLoadingPager();
        mErrorPager = new ArticalErrorPager(this);
        // The loading page covers the content until initData's callback hides it.
        mLoadingPage.showLoading(getContentView());
        initData();
        //注册广播接收者,当前界面结束
        tipFinishReceiver = new TipFinishReceiver();
        // TipFinishReceiver checks the same action string again, ignoring case.
        IntentFilter filter = new IntentFilter("personalDoctorTipPageFinsih");
        LocalBroadcastManager.getInstance(this).registerReceiver(tipFinishReceiver, filter);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        mTitleBar = titlebar;
        mTitleBar.setTitle("会员信息");
    }

    /**
     * Requests the order detail for fdOrderId and sends the result to either the error page or
     * initView; onRefresh calls it again after a failure.
     */
    private void initData() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorfamilydoctor_showFdOrderDetail");
        builder.clazz(FamilyDoctorOrderDetailEntity.class);
        builder.put("fdOrderId", fdOrderId);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestTime, BaseRequest request, ResponseEntity response) {
                mLoadingPage.hideLoading();
                // A null response is treated as a failure, and the error page's reload action
                // leads to onRefresh.
                if (response == null) {
                    mErrorPager.showLoading(getContentView());
                } else {
                    // Only errorCode 0 counts as success; any other code shows the error page plus
                    // the server's msg as a toast.
                    switch (response.errorCode) {
                        case 0:
                            FamilyDoctorOrderDetailEntity entity = (FamilyDoctorOrderDetailEntity) response;
                            // initView runs first and reads the confirm info itself for
                            // patientNeeds, before confirmInfoBean is stored on the next line.
                            initView(entity);
                            confirmInfoBean = entity.getContent().getConfirmInfo();
                            break;
                        default:
                            mErrorPager.showLoading(getContentView());
                            ToastUtil.longShow(response.msg);
                            break;
                    }
                }
            }
        });
        builder.request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refuse screen that returns RESULT_OK means the order was handled, so this screen
        // passes RESULT_OK to its own caller and closes; any other result leaves it open.
        if (requestCode == REFUSE_QEQUST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps the receiver from outliving the activity that registered it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tipFinishReceiver);
    }

    /**
     * Fills every section from one detail response and stores the values the click handlers need;
     * each section is shown or hidden by its own null or empty check.
     */
    private void initView(FamilyDoctorOrderDetailEntity entity) {
        // isFirstAccept equal to "1" in any case shows the tip page instead of the details; on
        // that page, tv_apply leads to TipTwoForFamilyDoctorActivity.
        if ("1".equalsIgnoreCase(entity.getContent().isFirstAccept)) {
            mTitleBar.setTitle("好大夫医生会员");
            rlDetailContent.setVisibility(View.GONE);
            rlTipOnePage.setVisibility(View.VISIBLE);
        } else {
            mTitleBar.setTitle("会员信息");
            rlDetailContent.setVisibility(View.VISIBLE);
            rlTipOnePage.setVisibility(View.GONE);
        }
        // The tip texts and images are set whichever page is visible.
        initTipPage();
        //状态
        tvStatus.setText(entity.getContent().isTreated);
        //订单ID
        fdOrderId = entity.getContent().getOrderId();
        patientId = entity.getContent().patientId;
        //患者信息
        patientName = entity.getContent().getPatientInfo().getPatientName();
        String patientSex = entity.getContent().getPatientInfo().getPatientSex();
        String patientAge = entity.getContent().getPatientInfo().getPatientAge();
        String patientCity = entity.getContent().getPatientInfo().getCity();
        // The parts are joined with two spaces; Java string concatenation prints a null part as
        // "null".
        tvPatientInfo.setText(patientName + "  " + patientSex + "  " + patientAge + "  " + patientCity);
        tvTime.setText(entity.getContent().getPatientInfo().getPayTime());
        tvPrice.setText(entity.getContent().getPatientInfo().getPrice());

        //健康档案
        final List<FamilyDoctorOrderDetailEntity.ContentBean.FdPatientDosBean> fdPatientDosList = entity.getContent().getFdPatientDos();
        // A null or empty list hides the whole health-file entry.
        if (null != fdPatientDosList && fdPatientDosList.size() > 0) {
            llHealthFile.setVisibility(View.VISIBLE);
            // Old rows are cleared first so a reload through onRefresh doesn't add duplicates.
            llStateInfo.removeAllViews();
            for (int i = 0; i < fdPatientDosList.size(); i++) {
                View view = View.inflate(this, R.layout.biz_familydoctor_addview_health_file, null);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_state_title);
                TextView tvContent = (TextView) view.findViewById(R.id.tv_state_content);
                tvTitle.setText(fdPatientDosList.get(i).getHealthItem());
                tvContent.setText(fdPatientDosList.get(i).getHealthContent());
                llStateInfo.addView(view);
            }
        } else {
            llHealthFile.setVisibility(View.GONE);
        }

        //患者需求confirmInfo
        patientNeeds = entity.getContent().getConfirmInfo().getPatientNeeds();

        //refuseReason
        refuseReasonList = entity.getContent().getRefuseReason();

        //servicePrice
        priceEntity = entity.getContent().servicePrice;

        //沟通情况入口
        baseFlowId = entity.getContent().baseFlowId;
        isUseNewService = entity.getContent().isUseNewService;
        refId = entity.getContent().getRefId();
        // The entry shows when the new service is on and baseFlowId is set, or when a refId
        // exists. Example: isUseNewService "0" with refId "r1" shows it, and a click then opens
        // FlowDetailActivity with "r1".
        if ("1".equals(isUseNewService) && !TextUtils.isEmpty(baseFlowId)) {
            llCommunicationSituation.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(refId)) {
            llCommunicationSituation.setVisibility(View.VISIBLE);
        } else {
            llCommunicationSituation.setVisibility(View.GONE);
        }

        //详细病例
        if (!(entity.getContent().medicalCase == null)
                && !TextUtils.isEmpty(entity.getContent().medicalCase.conditionDesc)) {
            llDiseaseInfo.setVisibility(View.VISIBLE);
            tvDiseaseCondition.setText(entity.getContent().medicalCase.diseaseChange);
            tvDiseaseName.setText(entity.getContent().medicalCase.diseaseName);
            tvCourseDisease.setText(entity.getContent().medicalCase.patientCourseTime);
            tvDiseaseDesc.setText(entity.getContent().medicalCase.conditionDesc);
            tvVisitedHopital.setText(entity.getContent().medicalCase.hospitalInfo);
            if (entity.getContent().medicalCase.patientAttachment != null && entity.getContent().medicalCase.patientAttachment.size() != 0) {
                flListPhoto.setVisibility(View.VISIBLE);
                // Thumbnails are cleared before re-adding for the same reason as the health-file
                // rows.
                flListPhoto.removeAllViews();
                final int size = entity.getContent().medicalCase.patientAttachment.size();
                for (int i = 0; i < size; i++) {
                    // position is a final copy of the index, so each listener opens the viewer at
                    // its own thumbnail.
                    final int position = i;
                    View view = View.inflate(this, R.layout.item_consultation_flow_header_photo, null);
                    ImageView ivImage = (ImageView) view.findViewById(R.id.iv_consultation_flow_header_image);
                    // The thumbnail loads from turl, with icon_load_fail passed to the image
                    // helper.
                    HelperFactory.getInstance().getImaghelper().load(entity.getContent().medicalCase.patientAttachment.get(position).turl, ivImage, R.drawable.icon_load_fail);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            // Reports the click, with the view and the listener's identity
                            // strings, to MobileDispatcher.monitorListener before handling it.
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/biz/familydoctor/FamilyDoctorOrderDetailActivity$2", "onClick",
                                    "onClick(Landroid/view/View;)V");
                            // One device model gets BrowsePicturesActivity and all others get
                            // FlowBrowsePictureActivity; both receive the same index and the full
                            // converted list.
                            if (Build.MODEL.equals("Redmi Note 4")) {
                                //该机型使用旧的大图浏览页
                                BrowsePicturesActivity.startBrowsePicturesActivity(FamilyDoctorOrderDetailActivity.this, position, goToBrowsePictureDataHandle(entity.getContent().medicalCase.patientAttachment));
                            } else {
                                FlowBrowsePictureActivity.startBrowsePicturesActivity(FamilyDoctorOrderDetailActivity.this, position, goToBrowsePictureDataHandle(entity.getContent().medicalCase.patientAttachment));
                            }
                        }
                    });
                    flListPhoto.addView(view);
                }
            } else {
                flListPhoto.setVisibility(View.GONE);
            }
        } else {
            llDiseaseInfo.setVisibility(View.GONE);
        }

        // The clinical-question section is independent of the case block and shows whenever
        // clinicDest is non-empty.
        if (!(entity.getContent().medicalCase == null)
                && !TextUtils.isEmpty(entity.getContent().medicalCase.clinicDest)) {
            llProblem.setVisibility(View.VISIBLE);
            tvProblem.setText(entity.getContent().medicalCase.clinicDest);
        } else {
            llProblem.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the tip page with fixed texts and two drawables.
     */
    private void initTipPage() {
        tvTipOne.setText("1、会员是您忠实的用户，会员群体是您个人品牌建设的极大推动力；");
        tvTipTwo.setText("2、会员均为付费和您保持长期联系。");
        ivTipOne.setImageResource(R.drawable.tip_vip_tag);
        ivTipTwo.setImageResource(R.drawable.tip_hold_hand);
    }

    /**
     * Converts attachments one for one, in order, so a thumbnail's index points at the same photo
     * in the viewer. url maps to net_url, turl to thumbnailUrl, and murl and size copy across.
     */
    private ArrayList<PhotoEntity> goToBrowsePictureDataHandle(List<FamilyDoctorConsulationAttachmentUrls> patientAttachmentUrls) {
        ArrayList<PhotoEntity> mPhotoEntitys = new ArrayList<>();

        for (int i = 0; i < patientAttachmentUrls.size(); i++) {
            FamilyDoctorConsulationAttachmentUrls item = patientAttachmentUrls.get(i);
            PhotoEntity photoEntity = new PhotoEntity();
            photoEntity.net_url = item.url;
            photoEntity.murl = item.murl;
            photoEntity.thumbnailUrl = item.turl;
            photoEntity.size = item.size;
            mPhotoEntitys.add(photoEntity);
        }
        return mPhotoEntitys;
    }

    /**
     * Single handler for the six ids that the injector wires, picked by view id.
     */
    @OnClick({R.id.tv_refuse, R.id.tv_apply, R.id.tv_accept, R.id.ll_health_file, R.id.ll_communication_situation, R.id.ll_disease_arrow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_refuse:
                FamilyDoctorRefuseActivity.startActivityForResult(this, fdOrderId, refuseReasonList, REFUSE_QEQUST_CODE);
                break;
            case R.id.tv_apply:
                TipTwoForFamilyDoctorActivity.startActivity(this, priceEntity, fdOrderId);
                break;
            case R.id.ll_disease_arrow:
                // Toggles the case details based on their current visibility and swaps the tip
                // text and arrow icon to match.
                if (llDiseaseContent.getVisibility() == View.VISIBLE) {
                    hideDisease();
                } else {
                    showDiseaes();
                }
                break;
            case R.id.ll_health_file:
                HealthyFilesActivity.startActivity(this, patientId);
                break;
            case R.id.ll_communication_situation:
                // Chooses the target by isUseNewService alone, the same test acceptOrder uses.
                if ("1".equals(isUseNewService)) {
                    MultiOwnFlowActivity.startActivity(this, baseFlowId);
                } else {
                    FlowDetailActivity.startActivity(this, "flow", refId, patientId, patientName, "");
                }
                break;
            case R.id.tv_accept:
                // The positive button calls acceptOrder; the negative one opens the same refuse
                // screen as tv_refuse.
                AcceptPatientDialog dialog = new AcceptPatientDialog();
                Bundle bundle = new Bundle();
                // Title and service content come from the confirm info of the last successful
                // load.
                bundle.putString("title", confirmInfoBean.getTitle());
                bundle.putString("content", confirmInfoBean.getServiceContent());
                bundle.putStringArrayList("patientNeeds", patientNeeds);
                dialog.setArguments(bundle);
                dialog.setDialogButtonListener(new AcceptPatientDialog.DialogButtonListener() {
                    @Override
                    public void onPositiveClick() {
                        acceptOrder();
                    }

                    @Override
                    public void onNegativeClick() {
                        FamilyDoctorRefuseActivity.startActivityForResult(FamilyDoctorOrderDetailActivity.this, fdOrderId, refuseReasonList, REFUSE_QEQUST_CODE);
                    }
                });
                dialog.show(getSupportFragmentManager(), "AcceptPatientDialog");
                break;
        }
    }

    private void hideDisease() {
        llDiseaseContent.setVisibility(View.GONE);
        tvDiseaseArrowTip.setText("展开");
        ivDiseaseArrow.setImageResource(R.drawable.ptt_field_clinical_reception_net_more_open);
    }

    private void showDiseaes() {
        llDiseaseContent.setVisibility(View.VISIBLE);
        tvDiseaseArrowTip.setText("收起");
        ivDiseaseArrow.setImageResource(R.drawable.ptt_field_clinical_reception_net_more_hide);
    }

    /**
     * Accepts the order for the current space and moves on to its flow screen; the server's reply
     * supplies the flow ids that are used.
     */
    private void acceptOrder() {
        LoadingDialog.getLoadingDialogInstance().show(getSupportFragmentManager(), "正在加载", false);
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorfamilydoctor_acceptOrderForTeamOne");
        builder.clazz(FamilyDoctorOrderDetailEntity.class);
        builder.put("fdOrderId", fdOrderId);
        // The space id comes from the global helper, not from the order detail.
        builder.put("spaceId", HelperFactory.getInstance().getGlobalHelper().getSpaceId());
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestTime, BaseRequest request, ResponseEntity response) {
                // The loading dialog is dismissed in every outcome before the response is checked.
                LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                // On a null response nothing else happens and the screen stays open.
                if (response == null) {
                    return;
                }
                switch (response.errorCode) {
                    case 0:
                        FamilyDoctorOrderDetailEntity entity = (FamilyDoctorOrderDetailEntity) response;
                        // The caller sees 12 when the multi-flow screen was opened and 2 for the
                        // older flow detail. Both branches use the ids from the accept response
                        // rather than the detail response.
                        if ("1".equals(isUseNewService)) {
                            setResult(12);
                            MultiOwnFlowActivity.startActivity(FamilyDoctorOrderDetailActivity.this, entity.getContent().baseFlowId);
                        } else {
                            setResult(2);
                            FlowDetailActivity.startActivity(FamilyDoctorOrderDetailActivity.this, "flow", entity.getContent().getRefId(), patientId, patientName, "");
                        }
                        // Finishing after the start leaves the flow screen in place of this one.
                        finish();
                        break;
                    default:
                        ToastUtil.longShow(response.msg);
                        break;
                }
            }
        });
        builder.request();
    }

    /**
     * Reloads only when the network check passes; otherwise the error page stays up.
     */
    @Override
    public void onRefresh() {
        if (NetWorkUtil.checkNetWork()) {
            mErrorPager.hideLoading();
            mLoadingPage.showLoading(getContentView());
            initData();
        }
    }

    /**
     * The "fdOrderId" extra key must match the one read in onViewCreated.
     */
    public static void startActivity(Activity activity, String fdOrderId) {
        Intent intent = new Intent(activity, FamilyDoctorOrderDetailActivity.class);
        intent.putExtra("fdOrderId", fdOrderId);
        activity.startActivity(intent);
    }

    /**
     * A caller started this way can receive RESULT_OK after a refusal, or 12 or 2 after an accept.
     */
    public static void startActivityForResult(Activity activity, String fdOrderId, int requestCode) {
        Intent intent = new Intent(activity, FamilyDoctorOrderDetailActivity.class);
        intent.putExtra("fdOrderId", fdOrderId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Closes this screen when the matching local broadcast arrives.
     */
    public class TipFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The intent filter already limits the action; this check repeats it, ignoring case.
            if ("personalDoctorTipPageFinsih".equalsIgnoreCase(action)) {
                finish();
            }
        }
    }
}
