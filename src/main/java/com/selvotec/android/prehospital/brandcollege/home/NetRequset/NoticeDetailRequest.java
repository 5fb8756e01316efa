/*
 * Loads one notice by its id from the doctorcollege_noticeInfo API and feeds the result into
 * NoticeDetailFragment. The fragment is switched to success or error status depending on the
 * response. The constructor only stages the noticeId parameter, and the base request class hands
 * the fragment to both callbacks.
 */
package com.selvotec.android.prehospital.brandcollege.home.NetRequset;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.entity.NoticeDetailEntity;
import com.selvotec.android.prehospital.brandcollege.home.NoticeDetailFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class NoticeDetailRequest extends AbsAPIRequestNew<NoticeDetailFragment, NoticeDetailEntity> {


    public NoticeDetailRequest(NoticeDetailFragment reference, String noticeId) {
        super(reference);
        putParams("noticeId", noticeId);
    }


    @Override
    public Class<NoticeDetailEntity> getClazz() {
        return NoticeDetailEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_noticeInfo";
    }

    @Override
    public void onSuccess(NoticeDetailFragment fragment, NoticeDetailEntity responseData) {
        // A response without content counts as a failure, so the fragment shows its error state
        // rather than an empty detail.
        if (responseData.content == null) {
            fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
        } else {
            fragment.initData(responseData.content);
            fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
        }
    }

    @Override
    public void onError(NoticeDetailFragment fragment, int errorCode, String msg) {
        // The message is shown for every error code. Two codes then close the hosting activity,
        // and any other code goes to the fragment's default handling.
        ToastUtil.longShow(msg);
        if (errorCode == 81205||errorCode == 81504) {
            fragment.getActivity().finish();
        } else {
            fragment.defaultErrorHandle(errorCode, msg);
        }
    }

}
