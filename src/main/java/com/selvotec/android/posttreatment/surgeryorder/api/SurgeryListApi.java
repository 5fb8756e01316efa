/*
 * Loads one page of the surgery notice list through doctoroperation_getorderlist4expert, sending
 * the user's space ID and the caller's pageId. The parsed SurgeryListEntity goes straight to
 * SurgeryListFragment.loadDataSuccess. Any error calls loadDataFail with no toast, and the error
 * code and message are discarded, so the fragment decides how to show the failure.
 */
package com.selvotec.android.posttreatment.surgeryorder.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.surgeryorder.entity.SurgeryListEntity;
import com.selvotec.android.posttreatment.surgeryorder.fragment.SurgeryListFragment;

/**
 * 手术通知单列表接口<br>
 * APIName : doctoroperation_getorderlist4expert
 */
public class SurgeryListApi extends AbsAPIRequestNew<SurgeryListFragment, SurgeryListEntity> {

    private static final String SPACE_ID = "spaceId";
    private static final String PAGE_ID = "pageId";

    /**
     * pageId is passed through as given, so the fragment chooses which page to request.
     */
    public SurgeryListApi(SurgeryListFragment fragment, String pageId) {
        super(fragment);
        putParams(SPACE_ID, String.valueOf(User.getInstance().getSpaceId()));
        putParams(PAGE_ID, pageId);
    }

    @Override
    public Class<SurgeryListEntity> getClazz() {
        return SurgeryListEntity.class;
    }

    @Override
    public String getApi() {
        return "doctoroperation_getorderlist4expert";
    }

    @Override
    public void onSuccess(SurgeryListFragment surgeryListFragment, SurgeryListEntity surgeryListEntity) {
        surgeryListFragment.loadDataSuccess(surgeryListEntity);
    }

    @Override
    public void onError(SurgeryListFragment surgeryListFragment, int errorCode, String msg) {
        surgeryListFragment.loadDataFail();
    }
}
