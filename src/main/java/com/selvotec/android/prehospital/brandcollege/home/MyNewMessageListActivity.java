/*
 * Shows the latest messages of one training class, whose school id arrives as an Intent extra.
 * init reads the extra, injects the views, prepares the loading dialog, listeners and adapter,
 * then sends one GetNewMessageAPI request through the shared API helper. The callback hides the
 * loading dialog and either fills the adapter, toggling the empty view by item count, or shows the
 * error view. The reload button hides the error view and repeats the same request. Tapping a
 * message opens its communication detail unless the communication was deleted.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.adapteritem.MyNewMessageAdapter;
import com.selvotec.android.prehospital.brandcollege.api.GetNewMessageAPI;
import com.selvotec.android.prehospital.brandcollege.communication.activity.CommunicateDetailActivity;
import com.selvotec.android.prehospital.brandcollege.entity.MessageInfo;
import com.selvotec.android.prehospital.brandcollege.entity.NewMessageEntity;

/**
 * 查看培训班最新消息(培训班问答)
 */
public class MyNewMessageListActivity extends AbsBaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Extra key written by startActivity and read back by getExtras.
     */
    public static final String KEY_SCHOOL_ID = "schoolId";

    @InjectView(R.id.iv_actionbar_left)
    View btnBack;

    @InjectView(com.suirui.zhumu.R.id.listView)
    ListView listView;

    @InjectView(R.id.error_layout)
    View layoutError;

    @InjectView(R.id.error)
    TextView tvErrorMsg;

    @InjectView(R.id.btn_reload)
    View btnReload;
    @InjectView(R.id.layout_empty)
    View layoutEmpty;

    private MyNewMessageAdapter adapter;
    private Dialog loadingDialog;

    //from last activity
    private String schoolId;

    public static void startActivity(Context context, String schoolId) {
        Intent intent = new Intent(context, MyNewMessageListActivity.class);
        intent.putExtra(KEY_SCHOOL_ID, schoolId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.college_activity_my_reply_message_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void init() {
        // The school id must be read before getDataRequest uses it, and the views must be injected
        // before the listener and list setup reach them.
        getExtras();
        ButterKnife.inject(this);
        initLoadingDialog();
        initListener();
        initListView();
        getDataRequest();
    }

    private void getExtras() {
        schoolId = getIntent().getStringExtra(KEY_SCHOOL_ID);
    }

    private void initListener() {
        btnBack.setOnClickListener(this);
    }

    private void initListView() {
        adapter = new MyNewMessageAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        btnReload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_reload:
                //重试
                hiddenErrorView();
                getDataRequest();
                break;
            case R.id.iv_actionbar_left:
                finish();
                break;
            default:
                break;
        }
    }

    private void showErrorView(String msg) {
        layoutError.setVisibility(View.VISIBLE);
        // A null or empty message falls back to common_no_internet; onSuccess passes null when
        // content is missing.
        if (TextUtils.isEmpty(msg)) {
            tvErrorMsg.setText(R.string.common_no_internet);
        } else {
            tvErrorMsg.setText(msg);
        }
    }

    private void hiddenErrorView() {
        layoutError.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        layoutEmpty.setVisibility(View.VISIBLE);
    }

    private void hiddenEmptyView() {
        layoutEmpty.setVisibility(View.GONE);
    }

    private void initLoadingDialog() {
        loadingDialog = DialogUtils.getWaitDialog(this);
        // Touching outside cannot close the wait dialog.
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            initLoadingDialog();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hiddenLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 获取数据
     */
    private void getDataRequest() {
        showLoading();
        // The request carries the callback and schoolId and is queued on the shared API helper.
        GetNewMessageAPI api = new GetNewMessageAPI(getDataCallback, schoolId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    private AbsAPICallback getDataCallback = new AbsAPICallback() {
        @Override
        public void onSuccess(ResponseData data) {
            // Returns early once the activity is finishing, so no dialog or view is touched after
            // that.
            if (isFinishing()) {
                return;
            }
            hiddenLoading();
            // Null data or null content shows the error view with the default text.
            if (data == null || ((NewMessageEntity) data).content == null) {
                showErrorView(null);
                return;
            }
            adapter.setData(((NewMessageEntity) data).content.messageListInfo);
            // Empty or not is decided from the adapter count after setData, not from the response
            // list directly.
            if (adapter.getCount() == 0) {
                showEmptyView();
            } else {
                hiddenEmptyView();
            }
        }

        @Override
        public void onError(int code, String description) {
            if (isFinishing()) {
                return;
            }
            hiddenLoading();
            // The description is shown both as a toast and in the error view; an empty description
            // leaves the default text there.
            ToastUtil.longShow(description);
            showErrorView(description);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Skips taps before the adapter exists or on positions with no item.
        if (adapter != null) {
            MessageInfo item = adapter.getItem(position);
            if (item != null) {
                // Deleted communications only show a toast; any other item opens
                // CommunicateDetailActivity with its communicationId.
                if (item.isCommunicationDeleted()) {
                    ToastUtil.longShow("该交流已被删除");
                } else {
                    CommunicateDetailActivity.startActivity(this, item.communicationId);
                }
            }
        }
    }
}
