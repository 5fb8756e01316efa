/*
 * Shows a paged, pull-to-refresh list of patient comments for the signed-in doctor and one
 * disease, filtered by the type argument. init(Bundle) reads the arguments and starts a refresh.
 * onRefresh and onNextPage set pageId and call initData, which queues a GetDoctorCommentsAPI; its
 * constructor copies the current doctor, disease, type and page into the request parameters.
 * onSuccess records the page count and hands the content to dealContent, which replaces or appends
 * to mComments, renumbers every entry and rebinds the list. onError puts pageId back to the last
 * page that loaded.
 */
package com.selvotec.android.posttreatment.doctorhonnrreflect.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.consts.Consts;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorhonnrreflect.entity.PatientCommentEntity;
import com.selvotec.android.posttreatment.doctorhonnrreflect.item.PatientCommentItem;

import java.util.ArrayList;
import java.util.List;

public class PatientVoteCommentPageListFragment extends AbsBaseDragListFragment {
    public static final String DISEASE_ID = "diseaseId";
    public static final String TYPE = "type";
    public static final String COMPLEX = "complex";
    public static final String HISTORY = "history";
    public static final String NORMAL = "normal";
    public static final String COUNT = "count";
    /**
     * Compared with the count argument to tell whether the history list has no comments at all.
     */
    private static final String EMPTY = "0";
    private String mDiseaseId;
    private String mDoctorId;
    private String mType;
    private String mCount;
    private int PAGE_SIZE = 20;
    private final int FIRST_PAGE = 1;
    /**
     * Page to request next. The request object reads it when it is built, so it must be set before
     * initData runs.
     */
    private int pageId = FIRST_PAGE;
    /**
     * Total pages reported by the server; it stays 0 until the first successful response.
     */
    private int pageCount;
    private ArrayList<PatientCommentEntity.ContentEntity> mComments = new ArrayList<>();
    private PullToRefreshListView mPullListView;
    private ListView mRefreshableView;
    /**
     * Last page that loaded successfully, so onError can undo the increment made by onNextPage.
     */
    private int tempPageId = 1;
    private View mView;

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        // The content view is cast only when it really is a PullToRefreshListView; otherwise
        // mRefreshableView stays null, and dealContent checks for that before scrolling.
        if (contentView instanceof PullToRefreshListView) {
            mPullListView = (PullToRefreshListView) contentView;
            mRefreshableView = mPullListView.getRefreshableView();
            mRefreshableView.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_gray_ededed)));
        }
    }

    @Override
    protected int getContentLayout() {
        return super.getContentLayout();
    }


    @Override
    protected void onFresh() {
        pageId = FIRST_PAGE;
        initData();
    }


    @Override
    protected void onNextPage() {
        if (!NetWorkUtil.checkNetWork()) {
            pullDone();
        } else {
            // With pageCount 3 and pageId 3, the toast shows and no request is sent; otherwise
            // pageId moves on by one before the request is built.
            if (pageId == pageCount) {
                ToastUtil.shortShow(R.string.toast_no_more_data);
                pullDone();
            } else {
                pageId++;
                initData();
            }
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Without a network the error state is shown and the pull indicator is stopped instead of
        // requesting page 1.
        if (!NetWorkUtil.checkNetWork()) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            pullDone();
        } else {
            onFresh();
        }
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
        return new PatientCommentItem();
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // The doctor id comes from the current user's space id, turned into a string for the
        // request.
        mDoctorId = String.valueOf(User.getInstance().getSpaceId());
        Bundle bundle = getArguments();
        // getArguments() must not be null here; a missing key simply leaves the field null.
        mDiseaseId = bundle.getString(DISEASE_ID);
        mType = bundle.getString(TYPE);
        mCount = bundle.getString(COUNT);
        // The loading state is shown first, then onRefresh requests page 1.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        onRefresh();
    }

    private void initData() {
        // Without a network no request is queued; pullDone only stops the pull indicator.
        if (NetWorkUtil.checkNetWork()) {
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetDoctorCommentsAPI(this));
        } else {
            pullDone();
        }
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }


    private void dealContent(List<PatientCommentEntity.ContentEntity> content) {
        // On page 1 the list is replaced by the response list itself, so that list must be an
        // ArrayList at runtime for the cast to work.
        if (pageId == FIRST_PAGE) {
            mComments.clear();
            mComments = (ArrayList<PatientCommentEntity.ContentEntity>) content;
        } else {
            // A later page is added only when some of its items are new, so a page that is already
            // fully present does not create duplicate rows.
            if (!mComments.containsAll(content))
                mComments.addAll(content);
        }
        // Idents are renumbered across the whole list, so 20 items from page 1 and 5 from page 2
        // get idents 0 to 24.
        for (int i = 0; i < mComments.size(); i++) {
            mComments.get(i).setIdent(i);
        }
        setData(mComments);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // The list jumps to the top only after a first-page load, so paging keeps the scroll
        // position.
        if (mRefreshableView != null && pageId == FIRST_PAGE) {
            mRefreshableView.setSelection(0);
        }
    }


    /**
     * Inner class: its constructor reads the fragment's current fields, so each request carries
     * the page that was set just before it was queued.
     */
    private class GetDoctorCommentsAPI extends AbsAPIRequestNew<PatientVoteCommentPageListFragment, PatientCommentEntity> {
        public GetDoctorCommentsAPI(PatientVoteCommentPageListFragment reference) {
            super(reference);
            putParams("doctorId", mDoctorId);
            putParams("diseaseId", mDiseaseId);
            // out2Year is "1" only for the history type and in2Year only for the normal type; the
            // complex type or any other value sends "0" for both.
            putParams("out2Year", HISTORY.equals(mType) ? "1" : "0");
            putParams("in2Year", NORMAL.equals(mType) ? "1" : "0");
            putParams("pageId", "" + pageId);
            putParams("pageSize", "" + PAGE_SIZE);
        }

        @Override
        public Class<PatientCommentEntity> getClazz() {
            return PatientCommentEntity.class;
        }

        @Override
        public String getApi() {
            return Consts.GET_DOCTOR_COMMENT_LIST;
        }

        @Override
        public void onSuccess(PatientVoteCommentPageListFragment doctorCommentListFragment, PatientCommentEntity PatientCommentEntity) {
            // A response that arrives after the fragment has left its activity is ignored.
            if (getActivity() == null) {
                return;
            }
            pullDone();
            // This page now counts as loaded, so a later error rolls back to it.
            tempPageId = pageId;
            // The empty layout is shown only when nothing is held yet. If comments are already
            // shown, an empty later page leaves them as they are.
            if ((PatientCommentEntity == null || PatientCommentEntity.getContent() == null)
                    && (mComments.isEmpty())) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                onEmptyLayoutInit(mView);
                return;
            }
            if (PatientCommentEntity == null || PatientCommentEntity.getContent() == null) {
                return;
            }
            // The page count arrives as a string and is parsed before the content is merged, so
            // onNextPage can compare against it.
            pageCount = Integer.parseInt(PatientCommentEntity.getPageInfo().getPageCount());
            dealContent(PatientCommentEntity.getContent());

        }

        @Override
        public void onError(PatientVoteCommentPageListFragment doctorCommentListFragment, int errorCode, String msg) {
            // Undoes the pageId increment from onNextPage so the same page is requested again on
            // the next pull.
            pageId = tempPageId;
            pullDone();
            ToastUtil.shortShow(msg);
            // When comments are already shown, a failed request keeps them visible instead of
            // replacing them with the error layout.
            if (mComments != null && !mComments.isEmpty()) {
                setData(mComments);
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            } else {
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
            }
        }
    }

    @Override
    protected void onEmptyLayoutInit(View view) {
        // The first view passed in is stored, so onSuccess can run this setup again on the same
        // empty layout.
        if (mView == null)
            mView = view;
        LinearLayout mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_doctor_comment_empty);
        mLlEmpty.setVisibility(View.GONE);
        // The extra empty block is visible only for the history type when the count argument is
        // "0".
        if (HISTORY.equals(mType) && EMPTY.equals(mCount)) {
            mLlEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.patient_list_comment_empty_layout;
    }


}
