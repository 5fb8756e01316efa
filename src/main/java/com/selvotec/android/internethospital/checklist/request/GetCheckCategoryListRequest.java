/*
 * Fetches the top-level check or examination categories for the current user and feeds them to a
 * ChooseCheckClassFragment. The constructor derives the type from pageType and reads the user id
 * from the User singleton. A reply either shows the list or an empty state, and an error toasts
 * the message and shows an error state, but only while the fragment still has an activity.
 */
package com.selvotec.android.internethospital.checklist.request;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.internethospital.checklist.ChooseCheckClassFragment;
import com.selvotec.android.internethospital.checklist.entity.CheckCategoryEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class GetCheckCategoryListRequest extends AbsAPIRequestNew<ChooseCheckClassFragment, CheckCategoryEntity> {

    private String pageType;

    public GetCheckCategoryListRequest(ChooseCheckClassFragment chooseCheckClassFragment, String pageType) {
        super(chooseCheckClassFragment);
        this.pageType = pageType;
        // Only the exact string "0" maps to CHECK; any other value, including null, sends EXAMINE,
        // so pageType "1" gives type EXAMINE.
        putParams("type","0".equals(pageType)?"CHECK":"EXAMINE");
        // Prefixing an empty string turns the id into a String parameter.
        putParams("userId",""+ User.getInstance().getUserId());
    }

    @Override
    public Class<CheckCategoryEntity> getClazz() {
        return CheckCategoryEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorchecksheet_getLevelOneCheckItems";
    }

    @Override
    public void onSuccess(ChooseCheckClassFragment chooseCheckClassFragment, CheckCategoryEntity checkCategoryEntity) {
        // A null activity means the fragment is no longer attached, so the reply is dropped
        // instead of touching its views.
        if (chooseCheckClassFragment.getActivity() != null) {
            if (checkCategoryEntity.content == null || checkCategoryEntity.content.size() == 0) {
                chooseCheckClassFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_EMPTY);
            } else {
                chooseCheckClassFragment.setList(checkCategoryEntity.content);
            }

        }
    }

    @Override
    public void onError(ChooseCheckClassFragment chooseCheckClassFragment, int errorCode, String msg) {
        if (chooseCheckClassFragment.getActivity() != null) {
            ToastUtil.longShow(msg);
            chooseCheckClassFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
        }
    }
}
