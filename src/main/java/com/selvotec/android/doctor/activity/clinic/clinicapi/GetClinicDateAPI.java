/*
 * Requests one page of clinic notices for a ClinicListFragment from an endpoint named by the
 * caller, and parses the reply as a ClinicEntity. The page index and a fixed page size of 20 are
 * added as parameters at construction, and the results go back to the fragment.
 */
package com.selvotec.android.doctor.activity.clinic.clinicapi;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.activity.clinic.clinicentity.ClinicEntity;
import com.selvotec.android.doctor.activity.clinic.fragment.ClinicListFragment;

public class GetClinicDateAPI extends AbsAPIRequestNew<ClinicListFragment, ClinicEntity> {
    private final String PAGE_INDEX_PARAM = "pageId";
    private final String PAGE_PARAM = "pageSize";
    //一页显示20个条目
    private final String PAGE_SIZE = "20";
    private final String mAPI;

    public GetClinicDateAPI(String api, ClinicListFragment afragment, String index) {
        super(afragment);
        mAPI = api;
        //第几页
        putParams(PAGE_INDEX_PARAM, index);
        //默认一页为20个条目
        putParams(PAGE_PARAM, PAGE_SIZE);
    }

    @Override
    public Class<ClinicEntity> getClazz() {
        return ClinicEntity.class;
    }

    @Override
    public String getApi() {
        return mAPI;
    }

    /**
     * The result is dropped if the fragment's activity is gone or finishing; onError forwards
     * without that check.
     */
    @Override
    public void onSuccess(ClinicListFragment clinicListFragment, ClinicEntity clinicEntity) {
        if (clinicListFragment.getActivity() != null
                && !clinicListFragment.getActivity().isFinishing()) {
            clinicListFragment.refreshFragment(clinicEntity);
        }
    }

    @Override
    public void onError(ClinicListFragment clinicListFragment, int errorCode, String msg) {
        clinicListFragment.refreshErrorState(errorCode, msg);
    }


}
