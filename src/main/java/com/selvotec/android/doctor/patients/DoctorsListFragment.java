/*
 * Shows a paged, keyword-searchable list of doctors that a patient's case record can be shared
 * with, and starts a share when a row is tapped. The hosting activity supplies the patient fields
 * through setPatientInformation and the search text through setKeyWord, which restarts at page one
 * and queues a FormDataAPI request. That request's onSuccess and onError feed initView to replace
 * or extend mDoctorInfos, and they move pageId back when a later page fails or comes back empty. A
 * tap builds a DoctorShare from the stored patient fields and hands it to
 * SharePatientToOtherHelper, whose callbacks land in onSuccess, onError and close here.
 */
package com.selvotec.android.doctor.patients;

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
import com.selvotec.android.doctor.share.SharePatientToOtherHelper;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.casefolder.EnjoyPatientStatusDialog;

import java.util.ArrayList;
import java.util.List;

public class DoctorsListFragment extends AbsBaseDragListFragment implements SharePatientToOtherHelper.OnSendMessageListener, EnjoyPatientStatusDialog.ICloseActivity {

    /**
     * Page most recently requested, starting at FIRST_PAGE; onNextPage increments it before the
     * request is sent, and the response handlers decrement it when that later page fails or is
     * empty, so it ends on the last page that held data.
     */
    public int                     pageId           = FIRST_PAGE;
    public static final int FIRST_PAGE = 1;
    public static final int PAGESIZE = 20;
    @InjectView(R.id.lv_questionnaire)
    PullToRefreshListView           pullToRefreshListView;
    /**
     * Rows behind the list; initView replaces this object with the server's list for page one and
     * appends to it for later pages, and currentSharePosition indexes into it.
     */
    private List<DoctorInfos.DoctorInfo>      mDoctorInfos       = new ArrayList<>();
    private String                 patientId        = "";
    private String                 patientCaseId    = "";
    private String                 patientName      = "";
    private String                 patientSex       = "";
    private String                 patientAge       = "";
    private String                 patientNum       = "";
    private String                 patientDia       = "";
    private String                 patientPro       = "";
    private String                 patientCity      = "";
    public String                 patientCard      = "";
    public String                 patientPhone     = "";
    /**
     * Search text sent as doctorName; set by setKeyWord and reused by onFresh, onRefresh and
     * onNextPage.
     */
    private String                 keyWord          = "";
    //分享到目标医生
    private DoctorShare            doctorShare;
    //当前分享的医生item位置
    private int                    currentSharePosition = -1;

    /**
     * Number of rows currently held; the activity uses it to decide whether leaving needs a
     * confirmation dialog.
     */
    public int getCurrentLoadCount() {
        return mDoctorInfos.size();
    }

    @Override
    protected void onFresh() {
        // Clears the rows and restarts at page one with the current keyword; pullDone runs as soon
        // as the request is queued, not when the reply arrives.
        pageId = FIRST_PAGE;
        mDoctorInfos.clear();
        getFormData(pageId, keyWord);
        pullDone();
    }

    /**
     * 判断网络状态
     * 无网络则弹出无网络状态,并且return true
     * @return
     */
    private boolean isNetWorkDisconnected() {
        // connected is set to true only when NetWorkUtil reports no connection, so the method
        // returns true exactly when offline; in that case a toast is shown, and the error status
        // is set only if no rows are loaded, so rows already on screen stay visible.
        boolean connected = false;
        if (!NetWorkUtil.isNetworkConnected()) {
            connected = true;
            ToastUtil.longShow(R.string.no_network);
            if (mDoctorInfos.size() == 0) {
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
            }
        }
        return connected;
    }

    /**
     * Stores the fields copied into every DoctorShare and the case id sent with every search;
     * until this is called they stay empty strings.
     */
    public void setPatientInformation(String patientId, String patientCaseId, String patientName, String patientSex,
                                      String patientAge, String patientNum, String patientDia, String patientPro, String patientCity,
                                      String patientCard, String patientPhone) {
        this.patientId = patientId;
        this.patientCaseId = patientCaseId;
        this.patientName = patientName;
        this.patientSex = patientSex;
        this.patientAge = patientAge;
        this.patientNum = patientNum;
        this.patientDia = patientDia;
        this.patientPro = patientPro;
        this.patientCity = patientCity;
        this.patientCard = patientCard;
        this.patientPhone = patientPhone;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        onFresh();
    }

    @Override
    protected int getMode() {
        return 3;
    }

    @Override
    protected void onNextPage() {
        // Connectivity is checked before incrementing, so an offline scroll does not advance
        // pageId.
        if (isNetWorkDisconnected()) {
            return;
        }
        // Example: with pageId 1 and 20 rows loaded, reaching the end requests page 2; if it
        // returns 20 rows, initView appends them for 40.
        pageId++;
        getFormData(pageId, keyWord);
        pullDone();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // position is used directly as an index into mDoctorInfos.
        DoctorInfos.DoctorInfo doctorInfo = mDoctorInfos.get(position);
        // An isHaveShare of "1" marks a doctor this case was already shared with; such a row only
        // shows a notice naming the doctor instead of sharing again.
        if (doctorInfo.isHaveShare != null && doctorInfo.isHaveShare.equals("1")) {
            showNoticeDialog("此病历您之前已共享给" + doctorInfo.doctorName + "医生了");
        } else {
            // The new DoctorShare is kept in a field so the retry button in onError can resend the
            // same share.
            doctorShare = new DoctorShare();
            doctorShare.spaceId = doctorInfo.spaceid;
            // The logged-in user's id, converted to a string.
            doctorShare.userId = User.getInstance().getUserId() + "";
            doctorShare.patientId = patientId;
            doctorShare.patientCaseId = patientCaseId;
            doctorShare.patientName = patientName;
            doctorShare.patientSex = patientSex;
            doctorShare.patientAge = patientAge;
            doctorShare.patientNum = patientNum;
            doctorShare.patientDia = patientDia;
            doctorShare.patientPro = patientPro;
            doctorShare.patientCity = patientCity;
            doctorShare.patientCard = patientCard;
            doctorShare.patientPhone = patientPhone;
            // Remembered so onSuccess can mark this row as shared.
            currentSharePosition = position;
            showSendNotifyDialog(doctorShare);
        }
    }

    /**
     * Single-button notice; the affirm button only dismisses it.
     */
    private void showNoticeDialog(String text) {
        final DialogAffirmSomething dialog = new DialogAffirmSomething();
        dialog.setAffirmText(text).setDOnClick(new IDialog() {
            @Override
            public void onClickButton(View v) {
                switch (v.getId()) {
                    case R.id.tv_affirm:
                        dialog.dismiss();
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


    private void showSendNotifyDialog(final DoctorShare doctorShare) {

        // This fragment is passed both as the send-message listener and as the close callback that
        // finishes the activity.
        SharePatientToOtherHelper.getInstance().showSharePatientDialog(getActivity(), doctorShare, this,
                this);
    }


    @Override
    public void onSuccess() {
        // Share-success callback from the helper; updates the tapped row rather than reloading
        // from the server.
        refreshListViewAfterShare();
    }

    @Override
    public void onError(int errorCode, final String msg) {
        // The four listed codes go to the base class's default handler; any other code shows a
        // failure dialog with a dismiss button and a retry button.
        switch (errorCode) {
            case 800:
            case 888:
            case 8000:
            case 8001:
                defaultErrorHandle(errorCode, msg);
                break;
            default:
                final DialogFragmentShareFail dialogFragmentShareFail = new DialogFragmentShareFail();
                dialogFragmentShareFail.setErrorMsg(msg).setDOnClick(new IDialog() {
                    @Override
                    public void onClickButton(View v) {
                        switch (v.getId()) {
                            case R.id.dialog_edit_left:
                                dialogFragmentShareFail.dismiss();
                                break;
                            case R.id.dialog_edit_right:
                                // Retry reuses the doctorShare field from the last tapped row,
                                // with the same listener and close callback as the first attempt.
                                SharePatientToOtherHelper.getInstance().reSharePatientDialog(DoctorsListFragment.this.getActivity(), doctorShare,
                                        DoctorsListFragment.this, DoctorsListFragment.this);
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

    /** 显示分享成功的toast*/
    public void showShareSuccessToast() {
        // The toast's view is cast to LinearLayout and the green check icon is inserted at index
        // 0, so it appears ahead of the message text, centred on screen.
        Toast toast = Toast.makeText(getActivity().getApplicationContext(),
                "病历已共享",
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout toastView = (LinearLayout) toast.getView();
        ImageView imageCodeProject = new ImageView(getActivity()
                .getApplicationContext());
        imageCodeProject.setImageResource(R.drawable.icon_ok_green);
        toastView.addView(imageCodeProject, 0);
        toast.show();
    }

    /**
     * 分享完毕后刷新列表
     */
    private void refreshListViewAfterShare() {
        // -1 means no row has been chosen yet; otherwise that row's isHaveShare becomes "1" and
        // the adapter is reset, so tapping it again shows the already-shared notice.
        if (currentSharePosition != -1) {
            mDoctorInfos.get(currentSharePosition).isHaveShare = "1";
            setData(mDoctorInfos);
        }
    }

    /** 以下代码为网络请求 */

    //访问网络
    private class FormDataAPI extends AbsAPIRequestNew<DoctorsListFragment, DoctorInfos> {
        /**
         * Page this request asked for, kept apart from the fragment's pageId so the handlers judge
         * the reply by the page it belongs to.
         */
        private int pageId;

        public FormDataAPI(DoctorsListFragment reference, int KeyId, String KeyName) {
            super(reference);
            pageId = KeyId;
            // pageSize is fixed at PAGESIZE (20); userId carries the space id from the global
            // helper, and patientCaseId is read from the enclosing fragment when the request is
            // built.
            putParams("pageId", KeyId + "");
            putParams("pageSize", PAGESIZE + "");
            putParams("doctorName", KeyName);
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
        public void onSuccess(DoctorsListFragment QuestionnaireListFragment, DoctorInfos doctorInfos) {
            UtilLog.d("onSuccess--------------" + doctorInfos.toString());
            // Non-empty content goes through initView; null or empty content is handled by which
            // page was asked for.
            if (doctorInfos.content != null && doctorInfos.content.size() != 0) {
                initView(doctorInfos.content);
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            } else {
                // An empty first page makes the activity hide the list and show its empty view.
                if (pageId == FIRST_PAGE) {
                    ((DoctorsSelectActivity) getActivity()).showListView(false);
                } else {
                    // An empty later page moves pageId back so the next scroll asks for that page
                    // again: if page 3 is empty, pageId returns to 2 and the next onNextPage
                    // requests 3.
                    QuestionnaireListFragment.pageId--;
                    ToastUtil.longShow(R.string.toast_no_more_data);//没有更多的数据了
                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                }
            }
        }

        @Override
        public void onError(DoctorsListFragment QuestionnaireListFragment, int errorCode, String msg) {
            // A failed later page rolls pageId back one; page one stays at FIRST_PAGE, and the
            // status becomes error either way.
            defaultErrorHandle(errorCode, msg);
            if (pageId != FIRST_PAGE) {
                QuestionnaireListFragment.pageId--;
            }
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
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
    protected void init(Bundle view) {
        // Views are injected from the activity rather than from the fragment's own view; the
        // fragment starts in loading status.
        ButterKnife.inject(this,getActivity());
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }


    @Override
    protected int getEmptyLayout() {
        return R.layout.a_fragment_form_empty;
    }

    @Override
    protected void onInitFooter(View view) {
        super.onInitFooter(view);
    }

    @Override
    protected void onRefresh() {
        // Resets pageId to page one without clearing the list; initView then replaces the rows
        // because pageId is FIRST_PAGE.
        pageId = FIRST_PAGE;
        getFormData(FIRST_PAGE, keyWord);
    }

    /**
     * The loading status is shown only for page one, so later pages keep the list visible while
     * loading; when offline it toasts and sets the error status without queueing a request.
     */
    private void getFormData(int page, String KeyName) {
        UtilLog.d("QuestionnaireFormListFragment: getFormData()-------------pageId:" + page);
        if (NetWorkUtil.isNetworkConnected()) {
            if (page == 1)
                setFragmentStatus(FRAGMENT_STATUS_LOADING);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new FormDataAPI(this, page, KeyName));
        } else {
            ToastUtil.longShow(R.string.no_network);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }


    /**
     * Page one replaces the list object with the response list and scrolls to the top; later pages
     * append. The check reads the fragment's pageId, which onNextPage has already advanced before
     * the reply arrives.
     */
    private void initView(List<DoctorInfos.DoctorInfo> patientInfos) {
        if (pageId == FIRST_PAGE) {
            mDoctorInfos = patientInfos;
            setData(mDoctorInfos);
            listView.setSelection(0);
        } else {
            mDoctorInfos.addAll(patientInfos);
            setData(mDoctorInfos);
        }
    }

    @Override
    public void close() {
        // Close callback from the share flow; finishes the hosting activity.
        getActivity().finish();
    }
}
