package com.selvotec.android.posttreatment.flow.netconsult;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.biz.telconsult.TelOrderDetailNewActivity;
import com.selvotec.android.biz.telconsult.entity.TelOrderDetailParam;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

//互联网订单极速问诊
public class NetConsultGradOrderQuickTelFragment extends AbsBaseDragListFragment implements View.OnClickListener {


    /**
     * Paging cursor: "0" means the first page, and the response's lastProposalId moves it forward.
     */
    private String lastProposalId = "0";

    ArrayList<QuickTelListEntity.QucikTelOrder> mCaseList = new ArrayList<>();
    /**
     * Id of the newest list request; replies with any other id are dropped, so a stale page cannot
     * overwrite a fresh list.
     */
    private long getDataRequestId;
    private Dialog loadingDialog;
    private LinearLayout llEmpty;
    private TextView tvFresh;
    private TextView tvEmpty;
    private TextView btnOpenTel;
    private View layoutUnopen;
    private TextView tvUnopenText;

    @Override
    protected void onFresh() {
        // Without a network the pull indicator is stopped at once, since no request will ever call
        // pullDone.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_network);
            pullDone();
        } else {
            onRefresh();
        }
    }

    @Override
    protected void onNextPage() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_network);
            pullDone();
        } else {
            loadData();
        }
    }

    @Override
    protected void onRefresh() {
        // The cursor is reset before loadData, which reads lastProposalId when it builds the
        // request.
        lastProposalId = "0";
        // Same status value used everywhere a fresh load starts; 65283 follows success, 65282 an
        // empty page, 65284 a first-page failure.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        ((NetConsultGradOrderActivity) getActivity()).refreshCount();
        loadData();
    }

    @Override
    protected int getHeaderLayout() {
        // Returning 0 here and in getFooterLayout means the list has no header or footer.
        return 0;
    }


    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.empty_layout_gradorder_quick_tel;
    }

    @Override
    protected void onEmptyLayoutInit(View emptyView) {
        llEmpty = (LinearLayout) emptyView.findViewById(R.id.ll_empty);
        tvFresh = (TextView) emptyView.findViewById(R.id.tv_fresh);
        tvFresh.setVisibility(View.VISIBLE);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flow/netconsult/NetConsultGradOrderQuickTelFragment$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                // Retry from the empty page starts again from the first page.
                onRefresh();
            }
        });

        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);

        layoutUnopen = emptyView.findViewById(R.id.layoutUnopen);
        tvUnopenText = (TextView) emptyView.findViewById(R.id.tvUnopenText);
        btnOpenTel = (TextView) emptyView.findViewById(R.id.btnOpenTel);
        btnOpenTel.setOnClickListener(this);
    }


    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new NetConsultGradOrderQiuckTelAdapterItem();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Built once here and reused by showLoading and hideLoading.
        loadingDialog = DialogUtils.getProgressDialog(getActivity(), "");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible keeps this from running before the view exists; a tab switch reloads the first
        // page and scrolls to the top.
        if (isVisibleToUser && isVisible()) {
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
            lastProposalId = "0";
            loadData();
            smoothScrollToTop();
            ((NetConsultGradOrderActivity) getActivity()).refreshCount();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload on return only while this tab is the visible one.
        if (getUserVisibleHint()) {
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
            lastProposalId = "0";
            loadData();
            ((NetConsultGradOrderActivity) getActivity()).refreshCount();
        }
    }

    private void loadData() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.put("userId", "" + User.getInstance().getUserId());
        builder.api("payment_getSpeedTelOrderList");
        builder.put("lastProposalId", lastProposalId);
        builder.clazz(QuickTelListEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                pullDone();
                // Only the latest request's reply is handled; pullDone still runs for every reply.
                if (id == getDataRequestId) {
                    if (entity == null) {
                        //首次加载失败页面必需做处理相关数据没有加载到的处理
                        if (TextUtils.isEmpty(lastProposalId) || TextUtils.equals("0", lastProposalId)) {
                            setFragmentStatus(FRAGMENT_STATUS_ERROR);
                        }
                        ToastUtil.longShow("数据出问题啦");
                    } else {
                        switch (entity.errorCode) {
                            case 0:
                                QuickTelListEntity gradOrderSpeedClinicEntity = (QuickTelListEntity) entity;
                                requestSuccess(gradOrderSpeedClinicEntity);
                                break;
                            default:
                                ToastUtil.shortShow(entity.msg);
                        }

                    }
                }
            }
        });
        // The id is stored after the request is issued; the callback compares against this field.
        getDataRequestId = builder.request();
    }

    private void requestSuccess(QuickTelListEntity gradOrderSpeedClinicEntity) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        final QuickTelListEntity.Content content = gradOrderSpeedClinicEntity.content;
        // A missing content or orderList shows an error toast and leaves the list unchanged.
        if (content != null && content.orderList != null) {
            //首页数据且isPopWait为1时弹出等待提示
            if ("0".equalsIgnoreCase(lastProposalId) && "1".equalsIgnoreCase(gradOrderSpeedClinicEntity.content.isPopWait)) {
                showTelTipDialog(gradOrderSpeedClinicEntity.content.waitMsg, gradOrderSpeedClinicEntity.content.executeOrderId);
            }
            // When the service is not opened, the unopened view replaces the list and the cursor
            // is left as it is.
            if (content.isShowAddProduct()) {
                showUnopenTelView(content.emptyMessage);
            } else {
                ArrayList<QuickTelListEntity.QucikTelOrder> orderList = content.orderList;
                // The first page replaces mCaseList and the adapter data together; later pages
                // append to both, so positions in mCaseList follow the list rows.
                if ("0".equals(lastProposalId)) {
                    if (orderList.isEmpty()) {
                        showEmptyView(content.emptyMessage);
                    } else {
                        mCaseList.clear();
                        mCaseList.addAll(orderList);
                        setData(orderList);
                        invalidated();
                    }
                } else {
                    if (orderList.isEmpty()) {
                        ToastUtil.longShow(R.string.toast_no_more_data);
                        pullDone();
                    } else {
                        mCaseList.addAll(orderList);
                        addData(orderList);
                    }
                }
                // The cursor moves only when the server returns a non-empty, non-"0" id; otherwise
                // the next page asks for the same cursor again.
                if (!TextUtils.isEmpty(content.lastProposalId) && !TextUtils.equals("0", content.lastProposalId)) {
                    lastProposalId = content.lastProposalId;
                }
            }
        } else {
            ToastUtil.longShow("数据出错啦");
        }
    }

    private void showTelTipDialog(String msg, final String executeOrderId) {
        // The dialog cannot be dismissed by back or by touching outside, so the user has to pick
        // one of the two buttons.
        GeneralDialog generalDialog = new GeneralDialog(getActivity())
                .builder()
                .setTitle(msg)
                .setCancelable(false)
                .setCancelableOnTouchOutside(false)
                .setNegativeButton("返回", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/posttreatment/flow/netconsult/NetConsultGradOrderQuickTelFragment$4",
                                "onClick", "onClick(Landroid/view/View;)V");

                        // Guards against a finished or detached activity when the button is tapped
                        // late.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().finish();
                        }

                    }
                })
                .setPositiveButton("查看详情", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/posttreatment/flow/netconsult/NetConsultGradOrderQuickTelFragment$3",
                                "onClick", "onClick(Landroid/view/View;)V");
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            TelOrderDetailParam telOrderDetailParam = new TelOrderDetailParam();
                            telOrderDetailParam.from = "quickTel";
                            telOrderDetailParam.orderId = executeOrderId;
                            TelOrderDetailNewActivity.startActivity(getActivity(), telOrderDetailParam);
                        }
                    }
                });
        generalDialog.show();
    }


    /**
     * The empty page and the unopened page share one layout; each turns the other part off.
     */
    private void showEmptyView(String emptyText) {
        llEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText(emptyText);
        layoutUnopen.setVisibility(View.GONE);
        setFragmentStatus(FRAGMENT_STATUS_EMPTY);
    }

    private void showUnopenTelView(String emptyText) {
        llEmpty.setVisibility(View.GONE);
        tvUnopenText.setText(emptyText);
        layoutUnopen.setVisibility(View.VISIBLE);
        setFragmentStatus(FRAGMENT_STATUS_EMPTY);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<Object> list = new ArrayList<>();
        list.add(parent);
        list.add(view);
        list.add(Integer.valueOf(position));
        list.add(Long.valueOf(id));
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/posttreatment/flow/netconsult/NetConsultGradOrderQuickTelFragment", "onItemClick",
                "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
        super.onItemClick(listView, view, position, id);
        // Indexes mCaseList directly, which relies on the list having no header row, since
        // getHeaderLayout returns 0.
        QuickTelListEntity.QucikTelOrder telOrder = mCaseList.get(position);


        TelOrderDetailParam telOrderDetailParam = new TelOrderDetailParam();
        telOrderDetailParam.from = "quickTel";
        telOrderDetailParam.orderId = telOrder.orderId;
        telOrderDetailParam.patientId = telOrder.patientId;

        TelOrderDetailNewActivity.startActivity(getActivity(), telOrderDetailParam);


    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/posttreatment/flow/netconsult/NetConsultGradOrderQuickTelFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        int id = v.getId();
        switch (id) {
            case R.id.btnOpenTel:
                openTelRequest();
                break;
            default:
                break;
        }

    }

    /**
     * 开通极速问诊。
     */
    private void openTelRequest() {
        // The loading dialog is hidden in the callback on every outcome, including a null entity.
        showLoading();
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("payment_autoOpenSpeedTelService");
        builder.clazz(QuickTelListEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                hideLoading();
                if (entity == null) {
                    ToastUtil.longShow("数据出问题啦");
                } else if (entity.errorCode == 0) {
                    //刷新当前页面
                    setFragmentStatus(FRAGMENT_STATUS_LOADING);
                    onRefresh();
                } else {
                    ToastUtil.shortShow(entity.msg);
                }
            }
        });
        builder.request();
    }

    private void showLoading() {
        loadingDialog.show();
    }

    private void hideLoading() {
        // cancel is called only while the dialog is showing, so repeated calls do nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

}
