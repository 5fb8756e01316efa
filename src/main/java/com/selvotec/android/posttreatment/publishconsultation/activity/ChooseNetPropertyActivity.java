/*
 * Lets the doctor mark a consultation net as common or occasional, then routes to the next step.
 * init reads the AddConsultNetData passed by startActivity, shows its place name and preselects
 * the common option. The next-step button opens the occasional screen, sends a save request for a
 * new net, or opens price setting for an existing one. The save request is given this activity,
 * and successCallBack or errorCallBack handles its outcome. The activity finishes when a later
 * screen posts a date-back, continue or reset event.
 */
package com.selvotec.android.posttreatment.publishconsultation.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.posttreatment.publishconsultation.PubConsultationConst;
import com.selvotec.android.posttreatment.publishconsultation.entity.AddConsultNetData;
import com.selvotec.android.posttreatment.publishconsultation.entity.AddConsultNetWithoutPriceApi;
import com.selvotec.android.posttreatment.publishconsultation.entity.GoOnPublishCallbackEntity;
import com.selvotec.android.posttreatment.publishconsultation.entity.ResetDataEvent;
import com.selvotec.android.posttreatment.publishconsultation.entity.SetDateBackCallBackEntity;

import de.greenrobot.event.EventBus;

/**
 * Description : 选择网络性质
 */
public class ChooseNetPropertyActivity extends AbsBaseActivity {
    @InjectView(R.id.tv_net_name)
    TextView mTvNetName;
    @InjectView(R.id.rbtn_common_net)
    RadioButton mRbtnCommonNet;
    @InjectView(R.id.rbtn_unmeant_net)
    RadioButton mRbtnUnmeantNet;
    @InjectView(R.id.next_step_btn)
    LinearLayout mLlNextStep;

    /**
     * Set only when the Intent carries SETTING_INFO; otherwise it stays null.
     */
    private AddConsultNetData mConsultNetData;
    /**
     * Blocks a second save request while one is pending. Either callback sets it back to true.
     */
    private boolean clickable = true;

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_choose_net_property_layout;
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
        finish();
    }

    @Override
    protected void init() {
        // Injection must come before the field reads below, because the views are null until then.
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        if (getIntent().getSerializableExtra(PubConsultationConst.SETTING_INFO) != null) {
            mConsultNetData = (AddConsultNetData) getIntent().getSerializableExtra(PubConsultationConst.SETTING_INFO);
            String areaString;
            // Builds the label as follows. If the area equals the city, "县" is appended to it:
            // province "P", city "X", area "X" shows "P X县". A different area shows "P A". No area
            // shows province and city.
            if (!TextUtils.isEmpty(mConsultNetData.area)) {
                if (mConsultNetData.city.equals(mConsultNetData.area)) {
                    areaString = mConsultNetData.province + " " + mConsultNetData.area + "县";
                } else {
                    areaString = mConsultNetData.province + " " + mConsultNetData.area;
                }
            } else {
                areaString = mConsultNetData.province + " " + mConsultNetData.city;
            }
            mTvNetName.setText(areaString);
        }

        // The common option is selected on every entry, whatever data was passed.
        mRbtnCommonNet.setChecked(true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        /*取消绑定*/
        ButterKnife.reset(this);
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.next_step_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_step_btn:
                // Clicks that Utils.isFastClick flags are ignored.
                if (!Utils.isFastClick()) {
                    if (mRbtnUnmeantNet.isChecked()) {
                        ChooseNetPropertyUnOftenActivity.startActivity(this);
                        return;
                    }
                    // A new net skips price setting. apply is set to "0", and at most one save
                    // request goes out until a callback resets clickable.
                    if (mConsultNetData == null || mConsultNetData.isAddNet) {
                        //新建网络时，调用无需设置网络费用的接口
                        mConsultNetData.apply = "0";
                        if (clickable) {
                            clickable = false;
                            HelperFactory.getInstance().getAPIHelper().putNewAPI(new AddConsultNetWithoutPriceApi(new Fragment(), mConsultNetData, this));
                        }
                        return;
                    }
                    // An existing net goes on to price setting with the same data.
                    SetPriceOfReceptionActivity.startActivity(this, mConsultNetData);
                }
                break;
        }
    }



    /**
     * Puts netData under SETTING_INFO, which init reads back. A null netData leaves the name label
     * unset.
     */
    public static void startActivity(Activity mContext, AddConsultNetData netData) {
        Intent intent = new Intent();
        intent.putExtra(PubConsultationConst.SETTING_INFO, netData);
        intent.setClass(mContext, ChooseNetPropertyActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 添加成功回调
     */
    public void successCallBack(String netId) {
        clickable = true;
        PublishConsultationSetDateActivity.startActivity(this, netId, mConsultNetData);
    }

    /**
     * 添加失败回调
     */
    public void errorCallBack(String msg) {
        clickable = true;
        ToastUtil.longShow(msg);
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



    //此界面的关闭事件
    public void onEvent(ResetDataEvent entity) {
        finish();
    }
}
