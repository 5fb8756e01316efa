/*
 * Requests the notice list for a school on behalf of the current user and hands it to
 * NoticeListFragment. The user id comes from the User singleton and is turned into a string by
 * concatenation; the school id comes from the caller. Both callbacks stop early if the fragment's
 * activity is gone or finishing, so nothing touches a screen that has closed.
 */
package com.selvotec.android.prehospital.brandcollege.home.NetRequset;

import android.text.TextUtils;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.entity.NoticeListEntity;
import com.selvotec.android.prehospital.brandcollege.home.NoticeListFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class NoticeListRequest extends AbsAPIRequestNew<NoticeListFragment, NoticeListEntity> {

    public NoticeListRequest(NoticeListFragment reference, String schoolId) {
        super(reference);
        putParams("userId", User.getInstance().getUserId() + "");
        putParams("schoolId", schoolId);
    }

    @Override
    public Class<NoticeListEntity> getClazz() {
        return NoticeListEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_noticeList";
    }

    @Override
    public void onSuccess(NoticeListFragment fragment, NoticeListEntity responseData) {
        // When content is null, nothing happens and the fragment status stays as it was.
        if (responseData.content != null) {
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            if (responseData.content.list != null && responseData.content.list.size() > 0) {
                fragment.callBackData(responseData);
            } else {
                fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_EMPTY);
                // If the screen was opened with a noticeId extra but the list came back empty, the
                // user is told that the notice they looked for has been deleted.
                if (!TextUtils.isEmpty(fragment.getActivity().getIntent().getStringExtra("noticeId"))) {
                    ToastUtil.longShow("您查看的公告已被删除");
                }
            }
        }
    }

    @Override
    public void onError(NoticeListFragment fragment, int errorCode, String msg) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        // Only this code closes the activity and shows the message. Every other code goes to
        // defaultErrorHandle.
        if (errorCode == 81205) {
            fragment.getActivity().finish();
            ToastUtil.longShow(msg);
        } else {
            fragment.defaultErrorHandle(errorCode, msg);
        }
    }

}
