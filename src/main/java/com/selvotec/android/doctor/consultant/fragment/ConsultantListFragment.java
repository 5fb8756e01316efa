/*
 * Shows a pull-to-refresh list of interaction rows with two footer actions. Every resume or pull
 * queues ConsultantListAPI, and dealSuccess or dealError take the outcome; dealSuccess sets the
 * rows, overlays drafts saved in SharedPreferences and marks the fragment loaded. The footer's
 * call-request action fetches selectable options, shows them in a dialog and sends the chosen one
 * with SendAdviceAPI, with mProgressDialog covering both requests. Tapping a row opens
 * ConsultantDetailActivity for that row's role.
 */
package com.selvotec.android.doctor.consultant.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.basic.home.api.SendAdviceAPI;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.AdviceActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.consultant.activity.ConsultantDetailActivity;
import com.selvotec.android.doctor.consultant.api.ConsultantListAPI;
import com.selvotec.android.doctor.consultant.entity.ConsultantListEntity;
import com.selvotec.android.doctor.consultant.entity.SelectTypeEntity;
import com.selvotec.android.doctor.consultant.item.ConsultantListItem;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 电话咨询列表-与患者互动
 */

public class ConsultantListFragment extends AbsBaseDragListFragment {

    @InjectView(R.id.list_view)
    PullToRefreshListView mListView;

    /**
     * Holds the dialog opened by showProgress; the dismiss listener and removeProgress set it back
     * to null so a later showProgress can open a new one.
     */
    private Dialog mProgressDialog;

    /**
     * Handles the result of sending the option picked in the selection dialog: both outcomes close
     * the progress dialog, and a failure also shows a toast, but only while the fragment still has
     * an activity.
     */
    private AbsAPICallback sendAdviceCallback = new AbsAPICallback() {
        @Override
        public void onSuccess(ResponseData entity) {
            removeProgress();

        }

        @Override
        public void onError(int errorCode, String msg) {
            removeProgress();
            if (getActivity() != null) {
                ToastUtil.longShow(R.string.send_advice_fail);
            }

        }
    };
    private TextView tvAskForCall;
    private TextView tvLeavingMessage;

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Injection must come first: mListView stays null until ButterKnife fills it, and the next
        // call hands it to the base class.
        ButterKnife.inject(this, contentView);

        super.init(savedInstanceState, mListView);

    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from another screen shows fresh rows and drafts.
        onRefresh();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadData();
    }

    @Override
    protected void onFresh() {
        onRefresh();
    }

    @Override
    protected void onNextPage() {

    }

    @Override
    protected int getMode() {
        return 1;

    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_consultant_list;
    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return R.layout.consultant_list_footer;
    }

    @Override
    protected void onInitFooter(View view) {
        // The footer layout must contain both ids; these views are only used to attach the two
        // click handlers.
        tvAskForCall = (TextView) view.findViewById(R.id.tv_ask_for_call);
        tvLeavingMessage = (TextView) view.findViewById(R.id.tv_leaving_message);
        tvAskForCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Passes the tapped view to MobileDispatcher before handling the click; every
                // click handler in this file does the same.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/consultant/fragment/ConsultantListFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                getDialogInfo();
            }
        });
        tvLeavingMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/consultant/fragment/ConsultantListFragment$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                getActivity().startActivity(new Intent(getActivity(), AdviceActivity.class));
            }
        });
    }

    /**
     * Two-step flow: fetch the selectable options, show them, then send the chosen one. The
     * progress dialog shown here closes when the options arrive, and a second one covers the send
     * until sendAdviceCallback closes it.
     */
    private void getDialogInfo() {
        showProgress("");
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctoruser_getContactMeAdviceServiceList");
        builder.clazz(SelectTypeEntity.class);
        builder.callback(new RequestCallback() {

            @Override
            public void onReceived(long id, BaseRequest baseRequest, ResponseEntity responseEntity) {
                removeProgress();
                // errorCode 0 means success; the cast below holds because the builder was told to
                // parse into SelectTypeEntity. Any other code shows the response's msg as a toast.
                if (responseEntity.errorCode == 0) {
                    SelectTypeEntity selectTypeEntity = (SelectTypeEntity) responseEntity;
                    DialogUtils.getSelectTypeDialog(getActivity(), selectTypeEntity.content, new DialogUtils.IOnClickSelected() {
                        @Override
                        public void getSelected(String selected) {
                            showProgress("");
                            // The string picked in the dialog is passed unchanged to SendAdviceAPI
                            // and queued on the shared API helper.
                            SendAdviceAPI api = new SendAdviceAPI(sendAdviceCallback,
                                    selected);
                            HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
                        }
                    }).show();
                } else {
                    ToastUtil.longShow(responseEntity.msg);
                }
            }
        });
        builder.request();
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new ConsultantListItem();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!ClickUtil.isFastClick()) {
            try {
                // The row at position is cast to an InteractionEntity; if the lookup or cast
                // throws, the exception is swallowed and the tap does nothing.
                ConsultantListEntity.InteractionEntity entity = (ConsultantListEntity.InteractionEntity) getData().get(position);
                ConsultantDetailActivity.startActivity(getActivity(), entity.role);
            } catch (Exception e) {
            }
        }
    }

    protected void showProgress(String progressMsg) {

        // A dialog is created only when none is tracked and the activity exists and is not
        // finishing.
        if (mProgressDialog == null && getActivity() != null && !getActivity().isFinishing()) {
            mProgressDialog = DialogUtils.getProgressDialog(getActivity(),
                    progressMsg);
            mProgressDialog
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {

                            // Clearing the field on any dismissal, including one by the user, lets
                            // the next showProgress open a fresh dialog.
                            mProgressDialog = null;
                        }
                    });
            mProgressDialog.show();
        } else {
            mProgressDialog = null;
        }
    }

    public void removeProgress() {

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mListView through the injector's reset once the view is destroyed.
        ButterKnife.reset(this);
    }

    private void loadData() {
        // Without a network connection no request is made and the fragment goes straight to its
        // error status.
        if (NetWorkUtil.checkNetWork()) {
            ConsultantListAPI consultantListAPI = new ConsultantListAPI(this);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(consultantListAPI);
        } else {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    public void dealSuccess(ConsultantListEntity entity) {
        pullDone();
        // A null content, null list or empty list all become an empty list, so rows from an
        // earlier load are replaced rather than kept.
        if (entity.content != null && entity.content.list != null && !entity.content.list.isEmpty()) {
            setData(entity.content.list);
        } else {
            setData(new ArrayList<ConsultantListEntity.InteractionEntity>());
        }
        // Drafts are applied after setData because refreshDraft reads the rows back through
        // getData.
        refreshDraft();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

    }

    public void dealError(int errorCode, String msg) {
        pullDone();
        defaultErrorHandle(errorCode, msg);
    }

    /**
     * 覆盖电话咨询列表数据 添加草稿
     */
    public void refreshDraft() {
        // Each row's draft is read under the user id followed by the row's role, e.g. user id "u1"
        // and role "r9" give key "u1r9", and a stored "hello" sets draft to "[草稿] hello". Rows
        // with no role or no stored draft keep their draft field, and because the prefix is added
        // to the stored text rather than the current field, repeated calls do not stack it.
        List<ConsultantListEntity.InteractionEntity> listEntities = getData();
        if (listEntities != null) {
            SharedPreferences preferences = getActivity().getSharedPreferences("consult_detail_list_draft", getActivity().MODE_PRIVATE);
            for (ConsultantListEntity.InteractionEntity itemEntity : listEntities) {
                if (itemEntity == null || TextUtils.isEmpty(itemEntity.role)) {
                    continue;
                }
                String draft = preferences.getString(User.getInstance().getUserId() + itemEntity.role, "");
                if (!TextUtils.isEmpty(draft)) {
                    itemEntity.draft = "[草稿] " + draft;
                }
            }
        }
    }
}
