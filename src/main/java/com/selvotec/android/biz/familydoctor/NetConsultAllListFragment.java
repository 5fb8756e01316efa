/*
 * Paged, pull-to-refresh list of all family-doctor members, filtered by a search type. Every load,
 * whether it comes from init, refresh, pull, next page or a search type change, goes through
 * requestData with a page number. The callback stores the page id the server returns in nowPage,
 * replaces the list for page 1 and appends to it otherwise, and passes the total member count to
 * an optional listener. pullDone is called after every response. A tap on a row opens either a
 * multi-flow screen or a flow detail screen, depending on the row's isUseNewService flag.
 */
package com.selvotec.android.biz.familydoctor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.biz.familydoctor.entity.AllFamilyOrderListResponse;
import com.selvotec.android.biz.familydoctor.entity.FamilyDoctorOrderEntity;
import com.selvotec.android.biz.familydoctor.item.FamilyDoctorConsultItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.DensityUtils;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;

public class NetConsultAllListFragment extends AbsBaseDragListFragment {
    /**
     * The last page id the server confirmed; onNextPage asks for nowPage + 1, and the value
     * changes only when a successful response arrives or a reload starts.
     */
    private int nowPage = 1;
    /**
     * Sent with every request; setSearchType replaces it and reloads from page 1.
     */
    private String searchType = "1";
    /**
     * Optional; receives the total member count string when the server provides a non-empty one.
     */
    private OnMemberChangeListener mMemberChangeListener;

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Resetting to page 1 makes the response replace the list instead of appending to it.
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
        // nowPage is not advanced before the request; if the request fails it stays put, so the
        // next pull asks for the same page again. For example, with nowPage at 2 this asks for
        // page 3, and nowPage becomes 3 only when the server returns pageId 3.
        requestData(nowPage + 1);
    }


    @Override
    protected int getEmptyLayout() {
        return R.layout.pre_family_doctor_empty;
    }

    @Override
    protected void onEmptyLayoutInit(View emptyLayout) {
        TextView textView = (TextView) emptyLayout.findViewById(R.id.empty_text);
        textView.setText("没有会员~");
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
        // The 5 dp divider height is converted to pixels for the current screen density.
        setDividerHeight(DensityUtils.dip2px(getContext(), 5));
        listView.setHeaderDividersEnabled(false);
        // The first load is started from init, unlike the pending list, which loads from onResume.
        requestData(nowPage);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the adapter holds FamilyDoctorOrderEntity rows, as filled from
        // getMemberList.
        FamilyDoctorOrderEntity entity = (FamilyDoctorOrderEntity) getItem(position);
        // The literal is compared first, so a null flag falls through to the flow detail screen.
        if ("1".equals(entity.getIsUseNewService())) {
            MultiOwnFlowActivity.startActivity(getActivity(), entity.getBaseFlowId());
        } else {
            FlowDetailActivity.startActivity(getActivity(), "flow", entity.getFlowId(), entity.getPatientId(), entity.getPatientName(), "");
        }
    }

    private void requestData(final int page) {
        // page is captured final so the error branch can tell a first-page failure from a
        // next-page failure, even though nowPage is unchanged on error.
        new BaseRequest.Builder()
                .api("doctorfamilydoctor_getAllMemberInfos")
                .put("nowPage", String.valueOf(page))
                .put("searchType", searchType)
                .clazz(AllFamilyOrderListResponse.class)
                .callback(new RequestCallback() {
                    @Override
                    public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                        if (entity.errorCode == 0) {
                            AllFamilyOrderListResponse rs = (AllFamilyOrderListResponse) entity;
                            // nowPage follows the server's pageId, not the requested page, and the
                            // branch below depends on that value.
                            nowPage = rs.getPageInfo().getPageId();
                            // The count is forwarded only when a listener is set and the string is
                            // non-empty.
                            if (mMemberChangeListener != null
                                    && !TextUtils.isEmpty(rs.getContent().getAllMemberCount())) {
                                mMemberChangeListener.onMemberChange(rs.getContent().getAllMemberCount());
                            }
                            // Page 1 replaces the whole list; an empty or null member list shows
                            // the empty layout instead.
                            if (1 == nowPage) {
                                if (rs.getContent().getMemberList() == null || rs.getContent().getMemberList().isEmpty()) {
                                    setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                                } else {
                                    setData(rs.getContent().getMemberList());
                                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                                }
                            } else {
                                addData(rs.getContent().getMemberList());
                                // addData runs before this check. With a pageCount of 3, a
                                // returned pageId of 4 shows the no-more-data toast, while a
                                // pageId of 3 does not.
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
                        // Called after every response, success or error, so the pull state is
                        // finished on both paths.
                        pullDone();
                    }
                }).request();
    }

    /**
     * Scrolls to the top and shows the loading state first, then stores the new type before
     * requesting page 1, so that request already carries the new filter.
     */
    public void setSearchType(String searchType) {
        smoothScrollToTop();
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        this.searchType = searchType;
        nowPage = 1;
        requestData(nowPage);
    }

    public void setOnMemeberChangeListener(OnMemberChangeListener memeberChangeListener) {
        mMemberChangeListener = memeberChangeListener;
    }

    /**
     * Callback for the member total, which the server sends as a string.
     */
    interface OnMemberChangeListener {
        void onMemberChange(String memberCount);
    }

}
