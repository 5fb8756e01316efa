/*
 * Shows a paged list of doctors in one hospital faculty and starts a referral when a doctor is
 * tapped. requestDepartmentDoctors fetches pages of 20 into mContents, which getData hands to the
 * list base class; pull-up asks for the next page, and onReload starts again from page 1. A tap
 * runs check, which asks the server to accept the chosen doctor's space for the patient and, on
 * success, opens ReferralPatientReasonActivity. The intent extras written by startActivity supply
 * the title, the faculty query and the referral request, and a local "doctorreferralclose"
 * broadcast closes the screen.
 */
package com.selvotec.android.internethospital.checklist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.recyclerview.ListViewLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.internethospital.checklist.adapteritem.DepartmentDoctorItem;
import com.selvotec.android.internethospital.checklist.entity.ReferralDoctorListEntity;
import com.selvotec.android.internethospital.checklist.entity.SelectDoctorEntity;

import java.util.ArrayList;
import java.util.List;

public class DepartmentDoctorListActivity extends BaseListActivity {
    /**
     * Backing list shared with the adapter; a page-1 result replaces its contents and later pages
     * append to it.
     */
    private List<ReferralDoctorListEntity.DoctorEntity> mContents = new ArrayList<>();
    /**
     * Set when a tap starts check and cleared when the reply arrives, so further taps are ignored
     * while one selection request is pending.
     */
    private boolean isReferraling = false;
    /**
     * Page last requested. Pull-up increments it before the request, and a failed later page
     * decrements it again, so the next pull-up asks for the same page.
     */
    private int mPageId = 1;
    public static final String EMPTY_DESC = "";
    private static final String EMPTY_TITLE = "暂无符合条件的医生";

    /**
     * Closes this screen when the referral flow broadcasts its close action, unregistering itself
     * first so it handles the broadcast only once.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(DepartmentDoctorListActivity.this).unregisterReceiver(receiver);
            finish();
        }
    };

    @Override
    protected void onRecyclerViewCreated(View recyclerView) {
        setStatus(2);
        // The first page is requested as soon as the list exists; later pages come only from
        // pull-up.
        requestDepartmentDoctors(1);

        IntentFilter intentFilter = new IntentFilter("com.selvotec.broadbroadcast.doctorreferralclose");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);

        setCanPullUp(new ListViewLayout.PullUpListener() {
            @Override
            public void onPullUp() {
                // Without a connection the pull-up is ended at once and mPageId is left unchanged,
                // so no page number is skipped.
                if (!NetWorkUtil.isNetworkConnected()) {
                    ToastUtil.longShow(R.string.no_internet);
                    refreshComplete();
                } else {
                    mPageId++;
                    requestDepartmentDoctors(mPageId);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters here as well because the screen can be destroyed without the broadcast ever
        // arriving.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.view_department_no_doctor;
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
        titleBar.setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    public List getData() {
        return mContents;
    }

    @Override
    public ListViewItem getAdapterItem(int item) {
        return new DepartmentDoctorItem();
    }

    @Override
    public void onItemClickListener(int position, Object data) {
        if (NetWorkUtil.isNetworkConnected()) {
            // The type check and the pending flag both gate the request; the doctor is then read
            // from mContents by position rather than taken from data.
            if (data != null && data instanceof ReferralDoctorListEntity.DoctorEntity && !isReferraling) {
                isReferraling = true;
                ReferralDoctorListEntity.DoctorEntity doctorEntity = mContents.get(position);
                check(doctorEntity);
            }
        } else {
            ToastUtil.longShow(R.string.no_internet);
        }
    }

    @Override
    public void onReload() {
        // Resets paging so the reload replaces the list instead of appending to it.
        mPageId = 1;
        requestDepartmentDoctors(1);
        super.onReload();
    }

    /**
     * Builds one page request for the faculty named in the intent. The callback folds the result
     * into mContents and ends the pull-up refresh, except when page 1 comes back with an error.
     */
    private void requestDepartmentDoctors(final int pageId) {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorclinic_getDoctorListByHospitalFaculty");
        builder.put("hospitalFacultyId", getIntent().getStringExtra("hospitalFacultyId"));
        builder.put("pageId", Str.toString(pageId));
        builder.put("pageSize", "20");
        builder.clazz(ReferralDoctorListEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long seqId,
                                   BaseRequest baseRequest,
                                   ResponseEntity responseEntity) {
                setStatus(3);
                if (responseEntity != null && responseEntity instanceof ReferralDoctorListEntity) {
                    ReferralDoctorListEntity recipeListEntity = (ReferralDoctorListEntity) responseEntity;
                    // A server error on page 1 leaves the list untouched and returns early. On a
                    // later page it undoes the increment: with pages 1 and 2 shown, mPageId goes
                    // from 2 to 3 on pull-up and back to 2, then falls through to the
                    // empty-content check below.
                    if (responseEntity.errorCode != 0) {
                        if (pageId == 1) {
                            setStatus(4);
                            return;
                        } else {
                            mPageId--;
                        }
                    }
                    // An empty page 1 changes the screen status. An empty later page only shows a
                    // "no more data" toast and leaves mPageId at that page.
                    if (recipeListEntity.content == null || recipeListEntity.content.isEmpty()) {
                        if (pageId == 1) {
                            setStatus(1);
                        } else {
                            ToastUtil.longShow("没有更多数据了");
                        }
                    } else {
                        if (pageId == 1) {
                            mContents.clear();
                        }
                        mContents.addAll(recipeListEntity.content);
                    }
                } else if (pageId != 1) {
                    mPageId--;
                }
                notifyDataSetChanged();
                refreshComplete();
            }
        });
        builder.request();
    }

    /**
     * Stores the four values that this screen and check read back from the intent; patientId and
     * doctorTeamHotId are only passed on to the referral step.
     */
    public static void startActivity(Activity activity, String title, String hospitalFacultyId, String patientId, String doctorTeamHotId) {
        Intent intent = new Intent(activity, DepartmentDoctorListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("hospitalFacultyId", hospitalFacultyId);
        intent.putExtra("patientId", patientId);
        intent.putExtra("doctorTeamHotId", doctorTeamHotId);
        activity.startActivity(intent);
    }


    /**
     * Asks the server to pair the logged-in user's space (referralSpaceId) with the tapped
     * doctor's space (acceptSpaceId) for the patient from the intent.
     */
    private void check(final ReferralDoctorListEntity.DoctorEntity doctorEntity) {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorclinic_selectAcceptSpace");
        builder.clazz(SelectDoctorEntity.class);
        builder.put("referralSpaceId", "" + User.getInstance().getSpaceId());
        builder.put("acceptSpaceId", doctorEntity.spaceId);
        builder.put("patientId", getIntent().getStringExtra("patientId"));
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long seqId,
                                   BaseRequest baseRequest,
                                   ResponseEntity responseEntity) {
                if (DepartmentDoctorListActivity.this == null || DepartmentDoctorListActivity.this.isFinishing()) {
                    return;
                }
                // Clears the pending flag for every reply, including errors and null responses, so
                // the list accepts taps again.
                isReferraling = false;
                if (responseEntity != null) {
                    // A non-zero errorCode shows the server message; concatenating with "" makes
                    // it a String even when msg is null.
                    if (responseEntity.errorCode != 0) {
                        ToastUtil.longShow(responseEntity.msg + "");
                    } else {
                        SelectDoctorEntity _entity = (SelectDoctorEntity) responseEntity;
                        if (_entity.content != null) {
                            // The patientId passed on comes from the server reply, not from the
                            // intent, while doctorTeamHotId is forwarded unchanged.
                            ReferralPatientReasonActivity.startActivity(DepartmentDoctorListActivity.this, doctorEntity, _entity.content.patientId, getIntent().getStringExtra("doctorTeamHotId"));
                        }
                    }
                }
            }
        });
        builder.request();
    }

}
