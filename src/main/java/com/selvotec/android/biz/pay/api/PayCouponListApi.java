/*
 * Loads the coupons that can pay for one order into a MyCouponListFragment. It mirrors the plain
 * coupon-list request and shares its fragment and reply types. It calls the
 * user_getYouHuiQuanListInfo4Pay endpoint and sends the order id, order type and a class name
 * alongside the user id.
 */
package com.selvotec.android.biz.pay.api;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.pay.MyCouponListFragment;
import com.selvotec.android.biz.pay.entity.MyCouponListMainResponseEntity;
import com.selvotec.android.doctor.entity.User;

public class PayCouponListApi {

    public static class PayCouponLiseRequestAPI extends AbsAPIRequestNew<MyCouponListFragment, MyCouponListMainResponseEntity> {

        public PayCouponLiseRequestAPI(MyCouponListFragment mFragment, String orderId, String orderType, String className) {
            super(mFragment);
            // All four parameters are set here in the constructor, so their values stay fixed for
            // the life of this request object.
            putParams("userid", "" + User.getInstance().getUserId());
            putParams("orderId", orderId);
            putParams("orderType", orderType);
            putParams("className", className);
        }

        @Override
        public Class<MyCouponListMainResponseEntity> getClazz() {
            return MyCouponListMainResponseEntity.class;
        }

        @Override
        public String getApi() {
            return "user_getYouHuiQuanListInfo4Pay";
        }

        @Override
        public void onSuccess(MyCouponListFragment mFragment, MyCouponListMainResponseEntity result) {
            mFragment.callbackBindData(result);
        }

        @Override
        public void onError(MyCouponListFragment mFragment, int errorCode, String errorInfo) {
            // The fragment's default error handling runs first; only then is the fragment moved to
            // the error status.
            mFragment.defaultErrorHandle(errorCode, errorInfo);
            mFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
        }
    }
}
