/*
 * Fetches the second-level check items under one first-level item id and passes them to a
 * ChooseCheckItemFragment. A null or empty content list sets the empty status, and a non-empty
 * list goes to setList. An error shows a long toast and then the error status. Each outcome is
 * skipped when the fragment has no activity.
 */
package com.selvotec.android.internethospital.checklist.request;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.internethospital.checklist.ChooseCheckItemFragment;
import com.selvotec.android.internethospital.checklist.entity.CheckItemEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class GetCheckItemListRequest extends AbsAPIRequestNew<ChooseCheckItemFragment, CheckItemEntity> {

    public GetCheckItemListRequest(ChooseCheckItemFragment chooseCheckItemFragment, String firstItemId) {
        super(chooseCheckItemFragment);
        // The id is sent exactly as given; nothing here checks it for null or empty.
        putParams("parentItemId",firstItemId);
    }

    @Override
    public Class<CheckItemEntity> getClazz() {
        return CheckItemEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorchecksheet_getLevelTwoCheckItems";
    }

    @Override
    public void onSuccess(ChooseCheckItemFragment chooseCheckItemFragment, CheckItemEntity checkItemEntity) {
        if (chooseCheckItemFragment.getActivity() != null) {
            // Null content and zero-size content are handled the same way, so setList never
            // receives an empty list from this request.
            if (checkItemEntity.content == null || checkItemEntity.content.size() == 0) {
                chooseCheckItemFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_EMPTY);
            } else {
                chooseCheckItemFragment.setList(checkItemEntity.content);
            }
        }
    }

    @Override
    public void onError(ChooseCheckItemFragment chooseCheckItemFragment, int errorCode, String msg) {
        if (chooseCheckItemFragment.getActivity() != null) {
            ToastUtil.longShow(msg);
            chooseCheckItemFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
        }
    }
}
