/*
 * Paged, pull-to-refresh list of the doctor's pending orders, reloaded from page 1 on every
 * onResume. requestData sends the page number, stores the page id the server returns, replaces the
 * list on page 1 and appends on later pages, and reports the unprocessed count to an optional
 * OnGetCountListener. pullDone is called after every response. A tap on a row opens order detail
 * when the order still needs accepting; otherwise it opens a multi-flow or flow detail screen.
 */
package com.selvotec.android.biz.familydoctor;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.biz.familydoctor.entity.FamilyDoctorOrderEntity;
import com.selvotec.android.biz.familydoctor.entity.OnGetCountListener;
import com.selvotec.android.biz.familydoctor.entity.PendingOrderListResponse;
import com.selvotec.android.biz.familydoctor.item.FamilyDoctorConsultItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.DensityUtils;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;

public class NetConsultPendingListFragment extends AbsBaseDragListFragment {
    /**
     * Last page id confirmed by the server; next-page requests ask for nowPage + 1.
     */
    private int nowPage = 1;
    /**
     * Optional; gets the unprocessed count on each successful response.
     */
    private OnGetCountListener onGetCountListener;

    @Override
    protected void onRefresh() {
        super.onRefresh();
        nowPage = 1;
        requestData(nowPage);
    }

    @Override
    protected void onFresh() {
        nowPage = 1;
        requestData(nowPage);
    }

    @Override
    protected void onNextPage() {
        requestData(nowPage + 1);
    }


    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new FamilyDoctorConsultItem();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setDivider(getResources().getDrawable(R.color.bg_gray));
        setDividerHeight(DensityUtils.dip2px(getContext(), 5));
        // No request is made here; the first load comes from onResume.
        listView.setHeaderDividersEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume scrolls to the top, shows the loading state and reloads from page 1, so the
        // list is refetched every time the screen comes back into view.
        smoothScrollToTop();
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        onFresh();
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.pre_family_doctor_empty;
    }

    @Override
    protected void onEmptyLayoutInit(View emptyLayout) {
        TextView textView = (TextView) emptyLayout.findViewById(R.id.empty_text);
        textView.setText("常常去帮助，总是去安慰");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FamilyDoctorOrderEntity entity = (FamilyDoctorOrderEntity) getItem(position);
        // Orders that need accepting take precedence; isUseNewService is checked only after that.
        if (entity.isNeedAcceptOrder()){
            FamilyDoctorOrderDetailActivity.startActivity(getActivity(), entity.getFdOrderId());
        }else if ("1".equals(entity.getIsUseNewService())
                ){
            MultiOwnFlowActivity.startActivity(getActivity(), entity.getBaseFlowId());
        }else {
            FlowDetailActivity.startActivity(getActivity(), "flow", entity.getFlowId(), entity.getPatientId(), entity.getPatientName(), "");
        }
    }

    /**
     * page is final so the error branch can tell a first-page failure from a next-page failure.
     */
    private void requestData(final int page) {
        new BaseRequest.Builder()
                .api("doctorfamilydoctor_getWaitingProcessList")
                .put("nowPage", String.valueOf(page))
                .clazz(PendingOrderListResponse.class)
                .callback(new RequestCallback() {
                    @Override
                    public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                        if (entity.errorCode == 0) {
                            PendingOrderListResponse rs = (PendingOrderListResponse) entity;
                            // nowPage takes the server's pageId, which decides below whether the
                            // list is replaced or appended to.
                            nowPage = rs.getPageInfo().getPageId();
                            if (onGetCountListener != null) {
                                // The count is passed on for every successful response, whatever
                                // its value.
                                onGetCountListener.getCount(rs.getContent().getUnProcessedCount());
                            }
                            if (1 == nowPage) {
                                // An empty or null first page shows the empty layout with its
                                // fixed message instead of the list.
                                if (rs.getContent().getUnProcessedList() == null || rs.getContent().getUnProcessedList().isEmpty()) {
                                    setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                                } else {
                                    setData(rs.getContent().getUnProcessedList());
                                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                                }
                            } else {
                                // Appends first, then checks the page count; with a pageCount of
                                // 2, a returned pageId of 3 triggers the no-more-data toast.
                                addData(rs.getContent().getUnProcessedList());
                                if (rs.getPageInfo().getPageCount() < nowPage) {
                                    ToastUtil.longShow("没有更多数据了");
                                }
                            }
                        } else {
                            // Errors on a page-1 request show the error state; next-page errors
                            // only toast the server message.
                            if (page == 1) {
                                setFragmentStatus(FRAGMENT_STATUS_ERROR);
                            } else {
                                ToastUtil.longShow(entity.msg);
                            }
                        }
                        // Runs after both success and error handling, so every request ends the
                        // pull state.
                        pullDone();
                    }
                }).request();
    }

    /**
     * Setting null removes the listener; the callback checks for null before each use.
     */
    public void setOnGetCountListener(OnGetCountListener onGetCountListener) {
        this.onGetCountListener = onGetCountListener;
    }

}
