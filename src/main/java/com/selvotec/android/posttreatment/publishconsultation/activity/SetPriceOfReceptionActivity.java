/*
 * Price-setting step of publishing a trip, whose UI is the SetPriceOfReceptionFragment declared in
 * the layout. startActivity passes the AddConsultNetData under "SettingInfo". The activity
 * registers with EventBus in init and closes on either SetDateBackCallBackEntity or
 * GoOnPublishCallbackEntity, so leaving the date screen or continuing to publish also dismisses
 * this step. The action-bar left button only finishes, without posting any event.
 */
package com.selvotec.android.posttreatment.publishconsultation.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.publishconsultation.entity.AddConsultNetData;
import com.selvotec.android.posttreatment.publishconsultation.entity.GoOnPublishCallbackEntity;
import com.selvotec.android.posttreatment.publishconsultation.entity.SetDateBackCallBackEntity;
import com.selvotec.android.posttreatment.publishconsultation.fragment.SetPriceOfReceptionFragment;

import de.greenrobot.event.EventBus;

public class SetPriceOfReceptionActivity extends AbsBaseActivity {

    private SetPriceOfReceptionFragment mFragment;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_set_price_reception;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "发布出差行程";
    }

    @Override
    protected void onActionBarLeft(View v) {
        // Finishes without posting SetDateBackCallBackEntity, so EvectionHomeActivity does not
        // reload on this path.
        finish();
    }

    @Override
    protected void init() {
        mFragment = (SetPriceOfReceptionFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_in_set_price);
        EventBus.getDefault().register(this);
    }

    public static void startActivity(Activity mContext, AddConsultNetData consultNetData) {
        Intent intent = new Intent(mContext, SetPriceOfReceptionActivity.class);
        // putExtra only accepts this object if AddConsultNetData is Serializable or Parcelable.
        intent.putExtra("SettingInfo", consultNetData);
        mContext.startActivity(intent);
    }


    /**
     * The date screen posts this event when it is left by back, so this step closes along with it.
     */
    public void onEvent(SetDateBackCallBackEntity backCallBackEntity) {
        finish();
    }

    public void onEvent(GoOnPublishCallbackEntity backCallBackEntity) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the register in init; after this point no further events
        // reach this instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
