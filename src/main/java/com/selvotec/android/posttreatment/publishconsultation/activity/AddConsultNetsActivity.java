/*
 * Hosts the net binding and adding screen, whose content is a fragment declared in the layout, and
 * closes itself as the publishing flow moves on. init registers the activity on the default
 * EventBus and onDestroy unregisters it. While registered, it finishes when a
 * SetDateBackCallBackEntity or GoOnPublishCallbackEntity is posted. Back from the action bar or
 * the device just finishes.
 */
package com.selvotec.android.posttreatment.publishconsultation.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.publishconsultation.PubConsultationConst;
import com.selvotec.android.posttreatment.publishconsultation.entity.GoOnPublishCallbackEntity;
import com.selvotec.android.posttreatment.publishconsultation.entity.SetDateBackCallBackEntity;
import com.selvotec.android.posttreatment.publishconsultation.fragment.AddConsultNetsFragment;

import de.greenrobot.event.EventBus;

/**
 * Description :配置出诊信息
 * <p/>
 * 网络绑定/添加
 */
public class AddConsultNetsActivity extends AbsBaseActivity {
    /**
     * Found in the inflated layout during init rather than created here, so it is null if the
     * layout has no fragment with that id.
     */
    private AddConsultNetsFragment mChildFragment;
    private GeneralDialog dialog;

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_add_consult_nets_layout;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.publish_consultion_title);
    }

    @Override
    protected void onActionBarLeft(View leftView) {
        backClick();
    }

    @Override
    protected void init() {
        // EventBus delivers events by calling this object's public onEvent methods, and only
        // between this register call and the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        mChildFragment = (AddConsultNetsFragment) getSupportFragmentManager().findFragmentById(R.id.choose_consult_nets_fragment);
    }

    @Override
    public void onBackPressed() {
        backClick();
    }

    private void backClick() {
        finish();
    }

    /**
     * 设置出诊时间back
     * 必须为public，否则收不到SetDateBackCallBackEntity事件
     */

    public void onEvent(SetDateBackCallBackEntity entity) {
        finish();
    }

    /**
     * 继续执行设置 return
     * 必须为public，否则收不到GoOnPublishCallbackEntity事件
     */

    public void onEvent(GoOnPublishCallbackEntity entity) {
        finish();
    }

    /**
     * Puts the flag in the Intent under IS_ADD_NET; this class does not read it back itself.
     */
    public static void startActivity(Activity mContext, boolean isAddNet) {
        Intent intent = new Intent();
        intent.putExtra(PubConsultationConst.IS_ADD_NET, isAddNet);
        intent.setClass(mContext, AddConsultNetsActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no event reaches an activity being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
