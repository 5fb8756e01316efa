/*
 * Screen for setting the dates of a consultation at a chosen location. startActivity builds two
 * display names from AddConsultNetData, passes them with the net ID as extras and starts the
 * screen for result with request code 16. Leaving through the action-bar back button or the system
 * back button posts SetDateBackCallBackEntity, sets result code 16 and finishes. A
 * GoOnPublishCallbackEntity also finishes the screen, and it stays registered with EventBus from
 * init until onDestroy.
 */
package com.selvotec.android.posttreatment.publishconsultation.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.publishconsultation.entity.AddConsultNetData;
import com.selvotec.android.posttreatment.publishconsultation.entity.GoOnPublishCallbackEntity;
import com.selvotec.android.posttreatment.publishconsultation.entity.SetDateBackCallBackEntity;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang.StringUtils;

public class PublishConsultationSetDateActivity extends AbsBaseActivity {

    /**
     * Extra keys written by startActivity: the full name with province, the short name without it,
     * and the net ID.
     */
    public static final String INTENT_PARAMS_KEY_NETNAME = "netName";
    public static final String INTENT_PARAMS_KEY_NETNAME_SUCCESS = "netNameSucess";
    public static final String INTENT_PARAMS_KEY_NETID = "netId";

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_publish_consultation_set_date;
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.publish_consultion_title);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected void onActionBarRight(View v) {
        super.onActionBarRight(v);
    }

    @Override
    protected void onActionBarLeft(View v) {
        // EvectionHomeActivity reloads and SetPriceOfReceptionActivity finishes when this event is
        // posted, so leaving here also closes the price step.
        EventBus.getDefault().post(new SetDateBackCallBackEntity());
        // The result code is the same number as the request code in startActivity, so the caller's
        // onActivityResult sees 16.
        setResult(16);
        finish();
    }


    public static void startActivity(FragmentActivity activity, String netID, AddConsultNetData consultNetData) {
        Intent intent = new Intent(activity, PublishConsultationSetDateActivity.class);
        intent.putExtra(INTENT_PARAMS_KEY_NETID, netID);
        String netName;
        // consultNetData must be non-null, and city must be non-null when area is not blank.
        // Example: province P, city C, area C gives "P C" plus the suffix; area A gives "P A"; a
        // blank area gives "P C".
        if (StringUtils.isNotBlank(consultNetData.area)) {
            if (consultNetData.city.equals(consultNetData.area)) {
                netName = consultNetData.province + " " + consultNetData.area + "县";
            } else {
                netName = consultNetData.province + " " + consultNetData.area;
            }
        } else {
            netName = consultNetData.province + " " + consultNetData.city;
        }

        intent.putExtra(INTENT_PARAMS_KEY_NETNAME, netName);

        // The same three cases without the province: C plus the suffix, A, or C.
        String netNameSuccess = "";
        if (StringUtils.isNotBlank(consultNetData.area)) {
            if (consultNetData.city.equals(consultNetData.area)) {
                netNameSuccess = consultNetData.area + "县";
            } else {
                netNameSuccess = consultNetData.area;
            }
        } else {
            netNameSuccess = consultNetData.city;
        }
        intent.putExtra(INTENT_PARAMS_KEY_NETNAME_SUCCESS, netNameSuccess);
        activity.startActivityForResult(intent, 16);
    }


    @Override
    public void onBackPressed() {
        // System back takes the same path as the action-bar button, so subscribers are told
        // whichever way the user leaves.
        EventBus.getDefault().post(new SetDateBackCallBackEntity());
        setResult(16);
        finish();
    }

    /**
     * Closes this screen when publishing continues, without posting the back event or setting a
     * result.
     */
    public void onEvent(GoOnPublishCallbackEntity goOnPublishCallbackEntity) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
