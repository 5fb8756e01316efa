/*
 * Lets a doctor edit the prices of a member club's service bundles: a typed one-month price plus
 * 3-month, 6-month and 1-year bundles that can each be closed or reopened. fetchData loads the
 * current prices, and setPriceData fills the edit box and opens or closes each bundle row. A text
 * watcher added only after that first fill recomputes every open bundle from the monthly price as
 * it is typed. The click handler and the watcher share the per-bundle status and price fields and
 * the change flag. savePrice validates the monthly price, packs the four entries via getPriceInfos
 * and posts them, and the change flag decides whether leaving asks for confirmation.
 */
package com.selvotec.android.biz.memberclub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.memberclub.entity.GetModeDetailResponseEntity;
import com.selvotec.android.biz.memberclub.entity.SetNowModePriceResponseEntity;
import com.selvotec.android.biz.memberclub.widget.CusFrameLayout;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.libs.utils.GsonUtil;

import java.util.ArrayList;

/**
 * 设置模式的服务价格
 *
 */
public class ServiceModePriceSetActivity extends BaseActivity {
    /**
     * Club ID read from the launch intent and sent with both the load and the save request. It
     * stays null if the extra is absent.
     */
    private String mMemberClubId;
    /**
     * Status fields hold 1 for an open bundle and 0 for a closed one; getPriceInfos reads them to
     * decide whether a bundle's price is sent or blanked.
     */
    private int threePriceStatus;
    /**
     * Bundle price strings are set from the server on load and from the monthly price on reopen or
     * edit. Closing a bundle blanks its string.
     */
    private String threePrice;
    private int sixPriceStatus;
    private String sixPrice;
    private int yearPriceStatus;
    private String yearPrice;
    /**
     * Server-supplied advice text, stored on load and shown later by showPriceTipDetail. It stays
     * null until a load succeeds.
     */
    private String setPriceTipStr;

    @InjectView(R.id.tv_tip_one)
    TextView tvTipOne;
    @InjectView(R.id.tv_unit_one)
    TextView tvUnitOne;

    @InjectView(R.id.tv_tip_three)
    TextView tvTipThree;
    @InjectView(R.id.tv_price_three)
    TextView tvPriceThree;
    @InjectView(R.id.tv_unit_three)
    TextView tvUnitThree;
    @InjectView(R.id.tv_close_three)
    TextView tvCloseThree;
    @InjectView(R.id.tv_reopen_three)
    TextView tvReopenThree;

    @InjectView(R.id.tv_tip_six)
    TextView tvTipSix;
    @InjectView(R.id.tv_price_six)
    TextView tvPriceSix;
    @InjectView(R.id.tv_unit_six)
    TextView tvUnitSix;
    @InjectView(R.id.tv_close_six)
    TextView tvCloseSix;
    @InjectView(R.id.tv_reopen_six)
    TextView tvReopenSix;

    @InjectView(R.id.tv_tip_year)
    TextView tvTipYear;
    @InjectView(R.id.tv_price_year)
    TextView tvPriceYear;
    @InjectView(R.id.tv_unit_year)
    TextView tvUnitYear;
    @InjectView(R.id.tv_close_year)
    TextView tvCloseYear;
    @InjectView(R.id.tv_reopen_year)
    TextView tvReopenYear;

    /**
     * Hidden by resetPrice when the server returns no price entries at all.
     */
    @InjectView(R.id.ll_price)
    LinearLayout llPrice;
    /**
     * Every open bundle price is derived from this field's integer value, and savePrice checks it
     * before anything is sent.
     */
    @InjectView(R.id.et_one_price)
    EditText edOnePrice;
    @InjectView(R.id.scroll_view)
    ScrollView scrollView;
    @InjectView(R.id.fv_root_view)
    CusFrameLayout fvRootView;
    @InjectView(R.id.tv_feat_three_tip)
    TextView tvFeatThreeTip;
    @InjectView(R.id.tv_feat_six_tip)
    TextView tvFeatSixTip;
    @InjectView(R.id.tv_feat_year_tip)
    TextView tvFeatYearTip;
    @InjectView(R.id.tv_save)
    TextView tvSave;
    @InjectView(R.id.tv_price_range_tip)
    TextView tvPriceRangeTip;
    @InjectView(R.id.tv_price_to_detail)
    TextView tvPriceToDetail;

    /**
     * Becomes true on any close, reopen or monthly-price edit and is reset by fetchData;
     * onBackKeyPressed uses it to choose between the discard prompt and leaving at once.
     */
    private boolean isHasChange = false;//是否有价格改变


    /**
     * The club ID travels as the "memberClubId" extra, the key onViewCreated reads back.
     */
    public static void starActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, ServiceModePriceSetActivity.class);
        intent.putExtra("memberClubId", id);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_club_mode_price_set;
    }

    @Override
    protected void onViewCreated(View view) {
        // Views must be bound before fetchData, because its callbacks and initWidget write
        // straight to these fields.
        ButterKnife.inject(this);
        if (getIntent() != null) {
            mMemberClubId = getIntent().getStringExtra("memberClubId");
        }
        fetchData();
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("服务价格");
    }

    @Override
    public void onReload() {
        super.onReload();
        fetchData();
    }

    /**
     * With no network it sets status 4 and makes no request. Otherwise it clears the change flag,
     * since the server values about to arrive replace any local edits, and requests the club's
     * prices.
     */
    private void fetchData() {
        if (!NetWorkUtil.isNetworkConnected()) {
            setStatus(4);
            return;
        } else {
            isHasChange = false;
            new BaseRequest.Builder()
                    .api("doctormemberclub_getMemberClubPrices")
                    .clazz(GetModeDetailResponseEntity.class)
                    .put("memberClubId", mMemberClubId)
                    .put("userId", String.valueOf(User.getInstance().getUserId()))
                    .callback(new RequestCallbackV2<GetModeDetailResponseEntity>() {
                        @Override
                        public void onSuccess(long requestID, BaseRequest baseRequest, GetModeDetailResponseEntity responseEntity) {
                            // A response counts as usable only when it has content. The scroll
                            // view is shown and status 3 set before initWidget fills the rows,
                            // while a response without content sets status 4.
                            if (responseEntity != null && responseEntity.content != null) {
                                scrollView.setVisibility(View.VISIBLE);
                                setStatus(3);
                                initWidget(responseEntity);
                            } else {
                                setStatus(4);
                            }
                        }

                        @Override
                        public void onFailed(long requestID, BaseRequest baseRequest, GetModeDetailResponseEntity responseEntity) {
                            if (responseEntity != null) {
                                // The error code is compared as text through String.valueOf, so
                                // the check holds whatever type errorCode has. That one code hides
                                // the form and shows a dialog whose button closes the screen, and
                                // any other code with a response sets status 4.
                                if ("80020".equalsIgnoreCase(String.valueOf(responseEntity.errorCode))) {//模式关闭提示
                                    scrollView.setVisibility(View.GONE);
                                    showClosePriceDialog();
                                } else {
                                    setStatus(4);
                                }
                            }
                        }
                    }).request();
        }
    }

    /**
     * All nine bound click targets share this method and are told apart by view ID.
     */
    @OnClick({R.id.tv_close_three, R.id.tv_reopen_three, R.id.tv_close_six, R.id.tv_reopen_six, R.id.tv_close_year,
            R.id.tv_reopen_year, R.id.tv_save, R.id.tv_price_to_detail, R.id.scroll_view})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.scroll_view://点击空白软键盘消失
                KeyboardUtil.hideSoftInput(this);
                break;
            case R.id.tv_save://保存
                savePrice();
                break;
            case R.id.tv_price_to_detail://查看推荐价格
                showPriceTipDetail();
                break;
            case R.id.tv_close_three://关闭三月
                // Closing needs no monthly price. It marks the bundle closed, blanks its price so
                // getPriceInfos sends an empty string, and hides its discount tip.
                isHasChange = true;
                threePriceStatus = 0;
                threePrice = "";
                setClosePrice("3个月服务", tvTipThree, tvPriceThree, tvReopenThree,
                        tvUnitThree, tvFeatThreeTip, tvCloseThree, false, "8折");
                break;
            case R.id.tv_reopen_three:
                // Reopening is refused, with a toast, while the monthly box is empty, because the
                // bundle price is computed from it.
                if (isCanOpen()) {
                    isHasChange = true;
                    threePriceStatus = 1;
                    // The arguments are discount tenths and months. For a monthly price of 50 this
                    // gives 50 × 3 × 8 / 10 = 120; the 6-month and 1-year cases below pass 7 and 6
                    // tenths with 6 and 12 months.
                    threePrice = getPriceString(8, 3);
                    setOpenPrice("3个月服务", threePrice,
                            tvTipThree, tvPriceThree, tvReopenThree, tvUnitThree, tvFeatThreeTip, tvCloseThree, true, "8折");
                }
                break;
            case R.id.tv_close_six://关闭6月
                isHasChange = true;
                sixPriceStatus = 0;
                sixPrice = "";
                setClosePrice("6个月服务", tvTipSix, tvPriceSix, tvReopenSix,
                        tvUnitSix, tvFeatSixTip, tvCloseSix, false, "7折");
                break;
            case R.id.tv_reopen_six:
                if (isCanOpen()) {
                    isHasChange = true;
                    sixPrice = getPriceString(7, 6);
                    sixPriceStatus = 1;
                    setOpenPrice("6个月服务", sixPrice,
                            tvTipSix, tvPriceSix, tvReopenSix, tvUnitSix, tvFeatSixTip, tvCloseSix, true, "7折");
                }
                break;
            case R.id.tv_close_year://关闭年
                isHasChange = true;
                yearPriceStatus = 0;
                yearPrice = "";
                setClosePrice("1年服务", tvTipYear, tvPriceYear, tvReopenYear,
                        tvUnitYear, tvFeatYearTip, tvCloseYear, false, "6折");
                break;
            case R.id.tv_reopen_year:
                if (isCanOpen()) {
                    isHasChange = true;
                    yearPriceStatus = 1;
                    yearPrice = getPriceString(6, 12);
                    setOpenPrice("1年服务", yearPrice,
                            tvTipYear, tvPriceYear, tvReopenYear, tvUnitYear, tvFeatYearTip, tvCloseYear, true, "6折");
                }
                break;
        }
    }

    //展示价格详情
    private void showPriceTipDetail() {
        GeneralDialog dialog = new GeneralDialog(this)
                .builder()
                .setTitle("价格设置建议")
                .setCancelable(false)
                .setMsg(setPriceTipStr)
                .setPositiveButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        dialog.show();
    }

    //判断能否开启
    private boolean isCanOpen() {
        boolean isHasOnePrice = true;
        // TextUtils.isEmpty is true for null or zero length, so the double test only rejects empty
        // text. A non-numeric entry passes here and fails later in getPriceString or savePrice.
        if (TextUtils.isEmpty(edOnePrice.getText()) || TextUtils.isEmpty(edOnePrice.getText().toString())) {
            ToastUtil.shortShow("请填写1月份价格");
            isHasOnePrice = false;
        }
        return isHasOnePrice;
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtil.hideSoftInput(this);
    }

    //保存设置的价格
    private void savePrice() {
        // Validation order: empty text, then a value that does not parse as an int, then a
        // negative value, then zero. Each failure shows its own toast and stops before any request
        // is made.
        if (!TextUtils.isEmpty(edOnePrice.getText()) && !TextUtils.isEmpty(edOnePrice.getText().toString())) {
            try {//判断输入的是否正整数
                // Integer.valueOf throws for text such as "1.5" or letters, and the catch below
                // turns that into the whole-number toast.
                if (Integer.valueOf(edOnePrice.getText().toString()) < 0) {
                    ToastUtil.shortShow("价格不能小于0");
                    return;
                } else if (Integer.valueOf(edOnePrice.getText().toString()) == 0) {
                    ToastUtil.shortShow("价格不能等于0");
                    return;
                }
            } catch (Exception e) {
                ToastUtil.shortShow("价格请输入正整数哦");
                return;
            }
            // The list is built from the current status and price fields before the network check.
            ArrayList<GetModeDetailResponseEntity.PriceInfo> infos = getPriceInfos();
            // Without a network the save returns silently, with no dialog shown and no toast.
            if (!NetWorkUtil.isNetworkConnected()) {
                return;
            } else {
                // The loading dialog is dismissed in both callbacks, so every completed request
                // closes it.
                LoadingDialog.getLoadingDialogInstance().show(getSupportFragmentManager(), "保存中", false);
                new BaseRequest.Builder()
                        .api("doctormemberclub_updateMemberClubPrices")
                        .clazz(SetNowModePriceResponseEntity.class)
                        .put("spaceId", String.valueOf(User.getInstance().getSpaceId()))
                        .put("userId", String.valueOf(User.getInstance().getUserId()))
                        .put("memberClubId", mMemberClubId)
                        .put("priceJson", GsonUtil.toJson(infos))
                        .callback(new RequestCallbackV2<SetNowModePriceResponseEntity>() {
                            @Override
                            public void onSuccess(long requestID, BaseRequest baseRequest, SetNowModePriceResponseEntity responseEntity) {
                                LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                                if (responseEntity != null && responseEntity.content != null) {
                                    // Only a result of "1" counts as saved and shows the success
                                    // dialog; any other result shows the server's message.
                                    if ("1".equalsIgnoreCase(responseEntity.content.result)) {
                                        showSaveModeSuccess();
                                    } else {
                                        ToastUtil.shortShow(responseEntity.msg);
                                    }
                                } else {
                                    ToastUtil.shortShow("保存失败");
                                }
                            }

                            @Override
                            public void onFailed(long requestID, BaseRequest baseRequest, SetNowModePriceResponseEntity responseEntity) {
                                LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                                if (responseEntity == null) {
                                    ToastUtil.shortShow("保存失败onFailed");
                                } else {
                                    ToastUtil.shortShow(responseEntity.msg);
                                }
                            }
                        }).request();
            }
        } else {
            ToastUtil.shortShow("价格不能为空");
        }

    }

    //设置保存成功
    private void showSaveModeSuccess() {
        GeneralDialog dialog = new GeneralDialog(this)
                .builder()
                .setTitle("保存成功！")
                .setMsg("该设置会对新的会员生效哦！")
                .setCancelable(false)
                .setPositiveButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        dialog.show();
    }

    @Override
    public void onBackKeyPressed() {
        // Any pending edit routes the back key through a confirm dialog instead of closing
        // directly.
        if (isHasChange) {
            showBackEditDialog();
        } else {
            finish();
        }

    }

    //模式已经关闭，提示弹窗
    private void showClosePriceDialog() {
        GeneralDialog dialog = new GeneralDialog(this)
                .builder()
                .setTitle("当前会员服务价格已全部关闭，如需恢复请在首页联系医助。")
                .setCancelable(false)
                .setPositiveButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        dialog.show();
    }

    private void showBackEditDialog() {
        GeneralDialog dialog = new GeneralDialog(this)
                .builder()
                .setTitle("是否放弃正在编辑的内容？")
                .setCancelable(false)
                .setPositiveButton("放弃编辑", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setNegativeButton("继续编辑", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        dialog.show();
    }

    /**
     * @param time            对应月份服务的标题
     * @param price           该月服务设置的价格
     * @param tvTip           对应月份标题 tv
     * @param tvPrice         对应月份服务价格 tv 显示
     * @param tvPriceTime     对应月份恢复按钮 tv 隐藏
     * @param tvPriceUnit     对应月份单位 tv 显示
     * @param tvRecommendFeat 对应月份推荐折扣 tv 根据标识来决定是否显示
     * @param tvClose         对应月份的关闭按钮 tv 显示
     * @param isVisibleRec    是否显示recommend
     * @param feat            显示recommend的折扣
     */
    private void setOpenPrice(String time, String price, TextView tvTip, TextView tvPrice, TextView tvPriceTime, TextView tvPriceUnit, TextView tvRecommendFeat, TextView tvClose, boolean isVisibleRec, String feat) {
        // Opening a row shows the price, unit and close button, hides the reopen button and
        // darkens the title. The discount tip is shown only when isVisibleRec is true, which
        // callers pass on user actions but not on the initial load.
        tvTip.setText(time);
        tvPrice.setText(price);
        tvRecommendFeat.setText(feat);
        tvTip.setTextColor(Color.parseColor("#333333"));
        tvPrice.setVisibility(View.VISIBLE);
        tvPriceUnit.setVisibility(View.VISIBLE);
        tvClose.setVisibility(View.VISIBLE);
        tvPriceTime.setVisibility(View.GONE);
        if (isVisibleRec) {
            tvRecommendFeat.setVisibility(View.VISIBLE);
        } else {
            tvRecommendFeat.setVisibility(View.GONE);
        }
    }

    /**
     * @param time            对应月份服务的标题
     * @param tvTip           对应月份标题 tv
     * @param tvPrice         对应月份服务价格 tv 隐藏
     * @param tvPriceTime     对应月份恢复按钮 tv 显示
     * @param tvPriceUnit     对应月份单位 tv 隐藏
     * @param tvRecommendFeat 对应月份推荐折扣 tv 根据标识来决定是否显示
     * @param tvClose         对应月份的关闭按钮 tv 隐藏
     * @param isVisibleRec    是否显示recommend
     * @param recommendTitle  显示recommend的折扣
     */
    private void setClosePrice(String time, TextView tvTip, TextView tvPrice, TextView tvPriceTime, TextView tvPriceUnit, TextView tvRecommendFeat, TextView tvClose, boolean isVisibleRec, String recommendTitle) {
        // Closing mirrors setOpenPrice: it clears and hides the price and unit, hides the close
        // button, shows the reopen button and greys the title.
        tvTip.setText(time);
        tvPrice.setText("");
        tvRecommendFeat.setText(recommendTitle);
        tvTip.setTextColor(Color.parseColor("#b4b4b4"));
        tvPrice.setVisibility(View.GONE);
        tvPriceUnit.setVisibility(View.GONE);
        tvClose.setVisibility(View.GONE);
        tvPriceTime.setVisibility(View.VISIBLE);
        if (isVisibleRec) {
            tvRecommendFeat.setVisibility(View.VISIBLE);
        } else {
            tvRecommendFeat.setVisibility(View.GONE);
        }
    }

    //获取折扣价格
    private String getPriceString(int discount, int month) {
        // Returns an empty string when the monthly text does not parse. The product months ×
        // discount is formed before dividing by 10, so integer truncation happens only once; for
        // 33 and the 6-month rate, 33 × 6 × 7 / 10 = 138.
        String recommendPrice = "";
        try {
            recommendPrice = String.valueOf(Integer.valueOf(edOnePrice.getText().toString())
                    * month * discount / 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recommendPrice;
    }


    //获取修改后的服务价格
    private ArrayList<GetModeDetailResponseEntity.PriceInfo> getPriceInfos() {
        GetModeDetailResponseEntity.PriceInfo priceInfo1 = new GetModeDetailResponseEntity.PriceInfo();
        GetModeDetailResponseEntity.PriceInfo priceInfo2 = new GetModeDetailResponseEntity.PriceInfo();
        GetModeDetailResponseEntity.PriceInfo priceInfo3 = new GetModeDetailResponseEntity.PriceInfo();
        GetModeDetailResponseEntity.PriceInfo priceInfo4 = new GetModeDetailResponseEntity.PriceInfo();
        priceInfo1.type = "1";
        // The regex strips all leading zeros, so "007" is sent as "7". A box that reached here
        // holds a positive integer, so the result is never empty.
        priceInfo1.price = edOnePrice.getText().toString().replaceFirst("^0*", "");
        setEntityParam(priceInfo2, "3", threePriceStatus, threePrice);
        setEntityParam(priceInfo3, "6", sixPriceStatus, sixPrice);
        setEntityParam(priceInfo4, "12", yearPriceStatus, yearPrice);
        ArrayList<GetModeDetailResponseEntity.PriceInfo> priceInfos = new ArrayList<GetModeDetailResponseEntity.PriceInfo>();
        priceInfos.add(priceInfo1);
        priceInfos.add(priceInfo2);
        priceInfos.add(priceInfo3);
        priceInfos.add(priceInfo4);
        return priceInfos;
    }

    /**
     * @param priceInfo entity
     * @param type      月type
     * @param status    状态
     * @param price     价格
     */
    private void setEntityParam(GetModeDetailResponseEntity.PriceInfo priceInfo, String type, int status, String price) {
        // Type is always set, so every list has exactly the four types 1, 3, 6 and 12. A bundle
        // with any status other than 1 is sent with an empty price.
        if (status == 1) {
            priceInfo.type = type;
            priceInfo.price = price;
        } else {
            priceInfo.type = type;
            priceInfo.price = "";
        }
    }


    private void initWidget(GetModeDetailResponseEntity responseEntity) {
        // resetPrice runs before the watcher is attached, so filling the box from server data does
        // not recompute bundle prices or mark the screen as changed.
        tvPriceRangeTip.setText(responseEntity.content.recommendedPrice);
        setPriceTipStr = responseEntity.content.recommendedInfo;
        resetPrice(responseEntity.content.prices);
        edOnePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                UtilLog.e("bx", "================afterTextChanged");
                try {//价格模块可以输入的字符长度
                    // Input longer than MAX_LENGTH is cut to its first five characters. That
                    // setText re-enters this watcher with the shortened text, and that call does
                    // the recalculation.
                    if (!TextUtils.isEmpty(editable) && editable.length() > MAX_LENGTH) {
                        edOnePrice.setText(editable.subSequence(0,5));
                        edOnePrice.setSelection(5);
                        ToastUtil.shortShow("最大不能超过99999");
                        return;
                    }
                    // An emptied box shows 0 on each open bundle and keeps it open, while closed
                    // bundles stay closed.
                    if (editable == null || TextUtils.isEmpty(editable.toString())) {
                        isHasChange = true;
                        if (threePriceStatus == 1) {
                            threePrice = "0";
                            setOpenPrice("3个月服务", threePrice,
                                    tvTipThree, tvPriceThree, tvReopenThree, tvUnitThree, tvFeatThreeTip, tvCloseThree, true, "8折");
                        }
                        if (sixPriceStatus == 1) {
                            sixPrice = "0";
                            setOpenPrice("6个月服务", "0",
                                    tvTipSix, tvPriceSix, tvReopenSix, tvUnitSix, tvFeatSixTip, tvCloseSix, true, "7折");
                        }
                        if (yearPriceStatus == 1) {
                            yearPrice = "0";
                            setOpenPrice("1年服务", yearPrice,
                                    tvTipYear, tvPriceYear, tvReopenYear, tvUnitYear, tvFeatYearTip, tvCloseYear, true, "6折");
                        }
                        return;
                    }
                    // Leading zeros are stripped by replacing the text, which re-enters the
                    // watcher; typing just "0" therefore leaves an empty box and takes the branch
                    // above.
                    if (editable.toString().startsWith("0")) {
                        edOnePrice.setText(edOnePrice.getText().toString().replaceFirst("^0*", ""));
                    }
                    int tempPrice = Integer.valueOf(editable.toString());
                    if (threePriceStatus == 1) {
                        // Each bundle takes the monthly price times its months times its discount,
                        // truncated toward zero. For 100 per month this gives 240,
                        // 420 and 720; for 33 per month the 3-month bundle is 79.2, shown as 79.
                        threePrice = String.valueOf(tempPrice * 3 * 8 / 10);
                        UtilLog.e("bx", "threePrice===" + threePrice);
                        setOpenPrice("3个月服务", threePrice,
                                tvTipThree, tvPriceThree, tvReopenThree, tvUnitThree, tvFeatThreeTip, tvCloseThree, true, "8折");
                    }
                    if (sixPriceStatus == 1) {
                        sixPrice = String.valueOf(tempPrice * 6 * 7 / 10);
                        UtilLog.e("bx", "sixPrice===" + sixPrice);
                        setOpenPrice("6个月服务", sixPrice,
                                tvTipSix, tvPriceSix, tvReopenSix, tvUnitSix, tvFeatSixTip, tvCloseSix, true, "7折");
                    }
                    if (yearPriceStatus == 1) {
                        // The year bundle uses a double factor with an int cast, which also
                        // truncates toward zero: 7 per month gives 84 × 0.6 ≈ 50.4, shown as 50.
                        yearPrice = String.valueOf((int) (tempPrice * 12 * 0.6));
                        setOpenPrice("1年服务", yearPrice,
                                tvTipYear, tvPriceYear, tvReopenYear, tvUnitYear, tvFeatYearTip, tvCloseYear, true, "6折");
                        UtilLog.e("bx", "yearPrice===" + yearPrice);
                    }
                    // Reached only after a successful recalculation; the catch below swallows
                    // parse failures without setting the flag.
                    isHasChange = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Five digits cap the monthly price at 99999, so even 99999 × 12 × 7 stays far below the int
     * limit.
     */
    private final int MAX_LENGTH = 5;

    //重置服务价格
    private void resetPrice(ArrayList<GetModeDetailResponseEntity.PriceInfo> datas) {
        edOnePrice.setVisibility(View.VISIBLE);
        // A null or empty list hides the price block and leaves the bundle rows and status fields
        // as they were.
        if (datas == null || datas.size() == 0) {
            llPrice.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            setPriceData(datas.get(i));
        }

    }

    private void setPriceData(GetModeDetailResponseEntity.PriceInfo data) {
        // Entries with a null object or an empty type are skipped, and unknown types fall through
        // the switch unchanged.
        if (data == null || TextUtils.isEmpty(data.type)) {
            return;
        }
        switch (data.type) {
            case "1":
                // data.price must not be null here, because its length sets the cursor at the end
                // of the text.
                edOnePrice.setText(data.price);
                edOnePrice.setSelection(data.price.length());
                break;
            case "3":
                // The stored price is the server value as is. An empty price means the bundle is
                // closed, and the discount tip stays hidden on load for every bundle.
                threePrice = data.price;
                if (TextUtils.isEmpty(data.price)) {
                    setClosePrice("3个月服务", tvTipThree, tvPriceThree, tvReopenThree,
                            tvUnitThree, tvFeatThreeTip, tvCloseThree, false, "8折");
                    threePriceStatus = 0;
                } else {
                    threePriceStatus = 1;
                    setOpenPrice("3个月服务", data.price,
                            tvTipThree, tvPriceThree, tvReopenThree, tvUnitThree, tvFeatThreeTip, tvCloseThree, false, "8折");
                }
                break;
            case "6":
                sixPrice = data.price;
                if (TextUtils.isEmpty(data.price)) {
                    sixPriceStatus = 0;
                    setClosePrice("6个月服务", tvTipSix, tvPriceSix, tvReopenSix,
                            tvUnitSix, tvFeatSixTip, tvCloseSix, false, "7折");
                } else {
                    sixPriceStatus = 1;
                    setOpenPrice("6个月服务", data.price, tvTipSix, tvPriceSix, tvReopenSix,
                            tvUnitSix, tvFeatSixTip, tvCloseSix, false, "7折");
                }
                break;
            case "12":
                yearPrice = data.price;
                if (TextUtils.isEmpty(data.price)) {
                    yearPriceStatus = 0;
                    setClosePrice("1年服务", tvTipYear, tvPriceYear, tvReopenYear,
                            tvUnitYear, tvFeatYearTip, tvCloseYear, false, "6折");
                } else {
                    yearPriceStatus = 1;
                    setOpenPrice("1年服务", data.price,
                            tvTipYear, tvPriceYear, tvReopenYear, tvUnitYear, tvFeatYearTip, tvCloseYear, false, "6折");

                }
                break;
        }
    }

}
