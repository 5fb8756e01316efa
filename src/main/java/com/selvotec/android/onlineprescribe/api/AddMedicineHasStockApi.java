/*
 * Asks whether a drug, given by catalogue id, has stock, and parses the answer as
 * AddMedicineHasStockEntity. Only the drug id is sent, with no user or space id. Success and error
 * go straight to the AbsAPICallback supplied by the caller.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.onlineprescribe.entity.AddMedicineHasStockEntity;

public class AddMedicineHasStockApi extends AbsAPIRequestUltra<AbsAPICallback, AddMedicineHasStockEntity> {

    public AddMedicineHasStockApi(AbsAPICallback absAPICallback, String drugId) {
        super(absAPICallback);
        putParams("drugCatalogueId", drugId);
    }

    @Override
    public Class<AddMedicineHasStockEntity> getClazz() {
        return AddMedicineHasStockEntity.class;
    }

    @Override
    public String getApi() {
        return "recipedetail_hasStock";
    }

    /**
     * The entity is passed on unchanged, and reading the stock answer is left to the callback.
     */
    @Override
    public void onSuccess(AbsAPICallback absAPICallback, AddMedicineHasStockEntity addMedicineIsValidDrugEntity) {
        absAPICallback.onSuccess(addMedicineIsValidDrugEntity);
    }

    @Override
    public void onError(AbsAPICallback absAPICallback, int errorNo, String error) {
        absAPICallback.onError(errorNo, error);
    }
}
