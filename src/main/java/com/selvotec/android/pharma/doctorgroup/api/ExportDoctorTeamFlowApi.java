/*
 * Fetches one page of posts for a team reception, ten per page, starting after lastPostId, and
 * forwards the result or the error to the flow fragment. Both callbacks drop the reply when the
 * fragment is null, has no activity, or its activity is finishing. A late reply therefore never
 * reaches a closing screen.
 */
package com.selvotec.android.pharma.doctorgroup.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.pharma.doctorgroup.entity.ExportDoctorTeamFlowEntity;
import com.selvotec.android.pharma.doctorgroup.fragment.ExpertDoctorTeamListFlowFragment;

public class ExportDoctorTeamFlowApi extends AbsAPIRequestNew<ExpertDoctorTeamListFlowFragment, ExportDoctorTeamFlowEntity> {
    public ExportDoctorTeamFlowApi(ExpertDoctorTeamListFlowFragment mFragment, String teamReceptionId, String lastPostId) {
        super(mFragment);
        putParams("teamReceptionId", teamReceptionId);
        // The page size is fixed at ten for every call, and callers cannot change it.
        putParams("pageSize", "10");
        putParams("lastPostId", lastPostId);
    }

    @Override
    public Class<ExportDoctorTeamFlowEntity> getClazz() {
        return ExportDoctorTeamFlowEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorteamreception_getreceptiondetail";
    }

    @Override
    public void onSuccess(ExpertDoctorTeamListFlowFragment expertDoctorTeamListFlowFragment, ExportDoctorTeamFlowEntity exportDoctorTeamFlowEntity) {
        if (expertDoctorTeamListFlowFragment != null && expertDoctorTeamListFlowFragment.getActivity() != null && !expertDoctorTeamListFlowFragment.getActivity().isFinishing()) {
            // The whole entity is forwarded, so paging and error handling belong to the fragment.
            expertDoctorTeamListFlowFragment.onSuccess(exportDoctorTeamFlowEntity);
        }
    }

    @Override
    public void onError(ExpertDoctorTeamListFlowFragment expertDoctorTeamListFlowFragment, int errorCode, String msg) {
        if (expertDoctorTeamListFlowFragment != null && expertDoctorTeamListFlowFragment.getActivity() != null && !expertDoctorTeamListFlowFragment.getActivity().isFinishing()) {
            // Transport errors are passed on with their code, so the fragment decides what to
            // show.
            expertDoctorTeamListFlowFragment.onError(errorCode, msg);
        }
    }
}
