/*
 * Screen where a doctor picks one patient case and a set of other doctors, then starts a case
 * discussion about them. The chosen doctors live in the host activity's list. initDrList copies
 * the selected ones into mDoctorList, which the grid adapter draws after a fixed "me" cell and
 * before the add and delete cells. A separate selection manager mirrors the picks for the picker
 * screen. The start button becomes clickable only once both a case and at least one doctor are
 * chosen. Submitting runs a local check first, syncs and retries if the check asks for it, then
 * creates the discussion on the server, marks the local patient, and closes the activity or opens
 * the case detail.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SynStateEvent;
import com.selvotec.android.doctor.async.SyncCallBack;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.entity.PhaCooperationItemEntity;
import com.selvotec.android.pharma.doctorgroup.manager.SelectCooperationAndClusterListManager;
import com.selvotec.android.posttreatment.casefolder.patientcourse.CreateCaseGuideActivity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.components.dialog.BaseDialog;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.base.test.ProgressBarDialog;
import com.selvotec.android.prehospital.brandcollege.casediscuss.activity.DoctorSelectActivity;
import com.selvotec.android.prehospital.drgroupnew.CheckSyncBeforeDiscussRequest;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.ChangePatientIsDiscussRequest;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;

import de.greenrobot.event.EventBus;

import selvotec.sqlite.doctor.Patient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CaseDiscussFragment extends AbsPreBaseFragment implements View.OnClickListener {
    /**
     * Request codes; decideToWhichPage passes the literal 1, the same value as SELECT_DR.
     */
    public static final int                              SELECT_CASE       = 2;
    public static final int                              SELECT_DR         = 1;
    /**
     * 选择医生
     */
    public SelectCooperationAndClusterListManager        selecCooperationAndClusterList;
    @InjectView(R.id.pre_tv_add_case)
    TextView                                             mTvAddcase;
    @InjectView(R.id.pre_tv_case_p_name)
    TextView                                             mTvName;
    @InjectView(R.id.pre_tv_case_p_gender)
    TextView                                             mTvGender;
    @InjectView(R.id.pre_tv_case_p_age)
    TextView                                             mTvAge;
    @InjectView(R.id.pre_tv_case_p_confirm)
    TextView                                             mTvConfirm;
    @InjectView(R.id.pre_tv_change_case)
    TextView                                             mTvChangeCase;
    @InjectView(R.id.pre_ll_case_discuss_select)
    LinearLayout                                         mLlCaseDiscussSelect;
    @InjectView(R.id.pre_gv_discuss_case)
    GridView                                             mGvDiscussCase;

    @InjectView(R.id.pre_btn_start_discuss)
    Button                                               mBtnStartDiscuss;

    private TextView                                     mTvChooseCase;
    private TextView                                     mTvNewCase;

    private BaseDialog                                   mDialog;
    private TextView                                     mTvCaseCancel;
    private ImageView                                    mIvDrDelete;

    /**
     * Delete mode for the doctor grid, flipped by the delete cell. While it is true, deletable
     * doctor cells show their badge and a tap on one removes that doctor.
     */
    public boolean                                       isShowDel         = false;

    /**
     * Selected doctors other than the current user, rebuilt from mActivity.list by initDrList;
     * grid cell i maps to index i-1.
     */
    private ArrayList<DiscussDrInfo>                     mDoctorList;
    public MyAdapter                                     mMyAdapter;

    private String                                       drImgUrl;
    private String                                       drName;
    private DiscussDrInfo                                drInfo;

    private CaseDiscussActivity                          mActivity;
    /**
     * Starts as an empty Patient, and initCase replaces it only when the activity holds a patient.
     */
    public Patient                                       mPatient          = new Patient();

    /**
     * Result of the cooperation-doctor load; decideToWhichPage reads isHasTopContacts from it and
     * passes it on to the picker screen.
     */
    public CooperationDoctorEntity.ContentEntity         content;

    /**
     * Both flags feed setStartButton; isSelectedCase also decides which of the add prompt and the
     * patient summary is visible.
     */
    public boolean                                       isSelectedCase    = false;
    public boolean                                       isSelectedDoctor  = false;


    public WaitingDialog                                 waitingDialog;
    /**
     * Set when the pre-submit sync opens the waiting dialog, so the later submit pass does not
     * call showDialog on the dialog that is already open.
     */
    public boolean                                       isShowWaitingDialog = false;

    private CaseInnerGroup.CaseInnerGroupInfo            caseInfo;


    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Views must be injected before any listener or adapter below touches them.
        ButterKnife.inject(this, contentView);
        EventBus.getDefault().register(this);
        mActivity = (CaseDiscussActivity) getActivity();
        mDoctorList = new ArrayList<>();
        mActivity.getData();
        //从群组详情页跳转过来时，把已选医生先存入选择列表
        String source = getActivity().getIntent().getStringExtra("source");
        // Coming from the group details screen, every entry in mActivity.list is seeded into the
        // selection manager by spaceId, not only the selected ones. The picker then opens with
        // those doctors already chosen.
        if (!TextUtils.isEmpty(source) && "PhaGroupDetailsFragment".equals(source) && mActivity.list != null) {
            HashSet<PhaCooperationItemEntity> initPhaCooperationItemEntity = new HashSet<>();
            for (int i = 0; i < mActivity.list.size(); i++) {
                PhaCooperationItemEntity phaCooperationItemEntity = new PhaCooperationItemEntity();
                phaCooperationItemEntity.spaceId = mActivity.list.get(i).spaceId;
                initPhaCooperationItemEntity.add(phaCooperationItemEntity);
            }
            if (selecCooperationAndClusterList == null) {
                selecCooperationAndClusterList = new SelectCooperationAndClusterListManager();
            }
            selecCooperationAndClusterList.addCooperation(initPhaCooperationItemEntity);
            //把群组id也存进去
            String clusterId = getActivity().getIntent().getStringExtra("clusterId");
            HashSet<String> clusterIdSet = new HashSet<>();
            // An empty clusterId adds nothing, which leaves only the doctor seeds.
            if (!TextUtils.isEmpty(clusterId)) {
                clusterIdSet.add(clusterId);
                selecCooperationAndClusterList.addCluster(clusterIdSet);
            }
        }
        // mDoctorList must be filled before the adapter is set, because getCount reads it
        // directly.
        initDrList();
        mMyAdapter = new MyAdapter(getContext(), this);
        mGvDiscussCase.setAdapter(mMyAdapter);
        mGvDiscussCase.setOnItemClickListener(new CooDoctorListener(this));

        mTvAddcase.setOnClickListener(this);
        mLlCaseDiscussSelect.setOnClickListener(this);

        mBtnStartDiscuss.setOnClickListener(this);

        initData();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    /**
     * Rebuilds mDoctorList from mActivity.list, keeping entries whose isSelect is true and whose
     * spaceId differs from the user's spaceId in text form. The current user is left out because
     * grid cell 0 always stands for them. Example: [A selected, me selected, B unselected] gives
     * [A]. It then refreshes the doctor flag and the button but does not notify the adapter;
     * upDrList does that.
     */
    public void initDrList() {
        if (selecCooperationAndClusterList == null) {
            selecCooperationAndClusterList = new SelectCooperationAndClusterListManager();
        }
        mDoctorList.clear();
        if (mActivity.list != null) {
            int listSize = mActivity.list.size();
            for (int i = 0; i < listSize; i++) {
                if (mActivity.list.get(i).isSelect && !mActivity.list.get(i).spaceId.equals(User.getInstance().getSpaceId() + "")) {
                    DiscussDrInfo info = new DiscussDrInfo();
                    info.setDrName(mActivity.list.get(i).doctorName);
                    info.setPicUrl(mActivity.list.get(i).headImgUrl);
                    info.setSpaceId(mActivity.list.get(i).spaceId);
                    info.setUnDeletable(mActivity.list.get(i).isUnDeletable);
                    mDoctorList.add(info);
                }
            }
        }
        isSelectedDoctor();
        setStartButton(isSelectedDoctor, isSelectedCase);
    }

    /**
     * Copies the activity's patient, if any, into the summary row. A blank name or sex shows a
     * placeholder, and an age that is only the day unit "天" becomes "0天". A diagnose of null or
     * the text "null" is written back to the patient object as empty, so the row reads "诊断：" with
     * nothing after it. The method then swaps the add prompt for the summary and re-evaluates the
     * button.
     */
    public void initCase() {
        if (mActivity.patient != null) {
            mPatient = mActivity.patient;
        }
        if (mPatient != null) {
            isSelectedCase = true;
            if (TextUtils.isEmpty(mPatient.getName().trim())) {//判断患者有姓名或者姓名为空的情况
                mTvName.setText("姓名无");
            } else {
                mTvName.setText(mPatient.getName());
            }

            if (TextUtils.isEmpty(mPatient.getSex().trim())) {//判断患者有性别或者性别为空的情况
                mTvGender.setText("性别无");
            } else {
                mTvGender.setText(mPatient.getSex().trim());
            }

            if ("天".equals(mPatient.getAge())) {//判断患者年龄天数显示为"天"的情况
                mTvAge.setText("0天");
            } else {
                mTvAge.setText(mPatient.getAge());
            }

            if ("null".equals(mPatient.getDiagnose()) || TextUtils.isEmpty(mPatient.getDiagnose()))
                mPatient.setDiagnose("");//防止 "null"和空值出现


            mTvConfirm.setText("诊断：" + mPatient.getDiagnose());
            isSelectedCase = true;
        } else {
            isSelectedCase = false;
        }
        isSelectedCase();
        setStartButton(isSelectedDoctor, isSelectedCase);
    }


    /**
     * Reads the current user's head image and name; drImgUrl is drawn in grid cell 0. It then
     * recomputes the doctor flag from mDoctorList and redraws the case area and the button from
     * the flags. isSelectedCase is not recomputed here, so it keeps whatever initCase last set.
     */
    public void initData() {
        drImgUrl = HelperFactory.getInstance().getGlobalHelper().getHeadImage();
        drName = HelperFactory.getInstance().getGlobalHelper().getHostName();

        if (mDoctorList != null && mDoctorList.size() != 0) {
            isSelectedDoctor = true;
        } else {
            isSelectedDoctor = false;
        }

        isSelectedCase();
        setStartButton(isSelectedDoctor, isSelectedCase);
    }

    /**
     * 获取所有医生的SpaceId
     */
    public ArrayList<String> getDoctorIds(ArrayList<DiscussDrInfo> doctorList) {
        // Maps each doctor to its spaceId in list order. A null list yields null rather than an
        // empty list, and an empty list yields an empty one.
        ArrayList<String> drIds = new ArrayList<>();
        if (doctorList != null) {
            int doctorListSize = doctorList.size();
            for (int i = 0; i < doctorListSize; i++) {
                drIds.add(doctorList.get(i).getSpaceId());
            }
        } else {
            drIds = null;
        }
        return drIds;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_case_discuss;
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    public void onClick(View v) {
        // Reports the tap, with the view and the method signature, to
        // MobileDispatcher.monitorListener before handling it; the grid listener below does the
        // same for its taps.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/drgroupnew/casediscuss/CaseDiscussFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            // The add prompt and the patient summary open the same bottom sheet for picking a
            // case. The dialog object is created once, but its content view is set again on each
            // open, so the three option views are looked up and given this listener every time.
            case R.id.pre_tv_add_case:
            case R.id.pre_ll_case_discuss_select://基本信息选择病例
                if (mDialog == null) {
                    mDialog = new BaseDialog(getActivity(),
                            R.style.dialog_down);
                }
                mDialog.setPauseClose(false);
                mDialog.setContentView(R.layout.pre_dialog_choose_record);
                mDialog.getWindow().setGravity(Gravity.BOTTOM);
                mDialog.showAllFill();
                mTvChooseCase = (TextView) mDialog
                        .findViewById(R.id.pre_tv_choose_case);
                mTvNewCase = (TextView) mDialog.findViewById(R.id.pre_tv_new_case);
                mTvCaseCancel = (TextView) mDialog.findViewById(R.id.pre_tv_case_cancel);
                mTvChooseCase.setOnClickListener(this);
                mTvNewCase.setOnClickListener(this);
                mTvCaseCancel.setOnClickListener(this);
                break;
            // These three ids exist only in the sheet's layout, so mDialog has already been
            // created by the time they arrive here.
            case R.id.pre_tv_choose_case://从本地选择病例

                mDialog.dismiss();
                mActivity.startCaseSelect();// 去病例选择页
                break;
            case R.id.pre_tv_new_case://新建病例
                mDialog.dismiss();
                UmengUtil
                        .umengClick(getActivity(), "dossierdiscussnewpatient_click");
                // Opens the case creation guide with the literal 2, the same value as SELECT_CASE.
                CreateCaseGuideActivity.startCreateCaseGuideActivityForCraetTalk(getActivity(), 2);
                break;
            case R.id.pre_tv_case_cancel:
                mDialog.dismiss();
                break;

            case R.id.pre_btn_start_discuss://点击发起讨论
                onSubmit();
                break;
            default:
                break;
        }
    }


    /**
     * 刷新医生列表
     */
    public void upDrList() {
        // Use this rather than initDrList after the selection changes, since only this method
        // tells the grid to redraw.
        initDrList();
        mMyAdapter.notifyDataSetChanged();
    }

    /**
     * The parameters shadow the fields of the same names; every caller in this class passes those
     * fields.
     */
    public void setStartButton(boolean isSelectedDoctor, boolean isSelectedCase) {
        if (isSelectedCase && isSelectedDoctor) {
            mBtnStartDiscuss.setClickable(true);
            mBtnStartDiscuss.setBackgroundResource(R.drawable.selector_blue_btn);
        } else {
            mBtnStartDiscuss.setClickable(false);
            mBtnStartDiscuss.setBackgroundResource(R.drawable.pre_shape_btn_start_unclickable);
        }
    }

    /**
     * An empty mDoctorList means no doctor is chosen.
     */
    public void isSelectedDoctor() {
        if (mDoctorList.size() == 0) {
            isSelectedDoctor = false;
        } else {
            isSelectedDoctor = true;
        }
    }

    /**
     * Shows exactly one of the add-case prompt and the patient summary block, chosen by the
     * isSelectedCase field.
     */
    public void isSelectedCase() {
        if (isSelectedCase) {
            mTvAddcase.setVisibility(View.GONE);
            mLlCaseDiscussSelect.setVisibility(View.VISIBLE);
        } else {
            mTvAddcase.setVisibility(View.VISIBLE);
            mLlCaseDiscussSelect.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point of the submit chain; it is re-entered after a successful sync and from the
     * failure dialog's submit button. With no network type it only shows a toast. Otherwise it
     * builds the waiting dialog once, with the sync text, and runs a local pre-submit check for
     * the patient's id on the database helper. The school id is added when the activity came from
     * a school. The check's callback then decides whether to sync or to create the discussion.
     */
    public void onSubmit() {
        //判断是否有网络
        if (HelperFactory.getInstance().getAppInfoHelper().getNetType() == null) {
            ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
        } else {
            if (waitingDialog == null) {
                waitingDialog = WaitingDialog.getDialog(getActivity()).setCotnentText("同步中");
            }
            //合作圈讨论
            if (mActivity.isFromSchool()) {
                HelperFactory.getInstance().getDbHelper().exe(new MyCheckSyncBeforeDiscussRequest(this, mPatient.getId(), mActivity.getSchoolId()));
            } else {
                //群组讨论
                HelperFactory.getInstance().getDbHelper().exe(new MyCheckSyncBeforeDiscussRequest(this, mPatient.getId()));
            }
            UtilLog.i("=======================================end");
        }
    }


    public String caseSId;

    /**
     * Stores the server id of the created discussion; MyChangePatientsIsDiscuccRequest later
     * returns it as patientSid or opens the detail page with it.
     */
    public void getSId(String SId) {
        caseSId = SId;
    }


    private SimpleDialog failDialog;

    /**
     * Built once, with close and submit buttons; submit re-runs onSubmit before dismissing. Later
     * calls show the same dialog again.
     */
    public void showFailedDialog() {
        if (failDialog == null) {
            failDialog = SimpleDialog.getDialog(getActivity());
            failDialog.setCotnentText("\t  \t  提交失败\n您还可以再次提交").setButton1Text("关闭").setButton2Text("提交");
            failDialog.setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                @Override
                public void onButton1Click() {
                    failDialog.dismissDialog();
                }

                @Override
                public void onButton2Click() {
                    onSubmit();
                    failDialog.dismissDialog();
                }
            });
        }
        failDialog.showDialog();
    }


    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Only a non-null event that reports success refreshes the state; failed syncs are ignored
     * here.
     */
    public void onEvent(SynStateEvent callBack) {
        if (callBack != null && callBack.isSuccess()) {
            initData();
        }
    }


    /**
     * 跳转
     */
    public void loadDataToWhichPage() {
        // This check uses NetWorkUtil, while onSubmit checks the app info helper's net type
        // instead.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
        } else {
            //合作圈选择医生
            if (mActivity.isFromSchool()) {
                // The school flow opens DoctorSelectActivity with request code 101 and the
                // activity's current doctor list. Other flows hand the activity to the selection
                // manager, which init has seeded in the group-detail case.
                DoctorSelectActivity.startActivityForResult(mActivity, 101, mActivity.getSchoolId(), mActivity.list);
            }
            //群组讨论

            else {
                selecCooperationAndClusterList.startSelectCooperationAndClusterListForResult(mActivity);
            }
        }
    }

    /**
     * 主要选择 跳入哪种页面
     */
    public void decideToWhichPage() {
        // A missing isHasTopContacts counts as "0". "0" opens DiscussDoctorSelectActivity and any
        // other trimmed value opens DiscussDoctorSelectCommonActivity. Both get the current
        // mDoctorList and content, and both are started from the activity with request code 1, so
        // the result reaches the activity. Afterwards the loading dialog is closed if it exists
        // and the fragment is still attached.
        if (content.isHasTopContacts == null) {
            content.isHasTopContacts = "0";
        }
        if (content.isHasTopContacts.trim().equals("0")) {
            Intent intent = new Intent(getActivity(), DiscussDoctorSelectActivity.class);
            intent.putExtra("select_dr_list", mDoctorList);
            intent.putExtra("contentEntity", content);
            getActivity().startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(getActivity(), DiscussDoctorSelectCommonActivity.class);
            intent.putExtra("select_dr_list", mDoctorList);
            intent.putExtra("contentEntity", content);
            getActivity().startActivityForResult(intent, 1);
        }

        if (waitDialog != null && getActivity() != null) {
            waitDialog.dismissDialog();
        }
    }


    /**
     * loading进度条 Dialog
     */
    private ProgressBarDialog waitDialog;

    /**
     * Loads the cooperation doctor list; a usable response leads to decideToWhichPage.
     */
    protected class LoadDrDataRequest extends AbsAPIRequestNew<CaseDiscussFragment, CooperationDoctorEntity> {

        public LoadDrDataRequest(CaseDiscussFragment reference) {
            super(reference);
        }

        @Override
        public Class<CooperationDoctorEntity> getClazz() {
            return CooperationDoctorEntity.class;
        }

        @Override
        public String getApi() {
            return "patientcasediscussion_getCooperationDoctorList";
        }

        @Override
        public void onSuccess(CaseDiscussFragment caseDiscussFragment, CooperationDoctorEntity cooperationDoctorEntity) {
            // Navigation happens only while the fragment is attached, content is present and
            // waitDialog is still showing, so closing the dialog before the answer arrives cancels
            // the jump. A response without content just closes the dialog.
            if (getActivity() != null) {
                if (cooperationDoctorEntity != null && cooperationDoctorEntity.content != null) {
                    if (waitDialog.isShowing()) {
                        caseDiscussFragment.content = cooperationDoctorEntity.content;
                        decideToWhichPage();
                    }

                } else {
                    waitDialog.dismissDialog();
                }
            }
        }

        @Override
        public void onError(CaseDiscussFragment caseDiscussFragment, int errorCode, String msg) {
            // Closes the loader and passes the code and message to the base fragment's default
            // error handling.
            waitDialog.dismissDialog();
            caseDiscussFragment.defaultErrorHandle(errorCode, msg);
        }
    }


    /**
     * Handles grid taps, using the cell layout described on MyAdapter.
     */
    class CooDoctorListener implements AdapterView.OnItemClickListener {
        //父fragment
        private CaseDiscussFragment fragment;

        CooDoctorListener(CaseDiscussFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            List<Object> list = new ArrayList<>();
            list.add(parent);
            list.add(view);
            list.add(Integer.valueOf(position));
            list.add(Long.valueOf(id));
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/prehospital/drgroupnew/casediscuss/CaseDiscussFragment$CooDoctorListener",
                    "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
            // size is taken before any removal, so the final redraw test uses the count from
            // before the tap. With no doctors only cell 1, the add cell, does anything, and delete
            // mode is switched off. With n doctors, cell n+2 toggles delete mode and cell n+1
            // opens the doctor picker. Cells 1..n remove doctor index position-1 when delete mode
            // is on and that doctor is deletable.
            int size = fragment.mDoctorList.size();
            if (size == 0) {
                //只显示自己和+号，点+号选择医生
                if (fragment.mDoctorList.size() == 0) {
                    fragment.isShowDel = false;
                    if (position == 1) {
                        loadDataToWhichPage();
                    }
                }
            } else if (position == fragment.mDoctorList.size() + 2) {
                //点击删除按钮，改变删除的icon状态为可以删除.再次点击更改状态
                fragment.isShowDel = !fragment.isShowDel;
            } else if (position == fragment.mDoctorList.size() + 1) {
                //点击+号，选择医生
                loadDataToWhichPage();
            } else {
                if (fragment.isShowDel) {
                    // Removal keeps three stores in step: mDoctorList, the selection manager, and
                    // mActivity.list. Matching entries are dropped from mActivity.list, and then
                    // initDrList rebuilds mDoctorList from it. Example: with doctors [A, B] and
                    // delete mode on, a tap on cell 2 removes B from all three.
                    if (position != 0 && !fragment.mDoctorList.get(position - 1).isUnDeletable()) {
                        DiscussDrInfo info = fragment.mDoctorList.remove(position - 1);
                        //同时移除合作圈列表中对应的医生
                        selecCooperationAndClusterList.deleteCooperationBySpaceId(info.getSpaceId());
                        //关键，更新选择医生的状态
                        if (mActivity.list != null) {
                            for (int i = 0; i < mActivity.list.size(); i++) {
                                if (mActivity.list.get(i).spaceId.equals(info.getSpaceId())) {
                                    mActivity.list.remove(mActivity.list.get(i));
                                }
                            }
                            initDrList();
                        }
                        if (fragment.mDoctorList.size() == 0) {
                            fragment.isSelectedDoctor = false;
                        } else {
                            fragment.isSelectedDoctor = true;
                        }
                    }
                }
            }
            fragment.isSelectedDoctor();
            fragment.setStartButton(fragment.isSelectedDoctor, fragment.isSelectedCase);
            // A tap on the add cell (position size+1, which is 1 when the list was empty) opens
            // another screen, so the grid is not redrawn. Every other tap redraws it, for example
            // to show or hide the delete badges.
            if (position != size + 1) {
                fragment.mMyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Cell layout: 0 is the current user, 1..n are doctors (mDoctorList index position-1), n+1 is
     * the add cell and n+2 the delete toggle. With no doctors there are just two cells, 0 and the
     * add cell at 1. Example: 3 doctors give 6 cells, with add at 4 and delete at 5.
     */
    static class MyAdapter extends BaseAdapter {
        private Context mContext;
        CaseDiscussFragment fragment;
        /**
         * Cached by getCount and read by getItemViewType, so getCount must run before view types
         * are requested.
         */
        int size;
        int listSize;

        MyAdapter(Context context, CaseDiscussFragment fragment) {
            this.mContext = context;
            this.fragment = fragment;
        }


        @Override
        public int getCount() {
            if (fragment.mDoctorList.size() == 0) {
                size = 2;
            } else {
                listSize = fragment.mDoctorList.size();
                size = listSize + 3;
            }
            UtilLog.e("size=" + size);
            return size;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        /**
         * Type 0 is the user cell, 2 the add or delete cell, and 1 a doctor. With 3 doctors
         * listSize is 3, so cells 4 and 5, both greater than 3, are type 2.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            } else if ((size == 2 && position == 1) ||
                    (size > 2 && position > listSize)) {
                return 2;
            }
            return 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UtilLog.e("" + position);
            ViewHolder viewHolder;
            // New cells start with a clear image. Recycled cells reuse their holder, so every
            // branch below sets the name, image and delete badge to avoid leftovers from an
            // earlier cell.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.pre_gridview_doctor_list, null);
                viewHolder = new ViewHolder();
                viewHolder.ivDrDel = (ImageView) convertView.findViewById(R.id.pre_iv_doctor_delete);
                viewHolder.ivDrImage = (ImageView) convertView.findViewById(R.id.pre_iv_doctor_img);
                viewHolder.tvDrName = (TextView) convertView.findViewById(R.id.pre_tv_doctor_name);
                viewHolder.ivDrImage.setImageResource(R.color.clear);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Cell 0 always shows the user's head image from drImgUrl with the label 我.
            if (position == 0) {
                HelperFactory.getInstance().getImaghelper().check_load(fragment.drImgUrl, viewHolder.ivDrImage, R.drawable.default_doc);
                viewHolder.tvDrName.setText("我");
            } else {

                if (fragment.mDoctorList.size() == 0) {
                    viewHolder.tvDrName.setText("");
                    viewHolder.ivDrImage.setImageResource(R.drawable.pre_btn_add);
                    viewHolder.ivDrDel.setVisibility(View.GONE);
                } else {
                    if (position == fragment.mDoctorList.size() + 1) {
                        viewHolder.tvDrName.setText("");
                        viewHolder.ivDrImage.setImageResource(R.drawable.pre_btn_add);
                        viewHolder.ivDrDel.setVisibility(View.GONE);
                    } else if (position == fragment.mDoctorList.size() + 2) {
                        viewHolder.tvDrName.setText("");
                        viewHolder.ivDrImage.setImageResource(R.drawable.pre_btn_delete);
                        viewHolder.ivDrDel.setVisibility(View.GONE);
                    } else {
                        viewHolder.tvDrName.setText(fragment.mDoctorList.get(position - 1).getDrName());
                        HelperFactory.getInstance().getImaghelper().check_load(fragment.mDoctorList.get(position - 1).getPicUrl(), viewHolder.ivDrImage, R.drawable.default_doc);
                        // The badge appears on a doctor cell only in delete mode, and only for a
                        // doctor that is not marked undeletable.
                        if (fragment.isShowDel && !fragment.mDoctorList.get(position - 1).isUnDeletable()
                                && position != fragment.mDoctorList.size() + 1 && position != fragment.mDoctorList.size() + 2) {
                            viewHolder.ivDrDel.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.ivDrDel.setVisibility(View.GONE);
                        }
                    }
                }
            }
            return convertView;
        }

        public void refresh() {
            notifyDataSetChanged();
        }
    }

    private static class ViewHolder {
        ImageView ivDrDel;
        ImageView ivDrImage;
        TextView tvDrName;
    }

    /**
     * Creates the discussion on the server. It sends the server case id as pid and the doctor
     * spaceIds as a Gson-encoded JSON array; the four-argument constructor adds schoolId for the
     * school flow.
     */
    static class MyApi extends AbsAPIRequestNew<CaseDiscussFragment, CreatCaseDiscussEntity> {
        public MyApi(CaseDiscussFragment reference, String pid, ArrayList<String> list) {
            super(reference);
            putParams("pid", pid);
            putParams("spaceIds", new Gson().toJson(list));
        }

        //合作圈讨论
        public MyApi(CaseDiscussFragment reference, String pid, ArrayList<String> list, String schoolId) {
            super(reference);
            putParams("pid", pid);
            putParams("spaceIds", new Gson().toJson(list));
            putParams("schoolId", schoolId);
        }

        @Override
        public Class<CreatCaseDiscussEntity> getClazz() {
            return CreatCaseDiscussEntity.class;
        }

        @Override
        public String getApi() {
            return "patientcasediscussion_createPatientCaseDiscussion";
        }

        @Override
        public void onSuccess(CaseDiscussFragment caseDiscussFragment, CreatCaseDiscussEntity creatCaseDiscussEntity) {
            // Only an isSuccess of "1" continues: the id is stored for the result, then the local
            // patient is updated with its local id, the server pid and the case ref id. Any other
            // value only closes the dialog.
            caseDiscussFragment.waitingDialog.dismissDialog();
            if (creatCaseDiscussEntity.content.isSuccess.equals("1")) {
                //将pid存起来
                caseDiscussFragment.getSId(String.valueOf(creatCaseDiscussEntity.content.pid));
                HelperFactory.getInstance().getDbHelper().exe(new MyChangePatientsIsDiscuccRequest(caseDiscussFragment, caseDiscussFragment.mPatient.getId(), creatCaseDiscussEntity.content.pid, creatCaseDiscussEntity.content.patientCaseRefId));
            }
        }

        @Override
        public void onError(CaseDiscussFragment caseDiscussFragment, int errorCode, String msg) {
            // A failed request offers a resubmit through the failure dialog.
            caseDiscussFragment.waitingDialog.dismissDialog();
            //弹框
            caseDiscussFragment.showFailedDialog();
        }
    }


    /**
     * Runs after the local patient is marked as discussed, and finishes the activity in either
     * outcome.
     */
    static class MyChangePatientsIsDiscuccRequest extends ChangePatientIsDiscussRequest {
        public CaseDiscussFragment caseDiscussFragment;

        public MyChangePatientsIsDiscuccRequest(CaseDiscussFragment caseDiscussFragment, long localPatientId, long serverPatientId, Long patientRefId) {
            super(localPatientId, serverPatientId, patientRefId);
            this.caseDiscussFragment = caseDiscussFragment;
        }

        @Override
        public void onCallBack(Boolean aBoolean) {
            //发起讨论成功后，根据前一页的指令结束页面
            if (((CaseDiscussActivity) caseDiscussFragment.getActivity()).needSetResult) {
                // When the activity has needSetResult set, the stored discussion id goes back as
                // patientSid with RESULT_OK; otherwise the online case detail page opens for it.
                Intent intent = new Intent();
                intent.putExtra("patientSid", caseDiscussFragment.caseSId);
                caseDiscussFragment.getActivity().setResult(Activity.RESULT_OK, intent);
            } else {//否则打开病例详情页
                OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(caseDiscussFragment.getActivity(), caseDiscussFragment.caseSId, true);
            }
            caseDiscussFragment.getActivity().finish();
        }
    }

    /**
     * Runs a local check for the patient and decides whether a sync is needed before the
     * discussion can be created. The three-argument constructor marks the school flow.
     */
    static class MyCheckSyncBeforeDiscussRequest extends CheckSyncBeforeDiscussRequest {
        private boolean isFromSchool;
        private String schoolId;
        CaseDiscussFragment caseDiscussFragment;

        public MyCheckSyncBeforeDiscussRequest(CaseDiscussFragment caseDiscussFragment, long id) {
            super(id);
            this.caseDiscussFragment = caseDiscussFragment;
        }

        public MyCheckSyncBeforeDiscussRequest(CaseDiscussFragment caseDiscussFragment, long id, String paramSchoolId) {
            super(id);
            this.caseDiscussFragment = caseDiscussFragment;
            isFromSchool = true;
            this.schoolId = paramSchoolId;
        }

        @Override
        public void onCallBack(String pid) {
            // A pid of "-1" asks for a sync, and the waiting dialog is shown. When the sync ends,
            // state 5 shows the failure dialog and state 8 shows the no-connection toast. Any
            // other end state restarts onSubmit, so the check runs again.
            if ("-1".equals(pid)) {//需要同步
                caseDiscussFragment.waitingDialog.showDialog();
                caseDiscussFragment.isShowWaitingDialog = true;
                HelperFactory.getInstance().getSynHelper().startSyn(new SyncCallBack() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onEnd(int state) {
                        if (state == 5) {
                            caseDiscussFragment.waitingDialog.dismissDialog();
                            caseDiscussFragment.showFailedDialog();
                        } else if (state == 8) {
                            caseDiscussFragment.waitingDialog.dismissDialog();
                            ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
                        } else {
                            UtilLog.i("同步成功");
                            caseDiscussFragment.onSubmit();
                        }
                    }

                    @Override
                    public void onCheck() {

                    }
                });
            } else {
                // Any other pid is used as the server case id. The dialog either stays open from
                // the sync pass or is shown now, and its text switches to the submitting text.
                // MyApi is then queued with the current doctor ids, plus schoolId in the school
                // flow.
                if (!caseDiscussFragment.isShowWaitingDialog)
                    caseDiscussFragment.waitingDialog.showDialog();
                caseDiscussFragment.waitingDialog.setCotnentText("提交中");
                if (isFromSchool) {
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(new MyApi(caseDiscussFragment, pid, caseDiscussFragment.getDoctorIds(caseDiscussFragment.mDoctorList), schoolId));
                } else {
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(new MyApi(caseDiscussFragment, pid, caseDiscussFragment.getDoctorIds(caseDiscussFragment.mDoctorList)));
                }
            }
        }
    }

}
