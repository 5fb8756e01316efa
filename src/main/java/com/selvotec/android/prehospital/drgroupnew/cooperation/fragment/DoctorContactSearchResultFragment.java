/*
 * Filters the host activity's contact list by name, shows the matches with select boxes, and sends
 * invitations for selected contacts. Three counters feed the host's confirm button and select-all
 * toggle. preSelectNum counts selected contacts outside the current matches, selectedDoctorNum
 * counts selected matches not yet invited, and allContact counts matches not yet invited. A search
 * sets the list and these counters, so it has to run before taps or selectAll. onRefresh clears
 * the counts and reruns the last keyword.
 */
package com.selvotec.android.prehospital.drgroupnew.cooperation.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.drgroupnew.contracts.ContactPhone;
import com.selvotec.android.prehospital.drgroupnew.cooperation.DoctorContactListSearchActivity;
import com.selvotec.android.prehospital.drgroupnew.invitedoctor.HaveSendInviteActivity;

import java.util.ArrayList;
import java.util.List;

public class DoctorContactSearchResultFragment extends AbsPreBaseListFragment {

    /**
     * Set in init from getActivity(); every counter update, the dialog and the confirm button are
     * reached through it.
     */
    public static DoctorContactListSearchActivity mActivity;
    private int preSelectNum;
    private int selectedDoctorNum;//已选 且 未邀请
    private ArrayList<ContactPhone> submitPhone = new ArrayList<ContactPhone>();//要素要邀请的医生
    public int allContact = 0;//显示在列表里所有未被邀请人的个数
    private String keySearch;//被搜索的关键字
    private ArrayList<ContactPhone> request = new ArrayList<ContactPhone>();//搜索后的结果集

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }


    @Override
    protected int getContentLayout() {
        return R.layout.pre_doctor_cooperation_list;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new SearchContactListAdapterItem();
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        mActivity = (DoctorContactListSearchActivity) getActivity();
    }

    @Override
    public void setFragmentType(int objForEvent) {

    }


    /**
     * The position is used directly as an index into getData(), and invited contacts ignore taps.
     * Example: allContact 3 and selectedDoctorNum 2; ticking the third raises the count to 3 and
     * turns select-all on, and unticking any turns it off again.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        ContactPhone curPhone = (ContactPhone) getData().get(position);
        if (!curPhone.isHave) {//未被邀请
            if (curPhone.isSelect) {//当前选中
                selectedDoctorNum--;//减一
                if (allContact != selectedDoctorNum) {
                    mActivity.setDoctorSelectAll(false);
                }
            } else {
                selectedDoctorNum++;//加一
                if (allContact == selectedDoctorNum) {//没被邀请的和所选中的相等，全选
                    mActivity.setDoctorSelectAll(true);
                }
            }
            curPhone.isSelect = !curPhone.isSelect;
            mActivity.setBtnConfirm(selectedDoctorNum + preSelectNum);
            updata();

        }

    }


    @Override
    protected int getEmptyLayout() {
        return R.layout.pre_fragment_sreach_contact_empty_none;
    }

    /**
     * A blank keyword shows a toast and the empty page and leaves keySearch unchanged; otherwise
     * the keyword is kept for onRefresh and matched against the host's allPhones.
     */
    public void keySearch(String keyContent) {
        if (TextUtils.isEmpty(keyContent.trim())) {
            ToastUtil.longShow("请输入搜索关键词");
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            return;
        }
        keySearch = keyContent;
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        searchDocOnDocListByName(keyContent, mActivity.allPhones);
    }

    /**
     * Without a network this closes the host dialog, hides the bottom bar and shows the error
     * page. Otherwise it clears the counters and pending lists, searches the last keyword again
     * and makes the confirm button clickable.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        if (!NetWorkUtil.isNetworkConnected()) {
            mActivity.dialog.dismissDialog();
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            ((DoctorContactListSearchActivity) getActivity()).setBottomVisible(false);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return;
        }
        UtilLog.i("selectedDoctorNum=" + selectedDoctorNum + ",submitPhone=" + submitPhone.size());
        selectedDoctorNum = 0;//邀请后再选中加一
        submitPhone.clear();//要邀请的清空
        request.clear();
        keySearch(keySearch);
        mActivity.preBtnDoctorSelectConfirm.setClickable(true);
    }

    /**
     * 按姓名搜索联系人，并更新确认按钮和全选状态
     */
    public ArrayList<ContactPhone> searchDocOnDocListByName(String str, ArrayList<ContactPhone> doctorListEntities) {
        if (doctorListEntities == null) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            return null;
        }
        request.clear();
        if (TextUtils.isEmpty(str)) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            return null;
        }

        // Counts every selected contact in the whole list; selected matches are subtracted below,
        // leaving only selections outside the results.
        preSelectNum = 0;//预选定人数
        for (ContactPhone en : doctorListEntities) {
            if (en.contact_name.contains(str))
                request.add(en);
            if (en.isSelect)
                preSelectNum = preSelectNum + 1;
        }
        selectedDoctorNum = 0;
        if (request == null || request.size() == 0) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            return null;
        }

        // Starts from all matches and drops invited ones below, so allContact counts only matches
        // that can still be ticked.
        allContact = request.size();

        for (int i = 0; i < request.size(); i++) {
            if (request.get(i).isHave) {//被邀请，不给选择除去显示
                allContact = allContact - 1;
            } else if (request.get(i).isSelect) {
                selectedDoctorNum++;
            }
        }

        // Example: 5 contacts selected overall and 4 matches, one invited and two selected, give
        // allContact 3, selectedDoctorNum 2 and preSelectNum 5 - 2 = 3. The button shows 5, and
        // select-all stays off because 3 differs from 2.
        if (selectedDoctorNum != 0)
            preSelectNum = preSelectNum - selectedDoctorNum;
        //做修改状态
        mActivity.setBtnConfirm(preSelectNum + selectedDoctorNum);
        // Select-all is on only when at least one match can be ticked and all such matches are
        // ticked.
        if (allContact == 0 || allContact != selectedDoctorNum) {
            mActivity.setDoctorSelectAll(false);
        } else
            mActivity.setDoctorSelectAll(true);
        mActivity.setBottomVisible(true);
        setData(request);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        return request;
    }


    /**
     * 全选或取消全选未被邀请的联系人
     */
    public void selectAll(boolean selectAll) {
        // String rows are skipped and invited contacts keep their flag; the counter is then set to
        // allContact or 0 rather than recounted.
        for (int i = 0; i < getData().size(); i++) {
            if (!(getData().get(i) instanceof String)) {
                ContactPhone bean = (ContactPhone) getData().get(i);

                if (!bean.isHave) {
                    bean.isSelect = selectAll;
                }

            }
        }
        if (selectAll) {
            selectedDoctorNum = allContact;
            mActivity.setBtnConfirm(selectedDoctorNum + preSelectNum);
        } else {
            selectedDoctorNum = 0;
            mActivity.setBtnConfirm(selectedDoctorNum + preSelectNum);
        }
        updata();
    }


    /**
     * Invited contacts show the invited icon in place of the check box, and others show checked or
     * unchecked by isSelect; a missing name shows a placeholder and a missing phone shows empty
     * text.
     */
    public class SearchContactListAdapterItem extends AbsAdapterItem<ContactPhone> {

        @Override
        public int getItemLayout() {
            return R.layout.pre_item_invite_doctor_contract;
        }

        private ImageView preItemIvPhoneSelet;
        private TextView name;
        private TextView phone;

        @Override
        public void init(View contentView) {
            preItemIvPhoneSelet = (ImageView) contentView.findViewById(R.id.pre_item_iv_phone_selet);
            name = (TextView) contentView.findViewById(R.id.name);
            phone = (TextView) contentView.findViewById(R.id.phone);
        }

        @Override
        public void bindData(ContactPhone item) {
            if (!TextUtils.isEmpty(item.contact_name)) {
                name.setText(item.contact_name);
            } else {
                name.setText("姓名无");
            }
            if (!TextUtils.isEmpty(item.contact_phone)) {
                phone.setText(item.contact_phone);
            } else {
                phone.setText("");
            }

            if (item.isHave) {
                preItemIvPhoneSelet.setImageResource(R.drawable.pre_doctor_have_invite);
            } else {
                if (item.isSelect) {
                    preItemIvPhoneSelet.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
                } else {
                    preItemIvPhoneSelet.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
                }
            }
        }
    }

    /**
     * 在选择的基础上提交
     */
    public void onSubmit() {
        // Rebuilds submitPhone from every group in the host's allContactPhone list, so selections
        // outside the current matches are sent too.
        submitPhone.clear();
        int len = mActivity.allContactPhone.size();
        for (int i = 0; i < len; i++) {
            List<ContactPhone> contact = mActivity.allContactPhone.get(i).contactList;
            for (int j = 0; j < contact.size(); j++) {
                if (contact.get(j).isSelect) {
                    submitPhone.add(contact.get(j));
                }
            }


        }

        // Each early return makes the confirm button clickable again; the request callbacks do the
        // same when the request finishes.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            mActivity.dialog.dismissDialog();
            mActivity.preBtnDoctorSelectConfirm.setClickable(true);
            return;
        }
        if (submitPhone.size() != 0) {
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new SendContactInvite(this, submitPhone));
        } else {
            mActivity.preBtnDoctorSelectConfirm.setClickable(true);
            return;
        }


    }

    /**
     * Builds the infos parameter as JSON array text by hand. One contact gives a whole array;
     * otherwise the first item opens it with '[' and the last closes it with ']'. Example with
     * two: [{"doctorName":"A","phone":"1"},{"doctorName":"B","phone":"2"}]. onSubmit never sends
     * an empty list.
     */
    private class SendContactInvite extends AbsAPIRequestNew<DoctorContactSearchResultFragment, SendInviteBean> {
        public SendContactInvite(DoctorContactSearchResultFragment reference, List<ContactPhone> infos) {
            super(reference);
            int len = infos.size();
            StringBuilder sb = new StringBuilder();
            if (len == 1) {
                sb.append("[{\"doctorName\":\"" + escapeJson(infos.get(0).contact_name) + "\",\"phone\":\"" + escapeJson(infos.get(0).contact_phone) + "\"}]");
            } else {
                for (int i = 0; i < len; i++) {
                    if (i == 0) {
                        sb.append("[{\"doctorName\":\"" + escapeJson(infos.get(i).contact_name) + "\",\"phone\":\"" + escapeJson(infos.get(i).contact_phone) + "\"},");
                    } else if (i == len - 1) {
                        sb.append("{\"doctorName\":\"" + escapeJson(infos.get(i).contact_name) + "\",\"phone\":\"" + escapeJson(infos.get(i).contact_phone) + "\"}]");
                    } else {
                        sb.append("{\"doctorName\":\"" + escapeJson(infos.get(i).contact_name) + "\",\"phone\":\"" + escapeJson(infos.get(i).contact_phone) + "\"},");
                    }
                }
            }
            putParams("infos", sb.toString());
        }

        // 转义 JSON 字符串中的特殊字符
        private String escapeJson(String value) {
            // null is returned as is. Backslashes are escaped first, so the backslashes then added
            // before quotes and line breaks are not doubled.
            if (value == null) {
                return null;
            }
            return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
        }

        @Override
        public Class<SendInviteBean> getClazz() {
            return SendInviteBean.class;
        }

        @Override
        public String getApi() {
            return "doctorgroup_sendInvitationByAddressBook";
        }

        /**
         * On success the dialog closes, the sent-invitation screen opens with 1, and the host
         * activity finishes.
         */
        @Override
        public void onSuccess(DoctorContactSearchResultFragment doctorContactSearchResultFragment, SendInviteBean sendInviteBean) {
            mActivity.dialog.dismissDialog();
            mActivity.preBtnDoctorSelectConfirm.setClickable(true);
            HaveSendInviteActivity.startActivity(getActivity(), 1);
            getActivity().finish();
        }

        /**
         * On failure the user stays on the page with the button usable again, and the fragment's
         * default error handling receives the code and message.
         */
        @Override
        public void onError(DoctorContactSearchResultFragment doctorContactSearchResultFragment, int errorCode, String msg) {
            mActivity.dialog.dismissDialog();
            mActivity.preBtnDoctorSelectConfirm.setClickable(true);
            doctorContactSearchResultFragment.defaultErrorHandle(errorCode, msg);
        }


    }


}
