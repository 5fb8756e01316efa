/*
 * Shows an expert doctor team's message flow as a list and loads its history page by page through
 * ExportDoctorTeamFlowApi, which reports back to onSuccess or onError. lastPostId is the paging
 * cursor. At "0" a load is the first load: it clears the list, keeps the response as the first
 * entity and fills the host activity's title, patient info and reply footer. Later pages of older
 * posts are put in front of the list. The end flag decides whether the case-info header is shown
 * and whether pulling loads more. A long press on a text post stores its text in clipContent,
 * where setPharse and setClipBoard read it.
 */
package com.selvotec.android.pharma.doctorgroup.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.comm.dialog.SelvotecFlowDialog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.consultationonline.entity.ConsultationFlowEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.base.components.horizontallistview.HorizontalListView;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.activity.ExpertDoctorTeamFlowActivity;
import com.selvotec.android.pharma.doctorgroup.adapter.ExportDoctorFlowHeaderPhotosAdapter;
import com.selvotec.android.pharma.doctorgroup.api.ExportDoctorTeamFlowApi;
import com.selvotec.android.pharma.doctorgroup.entity.ExportDoctorTeamFlowEntity;
import com.selvotec.android.pharma.doctorgroup.manager.ExportDoctorTeamFlowEntityHelper;
import com.selvotec.android.pharma.doctorgroup.manager.ExportDoctorTeamFlowItemViewTypeHelper;
import com.selvotec.android.pharma.doctorgroup.view.ExpandableGridview;

import java.util.ArrayList;
import java.util.List;

public class ExpertDoctorTeamListFlowFragment extends AbsBaseDragListFragment {

    /**
     * Built in init(Bundle, View) before super.init runs, and used by the three view-type
     * callbacks.
     */
    private ExportDoctorTeamFlowItemViewTypeHelper mExportDoctorTeamFlowItemViewTypeHelper;
    private ExpertDoctorTeamFlowActivity mActivity;
    LinearLayout llListFlowHeaderPatientInfo;
    ExpandableGridview egvListFlowHeaderDoctorphoto;
    View headerView;
    /**
     * The response of the first load (cursor "0"), kept for the header and for
     * getFirstConsultationFlowEntity.
     */
    private ExportDoctorTeamFlowEntity firstExportDoctorTeamFlowEntity;
    /**
     * Posts ordered oldest first, because each older page is inserted at index 0.
     */
    private List<ConsultationFlowEntity.Posts> postsList = new ArrayList<>();
    /**
     * Paging cursor sent with each request; "0" marks a first load and is replaced by the
     * response's lastPostId after each success.
     */
    private String lastPostId = "0";
    /**
     * Server's end flag; null until a response arrives or after refresh, and "1" when no older
     * posts remain.
     */
    private String end = null;

    @Override
    protected void onRefresh() {
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        refresh();
    }

    @Override
    protected void onFresh() {
        if (isNotFresh()) {
            pullDone();
            ToastUtil.longShow("没有更多内容了");
        } else {
            loadData();
        }
    }

    @Override
    protected void onNextPage() {

    }

    @Override
    protected int getMode() {
        return 1;
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.fragment_export_doctor_team_list_flow_header;
    }

    @Override
    protected void onInitHeader(View headerView) {
        this.headerView = headerView;
        llListFlowHeaderPatientInfo = (LinearLayout) headerView.findViewById(R.id.ll_list_flow_header_patient_info);
        egvListFlowHeaderDoctorphoto = (ExpandableGridview) headerView.findViewById(R.id.egv_list_flow_header_doctor_photos);
    }

    @Override
    protected int getFooterLayout() {
        return R.layout.fragment_consultation_list_flow_footer;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem(int type) {
        return mExportDoctorTeamFlowItemViewTypeHelper.getAbsAdapterItem(type);
    }

    @Override
    protected int getAbsViewTypeCount() {
        return mExportDoctorTeamFlowItemViewTypeHelper.getItemTypeCount();
    }

    /**
     * Maps each post's type string to a view type through the helper; position indexes postsList
     * directly.
     */
    @Override
    protected int getAbsItemViewType(int position) {
        return mExportDoctorTeamFlowItemViewTypeHelper.getItemViewType(postsList.get(position).type);
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        // The cast requires the fragment to be hosted by ExpertDoctorTeamFlowActivity.
        mActivity = (ExpertDoctorTeamFlowActivity) getActivity();
        hideHeaderView();
        setDivider(null);
        listView.setSelector(R.color.transparent);
        listView.setOnTouchListener(new View.OnTouchListener() {
            // Passes the handler's arguments and signature to MobileDispatcher, then hides the
            // keyboard on ACTION_DOWN. It returns false so the list still scrolls and handles the
            // touch itself.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/fragment/ExpertDoctorTeamListFlowFragment$1", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyBoardManager.hide(getActivity());
                }
                return false;
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Subtracts the list's header count so the position indexes postsList, and returns
            // true so the long press is consumed.
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(view);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/fragment/ExpertDoctorTeamListFlowFragment$2",
                        "onItemLongClick", "onItemLongClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)Z");
                itemLongClick(view, position - listView.getHeaderViewsCount());
                return true;
            }
        });
        loadData();
    }

    @Override
    protected void init(Bundle savedInstanceState, View rootView) {
        mExportDoctorTeamFlowItemViewTypeHelper = new ExportDoctorTeamFlowItemViewTypeHelper(getActivity());
        super.init(savedInstanceState, rootView);
    }

    private void loadData() {
        // Requests the page that follows lastPostId for the host's advisory id; the API object
        // takes this fragment as its target.
        ExportDoctorTeamFlowApi exportDoctorTeamFlowApi = new ExportDoctorTeamFlowApi(this, mActivity.getAdvisoryId(), lastPostId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(exportDoctorTeamFlowApi);
    }

    public void onSuccess(ExportDoctorTeamFlowEntity exportDoctorTeamFlowEntity) {
        // Drops the response if the fragment has been detached, since the activity calls below
        // need a live host.
        if (mActivity == null || getActivity() == null) {
            return;
        }
        mActivity.hideLoading();
        // A null entity or null content counts as a server fault: the host shows its empty state
        // and a toast appears.
        if (null != exportDoctorTeamFlowEntity && null != exportDoctorTeamFlowEntity.content) {
            ((ExpertDoctorTeamFlowActivity) getActivity()).setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            pullDone();
            mActivity.isNotReply = "1".equals(exportDoctorTeamFlowEntity.content.isAlert);
            mActivity.setIsShowBasic(exportDoctorTeamFlowEntity.content.isShowBasic);
            // First load only: old posts are dropped, and this response becomes the source for the
            // shared helper, the footer, the title, the patient info and the header.
            if ("0".equals(lastPostId)) {
                postsList.clear();
                firstExportDoctorTeamFlowEntity = exportDoctorTeamFlowEntity;
                ExportDoctorTeamFlowEntityHelper.getInstance().setData(firstExportDoctorTeamFlowEntity);
                ((ExpertDoctorTeamFlowActivity) getActivity()).showFootReplyFragment();
                mActivity.setTitleText(firstExportDoctorTeamFlowEntity.content.teamName);
                mActivity.setPatientInfo(firstExportDoctorTeamFlowEntity.content.patientInfo);
            }
            end = exportDoctorTeamFlowEntity.content.communication.end;

            // The header with case info and team photos is attached only once the server reports
            // end "1", the start of the conversation.
            if (isEnd(end)) {
                showHeaderView();
            } else {
                hideHeaderView();
            }
            // The new posts are prepended and the list is re-selected at the number of new posts.
            // For example, 10 older posts added to 20 gives a selection of position 10, so the
            // view stays near the posts already on screen. The transcript mode is disabled first
            // so the list does not jump to the bottom.
            if (!exportDoctorTeamFlowEntity.content.communication.posts.isEmpty()) {
                setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
                postsList.addAll(0, exportDoctorTeamFlowEntity.content.communication.posts);
                setData(postsList);
                listView.requestFocus();
                setSelectionFromTop(exportDoctorTeamFlowEntity.content.communication.posts.size(), 0);
            }
            // The cursor advances after every success, even an empty page, so the next pull asks
            // for posts before this one.
            lastPostId = exportDoctorTeamFlowEntity.content.communication.lastPostId;
            mActivity.checkBottomShade(exportDoctorTeamFlowEntity.content.forceBottomShade);
        } else {
            ((ExpertDoctorTeamFlowActivity) getActivity()).setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            ToastUtil.longShow("可能服务端数据出错！");
        }
    }

    public void onError(int errorCode, String msg) {
        // Code 3500002 opens the removed-from-team dialog, and 3500004 opens a closing dialog with
        // the server's message. Any other code marks the host as failed only on a first load;
        // otherwise the posts already shown stay, the pull ends and the message is toasted.
        switch (errorCode) {
            case 3500002:
                showDialogDeleteFromTeam();
                break;
            case 3500004:
                showDialogClosed(msg);
                break;
            default:
                if ("0".equals(lastPostId)) {
                    ((ExpertDoctorTeamFlowActivity) getActivity()).setFragmentStatus(FRAGMENT_STATUS_ERROR);
                }
                pullDone();
                ToastUtil.longShow(msg);
                break;
        }
    }

    private void hideHeaderView() {
        listView.removeHeaderView(headerView);
    }

    private void showHeaderView() {
        // Removing before adding keeps the header from being attached twice when several responses
        // report end "1".
        listView.removeHeaderView(headerView);
        listView.addHeaderView(headerView);
        // Reads firstExportDoctorTeamFlowEntity, so it depends on a first load having succeeded.
        setHeaderView(firstExportDoctorTeamFlowEntity);
    }

    private void setHeaderView(ExportDoctorTeamFlowEntity firstExportDoctorTeamFlowEntity) {
        List<ExportDoctorTeamFlowEntity.BingLiInfo> bingLiInfoList = firstExportDoctorTeamFlowEntity.content.bingLiInfo;
        if (null != bingLiInfoList && !bingLiInfoList.isEmpty()) {
            // The container is emptied only when new case entries exist, so repeated calls rebuild
            // the rows rather than add to them.
            llListFlowHeaderPatientInfo.removeAllViews();
            int size = bingLiInfoList.size();
            for (int i = 0; i < size; i++) {
                addHeadPatientInfoItem(bingLiInfoList.get(i));
            }
        }
        if (null != firstExportDoctorTeamFlowEntity.content.doctorMemberInfos && !firstExportDoctorTeamFlowEntity.content.doctorMemberInfos.isEmpty()) {
            // The grid caption includes doctorMemberCnt from the response, not the size of the
            // list.
            egvListFlowHeaderDoctorphoto.setData(firstExportDoctorTeamFlowEntity.content.doctorMemberInfos, "专家团队成员(" + firstExportDoctorTeamFlowEntity.content.doctorMemberCnt + ")");
        }
    }

    private void addHeadPatientInfoItem(ExportDoctorTeamFlowEntity.BingLiInfo bingLiInfo) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_export_doctor_team_list_header, null);
        ((TextView) view.findViewById(R.id.list_flow_header_hint)).setText(Html.fromHtml(bingLiInfo.text));
        if (null != bingLiInfo.imageAttachments && bingLiInfo.imageAttachments.size() > 0) {
            setPhotoView(view, bingLiInfo.imageAttachments);
        }
        // Both attachment kinds go to the same horizontal list, so when both are present the
        // handwriting adapter replaces the image adapter.
        if (null != bingLiInfo.handWriterAttachments && bingLiInfo.handWriterAttachments.size() > 0) {
            setPhotoView(view, bingLiInfo.handWriterAttachments);
        }
        llListFlowHeaderPatientInfo.addView(view);
    }

    private void setPhotoView(View view, List<ExportDoctorTeamFlowEntity.ImageAttachments> attachmentUrls) {
        HorizontalListView hlvListFlowHeaderPhotos = (HorizontalListView) view.findViewById(R.id.hlv_list_flow_header_photos);
        hlvListFlowHeaderPhotos.setAdapter(new ExportDoctorFlowHeaderPhotosAdapter(getActivity(), attachmentUrls));
        hlvListFlowHeaderPhotos.setVisibility(View.VISIBLE);
    }

    public void setTranscriptMode(int mode) {
        listView.setTranscriptMode(mode);
    }

    private boolean isEnd(String end) {
        return "1".equals(end);
    }

    private boolean isNotFresh() {
        // Loading is disallowed when end is null as well as when it is "1", so a pull before any
        // response, or after refresh, does nothing.
        return end == null || "1".equals(end);
    }

    public ExportDoctorTeamFlowEntity getFirstConsultationFlowEntity() {
        return firstExportDoctorTeamFlowEntity;
    }

    public List<ConsultationFlowEntity.Posts> getConsultationFlowEntityPosts() {
        return postsList;
    }

    public void refresh() {
        // Resetting both fields makes the next success act as a first load.
        lastPostId = "0";
        end = null;
        loadData();
    }

    private void showDialogDeleteFromTeam() {
        final GeneralDialog dialog = new GeneralDialog(mActivity);
        dialog.builder().setCancelable(false)
                .setCancelableOnTouchOutside(false)
                .setMsg("您已被移出该专家团队")
                .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/pharma/doctorgroup/fragment/ExpertDoctorTeamListFlowFragment$3", "onClick",
                                "onClick(Landroid/view/View;)V");
                        // Closes the dialog and this activity, then brings HomeActivity forward
                        // with a flag asking it to open its doctor-pact tab.
                        dialog.dismiss();
                        mActivity.finish();
                        Intent intent = new Intent(getActivity(), HomeActivity.class);
                        intent.putExtra("isJumpDoctorPactFragment", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }
                });
        dialog.show();
    }

    private void showDialogClosed(String msg) {
        final GeneralDialog dialog = new GeneralDialog(mActivity);
        dialog.builder().setCancelable(false)
                .setCancelableOnTouchOutside(false)
                .setMsg(msg)
                .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/pharma/doctorgroup/fragment/ExpertDoctorTeamListFlowFragment$4", "onClick",
                                "onClick(Landroid/view/View;)V");
                        // Closes the dialog and ends the activity without opening another screen.
                        dialog.dismiss();
                        mActivity.finish();
                    }
                });
        dialog.show();
    }

    private String clipContent;
    private SelvotecFlowDialog listdialog;

    /**
     * @param view 点中的view
     */
    private void itemLongClick(View view, int position) {
        //两种长按弹出框产生的条件
        if (position < 0 || position >= postsList.size()) {
            return;
        }
        ConsultationFlowEntity.Posts postsBean = postsList.get(position);
        boolean isLeft = false;
        boolean isRight = false;
        if ("leftText".equals(postsBean.type)) {
            isLeft = true;
        } else if ("rightText".equals(postsBean.type)) {
            isLeft = true;
            isRight = true;
        }

        if (isLeft || isRight) {
            TextView textView = (TextView) view.findViewById(R.id.id_content);
            clipContent = textView.getText().toString();
            Bundle bundle = new Bundle();
            bundle.putString("title", "请选择");
            if (isRight) {
                bundle.putString("two", "设置为常用语");
            }
            bundle.putString("three", "复制文字");
            listdialog = SelvotecFlowDialog.newInstance(bundle);
            // State loss is allowed so that adding the dialog does not throw if this runs after
            // the state has been saved.
            getChildFragmentManager().beginTransaction().add(listdialog, "").commitAllowingStateLoss();
        }
    }

    public void hideListDialog() {
        if (listdialog != null) {
            listdialog.dismiss();
        }
    }

    public void setPharse() {
        // Sends clipContent to the flowref_setNewTemplate API; only a non-null response with
        // errorCode 0 counts as success.
        mActivity.showLoadingDialog();
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("flowref_setNewTemplate");
        builder.put("content", clipContent);
        builder.clazz(ResponseEntity.class);
        builder.request(new RequestCallback() {
            @Override
            public void onReceived(long requestId, BaseRequest baseRequest, ResponseEntity response) {
                mActivity.hideLoading();
                if (response != null && 0 == response.errorCode) {
                    ToastUtil.longShow("设置成功");
                } else {
                    ToastUtil.longShow("设置失败");
                }
            }
        });
    }

    public void setClipBoard() {
        // Copies the text from the last long press; clipContent stays null until a text post has
        // been long-pressed.
        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(clipContent);
    }

}
