/*
 * Shows a paged list of doctors that the current patient case can be shared with, fetched from
 * either the group-doctor endpoint or the doctor-name search endpoint depending on the host
 * DoctorsSelectActivity's isGroupDoctor flag. Refresh, next-page and keyword changes all go
 * through getFormData or getDoctorGroupsData, which queue an API request whose inner-class
 * callback either replaces or appends results through initView, based on the shared pageId.
 * Tapping a doctor either shows a notice that the case was already shared or builds a DoctorShare
 * and hands it to SharePatientToOtherHelper, which reports back through onSuccess or onError. The
 * requests read patientCaseId and the share reads patientId, both filled by setPatientInformation
 * and empty strings until it runs.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.DialogAffirmSomething;
import com.selvotec.android.base.components.dialog.DialogFragmentShareFail;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.patients.DoctorInfos;
import com.selvotec.android.doctor.patients.DoctorShare;
import com.selvotec.android.doctor.patients.DoctorsListAdapterItem;
import com.selvotec.android.doctor.share.SharePatientToOtherHelper;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.casefolder.EnjoyPatientStatusDialog;

import selvotec.sqlite.doctor.Patient;

import java.util.ArrayList;
import java.util.List;

public class DoctorsListFragment extends AbsBaseDragListFragment implements SharePatientToOtherHelper.OnSendMessageListener, EnjoyPatientStatusDialog.ICloseActivity {
    /**
     * Page numbering starts at 1; comparing against this decides whether results replace or extend
     * the list and whether the loading state is shown.
     */
    public final static int FIRST_PAGE = 1;
    public final static int PAGESIZE = 20;
    /**
     * Value of isHaveShare that marks a doctor as already invited; refreshListViewAfterShare also
     * writes it locally after a successful share.
     */
    public final static String ISHAVESHARE="1";

    /**
     * Page most recently requested. It is raised before a next-page request and lowered again by
     * the callbacks when that page is empty or fails, so the next attempt asks for the same
     * number.
     */
    public int pageId = FIRST_PAGE;

    @InjectView(R.id.lv_questionnaire)
    PullToRefreshListView pullToRefreshListView;

    /**
     * Kept after the tap so the retry button in the failure dialog can resend the same share.
     */
    private DoctorShare doctorShare;
    /**
     * Row of the pending share, or -1 when none has been started; read by
     * refreshListViewAfterShare.
     */
    private int currentSharePosition = -1;
    /**
     * Backing list for the adapter; on a first-page response it is replaced by the response's own
     * list rather than copied into.
     */
    private List<DoctorInfos.DoctorInfo> mDoctorInfos = new ArrayList<DoctorInfos.DoctorInfo>();
    private String patientId = "";
    private String patientCaseId = "";
    private String patientName = "";
    private String patientSex = "";
    private String patientAge = "";
    private String patientNum = "";
    private String patientDia = "";
    private String patientPro = "";
    private String patientCity = "";
    public String patientCard = "";
    public String patientPhone = "";
    /**
     * Doctor-name filter sent only by the name search request; empty by default.
     */
    private String keyWord = "";

    public int getCurrentLoadCount() {
        return mDoctorInfos.size();
    }

    @Override
    protected void onFresh() {
        // Resetting the page and emptying the list means a later offline check in
        // isNetWorkDisconnected sees no rows and shows the error state.
        pageId = FIRST_PAGE;
        mDoctorInfos.clear();
        if(((DoctorsSelectActivity)getActivity()).isGroupDoctor){
            getDoctorGroupsData(pageId);
        }else{
            getFormData(pageId, keyWord);
        }
        pullDone();
    }

    /**
     * Returns true and shows a toast when offline, but switches to the error state only if nothing
     * is loaded yet, so an already filled list stays visible.
     */
    private boolean isNetWorkDisconnected() {
        boolean result = false;
        if (!NetWorkUtil.isNetworkConnected()) {
            result = true;
            ToastUtil.longShow(R.string.no_network);
            if (mDoctorInfos.size() == 0) {
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
            }
        }
        return result;
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    /**
     * Copies the patient's fields as strings for later requests and shares; patientId is built by
     * concatenation, so a numeric id becomes its decimal text.
     */
    public void setPatientInformation(Patient patient) {
        patientId = "" + patient.getId();
        patientCaseId = patient.getSid();
        patientName = patient.getName();
        patientSex = patient.getSex();
        patientAge = patient.getSex();
        patientNum = patient.getPatientIdCard();
        patientDia = patient.getDiagnose();
        patientPro = patient.getProvince();
        patientCity = patient.getCity();
        patientCard = patient.getMedicalCard();
        patientPhone = patient.getPhone();
    }

    /**
     * Stores the filter and reloads from page 1; in group mode the filter has no effect because
     * getDoctorGroupsData takes no keyword.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        onFresh();
    }

    @Override
    protected int getMode() {
        return 3;
    }

    @Override
    protected void onInitFooter(View footerView) {
        super.onInitFooter(footerView);
    }

    @Override
    protected void onNextPage() {
        if (!isNetWorkDisconnected()) {
            // The page is advanced only when online. Example: after page 1 loads, this makes
            // pageId 2; if page 2 comes back empty or fails, the callback sets it back to 1.
            pageId++;
            if(((DoctorsSelectActivity)getActivity()).isGroupDoctor){
                getDoctorGroupsData(pageId);
            }else{
                getFormData(pageId, keyWord);
            }
            pullDone();
        }
    }

    @Override
    protected void onRefresh() {
        // The pull-down refresh always asks for page 1 and resets pageId, so initView replaces
        // the list instead of appending to it.
        pageId = FIRST_PAGE;
        if(((DoctorsSelectActivity)getActivity()).isGroupDoctor){
            getDoctorGroupsData(FIRST_PAGE);
        }else{
            getFormData(FIRST_PAGE, keyWord);
        }
    }

    @Override
    public void close() {
        getActivity().finish();
    }

    /**
     * Reads the fragment's pageId when the response arrives: on page 1 the list is swapped and
     * scrolled to the top, and on later pages the new rows are appended to the existing list.
     */
    private void initView(List<DoctorInfos.DoctorInfo> list) {
        UtilLog.e("initView-------");

        if (pageId == FIRST_PAGE) {
            mDoctorInfos = list;
            setData(mDoctorInfos);
            listView.setSelection(0);
        } else {
            mDoctorInfos.addAll(list);
            setData(mDoctorInfos);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        // The click position is used directly as an index into mDoctorInfos.
        DoctorInfos.DoctorInfo doctorInfo = mDoctorInfos.get(position);

        //查看用户是否已经发送过邀请。如果已经发送过邀请，就不弹出Dialog，直接提示消息内容
        if(doctorInfo.isHaveShare!=null&&doctorInfo.isHaveShare.equals(ISHAVESHARE)){
            showNoticeDialog("此病历您之前已邀请过"+doctorInfo.doctorName+"医生了");
        }else{
            //弹出dialog，发送邀请
            doctorShare = new DoctorShare();
            doctorShare.patientId = patientId;
            doctorShare.userId = "" + User.getInstance().getUserId();
            doctorShare.spaceId = doctorInfo.spaceid;
            doctorShare.patientCaseId = patientCaseId;
            doctorShare.doctorName = mDoctorInfos.get(position).doctorName;
            doctorShare.hospital = mDoctorInfos.get(position).hospital;
            doctorShare.section = mDoctorInfos.get(position).section;
            // Remembered so a successful share can mark this row as invited.
            currentSharePosition = position;
            showSendNotifyDialog(doctorShare);
        }
    }

    /**
     * 显示提示语的Dialog
     */
    private void showNoticeDialog(java.lang.String content) {
        // Only the affirm button dismisses the dialog; onKeyBack returns false for the back key.
        final DialogAffirmSomething dialog = new DialogAffirmSomething();
        dialog.setAffirmText(content)
                .setDOnClick(new IDialog() {
                    @Override
                    public void onClickButton(View v) {
                        switch (v.getId()) {
                            case R.id.tv_affirm:  //确定
                                dialog.dismiss();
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

    /**
     * 调用SharePatientToOtherHelper里面的方法弹dialog
     */
    private void showSendNotifyDialog(DoctorShare shareMessageBeen) {
        // This fragment is passed both as the send-result listener and as the close callback that
        // finishes the activity.
        SharePatientToOtherHelper.getInstance().showSharePatientDialog(getActivity(), shareMessageBeen, this, this);
    }


    @Override
    public void onSuccess() {
        //发送邀请成功
        refreshListViewAfterShare();
    }

    @Override
    public void onError(int errorCode, String msg) {
        // Codes 800, 888, 8000 and 8001 go to the shared defaultErrorHandle. Any other code opens
        // a failure dialog whose left button dismisses it and whose right button resends.
        switch (errorCode) {
            case 800:
            case 888:
            case 8000:
            case 8001:
                defaultErrorHandle(errorCode, msg);
                break;
            default:
                final DialogFragmentShareFail dialogFragmentShareFail = new DialogFragmentShareFail();

                dialogFragmentShareFail
                        .setErrorMsg(msg)
                        .setDOnClick(new IDialog() {
                            @Override
                            public void onClickButton(View v) {
                                switch (v.getId()) {
                                    case R.id.dialog_edit_left:
                                        dialogFragmentShareFail.dismiss();
                                        break;
                                    case R.id.dialog_edit_right:
                                        // Resends the stored doctorShare, so currentSharePosition
                                        // still points at the same row when onSuccess later marks
                                        // it.
                                        SharePatientToOtherHelper.getInstance().reSharePatientDialog(getActivity(), doctorShare, DoctorsListFragment.this, DoctorsListFragment.this);
                                        dialogFragmentShareFail.dismiss();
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
                dialogFragmentShareFail.showNewD();
                break;
        }
    }

    public void showShareSuccessToast() {
        Toast toast = Toast.makeText(getActivity().getApplicationContext(), "病历已共享", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The toast's default view is cast to LinearLayout so the green icon can be inserted at
        // index 0, ahead of the text.
        LinearLayout toastView = (LinearLayout) toast.getView();
        ImageView imageCodeProject = new ImageView(getActivity().getApplicationContext());
        imageCodeProject.setImageResource(R.drawable.icon_ok_green);
        toastView.addView(imageCodeProject, 0);
        toast.show();
    }

    /** 邀请成功后，刷新listview的数据 */
    private void refreshListViewAfterShare() {
        // The -1 guard skips the update when no row was tapped for sharing.
        if(currentSharePosition!=-1){
            mDoctorInfos.get(currentSharePosition).isHaveShare = ISHAVESHARE;
            setData(mDoctorInfos);
        }
    }


    @Override
    protected int getContentLayout() {
        return R.layout.a_drag_list_white_thin;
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
        return new DoctorsListAdapterItem();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Injection uses the activity as the source, so lv_questionnaire is looked up in the
        // activity's view hierarchy; the first load always uses the group-doctor request.
        ButterKnife.inject(this, getActivity());
        getDoctorGroupsData(FIRST_PAGE);
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.a_fragment_form_empty;
    }

    /**
     * Unlike isNetWorkDisconnected, an offline call here always shows the error state, even when
     * rows are already loaded. The loading state is set only for page 1, so paging keeps the list
     * on screen.
     */
    private void getFormData(int pageId, String KeyWord) {
        UtilLog.d("QuestionnaireFormListFragment: getFormData()-------------pageId:" + pageId);
        if (NetWorkUtil.isNetworkConnected()) {
            if (pageId == FIRST_PAGE) {
                setFragmentStatus(FRAGMENT_STATUS_LOADING);
            }
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new FormDataAPI(this, pageId, KeyWord));
        } else {
            ToastUtil.longShow(R.string.no_network);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * Same flow as getFormData but without a keyword and without the offline toast.
     */
    private void getDoctorGroupsData(int pageId) {
        if (NetWorkUtil.isNetworkConnected()) {
            if (pageId == FIRST_PAGE) {
                setFragmentStatus(FRAGMENT_STATUS_LOADING);
            }
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetDoctorGroupsAPI(DoctorsListFragment.this, pageId));
        } else {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * Name search request; it keeps its own pageId so the callback knows which page it answered,
     * even if the fragment's pageId has moved on.
     */
    private class FormDataAPI extends AbsAPIRequestNew<DoctorsListFragment, DoctorInfos> {

        private int pageId;

        public FormDataAPI(DoctorsListFragment reference, int pageId, String KeyName) {
            super(reference);
            this.pageId = pageId;
            putParams("pageId", pageId + "");
            putParams("pageSize", PAGESIZE + "");
            putParams("doctorName", KeyName);
            // The userId parameter carries the space id from the global helper, not the User id.
            putParams("userId", HelperFactory.getInstance().getGlobalHelper().getSpaceId());
            putParams("patientCaseId", patientCaseId);
        }

        @Override
        public Class<DoctorInfos> getClazz() {
            return DoctorInfos.class;
        }

        @Override
        public String getApi() {

            return "doctoruser_getSearchDoctorInfo";
        }

        @Override
        public void onSuccess(DoctorsListFragment reference, DoctorInfos doctorInfos) {
            UtilLog.d("onSuccess--------------" + doctorInfos.toString());

            // An empty first page hides the list in the activity; an empty later page rolls pageId
            // back, shows a no-more-data toast and leaves the loaded rows in place.
            if (doctorInfos.content == null || doctorInfos.content.size() == 0) {
                if (pageId == FIRST_PAGE) {
                    ((DoctorsSelectActivity)getActivity()).showListView(false);
                } else {
                    reference.pageId--;
                    ToastUtil.longShow(R.string.toast_no_more_data);
                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                }

            } else {
                initView(doctorInfos.content);
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }
        }

        @Override
        public void onError(DoctorsListFragment reference, int errorCode, String msg) {
            // Page 1 is never incremented before the request, so only later pages are rolled back.
            if (pageId != FIRST_PAGE) {
                reference.pageId--;
            }
            defaultErrorHandle(errorCode, msg);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * Group-doctor request with the same paging and rollback rules as FormDataAPI, but no
     * doctor-name filter.
     */
    private class GetDoctorGroupsAPI extends AbsAPIRequestNew<DoctorsListFragment, DoctorInfos>{
        private int pageId;

        public GetDoctorGroupsAPI(DoctorsListFragment reference, int pageId) {
            super(reference);
            this.pageId = pageId;
            putParams("userId", HelperFactory.getInstance().getGlobalHelper().getSpaceId());
            putParams("patientCaseId", patientCaseId);
            putParams("pageId", String.valueOf(pageId));
            putParams("pageSize", String.valueOf(PAGESIZE));
        }

        @Override
        public Class<DoctorInfos> getClazz() {
            return DoctorInfos.class;
        }

        @Override
        public String getApi() {
            return "doctoruser_getGroupDoctorInfo";
        }

        @Override
        public void onSuccess(DoctorsListFragment reference, DoctorInfos doctorInfos) {
            UtilLog.e("onSuccess------------- doctorInfos = " + doctorInfos.toString());
            // An empty first page hides the list, the empty layout and the tip layout, and still
            // marks the fragment as successful.
            if (doctorInfos.content == null || doctorInfos.content.size() == 0) {
                if (pageId == FIRST_PAGE) {
                    DoctorsSelectActivity doctorsSelectActivity = (DoctorsSelectActivity) getActivity();
                    doctorsSelectActivity.showListView(false);
                    doctorsSelectActivity.showEmptyLayout(false);
                    doctorsSelectActivity.showTipLayout(false);
                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                } else {
                    reference.pageId--;
                    ToastUtil.longShow(R.string.toast_no_more_data);
                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                }

            } else {
                ((DoctorsSelectActivity)getActivity()).showListView(true);
                ((DoctorsSelectActivity)getActivity()).showTipLayout(true);
                // The list and tip layout are shown before the rows are applied.
                initView(doctorInfos.content);
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }
        }

        @Override
        public void onError(DoctorsListFragment reference, int errorCode, String msg) {
            // As in FormDataAPI, only pages after the first are rolled back.
            if (pageId != FIRST_PAGE) {
                reference.pageId--;
            }
            defaultErrorHandle(errorCode, msg);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }
}
