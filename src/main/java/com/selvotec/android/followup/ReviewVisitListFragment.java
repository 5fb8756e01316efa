/*
 * Shows a paged, pull-to-refresh list of issued review and visit tasks. pagetId holds the page to
 * request. onFresh, onRefresh and onResume reset it to 1, and onNextPage advances it. requestData
 * queues a ReviewVisitApi for that page on the shared API helper, which reports back through
 * successCallBack or errorCallBack. reviewVisitList mirrors the rows given to the adapter so that
 * onItemClick can find the tapped entry's detail URL.
 */
package com.selvotec.android.followup;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.EncodeParasUtils;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.adapter.ReviewListAdapter;
import com.selvotec.android.followup.api.ReviewVisitApi;
import com.selvotec.android.followup.entity.ReviewVisitEntity;
import com.selvotec.android.posttreatment.table.ScaleWebActivity;

import java.util.ArrayList;
import java.util.List;

public class ReviewVisitListFragment extends AbsBaseDragListFragment {

    private int pagetId;
    private final int FIRST_PAGE = 1;
    private List<ReviewVisitEntity.Content.ReviewVisitListEntity> reviewVisitList;
    private ReviewVisitEntity.Content.PageInfoEntity pageInfoEntity;
    /**
     * Public flag, true by default. When it is false, onResume shows the screen again without
     * reloading page 1.
     */
    public boolean isFresh=true;

    @Override
    protected void onFresh() {
        resetPageIndex(1);
        requestData();
    }

    public void resetPageIndex(int i){
        pagetId=i;
    }

    @Override
    protected void onRefresh() {
        resetPageIndex(1);
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFresh){
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
            resetPageIndex(1);
            requestData();
        }
    }

    @Override
    protected void onNextPage() {
        // Page numbers arrive as strings and are parsed here. With nowpage "3" and pages "3",
        // paging stops with a toast. pageInfoEntity is set only in successCallBack, so this relies
        // on an earlier successful load.
        if(Integer.parseInt(pageInfoEntity.getNowpage()) >=Integer.parseInt(pageInfoEntity.getPages())){
            ToastUtil.longShow("没有更多数据了");
            pullDone();
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }else{
            // The page is advanced before the request, and errorCallBack rolls it back if the
            // request fails.
            pagetId++;
            requestData();
        }
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.review_visit_list_header;
    }

    @Override
    protected void onEmptyLayoutInit(View viewEmpty) {
        TextView tvEmpty = (TextView) viewEmpty.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无已下达任务");
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new ReviewListAdapter(getActivity());
    }

    @Override
    public void setFragmentType(int type) {
        //预留接口 暂无作用
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        reviewVisitList = new ArrayList<>();
    }

    private void requestData(){
        ReviewVisitApi reviewVisitApi = new ReviewVisitApi(this,pagetId+"");
        HelperFactory.getInstance().getAPIHelper().putNewAPI(reviewVisitApi);
    }

    public void successCallBack(ReviewVisitEntity reviewVisitEntity) {
        pageInfoEntity = reviewVisitEntity.content.getPageInfo();
        // Page 1 replaces both the adapter data and the mirror. Later pages append, so after pages
        // 1 and 2 of 10 rows each the mirror holds 20 rows in adapter order.
        if (pagetId == FIRST_PAGE) {
            reviewVisitList.clear();
            setData(reviewVisitEntity.content.getReviewVisitList());
            updata();
        }else {
            addData(reviewVisitEntity.content.getReviewVisitList());
        }
        reviewVisitList.addAll(reviewVisitEntity.content.getReviewVisitList());
        pullDone();
        // The empty state is chosen from the accumulated mirror, not from this page alone.
        if(reviewVisitList.size()==0){
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        }else{
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
    }

    public void errorCallBack(String msg){
        // Undoes the increment from onNextPage so that the next attempt asks for the same page. It
        // never drops below page 1.
        if (pagetId > FIRST_PAGE) {
            pagetId--;
        }
        ToastUtil.longShowCommon(msg);
        setFragmentStatus(FRAGMENT_STATUS_ERROR);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //跳过列表头，防止数组越界
        if(position>=1){
            // The adapter position is shifted by one to index the mirror, and the detail URL is
            // opened in a web screen with request code 2.
            ScaleWebActivity.startActivityForResult(getActivity(),
                    EncodeParasUtils.generateWebViewUrl(reviewVisitList.get(position-1).getDetailUrl()),2);
        }


    }
}
