/*
 * Shows the patient groups with their counts, lets the user toggle groups, and then checks the
 * selected groups before a questionnaire is sent to them. A database request loads the groups, and
 * its callback either fills the list or marks the fragment empty. Row clicks and checkbox clicks
 * both go through updatePromptMsg, which keeps the selected count and the all-selected flag.
 * getAllPatient collects the selected groups and starts a handler chain that fetches one group's
 * patients at a time. When the chain passes the last group, it filters the patients and shows a
 * notice dialog or calls sendTable, which joins the group sids and may open the questionnaire
 * manager.
 */
package com.selvotec.android.posttreatment.table;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogWaiting;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.sqlite.GetAllGroupCountRquest;
import com.selvotec.android.doctor.sqlite.GetAllPatientOfGroup;
import com.selvotec.android.doctor.sqlite.entity.GroupAndCountEntity;
import com.selvotec.android.prehospital.questionnaire.ManageQuestionnaireActivity;

import selvotec.sqlite.doctor.Patient;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组列表
 */
public class GroupsListTableFragment extends AbsBaseListFragment {

    /**
     * Null until the group-count callback or setPatients assigns it, yet onItemClick,
     * updatePromptMsg and getSelectGroups read it.
     */
    private List<GroupAndCountEntity> mGroups;
    /**
     * Emptied on every toggle and before every fetch, then filled by the per-group callbacks in
     * selected-group order.
     */
    private List<Patient> allPatients = new ArrayList();//所有患者
    /**
     * Rebuilt from allPatients by collectSidPatients, so it is only valid after a full fetch
     * chain.
     */
    private List<Patient> filterSidPatients = new ArrayList();//可接收调查表的患者
    /**
     * Its indexes are the message codes the handler uses to step through the groups.
     */
    private List<GroupAndCountEntity> mSelectGroups = new ArrayList<>();

    /**
     * Moved by one on each toggle in updatePromptMsg; setSelectedNum lets the host overwrite it.
     */
    private int mLastSelectedPatientsNum;
    /**
     * sendTable opens the questionnaire manager only for 4082 or 4083.
     */
    private int mEntryType;
    private boolean mIsAllSelected = false;
    /**
     * Comma-joined sids of the selected groups, rebuilt by getAllGroupsIDs.
     */
    private StringBuffer mGroupIds;
    /**
     * Created once, lazily, by showWDialog.
     */
    private DialogWaiting mDialogWaiting;
    private OnPatientItemClickListener mOnPatientItemClickListener;

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        GroupListAdapterItem adapterItem = new GroupListAdapterItem();
        // The checkbox shares the row's toggle path, so the count and flag stay the same whichever
        // control is tapped.
        adapterItem.setOnCheckBoxClickListener(new GroupListAdapterItem.OnCheckBoxClickListener() {
            @Override
            public void onClick(GroupAndCountEntity patient) {
                updatePromptMsg(patient);
            }
        });
        return adapterItem;
    }

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        UtilLog.d("init: ct==" + System.currentTimeMillis());
        loadData();
    }

    private void initParams() {
        // Runs from the request callback, after mGroups has been assigned.
        if (mGroups.size() == 0) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        } else {
            setData(mGroups);
            updata();
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
    }

    public void loadData() {
        HelperFactory.getInstance().getDbHelper().exe(new MyGetAllGroupCountRequest());

    }

    class MyGetAllGroupCountRequest extends GetAllGroupCountRquest {

        @Override
        public void onCallBack(List<GroupAndCountEntity> groupAndCountEntities) {
            UtilLog.d("onCallBack: ct==" + System.currentTimeMillis());
            // The list is stored before initParams, because initParams reads mGroups.
            mGroups = groupAndCountEntities;
            initParams();
        }

        @Override
        public void onError(DbError error) {
            UtilLog.e("onError： +error==" + error.msg);
            // The error status is set before the base handler runs.
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            super.onError(error);

        }
    }

    /**
     * Keeps a patient unless its case flag is 1 and it has no isHasRef; for example, (1,false),
     * (1,true) and (0,false) keep only the last two.
     */
    private void collectSidPatients() {
        filterSidPatients.clear();
        if (allPatients.size() > 0) {
            for (Patient patient : allPatients) {
                if (patient.getIsPatientCase() != 1 || patient.isHasRef) {
                    filterSidPatients.add(patient);
                }

            }
        }
    }

    public void setEntryType(int type) {
        mEntryType = type;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mGroups directly.
        GroupAndCountEntity patient = mGroups.get(position);
        updatePromptMsg(patient);
    }


    private void updatePromptMsg(GroupAndCountEntity patient) {
        // Any patients fetched earlier are dropped, because the selection they came from has
        // changed.
        allPatients.clear();
        if (patient.isSelected) {
            patient.isSelected = false;
            mLastSelectedPatientsNum--;
            // Any deselection clears the all-selected flag.
            mIsAllSelected = false;
        } else {
            patient.isSelected = true;
            mLastSelectedPatientsNum++;
            // The flag is set only when the count reaches the group total; with 3 groups, the
            // third selection brings the count to 3 and sets it.
            if (mLastSelectedPatientsNum == mGroups.size()) {
                mIsAllSelected = true;
            }

        }
        // The listener is called after the group's state and count are updated.
        if (null != mOnPatientItemClickListener) {
            mOnPatientItemClickListener.onItemClick(patient);
        }
        updata();
    }

    /**
     * Returns nothing; it shows the waiting dialog, resets the three lists and refills
     * mSelectGroups in list order.
     */
    public void getSelectGroups() {
        showWDialog();
        mSelectGroups.clear();
        filterSidPatients.clear();
        allPatients.clear();
        for (GroupAndCountEntity patient : mGroups) {
            if (patient.isSelected) {
                mSelectGroups.add(patient);
            }
        }
    }

    public void getAllPatient() {
        getSelectGroups();
        // Code 0 makes the handler fetch the first selected group.
        handler.sendEmptyMessage(0);
    }


    /**
     * position is the group's index in mSelectGroups, and a success posts position+1, so the
     * groups are fetched one after another, never in parallel.
     */
    class MyFindPatientsByGroupIdRequest extends GetAllPatientOfGroup {

        int position;

        public MyFindPatientsByGroupIdRequest(long groupId, int position) {
            super(groupId);
            this.position = position;
        }

        @Override
        public void onCallBack(List<Patient> patients) {
            UtilLog.d("onCallBack: ct==" + System.currentTimeMillis());
            UtilLog.i("------------------分组列表" + patients);
            allPatients.addAll(patients);
            handler.sendEmptyMessage(++position);
        }

        @Override
        public void onError(DbError error) {
            // No next message is posted here, so the chain stops and the fragment shows the error
            // status.
            super.onError(error);
            UtilLog.e("onError: error == " + error.msg + ";ct==" + System.currentTimeMillis());
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is the index of the group to fetch; with two selected groups, codes 0 and 1
            // fetch and code 2 runs the checks.
            if (msg.what < mSelectGroups.size()) {
                HelperFactory.getInstance().getDbHelper().exe(new MyFindPatientsByGroupIdRequest(
                        mSelectGroups.get(msg.what).patientGroup.getId(), msg.what));
            } else {
                if (mDialogWaiting.isShowing()) {
                    mDialogWaiting.dismiss();
                }
                collectSidPatients();
                // The checks run in order: one unsynced group, then some patients unregistered,
                // then no patients, then none registered, otherwise send; with 5 patients and 3
                // kept, the second branch fires.
                if (mSelectGroups.size() == 1 && mSelectGroups.get(0).patientGroup.getSid() == null) {
                    //该分组未同步
                    showNoSynGroupDialog();
                } else if (filterSidPatients.size() != 0 && filterSidPatients.size() < allPatients.size()) {
                    //部分患者未注册
                    showHavePatienCaseDialog();
                } else if (allPatients.size() == 0) {
                    //所选分组没有患者
                    showNoPatientDialog();
                } else if (filterSidPatients.size() == 0) {
                    //所选分组患者均未注册
                    showAllPatientCaseDialog();
                } else {
                    //所选分组患者均可接收
                    sendTable();
                }
            }
        }
    };

    /**
     * Offers to continue, naming the excluded patients as allPatients minus filterSidPatients,
     * which is 2 for 5 and 3.
     */
    public void showHavePatienCaseDialog() {

        final TableNoticeDialog dialog = new TableNoticeDialog();
        dialog.show(new IDialog() {
            @Override
            public void onClickButton(View v) {
                switch (v.getId()) {
                    // Only the right button sends; every button closes the dialog.
                    case R.id.tv_right:
                        sendTable();
                        break;
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public boolean onKeyBack() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Returning true consumes the back key after the dialog closes.
                return true;
            }
        }, "您所选中分组中有" + (allPatients.size() - filterSidPatients.size()) + "位非注册用户,无法接收到您的调查表,是否继续发放?"
                , "继续发放", "取消", "", "");
    }

    /**
     * Any button closes the dialog and deselects every group through the host, which must be a
     * SelectGroupListActivityTable or the cast throws.
     */
    public void showNoSynGroupDialog() {
        //您选择的分组尚未同步，建议您先同步后再发放调查表

        final TableNoticeDialog dialog = new TableNoticeDialog();
        dialog.show(new IDialog() {
            @Override
            public void onClickButton(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ((SelectGroupListActivityTable)getActivity()).selectAll(false);
            }

            @Override
            public boolean onKeyBack() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                return true;
            }
        }, "您选择的分组尚未同步，建议您先同步后再发放调查表"
                , "", "", "", "我知道了");
    }

    /**
     * Same handling as showNoSynGroupDialog, for a selection with no patients.
     */
    public void showNoPatientDialog() {
        //您选择的分组里没有患者,无法发放调查表,建议您选择其他小组
        final TableNoticeDialog dialog = new TableNoticeDialog();
        dialog.show(new IDialog() {
            @Override
            public void onClickButton(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ((SelectGroupListActivityTable)getActivity()).selectAll(false);
            }

            @Override
            public boolean onKeyBack() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                return true;
            }
        }, "您选择的分组里没有患者,无法发放调查表,建议您选择其他小组"
                , "", "", "", "我知道了");
    }

    /**
     * Same handling as showNoSynGroupDialog, for a selection whose patients are all unregistered.
     */
    public void showAllPatientCaseDialog() {
        //您选择的分组患者均未注册,无法发放调查表,建议您选择其他小组

        final TableNoticeDialog dialog = new TableNoticeDialog();
        dialog.show(new IDialog() {
            @Override
            public void onClickButton(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ((SelectGroupListActivityTable)getActivity()).selectAll(false);
            }

            @Override
            public boolean onKeyBack() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                return true;
            }
        }, "您选择的分组患者均未注册,无法发放调查表,建议您选择其他小组"
                , "", "", "", "我知道了");
    }

    public List<GroupAndCountEntity> getPatientData() {
        return getData();
    }

    public void update() {
        updata();
    }


    /**
     * index moves past leading groups with no sid until one starts the buffer, and later non-null
     * sids are appended with a comma; sids [null,"a",null,"b"] give "a,b", and all-null give an
     * empty string.
     */
    public void getAllGroupsIDs() {
        mGroupIds = new StringBuffer();
        int index = 0;
        for (int i = 0; i < mSelectGroups.size(); i++) {
            if (i == index) {
                if (mSelectGroups.get(index).patientGroup.getSid() != null) {
                    mGroupIds = new StringBuffer(mSelectGroups.get(index).patientGroup.getSid());
                } else {
                    index++;
                }
            } else if (mSelectGroups.get(i).patientGroup.getSid() != null) {
                mGroupIds.append("," + mSelectGroups.get(i).patientGroup.getSid());
            }
        }
    }

    public void sendTable() {
        getAllGroupsIDs();

        // The ids are stored for every entry type, before the type is checked.
        HelperFactory.getInstance().getGlobalHelper().putSendTableGroupId(mGroupIds.toString());
        switch (mEntryType) {
            case 4082:
            case 4083: {
                ManageQuestionnaireActivity.startActivityForResult(getActivity(), null, mGroupIds.toString(), "", false);
                break;
            }
        }
    }


    public int getSelectedNum() {
        return mLastSelectedPatientsNum;
    }

    /**
     * Lets the host set the count to match, for example after selecting or clearing all groups.
     */
    public void setSelectedNum(int num) {
        mLastSelectedPatientsNum = num;
    }

    /**
     * Only replaces the reference; the list display and status are not refreshed.
     */
    public void setPatients(List<GroupAndCountEntity> patients) {
        mGroups = patients;
    }

    public List<GroupAndCountEntity> getPatients() {
        return mGroups;
    }

    public boolean isAllSelected() {
        return mIsAllSelected;
    }

    public void setOnPatientItemClickListener(OnPatientItemClickListener listener) {
        mOnPatientItemClickListener = listener;
    }

    public interface OnPatientItemClickListener {
        void onItemClick(GroupAndCountEntity patient);
    }


    private void showWDialog() {
        // The dialog is created and shown only when none exists yet; later calls leave it
        // unchanged.
        if (mDialogWaiting == null) {
            mDialogWaiting = Dialog.getDialogWaiting();
            mDialogWaiting
                    .setContent(getActivity().getResources().getString(R.string.dialog_mode1))
                    .showD();
        }
    }

    private void dismissWDialog() {
        if (mDialogWaiting != null) {
            mDialogWaiting.dismiss();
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

}
