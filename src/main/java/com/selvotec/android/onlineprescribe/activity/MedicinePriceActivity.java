/*
 * Shows the pharmacy price page for a prescription and, when opened after a successful submission,
 * a success panel with follow-up actions. startActivity packs the recipe id, success texts, jump
 * target and doctor notice into Intent extras. onViewCreated injects the views, takes the drug
 * list from PrescribeInfoHelper, reads the extras, picks the success or plain layout and calls
 * getPageData. That method posts the drug list and recipe id, and its callback stores the response
 * and calls initPageData, which fills the purchase-channel headers and picks the list adapter by
 * whether the order can be bought. A matching broadcast closes the screen.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.selvotec.android.base.components.listview.XListView;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.Utils.PrescribeInfoHelper;
import com.selvotec.android.onlineprescribe.adapter.MedicinePriceExistListAdapter;
import com.selvotec.android.onlineprescribe.adapter.MedicinePriceNotExistListAdapter;
import com.selvotec.android.onlineprescribe.entity.GetmedicinePricePageDataResonse;
import com.selvotec.android.onlineprescribe.entity.PrescribeDrugEntity;
import com.selvotec.android.onlineprescribe.event.RecipeUpdateEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 开药后-药品价格
 */
public class MedicinePriceActivity extends BaseActivity {
    /**
     * Read from the Intent in getIntents; true selects the other title and shows the success panel
     * and the modify row.
     */
    private boolean mIsFromSuccess;
    private String mRecipeDetailId;
    private String mSuccessTitle;
    private String mSuccessContent;
    /**
     * Passed to RecipeDetailActivity and carried by each RecipeUpdateEvent posted from the success
     * panel.
     */
    private String mJumpUrl;
    /**
     * Shown in tv_newYear_hint only when it is not blank; null, empty or whitespace hides that
     * view.
     */
    private String mNoticeInfoForDoctor;

    @InjectView(R.id.rv_medicine_list)
    XListView rvMedicineList;
    @InjectView(R.id.sv_root)
    ScrollView sv_root;

    @InjectView(R.id.ll_medicine_price_buy_success_layout)
    LinearLayout llMedicinePriceBuySuccessLayout;
    @InjectView(R.id.tv_success_title)
    TextView tvSuccessTitle;
    @InjectView(R.id.tv_success_desc)
    TextView tvSuccessDesc;
    @InjectView(R.id.tv_to_detail)
    TextView tvToDetail;
    @InjectView(R.id.tv_go_back)
    TextView tvGoBack;
    @InjectView(R.id.tv_modify)
    TextView tvModify;
    @InjectView(R.id.tv_newYear_hint)
    TextView tv_newYear_hint;

    @InjectView(R.id.ll_modify)
    LinearLayout llModify;

    @InjectView(R.id.ll_buy_channel1)
    LinearLayout llBuyChannel1;
    @InjectView(R.id.ll_buy_channel2)
    LinearLayout llBuyChannel2;
    @InjectView(R.id.ll_buy_channel3)
    LinearLayout llBuyChannel3;

    @InjectView(R.id.tv_buy_channel_text1)
    TextView tvBuyChannelText1;
    @InjectView(R.id.tv_buy_channel_text2)
    TextView tvBuyChannelText2;
    @InjectView(R.id.tv_buy_channel_text3)
    TextView tvBuyChannelText3;
    @InjectView(R.id.tv_stock_out)
    TextView tvStockOut;
    @InjectView(R.id.view_drug_line)
    View viewDrugLine;
    /**
     * Created only on the buyable branch of initPageData, so it can still be null when
     * existMedicineListNotifyDataSetChange runs.
     */
    MedicinePriceExistListAdapter medicinePriceExistAdapter;
    /**
     * Created on the not-buyable branch, which also hands the adapter true and the recipe id.
     */
    MedicinePriceNotExistListAdapter medicinePriceNotExistAdapter;

    /**
     * Content of the last successful response. initPageData and initPurchaseChannelHeader
     * dereference it and its orderInfo directly, so they run only after the callback has set it.
     */
    private GetmedicinePricePageDataResonse.ContentInfo mGetMedicinePricePageDataContent;
    /**
     * Drug list from PrescribeInfoHelper, serialized with Gson into the drugCatalogueIds request
     * parameter.
     */
    private ArrayList<PrescribeDrugEntity> mDrugList;

    /**
     * The extra keys written here must match the ones getIntents reads. The success texts, jump
     * URL and notice are only used when isFromSuccess is true.
     */
    public static void startActivity(Activity target, String recipeDetailId, boolean isFromSuccess, String successTitle, String successContent, String jumpUrl,String noticeInfoForDoctor) {
        Intent intent = new Intent(target, MedicinePriceActivity.class);
        intent.putExtra("recipeDetailId", recipeDetailId);
        intent.putExtra("isFromSuccess", isFromSuccess);
        intent.putExtra("successTitle", successTitle);
        intent.putExtra("successContent", successContent);
        intent.putExtra("jumpUrl", jumpUrl);
        intent.putExtra("noticeInfoForDoctor", noticeInfoForDoctor);
        target.startActivity(intent);
    }
    /**
     * Opens the plain price view with recipe id "0". Because "0" is non-empty, it passes the check
     * in getPageData, so a request is still sent whenever the drug list is non-null.
     */
    public static void startActivity(Activity target) {
        startActivity(target,"0",false,null,null,null,null);
    }
    @Override
    protected void onTitleBarCreated(final TitleBarLayout.TitleBar titlebar) {
        if(mIsFromSuccess){
            titlebar.setTitle("开药");
        }else{
            titlebar.setTitle("药品价格");
        }

    }

    /**
     * Order matters here. The views must be injected before the success panel is touched, and
     * getIntents must run before the mIsFromSuccess branch and getPageData read the extras.
     */
    @Override
    protected void onViewCreated(final View view) {
        ButterKnife.inject(this);
        mDrugList = PrescribeInfoHelper.getInstance().getDrugInfos();
        getIntents();
        if(mIsFromSuccess){
            showCommitSuccessView();
        }else{
            hindCommitSuccessView();
        }
        // setStatus(2) is set before each request, here and in onReload. The callback then sets 3
        // through initPageData on success, or 4 on any failure.
        setStatus(2);
        getPageData();
    }

    private void getIntents() {
        mRecipeDetailId = getIntent().getStringExtra("recipeDetailId");
        mIsFromSuccess = getIntent().getBooleanExtra("isFromSuccess",false);
        mSuccessTitle = getIntent().getStringExtra("successTitle");
        mSuccessContent = getIntent().getStringExtra("successContent");
        mJumpUrl = getIntent().getStringExtra("jumpUrl");
        mNoticeInfoForDoctor = getIntent().getStringExtra("noticeInfoForDoctor");
    }

    /**
     * Retries the same request with the current drug list and recipe id; mDrugList is not re-read
     * from PrescribeInfoHelper.
     */
    @Override
    public void onReload() {
        setStatus(2);
        getPageData();
    }

    private void getPageData() {
        // Needs both a non-null drug list and a non-empty recipe id. Otherwise it shows a toast,
        // sends no request and leaves the status as set before the call.
        if(mDrugList!=null&& !TextUtils.isEmpty(mRecipeDetailId)) {
            BaseRequest.Builder builder = new BaseRequest.Builder()
                    .api("recipeDetail_getPharmacyDrugInfoAndReplaceable")
                    .put("drugCatalogueIds", new Gson().toJson(mDrugList))
                    .put("recipeDetailId", mRecipeDetailId)
                    .clazz(GetmedicinePricePageDataResonse.class)
                    .callback(new RequestCallback() {
                        @Override
                        public void onReceived(final long id, BaseRequest request, ResponseEntity response) {
                            // Three failure outcomes all end in setStatus(4): no response, a zero
                            // errorCode with an unexpected response type, and a non-zero
                            // errorCode, where the server message is also toasted.
                            if (null == response) {
                                setStatus(4);
                            } else if (response.errorCode == 0) {
                                if (response instanceof GetmedicinePricePageDataResonse) {
                                    mGetMedicinePricePageDataContent = ((GetmedicinePricePageDataResonse) response).content;
                                    initPageData();
                                } else {
                                    setStatus(4);
                                }
                            }else{
                                setStatus(4);
                                ToastUtil.longShow(response.msg);
                            }
                        }
                    });
            builder.request();
        }else{
            ToastUtil.shortShow("处方数据丢失，请返回到患者交流页面重新进入");
        }
    }

    /**
     * If isCanBuy equals "1", ignoring case, the drug line and list are shown with the exist
     * adapter. Any other value, including null, hides the list behind the stock-out toggle and
     * uses the not-exist adapter.
     */
    private void initPageData() {
        initPurchaseChannelHeader();
        viewDrugLine.setVisibility(View.GONE);
        if("1".equalsIgnoreCase(mGetMedicinePricePageDataContent.orderInfo.isCanBuy)) { //可以购买
            viewDrugLine.setVisibility(View.VISIBLE);
            rvMedicineList.setVisibility(View.VISIBLE);
            medicinePriceExistAdapter = new MedicinePriceExistListAdapter(this, mGetMedicinePricePageDataContent.pharmacyList);
            rvMedicineList.setAdapter(medicinePriceExistAdapter);
            medicinePriceExistAdapter.notifyDataSetChanged();
        }else{
            rvMedicineList.setVisibility(View.GONE);
            medicinePriceNotExistAdapter = new MedicinePriceNotExistListAdapter(this, mGetMedicinePricePageDataContent.pharmacyList,true,mRecipeDetailId);
            rvMedicineList.setAdapter(medicinePriceNotExistAdapter);
            medicinePriceNotExistAdapter.notifyDataSetChanged();
        }
        // Resets the outer ScrollView to the top once the list has its adapter, then sets status
        // 3.
        sv_root.scrollTo(0,0);
        rvMedicineList.setFocusable(false);
        setStatus(3);
    }

    /**
     * 存在药品列表刷新
     */
    public void existMedicineListNotifyDataSetChange() {
        if(medicinePriceExistAdapter != null){
            medicinePriceExistAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each channel block keeps its first child and replaces the rest with one inflated row per
     * content string. For example, a block holding that first child and 2 old rows, given a list
     * of 3, ends with the first child plus 3 rows. When content is null or empty, the old rows
     * stay in place.
     */
    private void initPurchaseChannelHeader() {
        //购买渠道header
        if(mGetMedicinePricePageDataContent.purchaseChannel1 != null) {
            tvBuyChannelText1.setText(mGetMedicinePricePageDataContent.purchaseChannel1.title);
            int size = mGetMedicinePricePageDataContent.purchaseChannel1.content == null ? 0 : mGetMedicinePricePageDataContent.purchaseChannel1.content.size();
            if (mGetMedicinePricePageDataContent.purchaseChannel1.content != null && size > 0) {
                llBuyChannel1.removeViews(1, llBuyChannel1.getChildCount()-1);
                for (int i = 0; i < size; i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.item_medicine_price_header, null);
                    TextView tv = (TextView) view.findViewById(R.id.tv_item_header_desc);
                    tv.setText(mGetMedicinePricePageDataContent.purchaseChannel1.content.get(i));
                    llBuyChannel1.addView(view);
                }
            }
        }
        if(mGetMedicinePricePageDataContent.purchaseChannel2 != null) {
            tvBuyChannelText2.setText(mGetMedicinePricePageDataContent.purchaseChannel2.title);
            int size = mGetMedicinePricePageDataContent.purchaseChannel2.content == null ? 0 : mGetMedicinePricePageDataContent.purchaseChannel2.content.size();
            if (mGetMedicinePricePageDataContent.purchaseChannel2.content != null && size > 0) {
                llBuyChannel2.removeViews(1, llBuyChannel2.getChildCount()-1);
                for (int i = 0; i < size; i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.item_medicine_price_header, null);
                    TextView tv = (TextView) view.findViewById(R.id.tv_item_header_desc);
                    tv.setText(mGetMedicinePricePageDataContent.purchaseChannel2.content.get(i));
                    llBuyChannel2.addView(view);
                }
            }
        }
        // Channel 3 is styled by isCanBuy. When buyable, it gets the enabled icon, a color_ff8c28
        // title and color_333333 rows. Otherwise it gets the disabled icon, a color_666666 title,
        // color_999999 rows and a visible stock-out toggle.
        if("1".equalsIgnoreCase(mGetMedicinePricePageDataContent.orderInfo.isCanBuy)) { //可以购买
            tvStockOut.setVisibility(View.GONE);
            tvBuyChannelText3.setText(mGetMedicinePricePageDataContent.purchaseChannel3.title);

            Drawable rightIcon = getResources().getDrawable(R.drawable.medicine_buy_onlie_enable_icon);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; with unset bounds the icon would have no size.
            rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
            tvBuyChannelText3.setCompoundDrawables(null, null, rightIcon, null);

            tvBuyChannelText3.setTextColor(getResources().getColor(R.color.color_ff8c28));
            int size = mGetMedicinePricePageDataContent.purchaseChannel3.content == null ? 0 : mGetMedicinePricePageDataContent.purchaseChannel3.content.size();
            if (mGetMedicinePricePageDataContent.purchaseChannel3.content != null && size > 0) {
                llBuyChannel3.removeViews(1, llBuyChannel3.getChildCount()-1);
                for (int i = 0; i < size; i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.item_medicine_price_header, null);
                    TextView tv = (TextView) view.findViewById(R.id.tv_item_header_desc);
                    tv.setText(mGetMedicinePricePageDataContent.purchaseChannel3.content.get(i));
                    tv.setTextColor(getResources().getColor(R.color.color_333333));
                    llBuyChannel3.addView(view);
                }
            }
        }else{
            tvStockOut.setVisibility(View.VISIBLE);
            // Each click flips the list between GONE and VISIBLE, showing a down arrow when hidden
            // and an up arrow when shown. initPageData leaves the list GONE on this branch, so the
            // first click opens it.
            tvStockOut.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<Object>();
                    list.add(v);
                    // Reports the click to MobileDispatcher with this listener's name and
                    // signature before the toggle runs.
                    MobileDispatcher.monitorListener(
                            list,
                            "com/selvotec/android/onlineprescribe/activity/MedicinePriceActivity$2",
                            "onClick",

                            "onClick(Landroid/view/View;)V");

                    if(rvMedicineList.getVisibility()== View.VISIBLE) {
                        rvMedicineList.setVisibility(View.GONE);
                        Drawable rightIcon = getResources().getDrawable(R.drawable.ic_down_blue_arrow);
                        rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
                        tvStockOut.setCompoundDrawables(null, null, rightIcon, null);

                    }else {
                        rvMedicineList.setVisibility(View.VISIBLE);
                        Drawable rightIcon = getResources().getDrawable(R.drawable.ic_up_blue_arrow);
                        rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
                        tvStockOut.setCompoundDrawables(null, null, rightIcon, null);

                    }
                }
            });

            tvBuyChannelText3.setText(mGetMedicinePricePageDataContent.purchaseChannel3.title);

            Drawable rightIcon = getResources().getDrawable(R.drawable.medicine_buy_onlie_unable_icon);
            rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
            tvBuyChannelText3.setCompoundDrawables(null, null, rightIcon, null);

            tvBuyChannelText3.setTextColor(getResources().getColor(R.color.color_666666));
            int size = mGetMedicinePricePageDataContent.purchaseChannel3.content == null ? 0 : mGetMedicinePricePageDataContent.purchaseChannel3.content.size();
            if (mGetMedicinePricePageDataContent.purchaseChannel3.content != null && size >0) {
                llBuyChannel3.removeViews(1, llBuyChannel3.getChildCount()-1);
                for (int i = 0; i < size; i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.item_medicine_price_header, null);
                    TextView tv = (TextView) view.findViewById(R.id.tv_item_header_desc);
                    tv.setText(mGetMedicinePricePageDataContent.purchaseChannel3.content.get(i));
                    tv.setTextColor(getResources().getColor(R.color.color_999999));
                    llBuyChannel3.addView(view);
                }
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_medicine_price;
    }

    /**
     * Fills the success panel from the Intent extras and wires its three buttons. The detail and
     * back buttons both post a RecipeUpdateEvent carrying mJumpUrl before finishing.
     */
    private void showCommitSuccessView() {
        tvSuccessTitle.setText(mSuccessTitle);
        tvSuccessDesc.setText(mSuccessContent);
        //提示语展示
        if (StringUtils.isNotBlank(mNoticeInfoForDoctor)) {
            tv_newYear_hint.setText(mNoticeInfoForDoctor);
            tv_newYear_hint.setVisibility(View.VISIBLE);
        } else {
            tv_newYear_hint.setVisibility(View.GONE);
        }
        tvToDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<Object>();
                list.add(v);
                MobileDispatcher.monitorListener(
                        list,
                        "com/selvotec/android/onlineprescribe/activity/MedicinePriceActivity$3",
                        "onClick",
                        "onClick(Landroid/view/View;)V");
                // Opens the detail screen with mJumpUrl, notifies EventBus subscribers, then
                // finishes, so pressing back from the detail screen does not land on this page.
                RecipeDetailActivity.startActivity(MedicinePriceActivity.this,mJumpUrl);
                EventBus.getDefault().post(new RecipeUpdateEvent(mJumpUrl));
                MedicinePriceActivity.this.finish();
            }
        });
        tvGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<Object>();
                list.add(v);
                MobileDispatcher.monitorListener(
                        list,
                        "com/selvotec/android/onlineprescribe/activity/MedicinePriceActivity$4",
                        "onClick",
                        "onClick(Landroid/view/View;)V");
                EventBus.getDefault().post(new RecipeUpdateEvent(mJumpUrl));
                finish();

            }
        });
        tvModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<Object>();
                list.add(v);
                MobileDispatcher.monitorListener(
                        list,
                        "com/selvotec/android/onlineprescribe/activity/MedicinePriceActivity$5",
                        "onClick",
                        "onClick(Landroid/view/View;)V");
                // Finishes this screen, then opens PrescribePatientActivity with the recipe id
                // passed twice and the patient id from PrescribeInfoHelper. getPatientInfo() is
                // dereferenced, so it must return non-null here.
                finish();
                //跳转到修改处方单页面
                PrescribePatientActivity.startActivity(MedicinePriceActivity.this, mRecipeDetailId, mRecipeDetailId,
                        PrescribeInfoHelper.getInstance().getPatientInfo().patientId, 16, "2");
            }
        });


        // The panel and the modify row are shown only here; hindCommitSuccessView hides the same
        // two.
        llMedicinePriceBuySuccessLayout.setVisibility(View.VISIBLE);
        llModify.setVisibility(View.VISIBLE);

    }
    private void hindCommitSuccessView() {
        llMedicinePriceBuySuccessLayout.setVisibility(View.GONE);
        llModify.setVisibility(View.GONE);

    }

    /**
     * 广播接收者
     */
    private BroadcastReceiver mMyBroadcastReceiver = new BroadcastReceiver(){

        // Any broadcast matching the filter closes this activity; the intent's contents are not
        // read.
        @Override
        public void onReceive(Context context, Intent intent) {
            MedicinePriceActivity.this.finish();
        }
    };

    /**
     * Registers the receiver on each resume for the action string named after AddMedicalActivity;
     * onDestroy is where it is unregistered.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //设置接收广播的类型
        IntentFilter intentFilter = new IntentFilter("com.selvotec.android.onlineprescribe.activity.AddMedicalActivity");
        //注册广播
        this.registerReceiver(mMyBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放前必须调用unregisterReceiver()解除绑定
        this.unregisterReceiver(mMyBroadcastReceiver);
    }
}
