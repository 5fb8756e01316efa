/*
 * Sends two requests about a multipoint ad item through BaseRequest. One marks the item read and
 * shows the server's message as a long toast. The other records that the item was displayed and
 * ignores the reply.
 */
package com.selvotec.android.basic.home.extension;

import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.basic.home.entity.ReadAdvertiseEntity;
import com.selvotec.android.doctor.util.ToastUtil;

public class ReadAdvertiseAPIUtil {
    public static void postHasReadRequest(String advertiseId, String itemId, String itemType) {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("multipoint_readMultipointArticle");
        builder.put("multipointId", advertiseId);
        builder.put("itemId", itemId);
        builder.put("itemType", itemType);
        // Makes the reply parse as ReadAdvertiseEntity, which the cast in the callback relies on.
        builder.clazz(ReadAdvertiseEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity response) {
                // A null response shows nothing. errorCode 0 with content shows the content
                // message, and every other case, including errorCode 0 with null content, shows
                // response.msg.
                if (null != response) {
                    if (response.errorCode == 0 && ((ReadAdvertiseEntity) response).getContent() != null) {
                        ToastUtil.longShow(((ReadAdvertiseEntity) response).getContent().getMessage());
                    } else {
                        ToastUtil.longShow(response.msg);
                    }
                }
            }
        });
        builder.request();
    }

    public static void postAdvertDisplayRequest(String advertiseId, String itemId, String itemType,
                                                int alias) {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("multipoint_recordMultipointDisplayStatus");
        builder.put("multipointId", advertiseId);
        builder.put("itemIds", itemId);
        // The int is sent as text, so 3 goes as "3".
        builder.put("alias", alias + "");
        builder.put("itemType", itemType);
        // The empty callback below drops the reply, errors included.
        builder.clazz(ResponseEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity response) {
            }
        });
        builder.request();
    }

}
