/*
 * Fetches one page of team home data from the doctorteam_homePage API and hands the parsed content
 * and page info to a listener. The request carries page, dataType and replyStatus, is parsed as
 * DoctorTeamHomeEntity, and its callback chooses onResponse or onError by error code.
 */
package com.selvotec.android.prehospital.drgroupnew.cooperation;

import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.drgroupnew.cooperation.entity.DoctorTeamHomeEntity;

public class GetExportTeamInfoUtil {
    /**
     * page is sent as its decimal string, so 2 becomes "2"; dataType and replyStatus are sent as
     * given.
     */
    public static void getExportTeamInfo(final GetExportTeamInfoResponse listener, int page, String dataType, String replyStatus) {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorteam_homePage");
        builder.put("page", page + "");
        builder.put("dataType", dataType);
        builder.put("replyStatus", replyStatus);
        builder.clazz(DoctorTeamHomeEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId, BaseRequest request, ResponseEntity response) {

                // With a null response neither listener method runs, so the caller receives no
                // signal for that request.
                if (response != null) {
                    // Error codes 0 and 3301 both reach onResponse; any other code calls onError
                    // first and then shows response.msg in a long toast.
                    if (response.errorCode == 0 || response.errorCode == 3301) {
                        listener.onResponse(((DoctorTeamHomeEntity) response).content, ((DoctorTeamHomeEntity) response).pageInfo);
                    } else {
                        listener.onError();
                        ToastUtil.longShow(response.msg);
                    }

                }
            }
        });
        builder.request();
    }

    public interface GetExportTeamInfoResponse {
        void onResponse(DoctorTeamHomeEntity.Content response, DoctorTeamHomeEntity.PageInfo pageInfo);

        void onError();
    }
}
