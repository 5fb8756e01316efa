/*
 * Fragment that pages through a patient record's attachments (photos, voice clips, DICOM files)
 * read from the activity intent, starting at a given position. The action bar title shows the
 * current item's category and its index, and a bottom bar offers send, save and delete according
 * to the item's type and the caller's extras. Sending uploads the item first when it has no server
 * id and then calls a server API, and a success dialog can open a flow screen. Deleting asks for
 * confirmation, then removes the item from the database or just notifies listeners, and shrinks
 * the shared list that the pager adapter reads. The static showPosition is the index every button
 * action works on.
 */
package com.selvotec.android.posttreatment.casefolder.course;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.view.AvoidSynConflictDialog;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.patientdetail.AudioplayUtilNew;
import com.selvotec.android.doctor.patientdetail.PatientInfoListTypeDataNew;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.DicomEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.doctor.recording.location.DeletePhotoCallBack;
import com.selvotec.android.doctor.recording.photo.FlowViewPager;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.posttreatment.casefolder.guide.GuideImageView;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Also acts as its pager's page listener, so selecting a page re-evaluates the bottom buttons and
 * the title.
 */
@SuppressWarnings("all")
public class AttachDetailFragment extends AbsBaseFragment implements
		ViewPager.OnPageChangeListener {
	private CourseAttachDetailActivity courseAttachDetailActivity;
	private PatientInfoListTypeDataNew data;
	private MyAdapter myAdapter;
	public static final String DATE_FORMAT = "yyyy-MM-dd";
	@InjectView(R.id.vp_content)
	public FlowViewPager vp_content;
	/**
	 * Static, so it is shared by every instance of this fragment; changeShowStatus and refreshPage
	 * keep it equal to the pager's current index.
	 */
	public static int showPosition = 0;;
	/**
	 * The same object as data.list and as the adapter's list, so a removal here changes what the
	 * pager shows once it is notified.
	 */
	private ArrayList<BaseEntity> list;
	@InjectView(R.id.tv_textinformation)
	public TextView tv_textinformation;
	@InjectView(R.id.rl_textinformation)
	public RelativeLayout rl_textinformation;
	@InjectView(R.id.tv_send)
	public TextView tv_send;
	@InjectView(R.id.tv_save)
	public TextView tv_save;
	@InjectView(R.id.tv_delete)
	public TextView tv_delete;
	@InjectView(R.id.tv_date)
	TextView tv_date;
	private int requestCode;
	private WaitingDialog mWaitingDialog;
	@InjectView(R.id.ll_bottom)
	LinearLayout ll_bottom;
	/**
	 * Gates every button action in onClick; it is set false on each page change and becomes true
	 * again only through makeBottomButtonClickable(true).
	 */
	boolean bottomClickable;
	boolean isAddorEdit = false;// 是否从添加或编辑界面进入
	/**
	 * Set true by showDialog and set back to false by both API callbacks; while true, further send
	 * taps are ignored.
	 */
	public boolean isSending = false;

	@Override
	protected int getContentLayout() {
		return R.layout.ptt_fragment_course_attach;
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		// Must run before any view field is touched below.
		ButterKnife.inject(this, contentView);
		String fromOldPatient = getActivity().getIntent().getStringExtra("fromOldPatient");
		// The bottom bar is hidden only when the extra equals "fromOldPatient" after trimming.
		if (!TextUtils.isEmpty(fromOldPatient) && fromOldPatient.trim().equals("fromOldPatient")){
			ll_bottom.setVisibility(View.GONE);
		}else{
			ll_bottom.setVisibility(View.VISIBLE);
		}
		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		// Order matters: initParams reads the extras, initData takes the list from them, and
		// setDataViewPager needs that list and showPosition.
		initParams();
		initData();
		setDataViewPager();
	}

	private void initParams() {
		data = (PatientInfoListTypeDataNew) getActivity().getIntent().getSerializableExtra("DATA");
		isShowDel = getActivity().getIntent().getBooleanExtra("isShowDel", true);
		showPosition = getActivity().getIntent().getIntExtra("POSITION", 0);
		requestCode = getActivity().getIntent().getIntExtra("requestCode", 0);
		isAddorEdit = getActivity().getIntent().getBooleanExtra("isAddorEdit", false);
		courseAttachDetailActivity = (CourseAttachDetailActivity) getActivity();
	}

	private void resetActionBarTitle() {
		// Example: category "X" at showPosition 2 of 5 items gives the title "X(3/5)"; a null
		// category is shown as "未分类".
		String categoryName = list.get(showPosition).category_name;
		if (categoryName == null) {
			categoryName = "未分类";
		}
		courseAttachDetailActivity.setActionBarTitle(categoryName + "("
				+ (showPosition + 1) + "/" + list.size() + ")");
	}

	private void initData() {
		if (data != null) {
			list = (ArrayList<BaseEntity>) data.list;
			// The text panel is shown only when text_content is non-null; an empty string still
			// shows it.
			if (data.text_content != null) {
				tv_textinformation.setText(data.text_content);
				rl_textinformation.setVisibility(View.VISIBLE);
			} else {
				rl_textinformation.setVisibility(View.GONE);
			}
			if (data.time != null) {
				isDefaultTime();
			} else {
				tv_date.setVisibility(View.GONE);
			}
			resetActionBarTitle();
		}
	}

	private void isDefaultTime() {
		// The value "1970-01-01" is treated as a placeholder, so today's date is shown in
		// yyyy-MM-dd format in its place.
		if (data.time.equals("1970-01-01")) {
			tv_date.setText(new SimpleDateFormat(DATE_FORMAT).format(new Date()));
			tv_date.setVisibility(View.VISIBLE);
		} else {
			tv_date.setText(data.time);
			tv_date.setVisibility(View.VISIBLE);
		}
	}

	private void setDataViewPager() {
		UtilLog.i("= =setDataViewPager");
		myAdapter = new MyAdapter(getFragmentManager(), list);
		vp_content.setOffscreenPageLimit(1);
		vp_content.setAdapter(myAdapter);
		vp_content.setOnPageChangeListener(this);
		vp_content.setCurrentItem(showPosition);
		// Called directly so that the buttons and title are set up even when no page-change
		// callback fires, such as for the already-current position 0.
		onPageSelected(showPosition);
	}
	
	public void showGuidePage(){
	 	// The guide is shown only for photos, and the global flag is cleared so it does not appear
	 	// again.
	 	if (list.get(vp_content.getCurrentItem()) instanceof PhotoEntity) {
			GuideImageView guideImageView = new GuideImageView();
			guideImageView.initDialog(getActivity(), new int[]{R.drawable.ptt_send_to_patient});
			guideImageView.showGuide();
			HelperFactory.getInstance().getGlobalHelper().putIsShowSendPatientGuide(false);
		}
	}
	

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// isDel suppresses one page-change callback after a deletion, because refreshPage has
		// already updated the state itself.
		if (!isDel) {
			changeShowStatus(position);
		}
		isDel = false;
	}

	private void changeShowStatus(int position) {
		showPosition = position;
		// Buttons start greyed out and inert on every page until makeBottomButtonClickable(true)
		// is called.
		changeBottomTextButtonClickable(false);
		// Coming from the add or edit screen forces the voice layout, which offers delete only,
		// whatever the item's type.
		if(isAddorEdit)
		{
			showVoiceOption();
		}else{
			BaseEntity baseEntity = list.get(position);
			if (baseEntity instanceof PhotoEntity) {
				showPhotoOption();
			} else if (baseEntity instanceof VoiceEntity) {
				showVoiceOption();
			} else if (baseEntity instanceof DicomEntity) {
				showDicomOption();
			}
		}
		resetActionBarTitle();
		
	 	// 如果需要显示引导页则显示引导页
	 	if(HelperFactory.getInstance().getGlobalHelper().isShowSendPatientGuide() 
				&& tv_send.getVisibility() == View.VISIBLE){
	 		
	 		// The guide needs the global flag set, a visible send button, and the screen not
	 		// opened from the old-patient path.
	 		String fromOldPatient = getActivity().getIntent().getStringExtra("fromOldPatient");
			if (TextUtils.isEmpty(fromOldPatient) || !fromOldPatient.trim().equals("fromOldPatient"))
				showGuidePage();
		 }

	}

	public void makeBottomButtonClickable(boolean clickable) {
		changeBottomTextButtonClickable(clickable);
	}

	private void changeBottomTextButtonClickable(boolean clickable) {
		this.bottomClickable = clickable;
		if (clickable) {
			// Enabled state uses colour selectors (blue for send and save, red for delete);
			// disabled state uses a flat gray.
			ColorStateList csl = getResources()
					.getColorStateList(R.color.ptt_selector_text_color_blue);
			ColorStateList red = getResources()
					.getColorStateList(R.color.ptt_selector_text_color_red);
			tv_send.setTextColor(csl);
			tv_save.setTextColor(csl);
			tv_delete.setTextColor(red);
		} else {
			tv_send.setTextColor(getResources().getColor(R.color.gray));
			tv_save.setTextColor(getResources().getColor(R.color.gray));
			tv_delete.setTextColor(getResources().getColor(R.color.gray));
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	boolean isShowDel;// 是否显示删除按钮
	boolean isDel;// 记录是不是删除

	private void showPhotoOption() {
		if (StringUtils.isEmpty(data.refPatientSid))
			tv_send.setVisibility(View.GONE);
		else
			tv_send.setVisibility(View.VISIBLE);
		tv_send.setVisibility(View.VISIBLE);
		tv_save.setVisibility(View.VISIBLE);
		// Delete is offered only when the isShowDel extra allowed it; that extra defaults to true.
		tv_delete.setVisibility(isShowDel ? View.VISIBLE : View.GONE);
		ll_bottom.setVisibility(View.VISIBLE);
		
	}

	private void showVoiceOption() {
		// INVISIBLE rather than GONE, so the hidden buttons keep their space and delete stays
		// where it is.
		tv_send.setVisibility(View.INVISIBLE);
		tv_save.setVisibility(View.INVISIBLE);
		tv_delete.setVisibility(isShowDel ? View.VISIBLE : View.GONE);
		ll_bottom.setVisibility(View.VISIBLE);
	}

	private void showDicomOption() {
		tv_send.setVisibility(View.INVISIBLE);
		tv_save.setVisibility(View.INVISIBLE);
		tv_delete.setVisibility(isShowDel ? View.VISIBLE : View.GONE);
		// For DICOM files the whole bar disappears when delete is not allowed, since it would have
		// no visible button.
		ll_bottom.setVisibility(isShowDel ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops any playing voice clip when the screen leaves the foreground.
		if (AudioplayUtilNew.getInstance().isPlay()) {
			AudioplayUtilNew.getInstance().stopPlay();
		}
	}

	@Override
	public void setFragmentType(int type) {
	}

	@OnClick({ R.id.tv_save, R.id.tv_send, R.id.tv_delete })
	public void onClick(View v) {
		// Taps are ignored entirely while the buttons are greyed out.
		if (bottomClickable) {
			switch (v.getId()) {
			case R.id.tv_send:
				if(isCanSend()){
					sendToPatient();			
				}
				break;
			case R.id.tv_save: {
				saveToLocal();
				break;
			}
			case R.id.tv_delete: {
				if (isCanDelete()) {
					delete();
				}
				break;
			}
			}
		}

	}

	public boolean isCanSend() {
		boolean result = false;
		// The checks run in order and the first one that matches shows its message: shareType
		// 4081, then an empty refPatientSid, then a share_user_id that differs from the current
		// user's id as text. Example: share_user_id "12" with user id 7 compares "12" with "7" and
		// blocks the send.
		if (data.shareType == 4081) {
			ToastUtil.longShow("此患者为共享患者，无法发送");
		} else if (StringUtils.isEmpty(data.refPatientSid)) {
			ToastUtil.longShow("跟此患者没有交流，无法发送");
		} else if(StringUtils.isNotBlank(data.share_user_id) && !data.share_user_id.equals(User.getInstance().getUserId()+"")){
			ToastUtil.longShow(R.string.ptt_can_not_send);
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 判断是否有删除权限
	 */
	private boolean isCanDelete() {
		boolean result = true;
		// A create_doctor_id of 0 counts as having no owner, so deletion is allowed; otherwise
		// only the creating doctor may delete.
		if (data.create_doctor_id != 0 && data.create_doctor_id!=User.getInstance().getUserId()) {
			ToastUtil.longShow(R.string.ptt_can_not_delete);
			result = false;
		}
		return result;
	}

	private void sendToPatient() {
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow(R.string.net_break);
		} else {
			if (!isSending) {
				showDialog();
				// An item with a blank server_id is uploaded first, and the send API call is
				// skipped here.
				if (StringUtils.isBlank(list.get(showPosition).server_id)) {
					upLoadImage(list, showPosition);
					return;
				}
				startSendPictureToPatientApi();
			}
		}
	}

	public void startSendPictureToPatientApi() {
		SendPictureToFollowApi sendPictureToFollowApi = new SendPictureToFollowApi(
				this, User.getInstance().getUserId() + "", data.refPatientSid, list.get(showPosition).server_id);
		HelperFactory.getInstance().getAPIHelper()
				.putNewAPI(sendPictureToFollowApi);
	}

	public static class SendPictureToFollowApi extends AbsAPIRequestNew<AttachDetailFragment, SendPictureToFlowEntity> {
		public SendPictureToFollowApi(AttachDetailFragment reference, String userId,
				String patientId, String attachmentId) {
			super(reference);
			UtilLog.i("-------->userId:"+ userId);
			UtilLog.i("-------->patientId:"+ patientId);
			UtilLog.i("-------->attachmentId:"+ attachmentId);
			
			putParams("userId", userId);
			putParams("patientId", patientId);
			putParams("attachmentId", attachmentId);
		}

		@Override
		public Class<SendPictureToFlowEntity> getClazz() {
			return SendPictureToFlowEntity.class;
		}

		@Override
		public String getApi() {
			return "flowref_addPictureToFlow";
		}

		@Override
		public void onSuccess(
				AttachDetailFragment attachDetailFragment,
				SendPictureToFlowEntity sendPictureToFlowEntity) {
			// isSending is cleared before the dialog is dismissed, so a new send is possible as
			// soon as this callback runs.
			attachDetailFragment.isSending = false;
			attachDetailFragment.dismissDialog();
			
			// 弹出对话框 返回、查看
			attachDetailFragment.showSuccessDialog(
					sendPictureToFlowEntity.content.isUseBaseFlow,
					sendPictureToFlowEntity.content.baseFlowId
			);
		}

		@Override
		public void onError(AttachDetailFragment attachDetailFragment,
				int errorCode, String msg) {
			attachDetailFragment.isSending = false;
			attachDetailFragment.dismissDialog();
			ToastUtil.longShow(msg);
		}
	}

	private void upLoadImage(ArrayList<BaseEntity> list, int position) {
		UtilLog.i("-------->upLoadImage:" + list.get(position).toString());
		// Only the current item goes into the upload batch; the full list and position are handed
		// to the upload request as well.
		List<BaseEntity> photoList = new ArrayList<>();
		photoList.add(list.get(position));
		UploadResManager urm = new UploadResManager();
		UpLoadImageApi upLoadImageApi = new UpLoadImageApi(this, photoList,
				list, position);
		urm.upload(upLoadImageApi);
	}

	public void showDialog() {
		// The waiting dialog is created once and reused for later sends.
		if (mWaitingDialog == null)
			mWaitingDialog = new WaitingDialog();
		isSending = true;
		mWaitingDialog.showD();
	}

	public void dismissDialog() {
		if (mWaitingDialog != null)
			mWaitingDialog.dismiss();
	}

	// 送检成功后弹出的框
	private void showSuccessDialog(String isUseBaseFlow, String baseFlow) {
		final SuccessDialog successDialog = new SuccessDialog();
		successDialog.setOnclick(new IDialog() {

			@Override
			public boolean onKeyBack() {
				return false;
			}

			@Override
			public void onClickButton(View view) {
				switch (view.getId()) {
				case R.id.tv_toSee:
					successDialog.dismiss();
					// "tv_toSee" dismisses the dialog and opens the matching flow screen;
					// "tv_scan" only dismisses it.
					goFlowActivity(isUseBaseFlow, baseFlow);
					break;
				case R.id.tv_scan:
					successDialog.dismiss();
					break;
				}
			}
		});
		successDialog.showD();
	}

	/**
	 * 跳转到相应的流程页面
	 */
	private void goFlowActivity(String isUseBaseFlow, String baseFlow) {
		/**
		 * isUseBaseFlow为空或为0、或没有baseFlow的时候，
		 * 用patientSid进入通用流程页面，否则进入baseFlow对应的流程页
		 */
		if (Str.isEmpty(isUseBaseFlow) || Str.isEquals("0", isUseBaseFlow)
				|| Str.isEmpty(baseFlow)) {
			FlowDetailActivity.startActivity(getActivity(), "flow", "",
					data.refPatientSid, "", "");
		} else {
			MultiOwnFlowActivity.startActivity(getActivity(), baseFlow);
		}
		// Leaves this screen after launching the flow screen.
		getActivity().onBackPressed();
	}

	private void saveToLocal() {
		if (list.get(showPosition) instanceof PhotoEntity) {
			PhotoEntity photoEntity = (PhotoEntity) list.get(showPosition);
			// A local path wins over the network URL; nothing is saved for non-photo items or when
			// both are empty.
			if (StringUtils.isNotEmpty(photoEntity.url))
				BitmpCacheHelp.saveLocalImage(photoEntity.url);
			else if (StringUtils.isNotEmpty(photoEntity.net_url))
				BitmpCacheHelp.saveNetworkImage(photoEntity.net_url);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 释放图片资源
		if (BitmpCacheHelp.cacheBmp != null) {
			// Clears the static bitmap cache that BitmpCacheHelp shares when this view goes away.
			BitmpCacheHelp.cacheBmp.clear();
		}
	}

	private void delete() {
		BaseEntity entity = list.get(showPosition);
		// Any item that is neither a photo nor a DICOM file gets the voice message.
		if (entity instanceof PhotoEntity)// 是图片类型
		{
			showDeleteDialog(getString(R.string.ensure_delete_image));
		} else if (entity instanceof DicomEntity) {
			showDeleteDialog("确定删除DICOM文件？");
		} else// 是语音类型
		{
			showDeleteDialog(getString(R.string.ensure_delete_voice));
		}
	}

	private void showDeleteDialog(String titleContent) {
		final DeleteDialog deleteDialog = new DeleteDialog();
		Bundle bundle = new Bundle();
		bundle.putString("titleContent", titleContent);
		bundle.putString("cancelContent", getString(com.suirui.zhumu.R.string.cancel));
		bundle.putString("okContent", getString(R.string.delete));
		deleteDialog.setArguments(bundle);
		deleteDialog.setOnclick(new IDialog() {

			@Override
			public boolean onKeyBack() {
				return false;
			}

			@Override
			public void onClickButton(View view) {
				switch (view.getId()) {
				case R.id.tv_cancel:
					deleteDialog.dismiss();
					break;
				case R.id.tv_ok:
					deleteDialog.dismiss();
					// A voice clip that is playing is stopped before it is deleted.
					if (list.get(showPosition) instanceof VoiceEntity) {
						if (AudioplayUtilNew.getInstance().isPlay()) {
							AudioplayUtilNew.getInstance().stopPlay();
						}
					}
					// A stored item (non-zero id) is deleted from the database unless the
					// "isUpdateDb" extra, which defaults to true, says otherwise; the page is then
					// refreshed only after the database reports success. In every other case the
					// page refreshes right away. Both paths post the position before the list
					// shrinks.
					if (list.get(showPosition).id != 0&&
							getActivity().getIntent().getBooleanExtra("isUpdateDb", true)) {
						deleteDataFromDataBase();
						EventBus.getDefault().post(
								new DeletePhotoCallBack(showPosition));
					}else{
						EventBus.getDefault().post(
								new DeletePhotoCallBack(showPosition));
						refreshPage();
					}
					break;
				}
			}
		});
		deleteDialog.showD();
	}

	/**
	 * 从数据库中删除
	 */
	private void deleteDataFromDataBase() {
		DeletePatientCourseContentRequest deletePatientCourseContentRequest = new DeletePatientCourseContentRequest(
				list.get(showPosition)) {
			@Override
			public void onCallBack(Boolean aBoolean) {
				// The list is not changed when the database reports false.
				if (aBoolean) {
					refreshPage();
				}
			}

			@Override
			public void onError(DbError dbError) {
				super.onError(dbError);
				// A sync-conflict error gets its own dialog; any other error is shown as a toast.
				if (!AvoidSynConflictDialog
						.showAvoidSynConflictDialog(dbError)) {
					ToastUtil.longShow(dbError.msg.toString());
				}
			}
		};
		HelperFactory.getInstance().getDbHelper()
				.exe(deletePatientCourseContentRequest);
	}

	private void refreshPage() {
		isDel = true;
		// Deleting the only item closes the activity instead of leaving an empty pager.
		if (list.size() == 1) {
			getActivity().finish();
		} else {
			// 删除的图片在最后一张，上一张显示上一张
			if (showPosition == list.size() - 1) {
				// Example: with 4 items at position 3, the last item is removed and position 2 is
				// shown; isDel stays true so the pager's next page-selected callback is skipped.
				list.remove(showPosition);
				showPosition = showPosition - 1;
				changeShowStatus(showPosition);
				myAdapter.notifyDataSetChanged();
			} else {
				// 其他位置的图片，下一张显示下一张
				list.remove(showPosition);
				changeShowStatus(showPosition);
				myAdapter.notifyDataSetChanged();
				isDel = false;
			}
			resetActionBarTitle();
			
			// The request code is passed back as the result code, so the caller can tell the list
			// changed.
			getActivity().setResult(requestCode);
		}
	}

	/**
	 * Holds the same list as the fragment, so it needs notifyDataSetChanged after every removal.
	 */
	public static class MyAdapter extends FragmentStatePagerAdapter {
		private List<BaseEntity> list;

		public MyAdapter(FragmentManager fm, List list) {
			super(fm);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}

		@Override
		public Fragment getItem(int position) {
			UtilLog.i("= = getItem position");
			// Picks the page fragment by entity type; an unknown type yields a null page.
			BaseEntity baseEntity = list.get(position);
			LazyBaseFragment fragment;
			if (baseEntity instanceof PhotoEntity) {
				UtilLog.i("= =PhotoEntity show");
				fragment = FragmentShowImg
						.newInstance((PhotoEntity) baseEntity);
			} else if (baseEntity instanceof VoiceEntity) {
				UtilLog.i("= =VoiceEntity show");
				ShowVoiceFragment fragmentShowImg = new ShowVoiceFragment();
				fragment = fragmentShowImg
						.newInstance((VoiceEntity) baseEntity);
			} else if(baseEntity instanceof DicomEntity){
				fragment = ShowDicomFragment
						.newInstance((DicomEntity) baseEntity);
			}else {
				UtilLog.e("= =BaseEntity show have not fand");
				fragment = null;
			}
			return fragment;
		}

		@Override
		public int getItemPosition(Object object) {
			// Makes the pager rebuild every page after notifyDataSetChanged, so a removed item's
			// page is not kept at its old position.
			return android.support.v4.view.PagerAdapter.POSITION_NONE;
		}
	}
}
