/*
 * Loads a user's followed-college list for a faculty, one page at a time, through
 * doctorcollege_getFollowCollegeList. The refresh type given at construction is remembered. On
 * success it selects which of MyCollegeFragment's three update methods receive the same reply, and
 * afterwards the fragment is marked successful whatever the type. Errors run default handling and
 * then set the error status.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.prehospital.brandcollege.entity.MyFocusCollegeListEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.MyCollegeFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class MyFocusCollegeListRequest extends AbsAPIRequestNew<MyCollegeFragment, MyFocusCollegeListEntity> {


    /**
     * Read only in onSuccess; the type is never sent to the server.
     */
    private int refreshDateStatus = 0;

    /**
     * @param type                  刷新类型 0 代表所有，1代表我的，2代表其他，3代表科室，4代表我的和其他
     */

    public MyFocusCollegeListRequest(MyCollegeFragment fragment, String userid, int facultyId, int nowPage, int pageSize, int type) {
        super(fragment);
        this.refreshDateStatus = type;
        putParams("userId", userid);
        putParams("facultyId",facultyId + "");
        // Numbers are sent as decimal strings; for example, nowPage 1 and pageSize 20 become "1"
        // and "20".
        putParams("nowPage",nowPage + "");
        putParams("pageSize",pageSize + "");
    }



    @Override
    public Class<MyFocusCollegeListEntity> getClazz() {
        return MyFocusCollegeListEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_getFollowCollegeList";
    }

    @Override
    public void onSuccess( MyCollegeFragment fragment, MyFocusCollegeListEntity jsonObject) {
        // Example: type 4 calls updateMyCollegeUI and then updateOtherCollegeUI, and skips
        // updateOfficeUI. A type outside 0 to 4 updates no section, yet the status below still
        // becomes success.
        if(refreshDateStatus == 0){
            fragment.updateMyCollegeUI(jsonObject);
            fragment.updateOfficeUI(jsonObject);
            fragment.updateOtherCollegeUI(jsonObject);
        }else if(refreshDateStatus == 1){
            fragment.updateMyCollegeUI(jsonObject);
        }else if(refreshDateStatus == 2){
            fragment.updateOtherCollegeUI(jsonObject);
        }else if(refreshDateStatus == 3){
            fragment.updateOfficeUI(jsonObject);
        }else if(refreshDateStatus == 4){
            fragment.updateMyCollegeUI(jsonObject);
            fragment.updateOtherCollegeUI(jsonObject);
        }
        fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    public void onError( MyCollegeFragment fragment, int errorCode, String errorMessage) {
        fragment.defaultErrorHandle(errorCode, errorMessage);
        fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
    }
}
