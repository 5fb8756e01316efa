/*
 * Holds integer constants: request codes 1 to 14, each distinct, so a handler can tell which
 * request returned, plus one error code that a server returns while grabbing an order.
 */
package com.selvotec.android.flow.util;

public class FlowConstant {

	/**
	 * Keep these values unique; a duplicate would make two requests impossible to tell apart when
	 * a result comes back.
	 */
	public static final int REQUEST_SELECT_IMAGE = 1;
	public static final int REQUEST_COMMON_WORDS = 2;
    public static final int REQUEST_AT_OTHER     = 3;
    public static final int REQUEST_REFUND       = 4;//医生拒绝退款及取消订单
    
    /**
     * 开放付费
     */
    public static final int REQUEST_ACCEPT_ORDER = 5;//先接单再开放付费
    public static final int REQUEST_FREE_CALLL = 6;//接受免费电话问诊

    public static final int REQUEST_PROVIDE_PRESCRIPTION = 7;
    /**患者查看处方详情*/
    public static final int REQUEST_PRESCRIPTION_DETAIL = 8;
    /**药品查看跳转**/
    public static final int REQUEST_MEDICINE = 9;
    /**跳转团队文章**/
    public static final int REQUEST_TUANDUI_ARTICLE = 10;

    public static final int REQUEST_SCALE = 11;
    public static final int REQUEST_CODE_GOTOVIP = 12;
    public static final int REQUEST_CHECK_LIST = 13;
    public static final int REQUEST_JIANYAN_LIST = 14;


    /**
     * 在多项目下面共享了一批普通患者，并且这些普通患者在两个以上项目与同一个医生创建了项目订单，那么该错误码在抢流程的时候返回
     */
    public static final int FLOW_ORDER_FAIL_FOR_MULTI = 3500013;

}
