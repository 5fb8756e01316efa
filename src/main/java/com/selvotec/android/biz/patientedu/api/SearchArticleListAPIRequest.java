/*
 * Builds a keyword search request for the doctorarticle_search4new endpoint. The caller supplies
 * the key, a target type and a page number, and the page size is fixed at 30. The SEARCH_TYPE
 * constants are values a caller can pass as the type, but nothing here checks that the type is one
 * of them. The host can be any support Fragment, and the SearchArticleListEntity result or the
 * error reaches the two callbacks at the bottom.
 */
package com.selvotec.android.biz.patientedu.api;

import android.support.v4.app.Fragment;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.patientedu.entity.SearchArticleListEntity;

/**
 * Description: 搜索科普
 */

public class SearchArticleListAPIRequest extends AbsAPIRequestNew<Fragment, SearchArticleListEntity> {

    private static final String PARAMS_KEY = "key";
    private static final String PARAMS_TARGETTYPE = "targetType";
    private static final String PARAMS_PAGEID = "pageId";
    private static final String PARAMS_PAGESIZE = "pageSize";

    /**
     * A starting page for callers to pass; the constructor does not read it.
     */
    public static final int PARAMS_PAGEID_DEFAULT = 1;
    /**
     * Held as text like the other param values; every request sends it, so callers cannot change
     * the page size.
     */
    public static final String PARAMS_PAGESIZE_DEFAULT = "30";

    /**
     * 查找全部
     */
    public static final String SEARCH_TYPE_ALL = "all";

    /**
     * 在线咨询
     */
    public static final String SEARCH_TYPE_CONSULT = "flow";

    /**
     * 医生
     */
    public static final String SEARCH_TYPE_DOCTOR = "doctor";

    /**
     * 疾病百科
     */
    public static final String SEARCH_TYPE_DISEASE = "disease";

    /**
     * 医院
     */
    public static final String SEARCH_TYPE_HOSPITAL = "hospital";

    /**
     * 医院科室
     */
    public static final String SEARCH_TYPE_HOSPITAL_FACULTY = "hospitalfaculty";

    /**
     * 科普
     */
    public static final String SEARCH_TYPE_ARTICLE = "article";

    /**
     * 广告
     */
    public static final String SEARCH_TYPE_AD = "advert";

    public SearchArticleListAPIRequest(Fragment fragment, String key, String type, int pageNum) {
        super(fragment);
        putParams(PARAMS_KEY, key);
        putParams(PARAMS_TARGETTYPE, type);
        // The int page number becomes text, e.g. 2 is sent as "2".
        putParams(PARAMS_PAGEID, "" + pageNum);
        putParams(PARAMS_PAGESIZE, PARAMS_PAGESIZE_DEFAULT);
    }

    @Override
    public Class<SearchArticleListEntity> getClazz() {
        return SearchArticleListEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorarticle_search4new";
    }

    @Override
    public void onSuccess(Fragment fragment, SearchArticleListEntity searchDoctorEntity) {

    }

    @Override
    public void onError(Fragment fragment, int erroCode, String msg) {

    }
}
