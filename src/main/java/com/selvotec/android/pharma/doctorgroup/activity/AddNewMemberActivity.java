/*
 * Lets the user build the member list of a new expert team. It loads the user's own profile and
 * the available roles from the server into a header, and shows one editable row per added member.
 * Each row edits a TeamMemberEntity in the shared data list through text watchers, a role picker,
 * a delete button and a contact picker whose result returns through onActivityResult. A layout
 * listener notices the keyboard closing and checks the phone number last touched. Submit validates
 * every row, puts the user first and opens NewCreateTeamCommitActivity, so the profile fields are
 * filled only after getBaseInfo has succeeded.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.divider.RecycleViewDivider;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.entity.MemberBaseInfoEntity;
import com.selvotec.android.pharma.doctorgroup.entity.TeamMemberEntity;
import com.selvotec.android.pharma.doctorgroup.other.TeamEntityChecker;
import com.selvotec.android.pharma.doctorgroup.view.AddMemberSelectRoleDialog;
import com.selvotec.android.prehospital.base.components.SupplyDataHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专家团添加成员界面
 */

public class AddNewMemberActivity extends BaseListActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to route the contact picker's result to
     * getPhoneInfo.
     */
    private static final int CONTACT_REQUEST_ID = 0x001;
    /**
     * Row index whose contact button was tapped last; setTeamDataFromContact writes the picked
     * contact into data at this index.
     */
    private int currentPosition = -1;
    /**
     * Row index whose phone field was touched last, or -1 when no phone check is pending after the
     * keyboard closes.
     */
    private int currentEditPhonePositon = -1;
    /**
     * One entity per member row, not counting the user; the adapter reads this list through
     * getData, and rows edit its entries in place.
     */
    private ArrayList<TeamMemberEntity> data = new ArrayList<>();
    private TextView headName;
    private TextView headPhone;
    private TextView headRole;
    private TextView addNewMember;
    /**
     * Its isFastDoubleClick result is used to ignore repeated taps on submit.
     */
    private SupplyDataHelper sdh;
    private String doctorGroupName;
    private String doctorGroupGoodAt;
    /**
     * Own profile values from the server; submit builds the first member of the merged list from
     * these, so they stay null until getBaseInfo succeeds.
     */
    private String meName;
    private String mePhone;
    private String meRoleDesc;
    private String meLevel;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private Dialog deleteDialog;
    /**
     * Height change above which a layout change is taken as the keyboard hiding; set to a third of
     * the screen height.
     */
    private int keyboardHeight;
    /**
     * Last watcher attached to each EditText, so a recycled row can drop the watcher tied to its
     * previous entity before a new one is added.
     */
    private Map<EditText, TextWatcher> watcherMap = new HashMap<>();
    /**
     * Role descriptions from the server, in server order, shown by the role picker.
     */
    List<String> roles = new ArrayList<>();
    /**
     * Maps a role description to its level; used when a role is picked to fill the entity's level.
     */
    private Map<String, String> roleDescToId = new HashMap<>();

    /**
     * Reads the group name and strengths from the intent, adds the header for the user's own data
     * and a footer with the add and submit buttons, starts loading base info, and installs the
     * keyboard listener.
     */
    @Override
    protected void onRecyclerViewCreated(View view) {
        setStatus(2);
        doctorGroupName = getIntent().getStringExtra("groupName");
        doctorGroupGoodAt = getIntent().getStringExtra("goodAt");
        View headerView = View.inflate(this, R.layout.header_add_new_member, null);
        headName = (TextView) headerView.findViewById(R.id.name);
        headPhone = (TextView) headerView.findViewById(R.id.phone);
        headRole = (TextView) headerView.findViewById(R.id.role);
        addHeaderView(headerView);

        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_add_new_member, null);
        addNewMember = (TextView) footerView.findViewById(R.id.add_new_member);
        addNewMember.setOnClickListener(this);
        TextView submitMembers = (TextView) footerView.findViewById(R.id.submit_members);
        submitMembers.setOnClickListener(this);
        addFooterView(footerView);

        sdh = new SupplyDataHelper();

        // baseinfo from server
        getBaseInfo();

        // add divider to recycler
        RecycleViewDivider divider = RecycleViewDivider.newDivider(this);
        divider.setDividerColorRecource(R.color.color_bg_f8f8f8);
        mListView.getRefreshableView().addItemDecoration(divider);

        //计算是否弹出键盘
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // For example, a 1920 px tall screen gives 640, so the content view must grow by more than
        // 640 px to count as the keyboard closing.
        keyboardHeight = screenHeight / 3;
        if (Build.VERSION.SDK_INT >= 11) {
            getWindow().getDecorView().findViewById(android.R.id.content).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // A zero bottom means the view has not been laid out yet, so no height change
                    // can be measured.
                    if (bottom == 0 || oldBottom == 0) {
                        return;
                    }
                    //布局变高，说明键盘已收起
                    if ((bottom - oldBottom) > keyboardHeight && currentEditPhonePositon != -1) {
                        // The bounds check covers a row deleted while its phone field was being
                        // edited.
                        if (data.size() > currentEditPhonePositon) {
                            if (TeamEntityChecker.invalidPhoneNumber(data.get(currentEditPhonePositon))) {
                                ToastUtil.longShow("输入的手机号不正确");
                            }
                        }
                        // Cleared so the same row is not checked again on the next layout change.
                        currentEditPhonePositon = -1;
                    }
                }
            });
        }
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("专家团队—添加成员");
    }


    @Override
    public List getData() {
        return data;
    }

    @Override
    public ListViewItem getAdapterItem(int type) {
        // Every row uses the same item type, whatever type is asked for.
        return new AddNewMemberItem();
    }

    @Override
    public void onItemClickListener(int position, Object t) {
    }


    /**
     * Starts without extras, so the group name and strengths read in onRecyclerViewCreated are
     * null.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AddNewMemberActivity.class);
        context.startActivity(intent);
    }

    /**
     * item的布局单独创建开
     */
    private class AddNewMemberItem extends ListViewItem {

        /**
         * Views of one recycled row; onDataBind points them at the entity at the bound position
         * each time.
         */
        private TextView etSelectRole;
        private TextView addFromContract;
        private EditText etPhone;
        private EditText etName;
        private ImageView delete;

        @Override
        protected int getLayoutId() {
            return R.layout.item_add_new_member;
        }

        @Override
        protected void onViewCreated(View view) {
            addFromContract = (TextView) view.findViewById(R.id.add_from_phone);
            etName = (EditText) view.findViewById(R.id.name);
            etPhone = (EditText) view.findViewById(R.id.phone);
            etSelectRole = (TextView) view.findViewById(R.id.select_role);
            delete = (ImageView) view.findViewById(R.id.delete);
        }

        /**
         * Binds one row: captures position and entity in the listeners, swaps the text watchers,
         * then fills the fields. Adding the watchers before setText means setting the text also
         * writes the trimmed values back into the entity.
         */
        @Override
        protected void onDataBind(Object object, final int position) {
            //点击回调
            addFromContract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/pharma/doctorgroup/activity/AddNewMemberActivity$AddNewMemberItem$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                    // Remembered so the picked contact, which arrives later in onActivityResult,
                    // goes to this row.
                    currentPosition = position;
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, CONTACT_REQUEST_ID);
                }
            });

            final TeamMemberEntity entity = (TeamMemberEntity) object;

            final String name = entity.getName();
            final String grade = entity.getRole();
            final String phone = entity.getPhone();

            // Removing the watcher stored for this EditText stops a recycled view from still
            // writing into the entity it showed before.
            etName.removeTextChangedListener(watcherMap.get(etName));
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s != null) {
                        String text = s.toString().trim();
                        int length = s.toString().trim().length();
                        // Names longer than 15 trimmed characters are cut, e.g. 17 characters
                        // become the first 15. The setText call re-enters this watcher with the
                        // shortened text, which then passes the check.
                        if (length > 15) {
                            ToastUtil.shortShow("姓名不能超过15个字");
                            etName.setText(s.toString().trim().substring(0, 15));
                            etName.setSelection(s.toString().trim().substring(0, 15).length());
                            text = s.toString().trim().substring(0, 15);
                        }
                        // The entity always holds the trimmed text, so surrounding spaces never
                        // reach it.
                        entity.setName(text);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            etName.addTextChangedListener(textWatcher);
            watcherMap.put(etName, textWatcher);

            etPhone.removeTextChangedListener(watcherMap.get(etPhone));
            TextWatcher textWatcher1 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Unlike the name, the phone is not limited or checked here; the check runs
                    // when the keyboard closes and on submit.
                    entity.setPhone(s.toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };

            etPhone.addTextChangedListener(textWatcher1);
            watcherMap.put(etPhone, textWatcher1);
            // Fills the fields after the watchers are in place, so the entity's values are
            // re-saved trimmed.
            etName.setText(name);
            etPhone.setText(phone);
            etSelectRole.setText(grade);

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/pharma/doctorgroup/activity/AddNewMemberActivity$AddNewMemberItem$4",
                            "onClick", "onClick(Landroid/view/View;)V");
                    // A row that TeamEntityChecker reports as empty is removed at once; otherwise
                    // the user must confirm in a dialog.
                    if (TeamEntityChecker.isTeamEntityEmpty(data.get(position))) {
                        data.remove(position);
                        if (data.size() < 10) {
                            addNewMember.setVisibility(View.VISIBLE);
                        }
                        notifyDataSetChanged();
                    } else {

                        // 弹出删除dialog
                        deleteDialog = DialogUtils.get2BtnDialog(AddNewMemberActivity.this, "删除该成员吗?", "", "取消", "删除", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/pharma/doctorgroup/activity/AddNewMemberActivity$AddNewMemberItem$4$1",
                                        "onClick", "onClick(Landroid/view/View;)V");
                                if (deleteDialog.isShowing()) {
                                    deleteDialog.dismiss();
                                }
                            }
                        }, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/pharma/doctorgroup/activity/AddNewMemberActivity$AddNewMemberItem$4$2",
                                        "onClick", "onClick(Landroid/view/View;)V");
                                if (deleteDialog.isShowing()) {
                                    deleteDialog.dismiss();
                                }
                                // notifyDataSetChanged rebinds all rows, so the positions held by
                                // the remaining rows' listeners match the shortened list again.
                                data.remove(position);
                                if (data.size() < 10) {
                                    addNewMember.setVisibility(View.VISIBLE);
                                }
                                notifyDataSetChanged();
                            }
                        });
                        deleteDialog.show();
                    }
                }
            });

            etSelectRole.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/pharma/doctorgroup/activity/AddNewMemberActivity$AddNewMemberItem$5",
                            "onClick", "onClick(Landroid/view/View;)V");
                    // The picker lists the role descriptions loaded by getBaseInfo, so it is empty
                    // if that request has not succeeded.
                    AddMemberSelectRoleDialog memberSelectRoleDialog = new AddMemberSelectRoleDialog(AddNewMemberActivity.this, R.style.date_select_dialog, roles);
                    String selectedLevel = roleDescToId.get(etSelectRole.getText());
                    int selectItem = 0;
                    memberSelectRoleDialog.setSelectItem(selectItem);
                    memberSelectRoleDialog.setConfirmClickListener(new AddMemberSelectRoleDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirm(String selectItem) {
                            entity.setRole(selectItem);
                            // The level comes from roleDescToId; a description missing from the
                            // map gives a null level.
                            entity.setLevel(roleDescToId.get(selectItem));
                            etSelectRole.setText(selectItem);
                        }
                    });
                    memberSelectRoleDialog.show();
                }
            });

            etPhone.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    list.add(event);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/pharma/doctorgroup/activity/AddNewMemberActivity$AddNewMemberItem$6",
                            "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                    // Returning false leaves the touch to the EditText, so focus and cursor
                    // handling still happen; this only marks the row for the check when the
                    // keyboard closes.
                    currentEditPhonePositon = position;
                    return false;
                }
            });

        }
    }


    /**
     * Handles the footer buttons: add appends a blank member row, and submit validates rows and
     * moves on.
     */
    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/pharma/doctorgroup/activity/AddNewMemberActivity",
                "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.add_new_member:
                data.add(new TeamMemberEntity());
                // The add button is hidden once the list holds 9 rows.
                if (data.size() == 9) {
                    addNewMember.setVisibility(View.GONE);
                }
                notifyDataSetChanged();
                break;
            case R.id.submit_members:
                // Taps that sdh reports as a fast double click are ignored, so the next screen is
                // not opened twice.
                if (!sdh.isFastDoubleClick()) {

                    // A non-negative result is used as a row index into data, and the list scrolls
                    // there. Adding 1 skips the header, e.g. a result of 0 scrolls to list
                    // position 1.
                    int check = TeamEntityChecker.checkAllDatas(data);
                    if (check >= 0) {
                        //检测的数据不包括headerview
                        mListView.getRefreshableView().scrollToPosition(check + 1);
                    } else {
                        //至少有2个成员（含自己）
                        if (data.size() == 0) {
                            ToastUtil.longShow("至少两个成员");
                        } else {
                            // 合并自己
                            TeamMemberEntity meEntity = new TeamMemberEntity(meLevel, meName, mePhone, meRoleDesc);
                            // The user's entry carries the current space id from the global
                            // helper.
                            meEntity.setSpaceId(HelperFactory.getInstance().getGlobalHelper().getSpaceId());
                            // For example, rows [A, B] become [me, A, B].
                            ArrayList<TeamMemberEntity> mergeDatas = merge(meEntity, data);
                            // 跳转下个界面
                            NewCreateTeamCommitActivity.startActivity(this, mergeDatas, doctorGroupName, doctorGroupGoodAt);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Follows the usual Activity order of onUserInteraction on down, then the window, then
     * onTouchEvent, and adds hiding the keyboard when a finger lifts outside the focused EditText.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onUserInteraction();
        }
        // If the window's views consume the event, onTouchEvent is skipped.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch is outside its bounds
     * in window coordinates; any other focus returns false.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // Bounds are exclusive. For an EditText at (100, 200) sized 300 by 80, a touch at x 50
            // is outside, so the keyboard hides.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CONTACT_REQUEST_ID:
                if (resultCode == RESULT_OK) {
                    //判断权限问题
                    try {
                        // Any exception from reading the contact, such as a query refused without
                        // contacts permission, ends in the permission toast.
                        getPhoneInfo(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.longShow("权限不足，请在设置中打开通讯录权限！");

                    }
                }
                break;
        }
    }

    /**
     * Reads the picked contact and passes its name and first 11-character phone number to the row
     * at currentPosition, or shows a toast when there is no such number.
     */
    private void getPhoneInfo(Intent data) {
        Uri contactData = data.getData();
        // The first row of this cursor holds the picked contact's name source, display name,
        // has-phone flag and id.
        Cursor c = this.getContentResolver().query(contactData, null, null, null, null);
        boolean repeat = false;
        if (c.moveToFirst()) {
            String nameType = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME_SOURCE));
            String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
            String phoneNumber = "";

            // Phone numbers live in a separate table, so they are queried by this contact's id.
            if (hasPhone.equalsIgnoreCase("1")) {
                Cursor phones = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        "contact_id = ?", new String[]{id}, null);
                while (phones.moveToNext()) {
                    // Spaces are removed before the length check, so a number stored with spaces
                    // inside can still match 11 characters; the loop stops at the first match.
                    phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll(" ", "");
                    if (phoneNumber.length() == 11) {
                        repeat = true;
                        break;
                    }
                }
                phones.close();
            }
            // If no number was read, the contact is rejected even when a match flag was set.
            if (TextUtils.isEmpty(phoneNumber)) {
                repeat = false;
            }

            if (repeat) {
                int nameTypeInt = 0;
                try {
                    nameTypeInt = Integer.parseInt(nameType);
                } catch (Exception e) {
                }
                // When the display name source is 10, 20 or 30, the name is cleared and only the
                // phone number is filled; a source that does not parse counts as 0 and keeps the
                // name.
                if (nameTypeInt == 10 || nameTypeInt == 20 || nameTypeInt == 30) {
                    name = "";
                }
                setTeamDataFromContact(name.trim(), phoneNumber);
            } else {
                ToastUtil.longShow("此联系人没有合法的手机号");
            }
        } else {
            ToastUtil.longShow("权限不足，请在设置中打开通讯录权限！");
        }
        c.close();
    }

    /**
     * 通讯录回来的数据刷新
     */
    private void setTeamDataFromContact(String name, String phoneNumber) {
        TeamMemberEntity entity = data.get(currentPosition);
        //姓名或手机号有变化时重置角色
        if (!entity.getName().equals(name) || !entity.getPhone().equals(phoneNumber)) {
            // Role and level are cleared because the row now describes a different person; for
            // example, a row named Li that receives a different contact loses its role.
            entity.setRole("");
            entity.setLevel("");
        }
        entity.setName(name);
        entity.setPhone(phoneNumber);
        notifyDataSetChanged();
    }

    /**
     * Starts the screen with the group name and strengths that onRecyclerViewCreated reads back
     * under the keys groupName and goodAt.
     */
    public static void startActivity(Context context, String doctorGroupName, String doctorGroupGoodAt) {
        Intent intent = new Intent(context, AddNewMemberActivity.class);
        intent.putExtra("groupName", doctorGroupName);
        intent.putExtra("goodAt", doctorGroupGoodAt);
        context.startActivity(intent);
    }

    /**
     * 获取个人及团队基础信息
     */

    private void getBaseInfo() {

        // With no network the screen switches to status 4 and no request is sent; onReload can try
        // again.
        if (!NetWorkUtil.isNetworkConnected()) {
            setStatus(4);
            return;
        }
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorteam_getSpaceInfoAndRole");
        // The request is scoped to the current space id from the global helper.
        builder.put("spaceId", HelperFactory.getInstance().getGlobalHelper().getSpaceId());
        builder.clazz(MemberBaseInfoEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                // Only an error code of 0 fills the header and roles; any other response, or none,
                // sets status 4.
                if (entity != null && entity.errorCode == 0) {
                    setStatus(3);
                    MemberBaseInfoEntity baseInfoEntity = (MemberBaseInfoEntity) entity;
                    if (baseInfoEntity != null) {
                        MemberBaseInfoEntity.Content content = baseInfoEntity.getContent();
                        if (content != null) {
                            MemberBaseInfoEntity.SpaceInfo spaceInfo = content.getSpaceInfo();
                            if (spaceInfo != null) {
                                headName.setText(spaceInfo.getName());
                                headPhone.setText(spaceInfo.getMobile());
                                headRole.setText(spaceInfo.getRoleDesc());

                                // Stored for merge on submit, separate from the header text.
                                meName = spaceInfo.getName();
                                mePhone = spaceInfo.getMobile();
                                meRoleDesc = spaceInfo.getRoleDesc();
                                meLevel = spaceInfo.getLevel();
                            }

                            // Entries without a description are skipped, so roles and roleDescToId
                            // hold the same descriptions.
                            List<MemberBaseInfoEntity.RoleInfo> roleInfos = content.getRoleInfo();
                            if (roleInfos.size() > 0) {
                                for (MemberBaseInfoEntity.RoleInfo roleInfo : roleInfos) {
                                    if (roleInfo.getRoleDesc() != null) {
                                        roles.add(roleInfo.getRoleDesc());
                                        roleDescToId.put(roleInfo.getRoleDesc(), roleInfo.getLevel());
                                    }
                                }
                            }
                        }
                    }
                } else {
                    setStatus(4);
                }
            }
        });

        builder.request();
    }

    /**
     * Resets the status to 2 and sends the base info request again.
     */
    @Override
    public void onReload() {
        super.onReload();
        setStatus(2);
        getBaseInfo();
    }

    /**
     * 把自己合并到成员列表首位
     */
    private ArrayList<TeamMemberEntity> merge(TeamMemberEntity meEntity, List<TeamMemberEntity> oldDatas) {
        // A new list is returned, so data keeps only the added members and is not changed by
        // submitting.
        ArrayList<TeamMemberEntity> newDatas = new ArrayList<>(oldDatas);
        newDatas.add(0, meEntity);
        return newDatas;
    }
}
