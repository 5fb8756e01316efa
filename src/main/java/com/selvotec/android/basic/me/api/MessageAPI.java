/*
 * Pairs the unread-message request, whose endpoint name comes from API.SHOWREDPOINT, with a
 * response parsed into MessageEntity. Both nested classes are abstract, and callers subclass them
 * before passing them to the constructor.
 */
package com.selvotec.android.basic.me.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.basic.me.entity.MessageEntity;
import com.selvotec.android.doctor.consts.API;

import java.util.Map;

/**
 * 是否有未读站内信
 */
public class MessageAPI extends BaseAPI {

    public MessageAPI(AbsAPIRequest request, AbsAPIResponse response) {
        super(request, response);
    }

    public abstract static class MessageAPIRequest extends AbsAPIRequest {
        @Override
        public String getApi() {
            return API.SHOWREDPOINT;
        }

        @Override
        public Map<String, String> getParams() {
            return null;
        }
    }

    public abstract static class MessageAPIResponse extends AbsAPIResponse<MessageEntity> {
        @Override
        public Class<MessageEntity> getClazz() {
            return MessageEntity.class;
        }
    }
}
