/*
 * Loads the detail of one commonly used check or examination sheet by its id for an
 * InspectionSheetDetailFragment. On success it marks the fragment successful and passes the entity
 * to updateUI. On failure it lets the fragment's defaultErrorHandle process the code and message,
 * then marks the fragment as errored. Neither callback checks getActivity first.
 */
package com.selvotec.android.internethospital.checklist.request;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.internethospital.checklist.InspectionSheetDetailFragment;
import com.selvotec.android.internethospital.checklist.entity.InspectionSheetDetailEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

// 常用检查检验单详情
public class InspectionSheetDetailRequest extends AbsAPIRequestNew<InspectionSheetDetailFragment, InspectionSheetDetailEntity>{

    public InspectionSheetDetailRequest(InspectionSheetDetailFragment inspectionSheetDetailFragment, String checkSheetId) {
        super(inspectionSheetDetailFragment);
        putParams("checkSheetId",checkSheetId);
    }

    @Override
    public Class<InspectionSheetDetailEntity> getClazz() {
        return InspectionSheetDetailEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorchecksheet_getCheckSheetDetail";
    }

    @Override
    public void onSuccess(InspectionSheetDetailFragment mInspectionSheetDetailFragment, InspectionSheetDetailEntity mInspectionSheetDetailEntity) {
        mInspectionSheetDetailFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
        mInspectionSheetDetailFragment.updateUI(mInspectionSheetDetailEntity);
    }

    @Override
    public void onError(InspectionSheetDetailFragment mInspectionSheetDetailFragment, int errorCode, String msg) {
        // The fragment's default handling sees the raw code and message before the status switches
        // to error.
        mInspectionSheetDetailFragment.defaultErrorHandle(errorCode, msg);
        mInspectionSheetDetailFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
    }
}
