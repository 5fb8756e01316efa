/*
 * List of first-level categories for the page type the host activity carries, fetched through
 * GetCheckCategoryListRequest and delivered back through setList. Each row shows how many
 * second-level items the shared CheckDraft holds for that category, and the host's bottom text
 * shows the draft total. A row tap opens ChooseCheckItemActivity for that category with the
 * patient and team extras of the host intent. refreshDraft is how the host brings rows and totals
 * back in line with the draft after a child screen returns.
 */
package com.selvotec.android.internethospital.checklist;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.internethospital.checklist.entity.CheckCategoryEntity;
import com.selvotec.android.internethospital.checklist.entity.CheckListPatientInfo;
import com.selvotec.android.internethospital.checklist.request.GetCheckCategoryListRequest;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.base.components.SupplyDataHelper;

import java.util.List;

/**
 * @details 选择检查(一级项)
 */
public class ChooseCheckClassFragment extends AbsPreBaseListFragment {
    private ChooseCheckClassActivity mActivity;
    private boolean isJianYanType;
    private List<CheckCategoryEntity.ContentBean> mList;
    private SupplyDataHelper supplyDataHelper;//点击屏蔽

    @Override
    public void setFragmentType(int status) {

    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new CheckCategoryItem(mActivity);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        if (contentView instanceof ListView) {
            ((ListView) contentView).setDividerHeight(0);
        }
        // The host must be ChooseCheckClassActivity; the cast fails for any other activity.
        mActivity = (ChooseCheckClassActivity) getActivity();
        // Read once here, so isJianYanType relies on the host having set mPageType before this
        // runs.
        isJianYanType = ChooseCheckClassActivity.TYPE_JIAN_YAN.equals(mActivity.mPageType);
        UmengUtil.umengClick(getActivity(), isJianYanType ? "workstation_Selectchecktype2" : "workstation_Selectchecktype1");
        initData();
        refreshBottomInfo(CheckDraft.getInstance().getSelectCount());
        supplyDataHelper = new SupplyDataHelper();
    }


    @Override
    protected void onRefresh() {
        super.onRefresh();
        initData();
    }

    private void initData() {
        // No request is sent without a host, while it is finishing, or before its page type is
        // known, and the list keeps its current state.
        if (mActivity == null || mActivity.isFinishing() || TextUtils.isEmpty(mActivity.mPageType)) {
            return;
        }
        // Offline shows the error status instead of sending the request; onRefresh retries through
        // this same path.
        if (!NetWorkUtil.isNetworkConnected()) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            GetCheckCategoryListRequest request = new GetCheckCategoryListRequest(this, mActivity.mPageType);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
        }
    }

    /**
     * Kept in mList because onItemClick looks up tapped rows in it by position.
     */
    public void setList(List<CheckCategoryEntity.ContentBean> resultList) {
        this.mList = resultList;
        setData(mList);
    }

    private static class CheckCategoryItem extends AbsAdapterItem<CheckCategoryEntity.ContentBean> {
        private Activity mActivity;
        private TextView tv_item_name;
        private TextView tvSelectCount;

        CheckCategoryItem(Activity activity) {
            mActivity = activity;
        }

        @Override
        public int getItemLayout() {
            return R.layout.choose_check_class_layout;
        }

        @Override
        public void init(View view) {
            tv_item_name = (TextView) view.findViewById(R.id.check_class_name);
            tvSelectCount = (TextView) view.findViewById(R.id.tv_select_count);
        }

        @Override
        public void bindData(CheckCategoryEntity.ContentBean entity) {
            if (!TextUtils.isEmpty(entity.oneLevelItemName)) {
                tv_item_name.setText(entity.oneLevelItemName);
            }
            // The count comes from the draft at bind time, so row badges change only when the list
            // is rebound.
            int selectCount = CheckDraft.getInstance().getSelectCount(entity.oneLevelItemId);
            if (selectCount > 0) {
                tvSelectCount.setVisibility(View.VISIBLE);
                tvSelectCount.setText(Html.fromHtml(mActivity.getResources().getString(R.string.check_item_first_choose, selectCount)));
            } else {
                tvSelectCount.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        // Taps that SupplyDataHelper reports as a fast double click are dropped so the item screen
        // is not opened twice.
        if (supplyDataHelper.isFastDoubleClick()) {
            return;
        }
        super.onItemClick(parent, view, position, id);
        // Positions at or past the list size open nothing.
        if (position < mList.size()) {
            String firstClassName = mList.get(position).oneLevelItemName;
            String firstClassId = mList.get(position).oneLevelItemId;
            CheckListPatientInfo patientInfo = getActivity().getIntent().getParcelableExtra("patientInfo");
            String doctorTeamId = getActivity().getIntent().getStringExtra("doctorTeamHotId");
            ChooseCheckItemActivity.startChooseExamItemActivity(mActivity, mActivity.mPageType, firstClassName, firstClassId, patientInfo, doctorTeamId);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Called by the host after a refresh result; updates the total text first, then calls updata
     * for the rows.
     */
    public void refreshDraft() {
        refreshBottomInfo(CheckDraft.getInstance().getSelectCount());
        updata();
    }

    private void refreshBottomInfo(int selectCount) {
        // The count is drawn in orange, e.g. 3 on an inspection page reads 您已勾选 3 个检验项; a negative
        // count leaves the text unchanged.
        if (selectCount >= 0) {
            String jianName = isJianYanType ? "检验" : "检查";
            mActivity.tvBottomInfo.setText(Html.fromHtml("您已勾选 <font color='#FF8c28'>" + selectCount + "</font> 个" + jianName + "项"));
        }
    }


}
