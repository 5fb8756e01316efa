/*
 * Loads one page of consult records, ten rows per page, for the current user from an endpoint the
 * caller chooses. Each constructor stores the endpoint name in mConstsStr. getApi returns that
 * name, and onSuccess compares against it to pick the fragment callback. The plain constructor
 * sends only paging values. The second constructor adds dataType and replyStatus filters. The
 * recommended-case constructor calls the plain one and then adds a thread category and a province.
 */
package com.selvotec.android.posttreatment.flow.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.entity.NetConsultEntity;
import com.selvotec.android.posttreatment.flow.netconsult.NetConsultBaseFragment;

public class GetNetConsultInfoApi extends AbsAPIRequestNew<NetConsultBaseFragment, NetConsultEntity> {

    /**
     * Endpoint name supplied by the caller. It serves both as the API path and as the key that
     * onSuccess matches to choose a callback.
     */
    private String mConstsStr;
    /**
     * All three constructors send this value as pageSize, so every request asks for ten rows.
     */
    private static String PAGE_SIZE = "10";

    public GetNetConsultInfoApi(NetConsultBaseFragment fragment, int currentPage , String constsStr) {
        super(fragment);
        putParams("userId", User.getInstance().getUserId() + "");
        putParams("pageId", currentPage + "");
        putParams("pageSize", PAGE_SIZE);
        this.mConstsStr = constsStr;
    }

    public GetNetConsultInfoApi(NetConsultBaseFragment fragment, int currentPage, String dataType,
                                String replyStatus , String constsStr , boolean group) {
        super(fragment);
        putParams("userId", User.getInstance().getUserId() + "");
        putParams("pageId", currentPage + "");
        putParams("pageSize", PAGE_SIZE);
        putParams("dataType", dataType);
        putParams("replyStatus", replyStatus);
        this.mConstsStr = constsStr;
    }

    /**
     * 推荐病例
     * */
    public GetNetConsultInfoApi(NetConsultBaseFragment fragment, int currentPage , String constsStr , String thredCategoryId , String province ){
        // Chaining to the plain constructor first sets userId, pageId, pageSize and the endpoint,
        // and only then adds the two extra filters.
        this( fragment , currentPage , constsStr );
        putParams( "threadCategoryId" , thredCategoryId );
        putParams( "province" , province );
    }

    @Override
    public Class<NetConsultEntity> getClazz() {
        return NetConsultEntity.class;
    }

    @Override
    public String getApi() {
        return mConstsStr;
    }

    @Override
    public void onSuccess(NetConsultBaseFragment fragment, NetConsultEntity entity) {
        // Only the flowref_newRecommendCase endpoint uses the two-argument callback with true.
        // Every other endpoint name, including flowref_getTeamFlowList, ends in the one-argument
        // getNetConsultSuccess.
        if ("flowref_getTeamFlowList".equals(mConstsStr)) {
            fragment.getNetConsultSuccess(entity);
        } else if ( "flowref_newRecommendCase".equals( mConstsStr ) ) {
            fragment.getNetConsultSuccess( entity , true );
        }else {
            fragment.getNetConsultSuccess( entity );
        }
    }

    @Override
    public void onError(NetConsultBaseFragment fragment, int errorCode, String msg) {
        fragment.getNetConsultError(errorCode, msg);
    }
}
