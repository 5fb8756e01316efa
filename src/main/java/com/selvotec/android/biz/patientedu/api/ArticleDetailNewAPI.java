/*
 * Declares the request and response halves of the new-style article detail call, nested in a
 * BaseAPI wrapper whose constructor takes one of each. Callers subclass ArticleDetailNewRequest
 * and supply getId. They subclass ArticleDetailNewResponse to handle the ArticleDetailNewEntity
 * result. getParams builds a fresh map holding the current user's id and that article id on every
 * call.
 */
package com.selvotec.android.biz.patientedu.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.patientedu.entity.ArticleDetailNewEntity;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 科普新详情
 */
public class ArticleDetailNewAPI extends BaseAPI {

    public ArticleDetailNewAPI(AbsAPIRequest request, AbsAPIResponse response) {
        super(request, response);
    }

    public static abstract class ArticleDetailNewResponse extends AbsAPIResponse<ArticleDetailNewEntity> {
        @Override
        public Class<ArticleDetailNewEntity> getClazz() {
            return ArticleDetailNewEntity.class;
        }
    }

    public static abstract class ArticleDetailNewRequest extends AbsAPIRequest {
        @Override
        public String getApi() {
            return "doctorarticle_getArticleDetailNew";
        }

        @Override
        public Map<String, String> getParams() {
            // A new map is built on each call, so a change in what getId returns shows up in the
            // next params.
            Map<String, String> map = new HashMap<>();
            map.put("userId", "" + User.getInstance().getUserId());
            map.put("id", getId());
            return map;
        }

        /**
         * Subclasses must return the article id; it is sent under the key "id".
         */
        public abstract String getId();
    }
}
