/*
 * Loads the current user's coupon list into a MyCouponListFragment. The request is bound to the
 * fragment when it is built and adds the user id as its only parameter. On a reply it either hands
 * the parsed MyCouponListMainResponseEntity to callbackBindData, or runs the fragment's default
 * error handling and then switches it to the error status.
 */
package com.selvotec.android.biz.pay.api;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.pay.MyCouponListFragment;
import com.selvotec.android.biz.pay.entity.MyCouponListMainResponseEntity;
import com.selvotec.android.doctor.entity.User;

public class MyCouponListApi {

    public static class MyCouponLiseRequestAPI extends AbsAPIRequestNew<MyCouponListFragment, MyCouponListMainResponseEntity> {

        public MyCouponLiseRequestAPI(MyCouponListFragment mFragment) {
            super(mFragment);
            // The user id is read once, when the request is built, and the concatenation turns it
            // into a string.
            putParams("userid", "" + User.getInstance().getUserId());
        }

        @Override
        public Class<MyCouponListMainResponseEntity> getClazz() {
            return MyCouponListMainResponseEntity.class;
        }

        @Override
        public String getApi() {
            return "user_getYouHuiQuanListInfo";
        }

        @Override
        public void onSuccess(MyCouponListFragment mFragment, MyCouponListMainResponseEntity result) {
            mFragment.callbackBindData(result);
        }

        @Override
        public void onError(MyCouponListFragment mFragment, int errorCode, String errorInfo) {
            mFragment.defaultErrorHandle(errorCode, errorInfo);
            mFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
        }
    }
}
