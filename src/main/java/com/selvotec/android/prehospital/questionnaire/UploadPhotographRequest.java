/*
 * Carries one server call for the upload screen, named by the method string passed in, with string
 * parameters, and parses the reply as UploadEntit. Replies go back to the fragment together with
 * the method name, so it can tell the title check from the save.
 */
package com.selvotec.android.prehospital.questionnaire;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class UploadPhotographRequest extends AbsAPIRequestNew<UploadPhotographFragment, UploadEntit> {
    private String api_method = "";

    public UploadPhotographRequest(UploadPhotographFragment reference, String api_method) {
        super(reference);
        this.api_method = api_method;
    }

    public void setParams(String key, String val) {
        putParams(key, val);
    }

    @Override
    public Class<UploadEntit> getClazz() {
        return UploadEntit.class;
    }

    @Override
    public String getApi() {
        return api_method;
    }

    @Override
    public void onSuccess(UploadPhotographFragment uploadPhotographFragment, UploadEntit uploadEntit) {
        // requestSuccess runs before the status is set to success.
        uploadPhotographFragment.requestSuccess(api_method, uploadEntit.content);
        uploadPhotographFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    public void onError(UploadPhotographFragment uploadPhotographFragment, int errorCode, String msg) {
        uploadPhotographFragment.requestError(api_method, errorCode, msg);
    }
}
