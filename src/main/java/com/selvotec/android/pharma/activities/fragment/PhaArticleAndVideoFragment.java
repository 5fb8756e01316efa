/*
 * Shows an activity's articles or videos as a list. The host activity's intent supplies "type" and
 * "activityId"; loadDataFromNet queues a PhaArticleAndVideoApi request each time the fragment
 * resumes or is refreshed. parseData receives the parsed content, sets the action bar title, and
 * then either fills the list or shows the empty state. Tapping a row opens a detail screen chosen
 * by that row's articleType, and mListData keeps the last loaded list so a click position maps
 * back to its entry.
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
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.activities.ArticleDetailPCActivity;
import com.selvotec.android.patienteducation.article.activities.ArticleDetialActivity;
import com.selvotec.android.patienteducation.audio.activity.AudioExplainDetailChargedActivity;
import com.selvotec.android.patienteducation.video.activity.VideoArticleActivity;
import com.selvotec.android.pharma.activities.activity.PhaArticleAndVideoActivity;
import com.selvotec.android.pharma.activities.adapter.PhaArticleAndVideoAdapter;
import com.selvotec.android.pharma.activities.api.PhaArticleAndVideoApi;
import com.selvotec.android.pharma.activities.entity.PhaArticleAndVideoEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;

import java.util.List;

public class PhaArticleAndVideoFragment extends AbsPreBaseListFragment {

    private List<PhaArticleAndVideoEntity.ArticleListEntity> mListData;
    private String mType;
    private String mActivityId;
    private PhaArticleAndVideoActivity mActivity;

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
        // mActivity, mType and mActivityId are first assigned here; init(Bundle, View) and
        // loadDataFromNet dereference them, so this hook has to run before those.
        mActivity = (PhaArticleAndVideoActivity) getActivity();
        Intent intent = mActivity.getIntent();
        mType = intent.getStringExtra("type");
        mActivityId = intent.getStringExtra("activityId");

        TextView emptyText = (TextView) v.findViewById(R.id.empty_text);
        // The test is called on the constant, so a null type is allowed and falls to the article
        // text, as does any value other than VIDEO.
        emptyText.setText(PhaArticleAndVideoActivity.VIDEO.equals(mType) ?
                "暂无活动视频，您可以从患教中心中选择其他视频发放" : "暂无活动文章，您可以从患教中心中选择其他文章发放");
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new PhaArticleAndVideoAdapter();
    }

    /**
     * Left empty; setup is done in onEmptyLayoutInit and init(Bundle, View).
     */
    @Override
    protected void init(Bundle savedInstanceState) {}

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again every time the screen returns to the foreground, for example
        // after a detail screen closes.
        loadDataFromNet();
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init( savedInstanceState,  contentView);
        // Uses mActivity, which only onEmptyLayoutInit assigns.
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
        // When offline, no request is queued; the user gets a toast and the fragment switches to
        // its error status.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            // The request gets this fragment plus the type and activity id read from the intent;
            // null extras are passed through unchanged.
            HelperFactory.getInstance().getAPIHelper().putNewAPI(
                    new PhaArticleAndVideoApi(this, mType, mActivityId));
        }
    }


    public void parseData(PhaArticleAndVideoEntity.ContentEntity result) {
        // Suffix follows the same type test as the empty text; e.g. activityTitle "X" with a video
        // type gives "X患教视频", with any other type "X患教文章".
        String type = PhaArticleAndVideoActivity.VIDEO.equals(mType) ? "患教视频" : "患教文章";
        mActivity.setABarTitle(result.activityTitle.concat(type));
        // A null or empty list shows the empty layout and leaves mListData as it was from any
        // earlier load.
        if (result.articleList == null || result.articleList.size() == 0) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        } else {
            // Kept alongside the adapter data so onItemClick can turn a row position back into its
            // entry.
            mListData = result.articleList;
            setData(result.articleList);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns without navigating when ClickUtil.isFastClick reports a quick repeat click.
        if (ClickUtil.isFastClick()) {
            return;
        }
        // The position indexes mListData directly, with no offset.
        PhaArticleAndVideoEntity.ArticleListEntity clickEntity = mListData.get(position);
        // Routing by articleType: "1", "3" and "5" each open their own screen with the entry id;
        // any other value, null included, opens ArticleDetailPCActivity. The numeric arguments are
        // passed as given.
        if ("1".equals(clickEntity.articleType)) {
            ArticleDetialActivity.startArticalDetialActivity(mActivity, 512, clickEntity.id, 100);
        } else if ("3".equals(clickEntity.articleType)) {
            AudioExplainDetailChargedActivity.startActivity(mActivity, clickEntity.id, 512);
        } else if ("5".equals(clickEntity.articleType)) {
            VideoArticleActivity.startActivity(mActivity, clickEntity.id, 512);
        } else {
            ArticleDetailPCActivity.startArticlePCActivity(mActivity, clickEntity.id, 101);
        }
    }
}
