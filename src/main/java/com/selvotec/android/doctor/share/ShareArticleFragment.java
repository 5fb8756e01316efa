/*
 * Shows a pullable, pageable list of articles from which the doctor picks one, then sends that
 * article to patient groups or to single patients through the shared API helper. init picks the
 * first request. The group-list entry type first fetches groups, hands them to the registered
 * OnDataCallBackListener and only then requests article page 1. Every other entry type requests
 * page 1 directly. Pages come back through GetNetArticleDetailData into onLoadSuccess, which
 * replaces or appends list data depending on mCurrentPageSize. Row clicks keep at most one article
 * selected and record its id, title and URL, which the host ShareArticleActivity reads back before
 * calling share2Group or share2Patients, whose callbacks toast the outcome and may finish the host
 * with a result code.
 */
package com.selvotec.android.doctor.share;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.android.comm.utils.UtilLog;
import com.google.gson.Gson;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogWaiting;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.groups.OnDataCallBackListener;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.entity.ArticleSuperListEntity;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

public class ShareArticleFragment extends AbsBaseDragListFragment
{
    /**
     * Page numbers start at 1, so the first request and every reload ask for this page.
     */
    private static final int FIRST_PAGE_ID = 1;
    /**
     * Sent as the pageSize request parameter, so it is kept as a string.
     */
    private static final String DEFAULT_PAGE_SIZE = "30";
    /**
     * Despite the name, this holds the number of the last article page requested, not a size.
     * onNextPage asks for this value plus one.
     */
    private int mCurrentPageSize = FIRST_PAGE_ID;
    /**
     * Id of the chosen article, null or empty while nothing is chosen. onLoadSuccess uses it to
     * mark the choice again after page 1 is reloaded.
     */
    private String selectedId;

    /**
     * Set by the host through setEntryType. init and onRefresh compare it against the group-list
     * entry value.
     */
    private int mEntryType;


    /**
     * Created on the first share and reused for both kinds of share. The API callbacks close it
     * through dismissWDialog.
     */
    private DialogWaiting mDialogWaiting;

    /**
     * Receives the group-with-member data when PatientsGroupWithMemberAPI succeeds. It may stay
     * null, and then that data is dropped.
     */
    private OnDataCallBackListener<PatientGroupWithMember> mOnDataCallBackListener;

    /**
     * Must be called before init runs, because init reads the value once to choose the first
     * request.
     */
    public void setEntryType ( int entryType )
    {
        mEntryType = entryType;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem ()
    {
        return new ArticleListAdapterItem(getActivity());
    }

    @Override
    protected int getFooterLayout ()
    {
        return 0;
    }

    @Override
    protected int getEmptyLayout ()
    {
        return R.layout.a_empty_no_article;
    }

    /**
     * Hides the bottom hint of the empty view when the host activity reports that an article was
     * already added. The cast requires the fragment to sit in ShareArticleActivity.
     */
    @Override
    protected void onEmptyLayoutInit ( View view )
    {
        if (((ShareArticleActivity)getActivity()).mHasAddArticle)
        {
            view.findViewById(R.id.bottom_textview).setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentLayout ()
    {
        return R.layout.a_drag_list_no_divider;
    }

    @Override
    protected int getHeaderLayout ()
    {
        return 0;
    }

    @Override
    protected void init ( Bundle savedInstanceState )
    {
        // The group-list entry fetches groups first, and the article request is queued from
        // PatientsGroupWithMemberAPI.onSuccess, so the two requests run one after the other.
        switch (mEntryType)
        {
            // entry from the group list
            case 65281:
                UtilLog.d("init: entry is groupList ; ct=="+System.currentTimeMillis());
                loadGroupsData();
                break;
            default:
                UtilLog.d("init: entry is not groupList ; ct=="+System.currentTimeMillis());
                loadData(FIRST_PAGE_ID);
                break;
        }
    }

    private void loadGroupsData ()
    {
        UtilLog.d("loadGroupsData：ct=="+System.currentTimeMillis());
        // The fragment is passed as the reference so that the static callback can reach its
        // listener and loadData.
        PatientsGroupWithMemberAPI api = new PatientsGroupWithMemberAPI(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    /**
     * Without a connection a toast is the only effect: no request is queued and this method does
     * not call pullDone.
     */
    private void loadData ( int pageId )
    {
        // Stored only when the request is sent, so mCurrentPageSize always holds the last requested page.
        if (!NetWorkUtil.isNetworkConnected())
        {
            ToastUtil.longShow(getActivity().getResources().getString(R.string.no_network));
        }
        else
        {
            mCurrentPageSize = pageId;
            UtilLog.d("loadData: load article , pageId=="+pageId+";ct=="+System.currentTimeMillis());
            // Each request carries pageId and the fixed page size. The reply arrives in
            // GetNetArticleDetailData.onSuccess.
            GetNetArticleDetailData api = new GetNetArticleDetailData(this, pageId);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
        }
    }

    @Override
    protected int getMode ()
    {
        return 3;
    }

    private void onLoadSuccess ( ArticleSuperListEntity articleSuperListEntity )
    {
        // Page 1 replaces the whole list and later pages are appended. For example, the reply to a
        // request for page 3 goes after the items of pages 1 and 2.
        if (mCurrentPageSize == FIRST_PAGE_ID)
        {
            // A null content wrapper, a null list or zero items on page 1 shows the empty layout
            // and returns early, so pullDone and the success status below are skipped.
            if (articleSuperListEntity.getContent() == null
                    || articleSuperListEntity.getContentList() == null
                    || articleSuperListEntity.getContentList().size() == 0)
            {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                return;
            }

            //初始化已选中的文章
            if (!StringUtils.isBlank(selectedId))
            {
                // Compares the remembered selectedId with each item's article id, so a reload
                // keeps the earlier choice checked. Every matching item is marked.
                for (int i=0;i<articleSuperListEntity.getContentList().size();i++)
                {
                    if (selectedId.equals(articleSuperListEntity.getContentList().get(i).getArticleId()))
                    {
                        articleSuperListEntity.getContentList().get(i).isSelect = true;
                    }
                }
            }

            setData(articleSuperListEntity.getContentList());
            updata();
        }
        else
        {
            // A later page is appended only when it holds at least one item.
            if (articleSuperListEntity.getContent() != null
                    && articleSuperListEntity.getContentList() != null
                    && articleSuperListEntity.getContentList().size() != 0)
            {
                addData(articleSuperListEntity.getContentList());
                updata();
            }
            else
            {
                ToastUtil.longShow(getResources().getString(R.string.toast_share_tips4));
                // The empty page is given back. If page 2 was requested and came back empty, the
                // counter drops from 2 to 1, so the next onNextPage asks for page 2 again.
                mCurrentPageSize--;
            }
        }
        // Reached for every non-empty page 1 and for every later page, empty or not. It ends the
        // pull state and shows the list.
        pullDone();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    protected void onNextPage ()
    {
        // The log shows the counter after loadData updated it, or the unchanged value when
        // offline.
        loadData(mCurrentPageSize + 1);
        UtilLog.d("onNextPage: mCurrentPageSize=="+mCurrentPageSize);
    }

    @Override
    protected void onRefresh ()
    {
        UtilLog.d("onRefresh: error handler , reload again ");
        // Reloads from the start the same way init does, including the group request for the
        // group-list entry type.
        switch (mEntryType)
        {
            case 65281:
                loadGroupsData();
                break;
            default:
                loadData(FIRST_PAGE_ID);
                break;
        }
    }

    @Override
    protected void onFresh ()
    {
        // Always reloads article page 1 and skips the group request, whatever the entry type.
        loadData(FIRST_PAGE_ID);
    }


    @Override
    public void onItemClick ( AdapterView<?> parent, View view, int position, long id )
    {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.pre_cb_is_select);
        // Read before the items are cleared, so this tells whether the clicked row was checked
        // before this click.
        boolean isChecked = checkBox.isChecked();

        ArticleSuperListEntity.ArticleListEntity articleListEntity = (ArticleSuperListEntity.ArticleListEntity) getData().get(position);

        //先全部置为false
        for (int i=0;i<getData().size();i++)
        {
            ((ArticleSuperListEntity.ArticleListEntity)getData().get(i)).isSelect = false;
        }
        // Redraws the list with every item cleared before the clicked row is possibly marked
        // again.
        updata();

        // The selection fields are reset first. Clicking a row that was already checked therefore
        // leaves nothing selected, while clicking an unchecked row selects only that row.
        selectedId = "";
        mArticleTitle = "";
        if (!isChecked)
        {
            articleListEntity.isSelect = true;
            checkBox.setChecked(true);
            // Id, title and URL are kept for the getters the host reads when it shares.
            selectedId = articleListEntity.getId();
            mArticleTitle = articleListEntity.getArticleTitle();
            articleUrl = articleListEntity.articleUrl;
        }


        // The host's action is enabled only while an article is selected.
        if (!StringUtils.isBlank(selectedId))
            ((ShareArticleActivity) getActivity()).setIsEnabled(true);
        else
            ((ShareArticleActivity) getActivity()).setIsEnabled(false);

        // When the intent's "fromPlan" extra is true, the selection is also logged as a Umeng
        // click event.
        boolean isFromPlan = getActivity().getIntent().getBooleanExtra("fromPlan", false);
        if (isFromPlan)
            UmengUtil.umengClick(getContext(), "Read_Select");
    }

    public boolean isHaveSelected()
    {
        // True only when selectedId is neither null nor blank.
        return !StringUtils.isBlank(selectedId);
    }

    private String articleUrl;

    @Override
    public void setFragmentType ( int fragmentType )
    {
    }

    /**
     * A non-static inner class, so its onSuccess can reach the outer fragment directly instead of
     * going through the reference argument.
     */
    class GetNetArticleDetailData extends AbsAPIRequestNew<ShareArticleFragment, ArticleSuperListEntity>
    {
        public GetNetArticleDetailData ( ShareArticleFragment reference , int pageId )
        {
            super(reference);
            putParams("pageId", pageId+"");
            putParams("pageSize", DEFAULT_PAGE_SIZE);
        }

        @Override
        public Class<ArticleSuperListEntity> getClazz ()
        {
            return ArticleSuperListEntity.class;
        }

        @Override
        public String getApi ()
        {
            return "doctorarticle_getQuoteArticleList";
        }

        @Override
        public void onSuccess ( ShareArticleFragment shareArticleFragment , ArticleSuperListEntity articleSuperListEntity )
        {
            // The reply can arrive after the fragment has lost its activity. In that case the page
            // is dropped instead of touching views and resources.
            if (ShareArticleFragment.this.getActivity() != null)
            {
                ShareArticleFragment.this.onLoadSuccess(articleSuperListEntity);
            }
        }

        @Override
        public void onError ( ShareArticleFragment shareArticleFragment , int errorCode , String msg )
        {
            UtilLog.e("onError: errorCode=="+errorCode+";msg=="+msg+";ct=="+System.currentTimeMillis());
            // Errors go to the base fragment's default handling.
            shareArticleFragment.defaultErrorHandle(errorCode, msg);
        }

    }

    private String mArticleTitle;

    public String mLastSelectedArticleId;


    /**
     * 获取选中的文章ID
     */
    public String getArticleId()
    {
        return selectedId;
    }

    public String getArticleTitle()
    {
        return mArticleTitle;
    }

    public String getArticleUrl()
    {
        return articleUrl;
    }

    public void setOnDataCallBackListener ( OnDataCallBackListener<PatientGroupWithMember> onDataCallBackListener )
    {
        mOnDataCallBackListener = onDataCallBackListener;
    }

    /**
     * A static class, so it reaches fragment state only through the reference passed to its
     * callbacks.
     */
    public static class PatientsGroupWithMemberAPI extends AbsAPIRequestNew<ShareArticleFragment, PatientGroupWithMember>
    {

        public PatientsGroupWithMemberAPI ( ShareArticleFragment reference )
        {
            super(reference);
        }

        @Override
        public Class<PatientGroupWithMember> getClazz ()
        {
            return PatientGroupWithMember.class;
        }

        @Override
        public String getApi ()
        {
            return "patientclub_getAllGroupWithMember";
        }

        @Override
        public void onSuccess ( ShareArticleFragment shareArticleFragment , PatientGroupWithMember shareResult )
        {
            UtilLog.d("onSuccess: ct=="+System.currentTimeMillis());
            if (shareArticleFragment.mOnDataCallBackListener != null)
                shareArticleFragment.mOnDataCallBackListener.onDataCallBack(shareResult);
            // The listener is notified before the articles are requested. This keeps the order
            // that init relies on for the group-list entry.
            shareArticleFragment.loadData(FIRST_PAGE_ID);
        }

        @Override
        public void onError ( ShareArticleFragment shareArticleFragment , int errorCode , String msg )
        {
            UtilLog.e("onError: errorCode=="+errorCode+";msg=="+msg+";ct=="+System.currentTimeMillis());
            shareArticleFragment.defaultErrorHandle(errorCode, msg);
        }
    }


    /**
     * 共享文章给群
     */
    public void share2Group ( String groupSId , String articleId )
    {
        // The request sends the fragment's current selectedId, and the articleId argument appears
        // only in this log line. groupSId may hold several ids separated by commas.
        UtilLog.d("share2Group: groupId=="+groupSId+";articleId=="+articleId+";ct=="+System.currentTimeMillis());
        showWDialog();
        ShareArticle2GroupApi api = new ShareArticle2GroupApi(this,groupSId,selectedId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    /**
     * 共享文章给患者
     */
    public void share2Patients ( String groupSId , String articleId , String patientsId )
    {
        UtilLog.d("share2Group: groupId=="+groupSId+";patientsId=="+patientsId+";articleId=="+articleId+";ct=="+System.currentTimeMillis());
        // A null or blank group id still sends the request. ShareArticle2PatientsApi then sends it
        // to the no-group endpoint.
        if (groupSId == null || groupSId.trim().length() == 0)
            showDialogWithNoGroupInfo();
        else
            showWDialog();
        ShareArticle2PatientsApi api = new ShareArticle2PatientsApi(this,groupSId,selectedId,patientsId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }


    private void showWDialog ()
    {
        // The waiting dialog is created once and reused by later shares.
        if (mDialogWaiting == null)
            mDialogWaiting = Dialog.getDialogWaiting();
        mDialogWaiting.setContent("发送中...").showD();
    }
    /**
     * Shows the same waiting dialog as showWDialog, for the path without a group.
     */
    private void showDialogWithNoGroupInfo ()
    {
        if (mDialogWaiting == null)
            mDialogWaiting = Dialog.getDialogWaiting();
        mDialogWaiting.setContent("发送中...").showD();
    }
    public void dismissWDialog ()
    {
        // Does nothing if no dialog was ever shown.
        if (mDialogWaiting != null)
            mDialogWaiting.dismiss();
    }


    public static class ShareArticle2GroupApi extends AbsAPIRequestNew<ShareArticleFragment, ResponseData>
    {

        public ShareArticle2GroupApi (ShareArticleFragment reference,String groupIds,String articleId)
        {
            super(reference);
            ArrayList<String> groupIdList=new ArrayList<String>();
            // Turns the comma-separated ids into a JSON array. For example, "12,34" becomes
            // ["12","34"], and a string without a comma gives a one-element array.
            groupIdList.addAll(Arrays.asList(groupIds.split(",")));
            String jsonString = new Gson().toJson(groupIdList);
            putParams("groupIds",jsonString);
            putParams("articleId",articleId);
        }

        @Override
        public Class getClazz ()
        {
            return ResponseData.class;
        }

        @Override
        public String getApi()
        {
            return "patientclub_shareArticle4Groups";
        }

        @Override
        public void onSuccess(ShareArticleFragment activity, ResponseData shareResult)
        {
            UtilLog.d("onSuccess: ct=="+System.currentTimeMillis());
            activity.dismissWDialog();
            // The server message is toasted even on failure. A nonzero errorCode returns here and
            // leaves the host activity open.
            ToastUtil.longShow(shareResult.msg);
            if (shareResult.errorCode != 0)
                return;
            activity.getActivity().setResult(40968);
            activity.getActivity().finish();
            // overridePendingTransition exists from API level 5, so the slide-out animation is
            // applied only from that level up.
            if(Integer.valueOf(Build.VERSION.SDK).intValue() >= 5) {
                activity.getActivity().overridePendingTransition(R.anim.pre_massopz_activity_animation_not_change, R.anim.pre_massopz_activity_animation_to_bottom_out);
            }
        }

        @Override
        public void onError ( ShareArticleFragment activity , int errorCode , String msg )
        {
            UtilLog.e("onError: errorCode=="+errorCode+";msg=="+msg+";ct=="+System.currentTimeMillis());
            activity.dismissWDialog();
            ToastUtil.longShow(msg);
        }
    }


    /**
     * to patients api
     */
    public static class ShareArticle2PatientsApi extends AbsAPIRequestNew<ShareArticleFragment, ShareResult>
    {
        /**
         * True when a non-blank group id was given. It picks the endpoint, the success field that
         * is checked and the result code.
         */
        private boolean isHaveGroupInfo;

        public ShareArticle2PatientsApi ( ShareArticleFragment reference , String groupSId , String articleId , String patientsId )
        {
            super(reference);
            if (groupSId == null || groupSId.trim().length() == 0)
                isHaveGroupInfo = false;
            else
            {
                isHaveGroupInfo = true;
                putParams("groupId",groupSId);
            }
            putParams("articleId",articleId);
            putParams("patientIdAndTypeStr",patientsId);
        }

        @Override
        public Class getClazz ()
        {
            return ShareResult.class;
        }

        @Override
        public String getApi ()
        {
            return isHaveGroupInfo ? "patientclub_shareArticle2PatientsNew"
            		                :"doctorpatientsignin_shareArticle4PatientsNoGroup";
        }

        @Override
        public void onSuccess ( ShareArticleFragment activity, ShareResult shareResult )
        {
            UtilLog.d("onSuccess: ct=="+System.currentTimeMillis());

            activity.dismissWDialog();
            // Group shares return the 40968 result code and shares without a group return
            // RESULT_OK.
            if (isHaveGroupInfo)
                activity.getActivity().setResult(40968);
            else
                activity.getActivity().setResult(Activity.RESULT_OK);

            // A group share fails when content.result is not "1", and a share without a group
            // fails when content.isSuccess is not "1". With null content the server message is
            // shown. The activity is finished below either way.
            if (shareResult.content != null && (isHaveGroupInfo ? !"1".equals(shareResult.content.result):!"1".equals(shareResult.content.isSuccess)))
            {
                ToastUtil.longShow(R.string.toast_share_failed);
            }
            else
            {
                ToastUtil.longShow(shareResult.msg);
            }

            activity.getActivity().finish();
            if(Integer.valueOf(Build.VERSION.SDK).intValue() >= 5) {
                activity.getActivity().overridePendingTransition(R.anim.pre_massopz_activity_animation_not_change, R.anim.pre_massopz_activity_animation_to_bottom_out);
            }
        }

        @Override
        public void onError ( ShareArticleFragment activity , int errorCode , String msg )
        {
            UtilLog.e("onError: errorCode=="+errorCode+";msg=="+msg+";ct=="+System.currentTimeMillis());
            activity.dismissWDialog();
            // The result code is set even on error, but only group shares finish the activity. A
            // share without a group leaves the host open.
            activity.getActivity().setResult(40968);
            ToastUtil.longShow(msg);
            if (isHaveGroupInfo)
                activity.getActivity().finish();
        }
    }

}
