/*
 * Loads the college home index data for CollegeHomeListFragment, sending the user id and the
 * preloading flag as parameters. A null response goes to the fragment's default error handler with
 * code -92 and puts the fragment in the error state. A non-null response sets the success state
 * before updateUI runs. On error, code 3056 is shown as an empty page with the right-hand view
 * hidden, while every other code gets default handling plus the error state.
 */
package com.selvotec.android.prehospital.brandcollege.home.NetRequset;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.prehospital.brandcollege.entity.HomeEntity;
import com.selvotec.android.prehospital.brandcollege.home.CollegeHomeListFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

/**
 * 智库Home列表页接口
 * 获取当前用户存在的学院信息以及当前用户学籍列表信息。
 */
public class CollegeHomeDateRequest extends AbsAPIRequestNew<CollegeHomeListFragment, HomeEntity> {

    public CollegeHomeDateRequest(CollegeHomeListFragment reference, String userId, int isPreLoading) {
        super(reference);
        putParams("userId", userId);
        // The int flag is turned into its decimal text, so 1 becomes "1".
        putParams("isPreLoading", isPreLoading + "");
    }

    @Override
    public Class<HomeEntity> getClazz() {
        return HomeEntity.class;
    }

    @Override
    public String getApi() {
        return "collegearticle_getIndexInfo";
    }

    @Override
    public void onSuccess(CollegeHomeListFragment fragment, HomeEntity response) {
        if (response == null) {
            fragment.defaultErrorHandle(-92, "暂无数据");
            fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
        } else {
            fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
            fragment.updateUI(response);
        }
    }


    @Override
    public void onError(CollegeHomeListFragment fragment, int errorCode, String msg) {
        if (errorCode == 3056) {
            // 隐藏右上角按钮
            fragment.hidRightView();
            fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_EMPTY);
        } else {
            fragment.defaultErrorHandle(errorCode, msg);
            fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
        }
    }

}
