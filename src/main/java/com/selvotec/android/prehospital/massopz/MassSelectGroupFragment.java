/*
 * Lists the user's patient groups for selection and sends the chosen groups on to a batch action.
 * init reads the intent extras and starts loadData, whose request returns to dealSuccess or
 * dealFailure; dealSuccess rebuilds mGroupList, reads the patient cap and preselects the group
 * named by the groupSid extra. Taps change each entity's isSelect flag along with mSelectGroupNum
 * and mCurrentPatientNum, which drive the host activity's bars and must match the flags. A long
 * tap opens a patient picker for one group; sendAq, shareArticle and sendSuifangPlan pass the
 * selected group ids on, the last two as server requests.
 */
package com.selvotec.android.prehospital.massopz;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.prehospital.massopz.entity.MassGroupEntity;
import com.selvotec.android.prehospital.massopz.entity.MassGroupEntity.GroupEntity;
import com.selvotec.android.prehospital.questionnaire.tasks.SendScaleActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MassSelectGroupFragment extends AbsPreBaseListFragment
{
    /**
     * Minimum gap in milliseconds between two over-limit toasts, used with lastClickTime; after a
     * toast, a refused tap 2000 ms later shows nothing and one 3500 ms later shows another.
     */
    public static final int                                MIN_CLICK_DELAY_TIME           = 3000;
    private long                                           lastClickTime                  = 0;
    private SimpleDialog                                   mDialog;
    /**
     * Entities from the last successful load, replaced by a new list on each load; the selection
     * is kept in their isSelect flags.
     */
    ArrayList<GroupEntity>                                 mGroupList;
    /**
     * Buffer returned by getSelectedGroup; it is cleared and refilled on each call, so an earlier
     * result held by a caller changes too.
     */
    ArrayList<String>                                      mResultList;
    MassSelectGroupActivity                                activity;
    private ListView                                       listView;

    public static int REQUEST_CODE_SELECT_PATIENTS = 0;
    private String mGroupId;
    private int mType;
    private String id;

    /**
     * Patient cap for one selection, taken from the last load; 0 means no cap, and both
     * onItemClick and setSelectedGroupLocation test for 0 before comparing.
     */
    public static int MAX_SELECT_NUM = 0;

    public static int PATIENT_SUM = 0;
    private WaitingDialog waitingDialog;
    /**
     * With mCurrentPatientNum this must equal the number and the cnt sum of the flagged groups;
     * every path in this class that changes isSelect adjusts or resets both counters.
     */
    private int mSelectGroupNum; // 被选中的群数量
    private int mCurrentPatientNum; // 当前已经选择的患者总数

    @Override
    protected int getFooterLayout()
    {
        return 0;
    }

    @Override
    protected int getContentLayout()
    {
        return R.layout.f_listview;
    }

    @Override
    protected int getHeaderLayout()
    {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem()
    {
        return new MassSelectGroupAdapterItem();
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView)
    {
        super.init(savedInstanceState, contentView);
        // The root of the content layout is taken to be the ListView itself; the cast holds only
        // while f_listview keeps a ListView as its root.
        listView = (ListView) contentView;
        // The host must be MassSelectGroupActivity, since every bar, count and select-all update
        // goes through this reference.
        activity = (MassSelectGroupActivity) getActivity();
        mDialog = SimpleDialog.getDialog(activity);
        activity.isHideBar(true);
        // mSelectGroupNum is still 0 here, so the activity starts out showing no selected groups.
        activity.setSelectedGroupNum(mSelectGroupNum);
        // Gid of a group to preselect once data arrives; setSelectedGroupLocation compares it with
        // each entity's gid.
        mGroupId = getActivity().getIntent().getStringExtra("groupSid");// 发布信息所需返回的
        id = getActivity().getIntent().getStringExtra("id");// 发布信息所需返回的
        // -1 when the intent has no type extra; the value is only passed on to the patient picker.
        mType = getActivity().getIntent().getIntExtra("type", -1);// 发布信息所需返回的
        mResultList = new ArrayList<String>();

        // Created once here; the share and plan request constructors show it and their callbacks
        // dismiss it.
        waitingDialog = WaitingDialog.getDialog(getActivity());
        waitingDialog.setCotnentText(getResources().getString(R.string.mass_notice_sending));
        // Loading starts here and onRefresh repeats it; each successful reply rebuilds the list
        // and resets the selection.
        loadData();
    }

    protected void init(Bundle paramBundle)
    {

    }

    /**
     * 加载分组信息
     */
    private void loadData()
    {
        // The request keeps this fragment as its reference and passes it back into onSuccess or
        // onError, so results reach dealSuccess or dealFailure.
        MyApi request = new MyApi(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
    }

    /**
     * Static, so it reaches the fragment only through the reference given to the base class and
     * handed back to each callback.
     */
    public static class MyApi extends AbsAPIRequestNew<MassSelectGroupFragment, MassGroupEntity>
    {

        public MyApi(MassSelectGroupFragment reference)
        {
            super(reference);
        }

        @Override
        public Class<MassGroupEntity> getClazz()
        {
            return MassGroupEntity.class;
        }

        @Override
        public String getApi()
        {
            return "doctorpatientsignin_getGroupListByUserId";
        }

        @Override
        public void onSuccess(MassSelectGroupFragment massSelectGroupFragment, MassGroupEntity massGroupEntity)
        {
            massSelectGroupFragment.dealSuccess(massGroupEntity);
        }

        @Override
        public void onError(MassSelectGroupFragment massSelectGroupFragment, int errorCode, String message)
        {
            massSelectGroupFragment.dealFailure();
        }
    }

    /**
     * @Description 返回的所组中有病人的组所包含的人数和
     * @return
     * @throws
     */
    public int getSelectedPerson()
    {
        // Recomputed from the flags rather than read from mCurrentPatientNum, and counts of 0 or
        // less are skipped; selected groups with 3, 0 and 5 patients give 8.
        int patientSum = 0;
        if (mGroupList == null || mGroupList.size() == 0)
        {
            return patientSum;
        }
        for (GroupEntity g : mGroupList)
        {
            if (g.isSelect && g.cnt > 0)
            {
                patientSum = patientSum + g.cnt;
            }
        }
        return patientSum;
    }

    @Override
    protected void onRefresh()
    {
        loadData();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        final GroupEntity group = mGroupList.get(position);
        // An empty group gets only a toast; returning true consumes the long press in both cases.
        if (group.cnt == 0)
        {
            ToastUtil.longShow(R.string.mass_text_no_patient_in_group);
        }
        else
        {
            dealLongClick(group);
        }
        return true;
    }

    /**
     * @Description 处理长按事件
     * @param group
     * @throws
     */
    private void dealLongClick(final GroupEntity group)
    {
        // With nothing selected the picker opens at once; otherwise the user must confirm, because
        // going on clears the whole group selection first.
        if (mSelectGroupNum == 0)
        {
            // 如果之前没有选中过任何的分组
            MassOpzSelectPatientsActivity.startActivityForResult(activity,
                    group.gid,
                    group.gname,
                    MAX_SELECT_NUM,
                    mType,
                    id,
                    0, 
                    getActivity().getIntent().getStringExtra("scaleTplId"),
                    getActivity().getIntent().getStringExtra("name"));
        }
        else
        {
            // 弹框提示患者数量将要更改
            mDialog.setCotnentText(getResources().getString(R.string.mass_notice_select_group2patient))
                    .setButton1Text(getResources().getString(com.suirui.zhumu.R.string.cancel))
                    .setButton2Text(getResources().getString(R.string.go_on))
                    .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck()
                    {
                        @Override
                        public void onButton1Click()
                        {
                            mDialog.dismissDialog();
                        }

                        @Override
                        public void onButton2Click()
                        {
                            mDialog.dismissDialog();

                            // The selection and both counters are reset before the picker opens,
                            // whatever the picker later returns.
                            clearPage();

                            MassOpzSelectPatientsActivity.startActivityForResult(activity,
                                    group.gid,
                                    group.gname,
                                    MAX_SELECT_NUM,
                                    mType,
                                    id,
                                    0, 
                                    getActivity().getIntent().getStringExtra("scaleTplId"),
                                    getActivity().getIntent().getStringExtra("name"));
                        }
                    }).showDialog();
        }
    }

    /**
     * Unflags every group, zeroes both counters and pushes the empty state to the activity;
     * mGroupList must already be loaded.
     */
    public void clearPage()
    {
        for (GroupEntity g : mGroupList)
        {
            g.isSelect = false;
        }

        mSelectGroupNum = 0;
        mCurrentPatientNum = 0;

        activity.changeRightState(false);
        activity.changeSelectAllBar(false);
        activity.setSelectedGroupNum(mSelectGroupNum);

        updata();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Unselecting always succeeds, while selecting is refused if it would push the running
        // patient total past a non-zero cap.
        GroupEntity group = mGroupList.get(position);
        if (group.isSelect)
        {
            // 该条目之前是选中状态,改变(包括状态,选中量,选中人数,总人数),并更新界面
            group.isSelect = false;
            mCurrentPatientNum -= group.cnt;
            mSelectGroupNum--;
            // Once any group is unflagged the count is below the list size, so the select-all bar
            // is switched off.
            if (mSelectGroupNum < mGroupList.size())
            {
                activity.changeSelectAllBar(false);
            }
        }
        else
        {
            // 该条目之前不是选中状态,如果加上这个条目,会超出最大限制,提示并返回
            if (mCurrentPatientNum + group.cnt > MAX_SELECT_NUM && MAX_SELECT_NUM != 0)
            {

                // Only the toast is throttled; the tap is refused and returns unchanged even when
                // no toast shows.
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME)
                {
                    lastClickTime = currentTime;
                    ToastUtil.longShow("不能超过" + MAX_SELECT_NUM + "人");
                }
                return;
            }
            // 该条目之前不是选中状态,如果加上这个条目,不会超出最大限制,将状态改变,改变(包括状态,选中量,选中人数,总人数),更新界面
            group.isSelect = true;
            mCurrentPatientNum += group.cnt;
            mSelectGroupNum++;
            // A count that reaches the list size means every group is flagged, so the select-all
            // bar is switched on.
            if (mSelectGroupNum >= mGroupList.size())
            {
                activity.changeSelectAllBar(true);
            }
        }
        // After any accepted change the list is updated, then the activity gets the group count
        // and whether the selection holds at least one patient.
        updata();
        activity.setSelectedGroupNum(mSelectGroupNum);
        activity.changeRightState(isSelectEffectiveGroup());
    }

    @Override
    public void setFragmentType(int fragmentType)
    {

    }

    /**
     * Rebuilds both counters from scratch instead of adjusting them; selecting all of groups with
     * 2, 0 and 4 patients gives 3 groups and 6 patients.
     */
    public void setAllItemSelected(boolean isSelectAll)
    {
        // 清空总数
        mCurrentPatientNum = 0;
        if (isSelectAll)
        {
            // 选中所有组
            for (GroupEntity groupEntity : mGroupList)
            {
                // 打上选中标志,累计选中数量
                groupEntity.isSelect = true;
                mCurrentPatientNum += groupEntity.cnt;
            }
            mSelectGroupNum = mGroupList.size();
        }
        else
        {
            // 不选中所有组
            for (GroupEntity groupEntity : mGroupList)
            {
                // 撤消选中标志
                groupEntity.isSelect = false;
            }
            mSelectGroupNum = 0;
        }
        // 更新界面
        updata();
        activity.setSelectedGroupNum(mSelectGroupNum);
    }

    /**
     * 当前选中的群组所包含的患者至少有一个
     * 
     * @return
     */
    public boolean isSelectEffectiveGroup()
    {
        // Both counters are needed: three selected groups with 0 patients each give false.
        return mSelectGroupNum > 0 && mCurrentPatientNum > 0;
    }

    /**
     * 获取选中的各组id
     * 
     * @return
     */
    public ArrayList<String> getSelectedGroup()
    {
        // Flagged groups with no patients are left out, so the result can be shorter than
        // mSelectGroupNum; ids come in list order.
        if (mResultList == null)
        {
            mResultList = new ArrayList<String>();
        }
        else
        {
            mResultList.clear();
        }
        for (GroupEntity g : mGroupList)
        {
            if (g.isSelect && g.cnt > 0)
            {
                mResultList.add(g.gid);
            }
        }
        return mResultList;
    }



    private void dealFailure()
    {
        // The bar is hidden and the base fragment shows its error state; mGroupList and both
        // counters keep their earlier values.
        activity.isHideBar(true);
        setFragmentStatus(FRAGMENT_STATUS_ERROR);
    }

    private void dealSuccess(MassGroupEntity massGroupEntity)
    {
        // A non-null reply with an empty groupList goes to the empty state, the same as a null
        // reply.
        if (massGroupEntity != null && massGroupEntity.content.groupList.size() > 0)
        {
            // 返回的有组信息
            activity.isHideBar(false);

            // A fresh list is built, so a refresh drops every earlier selection and the counters
            // are reset to match.
            mSelectGroupNum = 0;
            mCurrentPatientNum = 0;
            activity.changeRightState(false);
            activity.changeSelectAllBar(false);
            activity.setSelectedGroupNum(mSelectGroupNum);
            mGroupList = new ArrayList<GroupEntity>();
            mGroupList.addAll(massGroupEntity.content.groupList);

            for (GroupEntity entity : mGroupList)
            {
                PATIENT_SUM += entity.cnt;
            }
            // The cap is read before setSelectedGroupLocation runs, since that method needs it to
            // decide whether the preset group fits.
            MAX_SELECT_NUM = massGroupEntity.content.maxPatientCnt;

            // The list is handed over before the preselection, whose flag change then shows
            // through updata.
            setData(mGroupList);

            setSelectedGroupLocation(mGroupList);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
        else
        {
            // 返回的是空,或是没有组
            activity.isHideBar(true);
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        }
    }

    /**
     * 如果有需要选定的组,那么选定那个组
     */
    private void setSelectedGroupLocation(List<GroupEntity> mGroupList)
    {
        // Only the first group whose gid equals mGroupId is used; it is flagged only if it fits
        // the cap (a cap of 0, or cnt <= cap), so with a cap of 20 a group of 25 stays unflagged,
        // yet the list still scrolls to it.
        for (int i = 0; i < mGroupList.size(); i++)
        {
            if (mGroupId.equals(mGroupList.get(i).gid))
            {
                GroupEntity g = mGroupList.get(i);
                if (MAX_SELECT_NUM == 0 || g.cnt <= MAX_SELECT_NUM)
                {
                    g.isSelect = true;
                    updata();
                    // dealSuccess has just set both counters to 0, so after this step they hold
                    // exactly this one group.
                    mCurrentPatientNum += g.cnt;
                    mSelectGroupNum++;
                    activity.setSelectedGroupNum(mSelectGroupNum);
                    activity.changeRightState(isSelectEffectiveGroup());
                    // A list with a single group is fully selected once that group is flagged.
                    if(mGroupList.size() == 1){
                        activity.changeSelectAllBar(true);
                    }
                }
                listView.setSelection(i);
                break;
            }
        }

    }

    /**
     * 发送问券
     * @param id
     * @param tplId
     */
    public void sendAq(String id, String tplId)
    {
        // Survey sending is handed to SendScaleActivity for a result, with id, tplId, the name
        // extra and the selected group ids joined by getGroupSids.
        SendScaleActivity.startSendScaleActivityForResult(getActivity(),
                                                          11,
                                                          "",
                                                          "",
                                                          id,
                                                          getActivity().getIntent().getStringExtra("name"),
                                                          "",
                                                          tplId,
                                                          getGroupSids(),
                                                          "",
                                                          "",
                                                          false);
    }

    /**
     * 分享文章
     * @param id
     */
    public void shareArticle(String id)
    {
        // The constructor serializes the ids at once, so reuse of the shared getSelectedGroup
        // buffer later does not change what is sent.
        ShareArticle2GroupApi api = new ShareArticle2GroupApi(this , getSelectedGroup() , id);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    /**
     * The constructor shows the waiting dialog and sends the group ids as a JSON array string; a
     * zero errorCode closes the dialog and finishes the activity with RESULT_OK.
     */
    private static class ShareArticle2GroupApi extends AbsAPIRequestNew<MassSelectGroupFragment , ResponseData>
    {
        public ShareArticle2GroupApi(MassSelectGroupFragment reference, ArrayList<String> id , String articleId)
        {
            super(reference);
            reference.waitingDialog.showDialog();
            putParams("groupIds" , new Gson().toJson(id));
            putParams("articleId" , articleId);
        }

        @Override
        public Class getClazz()
        {
            return ResponseData.class;
        }

        @Override
        public String getApi()
        {
            return "patientclub_shareArticle4Groups";
        }

        @Override
        public void onSuccess(MassSelectGroupFragment massSelectGroupFragment, ResponseData shareResult
        )
        {
            // The server message is toasted for every reply; only errorCode 0 goes on to close the
            // screen.
            ToastUtil.longShow(shareResult.msg);
            if(shareResult.errorCode == 0)
            {
                massSelectGroupFragment.waitingDialog.dismissDialog();
                massSelectGroupFragment.getActivity().setResult(Activity.RESULT_OK);
                massSelectGroupFragment.getActivity().finish();
                // Build.VERSION.SDK is the API level as a string, parsed here; the exit animation
                // is applied only at level 5 or higher.
                if (Integer.valueOf(Build.VERSION.SDK) >= 5) {
                    massSelectGroupFragment.getActivity().overridePendingTransition(R.anim.pre_massopz_activity_animation_not_change, R.anim.pre_massopz_activity_animation_to_bottom_out);
                }
            }
        }

        @Override
        public void onError(MassSelectGroupFragment massSelectGroupFragment, int errorCode, String message)
        {
            // A failed request dismisses the dialog and toasts the message, leaving the screen
            // open for another try.
            massSelectGroupFragment.waitingDialog.dismissDialog();
            ToastUtil.longShow(message);
        }
    }

    /**
     * 群发随访计划
     * @param id
     */
    public void sendSuifangPlan(String id)
    {
        SendSuifangPlanApi api = new SendSuifangPlanApi(this, getSelectedGroup(), id);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    /**
     * Same flow as the share request, but it sends an empty patientIds value with the group ids
     * and planId; a non-zero errorCode toasts the server message and keeps the screen open.
     */
    private static class SendSuifangPlanApi extends AbsAPIRequestNew<MassSelectGroupFragment, ResponseData>
    {
        public SendSuifangPlanApi(MassSelectGroupFragment reference, ArrayList<String> id, String planId)
        {
            super(reference);
            reference.waitingDialog.showDialog();
            putParams("groupIds", new Gson().toJson(id));
            putParams("patientIds", "");
            putParams("planId", planId);
        }

        @Override
        public Class<ResponseData> getClazz()
        {
            return ResponseData.class;
        }

        @Override
        public String getApi()
        {
            return "xfplan_bathSendPlan";
        }

        @Override
        public void onSuccess(MassSelectGroupFragment massSelectGroupFragment, ResponseData responseData)
        {
            if(responseData.errorCode == 0){
                massSelectGroupFragment.waitingDialog.dismissDialog();
                ToastUtil.longShow("发送成功");
                massSelectGroupFragment.getActivity().setResult(Activity.RESULT_OK);
                massSelectGroupFragment.getActivity().finish();
                if (Integer.valueOf(Build.VERSION.SDK) >= 5) {
                    massSelectGroupFragment.getActivity().overridePendingTransition(R.anim.pre_massopz_activity_animation_not_change,
                                                                                    R.anim.pre_massopz_activity_animation_to_bottom_out);
                }
            }else{
                ToastUtil.longShow(responseData.msg);
            }
        }

        @Override
        public void onError(MassSelectGroupFragment massSelectGroupFragment, int errorCode, String message)
        {
            massSelectGroupFragment.waitingDialog.dismissDialog();
            ToastUtil.longShow(message);
        }
    }

    /**
     * 获取已选择的群sid字符串集合
     *
     * @return
     */
    private String getGroupSids()
    {
        // Prefixes each id with a comma, then drops the first character; ids g1 and g2 give
        // "g1,g2", and no selection gives the empty string.
        StringBuilder sb = new StringBuilder();
        String gSids = "";
        for (String sid : getSelectedGroup())
        {
            sb.append("," + sid);
        }
        if (StringUtils.isNotBlank(sb.toString()))
        {
            gSids = sb.subSequence(1, sb.length()).toString();
        }
        return gSids;
    }
}
