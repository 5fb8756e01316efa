/*
 * Loads an article list 15 per page, lets the user check up to ten articles, and sends the checked
 * ids to the "doctorarticle_send2baseflow" API. onFresh and onNextPage set mPageIndex and then
 * call getArticleList. Its success callback adds each page both to content and to the list
 * adapter. content is the state the rest of the class shares: clicks, the selection count and the
 * committed ids are all read from it. After each click the host activity gets the new count. A
 * successful commit, or one of two listed error codes, ends the activity with RESULT_OK.
 */
package com.selvotec.android.flow.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.basic.flow.ArticleAdapterItem;
import com.selvotec.android.basic.flow.ArticleEntity;
import com.selvotec.android.basic.flow.GetArticleListAPI;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.home.AwaitingDialog;

import java.util.ArrayList;
import java.util.List;

public class TeamLiuArticleFragment extends AbsBaseDragListFragment {
    ArticleEntity.ArticleEntityInfo article;
    /**
     * Created with the fragment and shown only while commitArticle's request is running.
     */
    AwaitingDialog mLoadingDialog = new AwaitingDialog();
    /**
     * Created in init, so init must run before any load, click or commit touches it.
     */
    private List<ArticleEntity.ArticleEntityInfo> content;
    /**
     * Holds the comma-joined ids built by the latest getSelectContent call.
     */
    private String selectValue = "";
    //存储分页数据
    private int mPageIndex = 1;
    /**
     * Number of checked articles as of the last getNum call; onItemClick checks it before
     * recounting.
     */
    private int num = 0;
    /**
     * Returned by getMode. It starts at 2 and is set to 4 once the last page has loaded; no code
     * here sets it back.
     */
    private int mTouchMode = 2;

    @Override
    protected void onFresh() {
        // Starting again at page 1 makes the success callback clear content and call setData
        // instead of addData.
        resetPageIndex(1);
        getArticleList();
    }

    @Override
    protected int getMode() {
        return mTouchMode;
    }

    @Override
    protected void onNextPage() {
        // The index is raised before the request, and onError lowers it again, so a failed page
        // is asked for again on the next pull.
        resetPageIndex(++mPageIndex);
        getArticleList();
    }

    private void resetPageIndex(int pageIndex) {
        mPageIndex = pageIndex;
    }

    private int getPageIndex() {
        return mPageIndex;
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }
    public void getArticleList() {
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        // The request reads the page number from mPageIndex through getPageId, and the page size
        // is always "15".
        HelperFactory.getInstance().getAPIHelper().putAPI(new GetArticleListAPI(new GetArticleListAPI.GetArticleListAPIRequest() {
                                                                                    @Override
                                                                                    public String getPageId() {
                                                                                        return String.valueOf(mPageIndex);
                                                                                    }

                                                                                    @Override
                                                                                    public String getPageSize() {
                                                                                        return "15";
                                                                                    }
                                                                                },
                new GetArticleListAPI.GetArticleListAPIRequestResponse() {
                    @Override
                    public void onSuccess(ArticleEntity articleEntity) {
                        if (articleEntity.content.articleList != null && articleEntity.content.articleList.size() > 0) {
                            // content keeps every loaded page in display order, so a click
                            // position maps straight to its article. It is cleared when page 1
                            // loads, so after a pull to refresh it matches the shown rows.
                            if (getPageIndex() == 1) {
                                content.clear();
                            }
                            content.addAll(articleEntity.content.articleList);
                            if (getPageIndex() == 1) {
                                setData(articleEntity.content.articleList);
                            } else {
                                addData(articleEntity.content.articleList);
                            }
                            updata();
                            pullDone();
                        }
                        // pages and nowpage are compared as strings. For example, nowpage "3" with
                        // pages "3" means the last page, and pages "0" means there are no results.
                        // Either case sets mode 4 and reapplies it with refreshMode.
                        if (articleEntity.content.pageInfo.pages.equals("0") || articleEntity.content.pageInfo.nowpage
                                .equals(articleEntity.content.pageInfo.pages)) {
                            mTouchMode = 4;
                            refreshMode();
                            pullDone();
                        }
                        // Status FRAGMENT_STATUS_EMPTY is used for an empty result, which shows the empty layout;
                        // anything else gets FRAGMENT_STATUS_SUCCESS.
                        if (articleEntity.content.pageInfo.pages.equals("0")) {
                            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                        } else {
                            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        // pullDone runs first, so the pull indicator stops for every error code.
                        pullDone();
                        defaultErrorHandle(errorCode, msg);
                        // Only a failed first page turns the whole fragment to the error state;
                        // later pages keep the rows already shown.
                        if (mPageIndex == 1) {
                            setFragmentStatus(FRAGMENT_STATUS_ERROR);
                        } else {
                            resetPageIndex(mPageIndex - 1);
                        }
                    }
                }));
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
        return R.layout.pre_family_doctor_empty;
    }

    @Override
    protected void onEmptyLayoutInit(View view) {
        TextView emptyText = (TextView) view.findViewById(R.id.empty_text);
        emptyText.setText("您还未发表过个人文章\n请在App首页-科普文章中发表");
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new ArticleAdapterItem();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The status is set to success here so the list, not a loading or empty view, shows before
        // the first response.
        content = new ArrayList<>();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into content, which holds every loaded page in the
        // same order as the adapter rows.
        article = content.get(position);
        // A checked article can always be unchecked; only checking a new one is limited.
        if (article.getIsChecked()) {
            article.switchChecked();
            updata();
        } else {
            // num still holds the count from before this click. For example, with 10 checked (num
            // 10) a new check is refused with a toast, while with 9 checked the article is checked
            // and the count becomes 10.
            if (num > 9) {
                ToastUtil.longShow("最多选择10篇文章哦～");
                return;
            }
            article.switchChecked();
            updata();
        }
        // The count is rebuilt from content before it is passed on. The cast means the host
        // activity must be a TeamLiuArticleActivity.
        getNum();
        ((TeamLiuArticleActivity) getActivity()).refreshNum(num);
    }

    /**
     * Joins the ids of checked articles in list order, e.g. checked ids a, b, c give "a,b,c". With
     * nothing checked, selectValue is returned as it was.
     */
    public String getSelectContent() {
        List<String> selectContent = new ArrayList<>();
        for (ArticleEntity.ArticleEntityInfo articleEntity : content) {
            if (articleEntity.getIsChecked()) {
                selectContent.add(articleEntity.id);
            }
        }
        if (selectContent.size() != 0 && !selectContent.isEmpty()) {
            for (int i = 0; i < selectContent.size(); i++) {
                if (i > 0) {
                    selectValue = selectValue + "," + selectContent.get(i);
                } else {
                    // The first id replaces selectValue, so ids from an earlier call are not
                    // carried over.
                    selectValue = selectContent.get(i);
                }
            }
        }
        return selectValue;
    }

    /**
     * Counts the checked articles in content, stores the result in num and returns it.
     */
    private int getNum() {
        List<String> selectContent = new ArrayList<>();
        for (ArticleEntity.ArticleEntityInfo articleEntity : content) {
            if (articleEntity.getIsChecked()) {
                selectContent.add(articleEntity.id);
            }
        }
        if (selectContent.size() == 0 || selectContent.isEmpty()) {
            num = 0;
        } else {
            num = selectContent.size();
        }
        return num;
    }

    /**
     * Besides the selected ids, the request forwards five extras from the host activity's intent;
     * getStringExtra gives null for any extra that is absent.
     */
    public void commitArticle() {
        // The dialog is dismissed in both callbacks, so it closes however the request ends.
        showLoadingDialog(true);
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorarticle_send2baseflow");
        builder.put("articleIds", getSelectContent());
        builder.put("baseFlowId", getActivity().getIntent().getStringExtra("baseFlowId"));
        builder.put("providerId", getActivity().getIntent().getStringExtra("providerId"));
        builder.put("providerType", getActivity().getIntent().getStringExtra("providerType"));
        builder.put("acceptorId", getActivity().getIntent().getStringExtra("acceptorId"));
        builder.put("acceptorType", getActivity().getIntent().getStringExtra("acceptorType"));
        builder.clazz(ResponseEntity.class);
        builder.request(new RequestCallbackV2<ResponseEntity>() {
            @Override
            public void onSuccess(long id, BaseRequest request, ResponseEntity entity) {
                showLoadingDialog(false);
                // On success the result is set before finish so the caller receives RESULT_OK.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }

            @Override
            public void onFailed(long id, BaseRequest request, ResponseEntity entity) {
                showLoadingDialog(false);
                // Error codes 1000210 and 1000212 also end the activity with RESULT_OK; any other
                // failure keeps the screen open.
                if (1000210 == entity.errorCode) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else if (1000212 == entity.errorCode) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
                // The server message is shown for every failure, including the two codes that have
                // just finished the activity.
                ToastUtil.longShow(entity.msg);
            }
        });

    }

    /**
     * A show request is ignored while the dialog is already showing; a hide request calls dismiss
     * every time.
     */
    public void showLoadingDialog(boolean isShow) {
        if (isShow) {
            if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show(getActivity(), null);
            }
        } else {
            mLoadingDialog.dismiss();
        }
    }
}
