/*
 * Shows an activity's questionnaires as a list. init stores the host PhaQuestionnaireActivity. On
 * each resume or refresh, loadDataFromNet reads "activityId" from that activity's intent and
 * queues a PhaQuestionnaireApi request. parseData receives the content, titles the action bar, and
 * then fills the list or shows the empty state. Tapping a row opens TableDetailActivity with that
 * row's detail URL.
 */
package com.selvotec.android.pharma.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.activities.activity.PhaQuestionnaireActivity;
import com.selvotec.android.pharma.activities.adapter.PhaQuestionnaireAdapter;
import com.selvotec.android.pharma.activities.api.PhaQuestionnaireApi;
import com.selvotec.android.pharma.activities.entity.PhaQuestionnaireEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.questionnaire.TableDetailActivity;

import java.util.List;

public class PhaQuestionnaireFragment extends AbsPreBaseListFragment {

    private List<PhaQuestionnaireEntity.ScaleListEntity> mListData;
    private PhaQuestionnaireActivity mActivity;

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected void onEmptyLayoutInit(View v) {
        TextView emptyText = (TextView) v.findViewById(R.id.empty_text);
        // Fixed text; unlike the article list, this screen has no type to choose between.
        emptyText.setText("暂无活动调查表，您可以从调查表管理中选择其他调查表发放");
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new PhaQuestionnaireAdapter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Assigned here and used later by init(Bundle, View), loadDataFromNet and goToTableDetail,
        // so those rely on this call running first.
        mActivity = (PhaQuestionnaireActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is refreshed whenever the screen comes back into
        // view.
        loadDataFromNet();
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init( savedInstanceState,  contentView);
        // Depends on mActivity, which init(Bundle) has already set.
        contentView.setBackgroundColor(mActivity.getResources().getColor(R.color.gray_f0f0f0));
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadDataFromNet();
    }

    @Override
    public void setFragmentType(int type) {
    }

    /**
     * 联网加载数据
     */
    public void loadDataFromNet() {
        // When offline, no request is queued; a toast is shown and the fragment switches to its
        // error status.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            // The id is read from the intent on every call rather than cached in a field.
            String activityId = mActivity.getIntent().getStringExtra("activityId");
            HelperFactory.getInstance().getAPIHelper().putNewAPI(
                    new PhaQuestionnaireApi(this, activityId));
        }
    }


    public void parseData(PhaQuestionnaireEntity.ContentEntity result) {
        // String + turns a null activityTitle into "null调查表" rather than throwing; e.g. "X" gives
        // "X调查表".
        mActivity.setABarTitle(result.activityTitle + "调查表");
        // A null or empty list shows the empty layout and leaves mListData as it was.
        if (result.scaleList == null || result.scaleList.size() == 0) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        } else {
            // Stored so onItemClick can look up the tapped row by position.
            mListData = result.scaleList;
            setData(result.scaleList);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mListData directly, and the URL is passed on even when null.
        goToTableDetail(mListData.get(position).detailUrl);
    }

    /**
     * 跳转调查表详情界面
     */
    public void goToTableDetail(String url) {
        // Started from the host activity, with the URL under "webViewUrl" and the fixed integer 11
        // under "noCloseDetail".
        Intent intent = new Intent(mActivity, TableDetailActivity.class);
        intent.putExtra("webViewUrl", url);
        intent.putExtra("noCloseDetail", 11);
        mActivity.startActivity(intent);
    }
}
