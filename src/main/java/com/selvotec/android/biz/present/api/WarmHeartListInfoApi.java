/*
 * Groups two paged requests for the doctor's warm-heart order list that differ only in API name
 * and in the tag passed back. WarmHeartListHeaderInfoApi calls doctorpresent_myWarmHeart and
 * reports COME_FROM_HEADER_API. WarmHeartListOtherInfoApi calls doctorpresent_loadMoreOrderList
 * and reports COME_FROM_OTHER_API. Both send spaceId, nowPage and pageSize, parse into
 * WarmHeartListHeaderInfoEntity and deliver to the same callBackData, which tells them apart by
 * the tag. Any error sets the fragment to FRAGMENT_STATUS_ERROR.
 */
package com.selvotec.android.biz.present.api;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.present.WarmHeartListFragment;
import com.selvotec.android.biz.present.entity.WarmHeartListHeaderInfoEntity;
import com.selvotec.android.doctor.entity.User;

public class WarmHeartListInfoApi {
    public static class WarmHeartListHeaderInfoApi extends AbsAPIRequestNew<WarmHeartListFragment, WarmHeartListHeaderInfoEntity> {
        private static final String PAGE_SIZE = "pageSize";
        private static final String NOW_PAGE = "nowPage";
        public static final String SPACE_ID = "spaceId";
        public WarmHeartListHeaderInfoApi(WarmHeartListFragment reference, String nowPage, String pageSize) {
            super(reference);
            // spaceId is read from the User singleton when the request object is built, not when
            // it is sent, and String.valueOf turns whatever getSpaceId returns into text.
            putParams(SPACE_ID, String.valueOf( User.getInstance().getSpaceId()));
            // pageSize and nowPage are already Strings, so String.valueOf returns them unchanged,
            // except that a null becomes the text "null".
            putParams(PAGE_SIZE, String.valueOf(pageSize));
            putParams(NOW_PAGE, String.valueOf(nowPage));
        }

        @Override
        public Class<WarmHeartListHeaderInfoEntity> getClazz() {
            return WarmHeartListHeaderInfoEntity.class;
        }

        @Override
        public String getApi() {
            return "doctorpresent_myWarmHeart";
        }

        @Override
        public void onSuccess(WarmHeartListFragment warmHeartListFragment, WarmHeartListHeaderInfoEntity data) {
            // The tag COME_FROM_HEADER_API ("1") marks this result as the first-page request, so
            // callBackData can handle it apart from load-more pages.
            warmHeartListFragment.callBackData(data, WarmHeartListHeaderInfoEntity.COME_FROM_HEADER_API);
        }

        @Override
        public void onError(WarmHeartListFragment warmHeartListFragment, int errorNo, String error) {
            warmHeartListFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
        }


    }
    public static class WarmHeartListOtherInfoApi extends AbsAPIRequestNew<WarmHeartListFragment, WarmHeartListHeaderInfoEntity> {
        private static final String PAGE_SIZE = "pageSize";
        private static final String NOW_PAGE = "nowPage";
        public static final String SPACE_ID = "spaceId";
        public WarmHeartListOtherInfoApi(WarmHeartListFragment reference, String nowPage, String pageSize) {
            super(reference);
            putParams(SPACE_ID, String.valueOf( User.getInstance().getSpaceId()));
            putParams(PAGE_SIZE, String.valueOf(pageSize));
            putParams(NOW_PAGE, String.valueOf(nowPage));
        }

        @Override
        public Class<WarmHeartListHeaderInfoEntity> getClazz() {
            return WarmHeartListHeaderInfoEntity.class;
        }

        @Override
        public String getApi() {
            return "doctorpresent_loadMoreOrderList";
        }

        @Override
        public void onSuccess(WarmHeartListFragment warmHeartListFragment, WarmHeartListHeaderInfoEntity data) {
            // Tagged COME_FROM_OTHER_API ("0"), which marks a load-more page for callBackData.
            warmHeartListFragment.callBackData(data, WarmHeartListHeaderInfoEntity.COME_FROM_OTHER_API);
        }
        @Override
        public void onError(WarmHeartListFragment warmHeartListFragment, int errorNo, String error) {
            // Errors on load-more set the same status FRAGMENT_STATUS_ERROR as the first-page request.
            warmHeartListFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
        }


    }

}
