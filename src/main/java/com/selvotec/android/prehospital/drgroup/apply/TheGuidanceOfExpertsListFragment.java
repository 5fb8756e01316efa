/*
 * Lists the experts that work with the current space. Setup marks the fragment as successful,
 * styles the list's dividers and queues a TheGuidanceApI request with the global space id. The
 * request's callbacks later replace that state with the returned rows, an empty state or the
 * shared error handling. Rows are drawn by TheGuidanceOfExpertsAdapterItem.
 */
package com.selvotec.android.prehospital.drgroup.apply;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.drgroup.entity.TheGuidanceExpertsInfo;

public class TheGuidanceOfExpertsListFragment extends AbsPreBaseListFragment
{

    @Override
    protected void init(Bundle savedInstanceState)
    {

        // The fragment starts in the success state and keeps it until a request callback sets
        // empty or success again.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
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
        return new TheGuidanceOfExpertsAdapterItem("实体类");
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView)
    {
        super.init(savedInstanceState, contentView);
        // The content view is cast straight to ListView, so this fragment's content view must be a
        // ListView; dividers become one pixel high and use the pre_white_gray colour as their
        // drawable.
        ButterKnife.inject(this, contentView);
        ((ListView)contentView).setDivider(getResources().getDrawable(R.color.pre_white_gray));
        ((ListView)contentView).setDividerHeight(1);
        // The request is queued after the list is configured, with this fragment as the target of
        // its callbacks.
        TheGuidanceApI theGuidanceApI = new TheGuidanceApI(this, HelperFactory.getInstance().getGlobalHelper().getSpaceId());
        HelperFactory.getInstance().getAPIHelper().putNewAPI(theGuidanceApI);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        super.onItemClick(parent, view, position, id);
    }

    /**
     * Request for the space's partner list: the response is parsed into TheGuidanceExpertsInfo
     * through getClazz, and this class adds only spaceId as a parameter.
     */
    public static class TheGuidanceApI extends AbsAPIRequestNew<TheGuidanceOfExpertsListFragment, TheGuidanceExpertsInfo>
    {
        public TheGuidanceApI(TheGuidanceOfExpertsListFragment ownReceivedFrament, String spaceID)
        {
            super(ownReceivedFrament);
            putParams("spaceId", spaceID);
        }

        @Override
        public Class<TheGuidanceExpertsInfo> getClazz()
        {
            return TheGuidanceExpertsInfo.class;
        }

        @Override
        public String getApi()
        {
            return "doctorgroup_showPartners4Space";
        }

        @Override
        public void onSuccess(TheGuidanceOfExpertsListFragment absBaseFragment, TheGuidanceExpertsInfo ownReceivedFinishedInfo)
        {
            // A null or empty content list sets the empty state and returns before setData, so
            // this callback never passes an empty list; for example, zero rows show the empty view
            // and two rows show two items.
            if(ownReceivedFinishedInfo.content == null || ownReceivedFinishedInfo.content.size() ==0){
                absBaseFragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                return;
            }

            absBaseFragment.setData(ownReceivedFinishedInfo.content);
                absBaseFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

        }

        @Override
        public void onError(TheGuidanceOfExpertsListFragment ownReceivedFrament, int errorCode, String msg)
        {
            // Errors go unchanged to the fragment's shared error handling.
            ownReceivedFrament.defaultErrorHandle(errorCode, msg);
        }
    }
}
