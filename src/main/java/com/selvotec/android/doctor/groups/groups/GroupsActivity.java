/*
 * Hosts the groups screen and, once updateGroupsActivityAction(true) is called, adds a "more" icon
 * to the right of the action bar that opens a drop-down popup with two entries. Picking an entry
 * first checks the network, then opens article sharing or the group-notice flow.
 * getActionBarRightValue reads isShowRight each time initActionBar rebuilds the bar, so the flag
 * must be set before the rebuild. The popup is created in init, so updateGroupsActivityAction must
 * not run before init.
 */
package com.selvotec.android.doctor.groups.groups;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.patientdetail.PatientDetailPopupWindow;
import com.selvotec.android.doctor.patientdetail.PatientDetailPopupWindowEntity;
import com.selvotec.android.doctor.share.SendMessageHelper;
import com.selvotec.android.doctor.share.ShareArticleActivity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupsActivity extends AbsDoctorActivity implements
        GroupsListFragment.IGroupsListFragment, PatientDetailPopupWindow.PopListOnItemClickListener {

    private final String SHARE_ARTICLE = "分享文章";
    private final int SHARE_ARTICLE_TAG = 1;
    private final String SEND_NOTICE = "群发通知";
    private final int SEND_NOTICE_TAG = 2;
    private PatientDetailPopupWindow mPatientDetailPopupWindow;
    private List<PatientDetailPopupWindowEntity> mPoplist;
    /**
     * Starts false, so the action bar first appears without the right icon until
     * updateGroupsActivityAction(true) runs.
     */
    private boolean isShowRight = false;

    @Override
    protected int getLayoutID() {
        return R.layout.a_activity_groups;
    }

    @Override
    protected void init() {
        UtilLog.d(" GroupsActivity    init: currentTime=" + System.currentTimeMillis());
        mPatientDetailPopupWindow = new PatientDetailPopupWindow(this);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getResources().getString(R.string.ptt_groups_title);
    }

    @Override
    protected Object getActionBarRightValue() {
        // Returning null leaves the right slot empty; returning the drawable id shows the "more"
        // icon.
        if (isShowRight) {
            return R.drawable.a_icon_more;
        }
        return null;
    }

    @Override
    protected void onActionBarRight(View view) {
        if (mPatientDetailPopupWindow != null) {
            // Converts dp offsets to pixels for the screen density: the popup is shifted 65dp left
            // and 15dp down from the anchor view.
            int marginRight = UtilsContext.dip2px(this, 65);
            int padding = UtilsContext.dip2px(this, 15);
            mPatientDetailPopupWindow.showAsDropDown(view, -marginRight, padding);
        }
    }

    @Override
    public void popListOnItemClick(int tag) {
        // The tags match those attached to the popup entries in updateGroupsActivityAction; any
        // other tag does nothing.
        switch (tag) {
            case SHARE_ARTICLE_TAG:
                if (!NetWorkUtil.isNetworkConnected()) {
                    ToastUtil.shortShow(getResources().getString(R.string.no_network));
                    return;
                }
                ShareArticleActivity.startShareArticleActivityFromGroup(this,
                        40961);
                break;
            case SEND_NOTICE_TAG:
                if (!NetWorkUtil.isNetworkConnected()) {
                    ToastUtil.shortShow(getResources().getString(R.string.no_network));
                    return;
                }
                SendMessageHelper.getInstance().startActivity(this);
                break;
        }
    }

    @Override
    protected void onActionBarLeft(View view) {
        // Hides the soft keyboard before the default left-button handling runs, so it is not left
        // open.
        KeyBoardManager.hide(this);
        super.onActionBarLeft(view);
    }

    @Override
    public int getEntryPageType() {
        // Fixed values returned through the list fragment's interface: patient id 0 and a null
        // group id list, so callers must handle null.
        return 0xff01;
    }

    @Override
    public long getPatientId() {
        return 0;
    }

    @Override
    public List<Long> getGroupIds() {
        return null;
    }

    /**
     * Each true call builds a fresh two-entry list and re-registers this activity as the click
     * listener; false only hides the icon and leaves the popup's list in place.
     */
    public void updateGroupsActivityAction(boolean flag) {
        if (flag) {
            updateRightVaule(true);
            mPoplist = new ArrayList<>();
            setPatientDetailPopupWindowEntity(mPoplist, SHARE_ARTICLE, SHARE_ARTICLE_TAG);
            setPatientDetailPopupWindowEntity(mPoplist, SEND_NOTICE, SEND_NOTICE_TAG);
            mPatientDetailPopupWindow.setList(mPoplist);
            mPatientDetailPopupWindow.setOnItemClickListener(this);
        } else {
            updateRightVaule(false);
        }
    }

    /**
     * Appends one entry with its label and tag, so entries appear in call order: share article,
     * then send notice.
     */
    private void setPatientDetailPopupWindowEntity(
            List list,
            String name,
            int tag) {
        PatientDetailPopupWindowEntity patientDetailPopupWindowEntity = new PatientDetailPopupWindowEntity();
        patientDetailPopupWindowEntity.name = name;
        patientDetailPopupWindowEntity.tag = tag;
        list.add(patientDetailPopupWindowEntity);
    }

    private void updateRightVaule(boolean isShowRight) {
        // The flag is assigned before initActionBar so the rebuilt bar reads the new value.
        this.isShowRight = isShowRight;
        initActionBar();
    }

    /**
     * Starts the screen with a plain intent carrying no extras.
     */
    public static void startGroupsActivity(Activity activity) {
        UtilLog.d("startGroupActivity：ct=" + System.currentTimeMillis());
        Intent intent = new Intent(activity, GroupsActivity.class);
        activity.startActivity(intent);
    }

}
