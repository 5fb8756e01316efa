/*
 * Lists a patient's attachment photos page by page and lets the user pick photos to save to the
 * phone's gallery or to add to a patient course note. Each response page feeds two adapters:
 * caseAdapter_all gets the raw maps for browsing, and caseAdapter gets them regrouped as lists of
 * PatientAttachment for selection mode. The right button switches modes, and onEvent toggles check
 * flags and keeps selectedPhoto in step with them. When no local patient is found, isSynData,
 * SynMyGetNeedUploadCountRequest, checkSynDataTip and SynIsCheckAPI run in that order to decide
 * whether to offer a sync. After a sync, the patient lookup is retried once.
 */
package com.selvotec.android.doctor.activity.patientsmanage;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicListActivity;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.UtilLog;
import com.android.comm.view.XSListView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.modules.config.GlobalConfigHelper;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.VolleyProxy;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.AddPhotosToPatientCourseRequest;
import com.selvotec.android.doctor.adapter.patientsmanage.PatientsCaseAdapter;
import com.selvotec.android.doctor.adapter.patientsmanage.PatientsListCaseAdapter;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SynCheckData;
import com.selvotec.android.doctor.async.SyncCallBack;
import com.selvotec.android.doctor.entity.PatientAttachment;
import com.selvotec.android.doctor.entity.PatientAttachmentEvent;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.sqlite.sync.CheckLocalSqliteIsUpload;
import com.selvotec.android.doctor.sqlite.sync.GetNeedUploadCountRequest;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.casefolder.course.BitmpCacheHelp;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.AddOrUpdateLocalPatientCourseActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.AddOnlinePatientCourseActivity;
import com.support.v7a.appcompat.utils.HttpUtils;
import com.support.v7a.appcompat.utils.http.ResponseInfo;
import com.support.v7a.appcompat.utils.http.callback.RequestCallBack;
import com.support.v7a.appcompat.utils.http.exception.HttpException;

import de.greenrobot.event.EventBus;

import selvotec.sqlite.doctor.Patient;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PatientsListCaseActivity extends ProfileLogicListActivity implements AbsListView.OnScrollListener,
		View.OnClickListener {

	/**
	 * Holds one inner list of PatientAttachment per response group; the select, save and add
	 * actions all read the check flags on its items.
	 */
	private PatientsListCaseAdapter caseAdapter;
	/**
	 * Holds the raw response maps and is the adapter shown outside selection mode.
	 */
	private PatientsCaseAdapter caseAdapter_all;
	/**
	 * Shared by both adapters and by the request parameters; page size 5 is set in onCreate and
	 * restored in onReset.
	 */
	private PageEntity pageEntity;
	// 病历id，用户取数据
	private String patientId;
	/**
	 * Replaced with the patient's sid once CallAddPhotosToPatient finds a local patient.
	 */
	private String patientCaseId;
	// 病历是否为共享
	private boolean isShare;
	/**
	 * Sent as the patientId query parameter instead of patientId when isUploadCase is true.
	 */
	private String getCaseId;
	protected LinearLayout ll_bottom;
	/**
	 * 是否空数据
	 */
	private boolean isEmptyData;
	private boolean isUploadCase;
	private boolean isSeavCase;
	TextView tv_save;
	TextView add_to_patient;
	/**
	 * True while selection mode and the bottom bar are shown; onRightClick flips it.
	 */
	boolean isShowbottom;
	/**
	 * Captured in onRightBtn; onEntityListCallback recolours it and onActivityResult clicks it.
	 */
	private TextView rightBtn;
	/**
	 * Null until a local patient is found in CallAddPhotosToPatient; onLeftClick returns it as the
	 * "id" result extra.
	 */
	private Long _Id;

	// /////////////////同步使用
	private SynIsCheckAPI mIsCheckSyn;
	/**
	 * 数据库版本号
	 */
	private String mLocVer;
	/**
	 * 服务器是否有新数据，是否需要下载
	 */
	private boolean mServiceHasDataDownLod;
	/**
	 * 数据库中，未上传至服务器的数据条数
	 */
	private Long mSyn_NewDataCound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the base onCreate has already marked the activity as finishing, this stops before
		// reading extras or inflating the layout.
		if (mIsFinishing) {
			return;
		}
		// The extras bundle must be present. Missing booleans default to false for isShare and
		// isUploadCase, and to true for isSeavCase.
		patientId = getIntent().getExtras().getString("patientId");
		patientCaseId = getIntent().getExtras().getString("patientCaseId");
		isShare = getIntent().getExtras().getBoolean("isShare");
		getCaseId = getIntent().getExtras().getString("getCaseId");
		isUploadCase = getIntent().getExtras().getBoolean("isUploadCase", false);
		isSeavCase = getIntent().getExtras().getBoolean("isSeavCase", true);
		setChildContentView(R.layout.activity_patient_list_case);

		pageEntity = new PageEntity();
		pageEntity.setPageSize(5);

		caseAdapter_all = new PatientsCaseAdapter(PatientsListCaseActivity.this, new ArrayList(), pageEntity,
				patientCaseId, patientId, isShare, "" + _Id, isSeavCase);
		caseAdapter = new PatientsListCaseAdapter(PatientsListCaseActivity.this, new ArrayList(), pageEntity,
				patientCaseId, patientId, isShare, _Id, isSeavCase);

		// Starts in browse mode; onRightClick swaps in caseAdapter for selection.
		setListAdapter(caseAdapter_all);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		add_to_patient = (TextView) findViewById(R.id.add_to_patient);
		add_to_patient.setOnClickListener(this);
		tv_save = (TextView) findViewById(R.id.tv_save);
		tv_save.setOnClickListener(this);
		// Both bottom buttons start disabled; onEvent enables them once at least one photo is
		// checked.
		add_to_patient.setClickable(false);
		tv_save.setClickable(false);
		// Needed so onEvent receives PatientAttachmentEvent; onDestroy undoes it.
		EventBus.getDefault().register(this);

		XSListView listView = (XSListView) getListView();
		// Pull-to-refresh is off, so new data arrives only through onRequest and
		// onRequestListNextPage.
		listView.setPullRefreshEnable(false);
		listView.setDividerHeight(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected String onInitTitle() {
		return this.getString(R.string.title_patient_case);
	}

	public void onClick(View view) {
		List<Object> monitorList = new ArrayList<>();
		monitorList.add(view);
		// Reports the clicked view to the monitoring dispatcher before any handling.
		MobileDispatcher.monitorListener(monitorList,
				"com/selvotec/android/doctor/activity/patientsmanage/PatientsListCaseActivity", "onClick",
				"onClick(Landroid/view/View;)V");
		File picDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);// 获取DCIM文件夹
		// The add button starts the local patient lookup with isFirst true. Any other click, here
		// the save button, downloads checked photos, but only when the public DCIM directory
		// exists.
		if (view.getId() == R.id.add_to_patient) {
			// 添加到备注
			CallAddPhotosToPatient(true);
		} else if (picDir.exists()) {

			@SuppressWarnings("unchecked")
			List<List<PatientAttachment>> attachmentsList = (List<List<PatientAttachment>>) (List) caseAdapter.getList();
			// Numbers checked photos from 1 upward in list order. With 3 checked photos the
			// downloads get indexes 1, 2 and 3, and index 3 equals selectedPhoto.
			int i = 0;
			showProgress("正在保存至相册");
			for (List<PatientAttachment> list : attachmentsList) {
				for (PatientAttachment patientAttachment : list) {
					if (patientAttachment.isCheck()) {
						i++;
						// Files are named by the current time in milliseconds and the photo number, under DCIM/CAMERA.
						File outputImage = new File(picDir, "CAMERA/" + System.currentTimeMillis() + "_" + i + ".jpg");// 以时间戳命名
						downloadPhoto(patientAttachment.getUrl(), outputImage.getPath(), i);// 图片保存到DCIM下CAMERA相册目录
					}
				}
			}

		}
	}

	/**
	 * 下载图片并保存到本地相册
	 * 
	 * @param url
	 * @param path
	 *            在相册中的存储位置
	 */
	public void downloadPhoto(final String url, String path, final int index) {
		// A new HttpUtils is made for each photo, so each checked photo starts its own download.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.download(url, path, new RequestCallBack<File>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				// The downloaded file is handed to the media scanner and also passed to
				// saveImgToGallery so it appears in the gallery.
				File pic = responseInfo.result;
				MediaScannerConnection.scanFile(HelperFactory.getInstance().getContext(), new String[] { pic.getPath() },
						null, null);
				BitmpCacheHelp.saveImgToGallery(pic.getPath());
				// Progress is removed only by a callback whose index is at least selectedPhoto.
				// With 3 selected, only the success for index 3 shows the toast; indexes 1 and 2
				// just save.
				if (index >= selectedPhoto) {
					removeProgress();
					ToastUtil.longShow("保存成功");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A failed download is only logged; no toast is shown for it.
				UtilLog.e("msg");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 99 and 100 are the request codes CallAddPhotosToPatient passes to the online and the
		// local course screens.
		if (resultCode == RESULT_OK && (requestCode == 99 || requestCode == 100)) {
			ToastUtil.longShow("已添加到备注");
		}
		// Clicking the right button toggles the mode through onRightClick. The add screens are
		// opened from selection mode, so on return this leaves it and clears the checks.
		if (rightBtn != null) {
			rightBtn.performClick();
		}
	}

	/**
	 * Looks up the local patient for patientId. isFirst is true from the add button and false on
	 * the retry after a sync, which decides what a missing patient leads to.
	 */
	private void CallAddPhotosToPatient(final boolean isFirst) {
		HelperFactory.getInstance().getDbHelper()
				.exe(new AddPhotosToPatientCourseRequest(patientId) {
					@Override
					public void onCallBack(Patient patient) {
						if (patient != null) {
							// Stores the local id and sid; onLeftClick later returns _Id to the
							// caller.
							_Id = patient.getId();
							patientCaseId = patient.getSid();
							// Builds one PhotoEntity for each checked attachment, copying the URL,
							// the thumbnail URL and the real attachment id.
							ArrayList<BaseEntity> baseEntities = new ArrayList<>();
							List<List<PatientAttachment>> attachmentsList = (List<List<PatientAttachment>>) (List) caseAdapter
									.getList();
							for (List<PatientAttachment> list : attachmentsList) {
								for (PatientAttachment patientAttachment : list) {
									if (patientAttachment.isCheck()) {
										PhotoEntity photoEntity = new PhotoEntity();
										photoEntity.net_url = patientAttachment.getUrl();
										photoEntity.thumbnailUrl = patientAttachment.getThumbnailUrl();
										photoEntity.server_id = patientAttachment.getRealAttachmentId();
										baseEntities.add(photoEntity);
									}
								}
							}
							// More than 20 checked photos only shows a toast and opens nothing;
							// exactly 20 is accepted. When isDiscuss is 1 the online course screen
							// opens with code 99, and otherwise the local one opens with code 100.
							if (baseEntities.size() > 20) {
								ToastUtil.longShow("每次最多导入20张图片");
							} else if (patient.getIsDiscuss() == 1) {
								// 在线备注
								AddOnlinePatientCourseActivity.startAddPatientActivity(PatientsListCaseActivity.this,
										patient.getSid(),
										baseEntities, 99);
							} else {
								// 本地备注
								AddOrUpdateLocalPatientCourseActivity.startNewPatientCourseActivityForResult(
										PatientsListCaseActivity.this, "其他", new Date().getTime(), patient.getId(),
										baseEntities, 100);
							}
						} else if (isFirst) {
							// On the first try with no local patient, this starts the sync check
							// chain instead of failing.
							isSynData();
						}else{
							// Reached on the retry after a sync when there is still no local
							// patient.
							ToastUtil.longShow("您尚未与该患者建立联系，无法添加备注");
						}
					}

					@Override
					public void onError(DbError error) {
						super.onError(error);
						// A database error closes the progress and tells the user no case can be
						// created.
						removeProgress();
						UtilLog.e("查询本地备注失败---->" + error.msg.toString());
						ToastUtil.longShow("该患者本地没有病历，无法创建");
					}
				});
	}

	/**
	 * 会话框
	 */
	SimpleDialog simpleDialog;
	/**
	 * Recounted from scratch in onEvent on every toggle; the download callbacks compare their
	 * index against it.
	 */
	int selectedPhoto = 0;

	/**
	 * Offers a sync. The cancel button only closes the dialog; the second button runs a full sync
	 * and then looks up the patient again.
	 */
	private void sync() {
		simpleDialog = SimpleDialog
				.getDialog(PatientsListCaseActivity.this)
				.setCotnentText("暂时无法添加到备注，请同步后再试")
				.setButton1Text(getString(R.string.pre_drgroup_cancel))
				.setButton2Text("现在同步")
				.setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
					@Override
					public void onButton1Click() {
						simpleDialog.dismissDialog();

					}

					@Override
					public void onButton2Click() {
						simpleDialog.dismissDialog();
						HelperFactory.getInstance().getSynHelper()
						.startSyn(new SyncCallBack() {

							public void onStart() {

							}

							public void onEnd(int resultResultCode) {
								// Result code 5 and result code 8 each end with a message. Any
								// other code retries the lookup.
								if (resultResultCode == 5) {
									ToastUtil.longShow("该患者本地没有病历，无法创建");
								} else if (resultResultCode == 8) {
									// 这个错误属于典型的网络连接失败类型
									ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
								} else {
									// isFirst is false here, so a patient still missing after the
									// sync shows a message instead of starting another sync check.
									CallAddPhotosToPatient(false);
								}
							}

							public void onCheck() {

							}
						});
						
					}
				});
		// The dialog is built anew on each call and kept in simpleDialog so the button handlers
		// can dismiss it.
		simpleDialog.showDialog();
	}

	/**
	 * A null network type stops here with a message. Otherwise the unuploaded-row count is read
	 * from the database, and its callback continues to checkSynDataTip.
	 */
	public void isSynData() {
		UtilLog.i("SynManager --> isSynData");
		String netType = HelperFactory.getInstance().getAppInfoHelper()
				.getNetType();
		if (netType == null) {
			ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
			return;
		} else {
			UtilLog.e("isSynData-->SynMyGetNeedUploadCountRequest");
			HelperFactory.getInstance().getDbHelper()
					.exe(new SynMyGetNeedUploadCountRequest(this));
		}

	}

	/**
	 * 获取当前数据库版本号
	 */
	private void getVer() {
		GlobalConfigHelper mConfigHelper = HelperFactory.getInstance()
				.getGlobalHelper();
		// The stored sync version is sent as the "ver" parameter of SynIsCheckAPI.
		mLocVer = String.valueOf(mConfigHelper.getSynVersion());
		UtilLog.d("mlocVer=" + mLocVer);
	}

	/**
	 * 检测是否要同步数据
	 */
	public void checkSynDataTip() {
		// Built once and reused until SynIsCheckAPI.onSuccess clears it. mSyn_NewDataCound is
		// unboxed into the long parameter, so it must already be set;
		// SynMyGetNeedUploadCountRequest sets it just before calling this.
		if (mIsCheckSyn == null) {
			getVer();
			UtilLog.e("checkSynDataTip()-->SynIsCheckAPI");
			mIsCheckSyn = new SynIsCheckAPI(this, null, mLocVer,
					mSyn_NewDataCound);
		}
		// Queues the server check; the answer arrives in SynIsCheckAPI.onSuccess.
		HelperFactory.getInstance().getAPIHelper()
				.putNewAPI(mIsCheckSyn);
	}

	@Override
	protected void onRightBtn(TextView v) {
		super.onRightBtn(v);
		v.setText("批量选择");
		// Replaces the base handler so that each tap is reported and then routed to onRightClick.
		v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				List<Object> monitorList = new ArrayList<>();
				monitorList.add(view);
				MobileDispatcher.monitorListener(monitorList,
						"com/selvotec/android/doctor/activity/patientsmanage/PatientsListCaseActivity$4", "onClick",
						"onClick(Landroid/view/View;)V");
				onRightClick(view);
			}
		});
		// Kept so that list callbacks and onActivityResult can reach the button later.
		rightBtn = v;
	}

	/**
	 * 初始化列表显示状态
	 */
	private void clearStatus() {
		// Unchecks every attachment, then gives caseAdapter a new outer list of new inner lists
		// that hold the same attachment objects.
		@SuppressWarnings("unchecked")
		List<List<PatientAttachment>> attachmentsList = (List<List<PatientAttachment>>) (List) caseAdapter.getList();
		List<Object> newAttachmentsList = new ArrayList<Object>();
		for (List<PatientAttachment> list : attachmentsList) {
			List<PatientAttachment> newAttachments = new ArrayList<PatientAttachment>();
			for (PatientAttachment patientAttachment : list) {
				patientAttachment.setIsCheck(false);
				newAttachments.add(patientAttachment);
			}
			newAttachmentsList.add(newAttachments);
		}
		caseAdapter.setList(newAttachmentsList);
	}

	public void onRightClick(View v) {
		// With no data the button does nothing, so selection mode can't open on an empty list.
		if (!isEmptyData) {
			if (isShowbottom) {
				// Leaving selection mode clears all checks, hides the bar, shows the browse
				// adapter and greys out both bottom buttons.
				clearStatus();
				((TextView) v).setText("批量选择");
				ll_bottom.setVisibility(View.GONE);
				setListAdapter(caseAdapter_all);
				add_to_patient.setClickable(false);
				tv_save.setClickable(false);
				add_to_patient.setTextColor(getResources().getColor(R.color.white_gray));
				tv_save.setTextColor(getResources().getColor(R.color.white_gray));
			} else {
				((TextView) v).setText("取消");
				// Entering selection mode shows the bottom bar and the grouped adapter, whose
				// items carry the check flags.
				ll_bottom.setVisibility(View.VISIBLE);
				setListAdapter(caseAdapter);
			}
			isShowbottom = !isShowbottom;
		}
	}

	public void onLeftClick(View v) {
		// Returns RESULT_OK with _Id as "id"; it is null if no local patient was found during this
		// visit.
		Intent data = new Intent();
		data.putExtra("id", _Id);
		setResult(RESULT_OK, data);
		finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through onLeftClick so the result is set the same way as the left
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onLeftClick(null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRequest() {
		super.onRequest();
		// Loads the page that pageEntity points to; onRequestListNextPage calls the same request.
		requestPatientCase();
	}

	@Override
	protected void onReset() {
		super.onReset();
		// Both lists are emptied and paging is reset before a reload, so pages are not appended
		// twice.
		caseAdapter_all.getList().clear();
		caseAdapter.getList().clear();
		pageEntity.reset();
		pageEntity.setPageSize(5);
	}

	public void requestPatientCase() {
		VolleyProxy p = new VolleyProxy(this);
		p.setServiceName("patientclub_getAttachmentList");
		// getCaseId replaces patientId as the query value when isUploadCase is true.
		if (isUploadCase) {
			p.setGetParam("patientId", getCaseId);
		} else {
			p.setGetParam("patientId", patientId);
		}
		p.setGetParam("pageId", pageEntity.getPageId());
		p.setGetParam("pageSize", pageEntity.getPageSize());
		// The reply comes back to onEntityListCallback, or to onErrorCallBack on failure, under
		// the service name.
		p.commit();
		showProgress();
	}

	public void onCaseTitleClick(View v) {

	}

	@Override
	public void onErrorCallBack(String actionName, int errorCode, String msg) {
		super.onErrorCallBack(actionName, errorCode, msg);
		// Every error closes the progress opened in requestPatientCase and shows the server
		// message.
		removeProgress();
		showTip(msg);
	}

	/**
	 * 切换图片的选中状态，并根据选中数量更新底部按钮
	 */
	public void onEvent(PatientAttachmentEvent patientAttachmentEvent) {
		@SuppressWarnings("unchecked")
		List<List<PatientAttachment>> attachmentsList = (List<List<PatientAttachment>>) (List) caseAdapter.getList();

		// group indexes the outer list of caseAdapter and position indexes the inner list within
		// it.
		int group = patientAttachmentEvent.getGroup();
		int position = patientAttachmentEvent.getPosition();
		// Events outside the current lists change no flag, but the count below is still
		// recomputed.
		if (group >= 0 && group < attachmentsList.size() && position >= 0 && position < attachmentsList.get(group).size()) {
			// The stored item gets the inverse of the flag on the attachment carried by the event.
			attachmentsList.get(group).get(position).setIsCheck(!patientAttachmentEvent.getPatientAttachment().isCheck()
					);
			caseAdapter.notifyEmptyDataSetChanged();
		}

		// Counts every checked item in every group; for example, groups with 1 and 2 checked give
		// 3.
		selectedPhoto = 0;
		for (List<PatientAttachment> list : attachmentsList) {
			for (PatientAttachment patientAttachment : list) {
				if (patientAttachment.isCheck()) {
					selectedPhoto++;
				}
			}
		}
			// 设置添加到备注按钮能不能点击
		if (selectedPhoto > 0) {
			add_to_patient.setClickable(true);
			tv_save.setClickable(true);
			add_to_patient.setTextColor(getResources().getColor(R.color.blue_48acfd));
			tv_save.setTextColor(getResources().getColor(R.color.blue_48acfd));
		} else {
			add_to_patient.setClickable(false);
			tv_save.setClickable(false);
			add_to_patient.setTextColor(getResources().getColor(R.color.white_gray));
			tv_save.setTextColor(getResources().getColor(R.color.white_gray));
		}
	}

	@Override
	public void onEntityListCallback(String actionName, int errorCode, String errMsg, List<Map<String, Object>> entitys,
			PageEntity page) {
		super.onEntityListCallback(actionName, errorCode, errMsg, entitys, page);
		removeProgress();
		// Each response map with an "attach" entry becomes one group. Every List element of
		// "attach" holds maps of attachment fields, and the time comes from the outer map. Each of
		// these keys must be present, since toString is called on every value.
		List<List<PatientAttachment>> entityList = new ArrayList<List<PatientAttachment>>();
		// A null list of entities is treated as empty, so the grouping loop just does nothing.
		for (Map<String, Object> map : entitys != null ? entitys : new ArrayList<Map<String, Object>>()) {
			if (map.get("attach") != null) {
				List<Object> list = (List<Object>) map.get("attach");
				List<PatientAttachment> entityList_Base = new ArrayList<PatientAttachment>();
				for (Object object : list) {
					if (object instanceof List) {
						List<Map<String, Object>> list_map = (List<Map<String, Object>>) object;
						for (Object object2 : list_map) {
							// Null entries and entries that are not maps are skipped.
							if (object2 != null && object2 instanceof Map) {
								Map<String, Object> mapTemp = (Map<String, Object>) object2;
								PatientAttachment patientAttachment = new PatientAttachment();
								patientAttachment.setAttachmentId(mapTemp.get("attachmentId").toString());
								patientAttachment.setRealAttachmentId(mapTemp.get(
										"realAttachmentId").toString());
								patientAttachment.setName(mapTemp.get("name").toString());
								patientAttachment.setThumbnailUrl(mapTemp.get("thumbnailUrl").toString());
								patientAttachment.setCanClick(mapTemp.get("canClick").toString());
								patientAttachment.setTime(map.get("time").toString());
								patientAttachment.setUrl(mapTemp.get("url").toString());
								patientAttachment.setIsCheck(false);
								entityList_Base.add(patientAttachment);
							}
						}
					}
				}
				// A group is added even when none of its entries made an attachment.
				entityList.add(entityList_Base);
			}
		}
		// 获取病历列表成功
		if ("patientclub_getAttachmentList".equals(actionName) && errorCode == 0 && entitys != null) {
			addAll(entitys);
			caseAdapter_all.getList().addAll(entitys);
			caseAdapter.getList().addAll(entityList);
			if (page != null) {
				// Copies the server's paging state so the next request asks for the following
				// page.
				pageEntity.pageEntity(page);
			}
			caseAdapter_all.notifyDataSetChanged();
			caseAdapter.notifyDataSetChanged();
		}
		View view = findViewById(R.id.empty_patient_case_none);
		// An empty list after an empty or null result counts as empty data. That disables selection mode in
		// onRightClick and greys the right button.
		if ((entitys != null && entitys.size() > 0) || !caseAdapter_all.getList().isEmpty()) {
			isEmptyData = false;
			// rightBtn must already be set by onRightBtn before the first reply arrives.
			rightBtn.setTextColor(getResources().getColor(R.color.blue_text_46a0f8));
			if (view != null) {
				view.setVisibility(View.GONE);
			}
		} else {
			isEmptyData = true;
			rightBtn.setTextColor(getResources().getColor(R.color.color_text_afafaf));
			if (view != null) {
				view.setVisibility(View.VISIBLE);
				// Registers the empty view so the list shows it while it has no rows.
				getListView().setEmptyView(view);
			}
		}

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

	}

	@Override
	protected void onRequestListNextPage() {
		super.onRequestListNextPage();
		// Requests the next page with the paging state stored by the last reply.
		requestPatientCase();
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
	}

	/**
	 * 判断当前是否要同步数据
	 * 参数：userId 用户ID，ver 移动端版本号，cnt 移动端新增数据条数
	 */
	static class SynIsCheckAPI extends AbsAPIRequestNew<AbsBaseFragment, SynCheckData> {
		/**
		 * The activity whose fields onSuccess writes and whose sync dialog it opens.
		 */
		PatientsListCaseActivity patientsListCaseActivity;

		public SynIsCheckAPI(PatientsListCaseActivity patientsListCaseActivity, AbsBaseFragment referencem, String ver,
				long count) {
			// checkSynDataTip passes a null fragment reference here.
			super(referencem);
			this.patientsListCaseActivity = patientsListCaseActivity;
			// Sends the user id, the local sync version and the count of rows not yet uploaded.
			this.putParams("userId", String.valueOf(User.getInstance().getUserId()));
			this.putParams("ver", ver);
			this.putParams("cnt", String.valueOf(count));
		}

		@Override
		public boolean isNeedReference() {
			return false;
		}

		@Override
		public Class<SynCheckData> getClazz() {
			return SynCheckData.class;
		}

		@Override
		public String getApi() {
			return "syncaddshare_getStatusAndServerIds";
		}

		@Override
		public void onSuccess(AbsBaseFragment referencem, SynCheckData t) {

			// needUpdate equal to 1 means the server has data to download; any other value leads
			// to a check of the local database instead.
			patientsListCaseActivity.mServiceHasDataDownLod = t.content.needUpdate == 1 ? true : false;
			if (!patientsListCaseActivity.mServiceHasDataDownLod) {// 没有需要同步的数据
				// 直接去检测数据库是否需要同步
				UtilLog.e("没有数据可以下载");
				HelperFactory.getInstance().getDbHelper()
						.exe(new MyIsCheckLocalSqliteIsUpload(patientsListCaseActivity));
			} else {
				UtilLog.e("有数据可以下载");
				// With server data waiting, the user is offered the sync dialog.
				patientsListCaseActivity.sync();
			}
			// Cleared so the next checkSynDataTip builds a new request with the current version
			// and count.
			patientsListCaseActivity.mIsCheckSyn = null;
		}

		@Override
		public void onError(AbsBaseFragment referencem, int errorCode, String msg) {
			// A failed check is only logged, so the add flow ends here without a message.
			UtilLog.e("SynIsCheckAPI-->onErroe-->checkSynOnError2() msg=" + msg);
		}

		/***
		 * 检查本地数据库是否有待上传的数据
		 */
		static class MyIsCheckLocalSqliteIsUpload extends CheckLocalSqliteIsUpload {
			PatientsListCaseActivity patientsListCaseActivity;

			MyIsCheckLocalSqliteIsUpload(PatientsListCaseActivity patientsListCaseActivity) {
				this.patientsListCaseActivity = patientsListCaseActivity;
			}

			@Override
			public void onError(DbError error) {
				super.onError(error);
			}

			@Override
			public void onCallBack(Boolean t) {
				// true means local data waits for upload and the sync dialog opens; false shows
				// that no link to the patient exists.
				if (t) {
					patientsListCaseActivity.sync();
				} else {
					ToastUtil.longShow("您尚未与该患者建立联系，无法添加备注");
				}
			}
		}
	}

	/***
	 * 获取需要上传的数据条数
	 */
	static class SynMyGetNeedUploadCountRequest extends GetNeedUploadCountRequest {

		private PatientsListCaseActivity patientsListCaseActivity;

		SynMyGetNeedUploadCountRequest(PatientsListCaseActivity patientsListCaseActivity) {
			this.patientsListCaseActivity = patientsListCaseActivity;
		}

		@Override
		public void onError(DbError error) {
			super.onError(error);
		}

		@Override
		public void onCallBack(Long t) {
			// Stores the count that checkSynDataTip sends as "cnt", then starts the server check.
			patientsListCaseActivity.mSyn_NewDataCound = t;
			UtilLog.e("SynMyGetNeedUploadCountRequest-->checkSynDataTip");
			patientsListCaseActivity.checkSynDataTip();
		}
	}
}
