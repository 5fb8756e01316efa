/*
 * Follows the same pattern as the article-list call, but for quick replies. The request names its
 * endpoint and sends the current user's id plus the page and page size from subclass methods. The
 * response class makes the base API parse the body into LanguageEntity, whose pageInfo carries the
 * paging figures.
 */
package com.selvotec.android.basic.flow;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取常用语列表
 */
public class GetLanguageListAPI extends BaseAPI {
    public GetLanguageListAPI(GetLanguageListAPIRequest apiRequest, GetLanguageListAPIResponse apiRequestResponse) {
        super(apiRequest, apiRequestResponse);
    }

    public static abstract class GetLanguageListAPIResponse extends AbsAPIResponse<LanguageEntity> {
        @Override
        public Class getClazz() {
            return LanguageEntity.class;
        }
    }

    public static abstract class GetLanguageListAPIRequest extends AbsAPIRequest {
        @Override
        public String getApi() {
            return "flowref_quickreply4doctorworkstation";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("userId", User.getInstance().getUserId() + "");
            // Paging values come from the subclass, so each caller picks the page to load by
            // overriding getPageId and getPageSize.
            paramMap.put("page", getPageId());
            paramMap.put("pageSize", getPageSize());
            return paramMap;
        }

        public abstract String getPageId();

        public abstract String getPageSize();

    }
}
