/*
 * Shows the patient groups screen: a GroupsListFragment holds the list, and this activity drives
 * the bottom share/send bar and the header tip around it. init must run first, since it injects
 * the views, finds the fragment and registers the callback that passes the patient count to
 * initParams. Clicks on create group, share article and send message arrive through ButterKnife
 * bindings; share and send need a network connection. The fragment reloads when result 40964 comes
 * back or when a successful SynEndCallBack event arrives.
 */
package com.selvotec.android.doctor.groups;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SynEndCallBack;
import com.selvotec.android.doctor.share.SendMessageHelper;
import com.selvotec.android.doctor.share.ShareArticleActivity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class GroupsListActivity extends AbsDoctorActivity {

    @InjectView(R.id.tv_groups_tips)
    TextView mTvTips;

    @InjectView(R.id.ll_group_bottom_share_send)
    LinearLayout mLlBottom;
    @InjectView(R.id.ll_groups_tips)
    LinearLayout mLlTips;
    @InjectView(R.id.rl_groups_share_article)
    RelativeLayout mRlShare;
    @InjectView(R.id.rl_groups_send_message)
    RelativeLayout mRlSendMsg;

    private GroupsListFragment mFragment;

    @OnClick({R.id.tv_groups_create_new_group, R.id.rl_groups_share_article, R.id.rl_groups_send_message})
    public void onClick(View view) {
        // Records the click with the event tracer before dispatching on the view id.
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.tv_groups_create_new_group:
                showCreateGroupDialog();
                break;
            case R.id.rl_groups_share_article:
                if(NetWorkUtil.isNetworkConnected()) {
                    // Passes request code 40961; without a network connection, only a toast is
                    // shown.
                    ShareArticleActivity.startShareArticleActivityFromGroup(GroupsListActivity.this, 40961);
                } else {
                    ToastUtil.shortShow(getResources().getString(R.string.no_network));
                }
                break;
            case R.id.rl_groups_send_message:
                if(NetWorkUtil.isNetworkConnected()) {
                    SendMessageHelper.getInstance().startActivity(GroupsListActivity.this);
                } else {
                    ToastUtil.shortShow(getResources().getString(R.string.no_network));
                }
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.a_activity_groups_list;
    }


    @Override
    protected void init() {
		UtilLog.d(" GroupsListActivity    init: "+"currentTime="+ System.currentTimeMillis());
        openEventBus();
        // inject must run before mTvTips, mLlBottom, mLlTips, mRlShare or mRlSendMsg is used,
        // since each stays null until then.
        ButterKnife.inject(this);
        mFragment = (GroupsListFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_groups_list);
        // The fragment gets entry type 65281, the same value that startGroupListActivity puts in
        // the entry_type extra.
        mFragment.setEntryType(65281);
        setListener();
    }

    private void setListener() {
        mFragment.setOnDataCallBackListener(new OnDataCallBackListener<Long>() {

            @Override
            public void onDataCallBack(Long data) {
                //根据数据显示底部导航栏
                initParams(data);
            }
        });
    }

    /**
     * 根据病友数目、医生级别和认证状态更新底部栏与提示
     * @param data 病友数目
     */
    private void initParams(Long data) {
		UtilLog.d("initParams: patients number=="+data);

        // Example: doctor level 2, confirmed 1 and 0 patients shows the bar with both buttons
        // disabled; level 0 or unconfirmed hides the bar whatever the count.
        if(HelperFactory.getInstance().getGlobalHelper().getDoctorLevel() == 0
                || HelperFactory.getInstance().getGlobalHelper().getIsConfirmed() == 0) {
			UtilLog.v("initParams：" + " doctor of 0 or noConfirmed level do not show bottom function");
            mLlBottom.setVisibility(View.GONE);
        } else {
            mLlBottom.setVisibility(View.VISIBLE);

            // data is a Long, so this compares its unboxed value with 0.
            if(data == 0) {
				UtilLog.v("initParams：" + " patient is none, bottom function is disabled");
            	mRlShare.setEnabled(false);
            	mRlSendMsg.setEnabled(false);
            } else {
            	mRlShare.setEnabled(true);
				mRlSendMsg.setEnabled(true);
            }
        }

        // The tip text and its visibility are updated in every case, with the count filled into
        // the groups_header_tips format string.
        mTvTips.setText(String.format(getResources().getString(R.string.groups_header_tips), data));
        mLlTips.setVisibility(View.VISIBLE);
    }

    /**
     * 显示创建分组的dialog
     */
    private void showCreateGroupDialog() {
        mFragment.showCreateGroupDialog();

    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getResources().getString(R.string.groups_list_title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode: on 40964 the list reloads and this activity
        // sets result 40967 for its own caller.
        switch (resultCode) {
            case 40964:
				UtilLog.v("onActivityResult: "+" Patients have changes , need reload data");
                //如果病友数据有变动（添加或者删除病友）则刷新数据
                mFragment.loadData();
                setResult(40967);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onEvent(SynEndCallBack cb) {
		UtilLog.d("onEvent: "+"callBack.isSuccess="+cb.isSuccess());
        // mFragment is null until init runs, so events that arrive earlier are ignored, as are
        // failed syncs.
        if(mFragment != null && cb.isSuccess()) {
            mFragment.loadData();
        }
    }

    public static void startGroupListActivity(Activity context) {
		UtilLog.d("startGroupListActivity："+"currentTime="+System.currentTimeMillis());
        Intent intent = new Intent(context, GroupsListActivity.class);
        intent.putExtra("entry_type", 65281);
        context.startActivity(intent);

    }


}
