/*
 * Describes the paged article-list request. The request part names the endpoint and builds the
 * userId, page and pageSize parameters, and subclasses supply the two paging values. The response
 * part tells the base API to parse the reply into ArticleEntity.
 */
package com.selvotec.android.basic.flow;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取文章列表
 */
public class GetArticleListAPI extends BaseAPI {
    public GetArticleListAPI(GetArticleListAPIRequest apiRequest, GetArticleListAPIRequestResponse apiRequestResponse) {
        super(apiRequest, apiRequestResponse);
    }


    public static abstract class GetArticleListAPIRequestResponse extends AbsAPIResponse<ArticleEntity> {
        @Override
        public Class getClazz() {
            return ArticleEntity.class;
        }
    }

    public static abstract class GetArticleListAPIRequest extends AbsAPIRequest {
        @Override
        public String getApi() {
            return "flowref_article4doctorworkstationnew";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> paramMap = new HashMap<>();
            // Concatenating with "" turns the user id into its string form before it goes into the
            // map.
            paramMap.put("userId", User.getInstance().getUserId() + "");
            paramMap.put("page", getPageId());
            paramMap.put("pageSize", getPageSize());
            return paramMap;
        }

        /**
         * Subclasses supply paging as strings, for example "1" and "20", which go into the
         * parameter map unchanged.
         */
        public abstract String getPageId();

        public abstract String getPageSize();

    }
}
