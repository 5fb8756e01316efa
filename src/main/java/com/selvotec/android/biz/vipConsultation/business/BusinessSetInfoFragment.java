/*
 * Shows and edits a doctor's travel-consultation settings: price, time/location entries and booked
 * or consulted orders. On each resume or refresh, getData queues a BusinessSetInfoApi request;
 * callBackEntity stores the response in entity, updates vipStatus and calls initData to set texts
 * and visibility. Taps and list clicks read entity and vipStatus to choose between a toast and
 * opening another activity, so they rely on a response having arrived. Changing the price goes
 * confirm dialog → wheel dialog → either a first application (applyVIPConsultation) or a
 * PriceChangeApi request. Success triggers another getData, and flag makes the reload after a
 * first application show the "submitted" dialog.
 */
package com.selvotec.android.biz.vipConsultation.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.consts.Config;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.vipConsultation.VIPAllOrderListActivity;
import com.selvotec.android.biz.vipConsultation.api.ApplyVIPConsultationApi;
import com.selvotec.android.biz.vipConsultation.api.GetCallAPI;
import com.selvotec.android.biz.vipConsultation.business.adapter.SetInfoListAdapter;
import com.selvotec.android.biz.vipConsultation.business.api.BusinessSetInfoApi;
import com.selvotec.android.biz.vipConsultation.business.api.PriceChangeApi;
import com.selvotec.android.biz.vipConsultation.business.entity.BusinessSetInfoEntity;
import com.selvotec.android.biz.vipConsultation.business.widget.BusinessPriceWheelSelectDialog;
import com.selvotec.android.biz.vipConsultation.entity.ApplyVIPConsultationEntity;
import com.selvotec.android.biz.vipConsultation.widget.CallAssistantDialog;
import com.selvotec.android.biz.vipConsultation.widget.ContactAssistantDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.AdviceActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import org.apache.commons.lang.StringUtils;

/**
 * 出差接诊设置页面
 */
public class BusinessSetInfoFragment extends AbsBaseFragment {

    @InjectView(R.id.set_info_price_layout)
    RelativeLayout layPrice;
    @InjectView(R.id.set_info_price_tip)
    TextView tvPriceTip;
    @InjectView(R.id.set_info_price)
    TextView tvPrice;
    @InjectView(R.id.set_info_price_right)
    ImageView imPriceRight;
    @InjectView(R.id.set_info_modify)
    TextView tvPriceModify;
    @InjectView(R.id.set_info_call_help)
    TextView tvCallHelp;

    //接诊时间、地点
    @InjectView(R.id.set_info_location_title_layout)
    RelativeLayout layLocationTitle;
    @InjectView(R.id.set_info_location_title)
    TextView tvLocationTitle;
    @InjectView(R.id.set_info_location_right)
    ImageView imLocationRight;
    @InjectView(R.id.set_info_locatio_layout)
    LinearLayout layLocation;
    @InjectView(R.id.set_info_locatiolist_layout)
    RelativeLayout layLocationList;
    @InjectView(R.id.set_info_locatiolist)
    ListView locationListView;
    @InjectView(R.id.set_info_locatio_increace_layout)
    LinearLayout layLocationListBottom;
    @InjectView(R.id.set_info_locatio_increace)
    TextView tvIncreaceLocation;
    @InjectView(R.id.set_info_locatio_points)
    TextView tvMorePoints;

    //已预约订单列表,已咨询医生列表
    @InjectView(R.id.set_info_order_tip)
    TextView tvOrderTitle;
    @InjectView(R.id.set_info_order_right)
    ImageView imOrderRight;
    @InjectView(R.id.set_info_order_title)
    TextView layOrderListTitle;
    @InjectView(R.id.set_info_orderlist)
    ListView orderListView;
    @InjectView(R.id.set_info_order_null_tip)
    TextView tvOrderNullTip;
    @InjectView(R.id.set_info_order_points)
    TextView tvOrderListPoints;

    /**
     * Latest response from the settings request. It is null until callBackEntity first runs, and
     * the click handlers, list listeners and dialogs all dereference it.
     */
    private BusinessSetInfoEntity entity;
    private BusinessPriceWheelSelectDialog businessPriceWheelSelectDialog;

    /**
     * Starts from the global helper in init and is replaced by the response's
     * isOpenVipConsultation. initData treats any value other than 1 or 2 the same as 0.
     */
    private int vipStatus = 0;//0 未开通,1 开通已审核,2 开通未审核
    /**
     * Set to true only after a successful first application and cleared by initData, so only the
     * next reload shows the dialog.
     */
    private boolean flag;//首次申请成功时需要重新获取数据,显示dialog
    /**
     * Written by the wheel's listener just before applyVIPConsultation runs; the request object
     * reads it back through getPrice.
     */
    private String selectePrice;//已选中的价格
    private CallAssistantDialog mDialogCall;
    private ContactAssistantDialog mDialogContact;
    private String source;
    private final int BUSSINESS_FLAG = 1;//订单列表页的类型参数

    @Override
    protected int getContentLayout() {
        return R.layout.biz_business_set_info_fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Must run before initView, which attaches listeners to the injected list views.
        ButterKnife.inject(this, contentView);
        source = getActivity().getIntent().getStringExtra("source");
        // Gives the list and click handlers a status to test before the first response arrives.
        vipStatus = HelperFactory.getInstance().getGlobalHelper().getIsOpenVipConsultation();
        initView();
    }

    /**
     * Refetches every time the fragment becomes visible, so the screen reloads after returning
     * from the time/location, address or order pages it opens.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
        UmengUtil.umengOnFragmentResume(this, null);
    }

    private void initView() {
        // With status 0 the tap only shows a toast. Otherwise the time/location page opens only
        // when consultationInfoNum is above 0.
        locationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (vipStatus == 0) ToastUtil.longShow(getString(R.string.biz_business_set_price_frist));
                else {
                    if (Integer.parseInt(entity.content.consultationInfoNum) > 0)
                        DiaTimeAndLocationActivity.startDiaTimeAndLocationActivity(getActivity());
                }
            }
        });

        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (vipStatus == 0) ToastUtil.longShow(getString(R.string.biz_business_set_price_frist));
                else {
                    // Both counts must be positive: for example, booked 2 and consulted 0 makes
                    // the tap do nothing.
                    if (Integer.parseInt(entity.content.bookedOrderNum) > 0
                            && Integer.parseInt(entity.content.consultOrderNum) > 0)
                        VIPAllOrderListActivity.startVIPAllOrderListActivity
                                (getActivity(), BUSSINESS_FLAG);
                }
            }
        });
    }

    /**
     * Without a connection it only shows a toast and sends no request, so whatever the views last
     * showed stays on screen.
     */
    private void getData() {
        if (!NetWorkUtil.isNetworkConnected())
            ToastUtil.longShowWithImage(getResources().getString(R.string.common_no_internet), R.drawable.common_attention);
        else {
            BusinessSetInfoApi api = new BusinessSetInfoApi(this);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
        }
    }

    /**
     * Entry point for a loaded settings entity. It replaces entity, refreshes vipStatus and
     * redraws through initData.
     */
    public void callBackEntity(BusinessSetInfoEntity callBackEntity) {
        entity = callBackEntity;
        try {
            vipStatus = Integer.parseInt(entity.content.isOpenVipConsultation);
        } catch (NumberFormatException e) {
            // A non-numeric status is only logged, so vipStatus keeps its previous value.
            e.printStackTrace();
        }
        // This check comes after entity is replaced because showGeneralDialog reads
        // entity.content.consultationPrice, so the dialog shows the price just applied for.
        if (flag) {
            LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
            showGeneralDialog();
        }
        initData();
    }

    private void initData() {
        // Clearing flag here means later resumes or refreshes don't show the submitted dialog
        // again.
        flag = false;
        //隐藏错误页
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

        //公用部分数据填充
        if (vipStatus == 1) {
            tvPriceModify.setVisibility(View.VISIBLE);
            tvCallHelp.setVisibility(View.GONE);
            imPriceRight.setVisibility(View.GONE);
            tvPriceTip.setText("接诊价格:");
        } else if (vipStatus == 2) {
            tvPriceModify.setVisibility(View.GONE);
            tvCallHelp.setVisibility(View.VISIBLE);
            imPriceRight.setVisibility(View.GONE);
            tvPriceTip.setText("接诊价格:");
        } else {
            tvPriceModify.setVisibility(View.GONE);
            tvCallHelp.setVisibility(View.GONE);
            imPriceRight.setVisibility(View.VISIBLE);
            tvPriceTip.setText("设置接诊价格(元/次)");//价格为空
        }

        // An empty or "0" price counts as unset: "0" leaves the field blank, while "200" shows
        // "200元/次".
        if (entity.content.consultationPrice != null &&
                !"".equals(entity.content.consultationPrice) &&
                !"0".equals(entity.content.consultationPrice)) {
            tvPrice.setText(entity.content.consultationPrice + "元/次");
        } else {
            tvPrice.setText("");
        }

        //填充接诊地区,时间
        if (StringUtils.isBlank(entity.content.consultationInfoNum) || entity.content.consultationInfoNum.equals("0")) {
            tvLocationTitle.setText("设置接诊时间、地点");
            layLocation.setVisibility(View.GONE);
        } else {
            tvLocationTitle.setText("接诊时间、地点");
            layLocation.setVisibility(View.VISIBLE);
            int locationInfoNum = Integer.parseInt(entity.content.consultationInfoNum);
            if (locationInfoNum >= 3) tvMorePoints.setVisibility(View.VISIBLE);
            else tvMorePoints.setVisibility(View.GONE);
        }

        // The adapter is only replaced when the list has items, so an empty list leaves any
        // adapter from an earlier load in place.
        if (entity.content.consultationInfoList != null && entity.content.consultationInfoList.size() > 0) {
            SetInfoListAdapter locationAdapter = new SetInfoListAdapter
                    (getActivity(), entity.content.consultationInfoList);
            locationListView.setAdapter(locationAdapter);
        }

        //填充已预约订单
        Spanned s = Html.fromHtml(" 已预约患者(<font color='#FF4D52'>" + entity.content.bookedOrderNum + "</FONT>)");
        tvOrderTitle.setText(s);

        // A blank booked count leaves the arrow's visibility as it was.
        if (StringUtils.isBlank(entity.content.bookedOrderNum)) {

        } else {
            if (Integer.parseInt(entity.content.bookedOrderNum) > 0) imOrderRight.setVisibility(View.VISIBLE);
            else imOrderRight.setVisibility(View.GONE);
        }

        // A blank or zero consult count shows the empty tip instead of the list. The "more" hint
        // needs more than 3: 4 shows it, 3 hides it, unlike the location block's threshold of 3 or
        // more.
        if (StringUtils.isBlank(entity.content.consultOrderNum)) {
            tvOrderNullTip.setVisibility(View.VISIBLE);
            orderListView.setVisibility(View.GONE);
        } else {
            if (Integer.parseInt(entity.content.consultOrderNum) > 0) {
                tvOrderNullTip.setVisibility(View.GONE);
                orderListView.setVisibility(View.VISIBLE);
                if (Integer.parseInt(entity.content.consultOrderNum) > 3) tvOrderListPoints.setVisibility(View.VISIBLE);
                else tvOrderListPoints.setVisibility(View.GONE);
            } else {
                tvOrderNullTip.setVisibility(View.VISIBLE);
                orderListView.setVisibility(View.GONE);
            }
        }

        // As with the location list, an empty consult list keeps the previous adapter.
        if (entity.content.consultOrderList != null && entity.content.consultOrderList.size() > 0) {
            SetInfoListAdapter orderAdapter = new SetInfoListAdapter(getActivity(), entity.content.consultOrderList);
            orderListView.setAdapter(orderAdapter);
        }
    }

    @OnClick({R.id.set_info_price_layout, R.id.set_info_location_title_layout, R.id.set_info_locatio_increace,
            R.id.btn_help, R.id.set_info_order_layout, R.id.set_info_order_bottom_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_info_price_layout:
                // While the application is under review (status 2), the row only repeats the
                // submitted notice and no price can be picked.
                if (vipStatus == 2) {
                    //审核中,提示申请已提交
                    showGeneralDialog();
                } else {
                    //先确认,再弹出价格选择滚轮
                    showConfirmDialog();
                }
                break;
            case R.id.set_info_location_title_layout:
                if (vipStatus == 0) ToastUtil.longShow(getString(R.string.biz_business_set_price_frist));
                else {
                    // With at least one entry it opens the list page; with zero it skips the list
                    // and opens the add page directly.
                    if (Integer.parseInt(entity.content.consultationInfoNum) > 0)
                        DiaTimeAndLocationActivity.startDiaTimeAndLocationActivity(getActivity());
                    else//地址无,直接跳到增加地址页面
                        IncreaseConsultationInfoActivity.startIncreaseConsultationInfoActivity
                                (getActivity(), IncreaseConsultationInfoActivity.INTENT_FROM_BUSINESS_SET_INFO);
                }

                break;
            case R.id.set_info_locatio_increace:
                //增加地址页面
                if (vipStatus == 0) ToastUtil.longShow(getString(R.string.biz_business_set_price_frist));
                else
                    IncreaseConsultationInfoActivity.startIncreaseConsultationInfoActivity
                            (getActivity(), IncreaseConsultationInfoActivity.INTENT_FROM_BUSINESS_SET_INFO);
                break;
            case R.id.set_info_order_layout:
                //已预约患者页面
                if (vipStatus == 0) ToastUtil.longShow(getString(R.string.biz_business_set_price_frist));
                else {
                    // The top order row only needs booked orders. The bottom row below also
                    // requires consulted orders, matching the order list's item tap.
                    if (Integer.parseInt(entity.content.bookedOrderNum) > 0)
                        VIPAllOrderListActivity.startVIPAllOrderListActivity
                                (getActivity(), BUSSINESS_FLAG);
                }
                break;
            case R.id.set_info_order_bottom_layout:
                if (vipStatus == 0) ToastUtil.longShow(getString(R.string.biz_business_set_price_frist));
                else {
                    if (Integer.parseInt(entity.content.bookedOrderNum) > 0
                            && Integer.parseInt(entity.content.consultOrderNum) > 0)
                        VIPAllOrderListActivity.startVIPAllOrderListActivity
                                (getActivity(), BUSSINESS_FLAG);
                }
                break;
            case R.id.btn_help:
                if (Config.RELEASE) {
                }
                // Runs on every build; the RELEASE check above has no effect.
                showHelp();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRefresh() {
        // Reloads the data after the base class handles the refresh.
        super.onRefresh();
        getData();
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    //价格选择滚轮
    private void showPriceDialog() {
        // A new wheel dialog is made on every call. Its arguments set the start value, range and
        // step.
        businessPriceWheelSelectDialog = new BusinessPriceWheelSelectDialog();
        Bundle bundle = new Bundle();
        // With no current price, the wheel starts at defaultPrice: price "" and defaultPrice "300"
        // gives lastSelection 300.
        if (TextUtils.isEmpty(entity.content.consultationPrice) || "0".equals(entity.content.consultationPrice)) {
            bundle.putInt("lastSelection", Integer.valueOf(entity.content.defaultPrice));
        } else {
            bundle.putInt("lastSelection", Integer.valueOf(entity.content.consultationPrice));
        }

        bundle.putInt("minPrice", Integer.valueOf(entity.content.minPrice));
        bundle.putInt("maxPrice", Integer.valueOf(entity.content.maxPrice));
        bundle.putInt("interval", Integer.valueOf(entity.content.interval));
        businessPriceWheelSelectDialog.setArguments(bundle);
        // The listener is attached right after show. The picked value only arrives when the user
        // confirms, through getPrice.
        businessPriceWheelSelectDialog.show(getFragmentManager(), "");

        // Runs when the wheel's confirm button is pressed. It records the choice in selectePrice
        // before deciding which request to send.
        businessPriceWheelSelectDialog.selecteListener(new BusinessPriceWheelSelectDialog.GetPriceListener() {
            @Override
            public void getPrice(String selectString) {
                selectePrice = selectString;
                //点击滚轮上的确定按钮,如果价格相同,提示价格相同
                if (TextUtils.equals(entity.content.consultationPrice, selectString)) {
                    ToastUtil.longShow("价格相同");
                } else {
                    // Status 0 applies for the service, status 1 sends a price change, status 2
                    // repeats the submitted notice. Any other status does nothing.
                    if (vipStatus == 0) {
                        //如果是未开通状态,点击确定按钮,直接请求是否开通的接口,并显示dialog
                        LoadingDialog.getLoadingDialogInstance().show(getActivity().getSupportFragmentManager(), getString(R.string.loading));
                        applyVIPConsultation();
                    } else if (vipStatus == 1) {
                        //请求接诊价格变化接口
                        LoadingDialog.getLoadingDialogInstance().show(getActivity().getSupportFragmentManager(), getString(R.string.loading));
                        // The request carries the new price first and the old price second. The
                        // loading dialog opened above is dismissed in succCallBack or
                        // failCallBack.
                        PriceChangeApi priceChangeApi = new PriceChangeApi(BusinessSetInfoFragment.this, selectString, entity.content.consultationPrice);
                        HelperFactory.getInstance().getAPIHelper().putNewAPI(priceChangeApi);
                    } else if (vipStatus == 2) {
                        //审核中,提示申请已提交
                        showGeneralDialog();
                    }
                }
            }
        });
    }

    //价格变化成功的回调方法
    public void succCallBack() {
        // Reloads after a successful change so the new price and status are shown.
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        //重新请求接口,获取信息
        getData();
        ToastUtil.longShow(getString(R.string.biz_business_alter_succ));
    }

    //价格变化失败的回调方法
    public void failCallBack(String msg) {
        // On failure only the message is shown; entity and the views are left as they were.
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        ToastUtil.longShow(msg);
    }

    //首次申请价格,点击价格,确定按钮,回调此方法
    private void applyVIPConsultation() {
        // getPrice reads the field each time it is called, so it returns the value the wheel
        // stored just before this method ran.
        final ApplyVIPConsultationApi.ApplyVIPConsultationApiRequset request = new ApplyVIPConsultationApi.ApplyVIPConsultationApiRequset() {
            @Override
            public String getPrice() {
                return selectePrice;
            }
        };
        final ApplyVIPConsultationApi.ApplyVIPConsultationApiResponse response = new ApplyVIPConsultationApi.ApplyVIPConsultationApiResponse() {

            @Override
            public void onSuccess(ApplyVIPConsultationEntity applyVIPConsultationEntity) {
                // Closes the loading dialog opened before this request. Setting flag then makes
                // the reload's callBackEntity show the submitted dialog.
                LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                flag = true;//second request to get data,and show the correct dialog
                getData();
            }

            @Override
            public void onError(int errorCode, String msg) {
                // The loading dialog is dismissed and the error page replaces the content.
                LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                // Runs the base class's standard error handling before the error page is shown.
                defaultErrorHandle(errorCode, msg);
                //显示错误页
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
            }
        };
        HelperFactory.getInstance().getAPIHelper().putAPI(new ApplyVIPConsultationApi(request, response));
    }

    //确认修改价格的提示框
    private void showConfirmDialog() {
        // Touching outside does not close it. Only the positive button continues to the price
        // wheel; the negative button just closes the dialog.
        GeneralDialog generalDialog = new GeneralDialog(getActivity()).builder()
                .setTitle("出差功能为品质预约的异地咨询，修改出差价格品质预约价格也会随之更改，您确定更改么？")
                .setCancelableOnTouchOutside(false)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPriceDialog();
                    }
                });
        generalDialog.show();
    }

    //申请已提交的提示框
    private void showGeneralDialog() {
        // Builds the message from entity's current price. After a first application this is the
        // price from the reload, not selectePrice.
        GeneralDialog generalDialog = new GeneralDialog(getActivity()).builder()
                .setTitle("申请已提交")
                .setMsg("您设置的价格是" + entity.content.consultationPrice + "元/次，医助会在一个工作日内进行审核，您现在可以先设置咨询时间和地点。")
                .setCancelableOnTouchOutside(false)
                .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        generalDialog.show();
    }

    public void showHelp() {
        // While a contact dialog is open, further help taps are ignored. Setting the field back to
        // null on close lets the next tap build a new one.
        if (mDialogContact == null) {
            mDialogContact = new ContactAssistantDialog();
            mDialogContact.setDOnClick(new IDialog() {
                @Override
                public void onClickButton(View view) {
                    switch (view.getId()) {
                        case R.id.tv_dialog_contact_doc_assistant_leave_word://留言问题
                            getActivity().startActivity(new Intent(getActivity(), AdviceActivity.class));
                            break;
                        //  电话医助
                        case R.id.tv_dialog_contact_doc_assistant_call:
                            // Builds a new call dialog with the consultation phone number on each
                            // tap.
                            mDialogCall = new CallAssistantDialog(HdfBaseInfo.getInstance().getConsultationPhone());
                            mDialogCall.show(getFragmentManager(), "");
                            break;
                        case R.id.tv_dialog_contact_doc_assistant_assistant:
                            // Passes this fragment to GetCallAPI's SendAdviceAPI and queues it
                            // through the API helper.
                            GetCallAPI.SendAdviceAPI api = new GetCallAPI.SendAdviceAPI(BusinessSetInfoFragment.this);
                            HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
                            break;
                        case R.id.layout_out:
                            mDialogContact.dismiss();
                            mDialogContact = null;
                            break;
                    }
                    // After any button, the contact dialog is dismissed and the field cleared. The
                    // layout_out case has already done this, so the check skips it.
                    if (mDialogContact != null) {
                        mDialogContact.dismiss();
                        mDialogContact = null;
                    }
                }

                @Override
                public boolean onKeyBack() {
                    // Handles the back key by closing the dialog and returning true, which marks
                    // the key as handled.
                    mDialogContact.dismiss();
                    mDialogContact = null;
                    return true;
                }
            }).show(getFragmentManager(), "");
        }
    }
}
