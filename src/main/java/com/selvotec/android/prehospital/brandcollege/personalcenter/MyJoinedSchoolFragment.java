/*
 * Lists the training classes the user has joined in a pull list, one page per request. nowPage
 * tracks the page to fetch, pageCount comes from each response, and MODE is what getMode reports
 * to the base list. A refresh starts again at page 1. A pull for more stops when the network is
 * down or the last page is reached; otherwise it advances nowPage and requests that page. initData
 * receives each response, replaces the list for page 1 and appends for later pages.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.selvotec.android.prehospital.brandcollege.adapteritem.MyJoinedSchoolItem;
import com.selvotec.android.prehospital.brandcollege.api.MyJoinedSchoolRequestApi;
import com.selvotec.android.prehospital.brandcollege.entity.ApplyJoinSchoolFinishEntity;
import com.suirui.zhumu.R;

import java.util.List;

public class MyJoinedSchoolFragment extends AbsPreBasePullListFragment {
    private ListView listView;
    private int nowPage   = 1;
    private int pageCount;
    private int MODE      = 2;

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        // The base class's content view is used as the ListView, so this cast relies on it being
        // one.
        listView = (ListView) contentView;
        listView.setVerticalScrollBarEnabled(true);
        listView.setBackgroundResource(R.color.white);
    }


    /**
     * The first page loads when this init runs, while nowPage is still 1.
     */
    @Override protected void init(Bundle savedInstanceState) {
        loadData();
    }

    @Override protected void onRefresh() {
        super.onRefresh();
        nowPage = 1;
        loadData();
    }

    @Override protected int getMode() {
        return MODE;
    }

    @Override protected int getHeaderLayout() {
        return 0;
    }

    @Override protected int getFooterLayout() {
        return 0;
    }

    @Override protected AbsAdapterItem getAbsAdapterItem() {
        return new MyJoinedSchoolItem(this);
    }

    @Override protected void onFresh() {

    }

    @Override protected int getEmptyLayout() {
        return com.selvotec.android.doctor.R.layout.fragment_study_history_none;
    }

    @Override
    protected void onEmptyLayoutInit(View view) {
        super.onEmptyLayoutInit(view);

        ImageView iv_none = (ImageView) view.findViewById(com.selvotec.android.doctor.R.id.iv_none);
        TextView tv_none = (TextView) view.findViewById(com.selvotec.android.doctor.R.id.tv_none);
        iv_none.setImageResource(com.selvotec.android.doctor.R.drawable.common_data_empty_icon_big);
        tv_none.setText("您没有已经加入的培训班");
    }

    @Override protected void onNextPage() {
        if (!NetWorkUtil.checkNetWork()) {
            ToastUtil.longShow(com.selvotec.android.doctor.R.string.no_network);
            pullDone();
        } else if (nowPage >= pageCount) {
            ToastUtil.longShow(com.selvotec.android.doctor.R.string.toast_no_more_data);
            MODE = 4;
            refreshMode();
            pullDone();
        } else {
            nowPage++;
            loadData();
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private void loadData() {
        MyJoinedSchoolRequestApi mAPI = new MyJoinedSchoolRequestApi(this, nowPage);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(mAPI);
    }

    public void initData(ApplyJoinSchoolFinishEntity response) {
        try {
            // A missing or non-numeric page count becomes 0, which makes the next pull report no
            // more data.
            pageCount = Integer.parseInt(response.pageInfo.pageCount);
        } catch (Exception e) {
            pageCount = 0;
        }
        // Page 1 replaces the list, while later pages append and also end the pull gesture.
        if (nowPage == 1) {
            setData(response.content);
            refMode(response.content);
        } else {
            addData(response.content);
            refMode(response.content);
            pullDone();
        }
    }

    /**
     * A page of fewer than 10 items sets MODE 4, otherwise 2. For example, 7 items give 4 and a
     * full 10 give 2.
     */
    private void refMode(List list) {
        MODE = list.size() < 10 ? 4 : 2;
        refreshMode();
    }
}
