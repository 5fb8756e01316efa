/*
 * Shows a paged, pull-to-refresh list of questionnaires for the current space and lets the user
 * delete one or pick one. Pages come from the scale_showScaleList request: init, onFresh,
 * onRefresh and onNextPage all go through loadData. MyApi's callback then copies the returned page
 * number into mPageId and chooses one of four outcomes: replace the list, append to it, show the
 * empty layout, or end paging through mHasMoreData. Intent extras read in init, together with the
 * activity's patient-selection flag, decide which row item is used and what a tap does: return the
 * questionnaire to the caller or open the send screen. Outside patient selection, a long press
 * asks for confirmation and then deletes the questionnaire on the server before its row is
 * removed.
 */
package com.selvotec.android.prehospital.questionnaire;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.helper.PageType;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.questionnaire.tasks.SendScaleActivity;

/**
 * 管理调查表fragment
 */
public class ManageQuestionnaireFragment extends AbsPreBasePullListFragment {
    //第一页数值为1
    private static final int FIRST_PAGE_ID = 1;
    /**
     * Last page number confirmed by the server; onNextPage asks for this plus one.
     */
    private int mPageId = FIRST_PAGE_ID;
    /**
     * Cleared when a later page comes back without content, and set again when page one has
     * content; getMode reads it.
     */
    private boolean mHasMoreData = true;
    private TextView mTvEmptyText;
    private String mSpaceId;

    /**
     * Read from the intent in init; when it is non-empty, the hint text on the empty page is
     * hidden.
     */
    private String caseId;
    public boolean mIsSelectedPatient;
    /**
     * When non-empty, a tap returns the chosen questionnaire to the caller, and the row item with
     * patient info is used.
     */
    private String type;
    /**
     * Set from the scale_checkExportingInfo reply: true only when info equals 1.
     */
    public boolean mIsExport;
    private boolean isFromTeam;
    private String mTeamSourceId;
    private String mFlowSourceType;


    /**
     * Used inside the long-press dialog callback, where this would refer to the anonymous
     * listener.
     */
    private ManageQuestionnaireFragment mFragment;
    private ManageQuestionnaireActivity manageQuestionnaireActivity;
    /**
     * Intent extra "position", defaulting to 0; in type mode it is handed back as the result code.
     */
    private int taskPosition;


    @Override
    protected void onFresh() {
        loadData(FIRST_PAGE_ID);
    }

    @Override
    protected void onNextPage() {
        // Requests one past the last confirmed page, e.g. page 3 after page 2 loaded.
        loadData(mPageId + 1);
    }

    @Override
    protected int getMode() {
        // Mode 3 while more pages may exist, 1 once a later page came back empty; the base list
        // fragment consumes the value.
        return mHasMoreData ? 3 : 1;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // With no connection, no request is sent and the error status is shown instead.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            loadData(1);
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
        // The row item with patient info is used when picking for a patient or returning a result
        // by type; otherwise the plain row item, which also gets this fragment.
        if (mIsSelectedPatient || !TextUtils.isEmpty(type)) {
            return new QuestionnaireListHasPatientsAdapterItem((ManageQuestionnaireActivity) getActivity());
        }
        return new QuestionnaireListAdapterItem((ManageQuestionnaireActivity) getActivity(), this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_manage_questionnaire;
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.pre_fragment_manage_queaionnaire_empty;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mSpaceId = HelperFactory.getInstance().getGlobalHelper().getSpaceId();
        manageQuestionnaireActivity = (ManageQuestionnaireActivity) getActivity();
        mIsSelectedPatient = manageQuestionnaireActivity.getIsSelectPatient();
        taskPosition = getActivity().getIntent().getIntExtra("position", 0);
        type=getActivity().getIntent().getStringExtra("type");
        isFromTeam = getActivity().getIntent().getBooleanExtra("fromTeam", false);
        mTeamSourceId = getActivity().getIntent().getStringExtra("teamSourceId");
        mFlowSourceType = getActivity().getIntent().getStringExtra("flowSourceType");
        getEmptyLayout();
        caseId = "";
        // May be null when the extra is absent; the empty-page branch in MyApi checks for null as
        // well as empty.
        caseId = getActivity().getIntent().getStringExtra("caseId");
        mFragment = this;
        // The export check is queued before the first page request.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetCanExportApi(this));
        loadData(mPageId);
    }

    private void loadData(int pageId) {
        // Each call queues a new MyApi request for the given page; MyApi.onSuccess applies the
        // reply.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new MyApi(this, pageId));
    }


    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ManageQuestionnaireListEntity.ContentEntity data = (ManageQuestionnaireListEntity.ContentEntity) getData().get(position);
        // Rows whose isPicture is "1" ignore taps.
        if (!data.isPicture.equals("1")) {
            if (!TextUtils.isEmpty(type)) {
                // A set isHasPoint flag is cleared on the server through scale_deletePoint; the
                // request is queued and the activity finishes without waiting for its reply.
                if (data.isHasPoint.equals("1")) {
                    deleteNew(data.scaleId, position);
                }
                Intent it = new Intent();
                it.putExtra("type",type);
                it.putExtra("content",data.title);
                it.putExtra("url",data.tryInputUrl);
                it.putExtra("sourceId",data.scaleId);
                // The result code is the taskPosition extra rather than RESULT_OK; the intent
                // carries the title, the fill-in URL and the scaleId.
                getActivity().setResult(taskPosition, it);
                getActivity().finish();
            } else if (mIsSelectedPatient) {
                if (data.isHasPoint.equals("1")) {
                    deleteNew(data.scaleId, position);
                }
                final int entryType = getActivity().getIntent().getIntExtra("entry_type", -1);
                // When opened from group management, the picked form's title and id go back with
                // RESULT_OK; any other entry type opens the send screen.
                if (PageType.MANAGEGROUP_TO_FORM == entryType) {
                    final Intent intent = new Intent();
                    intent.putExtra("formTitle", data.title);
                    intent.putExtra("formId", data.scaleId);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    boolean isFromPlan = getActivity().getIntent().getBooleanExtra("fromPlan", false);
                    // Taps that arrive from a plan are also reported as a Survey_Select analytics
                    // click.
                    if (isFromPlan) {
                        UmengUtil.umengClick(getContext(), "Survey_Select");
                    }
                    // Started for result with request code 124, passing the patient and group from
                    // the activity, plus the case, team and flow values read in init.
                    SendScaleActivity.startSendScaleActivityForResultByTeam(getActivity(), 124
                            , manageQuestionnaireActivity.mPatientId, "", data.scaleId, data.title, null
                            , "", manageQuestionnaireActivity.mGroupId, caseId, getActivity().getIntent().getStringExtra("caseType"), isFromPlan
                            , isFromTeam, mTeamSourceId, mFlowSourceType);
                }

            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Deleting is offered only outside patient selection; returning false leaves the long
        // press unconsumed.
        if (!mIsSelectedPatient) {
            // The adapter position is shifted down by one to index the data list, e.g. position 3
            // reads item 2.
            final int itemPosition = position - 1;
            final ManageQuestionnaireListEntity.ContentEntity data = (ManageQuestionnaireListEntity.ContentEntity) getData().get(itemPosition);
            if (!data.isPicture.equals("1")) {
                // The scaleId and the index are captured as finals so the dialog callback can use
                // them later.
                final String scaleId = data.scaleId;
                final int itemPos = itemPosition;
                final SimpleDialog simpleDialog = SimpleDialog.getDialog(getActivity());
                simpleDialog.setCotnentText("删除后将无法查看该调查表的填写情况")
                        .setButton1Text("取消")
                        .setButton2Text("仍然删除")
                        .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                            @Override
                            public void onButton1Click() {
                                simpleDialog.dismissDialog();
                            }

                            @Override
                            public void onButton2Click() {
                                // The row is removed only once the reply reports success, in
                                // MyDeleteApi.onSuccess.
                                HelperFactory.getInstance().getAPIHelper().putNewAPI(new MyDeleteApi(mFragment, scaleId, itemPos));
                                simpleDialog.dismissDialog();
                            }
                        });
                simpleDialog.showDialog();
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    //删除数据
    private void deleteData(int position) {
        // Removes the row from the backing list, then calls updata so the shown rows follow.
        getData().remove(position);
        updata();
    }

    /**
     * Queues scale_deletePoint for the given scaleId; on success the row at position gets
     * isHasPoint "0".
     */
    private void deleteNew(String id, int position) {
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new MyDeleteNewApi(this, id, position));
    }

    /**
     * Reply of scale_checkExportingInfo; only content.info is read.
     */
    public class ExportData extends ResponseData {
        public ContentEntity content;

        public class ContentEntity {
            public int info;
        }
    }

    /**
     * Reply shape shared by both delete requests; MyDeleteApi treats content.result of 1 as
     * success.
     */
    public class ResultEntity extends ResponseData {
        public ContentEntity content;

        public class ContentEntity {
            public int result;
        }
    }

    public class GetCanExportApi extends AbsAPIRequestNew<ManageQuestionnaireFragment, ExportData> {

        public GetCanExportApi(ManageQuestionnaireFragment reference) {
            super(reference);
            putParams("scaleType", null);
            // The space id here comes from User, while MyApi uses the global helper's value.
            putParams("spaceId", String.valueOf(User.getInstance().getSpaceId()));
        }

        @Override
        public Class<ExportData> getClazz() {
            return ExportData.class;
        }

        @Override
        public String getApi() {
            return "scale_checkExportingInfo";
        }

        @Override
        public void onSuccess(ManageQuestionnaireFragment manageQuestionnaireFragment, ExportData data) {
            // Any value other than 1 turns export off.
            if (data.content.info == 1) {
                mIsExport = true;
            } else {
                mIsExport = false;
            }
        }

        @Override
        public void onError(ManageQuestionnaireFragment manageQuestionnaireFragment, int errorCode, String msg) {
            ToastUtil.longShow(msg);
        }
    }

    public class MyDeleteNewApi extends AbsAPIRequestNew<ManageQuestionnaireFragment, ResultEntity> {
        private int position;

        public MyDeleteNewApi(ManageQuestionnaireFragment reference, String id, int position) {
            super(reference);
            putParams("scaleId", id);
            this.position = position;
        }

        @Override
        public Class<ResultEntity> getClazz() {
            return ResultEntity.class;
        }

        @Override
        public String getApi() {
            return "scale_deletePoint";
        }

        @Override
        public void onSuccess(ManageQuestionnaireFragment manageQuestionnaireFragment, ResultEntity resultEntity) {
            if (resultEntity.content.result != 1) {
            }
            // The row's isHasPoint is reset to "0" whatever result value came back, using the
            // index captured when the request was built.
            ManageQuestionnaireListEntity.ContentEntity contentEntity = (ManageQuestionnaireListEntity.ContentEntity) getData().get(position);
            contentEntity.isHasPoint = "0";
            getData().set(position, contentEntity);
            updata();
        }

        /**
         * Failures leave the row's flag unchanged.
         */
        @Override
        public void onError(ManageQuestionnaireFragment manageQuestionnaireFragment, int errorCode, String msg) {
        }
    }


    public class MyDeleteApi extends AbsAPIRequestNew<ManageQuestionnaireFragment, ResultEntity> {
        private int position;

        public MyDeleteApi(ManageQuestionnaireFragment reference, String id, int position) {
            super(reference);
            putParams("scaleId", id);
            this.position = position;
        }

        @Override
        public Class<ResultEntity> getClazz() {
            return ResultEntity.class;
        }

        @Override
        public String getApi() {
            return "scale_deleteScale";
        }

        @Override
        public void onSuccess(ManageQuestionnaireFragment manageQuestionnaireFragment,ResultEntity resultEntity) {
            // Only a result of 1 counts as success; any other value, or a request error, shows the
            // failure toast and keeps the row.
            if (resultEntity.content.result != 1) {
                ToastUtil.longShow("删除失败！");
            } else {
                ToastUtil.longShow("删除成功！");
                // The position was captured when the dialog opened, so it targets the row that was
                // long-pressed then.
                deleteData(position);
            }
        }

        @Override
        public void onError(ManageQuestionnaireFragment manageQuestionnaireFragment, int errorCode, String msg) {
            ToastUtil.longShow("删除失败！");
        }
    }

    class MyApi extends AbsAPIRequestNew<ManageQuestionnaireFragment, ManageQuestionnaireListEntity> {

        public MyApi(ManageQuestionnaireFragment reference, int pageId) {
            super(reference);
            putParams("spaceId",mSpaceId);
            putParams("pageId", String.valueOf(pageId));
            // scaleType is sent as null, the same as in GetCanExportApi.
            putParams("scaleType", null);
        }

        @Override
        public Class<ManageQuestionnaireListEntity> getClazz() {
            return ManageQuestionnaireListEntity.class;
        }

        @Override
        public String getApi() {
            return "scale_showScaleList";
        }

        @Override
        public void onSuccess(ManageQuestionnaireFragment manageQuestionnaireFragment, ManageQuestionnaireListEntity entity) {
            // The page number is taken from the reply before branching, so a later page with null
            // content still moves mPageId forward.
            mPageId = entity.pageInfo.pageId;
            // A first page without content shows the empty layout. Its hint text is hidden when
            // caseId is non-empty or type is set; with no caseId and no type it stays visible.
            if (entity.content == null && mPageId == FIRST_PAGE_ID) {//暂无数据
                View emptyView = getView();
                mTvEmptyText = (TextView) emptyView.findViewById(R.id.pre_fragment_add_text);
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                if (caseId != null && !caseId.equals("")) {
                    mTvEmptyText.setVisibility(View.GONE);
                } else {
                    mTvEmptyText.setVisibility(View.VISIBLE);
                }
                if(!TextUtils.isEmpty(type)){
                    mTvEmptyText.setVisibility(View.GONE);
                }
            } else if (entity.content == null && mPageId > 1) {//没有更多数据
                mHasMoreData = false;
                pullDone();
                refreshMode();
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            } else if (entity.content != null && mPageId > 1) {//加载成功
                addData(entity.content);
                pullDone();
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            } else if (entity.content != null && mPageId == FIRST_PAGE_ID) {
                setData(entity.content);
                mHasMoreData = true;
                pullDone();
                refreshMode();
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }
        }

        @Override
        public void onError(ManageQuestionnaireFragment fragment, int errorCode, String msg) {
            // Any failure shows the error status; mPageId and the loaded rows stay as they were.
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }
}
