/*
 * Filters the host activity's full contact phone list by a name keyword, shows the matches as
 * selectable rows, and sends SMS invitations for every selected number. keySearch checks the
 * keyword and calls searchDocOnDocListByName, which rebuilds the match list and recomputes the
 * selection counters. Row taps and selectAll then adjust those counters and push the combined
 * total and the select-all state back to the host activity. Selection lives in the isSelect flag
 * of the shared ContactPhone objects, so onSubmit gathers numbers from the activity's grouped
 * allContactPhone lists, not only from these results. The request class posts the numbers; on
 * success it broadcasts a ShareSuccessEvent and closes the activity.
 */
package com.selvotec.android.onlineprescribe.activity;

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
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.event.ShareSuccessEvent;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.drgroupnew.contracts.ContactPhone;
import com.selvotec.android.prehospital.drgroupnew.cooperation.DoctorContactListSearchActivity;
import com.selvotec.android.prehospital.drgroupnew.cooperation.fragment.SendInviteBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人搜索结果页-->邀请短信
 *
 */
public class InviteDoctorSmsSearchResultFragment extends AbsPreBaseListFragment{

	/**
	 * Static reference set in init; every callback here reaches the host through it, so init must
	 * run before searching, clicking or submitting.
	 */
	public static InviteDoctorSmsSearchActivity mActivity;

	/**
	 * 选中的医生人数
	 */
	private int selectedDoctorNum;
	/**
	 * Selected contacts outside the current matches; added to selectedDoctorNum to form the
	 * confirm button total.
	 */
	private int preSelectNum;

	/**
	 * 选中提交的联系人手机
	 */
	private ArrayList<ContactPhone> submitPhone = new ArrayList<>();
	/**
	 * Compared with selectedDoctorNum to decide whether the select-all checkbox is checked.
	 */
	public int allContact=0; //搜索结果中可邀请的联系人数
	/**
	 * Last valid keyword, reused by onRefresh to rerun the search.
	 */
	private String keySearch;
	private ArrayList<ContactPhone> request = new ArrayList<>(); 
	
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
		// The cast throws ClassCastException if the fragment is attached to any other activity
		// type.
		mActivity = (InviteDoctorSmsSearchActivity) getActivity();
	}

	@Override
	public void setFragmentType(int type) {};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		ContactPhone entity = (ContactPhone) getData().get(position);
		// Already-invited rows cannot be toggled and leave the counters unchanged.
		if (entity.isHave) {//查看是否为已邀请的医生
			return;
		}
		// The counter moves before isSelect flips, so this branch reads the old state. Example:
		// with allContact 3 and 3 selected, tapping a selected row gives 2, which is not 3, so
		// select-all is cleared.
		if (entity.isSelect) {
			selectedDoctorNum--;
			if(allContact!=selectedDoctorNum){
				mActivity.setDoctorSelectAll(false);
			}
		} else {
			selectedDoctorNum++;
			if(allContact==selectedDoctorNum){
				mActivity.setDoctorSelectAll(true);
			}
		}
		entity.isSelect = !entity.isSelect;
		// The button shows selections across the whole list, e.g. 2 here plus 4 elsewhere shows 6.
		mActivity.setBtnConfirm(selectedDoctorNum+preSelectNum);
		updata();
	}
	
	@Override
	protected int getEmptyLayout(){
		return R.layout.pre_fragment_sreach_contact_empty_none;
	};

	public void keySearch(final String keyContent) {
		// Whitespace-only input counts as empty; the keyword is stored only when valid, so a blank
		// search keeps the previous keyword for refresh.
		if(TextUtils.isEmpty(keyContent.trim())){
			ToastUtil.longShow("请输入搜索关键词");
			setFragmentStatus(FRAGMENT_STATUS_EMPTY);
		}else{
			keySearch = keyContent;
			setFragmentStatus(FRAGMENT_STATUS_LOADING);
			searchDocOnDocListByName(keyContent,mActivity.allPhones);
		}
	}
	@Override
	protected void onRefresh() {
		super.onRefresh();
		// When offline, the fragment shows the error state and the bottom bar is hidden.
		if (!NetWorkUtil.isNetworkConnected()) {
			mActivity.dialog.dismissDialog();
			ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
			((DoctorContactListSearchActivity) getActivity())
					.setBottomVisible(false);
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
		} else {
			UtilLog.i("selectedDoctorNum="+selectedDoctorNum+",submitPhone="+submitPhone.size());
			// Counters and lists are reset, then the search recomputes them from the contacts'
			// isSelect flags.
			selectedDoctorNum = 0 ;
			submitPhone.clear();
			request.clear();
			keySearch(keySearch);
			mActivity.preBtnDoctorSelectConfirm.setClickable(true);
		}
	}
	
	public ArrayList<ContactPhone> searchDocOnDocListByName(String name,
			ArrayList<ContactPhone> doctorListEntities) {
		if (doctorListEntities == null) {
			setFragmentStatus(FRAGMENT_STATUS_EMPTY);
			return null;
		}
		// Cleared before the keyword check so an empty keyword leaves no stale matches behind.
		request.clear();
		if(TextUtils.isEmpty(name)){
			setFragmentStatus(FRAGMENT_STATUS_EMPTY);
			return null;
		}
		// preSelectNum first counts every selected contact in the full list, matches included.
		preSelectNum =0;
		for (ContactPhone entity : doctorListEntities) {
			// Plain case-sensitive substring match on contact_name.
			if (entity.contact_name.contains(name)) {
				request.add(entity);
			}
			if (entity.isSelect) {
				preSelectNum++;
			}
		}
		selectedDoctorNum = 0;
		if (request != null && request.size() != 0) {
			allContact = request.size();
			// Invited matches are taken out of allContact; selected uninvited matches are counted
			// in selectedDoctorNum.
			for(int i=0;i<request.size();i++){
				if(request.get(i).isHave){
					allContact--;
				}else if(request.get(i).isSelect){
					selectedDoctorNum++;
				}
			}
			// Removes matched selections from preSelectNum so they are not counted twice. Example:
			// 5 selected overall, 2 of them matches, gives preSelectNum 3, selectedDoctorNum 2,
			// and the button shows 5.
			if(selectedDoctorNum !=0){
				preSelectNum = preSelectNum-selectedDoctorNum;
			}
			mActivity.setBtnConfirm(preSelectNum+selectedDoctorNum);
			// With no invitable matches, select-all stays unchecked even though 0 equals 0.
			if(allContact == 0 ){
				mActivity.setDoctorSelectAll(false);
			}else if(allContact == selectedDoctorNum){
				mActivity.setDoctorSelectAll(true);
			}else{
				mActivity.setDoctorSelectAll(false);
			} 
			mActivity.setBottomVisible(true);
			setData(request);
			setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
			return request;
		} else {
			// No matches shows the empty layout from getEmptyLayout.
			setFragmentStatus(FRAGMENT_STATUS_EMPTY);
			return null;
		}
	}
	

	public void selectAll(boolean isSelect) {
		// String entries are skipped and only ContactPhone rows are cast; invited rows keep their
		// flag.
		for (int i = 0; i < getData().size(); i++) {
			if (getData().get(i) instanceof String) {
				continue;
			} else {
				ContactPhone info = (ContactPhone) getData().get(i);
				if (!info.isHave) {
					info.isSelect = isSelect;
				}
			}
		}
		// allContact already excludes invited rows, so it equals the number of rows just flagged.
		if (isSelect) {
			selectedDoctorNum = allContact;
			mActivity.setBtnConfirm(selectedDoctorNum+preSelectNum);
		} else {
			selectedDoctorNum = 0;
			mActivity.setBtnConfirm(selectedDoctorNum+preSelectNum);
		}
		updata();
	}

	// 提交请求发送短信
	public void onSubmit() {
		// Rebuilt from the activity's grouped lists, so selections from this search and from
		// earlier views are all sent.
		submitPhone.clear();
		for (int j = 0, len = mActivity.allContactPhone.size(); j < len; j++) {
			List<ContactPhone> info = mActivity.allContactPhone.get(j).contactList;
			for (int i = 0; i < info.size(); i++) {
				if (info.get(i).isSelect)
					submitPhone.add(info.get(i));
			}
		}
		
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
			mActivity.dialog.dismissDialog();
			mActivity.preBtnDoctorSelectConfirm.setClickable(true);
		} else {
			// An empty selection sends nothing and only re-enables the confirm button.
			if (submitPhone.size() != 0)
				HelperFactory.getInstance().getAPIHelper().putNewAPI(new SendSmsContactInvite(this, submitPhone));
			else
				mActivity.preBtnDoctorSelectConfirm.setClickable(true);
		}
	}

	private class SendSmsContactInvite extends
			AbsAPIRequestNew<InviteDoctorSmsSearchResultFragment, SendInviteBean> {

		public SendSmsContactInvite(
				InviteDoctorSmsSearchResultFragment reference,
				List<ContactPhone> doctorList) {
			super(reference);
			int length = doctorList.size();
			StringBuilder temp = new StringBuilder();
			// Builds a bracketed, quoted list. For three numbers a, b, c it appends [\"a\", then
			// \"b\", then \"c\"], giving ["a","b","c"].
			if (length == 1) {
				temp.append("[\"" + doctorList.get(0).contact_phone
						+ "\"]");
			} else {
				for (int i = 0; i < length; i++) {
					if (i == 0) {
						temp.append("[\""
								+ doctorList.get(i).contact_phone
								+ "\",");
					} else if (i == length - 1) {
						temp.append("\""
								+ doctorList.get(i).contact_phone
								+ "\"]");
					} else {
						temp.append("\""
								+ doctorList.get(i).contact_phone
								+ "\",");
					}
				}
			}
			putParams("mobiles", temp.toString());
			// The space id is turned into a string by concatenation.
			putParams("spaceId",User.getInstance().getSpaceId()+"");
		}

		@Override
		public Class<SendInviteBean> getClazz() {
			return SendInviteBean.class;
		}

		@Override
		public String getApi() {
			return "recipe_sendInviteSMS";
		}

		@Override
		public void onSuccess(
				InviteDoctorSmsSearchResultFragment doctorContactSearchResultFragment,
				SendInviteBean responseEntity) {
			// UI work is skipped if the activity is gone or finishing, since the response can
			// arrive after the user leaves.
			if (InviteDoctorSmsSearchResultFragment.this.getActivity() != null
					&& !InviteDoctorSmsSearchResultFragment.this.getActivity().isFinishing()) {
				mActivity.dialog.dismissDialog();
				mActivity.preBtnDoctorSelectConfirm.setClickable(true);
				// The event is posted before finish so that subscribers learn the send succeeded.
				EventBus.getDefault().post(new ShareSuccessEvent());
				InviteDoctorSmsSearchResultFragment.this.getActivity().finish();
			}
		}

		@Override
		public void onError(
				InviteDoctorSmsSearchResultFragment doctorContactSearchResultFragment,
				int errorCode, String msg) {
			if (InviteDoctorSmsSearchResultFragment.this.getActivity() != null
					&& !InviteDoctorSmsSearchResultFragment.this.getActivity().isFinishing()) {
				mActivity.dialog.dismissDialog();
				mActivity.preBtnDoctorSelectConfirm.setClickable(true);
				// Error display is left to the base fragment's default handling.
				doctorContactSearchResultFragment.defaultErrorHandle(errorCode, msg);
			}
		}
	}
 
	public class SearchContactListAdapterItem extends AbsAdapterItem<ContactPhone>{
		private ImageView preItemIvPhoneSelet;
		private TextView name;
		private TextView phone;

		@Override
		public int getItemLayout() {
			return R.layout.pre_item_invite_doctor_contract;
		}

		@Override
		public void init(View contentView) {
			preItemIvPhoneSelet = (ImageView) contentView.findViewById(R.id.pre_item_iv_phone_selet);
			name = (TextView) contentView.findViewById(com.suirui.zhumu.R.id.name);
			phone = (TextView) contentView.findViewById(R.id.phone);
		}

		@Override
		public void bindData(ContactPhone params) {
			// A placeholder label is shown when the contact has no name.
			if (!TextUtils.isEmpty(params.contact_name))
				name.setText(params.contact_name);
			else
				name.setText("姓名无");
			if (!TextUtils.isEmpty(params.contact_phone)){
				phone.setText(params.contact_phone);
			} else {
				phone.setText("");
			}
			// The invited icon takes precedence over the selection checkbox.
			if(params.isHave){
				preItemIvPhoneSelet.setImageResource(R.drawable.pre_doctor_have_invite);
			}else if (params.isSelect) {
				preItemIvPhoneSelet.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
			}else {
				preItemIvPhoneSelet.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
			}
		}
	}
}
