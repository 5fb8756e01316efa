/*
 * Shows a paged list of patients for one questionnaire, filtered by a date range and a name
 * search. Each fetch is a `FillingQuestionnaireRequest`. On success it calls `initDate`, which
 * adopts the server's dates, page and page size and snapshots the current conditions, then
 * `handlePageData` replaces or extends the list. On failure, `restoreListState` rolls the
 * conditions back to that snapshot. The search button, the date-picker result and the next-page
 * action go through `loadData`, which skips a request whose conditions match the current ones.
 * Pull-refresh paths call `requestData` directly.
 */
package com.selvotec.android.prehospital.questionnaire;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.selvotec.android.prehospital.modules.calendar.DateUtil;
import com.selvotec.android.prehospital.modules.calendar.TimesSquareActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FillingQuestionnaireFragment extends AbsPreBasePullListFragment implements View.OnClickListener
{

    @InjectView(R.id.tv_list_head_name)
    TextView tvListHeadName;
    @InjectView(R.id.tv_list_head_date)
    TextView tvListHeadDate;
    @InjectView(R.id.tv_list_head_count)
    TextView tvListHeadCount;

    /**
     * Request code used to start the date picker and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_DATE = 101;
    // 分页ID
    private int mPageId = 1;
    // 问卷ID
    private String mScaleId = "";
    // 是否加载更多
    private boolean loadMore = false;
    // 搜索名字
    private String searchName = "";
    // 开始日期
    private String beginTime = "";
    // 结束日期
    private String endTime = "";
    // 当前服务器时间
    private long currentTime;
    // 每页显示条目数
    private int pageSize;
    // 最近一次加载成功的分页和筛选条件
    private int savedPageId = 1;
    /**
     * Snapshot of the conditions from the last successful load, written in initDate and copied
     * back by restoreListState. After a failed or offline request, the fields then describe the
     * list that is actually shown.
     */
    private String savedSearchName = "";
    private String savedBeginTime = "";
    private String savedEndTime = "";

    @InjectView(R.id.search_empty_page)
    LinearLayout searchEmptyPage;

    @InjectView(R.id.ll_filling_questionnaire_date)
    LinearLayout llFillingQuestionnaireDate;

    @InjectView(R.id.search_edit_questionnaire)
    EditText searchBar;
    @InjectView(R.id.tv_search)
    TextView search;
    @InjectView(R.id.search_clear_btn)
    ImageView searchClear;

    @Override
    protected void init(Bundle savedInstanceState)
    {

    }

    /**
     * The questionnaire id comes from the host activity's intent. The first request goes out
     * before any response has set pageSize, so it sends the field's default of 0.
     */
    @Override
    protected void init(Bundle savedInstanceState, View contentView)
    {
        super.init(savedInstanceState, contentView);
        ButterKnife.inject(this, contentView);
        // 获取问卷id
        mScaleId = getActivity().getIntent().getStringExtra("scaleId");

        llFillingQuestionnaireDate.setOnClickListener(this);
        searchClear.setOnClickListener(this);
        searchBar.addTextChangedListener(new MyTextWatcher());
        search.setOnClickListener(this);
        // 第一次获取数据
        requestData(mScaleId, mPageId, beginTime, endTime, searchName, pageSize);

    }

    @Override
    protected int getHeaderLayout()
    {
        return R.layout.ptt_activity_filling_questionnaire_top_search_condition;
    }

    @Override
    protected int getContentLayout()
    {
        return R.layout.item_filling_questionnaire_list;
    }

    /**
     * Always requests page 1 with the current conditions; it calls requestData directly, so
     * loadData's duplicate check never blocks it.
     */
    @Override
    protected void onFresh()
    {
        requestData(mScaleId, 1, beginTime, endTime, searchName, pageSize);
    }

    /**
     * mPageId + 1 always differs from mPageId, so loadData sends this request and advances mPageId
     * before the response arrives.
     */
    @Override
    protected void onNextPage()
    {
        loadData(mScaleId, mPageId + 1, beginTime, endTime, searchName, pageSize);
    }

    @Override
    protected int getFooterLayout()
    {
        return 0;
    }

    /**
     * Every view type gets the same item class, each bound to this fragment.
     */
    @Override
    protected AbsAdapterItem getAbsAdapterItem(int type)
    {
        return new FillingQuestionnaireFilterItem(this);
    }


    @Override
    protected AbsAdapterItem getAbsAdapterItem()
    {
        return null;
    }

    @Override
    protected int getAbsViewTypeCount()
    {
        return 2;
    }

    @Override
    public void setFragmentType(int fragmentType)
    {

    }



    /**
     * Returns 3 while handlePageData has found more pages and 1 otherwise.
     */
    @Override
    protected int getMode()
    {

        int mode;
        if (!loadMore)
        {
            mode = 1;

        }
        else
        {
            mode = 3;
        }

        return mode;
    }

    ////////////////////////////////请求网络数据和刷新数据//////////////////////////////////////
    private void requestData(String scaleId, int pageId, String begintime, String endtime, String searchkey, int pagesize)
    {
        // When offline, no request is sent; the conditions roll back to the last successful load
        // and the fragment shows its error state.
        if (!NetWorkUtil.isNetworkConnected())
        {
            ToastUtil.longShow(getActivity().getResources().getString(R.string.no_network));
            restoreListState();
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return;
        }
        else
        {
            // All parameters are sent as strings; page number and page size are turned into text
            // by concatenation.
            FillingQuestionnaireRequest request = new FillingQuestionnaireRequest(this);
            request.setParams("scaleId", scaleId);
            request.setParams("pageId", "" + pageId);
            request.setParams("beginTime", begintime);
            request.setParams("endTime", endtime);
            request.setParams("searchName", searchkey);
            request.setParams("pageSize", "" + pagesize);
            // The request is queued through the shared API helper, and the reply comes back
            // through FillingQuestionnaireRequest's onSuccess or onError.
            HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
        }

    }

    /**
     * Returns without a request when search key, both dates and page all equal the current values,
     * for example pressing search twice with the same key on page 1. Otherwise it commits the new
     * conditions before requesting, so a failure depends on restoreListState to undo them.
     */
    public void loadData(String scaleId, int pageId, String begintime, String endtime, String searchkey, int pagesize)
    {
        if (searchkey.equals(searchName)
            && begintime.equals(beginTime)
            && endtime.equals(endTime)
            && pageId == mPageId)
        {
            return;
        }

        searchName = searchkey;
        beginTime = begintime;
        endTime = endtime;
        mPageId = pageId;
        // 显示当前被选的时间段
        tvListHeadDate.setText(beginTime.replace("-", "/") + "-" + endTime.replace("-", "/"));
        // The loading state is shown only for a first page, so the current rows stay visible while
        // a further page is appended.
        if (mPageId == 1)
        {
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
        }
        requestData(scaleId, pageId, begintime, endtime, searchkey, pagesize);
    }


    /**
     * The date fields take the server's range, which may differ from what was requested. timeNow
     * must be a numeric string, since Long.valueOf throws otherwise; it is later treated as
     * seconds.
     */
    public void initDate(FillingQuestionnaireEntity entity)
    {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        tvListHeadName.setText(entity.content.scaleName);
        beginTime = entity.content.beginTime;
        endTime = entity.content.endTime;
        currentTime = Long.valueOf(entity.content.timeNow);   //获取服务器时间，点击逻辑使用
        tvListHeadDate.setText(beginTime.replace("-", "/") + "-" + endTime.replace("-", "/"));
        tvListHeadCount.setText(entity.content.totalNum);
        mPageId = entity.pageInfo.pageId;
        searchEmptyPage.setVisibility(View.GONE);
        pageSize = entity.pageInfo.pageSize;
        // The snapshot is taken only here, after a successful response, and is used as the
        // rollback target.
        savedPageId = mPageId;
        savedSearchName = searchName;
        savedBeginTime = beginTime;
        savedEndTime = endTime;

        //将获取到的数据，刷新到界面上
        handlePageData(entity);
    }

    private void handlePageData(FillingQuestionnaireEntity entity)
    {
        // 加载更多
        if (mPageId < entity.pageInfo.pageCount)
        {
            loadMore = true;
        }
        else
        {
            loadMore = false;
        }
        // 获取第一页数据时
        if (mPageId == 1)
        {
            // An empty first page still replaces the list and then switches to the empty state and
            // the search-empty view; a non-empty one replaces the list.
            if (entity.content == null || entity.content.infos == null || entity.content.infos.isEmpty())
            {
                setData(entity.content.infos);
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                searchEmptyPage.setVisibility(View.VISIBLE);
            }
            else
            {
                setData(entity.content.infos);
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }
        }
        // 获取更多页，添加到list
        else
        {
            // Later pages are appended. An empty one turns off further loading even when pageCount
            // promised more.
            if (entity.content == null || entity.content.infos == null || entity.content.infos.isEmpty())
            {
                loadMore = false;
            }
            else
            {
                addData(entity.content.infos);
            }
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
        // Stops the pull indicator and re-reads getMode now that loadMore is settled.
        pullDone();
        refreshMode();
    }

    /**
     * Restores the last successful conditions before showing the server's message.
     */
    public void requestError(int error, String errmsg)
    {
        restoreListState();
        ToastUtil.longShow(errmsg);
    }

    private void restoreListState()
    {
        mPageId = savedPageId;
        searchName = savedSearchName;
        beginTime = savedBeginTime;
        endTime = savedEndTime;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the injected views after the parent has torn down the view.
        ButterKnife.reset(this);
    }


    private class MyTextWatcher implements TextWatcher
    {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // The clear button is visible exactly while the search box has text.
            if (s.length() > 0)
            {
                searchClear.setVisibility(View.VISIBLE);

            }
            else
            {
                searchClear.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (getactivitycode.equals("TimeSquare"))
        {

        }
    }

    /**
     * 标记是否从TimeSquare返回
     */
    String getactivitycode = "";

    /**
     * Clears the current rows and calls updata before asking for page 1, so old rows are not shown
     * alongside the new result.
     */
    @Override
    protected void onRefresh()
    {
        super.onRefresh();
        getData().clear();
        updata();
        requestData(mScaleId, 1, beginTime, endTime, searchName, pageSize);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case REQUEST_CODE_PICK_DATE:
                if (resultCode == Activity.RESULT_OK)
                {
                    getactivitycode = "TimeSquare";

                    // The picker returns its selected dates in order; the first and last are taken
                    // as the range, so a single selected date gives the same start and end.
                    List<Date> SelectedTimes = (List<Date>)data.getSerializableExtra("SelectedTimes");
                    String start = DateUtil.dateToStr(SelectedTimes.get(0));
                    String end = DateUtil.dateToStr(SelectedTimes.get(SelectedTimes.size() - 1));
                    tvListHeadDate.setText(start + "-" + end);
                    // 查询搜索条件对应的数据
                    loadData(mScaleId, 1, start, end, searchName, pageSize);
                }
                break;

            default:
                break;
        }
        // The parent is called for every request code, including the one handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v)
    {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
            "com/selvotec/android/prehospital/questionnaire/FillingQuestionnaireFragment", "onClick",
            "onClick(Landroid/view/View;)V");
        switch (v.getId())
        {
            case R.id.search_clear_btn:
                searchBar.setText("");
                break;
            case R.id.tv_search:
                // The offline check runs before the keyboard is hidden, so the user can keep
                // editing.
                if (!NetWorkUtil.isNetworkConnected())
                {
                    ToastUtil.longShow(getActivity().getResources().getString(R.string.no_network));
                    return;
                }
                KeyBoardManager.hide(getActivity());
                // The key is trimmed, so a box holding only spaces searches with an empty name.
                String key = searchBar.getText().toString().trim();
                loadData(mScaleId, 1, beginTime, endTime, key, pageSize);
                break;
            case R.id.ll_filling_questionnaire_date:
                // Server time is kept in seconds and converted to milliseconds for the picker,
                // e.g. 1700000000 becomes 1700000000000.
                long cur = currentTime * 1000L;
                startTimesSquare("设置起止日期", beginTime, endTime, cur);
                break;

            default:
                break;

        }
    }

    /**
     * 启动日期选择
     */

    public void startTimesSquare(String title, String beginTime, String endTime, long currentTime)
    {
        // Passes the current range and the server time; the selection comes back to
        // onActivityResult under REQUEST_CODE_PICK_DATE.
        Intent intent = new Intent(getActivity(), TimesSquareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("selectionMode", 1);//单选

        intent.putExtra("beginTime", beginTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("currentTime", currentTime);

        startActivityForResult(intent, REQUEST_CODE_PICK_DATE);
    }
}
