/*
 * Shows the signed-in doctor's inbox as a paged list. It lets the user mark every message read
 * after a confirmation dialog, and opens a detail screen when an item is tapped. onCreate builds
 * an adapter over the inherited list and the shared pageEntity, resets them, and asks for the
 * first page. Replies come back through onEntityListCallback, which tells the two requests apart
 * by API name. Page data is appended there and the paging state is copied in. onResume asks the
 * server for the unread count, which sets whether the title button is enabled and what color it
 * shows.
 */
package com.selvotec.android.doctor.activity.message;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.comm.activity.ProfileLogicListActivity;
import com.android.comm.entity.PageEntity;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.basic.me.MeFragment;
import com.selvotec.android.basic.me.api.MessageAPI;
import com.selvotec.android.basic.me.entity.MessageEntity;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.adapter.message.MessageListAdapter;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.prehospital.base.test.ProgressBarDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends ProfileLogicListActivity {

    /**
     * Paging cursor shared by the adapter, APIRequest's parameters and the list callback; onReset
     * rewinds it and each page reply overwrites it.
     */
    private PageEntity pageEntity;
    private MessageListAdapter messageAdapter;
    private ProgressBarDialog progressBarDialog;
    private TextView btnTitleRightButton;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the window drawable leaves only the gray screen layout background to draw.
        getWindow().setBackgroundDrawable(null);
        getScreenLayout().setBackgroundResource(R.color.outpatient_bg_gray);
        super.onCreate(savedInstanceState);
        // Setup stops here when the superclass has already marked the activity as finishing.
        if (mIsFinishing) {
            return;
        }
        pageEntity = new PageEntity();
        setChildContentView(R.layout.activity_message_list);
        // The adapter wraps getmList() itself, so addAll and clear in this class show up once
        // notify is called.
        messageAdapter = new MessageListAdapter(this, getmList(), pageEntity);
        setListAdapter(messageAdapter);

        progressBarDialog = new ProgressBarDialog(this);
        progressBarDialog.setCancelable(false);
        // Starts from an empty list and a rewound page, so the first request asks for the first
        // page.
        onReset();
        requestMessageList();

    }

    @Override
    protected String onInitTitle() {
        return "站内消息";
    }

    @Override
    protected void onLeftBtn(TextView btnTitleLeftButton) {
    }

    @Override
    protected void onLeftTextBtn(TextView btnRightButton) {
        // Kept so isShowRed and the mark-read callback can later change this button's clickability
        // and color.
        btnTitleRightButton = btnRightButton;
        btnTitleRightButton.setText("全标已读");
        btnTitleRightButton.setVisibility(View.VISIBLE);
        btnTitleRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Reports the click to the monitoring agent before the listener's own work runs.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/activity/message/MessageListActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Both dialog buttons share onClickListener, which tells them apart by view id.
                mDialog = DialogUtils.get2BtnDialog(MessageListActivity.this, "确认将全部消息标为已读？", "", "再想想", "标为已读", onClickListener, onClickListener);
                Button btn_left = (Button) ButterKnife.findById(mDialog, R.id.btn_left);
                Button btn_right = (Button) ButterKnife.findById(mDialog, R.id.btn_right);

                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();
            }
        });
    }

    /**
     * Left button only closes the dialog; right button closes it and then sends the mark-all-read
     * request.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/message/MessageListActivity$2",
                    "onClick", "onClick(Landroid/view/View;)V");
            switch (v.getId()) {
                case R.id.btn_left:
                    closeDialog();
                    break;
                case R.id.btn_right:
                    closeDialog();
                    requestReadSign();
                    break;
            }
        }
    };

    private void closeDialog() {
        // mDialog stays null until the title button has been tapped once.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks unread messages every time the screen returns, for example after viewing a
        // message's detail.
        isShowRed();
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Clearing the list and rewinding the page together makes the next request rebuild the
        // list from the start.
        getmList().clear();
        pageEntity.reset();
        // Guards calls made before onCreate has created the adapter.
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests one inbox page; pageId and pageSize come from pageEntity when the parameters are
     * built, so they follow the latest paging reply.
     */
    private class APIRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "doctormessage_getInboxMsgList";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("pageId", pageEntity.getPageId() + "");
            params.put("pageSize", pageEntity.getPageSize() + "");
            return params;
        }
    }

    /**
     * Marks all messages read for the user id held by the User singleton.
     */
    private class APISignRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "doctormessage_markReadByUserId";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            params.put("userId", ""+User.getInstance().getUserId());
            return params;
        }
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        requestMessageList();
    }

    /**
     * Queues the request on the API helper; the reply arrives later through the callbacks, which
     * remove the progress indicator shown here.
     */
    public void requestMessageList() {
        BaseAPIForOld api = new BaseAPIForOld(this, new APIRequest(), new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);

        showProgress();
    }

    public void requestReadSign() {
        BaseAPIForOld api = new BaseAPIForOld(this, new APISignRequest(), new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);

        showProgress();
    }


    @Override
    public void onErrorCallBack(String apiName, int errType, String what) {
        super.onErrorCallBack(apiName, errType, what);
        removeProgress();
        showTip(what);
    }

    @Override
    public void onEntityListCallback(String apiName, int errorCode, String errorMsg, List<Map<String, Object>> entityList, PageEntity pageEntity) {
        super.onEntityListCallback(apiName, errorCode, errorMsg, entityList, pageEntity);
        removeProgress();
        // Both requests report here, so the API name decides which branch runs.
        if ("doctormessage_getInboxMsgList".equals(apiName)) {
            if (errorCode == 0 && entityList != null) {
                // Pages are appended, so scrolling builds up the list; a fresh load depends on
                // onReset having cleared it first.
                addAll(entityList);
                if (pageEntity != null) {
                    // The parameter shadows the field, hence this.; the server's paging values are
                    // copied into the shared cursor used for the next request.
                    this.pageEntity.pageEntity(pageEntity);
                }
                messageAdapter.notifyEmptyDataSetChanged();
            }


        } else if ("doctormessage_markReadByUserId".equals(apiName)) {
            // After marking, the button is disabled and grayed, and the list is reloaded from page
            // one so the items show their new state.
            btnTitleRightButton.setClickable(false);
            btnTitleRightButton.setTextColor(Color.parseColor("#666666"));
            onReset();
            requestMessageList();


        }
    }

    @Override
    public void onEntityCallback(String apiName, int errorCode, String errorMsg, Map<String, Object> entity) {
        super.onEntityCallback(apiName, errorCode, errorMsg, entity);
    }

    @Override
    protected void onListItemClick(ListView lv, View view, int position, long id) {
        super.onListItemClick(lv, view, position, id);
        // A null entity at this position means nothing is opened.
        Map<String, Object> map = messageAdapter.getEntity(position);
        if (map != null) {
            Object idObj = map.get("id");
            // A missing id is passed to the detail screen as an empty string.
            String msgId = idObj == null ? "" : idObj.toString();
            Intent intent = new Intent(this, MessageDetailActivity.class);
            intent.putExtra("msgId", msgId);
            startActivity(intent);
            // Sets the item's status to "1" locally and redraws, so the list shows the change
            // without reloading.
            map.put("status", "1");
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRequestListNextPage() {
        super.onRequestListNextPage();
        requestMessageList();
    }

    @Override
    protected void onPause () {
        super.onPause();
    }

    /**
     * Fetches the unread count and updates the MeFragment.isHaveRed static flag. It also sets the
     * title button's state, for example hasUnread "3" parses to 3 > 0, so the button becomes
     * clickable and blue; "0" disables it and turns it gray.
     */
    private void isShowRed() {
        MessageAPI messageAPI = new MessageAPI(new MessageAPI.MessageAPIRequest() {
        }, new MessageAPI.MessageAPIResponse() {
            @Override
            public void onSuccess(MessageEntity entity) {
                if (Integer.parseInt(entity.content.hasUnread) > 0) {
                    MeFragment.isHaveRed = true;
                    btnTitleRightButton.setClickable(true);
                    btnTitleRightButton.setTextColor(Color.parseColor("#48aeff"));
                } else {
                    MeFragment.isHaveRed = false;
                    btnTitleRightButton.setClickable(false);
                    btnTitleRightButton.setTextColor(Color.parseColor("#666666"));
                }

            }

            @Override
            public void onError(int errType, String msg) {

            }
        });
        // This request goes through putAPI with MessageAPI's own response type, unlike the list
        // and mark-read requests sent with putOldAPI.
        HelperFactory.getInstance().getAPIHelper().putAPI(messageAPI);
    }

}
