/*
 * Fills a list with the applications sent in the current space. When the base list fragment sets
 * up its view, init queues an OwnSendAPI request built with the global space id. The request's
 * callbacks then receive the parsed OwnSendInfo. They either hand its content rows to the
 * fragment, which draws them through OwnSendListFramentItem, or switch the fragment to its empty
 * or error state.
 */
package com.selvotec.android.prehospital.drgroup.apply;

import android.os.Bundle;
import android.view.View;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.drgroup.entity.OwnSendInfo;

public class OwnSendListFrament extends AbsPreBaseListFragment
{

    @Override
    protected void init(Bundle savedInstanceState)
    {

    }

    @Override
    public void setFragmentType(int fragmentType)
    {

    }

    @Override
    protected int getHeaderLayout()
    {
        return 0;
    }

    @Override
    protected int getFooterLayout()
    {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem()
    {
        return new OwnSendListFramentItem();
    }

    /**
     * super.init runs first, and only then is the request queued, with this fragment as the object
     * its callbacks later act on.
     */
    @Override
    protected void init(Bundle savedInstanceState, View contentView)
    {
        super.init(savedInstanceState, contentView);
        OwnSendAPI ownSendAPI = new OwnSendAPI(this, HelperFactory.getInstance().getGlobalHelper().getSpaceId());
        HelperFactory.getInstance().getAPIHelper().putNewAPI(ownSendAPI);
    }


    /**
     * Request for the space's application list: the response body is parsed into OwnSendInfo
     * through getClazz, and the endpoint name comes from getApi.
     */
    public static class OwnSendAPI extends AbsAPIRequestNew<OwnSendListFrament, OwnSendInfo>
    {
        public OwnSendAPI(OwnSendListFrament ownSendListFrament, String spaceId)
        {
            super(ownSendListFrament);
            putParams("spaceId", spaceId);
            putParams("role", "down");
        }

        @Override
        public Class<OwnSendInfo> getClazz()
        {
            return OwnSendInfo.class;
        }

        @Override
        public String getApi()
        {
            return "doctorgroup_showApplicationList4Space";
        }

        @Override
        public void onSuccess(OwnSendListFrament absBaseFragment, OwnSendInfo ownSendInfo)
        {
            // A null content list and an empty one both count as empty, so setData is only reached
            // with at least one row; for example, a response with three rows sets success and
            // binds three items.
            if(ownSendInfo.content != null && ownSendInfo.content.size() != 0){
                absBaseFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                absBaseFragment.setData(ownSendInfo.content);
            }else{
                absBaseFragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            }
        }

        /**
         * Errors are passed unchanged to the fragment's shared error handling.
         */
        @Override
        public void onError(OwnSendListFrament ownReceivedFrament, int errorCode, String msg)
        {
            ownReceivedFrament.defaultErrorHandle(errorCode, msg);
        }
    }
}
