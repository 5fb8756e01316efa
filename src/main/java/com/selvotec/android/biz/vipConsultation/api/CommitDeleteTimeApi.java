package com.selvotec.android.biz.vipConsultation.api;

import com.google.gson.Gson;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.vipConsultation.entity.DeleteTimeSuccessEntity;
import com.selvotec.android.biz.vipConsultation.entity.DoctorLocationAndTimeInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Deletes meeting times through "consultation_deleteMeetingTime". A subclass of the nested request
 * supplies the time entries, a type, an action and a date id. getParams keeps only the time string
 * of each entry, turns those strings into a JSON array with Gson, and sends it with the other
 * three values under the public key constants. The response is typed as DeleteTimeSuccessEntity
 * and has empty callbacks for callers to override.
 */
public class CommitDeleteTimeApi extends BaseAPI {
    public static final String TIME_LIST = "timeList";
    public static final String TYPE = "type";
    public static final String ACTION = "action";
    public static final String DATE_ID = "dateId";

    public CommitDeleteTimeApi(AbsAPIRequest req, AbsAPIResponse resp) {
        super(req, resp);
    }

    public static abstract class CommitDeleteTimeApiRequset extends AbsAPIRequest {
        @Override
        public String getApi() {
            return "consultation_deleteMeetingTime";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            ArrayList<String> sendTimeList = new ArrayList<>();
            // setDeleteTimeList is called on every loop check and for every element, so an
            // override must return the same list on each call. Building a new list per call
            // repeats that work on every pass.
            for (int i = 0; i < setDeleteTimeList().size(); i++) {
                DoctorLocationAndTimeInfoEntity.OrderTimeInfo orderTimeInfo = setDeleteTimeList().get(i);
                String timeStr = orderTimeInfo.time;
                sendTimeList.add(timeStr);
            }
            Gson gson = new Gson();
            // For entries whose times are "t1" and "t2", this gives ["t1","t2"]. An empty list
            // gives [], and a null time becomes a JSON null inside the array.
            String timeList = gson.toJson(sendTimeList);
            params.put(TIME_LIST, timeList);
            params.put(TYPE, getDeleteType());
            params.put(ACTION, getAction());
            params.put(DATE_ID, getDateId());
            return params;
        }

        public abstract ArrayList<DoctorLocationAndTimeInfoEntity.OrderTimeInfo> setDeleteTimeList();

        public abstract String getDeleteType();

        public abstract String getAction();

        public abstract String getDateId();
    }

    public static abstract class CommitDeleteTimeApiRespone extends AbsAPIResponse<DeleteTimeSuccessEntity> {
        @Override
        public void onSuccess(DeleteTimeSuccessEntity entity) {

        }

        @Override
        public void onError(int errorCode, String errMsg) {

        }

        @Override
        public Class<DeleteTimeSuccessEntity> getClazz() {
            return DeleteTimeSuccessEntity.class;
        }
    }


}
