/*
 * Shows the device's contacts, or a list passed in the intent extra "submitPhone", as a sectioned
 * list where each sort-key title string is followed by its ContactPhone rows. The user selects
 * contacts, and the selected numbers are sent to the recipe_sendInviteSMS API. Either init or the
 * contact query callback flattens the ContractEntity groups into mList and records section
 * boundaries in indexList. The scroll listener and row binding read those boundaries to drive the
 * host activity's pinned title and the row dividers. The counts in selectedDoctorNum and
 * allContact are mirrored to the activity's confirm button, and a successful request posts
 * ShareSuccessEvent and closes the activity.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.event.ShareSuccessEvent;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.drgroupnew.contracts.ContactPhone;
import com.selvotec.android.prehospital.drgroupnew.contracts.ContractsTools;
import com.selvotec.android.prehospital.drgroupnew.contracts.ContractsTools.ContractEntity;
import com.selvotec.android.prehospital.drgroupnew.cooperation.fragment.SendInviteBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class InviteDoctorSmsFragment extends AbsPreBaseListFragment
{
	/**
	 * Host activity, set in init; its title bar, dialog and confirm button are driven from this
	 * fragment and from the request callbacks.
	 */
	public static InviteDoctorSmsActivity mActivity;
	/**
	 * Number of selected contacts that are not already invited, shown through setBtnConfirm.
	 */
	private int selectedDoctorNum;
	private final int INITIAL_TYPE = 0;
	private final int DOCTOR_TYPE = 1;
	/**
	 * Flat row list: each section's String title followed by that section's ContactPhone entries,
	 * repeated per section.
	 */
	private List mList = new ArrayList();
	private ArrayList<ContactPhone> submitPhone = new ArrayList<ContactPhone>();
	/**
	 * Groups backing the list; onSubmit reads the selection from these groups' contact lists.
	 */
	private ArrayList<ContractsTools.ContractEntity> allContactPhone = new ArrayList<ContractsTools.ContractEntity>();
	/**
	 * Count of selectable contacts, meaning all contacts minus those flagged isHave;
	 * selectAll(true) uses it as the selected count.
	 */
	private int allContact = 0;
	/**
	 * Phone numbers that onCallBack marks as already invited.
	 */
	private List<String> numberList = new ArrayList<String>();
	/**
	 * Holds, for each section, the position just before its title (-1 for the first), plus a
	 * closing entry for the last row. For example, groups A with 2 contacts and B with 1 give
	 * mList [A,a1,a2,B,b1] and indexList [-1,2,4], so section i runs from indexList[i]+1 up to
	 * indexList[i+1].
	 */
	public List<Integer> indexList = new ArrayList<>();
	/**
	 * Position last passed to getAbsItemViewType; AdapterItem.bindData reads it to decide on the
	 * divider.
	 */
	private int currentIndex = 0;
	/**
	 * Previous first visible position, so the pinned title is reset only when the first row
	 * changes.
	 */
	private int lastFirstVisibleItem = -1;

	@Override
	protected int getHeaderLayout()
	{
		return 0;
	}

	@Override
	protected int getContentLayout()
	{
		return R.layout.pre_doctor_cooperation_list;
	}

	@Override
	protected int getFooterLayout()
	{
		return 0;
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem()
	{
		return null;
	}

	@Override
	protected int getAbsViewTypeCount()
	{
		return 2;
	}

	@Override
	protected int getAbsItemViewType(int position)
	{
		// Recorded as a side effect for AdapterItem.bindData.
		currentIndex = position;
		return mList.get(position) instanceof String ? INITIAL_TYPE : DOCTOR_TYPE;
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem(int type)
	{
		// String entries get a section title row, and everything else gets a contact row.
		return type == INITIAL_TYPE ? new ContractTitleItem() : new AdapterItem();
	}

	@Override
	public void setFragmentType(int FragmentType)
	{

	}

	@Override
	protected void init(Bundle savedInstanceState)
	{
		// Lets onEvent receive ShareSuccessEvent; onDestroy undoes this registration.
		EventBus.getDefault().register(this);
		mActivity = (InviteDoctorSmsActivity)getActivity();
		// This local list shadows the field, which is filled from it below through
		// this.allContactPhone. Without the extra, contacts are read from the device instead.
		ArrayList<ContractEntity> allContactPhone = mActivity.getIntent().getParcelableArrayListExtra("submitPhone");
		if (null == allContactPhone)
		{
			loadDbData();
		}
		else
		{
			if (null != allContactPhone && null != allContactPhone)
			{
				if (allContactPhone.size() != 0)
				{
					this.allContactPhone.addAll(allContactPhone);
					mActivity.titleLayout.setVisibility(View.VISIBLE);
					int contractSize = allContactPhone.size();
					for (int i = 0; i < contractSize; i++)
					{
						ContractEntity contract = allContactPhone.get(i);
						// The boundary is recorded before the title is added, so the title lands
						// at that entry + 1.
						indexList.add(mList.size() - 1);
						mList.add(contract.sortKey);
						mList.addAll(contract.contactList);
						allContact += contract.contactList.size();
					}
					// Passed-in contacts keep their own flags: already invited ones leave the
					// selectable count and preselected ones count as selected.
					for (int i = 0; i < mList.size(); i++)
					{
						if (mList.get(i) instanceof ContactPhone)
						{
							if (((ContactPhone)mList.get(i)).isHave)
							{
								allContact--;
							}
							else if (((ContactPhone)mList.get(i)).isSelect)
							{
								selectedDoctorNum++;
							}
						}
					}
					// Closing entry gives the last section an end bound.
					indexList.add(mList.size() - 1);
					mActivity.setBtnConfirm(selectedDoctorNum);
					setData(mList);
					mActivity.setSearchOK(true);
				}
			}
			// Reported as success even when the passed list is empty.
			setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		}
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView)
	{
		super.init(savedInstanceState, contentView);
		((ListView)contentView).setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
					totalItemCount)
			{
				// -1 means no sections have been built yet.
				if (getTitleIndex(firstVisibleItem) != -1)
				{
					// Positions of the current and the next section's titles; for the last section
					// the next one equals mList.size(), past the end.
					int titleIndex = indexList.get(getTitleIndex(firstVisibleItem)) + 1;
					int nextSecPosition = indexList.get(getTitleIndex(firstVisibleItem) + 1) + 1;
					// When the first visible row changes, put the pinned title back in place and
					// show the current section's name.
					if (firstVisibleItem != lastFirstVisibleItem)
					{

						ViewGroup.MarginLayoutParams marginLayoutParams = (MarginLayoutParams) mActivity
								.titleLayout
								.getLayoutParams();
						marginLayoutParams.topMargin = 0;
						mActivity.titleLayout.setLayoutParams(marginLayoutParams);
						mActivity.title.setText((String)mList.get(titleIndex));
					}
					// The next section's title is the second visible row, so the bottom of the
					// first visible row decides how far the pinned title is pushed up.
					if (nextSecPosition == firstVisibleItem + 1)
					{
						View childView = view.getChildAt(0);
						if (childView != null)
						{
							int titleHeight = mActivity.titleLayout.getHeight();
							int bottom = childView.getBottom();
							ViewGroup.MarginLayoutParams marginLayoutParams = (MarginLayoutParams) mActivity
									.titleLayout
									.getLayoutParams();
							if (bottom < titleHeight)
							{
								// For example, a title height of 40 and a child bottom of 25 give
								// a top margin of -15, sliding the pinned title up by 15 pixels.
								float pushedDistance = bottom - titleHeight;
								marginLayoutParams.topMargin = (int)pushedDistance;
								mActivity.titleLayout.setLayoutParams(marginLayoutParams);
							}
							else
							{
								// The margin is reset only when it was shifted, avoiding a layout
								// request on every scroll event.
								if (marginLayoutParams.topMargin != 0)
								{
									marginLayoutParams.topMargin = 0;
									mActivity.titleLayout.setLayoutParams(marginLayoutParams);
								}
							}
						}
					}
					lastFirstVisibleItem = firstVisibleItem;
				}
			}
		});
	}

	/**
	 * Returns the section holding position by checking each pair of boundaries. The last section
	 * (index len - 2) is returned for any position not in an earlier one, and -1 when indexList
	 * has fewer than two entries. With [-1,2,4], positions 0 to 2 give 0 and positions 3 to 4 give
	 * 1.
	 */
	public int getTitleIndex(int position)
	{
		int len = indexList.size();
		for (int i = 0; i < len; i++)
		{
			if (i >= len - 2)
			{
				return i == (len - 2) ? i : -1;
			}
			if (position >= indexList.get(i) + 1 && position < indexList.get(i + 1) + 1)
			{
				return i;
			}
		}
		return -1;
	}

	private void loadDbData()
	{
		// QuerryContractRequest fills the list once the query completes.
		HelperFactory.getInstance().getDbHelper().exe(new QuerryContractRequest());
	}

	class QuerryContractRequest extends BaseRequest<List<ContractEntity>>
	{
		@Override
		public void run()
		{
			// Reads contacts grouped by sort key and hands them to post; onCallBack then builds
			// the rows from the delivered list.
			ContractsTools contractsTools = new ContractsTools();
			List<ContractEntity> listMembers = contractsTools.getContact(getActivity());
			post(listMembers);
		}

		@Override
		public void onCallBack(List<ContractEntity> listMembers)
		{
			// Same flattening as init, except that isHave comes from numberList rather than the
			// contacts' own flags and nothing is counted as preselected.
			if (null != listMembers && listMembers.size() != 0)
			{
				allContactPhone.addAll(listMembers);
				mActivity.titleLayout.setVisibility(View.VISIBLE);
				int contractSize = listMembers.size();
				for (int i = 0; i < contractSize; i++)
				{
					ContractEntity contract = listMembers.get(i);
					indexList.add(mList.size() - 1);
					mList.add(contract.sortKey);
					mList.addAll(contract.contactList);
					allContact += contract.contactList.size();
				}
				int mListLen = mList.size();
				for (int i = 0; i < mListLen; i++)
				{
					if (mList.get(i) instanceof ContactPhone && numberList.contains(((ContactPhone)mList.get(i)).contact_phone))
					{
						((ContactPhone)mList.get(i)).isHave = true;
						allContact--;
					}
				}
				indexList.add(mList.size() - 1);
				mActivity.setBtnConfirm(selectedDoctorNum);
				setData(mList);
				mActivity.setSearchOK(true);
			}
			setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		super.onItemClick(parent, view, position, id);
		// Title rows are ignored; this call also updates currentIndex.
		if (getAbsItemViewType(position) != INITIAL_TYPE)
		{
			ContactPhone contactPhone = (ContactPhone)getData().get(position);
			if (contactPhone.isHave)
			{
				// Already invited contacts cannot be toggled.
				return;
			}
			if (contactPhone.isSelect)
			{
				selectedDoctorNum--;
				// Deselecting clears the activity's select-all state whenever the new count
				// differs from allContact.
				if (allContact != selectedDoctorNum)
				{
					mActivity.setDoctorSelectAll(false);
				}
			}
			else
			{
				selectedDoctorNum++;
			}
			// Flips the flag after the count was adjusted from its old value.
			contactPhone.isSelect = !contactPhone.isSelect ? true : false;
			mActivity.setBtnConfirm(selectedDoctorNum);
			updata();
		}
	}

	/**
	 * Applies b to every contact not already invited, sets the count to allContact or 0 to match,
	 * then redraws.
	 */
	public void selectAll(boolean b)
	{
		for (int i = 0; i < getData().size(); i++)
		{
			if (!(getData().get(i) instanceof String))
			{
				ContactPhone con = (ContactPhone)getData().get(i);
				if (!con.isHave)
				{
					con.isSelect = b;
				}
			}
		}
		if (b)
		{
			selectedDoctorNum = allContact;
			mActivity.setBtnConfirm(selectedDoctorNum);
		}
		else
		{
			selectedDoctorNum = 0;
			mActivity.setBtnConfirm(selectedDoctorNum);
		}
		updata();
	}

	public void onSubmit()
	{
		// rebuild the selection on every submit so retries don't send duplicates
		submitPhone.clear();
		// Selection is read from the groups, not from the displayed rows.
		for (int i = 0; i < allContactPhone.size(); i++)
		{
			List<ContactPhone> inner = allContactPhone.get(i).contactList;
			for (int j = 0; j < inner.size(); j++)
			{
				if (inner.get(j).isSelect)
				{
					submitPhone.add(inner.get(j));
				}
			}
		}
		// Without a connection, the dialog is dismissed and the confirm button is re-enabled so
		// the user can retry. With nothing selected, only the button is re-enabled.
		if (!NetWorkUtil.isNetworkConnected())
		{
			ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
			mActivity.dialog.dismissDialog();
			mActivity.preBtnDoctorSelectConfirm.setClickable(true);
		}
		else if (submitPhone.size() != 0)
		{
			HelperFactory.getInstance().getAPIHelper().putNewAPI(new SendSmsContactInvite(this, submitPhone));
		}
		else
		{
			mActivity.preBtnDoctorSelectConfirm.setClickable(true);
		}
	}

	private class SendSmsContactInvite extends AbsAPIRequestNew<InviteDoctorSmsFragment, SendInviteBean>
	{
		/**
		 * Builds the numbers as a JSON-style string array: 111 and 222 give ["111","222"], and a
		 * single 111 gives ["111"]. An empty list would give an empty string, but onSubmit sends
		 * only when at least one contact is selected.
		 */
		public SendSmsContactInvite(InviteDoctorSmsFragment reference, List<ContactPhone> phone)
		{
			super(reference);
			int len = phone.size();
			StringBuilder stringBuilder = new StringBuilder();
			if (len == 1)
			{
				stringBuilder.append("[" + "\"" + phone.get(0).contact_phone + "\"]");
			}
			else
			{
				for (int i = 0; i < len; i++)
				{
					if (i == 0)
					{
						stringBuilder.append("[" + "\"" + phone.get(i).contact_phone + "\"" + ",");
					}
					else if (i == len - 1)
					{
						stringBuilder.append("\"" + phone.get(i).contact_phone + "\"]");
					}
					else
					{
						stringBuilder.append("\"" + phone.get(i).contact_phone + "\"" + ",");
					}
				}
			}
			putParams("mobiles", stringBuilder.toString());
			putParams("spaceId", "" + User.getInstance().getSpaceId());
		}

		@Override
		public Class<SendInviteBean> getClazz()
		{
			return SendInviteBean.class;
		}

		@Override
		public String getApi()
		{
			return "recipe_sendInviteSMS";
		}

		@Override
		public void onSuccess(InviteDoctorSmsFragment doctorInviteContractFragment, SendInviteBean
				sendInviteBean)
		{
			// UI work is skipped once the activity is gone or finishing.
			if (getActivity() != null && !getActivity().isFinishing())
			{
				mActivity.dialog.dismissDialog();
				mActivity.preBtnDoctorSelectConfirm.setClickable(true);
				// Other subscribers, including this fragment's onEvent, learn that the invite was
				// sent.
				EventBus.getDefault().post(new ShareSuccessEvent());
				getActivity().finish();
			}
		}

		@Override
		public void onError(InviteDoctorSmsFragment doctorInviteContractFragment, int errorCode,
							String msg)
		{
			if (getActivity() != null && !getActivity().isFinishing())
			{
				mActivity.dialog.dismissDialog();
				mActivity.preBtnDoctorSelectConfirm.setClickable(true);
				// After restoring the button, error display is left to the fragment's default
				// handler.
				doctorInviteContractFragment.defaultErrorHandle(errorCode, msg);
			}
		}
	}

	public ArrayList<ContractEntity> getCheckContact()
	{
		// Returns the field itself, so callers share the same groups and selection flags.
		return allContactPhone;
	}

	@Override
	protected void onRefresh()
	{
		// Re-enables confirm and shows the rows already built instead of querying contacts again.
		super.onRefresh();
		mActivity.preBtnDoctorSelectConfirm.setClickable(true);
		if (mList.size() != 0)
		{
			setData(mList);
			setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		}
	}

	class AdapterItem extends AbsAdapterItem<ContactPhone>
	{
		private TextView mName = null;
		private TextView mPhone = null;
		private ImageView mImage = null;

		private TextView dividerLineDoctorBottom;

		@Override
		public int getItemLayout()
		{
			return R.layout.pre_item_invite_doctor_contract;
		}

		@Override
		public void init(View contentView)
		{
			mName = (TextView)contentView.findViewById(com.suirui.zhumu.R.id.name);
			mPhone = (TextView)contentView.findViewById(R.id.phone);
			mImage = (ImageView)contentView.findViewById(R.id.pre_item_iv_phone_selet);
			dividerLineDoctorBottom = (TextView)contentView.findViewById(R.id.divider_line_doctor_bottom);
		}

		@Override
		public void bindData(ContactPhone info)
		{
			// A missing name shows a placeholder; for the icon, the invited state takes priority
			// over selection.
			if (!TextUtils.isEmpty(info.contact_name))
			{
				mName.setText(info.contact_name);
			}
			else
			{
				mName.setText("姓名无");
			}
			if (!TextUtils.isEmpty(info.contact_phone))
			{
				mPhone.setText(info.contact_phone);
			}
			else
			{
				mPhone.setText("");
			}
			if (info.isHave)
			{
				mImage.setImageResource(R.drawable.pre_doctor_have_invite);
			}
			else if (info.isSelect)
			{
				mImage.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
			}
			else
			{
				mImage.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
			}
			// indexList entries are each section's last row, so the bottom divider is hidden
			// there; this holds only if currentIndex was last set for the row being bound.
			if (indexList.contains(currentIndex))
			{
				dividerLineDoctorBottom.setVisibility(View.GONE);
			}
			else
			{
				dividerLineDoctorBottom.setVisibility(View.VISIBLE);
			}
		}
	}

	public class ContractTitleItem extends AbsAdapterItem<String>
	{

		private TextView doctorTitle;

		@Override
		public int getItemLayout()
		{
			return R.layout.pre_item_doctor_cooperation_title;
		}

		@Override
		public void init(View contentView)
		{
			doctorTitle = (TextView)contentView.findViewById(R.id.doctor_title);
		}

		@Override
		public void bindData(String title)
		{
			doctorTitle.setText(title);
		}

	}

	public void onEvent(ShareSuccessEvent event)
	{
		// Closes the host activity when an invite succeeds.
		if (getActivity() != null && !getActivity().isFinishing())
		{
			getActivity().finish();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in init.
		EventBus.getDefault().unregister(this);
	}
}
