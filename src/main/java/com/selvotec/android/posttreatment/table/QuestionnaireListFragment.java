/*
 * Shows a paged list of questionnaires for the patient held by the host QuestionnaireListActivity,
 * fetching PAGESIZE items per page from the scale_getScaleList API. init and onRefresh load page 1
 * and onNextPage loads the next one, all through getFormData, which either queues a FormDataAPI
 * request or reports that there is no network. The request's callbacks merge results into
 * mQuestionnaireInfos via initView and roll pageId back when a later page comes back empty. They
 * show the create-new-form footer only when the current page equals the server's page count. Each
 * outcome is also passed to the activity as a state code (FORM or NULLFORM) wrapped in an
 * IExchange.
 */
package com.selvotec.android.posttreatment.table;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.AdviceActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.questionnaire.tasks.SendScaleActivity;

import java.util.ArrayList;
import java.util.List;

/**************
 * 量表列表页
 **************
 */
public class QuestionnaireListFragment extends AbsBaseDragListFragment {
    /**
     * 分页显示每页条数
     */
    public static final int PAGESIZE = 10;
    /**
     * Host activity, cast in init; it supplies patientId and patientName and receives state codes
     * through setView.
     */
    private QuestionnaireListActivity mActivity;

    /**
     * 第一页
     */
    public static final int FIRST_PAGE = 1;

    /**
     * 发量表
     */
    public static final int SENDSCALE = 1 << 9;

    //无量表数据（空列表、无网或出错）
    public static final int NULLFORM = 768;

    //量表列表
    public static final int FORM = 1 << 10;
    /**
     * Page most recently requested; onNextPage increments it before the request, and onSuccess
     * decrements it when that page comes back empty.
     */
    public int pageId = FIRST_PAGE;

    @InjectView(R.id.lv_questionnaire)
    PullToRefreshListView pullToRefreshListView;

    /**
     * Footer captured in onInitFooter; it is detached from and reattached to listView as paging
     * reaches the last page.
     */
    private View footerview;


    private String patientName;
    private String patientId;

    private ListView listView = null;
    /**
     * Rows behind the list; onItemClick indexes it by position, and initView replaces it on page 1
     * and appends to it on later pages.
     */
    private List<QuestionnaireInfos.QuestionnaireInfo> mQuestionnaireInfos = new ArrayList<>();

    @Override
    protected void onFresh() {

    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    protected void onNextPage() {
        // pageId is advanced before the request so that FormDataAPI sends the next page number.
        pageId++;
        getFormData(pageId);
        pullDone();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The create-new-form footer row opens the notice dialog instead of a questionnaire.
        if (view.getId() == R.id.rl_create_new_form) {
            showNoticeDialog();
        } else {
            // Position is used directly as an index into mQuestionnaireInfos, so the list rows
            // must match that list in order.
            QuestionnaireInfos.QuestionnaireInfo questionnaireInfo = mQuestionnaireInfos.get(position);
            SendScaleActivity.startSendScaleActivityForResult(getActivity(), SENDSCALE, patientId, patientName, questionnaireInfo.id,
                    questionnaireInfo.title, "", "", "", "", "", false);
        }


    }

    @Override
    protected int getContentLayout() {
        return R.layout.a_drag_list_white_thin;
    }

    private void showNoticeDialog() {
        final UnAllowedNewFormDialog dialog = new UnAllowedNewFormDialog();
        dialog.setDOnClick(new IDialog() {
            @Override
            public void onClickButton(View view) {
                // The right button opens AdviceActivity; the left button only closes the dialog.
                switch (view.getId()) {
                    case R.id.tv_right:
                        getActivity().startActivity(new Intent(getActivity(), AdviceActivity.class));
                        break;
                    case R.id.tv_left:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean onKeyBack() {
                return false;
            }
        });
        dialog.showD();
    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return R.layout.ptt_footer_create_new_form;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new QuestionnaireListAdapterItem();
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.inject(this, getActivity());
        // The cast requires the host to be a QuestionnaireListActivity, whose patient fields are
        // copied here.
        mActivity = (QuestionnaireListActivity) getActivity();
        patientId = mActivity.patientId;
        patientName = mActivity.patientName;
        listView = pullToRefreshListView.getRefreshableView();

        // The footer starts detached; onSuccess attaches it only once the last page is loaded.
        listView.removeFooterView(footerview);

        getFormData(FIRST_PAGE);

    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.a_fragment_form_empty;
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void onInitFooter(View footerView) {
        super.onInitFooter(footerView);
        this.footerview = footerView;
    }

    /**
     * Wraps the fixed state code in an anonymous IExchange for the activity.
     */
    public void setState(final int state) {
        mActivity.setView(new IExchange() {
            @Override
            public int getState() {
                return state;
            }
        });
    }

    private void getFormData(int pageId) {
        UtilLog.d("QuestionnaireFormListFragment: getFormData()-------------pageId:" + pageId);
        if (NetWorkUtil.isNetworkConnected()) {
            // Loading status is shown only for the first page, so the list stays visible while
            // later pages load.
            if (pageId == FIRST_PAGE) {
                setFragmentStatus(FRAGMENT_STATUS_LOADING);
            }
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new FormDataAPI(this, pageId));
        } else {
            // Without a network no request is queued; the activity gets NULLFORM and the fragment
            // shows its error state.
            ToastUtil.longShow(R.string.no_network);

            mActivity.setView(new IExchange() {
                @Override
                public int getState() {

                    return NULLFORM;
                }
            });
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    private class FormDataAPI extends AbsAPIRequestNew<QuestionnaireListFragment, QuestionnaireInfos> {
        /**
         * Page this request asked for; it stays fixed, unlike the fragment's pageId, which
         * onSuccess may roll back.
         */
        private int pageId;

        public FormDataAPI(QuestionnaireListFragment reference, int pageId) {

            super(reference);
            this.pageId = pageId;
            // Both values are sent as strings, for example pageId "2" and pageSize "10".
            putParams("pageId", pageId + "");
            putParams("pageSize", PAGESIZE + "");

        }

        @Override
        public Class<QuestionnaireInfos> getClazz() {
            return QuestionnaireInfos.class;
        }

        @Override
        public String getApi() {
            return "scale_getScaleList";
        }

        @Override
        public void onSuccess(QuestionnaireListFragment fragment, QuestionnaireInfos questionnaireInfos) {
            UtilLog.d("onSuccess--------------" + questionnaireInfos.toString());
            // The footer is removed first so it is never attached twice; it is re-added below only
            // on the last page.
            listView.removeFooterView(footerview);
            if (questionnaireInfos.content == null || questionnaireInfos.content.size() == 0) {
                // An empty first page means there is no data at all, so the activity gets NULLFORM
                // and the empty layout is shown.
                if (pageId == FIRST_PAGE) {
                    setState(NULLFORM);
                    setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                } else {
                    // Example: with pageCount "2", onNextPage moves pageId to 3; page 3 comes back
                    // empty, pageId returns to 2, which equals pageCount, so the footer is shown
                    // again.
                    fragment.pageId--;
                    ToastUtil.longShow(R.string.toast_no_more_data);

                    if (fragment.pageId == Integer.parseInt(questionnaireInfos.pageInfo.pageCount)) {
                        listView.addFooterView(footerview);
                    }
                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                    setState(FORM);
                }

            } else {
                // pageCount arrives as a string and is parsed; for example, pageId 2 with
                // pageCount "2" marks the last page and attaches the footer.
                if (fragment.pageId == Integer.parseInt(questionnaireInfos.pageInfo.pageCount)) {
                    listView.addFooterView(footerview);
                }
                initView(questionnaireInfos.content);
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                setState(FORM);
            }
        }

        @Override
        public void onError(QuestionnaireListFragment fragment, int errorCode, String errorMsg) {
            defaultErrorHandle(errorCode, errorMsg);
            // After an error the footer is left detached and the activity gets NULLFORM, whichever
            // page failed.
            listView.removeFooterView(footerview);
            mActivity.setView(new IExchange() {
                @Override
                public int getState() {
                    return NULLFORM;
                }
            });
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    private void initView(List<QuestionnaireInfos.QuestionnaireInfo> questionnaireInfos) {
        if (pageId == FIRST_PAGE) {
            // Page 1 takes the response's own list object, so later pages append into that list.
            mQuestionnaireInfos = questionnaireInfos;
            setData(mQuestionnaireInfos);
        } else {
            mQuestionnaireInfos.addAll(questionnaireInfos);
            setData(mQuestionnaireInfos);
        }
    }

    @Override
    protected void onRefresh() {

        // Resets paging before reloading; getFormData(1) requests the same page as FIRST_PAGE.
        pageId = FIRST_PAGE;
        getFormData(1);
    }
}
