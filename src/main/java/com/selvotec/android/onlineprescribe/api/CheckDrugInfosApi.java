/*
 * Checks a drug list with the server before the prescribing screen moves on, then picks the next
 * step from the type given at construction. The type is kept locally and never sent, so the same
 * check serves both saving a common prescription and moving on to signing. Both callbacks act only
 * while the fragment's activity is alive.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.entity.CheckDrugInfosEntity;
import com.selvotec.android.onlineprescribe.fragment.PrescribeOpenMedicineFragment;

public class CheckDrugInfosApi extends AbsAPIRequestNew<PrescribeOpenMedicineFragment, CheckDrugInfosEntity> {

    /**
     * Set once in the constructor; it has an effect only when it equals PARAMS_TYPE_SAVE or
     * PARAMS_TYPE_CREATE.
     */
    private int mType; // 查看是保存还是提交

    public static final int PARAMS_TYPE_SAVE = 0;
    public static final int PARAMS_TYPE_CREATE = 1;

    public CheckDrugInfosApi(PrescribeOpenMedicineFragment callback, String drugInfos, int type) {
        super(callback);
        putParams("drugInfos", drugInfos);
        mType = type;
    }

    @Override
    public Class<CheckDrugInfosEntity> getClazz() {
        return CheckDrugInfosEntity.class;
    }

    @Override
    public String getApi() {
        return "recipedetail_checkDrugInfos";
    }

    @Override
    public void onSuccess(PrescribeOpenMedicineFragment prescribeOpenMedicineActivity, CheckDrugInfosEntity checkDrugInfosEntity) {
        if (prescribeOpenMedicineActivity != null && prescribeOpenMedicineActivity.getActivity() != null && !prescribeOpenMedicineActivity
                .getActivity().isFinishing()) {
            // Type 0 leads to saveComRecipe and type 1 to goToSignatureActivity. Any other value,
            // such as 2, passes the check without a next step.
            switch (mType) {
                case PARAMS_TYPE_SAVE:
                    prescribeOpenMedicineActivity.saveComRecipe();
                    break;
                case PARAMS_TYPE_CREATE:
                    prescribeOpenMedicineActivity.goToSignatureActivity();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onError(PrescribeOpenMedicineFragment prescribeOpenMedicineActivity, int errorNo, String error) {
        if (prescribeOpenMedicineActivity != null && prescribeOpenMedicineActivity.getActivity() != null && !prescribeOpenMedicineActivity
                .getActivity().isFinishing()) {
            prescribeOpenMedicineActivity.reSetClick();
            ToastUtil.longShow(error);
        }
    }
}
