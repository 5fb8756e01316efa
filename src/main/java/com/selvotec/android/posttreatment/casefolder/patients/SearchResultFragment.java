/*
 * Shows a paged list of doctors found by name for one patient case, and lets the user invite a
 * chosen doctor to share that case. The host activity must call setPatientInformation before
 * setKeyWord. Each FormDataAPI request reads patientCaseId when it is built, and each share reads
 * patientId. getFormData sends a request, and FormDataAPI.onSuccess passes the rows to initView,
 * which replaces or extends mDoctorInfos depending on pageId. A click builds a DoctorShare from
 * the stored patient fields and the clicked row and opens the share dialog. The share helper then
 * calls back onSuccess, which marks that row as shared, or onError, which can resend the same
 * doctorShare.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.DialogAffirmSomething;
import com.selvotec.android.base.components.dialog.DialogFragmentShareFail;
import com.selvotec.android.base.components.dialog.IDialog;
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

/**
 * Implements the share helper's result listener and the close callback, so that
 * showSendNotifyDialog can pass this fragment as both.
 */
public class SearchResultFragment extends AbsBaseDragListFragment
        implements SharePatientToOtherHelper.OnSendMessageListener, EnjoyPatientStatusDialog.ICloseActivity {

    /**
     * FIRST_PAGE is both the starting page and the test used to choose between replacing and
     * appending rows; PAGESIZE is sent as the pageSize parameter.
     */
    public static final int FIRST_PAGE = 1;
    public static final int PAGESIZE = 20;
    /**
     * Compared with DoctorInfo.isHaveShare; refreshListViewAfterShare writes the same literal "1"
     * into a row after a share succeeds.
     */
    public static final String ISHAVESHARE = "1";

    /**
     * Moves forward before each next-page request and moves back when that page comes back empty,
     * so it tracks the last page that returned rows.
     */
    public int pageId = FIRST_PAGE;
    /**
     * -1 means no doctor has been picked yet, and refreshListViewAfterShare then does nothing.
     */
    private int currentSharePosition = -1; // 记录分享到的医生的position

    /**
     * Rows are looked up here by the clicked position. The first page replaces this reference with
     * the response list, and later pages are appended to it.
     */
    private List<DoctorInfos.DoctorInfo> mDoctorInfos = new ArrayList<>();

    /**
     * Filled in by setPatientInformation. patientId and patientCaseId go into each DoctorShare,
     * and patientCaseId is also sent with every search request.
     */
    private String patientId = ""; // 病历id
    private String patientCaseId = "";
    private String patientName = ""; // 姓名
    private String patientSex = ""; // 病人性别
    private String patientAge = ""; // 病人年龄
    private String patientNum = ""; // 身份证号
    private String patientDia = ""; // 诊断
    private String patientPro = ""; // 省份
    private String patientCity = ""; // 城市
    public String patientCard = ""; // 就诊卡号
    public String patientPhone = ""; // 绑定手机
    private String keyWord = "";

    public int getCurrentLoadCount() {
        return mDoctorInfos.size();
    }

    /**
     * Clears the rows before asking for page one. pullDone is called right after the request is
     * queued, not when the response arrives.
     */
    @Override
    protected void onFresh() {
        pageId = FIRST_PAGE;
        mDoctorInfos.clear();
        getFormData(pageId, keyWord);
        pullDone();
    }

    /**
     * 是否有网
     *
     * @return true 显示无网状态 false 显示数据。
     */
    private boolean isNetWorkDisconnected() {
        // The error state is shown only when nothing has loaded yet, so rows already on screen
        // stay visible while the toast explains the failure.
        boolean flag = false;
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_network);
            if (mDoctorInfos.size() == 0) {
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
            }
            flag = true;
        }
        return flag;
    }

    public void setPatientInformation(Patient sPatientInfos) {
        // The numeric id is turned into a String by joining it with the empty string.
        patientId = "" + sPatientInfos.getId();
        patientCaseId = sPatientInfos.getSid();
        patientName = sPatientInfos.getName();
        patientSex = sPatientInfos.getSex();
        patientAge = sPatientInfos.getSex();
        patientNum = sPatientInfos.getPatientIdCard();
        patientDia = sPatientInfos.getDiagnose();
        patientPro = sPatientInfos.getProvince();
        patientCity = sPatientInfos.getCity();
        patientCard = sPatientInfos.getMedicalCard();
        patientPhone = sPatientInfos.getPhone();

    }

    /**
     * Changing the keyword always restarts from page one with an empty list.
     */
    public void setKeyWord(String key) {
        keyWord = key;
        onFresh();
    }

    @Override
    protected int getMode() {
        return 3;
    }

    @Override
    protected void onNextPage() {
        // Returns before pageId is incremented, so the next scroll asks for the same page again.
        if (isNetWorkDisconnected()) {
            return;
        }
        // If this page comes back empty, FormDataAPI.onSuccess decrements pageId again. For
        // example, page 3 returning no rows sets pageId back to 2.
        pageId++;
        getFormData(pageId, keyWord);
        pullDone();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        DoctorInfos.DoctorInfo info = mDoctorInfos.get(position);

        // The null check comes first; only the exact value "1" counts as already invited, and then
        // no share is built.
        if (info.isHaveShare != null && info.isHaveShare.equals(ISHAVESHARE)) {
            showNoticeDialog("此病历您之前已邀请过" + info.doctorName + "医生了");
        } else {
            // Kept in a field so that the retry button in onError can resend the same share.
            doctorShare = new DoctorShare();
            doctorShare.patientId = patientId;
            doctorShare.userId = User.getInstance().getUserId() + "";
            doctorShare.spaceId = info.spaceid;

            doctorShare.patientCaseId = patientCaseId;
            doctorShare.doctorName = mDoctorInfos.get(position).doctorName;
            doctorShare.hospital = mDoctorInfos.get(position).hospital;
            doctorShare.section = mDoctorInfos.get(position).section;
            // Remembered so that a successful share marks this row and no other.
            currentSharePosition = position;

            showSendNotifyDialog(doctorShare);
        }
    }

    private DoctorShare doctorShare;

    /**
     * Despite the parameter name, it receives the whole message text shown in the dialog, which
     * the affirm button only dismisses.
     */
    private void showNoticeDialog(final String doctorName) {
        final DialogAffirmSomething dialog = new DialogAffirmSomething();

        dialog.setAffirmText(doctorName).setDOnClick(new IDialog() {
            @Override
            public void onClickButton(View view) {
                switch (view.getId()) {
                case R.id.tv_affirm:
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

    private void showSendNotifyDialog(DoctorShare share) {
        // This fragment is passed twice: once as the send-result listener and once as the close
        // callback.
        SharePatientToOtherHelper.getInstance().showSharePatientDialog(getActivity(), share, this, this);
    }

    // --------------------------SharePatientToOtherHelper.OnSendMessageListener
    // start---------------------------//

    @Override
    public void onSuccess() {
        refreshListViewAfterShare();
        // 刷新列表
    }

    @Override
    public void onError(int code, String msg) {
        // The listed codes are passed to defaultErrorHandle. Any other code opens a failure dialog
        // whose right button resends doctorShare and whose left button only closes it.
        switch (code) {
        case 888:
        case 8000:
        case 800:
        case 8001:
            defaultErrorHandle(code, msg);
            break;
        default:
            final DialogFragmentShareFail dialog = new DialogFragmentShareFail();
            dialog.setErrorMsg(msg).setDOnClick(new IDialog() {
                @Override
                public void onClickButton(View view) {
                    switch (view.getId()) {
                    case R.id.dialog_edit_left:
                        dialog.dismiss();
                        break;
                    case R.id.dialog_edit_right:
                        SharePatientToOtherHelper.getInstance().reSharePatientDialog(getActivity(), doctorShare,
                                SearchResultFragment.this, SearchResultFragment.this);
                        dialog.dismiss();
                        break;
                    }

                }

                @Override
                public boolean onKeyBack() {
                    return false;
                }
            });
            dialog.showNewD();
            break;
        }
    }

    /**
     * Setting the flag to "1" makes a later click on the same doctor show the notice instead of
     * sharing again. setData binds the whole list again.
     */
    private void refreshListViewAfterShare() {
        if (currentSharePosition == -1) {
            return;
        } else {
            mDoctorInfos.get(currentSharePosition).isHaveShare = "1";

            // 刷新这个item
            setData(mDoctorInfos);
        }
    }
    // --------------------------SharePatientToOtherHelper.OnSendMessageListener
    // end-----------------------------//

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
        ButterKnife.inject(this, getActivity());
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.a_fragment_form_empty;
    }

    /**
     * The loading state is set only for page one, so paging does not cover rows already shown.
     * Unlike isNetWorkDisconnected, this path switches to the error state even when rows exist.
     */
    private void getFormData(int pageId, String KeyName) {
        UtilLog.d("QuestionnaireFormListFragment: getFormData()-------------pageId:" + pageId);
        if (NetWorkUtil.isNetworkConnected()) {
            if (pageId == FIRST_PAGE) {
                setFragmentStatus(FRAGMENT_STATUS_LOADING);
            }
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new FormDataAPI(this, pageId, KeyName));
        } else {
            ToastUtil.longShow(R.string.no_network);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    @Override
    public void setFragmentType(int FragmentType) {

    }

    @Override
    protected void onInitFooter(View footer) {
        super.onInitFooter(footer);
    }

    /**
     * Unlike onFresh, it does not clear the list first; initView replaces the list when page one
     * arrives.
     */
    @Override
    protected void onRefresh() {
        pageId = FIRST_PAGE;
        getFormData(FIRST_PAGE, keyWord);
    }

    @Override
    public void close() {
        getActivity().finish();
    }

    /**
     * Copies the requested page number so that the response is handled by the page it asked for,
     * not by the fragment field as it is by then.
     */
    private class FormDataAPI extends AbsAPIRequestNew<SearchResultFragment, DoctorInfos> {

        private int pageId;

        public FormDataAPI(SearchResultFragment reference, int pageId, String KeyName) {
            super(reference);
            this.pageId = pageId;
            this.putParams("pageId", pageId + "");
            this.putParams("pageSize", PAGESIZE + "");
            this.putParams("doctorName", KeyName);
            this.putParams("userId", HelperFactory.getInstance().getGlobalHelper().getSpaceId());
            this.putParams("patientCaseId", patientCaseId);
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
        public void onSuccess(SearchResultFragment instance, DoctorInfos doctorInfos) {
            UtilLog.d("onSuccess--------------" + doctorInfos.toString());
            // A null or empty result on page one asks the host, cast to DoctorsKeySearchActivity,
            // to hide the list. On a later page it rolls pageId back and keeps the current rows.
            if (doctorInfos.content == null || doctorInfos.content.size() == 0) {
                if (pageId == FIRST_PAGE) {
                    ((DoctorsKeySearchActivity) getActivity()).showListView(false);
                } else {
                    instance.pageId--;
                    ToastUtil.longShow(R.string.toast_no_more_data);
                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                }
            } else {
                initView(doctorInfos.content);
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }
        }

        @Override
        public void onError(SearchResultFragment instance, int errorCode, String errorMessage) {
            // Any request failure leaves the fragment in the error state after the shared handler
            // has run.
            defaultErrorHandle(errorCode, errorMessage);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    private void initView(List<DoctorInfos.DoctorInfo> list) {
        UtilLog.e("initView-------");

        // Checks the fragment's pageId rather than the request's. On page one the response list
        // becomes mDoctorInfos, so later pages are added to that same list, and the view scrolls
        // back to the top.
        if (pageId == FIRST_PAGE) {
            mDoctorInfos = list;
            setData(mDoctorInfos);
            listView.setSelection(0);
        } else {
            mDoctorInfos.addAll(list);
            setData(mDoctorInfos);
        }
    }
}
