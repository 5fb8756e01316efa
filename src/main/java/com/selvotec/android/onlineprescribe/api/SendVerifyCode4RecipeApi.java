/*
 * Sends a verification code for prescription settings. The type picks the endpoint, and the result
 * goes back to whichever of two fragment types started the request. On success, the settings
 * fragment gets succCallBack4Send, while the signature fragment starts its countdown and shows a
 * toast only when the user pressed resend. On error, the settings fragment gets its failure
 * callback, the signature fragment may reset its countdown, and the message is always shown as a
 * toast.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.activity.SettingOnlineCertificateFragment;
import com.selvotec.android.onlineprescribe.activity.SignatureFragment;
import com.selvotec.android.onlineprescribe.entity.SendVerifyCode4RecipeEntity;

/**
 * desc   :处方设置时候的签署时的验证码发送，或者设置时候的手机号验证码，type为2
 */

public class SendVerifyCode4RecipeApi extends AbsAPIRequestNew<AbsBaseFragment, SendVerifyCode4RecipeEntity> {
    /**
     * Only "2" changes the endpoint; any other value, including null, selects
     * recipe_sendVerifyCode4Recipe.
     */
    String type;
    /**
     * The value "2" compared in getApi equals DOCTOR_CODE; VERIFY_CODE, "1", falls into the
     * default branch.
     */
    public static final String VERIFY_CODE="1";
    public static final String DOCTOR_CODE="2";


    public SendVerifyCode4RecipeApi(AbsBaseFragment mFragment, String type) {
        super(mFragment);
        this.type = type;
    }

    @Override
    public Class<SendVerifyCode4RecipeEntity> getClazz() {
        return SendVerifyCode4RecipeEntity.class;
    }

    @Override
    public String getApi() {
        // Calling equals on the literal keeps this null-safe: a null type gives the default
        // endpoint and no exception.
        return "2".equals(type) ? "recipe_sendCode4Recipe" : "recipe_sendVerifyCode4Recipe";
    }

    @Override
    public void onSuccess(AbsBaseFragment mFragment, SendVerifyCode4RecipeEntity sendVerifyCode4RecipeEntity) {
        // Fragments of any other type get no success callback at all.
        if (mFragment instanceof SettingOnlineCertificateFragment) {
            ((SettingOnlineCertificateFragment) mFragment).succCallBack4Send();
        } else if (mFragment instanceof SignatureFragment) {
            ((SignatureFragment) mFragment).startCountDown();
            // The success toast appears only after the user chose to resend; the first automatic
            // send shows nothing.
            if(((SignatureFragment) mFragment).isClickRestartSendCode){
                ToastUtil.longShowCommon("发送成功");
            }
        }
    }


    @Override
    public void onError(AbsBaseFragment mFragment, int errorNo, String message) {
        if (mFragment instanceof SettingOnlineCertificateFragment) {
            ((SettingOnlineCertificateFragment) mFragment).failCallBack4Send(errorNo, message);
        }
        if (mFragment instanceof SignatureFragment) {
            // Only error number 65296 calls errorCountDown; for any other error the signature
            // fragment gets nothing but the toast below.
            if(errorNo== 65296) {
                ((SignatureFragment) mFragment).errorCountDown();
            }
        }
        // Runs for every fragment type, so the settings fragment shows this toast in addition to
        // its failure callback.
        ToastUtil.longShowCommon(message);

    }
}
