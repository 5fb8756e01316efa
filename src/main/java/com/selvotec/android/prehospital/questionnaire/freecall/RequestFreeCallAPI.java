/*
 * Builds the request that asks the server to place a call between a doctor number and a patient
 * number. Parameters are computed inside getParams, so each call of it takes a fresh millisecond
 * timestamp together with a matching encode value. Both values come from that same invocation,
 * which keeps the hash consistent with the timestamp sent.
 */
package com.selvotec.android.prehospital.questionnaire.freecall;

import android.text.TextUtils;

import com.android.comm.utils.Md5;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.Map;

public class RequestFreeCallAPI extends BaseAPI {
    public RequestFreeCallAPI(AbsAPIRequest request, AbsAPIResponse response) {
        super(request, response);
    }


    private static String encodeParams(String doctorNumber, String patientNumber, String patientId,
                                       String timeStamp) {
        // Three nested MD5 rounds: first over the id and both numbers joined, then with the
        // timestamp appended, then with a fixed suffix. The parts are joined without separators,
        // and a null argument is appended as the text "null".
        String encode_str_md51 = Md5.getMD5Str(patientId + doctorNumber + patientNumber);
        String encode_str_md52 = Md5.getMD5Str(encode_str_md51 + timeStamp);
        String encode = Md5.getMD5Str(encode_str_md52 + "clinic.example");
        return encode;
    }

    public static RequestFreeCallAPI newRequest(final String doctorNumber, final String patientNumber,
                                                final String patientId, final String sourceId, final String sourceType, AbsAPIResponse response) {
        AbsAPIRequest request = new AbsAPIRequest() {
            @Override
            public String getApi() {
                return "MultiFollowup_anonymousCallPatient";
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                String timeStamp = String.valueOf(System.currentTimeMillis());
                params.put("doctorNumber", doctorNumber); // 医生手机号
                params.put("patientNumber", patientNumber); // 患者手机号
                params.put("timestamp", timeStamp); // 时间戳，精确到毫秒
                params.put("userId", String.valueOf(User.getInstance().getUserId())); // 医生id
                // Source fields are left out when empty instead of being sent blank.
                if (!TextUtils.isEmpty(sourceId)) {
                    params.put("sourceId", sourceId);
                }
                if (!TextUtils.isEmpty(sourceType)) {
                    params.put("sourceType", sourceType);
                }
                // encode需要的:
                // flowId和sourceId，其中flowId是必需的字段;没有flowId时传sourceId
                params.put("flowId", patientId);
                String flowId = patientId;
                if (TextUtils.isEmpty(patientId) || "0".equals(patientId)) {
                    flowId = sourceId;
                }
                params.put("encode", encodeParams(doctorNumber, patientNumber, flowId, timeStamp)); // 加密参数，字符串加密算法如下：
                // md5(md5(md5(flowId+医生号码+患者号码)+时间戳)+"clinic.example")
                return params;
            }
        };
        return new RequestFreeCallAPI(request, response);
    }

}
