/*
 * Posts a reply to a team reception with its content, attachment ids and duration, and reports the
 * outcome to the footer fragment. The second constructor adds isAt and atSpaceIds to the same
 * parameters. Both callbacks pass the stored post type back and skip the fragment when it is null,
 * detached, or its activity is finishing.
 */
package com.selvotec.android.pharma.doctorgroup.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.consultationonline.entity.SendPostEntity;
import com.selvotec.android.pharma.doctorgroup.fragment.ExportDoctorTeamFootFragment;

public class ExportDoctorTeamSendPostApi extends AbsAPIRequestNew<ExportDoctorTeamFootFragment, SendPostEntity>{
    /**
     * A copy of the type parameter, returned with both success and failure so the fragment gets
     * back the same type it sent.
     */
    private String type;
    public ExportDoctorTeamSendPostApi(ExportDoctorTeamFootFragment mFragment, String teamReceptionId,String type,String content,String attachmentIds,String duration) {
        super(mFragment);
        putParams("teamReceptionId", teamReceptionId);
        putParams("type", type);
        putParams("content", content);
        putParams("attachmentIds", attachmentIds);
        putParams("duration", duration);
        this.type = type;
    }

    /**
     * It has the same parameters as the first constructor plus the two mention fields. It does not
     * call the first constructor, so a new common parameter must be added in both places.
     */
    public ExportDoctorTeamSendPostApi(ExportDoctorTeamFootFragment mFragment, String teamReceptionId,String type,String content,String attachmentIds,String duration,String isAt,String atSpaceIds) {
        super(mFragment);
        putParams("teamReceptionId", teamReceptionId);
        putParams("type", type);
        putParams("content", content);
        putParams("attachmentIds", attachmentIds);
        putParams("duration", duration);
        putParams("isAt", isAt);
        putParams("atSpaceIds", atSpaceIds);
        this.type = type;
    }

    @Override
    public Class<SendPostEntity> getClazz() {
        return SendPostEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorteamreception_replyteamreceptionpost";
    }

    @Override
    public void onSuccess(ExportDoctorTeamFootFragment fragment, SendPostEntity entity) {
        if(fragment!=null&&fragment.getActivity()!=null&&!fragment.getActivity().isFinishing()){
            // The reply entity is handed on as is, together with the type.
            fragment.sendPostSuccess(entity,type);
        }
    }

    @Override
    public void onError(ExportDoctorTeamFootFragment fragment, int errorCode, String msg) {
        if(fragment!=null&&fragment.getActivity()!=null&&!fragment.getActivity().isFinishing()){
            fragment.sendPostFail(errorCode, msg, type);
        }
    }
}
