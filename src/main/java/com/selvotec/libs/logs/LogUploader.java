/*
 * Sends client log records to the server through the "main_addClientLog" API. Each public method
 * tags its message with a type; commit wraps it in a Data record with version, device, user and a
 * sequence number, and posts it as JSON. A static counter caps the number of uploads per process.
 */
package com.selvotec.libs.logs;

import android.os.Build;
import android.support.annotation.NonNull;

import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.libs.http.APIRequest;
import com.selvotec.libs.http.RequestBuilder;
import com.selvotec.libs.http.RequestCallbackV3;
import com.selvotec.libs.utils.GsonUtil;

public final class LogUploader {

    /**
     * Because the check is count > MAX_COUNT, the sends numbered 0 to 20 go out, which is 21
     * uploads, and every later call is dropped.
     */
    private static final int MAX_COUNT = 20;

    private static int count = 0;

    public static void uploadException(@NonNull Throwable t, String info) {
        // The caller's info comes first, then the exception text and one stack frame per line.
        String message = info + "\n" + throwable2String(t);
        commit("exception", message);
    }

    public static void uploadMessage(String message) {
        commit("message", message);
    }

    public static void uploadSynLog(String message) {
        commit("sync", message);
    }

    private static void commit(@NonNull String type, @NonNull String message) {
        if (count > MAX_COUNT) {
            return;
        }

        Data data = new Data();
        // Fixed version label sent with every record.
        data.version = "doctor_6.1.4";
        data.device = Build.BRAND + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE;
        data.userId = String.valueOf(User.getInstance().getUserId());
        data.username = User.getInstance().getUserName();
        // Records the value before the increment, so the first upload carries 0; the counter is a
        // plain static without synchronisation.
        data.count = count++;
        data.message = message;

        RequestBuilder builder = new RequestBuilder();
        builder.api("main_addClientLog");
        // The type is appended to a fixed prefix, for example "android_log_doctor_exception".
        builder.put("logKey", "android_log_doctor_" + type);
        builder.put("logData", GsonUtil.toJson(data));
        // Both callbacks return false and do nothing else, so the result of the upload is not
        // acted on here.
        builder.request(new RequestCallbackV3<ResponseEntity>() {
            @Override
            public Class<ResponseEntity> getClazz() {
                return ResponseEntity.class;
            }

            @Override
            public boolean onSuccess(APIRequest request, ResponseEntity o) {
                return false;
            }

            @Override
            public boolean onFailed(APIRequest request, int errorCode, String message) {
                return false;
            }
        });
    }

    private static String throwable2String(Throwable e) {
        StringBuilder sb = new StringBuilder();
        sb.append(e.toString()).append("\n");

        StackTraceElement[] elements = e.getStackTrace();
        // A null stack trace array is treated as empty, so only the toString line is kept.
        for (int i = 0, len = elements == null ? 0 : elements.length; i < len; i++) {
            sb.append(elements[i]).append("\n");
        }

        return sb.toString();
    }


    /**
     * Serialised with GsonUtil into the logData parameter; its field names become the JSON keys.
     */
    private static class Data {
        public String version;
        public String device;
        public String userId;
        public String username;
        public int count;
        public String message;
    }
}
