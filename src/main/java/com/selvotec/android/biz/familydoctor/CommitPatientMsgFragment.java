/*
 * Collects a patient's department choice, illness description and attached photos and submits
 * them, keeping an unsent draft on external storage between visits. init binds views, loads the
 * department list from the server and fills the patient's name and phone from the host activity.
 * commitMsg validates input and uploads any attachments through UploadResManager, gathering their
 * server ids in service_id_list; sendData then posts everything with the activity's flowId, and
 * callBackData handles the reply. storeData writes a draft file keyed by flowId when the view is
 * destroyed. restoreData reads it back once the child photo fragment announces over EventBus that
 * it is registered, and deleteStoreData removes it after a successful submit.
 */
package com.selvotec.android.biz.familydoctor;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.FlyTekUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.base.modules.upload.UploadManager;
import com.selvotec.android.biz.familydoctor.api.CommitMsgApi;
import com.selvotec.android.biz.familydoctor.entity.CommitMagResponseEntity;
import com.selvotec.android.biz.familydoctor.entity.DepartMentListResponseEntity;
import com.selvotec.android.biz.familydoctor.view.DialogSelectDepartments;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.FragmentShowData;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.location.PhotoCallBack;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also implements UploadManager.UploadRequest, but its three callbacks are empty; attachment
 * upload results arrive through MyUpdataRes instead.
 */
public class CommitPatientMsgFragment extends AbsBaseFragment implements UploadManager.UploadRequest
{
	/**
	 * Snapshot of the description taken in commitMsg; sendData sends this copy, not the live
	 * field.
	 */
	private String illnessDetail;
	/**
	 * True after onPause and false after onResume.
	 */
	private boolean isHide;

	@Override
	public void setFragmentType(int fragmentType)
	{
	}

	@InjectView(R.id.tv_name_tip)
	TextView tvNameTip;
	@InjectView(R.id.tv_patient_name)
	TextView tvPatientName;
	@InjectView(R.id.tv_phone_num)
	TextView tvPhoneNum;
	@InjectView(R.id.ll_patient_name)
	LinearLayout llPatientName;
	@InjectView(R.id.disease_tip)
	TextView diseaseTip;
	@InjectView(R.id.disease_line)
	View diseaseLine;
	@InjectView(R.id.et_disease_desc)
	EditText etDiseaseDesc;
	@InjectView(R.id.iv_disease_voice_icon)
	ImageView ivDiseaseVoiceIcon;
	@InjectView(R.id.tv_commit)
	TextView tvCommit;
	@InjectView(R.id.tv_department_name)
	TextView tvDepartName;
	@InjectView(R.id.srcollView)
	ScrollView scrollView;
	private WaitingDialog mDialog;
	/**
	 * Server ids of uploaded attachments, in callback order. It is cleared at the start of each
	 * commitMsg and sent as a JSON array by sendData.
	 */
	List<String> service_id_list = new ArrayList<>();

	@Override
	protected void init(Bundle savedInstanceState, View contentView)
	{
		// Views must be bound first, since every later step in init touches them.
		ButterKnife.inject(this, contentView);
		// Registration lets onEvent receive OnEventRegisterFinished, which triggers draft restore;
		// onDestroyView unregisters.
		EventBus.getDefault().register(this);
		FragmentShowData.isUpdateDb(getChildFragmentManager(), false);
		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		mDialog = WaitingDialog.getDialog(getActivity());
		mDialog.setCotnentText("提交中");
		// The host must be a CommitPaitentMsgActivity or this cast throws; setPatientMsg, sendData
		// and the draft file name all read its fields.
		msgActivity = (CommitPaitentMsgActivity) getActivity();
		etDiseaseDesc.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				List<Object> list = new ArrayList<>();
				list.add(v);
				list.add(event);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/familydoctor/CommitPatientMsgFragment$1", "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
				// Stops the enclosing scroll view from taking the gesture so the description field
				// can scroll itself; permission is given back on ACTION_UP. Returning false lets
				// the EditText still handle the touch.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				// Masking strips the pointer index bits, so multi-touch variants compare equal to
				// the plain action codes.
				switch (event.getAction() & MotionEvent.ACTION_MASK)
				{
					case MotionEvent.ACTION_UP:
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
				}
				return false;
			}
		});
		//隐藏文字输入的键盘
		scrollView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				List<Object> list = new ArrayList<>();
				list.add(v);
				list.add(event);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/familydoctor/CommitPatientMsgFragment$2", "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
				switch (event.getAction() & MotionEvent.ACTION_MASK)
				{
					// Any drag on the scroll view hides the soft keyboard; returning false keeps
					// normal scrolling.
					case MotionEvent.ACTION_MOVE:
						hideSoft();
						break;
				}
				return false;
			}
		});
		// The department list loads asynchronously. Until it arrives, mDepartmentList stays null
		// and the picker shows a toast instead.
		getDepartMentList();
		setPatientMsg();
		// The child fragment must be in the layout or the calls below throw. It is capped at 20
		// attachments, with its voice and selection dialogs turned off.
		FragmentShowData fragmentShowData = (FragmentShowData) getChildFragmentManager().findFragmentById(R.id.pre_drgourp_patient_suggestion_show_data_fragment);
		fragmentShowData.setIsShowVoice(false);
		fragmentShowData.setIsShowSelectDialog(false);
		fragmentShowData.setMaxAddCount(20);
	}

	/**
	 * Any exception from hiding the keyboard is swallowed, so the touch and click handlers calling
	 * this never fail because of it.
	 */
	private void hideSoft()
	{
		try
		{
			KeyboardUtil.hideSoftInput(getActivity());
		}
		catch (Exception e)
		{
		}
	}

	DialogSelectDepartments selectDepartmentDialog;

	/**
	 * Builds a fresh picker on each call after dismissing any previous one, and does nothing if
	 * the activity is gone or finishing.
	 */
	private void showDepaetMentDialog()
	{
		if (getActivity() != null && !getActivity().isFinishing())
		{
			if (selectDepartmentDialog != null)
			{
				selectDepartmentDialog.dismiss();
			}
			if (mDepartmentList == null)
			{
				ToastUtil.longShow("未获取到科室信息");
			}
			else
			{
				// When a department was already chosen, every isSelect flag in the list is cleared
				// before it is handed to the new dialog, so no row starts marked.
				if (!TextUtils.isEmpty(selectDeapartmentId))
				{
					reSetShowData();
				}
				selectDepartmentDialog = new DialogSelectDepartments(getActivity());
				selectDepartmentDialog.setData(mDepartmentList);
				selectDepartmentDialog.setOnSelectItemClickListener(new DialogSelectDepartments.OnSelectItemClickListener()
				{
					@Override
					public void onSelectItem(DepartMentListResponseEntity.FacultyListEntity dme, int position)
					{
						// The product id becomes the department id that sendData sends and the
						// draft stores.
						selectDeapartmentId = dme.getProductId();
						tvDepartName.setText(dme.getFacultyName());
						if (selectDepartmentDialog != null && selectDepartmentDialog.isShowing())
						{
							selectDepartmentDialog.dismiss();
						}

					}
				});
				selectDepartmentDialog.show();
			}
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		isHide = false;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		isHide = true;
	}

	/**
	 * Mutates the entities in mDepartmentList in place; callers must have checked that it is
	 * non-null.
	 */
	private void reSetShowData()
	{
		for (DepartMentListResponseEntity.FacultyListEntity entity : mDepartmentList)
		{
			entity.setSelect(false);
		}
	}

	/**
	 * Returns false only when nothing has been entered: no description text, no department, no
	 * attachments in the child fragment and no collected upload ids. A null etDiseaseDesc, as
	 * after reset, counts as no text. Example: with only a department chosen, it returns true.
	 */
	public boolean isShowTipDialog()
	{
		if ((etDiseaseDesc == null || (TextUtils.isEmpty(etDiseaseDesc.getText()) && TextUtils.isEmpty(etDiseaseDesc.getText().toString().trim()))) && TextUtils.isEmpty(selectDeapartmentId))
		{
			List<BaseEntity> listData = FragmentShowData.getListData(getChildFragmentManager());
			if ((listData == null || listData.size() <= 0) && (service_id_list == null || service_id_list.size() <= 0))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * The null checks skip views that are not bound, as after reset.
	 */
	public void setPatientMsg()
	{

		if (tvPatientName != null)
		{
			tvPatientName.setText(msgActivity.paitentName);
		}
		if (tvPhoneNum != null)
		{
			tvPhoneNum.setText(msgActivity.patientPhone);
		}

	}

	CommitPaitentMsgActivity msgActivity;

	@OnClick(R.id.iv_disease_voice_icon)
	public void onVoiceClick(View view)
	{
		FlyTekUtil.showDialog(getActivity(), etDiseaseDesc);
	}

	@OnClick(R.id.rl_select_department)
	public void onClick(View view)
	{
		hideSoft();
		showDepaetMentDialog();
	}

	@Override
	protected int getContentLayout()
	{
		return R.layout.biz_familydoctor_fragment_commitresourse;
	}

	@Override
	public void onDestroyView()
	{
		// The draft is saved before super and ButterKnife.reset, because reset nulls tvDepartName
		// and etDiseaseDesc, which storeData reads.
		storeData();
		super.onDestroyView();
		ButterKnife.reset(this);
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Empty until a department is picked or restored from a draft; commitMsg refuses to submit
	 * without it.
	 */
	private String selectDeapartmentId;

	/**
	 * Assigned only when the server returns a non-empty list, so null means either not loaded or
	 * empty.
	 */
	private List<DepartMentListResponseEntity.FacultyListEntity> mDepartmentList;

	@OnClick(R.id.ll_commit)
	public void commitMsg()
	{
		// A null getNetType is taken as no connection. sendData repeats the check because the
		// upload callback also reaches it.
		if (HelperFactory.getInstance().getAppInfoHelper().getNetType() == null)
		{
			ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
			return;
		}
		if (TextUtils.isEmpty(selectDeapartmentId))
		{
			ToastUtil.longShow("请选择科室");
			return;
		}
		// Together the two checks reject both empty and whitespace-only text; for example, three
		// spaces trim to empty.
		if (TextUtils.isEmpty(etDiseaseDesc.getText()) || TextUtils.isEmpty(etDiseaseDesc.getText().toString().trim()))
		{
			ToastUtil.longShow("请输入患者病情");
			return;
		}
		illnessDetail = etDiseaseDesc.getText().toString();
		List<BaseEntity> listData = FragmentShowData.getListData(getChildFragmentManager());
		// mDialog is normally created in init; this fallback creates one with different text.
		if (mDialog == null)
		{
			mDialog = WaitingDialog.getDialog(getActivity()).setCotnentText("添加中");
		}
		mDialog.showDialog();
		// Ids from a previous attempt are discarded here, before any upload starts.
		service_id_list.clear();
		// With attachments, sendData runs later from MyUpdataRes.onResponse when the last upload
		// ends; without them, it runs right away.
		if (listData != null && listData.size() > 0)
		{
			UploadResManager upRes = new UploadResManager();
			upRes.upload(new MyUpdataRes(this, listData));
		}
		else
		{
			sendData();
		}
	}

	@Override
	public void onSuccess(String attachmentIds, List<String> attachmentIdList)
	{

	}

	@Override
	public void onError()
	{
	}

	@Override
	public void cancel()
	{

	}

	/**
	 * service_id_list is sent as a JSON array built by Gson: ids a and b become ["a","b"], and no
	 * attachments gives [].
	 */
	private void sendData()
	{
		if (HelperFactory.getInstance().getAppInfoHelper().getNetType() == null)
		{
			ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
			return;
		}
		CommitMsgApi getServiceUseNumApi = new CommitMsgApi(CommitPatientMsgFragment.this, msgActivity.flowId, illnessDetail, new Gson().toJson(service_id_list), selectDeapartmentId);
		HelperFactory.getInstance().getAPIHelper().putNewAPI(getServiceUseNumApi);
	}

	/**
	 * Returns early when the activity is gone or the response is null. Only an isSuccess of "1",
	 * in any case, opens the success screen and deletes the draft; any other value just dismisses
	 * the dialog and leaves the draft in place.
	 */
	public void callBackData(CommitMagResponseEntity responseEntity)
	{
		if (getActivity() == null || getActivity().isFinishing())
		{
			return;
		}
		dismissDialog();
		if (getActivity() == null)
		{
			return;
		}
		if (responseEntity == null)
		{
			return;
		}
		if ("1".equalsIgnoreCase(responseEntity.getContent().getIsSuccess()))
		{
			CommitPaitentSuccessActivity.startActivity(getActivity());
			deleteStoreData();
		}

	}

	public void dismissDialog()
	{
		if (mDialog != null)
		{
			mDialog.dismissDialog();
		}
	}

	/**
	 * Requests the faculty list with no parameters through the shared API helper; the success
	 * callback fills mDepartmentList.
	 */
	private void getDepartMentList()
	{
		BaseAPI sendDataApi = new BaseAPI(new AbsAPIRequest()
		{
			@Override
			public String getApi()
			{
				return "doctorfamilydoctor_hospitalfacultylist";
			}

			@Override
			public Map<String, String> getParams()
			{
				return new HashMap<String, String>();
			}
		}, new AbsAPIResponse<DepartMentListResponseEntity>()
		{
			@Override
			public void onSuccess(DepartMentListResponseEntity responseData)
			{
				// The getActivity check drops a response that arrives after the fragment has
				// detached.
				if (getActivity() != null && responseData != null && responseData.getContent() != null && responseData.getContent().getFacultyList() != null && responseData.getContent().getFacultyList().size() > 0)
				{
					mDepartmentList = responseData.getContent().getFacultyList();
				}
			}

			@Override
			public void onError(int errorCode, String msg)
			{
				ToastUtil.longShow(msg);
			}

			@Override
			public Class getClazz()
			{
				return DepartMentListResponseEntity.class;
			}
		});
		HelperFactory.getInstance().getAPIHelper().putAPI(sendDataApi);
	}

	/**
	 * Only an event naming FragmentShowData triggers restore, because restored photos are posted
	 * as a PhotoCallBack that the child fragment has to be registered to receive.
	 */
	public void onEvent(OnEventRegisterFinished event)
	{
		if (!FragmentShowData.class.getName().equals(event.clazzName))
		{
			return;
		}
		restoreData();
	}

	/**
	 * Reads the draft saved for the current flowId, if any. Any failure, including a rejected
	 * class, is swallowed, and fields already set before it stay.
	 */
	private void restoreData()
	{
		File cpmFile = new File(STORE_PATH + msgActivity.flowId + ".cpm");
		if (!cpmFile.exists())
		{
			return;
		}
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try
		{
			fis = new FileInputStream(cpmFile);
			ois = new ObjectInputStream(fis)
			{
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
				{
					String name = desc.getName();
					// Only the bean and ArrayList classes may be resolved. Any other class in the
					// stream throws InvalidClassException, which the catch below swallows.
					if (!CommitPatientInfoBean.class.getName().equals(name) && !ArrayList.class.getName().equals(name))
					{
						throw new InvalidClassException(name, "Unexpected serialized class");
					}
					return super.resolveClass(desc);
				}
			};
			CommitPatientInfoBean cpi = (CommitPatientInfoBean) ois.readObject();
			selectDeapartmentId = cpi.departmentId;
			tvDepartName.setText(cpi.departmentName);
			etDiseaseDesc.setText(cpi.text);
			if (cpi.imageUrlList != null && cpi.imageUrlList.size() > 0)
			{
				// Each saved URL becomes a PhotoEntity with only url set.
				ArrayList<PhotoEntity> picList = new ArrayList<>(cpi.imageUrlList.size());
				for (String item : cpi.imageUrlList)
				{
					PhotoEntity pe = new PhotoEntity();
					pe.url = item;
					picList.add(pe);
				}
				// The photos reach the child fragment through EventBus with type TYPE_CREATECOURSE
				// rather than by a direct call.
				EventBus.getDefault().post(new PhotoCallBack(picList, "TYPE_CREATECOURSE"));
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (ois != null)
			{
				try
				{
					ois.close();
				}
				catch (IOException ioe)
				{
				}
			}
			if (fis != null)
			{
				try
				{
					fis.close();
				}
				catch (IOException ioe)
				{
				}
			}
		}
	}

	/**
	 * Skipped after a successful commit. An all-empty draft is not written, and in that case any
	 * older file for this flowId stays.
	 */
	private void storeData()
	{
		if (isCommitted)
		{
			return;
		}
		CommitPatientInfoBean info = new CommitPatientInfoBean();
		info.departmentId = selectDeapartmentId;
		// departmentName is taken from the label text, so a restored draft shows the name without
		// the department list being loaded.
		info.departmentName = tvDepartName.getText().toString();
		info.text = etDiseaseDesc.getText().toString();
		List<BaseEntity> listData = FragmentShowData.getListData(getChildFragmentManager());
		if (listData != null && listData.size() > 0)
		{
			info.imageUrlList = new ArrayList<String>(listData.size());
			for (BaseEntity be : listData)
			{
				info.imageUrlList.add(be.url);
			}
		}
		if (info.isEmpty())
		{
			return;
		}
		File dir = new File(STORE_PATH);
		// If mkdirs fails, opening the stream below throws and the catch drops the draft.
		if (!dir.exists() || !dir.isDirectory())
		{
			dir.mkdirs();
		}

		File saveFile = new File(dir, msgActivity.flowId + ".cpm");
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try
		{
			// Passing false overwrites the file, so each flowId keeps a single draft.
			fos = new FileOutputStream(saveFile, false);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(info);
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (oos != null)
			{
				try
				{
					oos.close();
				}
				catch (IOException ioe)
				{
				}
			}
			if (fos != null)
			{
				try
				{
					fos.close();
				}
				catch (IOException ioe)
				{
				}
			}
		}
	}

	/**
	 * Set once by deleteStoreData and never reset, so after a successful submit no later
	 * onDestroyView writes a draft.
	 */
	boolean isCommitted = false;

	/**
	 * Marks the form committed before deleting, so the file is not recreated when the view is
	 * destroyed.
	 */
	public void deleteStoreData()
	{
		isCommitted = true;
		File file = new File(STORE_PATH + msgActivity.flowId + ".cpm");
		if (file.exists())
		{
			file.delete();
		}
	}

	/**
	 * Starts a background thread and returns at once. The thread deletes each .cpm file in
	 * STORE_PATH last modified at least MAX_STORE_TIME ago, and the MobileDispatcher start and end
	 * calls bracket every exit path.
	 */
	public static void cleanOutDateData()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				MobileDispatcher.CloudwiseThreadStart();
				File storePathDir = new File(STORE_PATH);
				if (!storePathDir.exists() || !storePathDir.isDirectory())
				{
					MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
					return;
				}
				File[] storeFileList = storePathDir.listFiles(new FilenameFilter()
				{
					@Override
					public boolean accept(File dir, String filename)
					{
						return filename.endsWith(".cpm");
					}
				});
				if (storeFileList == null || storeFileList.length == 0)
				{
					MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
					return;
				}
				for (File storeFile : storeFileList)
				{
					long now = System.currentTimeMillis();
					// Example: a file saved 72 hours ago is 259200000 ms old, equal to
					// MAX_STORE_TIME, so it is deleted; one saved 71 hours ago stays.
					if ((now - storeFile.lastModified()) >= MAX_STORE_TIME)
					{
						storeFile.delete();
					}
				}
				MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
			}
		}).start();
	}

	/**
	 * Three days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259200000, computed as a long.
	 */
	private static final long MAX_STORE_TIME = 3 * 24 * 60 * 60 * 1000L;
	/**
	 * Drafts live in an hdf folder at the external storage root, each named flowId plus .cpm.
	 */
	private static final String STORE_PATH = Environment.getExternalStorageDirectory() + "/hdf/";

	/**
	 * Draft written by storeData and read back by restoreData, whose resolveClass filter accepts
	 * this class by name.
	 */
	private static class CommitPatientInfoBean implements Serializable
	{
		public String departmentId;
		public String departmentName;
		public String text;
		public List<String> imageUrlList;

		/**
		 * True when the department id, the text and the image list are all empty. departmentName
		 * is ignored, so a label without an id still counts as empty.
		 */
		public boolean isEmpty()
		{
			boolean empty = true;
			empty &= TextUtils.isEmpty(departmentId);
			empty &= TextUtils.isEmpty(text);
			empty &= (imageUrlList == null || imageUrlList.size() == 0);
			return empty;
		}
	}

	/**
	 * onEvent reacts to this event only when clazzName equals FragmentShowData's class name.
	 */
	public static final class OnEventRegisterFinished
	{
		public String clazzName;

		public OnEventRegisterFinished(String clazzName)
		{
			this.clazzName = clazzName;
		}
	}

	/**
	 * Upload callback created by commitMsg; it keeps a reference to the fragment and the list it
	 * uploads.
	 */
	static class MyUpdataRes implements UploadResManager.UploadResRequest
	{
		SimpleDialog simpleDialog;
		CommitPatientMsgFragment commitPatientMsgFragment;
		List<BaseEntity> listData;

		public MyUpdataRes(CommitPatientMsgFragment commitPatientMsgFragment, List<BaseEntity> listData)
		{
			this.commitPatientMsgFragment = commitPatientMsgFragment;
			this.listData = listData;
		}

		@Override
		public List<BaseEntity> getResList()
		{
			return listData;
		}

		@Override
		public void onProgress(long total, long progress)
		{
		}

		@Override
		public void onResponse(int code, List<BaseEntity> list, int success, boolean end)
		{
			// Appends the server_id of the entry at index success in the callback's list, so ids
			// build up in callback order.
			commitPatientMsgFragment.service_id_list.add(list.get(success).server_id);
			if (end)
			{
				// commitMsg clears service_id_list before each attempt, so a retry uploads again
				// and collects only fresh ids.
				commitPatientMsgFragment.sendData();
			}
		}

		@Override
		public void onCancel()
		{
		}

		@Override
		public void onError(int code, String msg)
		{
			// Closes the progress dialog, then shows a retry prompt that is built once and reused
			// for later errors.
			commitPatientMsgFragment.mDialog.dismissDialog();

			if (simpleDialog == null)
			{
				simpleDialog = SimpleDialog.getDialog(commitPatientMsgFragment.getActivity()).setCotnentText("上传资源失败 是否重试").setButton1Text("取消").setButton2Text("重试").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck()
				{
					@Override
					public void onButton1Click()
					{
						commitPatientMsgFragment.mDialog.dismissDialog();
						simpleDialog.dismissDialog();
					}

					@Override
					public void onButton2Click()
					{
						simpleDialog.dismissDialog();
						// Retry reruns commitMsg from the start, so validation and the full upload
						// repeat.
						commitPatientMsgFragment.commitMsg();
					}
				});
			}
			simpleDialog.showDialog();
			simpleDialog.isCancelable(false);

		}
	}
}
