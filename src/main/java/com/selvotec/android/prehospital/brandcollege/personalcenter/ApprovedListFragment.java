/*
 * Shows the school's reviewed applications as one list, with a "已通过" section and a "已拒绝" section,
 * each led by a title string. Both onResume and pull-to-refresh call getDataList, which sends an
 * ApprovedListRequest. The response comes back through callBackData. That method updates the
 * parent fragment's tab titles and builds a mixed list of String headers and ListItemBean rows. It
 * then sets the fragment status. getAbsItemViewType picks title or item rows by element type.
 * onItemClick toggles a row's detail panel, using passedListSize to find where the passed section
 * ends.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.brandcollege.adapteritem.ApprovedItem;
import com.selvotec.android.prehospital.brandcollege.adapteritem.ApprovedTitleItem;
import com.selvotec.android.prehospital.brandcollege.entity.ApprovedEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset.ApprovedListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 已审核列表界面
 */

public class ApprovedListFragment extends AbsPreBaseListFragment {

    /**
     * View-type ids returned by getAbsItemViewType; 0 and 1 are the only values, matching the
     * count of 2 from getAbsViewTypeCount.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM = 1;

    /**
     * Number of passed rows. Passed rows sit at indexes 1..N after their title, so N is also the
     * index of the last passed row; onItemClick relies on this.
     */
    private int passedListSize;  //通过列表大小
    private ListView mListView;
    /**
     * Cleared after the first non-empty load, so the jump to the intent's applyId happens once and
     * not again on each onResume reload.
     */
    private boolean isFirstIn = true;
    /**
     * Set in init by casting getParentFragment(), so this fragment must be hosted inside
     * ApprovalFragment or the cast throws; refreshTabNum calls setTitle on it.
     */
    public ApprovalFragment parentFragment;
    /**
     * Empty when the fragment has no arguments; getDataList then sends no request.
     */
    private String schoolId;
    public onChangeRedPointListener onChangeRedPointListener;

    public void setOnChangeRedPointListener(ApprovedListFragment.onChangeRedPointListener onChangeRedPointListener) {
        this.onChangeRedPointListener = onChangeRedPointListener;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        getDataList();
    }

    public interface onChangeRedPointListener {
        void onChangeRedPoint(boolean beAudited, boolean beRefused);
    }

    /**
     * Reloads every time the fragment resumes, in addition to pull-to-refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDataList();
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
    protected int getEmptyLayout() {
        return R.layout.approval_fragment_list_empty;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_approval_list_layout;
    }

    @Override
    protected int getAbsViewTypeCount() {
        return 2;
    }

    /**
     * Strings are the section headers added in callBackData and beans are application rows; any
     * other element falls back to the base class's type.
     */
    @Override
    protected int getAbsItemViewType(int position) {
        Object object = getData().get(position);
        if (object instanceof String) {
            return TYPE_TITLE;
        } else if (object instanceof ApprovedEntity.ContentBean.ListItemBean) {
            return TYPE_ITEM;
        }
        return super.getAbsItemViewType(position);
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem(int viewType) {
        AbsAdapterItem absAdapterItem = null;
        // Unknown view types get a title item, so this never returns null.
        switch (viewType) {
            case TYPE_TITLE:
                absAdapterItem = new ApprovedTitleItem();
                break;
            case TYPE_ITEM:
                absAdapterItem = new ApprovedItem();
                break;
            default:
                absAdapterItem = new ApprovedTitleItem();
                break;
        }
        return absAdapterItem;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        parentFragment = (ApprovalFragment) getParentFragment();
        // Without arguments schoolId is ""; with arguments it may still be null, and
        // TextUtils.isEmpty in getDataList treats both as absent.
        schoolId = getArguments() == null? "" : getArguments().getString("schoolId");
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        super.init(savedInstanceState, view);
        // mListView is only set when the content view is a ListView; onItemClick and
        // scrollToSpecificItem use it without a null check.
        if (view instanceof ListView) {
            mListView = (ListView) view;
            mListView.setDividerHeight(0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_indicator_arrow);
        LinearLayout applyLayout = (LinearLayout) view.findViewById(R.id.ll_apply_info);
        LinearLayout expandSpaceLayout = (LinearLayout) view.findViewById(R.id.ll_expand_space);
        // Rows without these three views, such as section titles, are ignored.
        if (applyLayout == null || expandSpaceLayout == null || imageView == null)
            return;
        // Expands a collapsed row. For example, with 3 passed and 2 refused rows, the list is
        // [title,p,p,p,title,r,r], so the count is 7 and passedListSize is 3. The spacer is then
        // skipped at position 3 (last passed row) and position 6 (last row).
        if (!applyLayout.isShown()) {
            imageView.setImageResource(R.drawable.icon_up_arrow);
            applyLayout.setVisibility(View.VISIBLE);

            if (position != passedListSize && position != mListView.getAdapter().getCount() - 1) {
                expandSpaceLayout.setVisibility(View.VISIBLE);
            }
            // Scrolls the expanded row to the top so its details are in view.
            mListView.setSelection(position);
        } else {
            imageView.setImageResource(R.drawable.icon_down_arrow);
            applyLayout.setVisibility(View.GONE);

            if (position != passedListSize && position != mListView.getAdapter().getCount() - 1) {
                expandSpaceLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    private void getDataList() {
        // Without a network the error layout is shown; with an empty schoolId nothing is sent and
        // the status is left unchanged.
        if (!NetWorkUtil.checkNetWork()) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            if(!TextUtils.isEmpty(schoolId)){
                ApprovedListRequest approvedListRequest = new ApprovedListRequest(this,schoolId);
                HelperFactory.getInstance().getAPIHelper().putNewAPI(approvedListRequest);
            }
        }
    }


    public void callBackData(ApprovedEntity responseEntity) {
        // Guards against a response arriving after the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        refreshTabNum(responseEntity.content.toAduditNum, responseEntity.content.hasAudittedNum);

        // Both lists null or empty shows the empty layout, and the previous data and
        // passedListSize are kept.
        if( (isEmptyList(responseEntity.content.passList))
                && (isEmptyList(responseEntity.content.refuseList))){
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        }else{
            // Order matters: the passed header and rows come first, then the refused header and
            // rows, and both onItemClick and scrollToSpecificItem index into this exact layout.
            List<Object> dataList = new ArrayList<>();
            if(!(isEmptyList(responseEntity.content.passList)) ){
                dataList.add("已通过");
                dataList.addAll(responseEntity.content.passList);
            }
            if(!(isEmptyList(responseEntity.content.refuseList)) ){
                dataList.add("已拒绝");
                dataList.addAll(responseEntity.content.refuseList);
            }
            passedListSize = isEmptyList(responseEntity.content.passList) ? 0 : responseEntity.content.passList.size();
            setData(dataList);

            if (isFirstIn) {
                scrollToSpecificItem(dataList);
                isFirstIn = false;
            }

            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

        }
    }


    /**
     * Reads the "applyId" extra from the activity intent and selects the first bean with that
     * applyId. The index counts headers too, since it is the same list passed to setData. With no
     * extra or no match, the list is not scrolled.
     */
    private void scrollToSpecificItem(List dataList) {
        if (getActivity() == null || getActivity().getIntent() == null || getActivity().getIntent().getStringExtra("applyId") == null) {
            return;
        }
        String applyId = getActivity().getIntent().getStringExtra("applyId");

        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i) instanceof ApprovedEntity.ContentBean.ListItemBean) {
                ApprovedEntity.ContentBean.ListItemBean itemBean = (ApprovedEntity.ContentBean.ListItemBean) dataList.get(i);
                if (applyId.equals(itemBean.applyId)) {
                    mListView.setSelection(i);
                    break;
                }
            }
        }

    }

    private void refreshTabNum(String applyingNum, String appliedNum) {
        // Both counts are required; if either is missing the tab titles are left as they were.
        if (TextUtils.isEmpty(applyingNum) || TextUtils.isEmpty(appliedNum)) {
            return;
        }
        String beAudited = getResources().getString(R.string.pre_unapproved_tab_format, applyingNum);
        String beReviewed = getResources().getString(R.string.pre_approved_tab_format, appliedNum);
        // Order is to-review then reviewed, matching the parent's two tabs.
        String[] titles = new String[]{beAudited, beReviewed};
        parentFragment.setTitle(titles);
    }

    /**
     * Treats null the same as a list with no elements.
     */
    public boolean isEmptyList(List dataList) {
        if (dataList == null || dataList.size() == 0) {
            return true;
        }
        return false;
    }
}
