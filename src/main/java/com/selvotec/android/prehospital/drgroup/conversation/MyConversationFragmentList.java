/*
 * Shows one conversation thread as a pull-to-load list of chat rows, for a conversation id taken
 * from the host activity's intent. Fetching goes through the nested InviteExpertsStatus request,
 * whose onSuccess feeds the response to initData to build ConversationInfo rows, then either
 * replaces the list or prepends older rows depending on freshorresume. getAbsItemViewType maps
 * each row to one of nine layouts, and getAbsAdapterItem(int) builds the matching item view.
 * Sending goes through SendMessageStatus, which reloads the whole thread on success and offers a
 * retry dialog on failure. The fragment also drives widgets owned by MyConversationListActivity:
 * the invite-experts button, a wait dialog and the pre_pulllist_list1 view.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.base.test.WaitDialog;
import com.selvotec.android.prehospital.base.utils.PreAudioPlayUtil;

import java.util.ArrayList;

public class MyConversationFragmentList extends AbsPreBasePullListFragment {
	ListView listview;
	//上层页面传过来的会话id
	String conversationId;

	//填充adapteritem需要的数据模型
	ArrayList<ConversationInfo> conversationInfos;
	ArrayList<String> list;
	ArrayList<Integer> list1 = new ArrayList<>();
	int width;
	int size;
	int size1;
	int listsize;
	String conversation_posttype;
	String conversation_roleId;
	String conversation_roletype;
	String conversation_spaceId;
	int page = 0;

	/**
	 * Patient record of the last patient post matched in initData; getTitlePop returns it.
	 */
	ConversationMyItem.PatientArr item;
	/**
	 * postId of the first row built by the latest initData call; onFresh sends it as the postId
	 * parameter to fetch the rows before it.
	 */
	String mypostid;
	WaitDialog dialog;

	//PullDown Mode
	private int Mode = 1;

	//加载更多还是刷新
	boolean freshorresume;
	/**
	 * Starts true and is set false once a closed or refused status row has been appended, so that
	 * row is added at most once over this fragment's lifetime.
	 */
	boolean closeorrejuest = true;
	/**
	 * 本人绑定的主诊医生id
	 */
	String mMySpaceId = HelperFactory.getInstance().getGlobalHelper().getSpaceId();
	@Override
	protected int getMode() {
		// Starts at 1; initData and onResume set it to 4 when the thread's first post has postType
		// "3" or "4", and refreshMode() must be called after a change for it to apply.
		return Mode;
	}

	//下拉刷新
	@Override
	protected void onRefresh() {
		super.onRefresh();
		// False makes the InviteExpertsStatus response replace the list rather than prepend to it.
		freshorresume = false;
		InviteExpertsStatus request = new InviteExpertsStatus(this,
				HelperFactory.getInstance().getGlobalHelper().getSpaceId(), conversationId,"");
			HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
		
	}

	//加载更多
	@Override
	protected void onNextPage() {

	}

	//上拉加载
	@Override
	protected void onFresh() {
			// True makes InviteExpertsStatus.onSuccess insert the fetched rows at index 0, ahead
			// of what is shown, instead of replacing the list.
			freshorresume = true;
			// Stops any voice clip that is playing before the list content changes.
			PreAudioPlayUtil.getInstance().stopPlay();
			ArrayList<String> lists = new ArrayList<String>();
			InviteExpertsStatus request = new InviteExpertsStatus(this,
					HelperFactory.getInstance().getGlobalHelper().getSpaceId(), conversationId,mypostid);
			HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
	}

	@Override
	protected int getAbsViewTypeCount() {
		// Must be larger than every type getAbsItemViewType can return; types 0 through 8 are
		// used.
		return 10;
	}

	@Override
	protected int getAbsItemViewType(int position) {
		// Also copies the row's role, space and post type into the conversation_* fields, which
		// are overwritten on every call.
		ConversationInfo info = (ConversationInfo) getData().get(position);
		conversation_roleId = info.roleId;
		conversation_spaceId = info.spaceId;
		conversation_posttype = info.postType;
		conversation_roletype = info.roleType;
		// roleType "2" is checked first and wins over any postType; otherwise postType picks text,
		// picture or voice, and the sender's spaceId picks the mine or other side. Example:
		// roleType "0", postType "1", spaceId equal to mMySpaceId gives 3, which is
		// MyConversationAdapterItemMySendPic.
		if (conversation_roletype != null) {
			if (conversation_roletype.equals("2")) {
				return 7;
			} else if (conversation_posttype.equals("0")) {
				if (conversation_spaceId != null
						&& !conversation_spaceId.equals("")) {
					if (conversation_spaceId.equals(mMySpaceId)) {
						return 2;
					} else {
						return 1;
					}
				} else {
					return 1;
				}
			} else if (conversation_posttype.equals("2")) {
				if (conversation_spaceId != null
						&& !conversation_spaceId.equals("")) {
					if (conversation_spaceId.equals(mMySpaceId)) {
						return 5;
					} else {
						return 6;
					}
				} else {
					return 6;
				}
			} else if (conversation_posttype.equals("1")) {
				if (conversation_spaceId != null
						&& !conversation_spaceId.equals("")) {
					if (conversation_spaceId.equals(mMySpaceId)) {
						return 3;
					} else {
						return 4;
					}
				} else {
					return 4;
				}
			} else if (conversation_posttype.equals("3")
					|| conversation_posttype.equals("4")) {
				return 0;
			} else if (conversation_posttype.equals("5")) {
				return 8;
			}

			// This is reached only for a postType not handled above; such a row is shown with the
			// "other" text layout.
			return 1;
		} else {
			((MyConversationListActivity) getActivity()).pre_pulllist_list1
					.setVisibility(View.GONE);
			return 8;
		}

	}

	@Override
	public View getView() {
		return super.getView();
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
		new MyConversationAdapterItem();
		return null;
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem(int type) {
		AbsAdapterItem absAdapterItem = null;
		UtilLog.i("type================" + type);
		// Each case must match a type number returned by getAbsItemViewType; the voice items also
		// receive the screen width measured in init.
		switch (type) {
			case 0:
				absAdapterItem = new MyConversationAdapterItemTop(
						getActivity());
				break;
			case 1:
				absAdapterItem = new MyConversationAdapterItemOtherText();
				break;
			case 2:
				absAdapterItem = new MyConversationAdapterItemMyText();
				break;
			case 3:
				absAdapterItem = new MyConversationAdapterItemMySendPic(
						getActivity());
				break;
			case 4:
				absAdapterItem = new MyConversationAdapterItemOtherSendPic(
						getActivity());
				break;
			case 5:
				absAdapterItem = new MyConversationAdapterItemMySay(
						getActivity(), width);
				break;
			case 6:
				absAdapterItem = new MyConversationAdapterItemOtherSay(
						getActivity(), width);
				break;
			case 7:
				absAdapterItem = new MyConversationAdapterItemExpertsInto();
				break;
			case 8:
				absAdapterItem = new MyConversationAdapterItemRufuseandClose();
				break;
			default:
				absAdapterItem = super.getAbsAdapterItem(type);
				break;
		}
		return absAdapterItem;
	}

	@Override
	protected void init(Bundle savedInstanceState) {

	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		super.init(savedInstanceState, contentView);
		// The conversation id comes from the host activity's intent, so the activity must put the
		// "conversationId" extra before this runs.
		conversationId = getActivity().getIntent().getStringExtra(
				"conversationId");
		item = new ConversationMyItem.PatientArr();
		try {
			// The first load sends an empty postId, which fetches the thread without paging back
			// from a known post.
			InviteExpertsStatus request = new InviteExpertsStatus(this,
					HelperFactory.getInstance().getGlobalHelper().getSpaceId(), conversationId, "");
			HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		listview = (ListView) contentView;

		listview.setBackgroundColor(getResources().getColor(R.color.gray_white));
		listview.setDivider(null);
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		// Stored for the voice-message items created later in getAbsAdapterItem(int).
		width = wm.getDefaultDisplay().getWidth();

		int height = wm.getDefaultDisplay().getHeight();
		UtilLog.d(" wm.getDefaultDisplay().getWidth()        int heigh" + width
				+ height);
	}

	@Override
	public void setFragmentType(int fragmentType) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	//发送信息
	public void sendToIntenet(String spaceId, String conversationId,
							  String postType, String content, String list) {
		SendMessageStatus request = new SendMessageStatus(this, spaceId,
				conversationId, postType, content, list);
			HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
	}

	//加载并处理数据
	public void initData(ConversationMyItem ownReceived) {
		//数据模型
		conversationInfos = new ArrayList<>();
		//判断会话类型
		ConversationMyItem.PostArr postArr = ownReceived.content.postArr
				.get(0);
		if (postArr.postType.equals("3") || postArr.postType.equals("4")) {
			Mode = 4;
			refreshMode();
		}
		//重新加载
		conversationInfos.clear();
		//遍历所有回话
		for (int i = 0; i < ownReceived.content.postArr.size(); i++) {
			ConversationInfo conversationInfo = new ConversationInfo();
			conversationInfo.imgUrlArr = new ArrayList<ConversationInfo.ImgUrlArr>();
			conversationInfo.postId = ownReceived.content.postArr
					.get(i).postId;
			conversationInfo.postType = ownReceived.content.postArr
					.get(i).postType;
			UtilLog.i("ownReceived.content.postArr.get(i).postType====="
					+ "第" + i + "个值是" + "--->"
					+ conversationInfo.postType);
			conversationInfo.roleId = ownReceived.content.postArr
					.get(i).roleId;
			conversationInfo.roleType = ownReceived.content.postArr
					.get(i).roleType;
			conversationInfo.content = ownReceived.content.postArr
					.get(i).content;
			conversationInfo.inviteBtnStatus = ownReceived.content.inviteBtnStatus;
			conversationInfo.status = ownReceived.content.status;
			//图片
			if (ownReceived.content.postArr.get(i).imgUrlArr != null) {
				// A null image list is treated as zero images.
				size1 = ownReceived.content.postArr.get(i).imgUrlArr.size();
			}else {
				size1 = 0;
			}
			if (size1 > 0) {
				for (int m = 0; m < size1; m++) {
					ConversationInfo.ImgUrlArr imgUrlArr1 = new ConversationInfo.ImgUrlArr();
					imgUrlArr1.attachmentId = ownReceived.content.postArr
							.get(i).imgUrlArr.get(m).attachmentId;
					imgUrlArr1.bigUrl = ownReceived.content.postArr
							.get(i).imgUrlArr.get(m).bigUrl;
					imgUrlArr1.smallUrl = ownReceived.content.postArr
							.get(i).imgUrlArr.get(m).smallUrl;
					conversationInfo.imgUrlArr.add(imgUrlArr1);
				}
			}
			//音频
			if (ownReceived.content.postArr.get(i).soundUrlArr != null) {
				conversationInfo.soundUrlArr = new ConversationInfo.SoundUrlArr();
				conversationInfo.soundUrlArr.attachmentId = ownReceived.content.postArr
						.get(i).soundUrlArr.attachmentId;
				conversationInfo.soundUrlArr.soundUrl = ownReceived.content.postArr
						.get(i).soundUrlArr.soundUrl;
				// soundTime arrives as an integer string and is divided by 1000 with integer
				// division, so "2500" becomes "2".
				conversationInfo.soundUrlArr.soundTime = ""
						+ Integer.parseInt(ownReceived.content.postArr.get(i).soundUrlArr.soundTime)/1000;
			}
			//病种名称
			conversationInfo.diseaseName = ownReceived.content.postArr
					.get(i).diseaseName;
			//上传时间
			conversationInfo.ctime = ownReceived.content.postArr.get(i).ctime;


			// Patient posts (roleType "1") get their profile by matching roleId against
			// patientArr; when several entries match, the last one's values remain.
			if (ownReceived.content.postArr.get(i).roleType.equals("1")) {
				for (int j = 0; j < ownReceived.content.patientArr.size(); j++) {
					if (ownReceived.content.postArr.get(i).roleId
							.equals(ownReceived.content.patientArr.get(j).patientId)) {
						conversationInfo.patientId = ownReceived.content.patientArr
								.get(j).patientId;
						conversationInfo.headImgUrl = ownReceived.content.patientArr
								.get(j).headImgUrl;
						conversationInfo.name = ownReceived.content.patientArr.get(j).name;
						conversationInfo.sex = ownReceived.content.patientArr.get(j).sex;
						conversationInfo.age = ownReceived.content.patientArr.get(j).age;
						conversationInfo.province = ownReceived.content.patientArr
								.get(j).province;
						conversationInfo.city = ownReceived.content.patientArr.get(j).city;
						conversationInfo.mobile = ownReceived.content.patientArr.get(j).mobile;
						this.item = ownReceived.content.patientArr.get(j);
					}
				}
			}
			// Space posts (roleType "0") get name, avatar, hospital and faculty by matching roleId
			// against spaceArr.
			if (ownReceived.content.postArr.get(i).roleType.equals("0")) {
				for (int n = 0; n < ownReceived.content.spaceArr.size(); n++) {
					if (ownReceived.content.postArr.get(i).roleId.equals(ownReceived.content.spaceArr.get(n).spaceId)) {
						conversationInfo.spaceId=ownReceived.content.spaceArr.get(n).spaceId;
						conversationInfo.name = ownReceived.content.spaceArr.get(n).name;
						conversationInfo.headImgUrl = ownReceived.content.spaceArr.get(n).headImgUrl;
						conversationInfo.hospitalName = ownReceived.content.spaceArr.get(n).hospitalName;
						conversationInfo.faculty = ownReceived.content.spaceArr.get(n).faculty;
						UtilLog.d("conversationInfo.name====" + conversationInfo.name
								+ conversationInfo.headImgUrl + conversationInfo.sex
								+ conversationInfo.age);
					}
				}
			}
			conversationInfos.add(conversationInfo);
		}
		// A closed (status "2") or refused (status "1") conversation gets one extra row with
		// postType "5", which getAbsItemViewType shows with layout 8; the activity's
		// pre_pulllist_list1 is hidden as well.
		if (ownReceived.content.status.equals("2") && closeorrejuest) {
			ConversationInfo conversationInfo2 = new ConversationInfo();
			conversationInfo2.postType = "5";
			conversationInfo2.refuseReason="目前会话已关闭";
			((MyConversationListActivity) getActivity()).pre_pulllist_list1
					.setVisibility(View.GONE);
			conversationInfos.add(conversationInfo2);
			closeorrejuest = false;
		}
		if (ownReceived.content.status.equals("1") && closeorrejuest) {
			ConversationInfo conversationInfo2 = new ConversationInfo();
			conversationInfo2.postType = "5";
			// For a refusal the server's refuseReason is shown, while a closed conversation uses a
			// fixed message.
			conversationInfo2.refuseReason=ownReceived.content.refuseReason;
			((MyConversationListActivity) getActivity()).pre_pulllist_list1
					.setVisibility(View.GONE);
			conversationInfos.add(conversationInfo2);
			closeorrejuest = false;
		}


		for (int i = 0; i < conversationInfos.size(); i++) {
			UtilLog.i("absBaseFragment.conversationInfos.size()"
					+ conversationInfos.get(i).postType);
		}
		// Remembered for onFresh, which pages back from this post.
		mypostid=conversationInfos.get(0).postId;
	}

	public static class InviteExpertsStatus extends
			AbsAPIRequestNew<MyConversationFragmentList, ConversationMyItem> {
		public InviteExpertsStatus(MyConversationFragmentList reference,
								   String userId, String conversationId,String postId) {
			super(reference);
			putParams("userId", userId);
			putParams("conversationId", conversationId);
			putParams("postId", postId);

		}

		@Override
		public Class<ConversationMyItem> getClazz() {
			return ConversationMyItem.class;
		}

		@Override
		public String getApi() {
			return "doctorgroup_showConversationFLow4Space";
		}

		@Override
		public void onSuccess(MyConversationFragmentList absBaseFragment,
							  ConversationMyItem ownReceived) {
			//数据显示逻辑
			try {
				// initData and pullDone share one try block, so if initData throws, the pull
				// indicator is not reset, though the status is still set to success below.
				absBaseFragment.initData(ownReceived);
				absBaseFragment.pullDone();
			} catch (Exception e) {
				e.printStackTrace();
			}
			int b;
			// b is computed before the new rows are applied, so it reflects whether the list
			// already had rows: -1 if it did, 0 if it was empty.
			if (absBaseFragment.getData().size() > 0) {
				b = -1;
			}else{
				b=0;
			}
			
			UtilLog.d("ownReceived.content.isInvite===="+ownReceived.content.inviteBtnStatus);
			
			try{
				//专家状态更新
				if (ownReceived.content.inviteBtnStatus != null) {
					// "0" shows the invite-experts button greyed out and makes it unclickable; "2"
					// hides it.
					if (ownReceived.content.inviteBtnStatus.equals("0")) {
						Drawable drawable = absBaseFragment
								.getActivity()
								.getResources()
								.getDrawable(
										R.drawable.pre_inviteexperts_nopressed);
						((MyConversationListActivity) absBaseFragment
								.getActivity()).pre_inviteexperts_into
								.setCompoundDrawablesWithIntrinsicBounds(null,
										drawable, null, null);
						((MyConversationListActivity) absBaseFragment
								.getActivity()).pre_inviteexperts_into
								.setClickable(false);
					}

					if (ownReceived.content.inviteBtnStatus.equals("2")) {
						((MyConversationListActivity) absBaseFragment
								.getActivity()).pre_inviteexperts_into
								.setVisibility(View.GONE);
					}
				}
				//数据展示
				if (absBaseFragment.freshorresume) {
					// Prepending keeps the rows already shown below the older ones just fetched.
					absBaseFragment.addData(0,
							absBaseFragment.conversationInfos);
				} else {
					absBaseFragment.setData(absBaseFragment.conversationInfos);
				}

				// Lands on the last row of the batch. On a first load of 15 rows b is 0, giving
				// 15. Prepending 10 older rows to an existing list gives b = -1 and selection 9,
				// the last inserted row, so the rows the user was reading stay just below it.
				absBaseFragment.listview.setSelection(absBaseFragment.conversationInfos
						.size() + b);
				
				// Saved so selectposition can scroll back to the end later.
				absBaseFragment.listsize=absBaseFragment.getData().size();
				
				}catch(Exception e){
					e.printStackTrace();
				}
			
			absBaseFragment
					.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
			
		}

		@Override
		public void onError(MyConversationFragmentList ownReceivedFrament,
							int errorCode, String msg) {
			ownReceivedFrament
					.setFragmentStatus(FRAGMENT_STATUS_ERROR);
		}

	}

	public static class SendMessageStatus extends
			AbsAPIRequestNew<MyConversationFragmentList, ConversationMyItem> {
		/**
		 * Created lazily on the first failure and reused by later failures of this same request
		 * object.
		 */
		SimpleDialog baseDialog;

		public SendMessageStatus(MyConversationFragmentList reference,
								 String spaceId, String conversationId, String postType,
								 String content, String attachmentInfos) {
			super(reference);
			putParams("spaceId", spaceId);
			putParams("conversationId", conversationId);
			putParams("postType", postType);
			putParams("content", content);
			putParams("attachmentInfos", attachmentInfos);

		}

		@Override
		public Class<ConversationMyItem> getClazz() {
			return ConversationMyItem.class;
		}

		@Override
		public String getApi() {
			return "doctorgroup_submitPost4Space";
		}

		@Override
		public void onSuccess(MyConversationFragmentList absBaseFragment,
							  ConversationMyItem ownReceived) {

			//请求成功
			if (ownReceived.content.status.equals("1")||ownReceived.content.status.equals("2")) {
				//关闭输入键盘
				ToastUtil.shortShow("会话异常，不能回复");
				View decorView = absBaseFragment.getActivity().getWindow().peekDecorView();
				if (decorView != null) {
					InputMethodManager inputmanger = (InputMethodManager) absBaseFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
				}
			}
			// The response holds the whole thread, so the list is replaced rather than prepended,
			// and the mode goes back to 1.
			absBaseFragment.initData(ownReceived);
			absBaseFragment.Mode = 1;
			absBaseFragment.refreshMode();
			absBaseFragment.setData(absBaseFragment.conversationInfos);

			absBaseFragment.pullDone();
			((MyConversationListActivity) absBaseFragment.getActivity()).waitDialog
					.dismiss();
			absBaseFragment.listview
					.setSelection(absBaseFragment.conversationInfos.size());
			absBaseFragment
					.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		}

		@Override
		public void onError(MyConversationFragmentList ownReceivedFrament,
							int errorCode, String msg) {
			// Error code 1305 is handled like a closed conversation: the toast is shown and the
			// activity is finished.
			if (errorCode==1305) {
				ToastUtil.shortShow("会话异常，不能回复");
				ownReceivedFrament.getActivity().finish();
			}else {
				showDialog(ownReceivedFrament.getActivity(), this);

			}

		}

		/**
		 * The listener is set again on every call so both buttons act on the request passed in.
		 * Cancel dismisses the activity's wait dialog. Retry shows it again and queues the same
		 * request object, which resends the same parameters. context must be a
		 * MyConversationListActivity.
		 */
		public void showDialog(final Context context, final SendMessageStatus api) {
			if (baseDialog == null) {
				baseDialog = SimpleDialog
						.getDialog(context)
						.setButton1Text("取消")
						.setButton2Text("重试")
						.setCotnentText("上传失败，请重试");
				baseDialog.isCancelable(false);
			}
			baseDialog.setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
				@Override
				public void onButton1Click() {
					baseDialog.dismissDialog();
					((MyConversationListActivity) context).waitDialog.dismiss();
				}

				@Override
				public void onButton2Click() {
					baseDialog.dismissDialog();
					((MyConversationListActivity) context).waitDialog.show();
					HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
				}
			});

			baseDialog.isCancelable(false);
			baseDialog.showDialog();
		}

	}

	public ConversationMyItem.PatientArr getTitlePop() {
		return item;
	}

	//刷新数据
	@Override
	public void onResume() {
		super.onResume();
		freshorresume = false;
		//判断当前listview是否有数据
		try {
			if (this.getData()!=null) {
				// With an empty list, get(0) throws and the catch below skips the mode update.
				ConversationInfo myinfo = (ConversationInfo) this.getData().get(0);
				//当前listview数据长度小于20时按会话类型设置刷新模式
				if (getData().size() < 20) {
					if (myinfo.postType.equals("3")
							|| myinfo.postType.equals("4")) {
						Mode = 4;
						refreshMode();
					} else {
						Mode = 1;
						refreshMode();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		UtilLog.d("((MyConversationListActivity) getActivity()).myresultcode====="+((MyConversationListActivity) getActivity()).myresultcode);
		// A result code of 100 set by the activity triggers one full reload; it is reset to 0 so
		// the reload doesn't run again on later resumes.
		if (((MyConversationListActivity) getActivity()).myresultcode == 100) {
			InviteExpertsStatus request = new InviteExpertsStatus(this,
					HelperFactory.getInstance().getGlobalHelper().getSpaceId(), conversationId, "");
			HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
			((MyConversationListActivity) getActivity()).myresultcode = 0;
		}

	}

	public void selectposition() {
		// listsize is the row count after the latest InviteExpertsStatus load, so this scrolls to
		// the end of that list.
		listview.setSelection(listsize);

	}

}
