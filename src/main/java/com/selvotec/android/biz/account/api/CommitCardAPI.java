/*
 * Sends the current user's id plus the six payout fields held in a CommitDataDto to the
 * doctoruser_savewithdrawinfo endpoint, and parses the reply into CommitCardEntity. The base
 * request class calls onSuccess or onError, and both forward unchanged to the supplied
 * HttpListener, which must be non-null.
 */
package com.selvotec.android.biz.account.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.yizhen.api.HttpListener;
import com.selvotec.android.biz.account.CardInformationFragment;
import com.selvotec.android.biz.account.entity.CommitCardEntity;
import com.selvotec.android.biz.account.entity.CommitDataDto;
import com.selvotec.android.doctor.entity.User;

public class CommitCardAPI extends AbsAPIRequestNew<CardInformationFragment, CommitCardEntity> {
    private HttpListener listener;

    public CommitCardAPI(CardInformationFragment reference, CommitDataDto commitDataDto, HttpListener listener) {
        super(reference);
        // Each field is read from the DTO at construction, so the DTO must be filled, for example
        // through CommitDataDto.init, before this request is built; a null DTO throws here.
        putParams("spaceId", "" + User.getInstance().getUserId());
        putParams("identityCardNo", commitDataDto.getIdentityCardNo());
        putParams("cardType", commitDataDto.getCardType());
        putParams("bankName", commitDataDto.getBankName());
        putParams("bankAccountNo", commitDataDto.getBankAccountNo());
        putParams("bankUserName", commitDataDto.getBankUserName());
        putParams("bankMark", commitDataDto.getBankMark());
        this.listener = listener;
    }

    @Override
    public void onSuccess(CardInformationFragment fragment, CommitCardEntity responseData) {
        listener.onSuccess(responseData);
    }

    @Override
    public void onError(CardInformationFragment fragment, int errorCode, String msg) {
        listener.onFail(errorCode, msg);
    }

    @Override
    public String getApi() {
        return "doctoruser_savewithdrawinfo";
    }

    @Override
    public Class<CommitCardEntity> getClazz() {
        return CommitCardEntity.class;
    }

}
