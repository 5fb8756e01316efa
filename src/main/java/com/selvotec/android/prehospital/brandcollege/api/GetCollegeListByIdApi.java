/*
 * Fetches the colleges the user can choose from, with no request parameters. Null content becomes
 * the error status, and an empty list becomes the empty status. A non-empty list is passed to
 * initDate, and this branch sets no status itself, so the fragment must set its own status after
 * loading. Errors go to the fragment's default handler.
 */
package com.selvotec.android.prehospital.brandcollege.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.prehospital.brandcollege.entity.SelecteCollegeListResponseEntity;
import com.selvotec.android.prehospital.brandcollege.home.SelecteCollegeListFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

/**
 * Description ： 获取当前用户所有的学院列表网络请求类
 */
public class GetCollegeListByIdApi extends AbsAPIRequestNew<SelecteCollegeListFragment,SelecteCollegeListResponseEntity> {
    public GetCollegeListByIdApi(SelecteCollegeListFragment reference) {
        super(reference);
    }

    @Override
    public Class<SelecteCollegeListResponseEntity> getClazz() {
        return SelecteCollegeListResponseEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_chooseCollege";
    }

    @Override
    public void onSuccess(SelecteCollegeListFragment fragment, SelecteCollegeListResponseEntity responseData) {
        // A null list is an error, while an empty list is shown as empty; the two cases are kept
        // apart.
        if (responseData.content == null) {
            fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
        } else {
            if(responseData.content != null && responseData.content.size() > 0){
                // No success status is set on this branch.
                fragment.initDate(responseData);
            }else{
                fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_EMPTY);
            }
        }
    }

    @Override
    public void onError(SelecteCollegeListFragment fragment, int errorCode, String msg) {
        fragment.defaultErrorHandle(errorCode,msg);
    }
}
