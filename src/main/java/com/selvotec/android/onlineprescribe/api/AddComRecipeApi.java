/*
 * Saves the current drug list as a common prescription under a title for the logged-in user's
 * space, and reports back to PrescribeOpenMedicineFragment. On either result the fragment's
 * loading dialog is hidden. On success the fragment is notified only while its activity is still
 * alive, and on error the message is shown as a long toast.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.entity.IsSuccessEntity;
import com.selvotec.android.onlineprescribe.fragment.PrescribeOpenMedicineFragment;

/**
 * 1. 描述：保存到常用处方
 */
public class AddComRecipeApi extends AbsAPIRequestNew<PrescribeOpenMedicineFragment, IsSuccessEntity> {

    /**
     * drugInfos is sent exactly as given. The space id becomes a string by appending "", so a
     * space id of 12 is sent as "12".
     */
    public AddComRecipeApi(PrescribeOpenMedicineFragment callback, String title, String drugInfos) {
        super(callback);
        putParams("spaceId", User.getInstance().getSpaceId() + "");
        putParams("commonPresTitle", title);
        putParams("commonDrugList", drugInfos);
    }

    @Override
    public Class<IsSuccessEntity> getClazz() {
        return IsSuccessEntity.class;
    }

    @Override
    public String getApi() {
        return "recipedetail_addComRecipe";
    }

    @Override
    public void onSuccess(PrescribeOpenMedicineFragment prescribeOpenMedicineActivity, IsSuccessEntity isSuccessEntity) {
        prescribeOpenMedicineActivity.hiddenLoadingDialog();
        if (prescribeOpenMedicineActivity != null && prescribeOpenMedicineActivity.getActivity() != null && !prescribeOpenMedicineActivity
                .getActivity().isFinishing()) {
            prescribeOpenMedicineActivity.onSuccessAddComRecipe();
        }
    }

    @Override
    public void onError(PrescribeOpenMedicineFragment prescribeOpenMedicineActivity, int errorNo, String error) {
        ToastUtil.longShow(error);
        prescribeOpenMedicineActivity.hiddenLoadingDialog();
    }
}
