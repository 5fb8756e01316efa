/*
 * One API call that fetches the questionnaire patient list for `FillingQuestionnaireFragment`. The
 * fragment fills the parameters through `setParams` and queues the request. The reply is parsed as
 * `FillingQuestionnaireEntity` and routed back to the fragment. A null body sets the empty state,
 * a parsed one goes to `initDate` followed by the success state, and an error goes to
 * `requestError` with the server's code and message.
 */
package com.selvotec.android.prehospital.questionnaire;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class FillingQuestionnaireRequest extends AbsAPIRequestNew<FillingQuestionnaireFragment, FillingQuestionnaireEntity>
{

    public FillingQuestionnaireRequest(FillingQuestionnaireFragment reference)
    {
        super(reference);
    }

    /**
     * Public wrapper around putParams so the fragment can add each query parameter by name.
     */
    public void setParams(String key, String value){
        putParams(key, value);
    }

    @Override
    public Class<FillingQuestionnaireEntity> getClazz()
    {
        return FillingQuestionnaireEntity.class;
    }

    @Override
    public String getApi()
    {
        return "scale_getpatientlist4scaleForReceipt";
    }

    @Override
    public void onSuccess(FillingQuestionnaireFragment fillingQuestionnaireFragment, FillingQuestionnaireEntity fillingQuestionnaireEntity)
    {
        // A reply without a body sets only the empty state; the list and conditions are left
        // unchanged.
        if (fillingQuestionnaireEntity == null)
        {
            fillingQuestionnaireFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_EMPTY);
        }else{
            //初始化界面上的数据
            fillingQuestionnaireFragment.initDate(fillingQuestionnaireEntity);
            fillingQuestionnaireFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
        }
    }

    @Override
    public void onError(FillingQuestionnaireFragment fillingQuestionnaireFragment, int errorCode, String msg)
    {
        fillingQuestionnaireFragment.requestError(errorCode,msg);
    }
}
