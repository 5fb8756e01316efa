/*
 * Loads the lectures of a school for the current user. Null content shows the empty page rather
 * than an error, and any other content goes to initData. On error code 81205 the host activity is
 * finished and then the message is toasted; other codes toast and also run default error handling.
 * Both callbacks do nothing when the fragment is null.
 */
package com.selvotec.android.prehospital.brandcollege.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.entity.LectureEntity;
import com.selvotec.android.prehospital.brandcollege.home.LectureFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

/**
 * Description ： 获取课程列表
 */
public class LectureApi extends AbsAPIRequestNew<LectureFragment , LectureEntity>{
    public LectureApi(LectureFragment reference, String schoolId) {
        super(reference);
        putParams("userId", "" + (User.getInstance().getUserId()));
        putParams("schoolId", schoolId);
    }

    @Override
    public Class<LectureEntity> getClazz() {
        return LectureEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_getLecturesList";
    }

    @Override
    public void onSuccess(LectureFragment fragment, LectureEntity responseData) {

        if (fragment != null) {
            // Only null is checked here; an empty list still goes to initData.
            if (responseData.getContent() == null) {
                // 没有数据时显示空页面
                fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_EMPTY);
            } else {
                fragment.initData(responseData);
            }
        }
    }

    @Override
    public void onError(LectureFragment fragment, int errorCode, String msg) {
        if (fragment != null) {
            // This code closes the whole screen instead of showing an error state inside the
            // fragment.
            if (errorCode == 81205) {
                fragment.getActivity().finish();
                ToastUtil.longShow(msg);
            } else {
                ToastUtil.longShow(msg);
                fragment.defaultErrorHandle(errorCode, msg);
            }
        }
    }
}
