/*
 * Requests one page of finished telephone orders for the current user from payment_getOrderList,
 * 10 per page, and routes the reply to the finished-list fragment. All parameters are set in the
 * constructor, and only pageId differs between calls. The fragment binds the list on success or
 * handles the error code on failure.
 */
package com.selvotec.android.biz.telconsult.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.telconsult.TelOrderFinishListFragment;
import com.selvotec.android.biz.telconsult.entity.TelOrderListEntity;
import com.selvotec.android.doctor.entity.User;

/**
 * 已完成的电话咨询订单, 按页获取
 */
public class TelOrderFinishListApi extends AbsAPIRequestNew<TelOrderFinishListFragment, TelOrderListEntity> {

    /**
     * 订单状态: 0 问诊中, 1 执行中, 2 待通话, 3 已完成
     */
    private static final String STATUS = "3";
    private static final String PAGE_SIZE = "10";

    /**
     * pageId is sent as given; which page comes next is decided by the fragment, not here.
     */
    public TelOrderFinishListApi(TelOrderFinishListFragment reference, String pageId) {
        super(reference);
        putParams("userId", String.valueOf(User.getInstance().getUserId()));
        // Status 3 is the only value that makes this call return finished orders rather than the
        // waiting (2) or interrogation (0) list.
        putParams("status", STATUS);
        putParams("pageId", pageId);
        putParams("pageSize", PAGE_SIZE);
    }

    @Override
    public Class<TelOrderListEntity> getClazz() {
        return TelOrderListEntity.class;
    }

    @Override
    public String getApi() {
        return "payment_getOrderList";
    }

    @Override
    public void onSuccess(TelOrderFinishListFragment fragment, TelOrderListEntity response) {
        // Late replies after the fragment left its activity are dropped by bindData itself.
        fragment.bindData(response);
    }

    @Override
    public void onError(TelOrderFinishListFragment fragment, int errorCode, String msg) {
        // Error code and message pass through untouched.
        fragment.handleResponseError(errorCode, msg);
    }
}
