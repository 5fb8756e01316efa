/*
 * Shows the payment options for one order and works out how much is still to be paid after haodou,
 * coupon and account balance deductions. init reads the order from the arguments and calls
 * getData, whose successful response reaches initData. initData fills orderPayPublicParams, sets
 * the flags isUseHaodou, isUseCoupon and isUseBalance and the starting showCost, and then picks a
 * pay type. The click handlers flip one flag at a time and recompute showCost from the order total
 * and those flags. Picking a coupon in CouponActivity returns through onActivityResult and repeats
 * the fetch, while getSelectEntity and pay read the same state to hand a SelectPayEntity to
 * CommonPayLogic.
 */
package com.selvotec.android.biz.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.pay.entity.CouponEntity;
import com.selvotec.android.biz.pay.entity.GetHaodouAndCouponMsgResponseEntity;
import com.selvotec.android.biz.pay.entity.OrderPayPublicEntity;
import com.selvotec.android.biz.pay.entity.SelectPayEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 调用支付之前先调用此Fragment
 */
public class CommonPayControllerFragment extends AbsBaseFragment {
    /**
     * Passed to CouponActivity as the request code and matched in onActivityResult; changing one
     * without the other drops the coupon result.
     */
    public static final int COUPON_REQUEST_CODE = 9;
    /**
     * Values sent as the pay type in SelectPayEntity; getSelectEntity sends 0 instead whenever
     * less than 0.01 is left to pay.
     */
    public static final int PAY_TYPE_ALI = 1;
    public static final int PAY_TYPE_WX = 2;
    public static final int PAY_TYPE_BANK = 3;
    public static final String ORDER_PARAMS_KEY = "orderPayPublicParams";
    /**
     * Each annotated field below is filled by the generated injector and nulled again by
     * ButterKnife.reset, so code running outside the window from init to onDestroyView must not
     * touch them.
     */
    @InjectView(R.id.ibtn_use_balance)
    ImageButton ibtnUseBalance;
    @InjectView(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @InjectView(R.id.tv_haodou)
    TextView tvHaoDou;
    @InjectView(R.id.rl_haodou)
    RelativeLayout rlHaoDou;
    @InjectView(R.id.rl_balance)
    RelativeLayout rlBalance;
    @InjectView(R.id.rl_need_pay)
    RelativeLayout rlNeedPay;
    @InjectView(R.id.ibtn_use_haodou)
    ImageButton ibtnUseHaodou;
    @InjectView(R.id.tv_haodou_tip)
    TextView tvHaoDouTip;
    @InjectView(R.id.tv_need_pay_value)
    TextView tvNeedPayValue;
    @InjectView(R.id.tv_balance)
    TextView tvBalance;
    @InjectView(R.id.tv_balance_tip)
    TextView tvBalanceTip;
    @InjectView(R.id.iv_wx_pay_select_status)
    ImageView ivWxPaySelector;
    @InjectView(R.id.iv_wx_pay)
    ImageView ivWxPay;
    @InjectView(R.id.iv_ali_pay_select_status)
    ImageView ivAliPaySelector;
    @InjectView(R.id.iv_bank_pay_select_status)
    ImageView ivBankPaySelector;
    @InjectView(R.id.ll_paytype)
    LinearLayout llPayType;
    @InjectView(R.id.rl_bank)
    RelativeLayout rlBank;
    @InjectView(R.id.ll_wx_pay)
    LinearLayout llWxPay;
    @InjectView(R.id.ll_ali_pay)
    LinearLayout llAliPay;
    @InjectView(R.id.ll_fragment_body)
    LinearLayout llFragmentBody;
    @InjectView(R.id.tv_coupon_text)
    TextView tvCouponText;
    @InjectView(R.id.tv_coupon_unuse_tag)
    TextView tvCouponUnuseTag;
    @InjectView(R.id.tv_coupon_use_tag)
    TextView tvCouponUseTag;
    @InjectView(R.id.tv_coupon_use_enter)
    TextView tvCouponUseEnter;
    @InjectView(R.id.tv3)
    TextView tv3;
    @InjectView(R.id.tv_wx_pay)
    TextView tvWxPay;
    @InjectView(R.id.recommend_pay)
    ImageView recommendPay;
    @InjectView(R.id.content_wx_pay)
    TextView contentWxPay;
    /**
     * Copied from the arguments in init and sent with every info request and in the
     * SelectPayEntity.
     */
    private String orderId;
    private String orderType;
    // 支付类型
    private int payType = 0;
    private String className;
    // 是否使用好豆
    private boolean isUseHaodou = false;
    // 计算后的需要支付的依据
    private double showCost = 0;
    /**
     * Created in init and refilled by initData on every successful fetch; all deduction arithmetic
     * reads the total, haodou money, coupon amount and balance from here.
     */
    private OrderPayPublicEntity orderPayPublicParams;
    // 是否全部用好豆支付
    private boolean isHaodouPayTotal = false;
    /**
     * Non-null only while initCouponData has applied a coupon; getSelectEntity sends "0" when it
     * is empty.
     */
    private String youHuiQuanId = null;
    /**
     * -1 while no coupon is applied, otherwise the coupon amount rounded to two decimals; the cost
     * methods read it only in their coupon branches.
     */
    private double youHuiQuanCount = -1;
    private boolean isUseCoupon = false;//是否使用优惠券
    /**
     * Set by openUserBalance and cleared by closeUserBalance; decides whether getSelectEntity
     * reports any balance.
     */
    private boolean isUseBalance;//是否用余额支付
    /**
     * Read from the "orderPrice" argument and written back as the order total on every initData,
     * so the total never comes from the server response.
     */
    private double orderPrice;
    /**
     * Both are set to the root view in init; setParentLayout can later replace parentLayout.
     */
    private ViewGroup parentLayout;
    private View contentView;
    /**
     * Computed once per initData; when true, the haodou and balance toggles start disabled.
     */
    private boolean isCouponPayAll = false;// 优惠券是否全部支付
    /**
     * Starts true and is replaced by the server flag in initData. getFinalCost and
     * isHaoDouAndCouponPayAll count haodou money by this flag, not by isUseHaodou.
     */
    private boolean isOpenDefaultHaoDou = true;// 是否打开默认使用好豆
    /**
     * Server flags copied in initData that decide which pay options and whether the balance row
     * are shown.
     */
    private boolean isShowWeixin, isShowBalance, isShowAlipay, isShowBank;

    @Override
    public void setFragmentType(int fragmentType) {

    }

    /**
     * Binding must come first, since the API callbacks and initData write to the injected views.
     * The arguments must have been set by newInstance or addPayPublicContent, both of which store
     * the four keys read here; a missing "orderPrice" reads as 0.0.
     */
    @Override
    protected void init(Bundle savedInstanceState, View v) {
        ButterKnife.inject(this, v);
        parentLayout = (ViewGroup) v;
        contentView = v;
        orderPrice = getArguments().getDouble("orderPrice");
        orderId = getArguments().getString("orderId");
        orderType = getArguments().getString("orderType");
        className = getArguments().getString("className");
        orderPayPublicParams = new OrderPayPublicEntity();
        orderPayPublicParams.setOrderId(orderId);
        orderPayPublicParams.setOrderType(orderType);
        orderPayPublicParams.setOrderTotalCost(orderPrice);
        orderPayPublicParams.setClassName(className);
        getData();
    }

    private void getData() {
        // A null network type is taken as offline: a toast is shown and no request is made, so
        // initData never runs and the body keeps its current visibility.
        if (HelperFactory.getInstance().getAppInfoHelper().getNetType() == null) {
            ToastUtil.longShow(R.string.no_internet);
            return;
        }
        // The request is queued through the API helper, and the result reaches onSuccess or
        // onError; getClazz supplies the entity class for the response.
        BaseAPI orderStepDetailService = new BaseAPI(new AbsAPIRequest() {
            @Override
            public String getApi() {
                return "doctorpaycommon_gethaodouandyouhuiquaninfo";
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Concatenation turns the user id into a string for the parameter map.
                params.put("userId", User.getInstance().getUserId() + "");
                params.put("orderId", orderId);
                params.put("orderType", orderType);
                params.put("className", className);
                // On the first fetch this is whatever a new OrderPayPublicEntity holds. After
                // onActivityResult it is the picked coupon's id, and after initData it is the id
                // the server returned.
                params.put("couponId", orderPayPublicParams.getYouHuiQuanId());
                return params;
            }
        }, new AbsAPIResponse<GetHaodouAndCouponMsgResponseEntity>() {

            @Override
            public void onSuccess(GetHaodouAndCouponMsgResponseEntity responseData) {
                // After onDestroyView has run ButterKnife.reset the bound views are null, so a
                // late response skips initData entirely instead of touching them.
                if (llFragmentBody != null) {
                    llFragmentBody.setVisibility(View.VISIBLE);
                    initData(responseData);
                }
            }

            @Override
            public void onError(int rspCode, String rspDesc) {
                // On failure the whole body is hidden and the server's description is shown as a
                // toast.
                if (llFragmentBody != null) {
                    llFragmentBody.setVisibility(View.GONE);
                }
                ToastUtil.longShow(rspDesc);
            }

            @Override
            public Class<GetHaodouAndCouponMsgResponseEntity> getClazz() {
                return GetHaodouAndCouponMsgResponseEntity.class;
            }
        });
        HelperFactory.getInstance().getAPIHelper().putAPI(orderStepDetailService);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.biz_fragment_public_pay;
    }


    private void setParentLayoutHeight() {
    }

    /**
     * Copies the response into orderPayPublicParams, then sets up the screen in a fixed order.
     * initCouponData must run before getFinalCost and before the haodou toggle, because both read
     * isUseCoupon. The haodou decision must come before openUserBalance, whose tip reads
     * isUseHaodou. Every call starts over from the response, so a refetch after choosing a coupon
     * rebuilds all flags and the pay type.
     */
    private void initData(GetHaodouAndCouponMsgResponseEntity getHaodouAndCouponMsgResponseEntity) {
        // Flags arrive as strings; only "1" means true, and any other value, null included, means
        // false.
        orderPayPublicParams.setCanUseHaoDou("1".equals(getHaodouAndCouponMsgResponseEntity.content.haoDouValid));
        orderPayPublicParams.setHaoDouContent(getHaodouAndCouponMsgResponseEntity.content.orderHaoDouContent);
        // The haodou cash is rounded to two decimals by formatting and parsing back; for example
        // 3.456 becomes "3.46" and then 3.46.
        orderPayPublicParams.setHaoDouMoney(Double.valueOf(doubleTrans(getHaodouAndCouponMsgResponseEntity.content.orderHaoDouCash)));
        orderPayPublicParams.setCanUseHaoDouNum(getHaodouAndCouponMsgResponseEntity.content.orderHaoDou);
        orderPayPublicParams.setIsOpenDefaultHaoDou(getHaodouAndCouponMsgResponseEntity.content.isDefaultOpenHaoDou());

        orderPayPublicParams.setCouponNotice(getHaodouAndCouponMsgResponseEntity.content.couponContent);
        orderPayPublicParams.setYouHuiQuanToMoney(getHaodouAndCouponMsgResponseEntity.content.couponToMoney);
        orderPayPublicParams.setIsCanUseCoupon("1".equalsIgnoreCase(getHaodouAndCouponMsgResponseEntity.content.discountValid));
        orderPayPublicParams.setIsHasUseCoupon("1".equalsIgnoreCase(getHaodouAndCouponMsgResponseEntity.content.useDiscount));
        orderPayPublicParams.setYouHuiQuanTitle(getHaodouAndCouponMsgResponseEntity.content.couponTitle);
        orderPayPublicParams.setYouHuiQuanId(getHaodouAndCouponMsgResponseEntity.content.couponId);
        orderPayPublicParams.setYouHuiQuanToMoney(getHaodouAndCouponMsgResponseEntity.content.couponToMoney);
        orderPayPublicParams.setUserBalane(getHaodouAndCouponMsgResponseEntity.content.balance);
        orderPayPublicParams.setOrderTotalCost(orderPrice);
        isOpenDefaultHaoDou = orderPayPublicParams.isOpenDefaultHaoDou();
        isShowBank = getHaodouAndCouponMsgResponseEntity.content.isShowBank();
        isShowBalance = getHaodouAndCouponMsgResponseEntity.content.isShowBalance();
        isShowWeixin = getHaodouAndCouponMsgResponseEntity.content.isShowWeiXin();
        isShowAlipay = getHaodouAndCouponMsgResponseEntity.content.isShowAlipay();
        initCouponData();// 初始化优惠券信息
        tvBalance.setText(doubleTrans(orderPayPublicParams.getUserBalane()) + "元");
        tvHaoDou.setText(orderPayPublicParams.getCanUseHaoDouNum() + "个");
        // getFinalCost assumes the whole balance is used whenever the balance row is shown.
        // Example: total 100, balance 30 and haodou money 10 with the default flag on and no
        // coupon gives 100 - 30 - 10 = 60.
        showCost = getFinalCost();
        tvNeedPayValue.setText(getNeedPayStr(showCost));
        isCouponPayAll = isCouponPayAll();

        // The haodou toggle is usable only with a positive haodou count and when the coupon does
        // not already cover the order; the server default then decides whether it starts on.
        if (orderPayPublicParams.getCanUseHaoDouNum() > 0 && !isCouponPayAll) {
            ibtnUseHaodou.setEnabled(true);

            if (isOpenDefaultHaoDou) {
                openUseHaoDou();
            } else {
                closeUseHaoDou();
            }
        } else {
            ibtnUseHaodou.setEnabled(false);
            closeUseHaoDou();
        }

        // When haodou is not allowed, the row is hidden and isUseHaodou is cleared even if
        // openUseHaoDou set it above, so later cost math leaves haodou out.
        if (!orderPayPublicParams.isCanUseHaoDou()) {
            rlHaoDou.setVisibility(View.GONE);

            isUseHaodou = false;
        }
        // 是否显示余额内容
        if (isShowBalance) {
            rlBalance.setVisibility(View.VISIBLE);
            // 余额不足或已被全部抵扣时不使用余额
            if (orderPayPublicParams.getUserBalane() < 0.001 || isCouponPayAll || isHaoDouAndCouponPayAll()) {
                ibtnUseBalance.setEnabled(false);
                closeUserBalance();
            } else {
                // Opened after the haodou and coupon flags are final, since the balance tip is
                // built from them.
                openUserBalance();
                ibtnUseBalance.setEnabled(true);
            }
        } else {
            rlBalance.setVisibility(View.GONE);
            ibtnUseBalance.setEnabled(false);
            closeUserBalance();
        }

        // 是否显示微信选项内容
        if (isShowWeixin) {
            llWxPay.setVisibility(View.VISIBLE);
        } else {
            llWxPay.setVisibility(View.GONE);
        }
        //是否显示支付宝内容
        if (isShowAlipay) {
            llAliPay.setVisibility(View.VISIBLE);
        } else {
            llAliPay.setVisibility(View.GONE);
        }

        // Under 0.001 nothing is left to pay, so the pay-type list is hidden.
        if (showCost < 0.001) {
            llPayType.setVisibility(View.GONE);
            payType = 0;
        } else {
            llPayType.setVisibility(View.VISIBLE);
        }

        // INVISIBLE keeps the bank row's space in the layout while GONE does not. When bank is
        // offered, the row is shown here only if neither haodou nor a coupon is in use.
        if (isShowBank) {
            if (!isUseHaodou && !isUseCoupon) {
                rlBank.setVisibility(View.VISIBLE);
            }
        } else {
            rlBank.setVisibility(View.INVISIBLE);
        }

        // Alipay becomes the selection whenever WeChat is not shown, whether or not the Alipay row
        // is visible; this also replaces the 0 set above.
        if (isShowWeixin) {
            setPayTypeWx();
        } else {
            setPayTypeAli();
        }

        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        setParentLayoutHeight();
    }

    /**
     * 是否全部由好豆和优惠券支付
     */
    private boolean isHaoDouAndCouponPayAll() {
        // Returns false when the coupon amount string is empty, and adds haodou money only if the
        // server default flag is on. Example: total 40, coupon "25" and haodou money 15 with the
        // flag on gives 40 <= 40, true; with the flag off it gives 40 <= 25, false.
        boolean result = false;
        if (!TextUtils.isEmpty(orderPayPublicParams.getYouHuiQuanToMoney())) {
            if (isOpenDefaultHaoDou) {
                result = orderPayPublicParams.getOrderTotalCost() <= (Double.valueOf(orderPayPublicParams.getYouHuiQuanToMoney()) + orderPayPublicParams.getHaoDouMoney());
            } else {
                result = orderPayPublicParams.getOrderTotalCost() <= Double.valueOf(orderPayPublicParams.getYouHuiQuanToMoney());
            }
        }


        return result;
    }

    /**
     * 优惠券是否全部支付
     */
    private boolean isCouponPayAll() {
        // Example: total 20 and coupon "25" gives true; an empty coupon amount gives false.
        if (orderPayPublicParams != null && !TextUtils.isEmpty(orderPayPublicParams.getYouHuiQuanToMoney())) {
            return orderPayPublicParams.getOrderTotalCost() <= Double.valueOf(orderPayPublicParams
                    .getYouHuiQuanToMoney());
        }
        return false;
    }

    /**
     * Clears the coupon state first, so a refetch that returns no coupon drops the earlier one.
     * When coupons are not allowed, the row is hidden and nothing else changes. The row is
     * clickable only when the server reports isHasUseCoupon.
     */
    private void initCouponData() {
        isUseCoupon = false;
        youHuiQuanCount = -1;
        youHuiQuanId = null;
        if (!orderPayPublicParams.isCanUseCoupon()) {
            rlCoupon.setVisibility(View.GONE);
            return;
        }
        if (orderPayPublicParams.isHasUseCoupon()) {
            rlCoupon.setEnabled(true);
        } else {
            rlCoupon.setEnabled(false);
        }

        // 没有可用优惠券时显示不可用标签
        if ("无可用".equalsIgnoreCase(orderPayPublicParams.getCouponNotice())) {
            tvCouponUnuseTag.setVisibility(View.VISIBLE);
            tvCouponUseTag.setVisibility(View.GONE);
        } else {
            tvCouponUseTag.setVisibility(View.VISIBLE);
            tvCouponUnuseTag.setVisibility(View.GONE);
        }

        //有优惠券时显示优惠券标题,反之显示提醒
        if (!TextUtils.isEmpty(orderPayPublicParams.getYouHuiQuanId()) && !"0".equalsIgnoreCase
                (orderPayPublicParams.getYouHuiQuanId())) {
            tvCouponUseTag.setVisibility(View.VISIBLE);
            tvCouponUseTag.setText(orderPayPublicParams.getYouHuiQuanTitle());
            tvCouponUseEnter.setTextColor(Color.parseColor("#ff8c28"));
            youHuiQuanCount = Double.valueOf(orderPayPublicParams.getYouHuiQuanToMoney());
            tvCouponUseEnter.setText("-" + doubleTrans(youHuiQuanCount) + "元");
            youHuiQuanCount = Double.valueOf(doubleTrans(Double.valueOf(orderPayPublicParams.getYouHuiQuanToMoney())));
            isUseCoupon = true;
            youHuiQuanId = orderPayPublicParams.getYouHuiQuanId();
        } else if (tvCouponUseTag.getVisibility() == View.VISIBLE) {
            tvCouponUseTag.setText(orderPayPublicParams.getCouponNotice());
        }


    }

    /**
     * 打开使用余额
     */
    private void openUserBalance() {
        ibtnUseBalance.setSelected(true);
        isUseBalance = true;
        UtilLog.e("bx", "isUseHaodou====" + isUseHaodou);
        UtilLog.e("bx", "isUseCoupon====" + isUseCoupon);

        tvBalanceTip.setText(getBalanceTip(isUseHaodou, isUseCoupon));
    }

    private void closeUserBalance() {
        ibtnUseBalance.setSelected(false);
        isUseBalance = false;
        tvBalanceTip.setText("");
    }

    /**
     * The bank row is hidden whenever haodou is in use.
     */
    private void openUseHaoDou() {
        tvHaoDouTip.setText(orderPayPublicParams.getHaoDouContent());
        isUseHaodou = true;
        ibtnUseHaodou.setSelected(true);
        rlBank.setVisibility(View.GONE);
    }

    /**
     * On switching haodou off, the bank row comes back only when no coupon is applied and bank is
     * offered.
     */
    private void closeUseHaoDou() {
        isUseHaodou = false;
        ibtnUseHaodou.setSelected(false);
        tvHaoDouTip.setText("");
        if (isUseCoupon) {
            //使用优惠券后，隐藏网银支付
            rlBank.setVisibility(View.GONE);
        } else {
            if (isShowBank) {
                rlBank.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 获取最终需要支付的金额
     */
    private double getFinalCost() {
        // Used only for the first amount in initData. It subtracts the whole balance whenever the
        // balance row is shown, and haodou money whenever the default flag allows it, independent
        // of the toggles. Results under 0.001 become 0, and others are rounded to two decimals.
        // Example: total 80 and balance 100 give -20, returned as 0.
        double finalCost;
        double balance = isShowBalance ? orderPayPublicParams.getUserBalane() : 0;
        boolean useHaoDou = isOpenDefaultHaoDou && orderPayPublicParams.isCanUseHaoDou()
                && orderPayPublicParams.getCanUseHaoDouNum() > 0;
        if (!isUseCoupon) {
            if (useHaoDou) {
                finalCost = orderPayPublicParams.getOrderTotalCost() -
                        balance - orderPayPublicParams.getHaoDouMoney();
            } else {
                finalCost = orderPayPublicParams.getOrderTotalCost() -
                        balance;
            }
        } else {
            if (useHaoDou) {
                finalCost = orderPayPublicParams.getOrderTotalCost() -
                        balance - orderPayPublicParams.getHaoDouMoney() - Double.valueOf(orderPayPublicParams.getYouHuiQuanToMoney());
            } else {
                finalCost = orderPayPublicParams.getOrderTotalCost() -
                        balance - Double.valueOf(orderPayPublicParams.getYouHuiQuanToMoney());
            }
        }

        UtilLog.e("bx", "finalCost=============" + finalCost);
        return finalCost < 0.001 ? 0 : Double.valueOf(doubleTrans(finalCost));
    }

    /**
     * Opens the coupon picker under COUPON_REQUEST_CODE; onActivityResult handles a result
     * carrying that code.
     */
    @OnClick(R.id.rl_coupon)
    public void onClickRlCoupon(View v) {
        if (getActivity() != null) {
            CouponActivity
                    .starActivityForResult(getActivity(), "选择优惠券", COUPON_REQUEST_CODE, orderPayPublicParams.getOrderId(),
                            orderPayPublicParams
                                    .getOrderType(), orderPayPublicParams.getClassName());
        }
    }


    /**
     * 使用余额
     */
    @OnClick(R.id.ibtn_use_balance)
    public void handleUseBanlance() {
        // 使用余额
        if (isUseBalance) {
            // Switching balance off recomputes from the total minus the active haodou and coupon
            // deductions. Example: total 100, haodou 10 and coupon 20 give 70.
            closeUserBalance();
            if (isUseHaodou) {
                showCost = (isUseCoupon ? saveTwo(orderPayPublicParams.getOrderTotalCost(), orderPayPublicParams
                        .getHaoDouMoney(), youHuiQuanCount) : saveOne(orderPayPublicParams.getOrderTotalCost(),
                        orderPayPublicParams.getHaoDouMoney()));
            } else {
                showCost = (isUseCoupon ? saveOne(orderPayPublicParams.getOrderTotalCost(),
                        youHuiQuanCount) : orderPayPublicParams.getOrderTotalCost());
            }
        } else {
            // Switching balance on subtracts the balance as well; with both haodou and coupon
            // active, subs stops at the first deduction that no longer fits. Example: total 100,
            // balance 80, haodou 30, coupon 10: 100 - 80 = 20, then 20 - 30 <= 0, so the cost is
            // 0.
            openUserBalance();
            if (isUseHaodou) {
                double temp = (isUseCoupon ? subs(orderPayPublicParams.getOrderTotalCost(), orderPayPublicParams
                        .getUserBalane(), orderPayPublicParams.getHaoDouMoney(), youHuiQuanCount) : saveTwo(
                        orderPayPublicParams.getOrderTotalCost(), orderPayPublicParams
                                .getUserBalane(), orderPayPublicParams.getHaoDouMoney()));
                showCost = temp < 0.01 ? 0 : temp;
            } else {
                double temp = (isUseCoupon ? saveTwo(orderPayPublicParams.getOrderTotalCost(),
                        orderPayPublicParams
                                .getUserBalane(), youHuiQuanCount) : saveOne(orderPayPublicParams.getOrderTotalCost(),
                        orderPayPublicParams
                                .getUserBalane()));
                showCost = temp < 0.01 ? 0 : temp;
            }
        }

        // The pay-type list is hidden once less than 0.01 remains.
        if (showCost < 0.01) {
            llPayType.setVisibility(View.GONE);
        } else {
            llPayType.setVisibility(View.VISIBLE);
        }
        setParentLayoutHeight();
        tvNeedPayValue.setText(getNeedPayStr(showCost));
    }

    // 使用优惠券
    private void handleUseCoupon() {
        // Applies the deductions one at a time, coupon then haodou then balance, and saveOne
        // floors each step at 0. Example: total 50, coupon 20, haodou 10 and balance 30 go 30,
        // then 20, then 0.
        isUseCoupon = true;

        showCost = saveOne(orderPayPublicParams.getOrderTotalCost(), youHuiQuanCount);
        if (isUseHaodou) {
            showCost = saveOne(showCost, orderPayPublicParams
                    .getHaoDouMoney());
        }

        if (isUseBalance) {
            showCost = saveOne(showCost, orderPayPublicParams
                    .getUserBalane());
        }

        if (showCost < 0.01) {
            llPayType.setVisibility(View.GONE);
        } else {
            llPayType.setVisibility(View.VISIBLE);
        }
        // The balance tip is rebuilt because the coupon changes how much balance is needed.
        tvBalanceTip.setText(getBalanceTip(isUseHaodou, isUseCoupon));
        setParentLayoutHeight();
        tvNeedPayValue.setText(getNeedPayStr(showCost));
    }

    /**
     * 输入两个减数减后的结果
     */
    private double saveTwo(double originCost, double sub1, double sub2) {
        // Values under 0.001, negatives included, become 0; others are rounded to two decimals.
        // Example: 10 - 3.333 - 1 = 5.667 gives 5.67.
        double finalCost = originCost - sub1 - sub2;
        return finalCost < 0.001 ? 0 : Double
                .valueOf(doubleTrans(finalCost));
    }

    /**
     * 多个减数依次减后的结果,不够减时返回0
     */
    public double subs(double total, double... subchilds) {

        // Subtracts the amounts in order and returns 0 as soon as one would bring the remainder to
        // 0 or below, skipping the rest. Example: subs(100, 30, 50, 25) goes 70, then 20, then 20
        // - 25 <= 0 returns 0. With no amounts, it returns the total rounded to two decimals.
        double subTotal = 0;//结果
        double subchild;//差
        for (int i = 0; i < subchilds.length; i++) {
            subchild = total - subchilds[i];
            if (subchild <= 0) {
                return subTotal;
            } else {
                total -= subchilds[i];
            }
        }

        subTotal = total < 0.001 ? 0 : Double
                .valueOf(doubleTrans(total));
        return subTotal;
    }

    /**
     * 输入一个减数,求减后的结果
     */
    private double saveOne(double originCost, double sub) {
        // Same floor and rounding as saveTwo: 100 - 99.9995 gives 0, and 100 - 40.126 gives 59.87.
        double finalCost = originCost - sub;
        return finalCost < 0.001 ? 0 : Double.valueOf(doubleTrans(finalCost));
    }

    @OnClick(R.id.ll_wx_pay)
    public void setPayTypeWx() {
        // Exactly one of the three selector icons is marked. initData and handleUseHaoDou also
        // call this directly, not only on click.
        setIvSelected(ivWxPaySelector);
        setIvUnSelected(ivAliPaySelector);
        setIvUnSelected(ivBankPaySelector);
        payType = PAY_TYPE_WX;
    }

    @OnClick(R.id.ll_ali_pay)
    public void setPayTypeAli() {
        setIvSelected(ivAliPaySelector);
        setIvUnSelected(ivWxPaySelector);
        setIvUnSelected(ivBankPaySelector);
        payType = PAY_TYPE_ALI;
    }

    @OnClick(R.id.rl_bank)
    public void setPayTypeBank() {
        setIvSelected(ivBankPaySelector);
        setIvUnSelected(ivWxPaySelector);
        setIvUnSelected(ivAliPaySelector);
        payType = PAY_TYPE_BANK;
    }

    private String getNeedPayStr(double cost) {
        // Example: 60 gives "￥60.00".
        return "￥" + doubleTrans(cost);
    }

    /**
     * Flips haodou and recomputes showCost from the order total and the current coupon and balance
     * flags. It then refreshes the balance tip, whether the balance toggle is enabled, and the
     * pay-type list.
     */
    @OnClick(R.id.ibtn_use_haodou)
    public void handleUseHaoDou() {

        // Switching haodou off rebuilds the cost without haodou money.
        if (isUseHaodou) { // 当前已经使用好豆
            closeUseHaoDou();

            // 用余额支付
            if (isUseBalance) {
                if (!isUseCoupon) {// 不使用优惠券
                    // Example: total 100 and balance 30 give 70.
                    showCost = saveOne(orderPayPublicParams.getOrderTotalCost(), orderPayPublicParams
                            .getUserBalane()) < 0.01 ? 0 : saveOne(orderPayPublicParams.getOrderTotalCost(),
                            orderPayPublicParams
                                    .getUserBalane());
                } else {// 使用优惠券
                    // If the balance alone covers the order, the cost is 0; otherwise the balance
                    // and then the coupon go through subs. Example: total 100, balance 40 and
                    // coupon 20 give 40.
                    if (saveOne(orderPayPublicParams.getOrderTotalCost(), orderPayPublicParams
                            .getUserBalane()) < 0.01) {
                        showCost = 0;
                    } else {
                        showCost = subs(orderPayPublicParams.getOrderTotalCost(), orderPayPublicParams
                                .getUserBalane(), youHuiQuanCount) < 0.01 ? 0 : subs(orderPayPublicParams
                                .getOrderTotalCost(), orderPayPublicParams.getUserBalane(), youHuiQuanCount);
                    }

                }
                // Rebuilt after closeUseHaoDou, so the tip is computed with haodou off.
                tvBalanceTip.setText(getBalanceTip(isUseHaodou, isUseCoupon));
            } else {// 不使用余额
                if (!isUseCoupon) {
                    showCost = orderPayPublicParams.getOrderTotalCost();
                } else {
                    showCost = saveOne(orderPayPublicParams.getOrderTotalCost(), youHuiQuanCount);
                }
            }
            // 选中网银支付时切换为微信支付
            if (payType == PAY_TYPE_BANK) {
                setPayTypeWx();
            }
            if (isHaodouPayTotal) {// 原先是好豆全部支付, 恢复余额按钮
                ibtnUseBalance.setEnabled(true);
            }
            // 仍需支付且有余额时可使用余额
            if (!(showCost < 0.001) && orderPayPublicParams.getUserBalane() > 0.001) {
                ibtnUseBalance.setEnabled(true);
            }
        } else {// 当前未使用好豆
            // Switching haodou on subtracts haodou money along with any balance and coupon already
            // in use.
            openUseHaoDou();

            // 使用余额支付
            if (isUseBalance) {
                if (!isUseCoupon) {
                    // Example: total 100, balance 30 and haodou 10 give 60.
                    double temp = saveTwo(orderPayPublicParams.getOrderTotalCost(), orderPayPublicParams
                            .getUserBalane(), orderPayPublicParams.getHaoDouMoney());
                    showCost = temp < 0.01 ? 0 : temp;
                } else {
                    // The deductions go in the order balance, haodou, coupon, and subs returns 0
                    // as soon as one no longer fits.
                    double temp = subs(orderPayPublicParams.getOrderTotalCost(), orderPayPublicParams
                            .getUserBalane(), orderPayPublicParams.getHaoDouMoney(), youHuiQuanCount);
                    showCost = temp < 0.01 ? 0 : temp;
                }
                tvBalanceTip.setText(getBalanceTip(isUseHaodou, isUseCoupon));
            } else {// 不使用余额
                if (!isUseCoupon) {
                    double temp = saveOne(orderPayPublicParams.getOrderTotalCost(),
                            orderPayPublicParams
                                    .getHaoDouMoney());
                    showCost = temp < 0.01 ? 0 : temp;
                } else {
                    double temp = saveTwo(orderPayPublicParams.getOrderTotalCost(),
                            orderPayPublicParams
                                    .getHaoDouMoney(), youHuiQuanCount);
                    showCost = temp < 0.01 ? 0 : temp;
                }

            }

            // 如果是打开了好豆需要禁用余额
            if (isHaodouPayTotal) {
                closeUserBalance();
                ibtnUseBalance.setEnabled(false);
            }
            // 仍需支付且有余额时可使用余额
            if (!(showCost < 0.001) && orderPayPublicParams.getUserBalane() > 0.001) {
                ibtnUseBalance.setEnabled(true);
            }
        }

        if (showCost < 0.01) {
            llPayType.setVisibility(View.GONE);
        } else {
            llPayType.setVisibility(View.VISIBLE);
        }
        setParentLayoutHeight();
        tvNeedPayValue.setText(getNeedPayStr(showCost));
        // openUseHaoDou hides the bank row, so a bank selection left at this point is moved to
        // WeChat.
        if (payType == PAY_TYPE_BANK) {
            setPayTypeWx();

        }
        UtilLog.e("bx", showCost + "======showCost");
    }

    /**
     * 获取该Fragment当前应当显示的高度
     */
    private int getHeight() {
        // Adds fixed dp amounts and converts them to pixels for the current activity. The base is
        // 222 with haodou allowed or 122 without; nothing is added when the pay-type list is gone,
        // 102 when the bank row is gone, and 152 otherwise. Example: haodou allowed, list shown
        // and bank row gone give 324 dp.
        int topTotal = 222;
        if (orderPayPublicParams.isCanUseHaoDou()) {
            topTotal = 222;
        } else {
            topTotal = 122;
        }

        int bottomTotal;

        if (llPayType.getVisibility() == View.GONE) {
            return ACommonHelper.dp2px(getActivity(), topTotal);
        }

        if (rlBank.getVisibility() == View.GONE) {
            bottomTotal = 50 + 50 + 2;
        } else {
            bottomTotal = 50 + 50 + 50 + 2;
        }
        return ACommonHelper.dp2px(getActivity(), topTotal + bottomTotal);
    }


    /**
     * 格式化double
     */
    public static String doubleTrans(double num) {
        // Locale.US fixes the decimal separator to '.', which the callers rely on when they parse
        // the result back with Double.valueOf. Example: 5.5 gives "5.50".
        return String.format(Locale.US, "%.2f", num);
    }

    /**
     * 获取余额显示文案
     */
    private String getBalanceTip(boolean isUseHaodou, boolean isUseCoupon) {
        // Builds "-X元", where X is the part of the balance actually consumed: the smaller of the
        // balance and what remains after the active haodou and coupon deductions. Example with
        // haodou on and no coupon: total 100, haodou 10 and balance 50 leave 90 > 50, so the
        // result is "-50.00元".
        if (orderPayPublicParams == null) {
            return "";
        } else {
            if (isUseHaodou && !isUseCoupon) {
                if ((orderPayPublicParams.getOrderTotalCost() - orderPayPublicParams
                        .getHaoDouMoney()) <= orderPayPublicParams.getUserBalane()) {
                    return "-" + doubleTrans(orderPayPublicParams
                            .getOrderTotalCost() - orderPayPublicParams.getHaoDouMoney()) + "元";
                } else {
                    return "-" + doubleTrans(orderPayPublicParams.getUserBalane()) + "元";
                }
            } else if (isUseHaodou && isUseCoupon) {
                // When haodou and coupon together cover the order, no balance is consumed.
                if ((orderPayPublicParams.getOrderTotalCost() - orderPayPublicParams
                        .getHaoDouMoney()) <= youHuiQuanCount) {
                    return "-" + doubleTrans(0) + "元";
                }

                if ((orderPayPublicParams.getOrderTotalCost() - orderPayPublicParams
                        .getHaoDouMoney() - youHuiQuanCount) <= orderPayPublicParams.getUserBalane()) {
                    return "-" + doubleTrans(orderPayPublicParams
                            .getOrderTotalCost() - orderPayPublicParams.getHaoDouMoney() - youHuiQuanCount) +
                            "元";
                } else {
                    return "-" + doubleTrans(orderPayPublicParams.getUserBalane()) + "元";
                }
            } else if (!isUseHaodou && isUseCoupon) {

                // Coupon only. Example: total 100, coupon 20 and balance 90: 100 > 90 but 100 <=
                // 110, so the result is "-80.00元".
                if (orderPayPublicParams.getOrderTotalCost() <= youHuiQuanCount) {
                    return "-" + doubleTrans(0) + "元";
                }

                if (orderPayPublicParams.getOrderTotalCost() <= orderPayPublicParams
                        .getUserBalane()) {
                    return "-" + doubleTrans(orderPayPublicParams
                            .getOrderTotalCost() - youHuiQuanCount) + "元";
                } else if (orderPayPublicParams.getOrderTotalCost() <=
                        orderPayPublicParams.getUserBalane() + youHuiQuanCount) {
                    return "-" + doubleTrans(orderPayPublicParams
                            .getOrderTotalCost() - youHuiQuanCount) + "元";
                } else {
                    return "-" + doubleTrans(orderPayPublicParams.getUserBalane()) + "元";
                }
            } else if (!isUseHaodou && !isUseCoupon) {

                // With no other deduction, the balance is capped at the order total.
                if (orderPayPublicParams.getOrderTotalCost() <= orderPayPublicParams
                        .getUserBalane()) {
                    return "-" + doubleTrans(orderPayPublicParams
                            .getOrderTotalCost()) + "元";
                } else {
                    return "-" + doubleTrans(orderPayPublicParams
                            .getUserBalane()) + "元";
                }
            }
        }
        return "";
    }

    /**
     * Returns, as a number, the amount getBalanceTip displays. This is the smaller of the balance
     * and the remainder after active haodou and coupon deductions. It is 0 when those deductions
     * cover the order or the params are missing. Example: total 60, coupon 20, balance 100 and no
     * haodou give 40.
     */
    private double getUseBalance() {
        double balance = 0;
        if (orderPayPublicParams != null) {
            if (isUseHaodou) {
                if (!isUseCoupon) {
                    balance = orderPayPublicParams.getOrderTotalCost() - orderPayPublicParams
                            .getHaoDouMoney() <=

                            orderPayPublicParams.getUserBalane() ? orderPayPublicParams
                            .getOrderTotalCost() - orderPayPublicParams.getHaoDouMoney() :
                            orderPayPublicParams.getUserBalane();
                } else {
                    if ((youHuiQuanCount + orderPayPublicParams.getHaoDouMoney()) >=
                            orderPayPublicParams.getOrderTotalCost()) {
                        balance = 0;
                    } else {
                        balance = (orderPayPublicParams.getOrderTotalCost() - orderPayPublicParams
                                .getHaoDouMoney() -
                                youHuiQuanCount <=
                                orderPayPublicParams.getUserBalane() ? orderPayPublicParams
                                .getOrderTotalCost() - orderPayPublicParams.getHaoDouMoney() -
                                youHuiQuanCount :
                                orderPayPublicParams.getUserBalane());
                    }
                }

            } else {
                if (!isUseCoupon) {
                    balance = orderPayPublicParams.getOrderTotalCost() <=
                            orderPayPublicParams.getUserBalane() ?
                            orderPayPublicParams.getOrderTotalCost() : orderPayPublicParams.getUserBalane();
                } else {
                    if (youHuiQuanCount >= orderPayPublicParams.getOrderTotalCost()) {
                        balance = 0;
                    } else {
                        balance = (orderPayPublicParams.getOrderTotalCost() - youHuiQuanCount <=
                                orderPayPublicParams.getUserBalane() ? orderPayPublicParams
                                .getOrderTotalCost() - youHuiQuanCount :
                                orderPayPublicParams.getUserBalane());
                    }
                }

            }
        }
        return balance;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for the coupon request is handled; a cancelled picker or any
        // other code changes nothing. The id is stored in the params so that getData sends it, and
        // the server's answer then rebuilds every flag through initData.
        if (requestCode == COUPON_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            CouponEntity couponEntity = data.getParcelableExtra("coupon");
            if (couponEntity != null) {
                orderPayPublicParams.setYouHuiQuanId(couponEntity.youHuiQuanId);
                //需要重新获取一遍好豆优惠券信息
                getData();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the injected views are null; pending API callbacks check llFragmentBody
        // before using them.
        ButterKnife.reset(this);
    }


    /**
     * 对外提供的支付信息
     */
    public SelectPayEntity getSelectEntity() {
        // Returns null after a toast when the params were never built. Otherwise it reports
        // showCost as cash, the consumed balance, the haodou count when haodou is on, the pay type
        // and the coupon id. Each call builds a new entity from the current state.
        SelectPayEntity selectPayEntity = null;

        if (orderPayPublicParams == null) {
            ToastUtil.longShow("参数初始化失败，稍后再试");
        } else {
            selectPayEntity = new SelectPayEntity();
            selectPayEntity.setOrderId(orderId);
            selectPayEntity.setOrderType(orderType);
            selectPayEntity.setRemoteClassName(className);

            selectPayEntity.setCash(Double.valueOf(doubleTrans(showCost)));

            double balance = getUseBalance();

            // doubleTrans never returns an empty string, so this reports 0 exactly when the
            // balance toggle is off.
            if (!isUseBalance && !TextUtils.isEmpty(doubleTrans(balance))) {
                selectPayEntity.setBalance(0.0);
            } else {
                selectPayEntity.setBalance(Double.valueOf(doubleTrans(balance)));
            }

            if (isUseHaodou) {
                // When haodou is on, the whole usable haodou count is sent, not a share of it.
                selectPayEntity.setOrderHaoDou(orderPayPublicParams.getCanUseHaoDouNum());
            } else {
                selectPayEntity.setOrderHaoDou(0);
            }

            // Same 0.01 threshold the handlers use to hide the pay-type list.
            if (showCost < 0.01) {
                selectPayEntity.setPayType(0);
            } else {
                selectPayEntity.setPayType(payType);
            }
            if (TextUtils.isEmpty(youHuiQuanId)) {
                // "0" is also the id initCouponData treats as no coupon.
                selectPayEntity.setYouHuiQuanId("0");
            } else {
                selectPayEntity.setYouHuiQuanId(youHuiQuanId);
            }
            UtilLog.e("bx", selectPayEntity.toString());
        }

        return selectPayEntity;
    }

    private void setIvSelected(ImageView iv) {
        iv.setImageResource(R.drawable.biz_icon_selected);
    }

    private void setIvUnSelected(ImageView iv) {
        iv.setImageResource(R.drawable.biz_icon_unselected);
    }


    /**
     * 添加支付类型内容框到指定容器中
     */
    public static CommonPayControllerFragment addPayPublicContent(FragmentManager fragmentManager, int id,
                                                                  OrderPayPublicEntity orderPayPublicParams) {
        // Returns null and changes nothing when the manager is null, the id is not positive or the
        // params are null. Otherwise it stores the four argument keys init reads, plus the whole
        // params under ORDER_PARAMS_KEY, and replaces the container's fragment. The returned
        // fragment has no views until its init runs.
        CommonPayControllerFragment mSelectPayTypeFragment = null;

        if (fragmentManager != null && id > 0 && orderPayPublicParams != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(ORDER_PARAMS_KEY, orderPayPublicParams);
            bundle.putString("orderId", orderPayPublicParams.getOrderId());
            bundle.putString("orderType", orderPayPublicParams.getOrderType());
            bundle.putString("className", orderPayPublicParams.getClassName());
            bundle.putDouble("orderPrice", orderPayPublicParams.getOrderTotalCost());
            mSelectPayTypeFragment = new CommonPayControllerFragment();
            mSelectPayTypeFragment.setArguments(bundle);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // commitAllowingStateLoss lets the replace go through after the host's state has been
            // saved, at the cost that the change may be lost if that state is restored.
            ft.replace(id, mSelectPayTypeFragment).commitAllowingStateLoss();
        }
        return mSelectPayTypeFragment;
    }

    /**
     * 选择结束,调用支付
     */
    public void pay() {
        // The entity passed to CommonPayLogic comes from a second getSelectEntity call over the
        // same state.
        if (getActivity() != null && getSelectEntity() != null) {
            new CommonPayLogic(getActivity()).pay(getSelectEntity());
        }
    }

    public void setParentLayout(ViewGroup parentLayout) {
        this.parentLayout = parentLayout;
    }


    /**
     * Stores the same four argument keys as addPayPublicContent but does not attach the fragment;
     * the caller must add it to a manager.
     */
    public static CommonPayControllerFragment newInstance(double orderPirce, String orderId, String orderType,
                                                          String className) {
        CommonPayControllerFragment commonPayControllerFragment = new CommonPayControllerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("orderType", orderType);
        bundle.putString("className", className);
        bundle.putDouble("orderPrice", orderPirce);
        commonPayControllerFragment.setArguments(bundle);
        return commonPayControllerFragment;
    }
}
