/*
 * Sends an outpatient consultation price change for the current user's space and reports the
 * result to a BusinessSetInfoFragment. The constructor fills in the new price, the previous price
 * and the space id. getClazz names PriceChangeEntity as the reply type. onSuccess and onError then
 * call the fragment's succCallBack or failCallBack.
 */
package com.selvotec.android.biz.vipConsultation.business.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.vipConsultation.business.BusinessSetInfoFragment;
import com.selvotec.android.biz.vipConsultation.business.entity.PriceChangeEntity;
import com.selvotec.android.doctor.entity.User;

public class PriceChangeApi extends AbsAPIRequestNew<BusinessSetInfoFragment,PriceChangeEntity>{


    public PriceChangeApi(BusinessSetInfoFragment ref,String price,String prePrice) {
        super(ref);
        putParams("price",price);
        putParams("prePrice",prePrice);
        // The space id is read from the User singleton when the request is built and is turned
        // into a string by concatenation.
        putParams("spaceId",""+ User.getInstance().getSpaceId());
    }
    @Override
    public Class<PriceChangeEntity> getClazz() {
        return PriceChangeEntity.class;
    }

    @Override
    public String getApi() {
        return "consultation_outPatientChangePrice";
    }

    @Override
    public void onSuccess(BusinessSetInfoFragment context, PriceChangeEntity entiy) {
        // A zero isSuccess means the server did not change the price.
        if (entiy.content != null && entiy.content.isSuccess == 0) {
            context.failCallBack("修改失败");
        } else {
            context.succCallBack();
        }
    }

    @Override
    public void onError(BusinessSetInfoFragment ref, int errorCode, String msg) {
        ref.failCallBack(msg);
    }


}
