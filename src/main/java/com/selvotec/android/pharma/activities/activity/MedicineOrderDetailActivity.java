/*
 * Shows a medicine order's detail to a doctor and lets them accept it or refuse it with a reason.
 * On creation it reads the order id from the launching intent and requests the detail. The reply
 * fills the patient, disease, record and medicine views and builds mRecipeEntity, which the accept
 * path later hands to PrescriptionEnsureActivity. The refuse path fetches the reason list when
 * none is held and shows RefuseReasonDialog. The chosen type and reason come back through the
 * IRefuseReasonParamsListener callbacks into mRefuseType and mRefuseRseason and are sent with the
 * order id. The back key sends a lock release before leaving, and a result from the prescription
 * screen is passed up and closes this one.
 */
package com.selvotec.android.pharma.activities.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.biz.familydoctor.entity.FamilyDoctorOrderDetailEntity;
import com.selvotec.android.biz.familydoctor.view.RefuseReasonDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.entity.CommitRecipeRequestEntity;
import com.selvotec.android.onlineprescribe.entity.PrescribeDrugEntity;
import com.selvotec.android.patienteducation.article.adapter.DiseaseDetailPicAdapter;
import com.selvotec.android.patienteducation.article.entity.MedicineOrderDetailEntity;
import com.selvotec.android.pharma.activities.entity.CanOperateOrderEntity;
import com.selvotec.android.pharma.activities.entity.RefuseOrderEntity;
import com.selvotec.android.pharma.activities.entity.RefuseReasonEntity;
import com.selvotec.android.pharma.activities.manager.IRefuseReasonParamsListener;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.posttreatment.flow.browsepicture.FlowBrowsePictureActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Acts as its own IRefuseReasonParamsListener: the refuse dialog reads its title and footer
 * settings from here and pushes the user's pick back into the refusal fields.
 */
public class MedicineOrderDetailActivity extends BaseActivity implements IRefuseReasonParamsListener{

	/**
	 * Recipe built by initView from the order detail. It stays null until a successful detail
	 * reply arrives and is passed as-is to PrescriptionEnsureActivity on accept.
	 */
	private CommitRecipeRequestEntity mRecipeEntity;

	/**
	 * Refusal reasons from the server. setSelectItem indexes into this list by the dialog's
	 * position, so the dialog must be built from this same list.
	 */
	private List<FamilyDoctorOrderDetailEntity.ContentBean.RefuseReason> mReasonList;

	/**
	 * Reused across shows until the cancel or commit button clears it, after which the next show
	 * builds a fresh dialog.
	 */
	private Dialog mReasonDialog;

	/**
	 * Empty until the user picks a reason. refuseRequest sends whatever this field and
	 * mRefuseRseason hold at that moment.
	 */
	private String mRefuseType = "";

	private String mRefuseRseason = "";

	@InjectView(R.id.ll_medicine_list)
	public LinearLayout mLayoutMedicineList;
	@InjectView(R.id.ll_pic_list)
	public LinearLayout mLayoutPicList;
	@InjectView(R.id.tv_patient_info)
	public TextView mTvPatientInfo;
	@InjectView(R.id.tv_disease_name)
	public TextView mTvDiseaseName;
	@InjectView(R.id.tv_liver_function)
	public TextView mTvLiverFunction;
	@InjectView(R.id.tv_kidney_function)
	public TextView mTvKidneyFunction;
	@InjectView(R.id.tv_allergy_history)
	public TextView mTvAllergHistory;
	@InjectView(R.id.tv_gestation_status)
	public TextView mTvGestationStatus;
	@InjectView(R.id.recyclerView)
	public GridView mRecyclerView;
	@InjectView(R.id.tv_desc)
	public TextView tv_desc;
	@InjectView(R.id.tv_content)
	public TextView tv_content;

	/**
	 * Request code for PrescriptionEnsureActivity. onActivityResult reacts only to results
	 * carrying it.
	 */
	public static final int REQUEST_CODE = 0xFF15;

	/**
	 * Taken from the intent extra orderId. It is sent as orderId by the accept, refuse and release
	 * calls, and as mdClinicOrderId by the detail call.
	 */
	private String mOrderId;

	/**
	 * Content of the last successful detail reply. initView renders nothing while it is null.
	 */
	private MedicineOrderDetailEntity.EntityContent mEntity;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_medicine_order_detail_layout;
	}

	@Override
	protected void onViewCreated(View view) {
		UmengUtil.umengClick(this, "medclinic_detailpage_visit");
		// setStatus(2) here is paired with setStatus(3) at the end of initView, once the detail
		// has been rendered.
		setStatus(2);
		// Injection must happen before getOrderDetailInfo so the view fields are set when the
		// reply calls initView.
		ButterKnife.inject(this);
		mOrderId = getIntent().getStringExtra("orderId");
		getOrderDetailInfo();
	}

	@OnClick({R.id.tv_refuse_btn, R.id.tv_open_medicine})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_refuse_btn:
				UmengUtil.umengClick(this, "medclinic_detailpage_refuse");
				// The reason list is fetched only when none is held. Once it is loaded, later taps
				// reuse it and go straight to the dialog.
				if (mReasonList == null || mReasonList.size() == 0) {
					getRefuseReasonList();
				} else {
					showRefuseReasonDialog();
				}

				break;

			case R.id.tv_open_medicine:
				UmengUtil.umengClick(this, "medclinic_detailpage_next");
				// Utils.isFastClick guards the accept call so that a rapid second tap does not
				// send it again.
				if (!Utils.isFastClick()) {
					acceptOrderRequest();
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Fetches refusal reasons. On errorCode 0 it stores them and opens the dialog. Any other code
	 * toasts the server message, and a null reply is ignored.
	 */
	private void getRefuseReasonList() {
		BaseRequest.Builder builder = new BaseRequest.Builder();

		builder.api("mdclinicorder_getRefuseReason");

		builder.clazz(RefuseReasonEntity.class);

		builder.callback(new RequestCallback() {
			@Override
			public void onReceived(long requestId, BaseRequest request, ResponseEntity entity) {

				if (entity == null) return;

				if (entity.errorCode == 0) {
					// Replaces the held list entirely, and the dialog is then built from it.
					mReasonList = ((RefuseReasonEntity)entity).getContent().getRefuseReason();
					showRefuseReasonDialog();
				} else {
					ToastUtil.longShow(entity.msg);
				}
			}
		});
		builder.request();
	}

	/**
	 * Sends the accept call for this order. The reply's canOperateOrder value decides whether to
	 * move on to prescribing.
	 */
	private void acceptOrderRequest() {
		BaseRequest.Builder builder = new BaseRequest.Builder();

		builder.api("mdclinicorder_acceptOrder");

		builder.clazz(CanOperateOrderEntity.class);

		builder.put("orderId", mOrderId);

		builder.callback(new RequestCallback() {
			@Override
			public void onReceived(long requestId, BaseRequest request, ResponseEntity entity) {

				if (entity == null) return;

				if (entity.errorCode == 0) {
					// Only the exact string "1" counts as acceptable. Null, empty or any other
					// value goes to the already-taken dialog.
					String result = ((CanOperateOrderEntity)entity).getContent().getCanOperateOrder();
					//可以接单
					if (StringUtils.isNotEmpty(result) && result.equals("1")) {
						// Passes the prepared recipe, the patient line as currently shown on
						// screen, and the order id, then waits for a result under REQUEST_CODE.
						PrescriptionEnsureActivity.startActivity(
								MedicineOrderDetailActivity.this, mRecipeEntity, mTvPatientInfo.getText().toString(), mOrderId,
								REQUEST_CODE);
					} else {
						// Shows a one-button dialog whose button closes this screen.
						GeneralDialog dialog = new GeneralDialog(MedicineOrderDetailActivity.this);
						dialog.builder().setTitle("该订单已被其他医生接诊").setPositiveButton("我知道了",
								new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										List<Object> list = new ArrayList<>();
										list.add(view);
										// Hands the click to MobileDispatcher.monitorListener
										// before finishing. The other listeners in this class
										// follow the same call pattern.
										MobileDispatcher.monitorListener(list,
												"com/selvotec/android/pharma/activities/activity/MedicineOrderDetailActivity$2$1",
												"onClick", "onClick(Landroid/view/View;)V");
										finish();
									}
								});
						dialog.show();
					}
				} else {
					ToastUtil.longShow(entity.msg);
				}
			}
		});
		builder.request();
	}

	/**
	 * Sends the refusal with the current mRefuseType and mRefuseRseason, so setSelectItem or
	 * onOtherReasonResult must run first for either to be non-empty. The screen closes only when
	 * successful is "1". A non-zero errorCode toasts the message and the screen stays open.
	 */
	private void refuseRequest() {
		BaseRequest.Builder builder = new BaseRequest.Builder();

		builder.api("mdclinicorder_refuseOrder");

		builder.clazz(RefuseOrderEntity.class);

		builder.put("orderId", mOrderId);
		builder.put("refuseType", mRefuseType);
		builder.put("reason", mRefuseRseason);

		builder.callback(new RequestCallback() {
			@Override
			public void onReceived(long requestId, BaseRequest request, ResponseEntity entity) {

				if (entity == null) return;

				if (entity.errorCode == 0) {

					String result = ((RefuseOrderEntity)entity).getContent().getSuccessful();
					if (StringUtils.isNotEmpty(result) && result.equals("1")) {
						finish();
					}

				} else {
					ToastUtil.longShow(entity.msg);
				}
			}
		});
		builder.request();
	}

	/**
	 * Builds the dialog lazily, with this activity as both context and params listener, then shows
	 * it.
	 */
	private void showRefuseReasonDialog() {
		if (mReasonDialog == null) {
			mReasonDialog = RefuseReasonDialog.getRefuseTelOrderDialog(
					this, this, new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							List<Object> list = new ArrayList<>();
							list.add(view);
							MobileDispatcher.monitorListener(list,
									"com/selvotec/android/pharma/activities/activity/MedicineOrderDetailActivity$4",
									"onClick", "onClick(Landroid/view/View;)V");
							switch (view.getId()) {
								case R.id.iv_cancle:
									// Clearing the field after dismiss means the next refuse tap
									// rebuilds the dialog from the current mReasonList.
									mReasonDialog.dismiss();
									mReasonDialog = null;
									break;
								case R.id.tv_commit:
									// The dialog is dismissed and dropped before the refusal is
									// sent with the values it set.
									mReasonDialog.dismiss();
									mReasonDialog = null;
									refuseRequest();
									break;
								default:
									break;
							}
						}
					}, mReasonList);

		}

		mReasonDialog.show();
	}

	/**
	 * Requests the order detail. On success it stores the content and renders it; otherwise it
	 * toasts the server message.
	 */
	private void getOrderDetailInfo() {
		BaseRequest.Builder builder = new BaseRequest.Builder();

		builder.api("mdclinicorder_getMDClinicOrderDetail");

		builder.put("mdClinicOrderId", mOrderId);

		builder.clazz(MedicineOrderDetailEntity.class);

		builder.callback(new RequestCallback() {
			@Override
			public void onReceived(long requestId, BaseRequest request, ResponseEntity entity) {
				if (entity == null) return;

				if (entity.errorCode == 0) {
					mEntity = ((MedicineOrderDetailEntity)entity).getContent();
					initView();
				} else {
					ToastUtil.longShow(entity.msg);
				}

			}
		});
		builder.request();
	}

	/**
	 * Sends the lock release for this order. The reply is not used.
	 */
	private void releaseOrder() {
		BaseRequest.Builder builder = new BaseRequest.Builder();

		builder.api("mdclinicorder_releaseLock");

		builder.put("orderId", mOrderId);

		builder.clazz(ResponseEntity.class);

		builder.callback(new RequestCallback() {
			@Override
			public void onReceived(long requestId, BaseRequest request, ResponseEntity entity) {
				

			}
		});
		builder.request();
	}

	private void initView() {
		// A null detail leaves the screen untouched, including the final setStatus(3).
		if (mEntity != null) {
			// A new recipe is made on each call. Its diagnosis and patient id are left unset when
			// the disease description or patient detail is missing.
			mRecipeEntity = new CommitRecipeRequestEntity();
			ArrayList<String> diagnoseList = new ArrayList<>();
			if (mEntity.getDiseaseDescription() != null) {
				diagnoseList.add(mEntity.getDiseaseDescription().getDiseaseName());
			}
			mRecipeEntity.diagnosisArr = diagnoseList;
			if (mEntity.getPatientDetail() != null) {
				mRecipeEntity.patientId = mEntity.getPatientDetail().getPatientId();
			}
			// The recipe's source is fixed to this order, with constant source type, notice, old
			// detail id and type values.
			mRecipeEntity.sourceId = mEntity.getMdClinicOrderId();
			mRecipeEntity.sourceType = "MDClinicOrder";
			mRecipeEntity.noticeInfo = "";
			mRecipeEntity.oldRecipeDetailId = "";
			mRecipeEntity.type = "1";
			if (mEntity.getPatientDetail() != null) {
				// Joins name, sex, age and city, with a space after each of the first three when
				// present, and skips empty parts. For example, name "A", empty sex, age "30" and
				// empty city give "A 30 ".
				StringBuilder patientInfo = new StringBuilder("");
				patientInfo.append(StringUtils.isEmpty(mEntity.getPatientDetail().getPatientName()) ? ""
						: mEntity.getPatientDetail().getPatientName() + " ");
				patientInfo.append(StringUtils.isEmpty(mEntity.getPatientDetail().getPatientSex()) ? ""
						: mEntity.getPatientDetail().getPatientSex() + " ");
				patientInfo.append(StringUtils.isEmpty(mEntity.getPatientDetail().getPatientAge()) ? ""
						: mEntity.getPatientDetail().getPatientAge() + " ");
				patientInfo.append(
						StringUtils.isEmpty(mEntity.getPatientDetail().getCity()) ? ""
								: mEntity.getPatientDetail().getCity());
				mTvPatientInfo.setText(patientInfo.toString());
			}
			// Records show as a picture grid when images exist, else as text when records is
			// non-empty, else the whole record block is hidden.
			if (mEntity.medicalRecords != null && mEntity.medicalRecords.images != null && mEntity.medicalRecords.images.size() > 0) {
				tv_desc.setText(mEntity.medicalRecords.title);
				tv_content.setVisibility(View.GONE);
				mLayoutPicList.setVisibility(View.VISIBLE);
				mRecyclerView.setVisibility(View.VISIBLE);
				// Declared final so the item listener can hand this same list to the picture
				// browser, indexed by the tapped position.
				final ArrayList<PhotoEntity> photoEntityArrayList = goToBrowsePictureDataHandle(mEntity.medicalRecords.images);
				mRecyclerView.setAdapter(new DiseaseDetailPicAdapter(this, photoEntityArrayList));
				mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						List<Object> list = new ArrayList<>();
						list.add(parent);
						list.add(view);
						list.add(Integer.valueOf(position));
						list.add(Long.valueOf(id));
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/pharma/activities/activity/MedicineOrderDetailActivity$7",
								"onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
						FlowBrowsePictureActivity.startBrowsePicturesActivity(
								MedicineOrderDetailActivity.this, position, photoEntityArrayList);
					}
				});
			} else if (mEntity.medicalRecords != null && !TextUtils.isEmpty(mEntity.medicalRecords.records)) {
				// Text branch: hides the grid and shows the records text under the title.
				tv_desc.setText(mEntity.medicalRecords.title);
				mLayoutPicList.setVisibility(View.VISIBLE);
				tv_content.setVisibility(View.VISIBLE);
				mRecyclerView.setVisibility(View.GONE);
				tv_content.setText(mEntity.medicalRecords.records);
			} else {
				mLayoutPicList.setVisibility(View.GONE);
			}
			
			// Each field is set only when non-empty, so the layout's own text stays otherwise. The
			// medicine list is also built only inside this block, so an order without a disease
			// description shows no medicines and leaves drugInfos unset.
			if (mEntity.getDiseaseDescription() != null) {
				MedicineOrderDetailEntity.DiseaseDescripEntity descripEntity = mEntity.getDiseaseDescription();

				if (StringUtils.isNotEmpty(descripEntity.getDiseaseName())) {
					mTvDiseaseName.setText(descripEntity.getDiseaseName());
				}
				if (StringUtils.isNotEmpty(descripEntity.getLivertype())) {
					mTvLiverFunction.setText(descripEntity.getLivertype());
				}
				if (StringUtils.isNotEmpty(descripEntity.getKidneytype())) {
					mTvKidneyFunction.setText(descripEntity.getKidneytype());
				}
				if (StringUtils.isNotEmpty(descripEntity.getAllergyhistory())) {
					mTvAllergHistory.setText(descripEntity.getAllergyhistory());
				}
				if (StringUtils.isNotEmpty(descripEntity.getGestationtype())) {
					mTvGestationStatus.setText(descripEntity.getGestationtype());
				}
				// Each medicine adds one inflated row to mLayoutMedicineList and one
				// PrescribeDrugEntity to the recipe, in the same order, with index set to its
				// position.
				if (mEntity.getMedicineDetail() != null && mEntity.getMedicineDetail().size() > 0) {
					ArrayList<PrescribeDrugEntity> listDrug = new ArrayList<>();
					for (int i = 0; i < mEntity.getMedicineDetail().size(); i++) {
						MedicineOrderDetailEntity.MedicineDetailEntity medicineDetailEntity = mEntity.getMedicineDetail().get(i);
						View item = View.inflate(this, R.layout.item_medicine_list_layout, null);
						((TextView)item.findViewById(R.id.tv_medicine_name)).setText(medicineDetailEntity.getDrugName());
						((TextView)item.findViewById(R.id.tv_medicine_specification)).setText(
								medicineDetailEntity.getDrugSpecifications());
						((TextView)item.findViewById(R.id.tv_medicine_factory)).setText(
								medicineDetailEntity.getFactoryName());
						TextView medicineMark = (TextView)item.findViewById(R.id.tv_medicine_mark);
						TextView medicineMarkContent = (TextView)item.findViewById(R.id.tv_medicine_mark_content);
						TextView medicineStatus = (TextView)item.findViewById(R.id.tv_medicine_status);
						TextView medicineStatusTag = (TextView)item.findViewById(R.id.tv_medicine_status_tag);
						ImageView iv_rx = (ImageView) item.findViewById(R.id.iv_rx);
						// The prescription icon shows only for entries marked as prescription
						// drugs.
						if (medicineDetailEntity.isPrescription()) {
							iv_rx.setVisibility(View.VISIBLE);
						} else {
							iv_rx.setVisibility(View.GONE);
						}
						// The use status and its tag are shown or hidden together.
						if (StringUtils.isNotEmpty(medicineDetailEntity.getUseStatus())) {
							medicineStatus.setVisibility(View.VISIBLE);
							medicineStatusTag.setVisibility(View.VISIBLE);
							medicineStatus.setText(medicineDetailEntity.getUseStatus());
						} else {
							medicineStatus.setVisibility(View.GONE);
							medicineStatusTag.setVisibility(View.GONE);
						}
						// Joins dosage, useAgeNum, useage and frequency, each followed by a space,
						// then the notice info. For example, dosage "1" and frequency "tid" alone
						// give "1 tid ". If all are empty, the label and content are both hidden.
						StringBuffer strUsage = new StringBuffer();
						if (StringUtils.isNotEmpty(medicineDetailEntity.dosage)) {
							strUsage.append(medicineDetailEntity.dosage + " ");
						}
						if (StringUtils.isNotEmpty(medicineDetailEntity.useAgeNum)) {
							strUsage.append(medicineDetailEntity.useAgeNum + " ");
						}
						if (StringUtils.isNotEmpty(medicineDetailEntity.useage)) {
							strUsage.append(medicineDetailEntity.useage + " ");
						}
						if (StringUtils.isNotEmpty(medicineDetailEntity.frequency)) {
							strUsage.append(medicineDetailEntity.frequency + " ");
						}
						if (StringUtils.isNotEmpty(medicineDetailEntity.getNoticeInfo())) {
							strUsage.append(medicineDetailEntity.getNoticeInfo());
						}
						if (StringUtils.isNotEmpty(strUsage.toString())) {
							medicineMarkContent.setVisibility(View.VISIBLE);
							medicineMark.setVisibility(View.VISIBLE);
							medicineMarkContent.setText(strUsage);
						} else {
							medicineMark.setVisibility(View.GONE);
							medicineMarkContent.setVisibility(View.GONE);
						}
						ImageView medicinePic = (ImageView)item.findViewById(R.id.iv_medicine_pic);
						// The picture is loaded only when a URL is present.
						if (StringUtils.isNotEmpty(medicineDetailEntity.getImageUrl())) {
							HelperFactory.getInstance().getImaghelper().load(medicineDetailEntity.getImageUrl(),
									medicinePic, R.drawable.medicine_pic);
						}
						// Rows are appended without clearing the container, so each run of
						// initView adds its rows after any already there.
						mLayoutMedicineList.addView(item);

						PrescribeDrugEntity prescribeDrugEntity = new PrescribeDrugEntity();
						prescribeDrugEntity.drugCatalogueId = medicineDetailEntity.getDrugCatalogueId();
						prescribeDrugEntity.drugName = medicineDetailEntity.getDrugName();
						prescribeDrugEntity.drugSpacifictions = medicineDetailEntity.getDrugSpecifications();
						prescribeDrugEntity.noticeInfo = medicineDetailEntity.getNoticeInfo();
						prescribeDrugEntity.drugNum = medicineDetailEntity.getDrugNum();
						// isMedSuggest is fixed to "0" for each drug. The other fields are copied
						// from the order's medicine entry.
						prescribeDrugEntity.isMedSuggest = "0";
						prescribeDrugEntity.index = i;
						prescribeDrugEntity.drugTrueNum = medicineDetailEntity.getDrugTrueNum();
						prescribeDrugEntity.drugUtspecification = medicineDetailEntity.drugUtspecification;
						prescribeDrugEntity.drugUtspecificationUnit = medicineDetailEntity.drugUtspecificationUnit;
						prescribeDrugEntity.drugPackingNum = medicineDetailEntity.drugPackingNum;
						prescribeDrugEntity.drugPackingNumUnit = medicineDetailEntity.drugPackingNumUnit;
						prescribeDrugEntity.frequency = medicineDetailEntity.frequency;
						prescribeDrugEntity.useage = medicineDetailEntity.useage;
						prescribeDrugEntity.useAgeNum = medicineDetailEntity.useAgeNum;
						prescribeDrugEntity.dosage = medicineDetailEntity.dosage;
						prescribeDrugEntity.isSpecialTerm = medicineDetailEntity.isSpecialTerm;

						listDrug.add(prescribeDrugEntity);

					}

					// Assigned only when there is at least one medicine; otherwise drugInfos keeps
					// its default.
					mRecipeEntity.drugInfos = listDrug;
				}

			}
			setStatus(3);
		}
	}

	@Override
	protected void onBackKeyPressed() {
		// The lock release goes out before the base back handling closes the screen. It is sent
		// only on this back-key path.
		releaseOrder();
		super.onBackKeyPressed();
	}

	/*
	 * 返回组装好的检查图片地址
	 */
	private ArrayList<PhotoEntity> goToBrowsePictureDataHandle(List<MedicineOrderDetailEntity.Photo> attachmentUrls) {
		//所有组装好的
		ArrayList<PhotoEntity> mPhotoEntitys = new ArrayList<>();
		// attachmentUrls must be non-null, and initView calls this only with a non-empty list.
		// Order is kept, so grid positions match browser positions, and originalUrl fills both
		// net_url and murl.
		for (int i = 0; i < attachmentUrls.size(); i++) {
			MedicineOrderDetailEntity.Photo entity = attachmentUrls.get(i);
			PhotoEntity photoEntity = new PhotoEntity();
			photoEntity.net_url = entity.originalUrl;//原图
			photoEntity.thumbnailUrl = entity.thumbnailUrl;//缩略图
			photoEntity.murl = entity.originalUrl;
			photoEntity.size = entity.size;
			mPhotoEntitys.add(photoEntity);
		}
		return mPhotoEntitys;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result from the prescription screen, whatever its resultCode, is passed on to this
		// screen's caller, and this screen then finishes.
		if (requestCode == REQUEST_CODE) {
			setResult(resultCode);
			finish();
		}
	}

	@Override
	protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
		titlebar.setTitle("药品申请单详情");
	}

	/**
	 * Starts the screen for a result, putting the order id under the extra key that onViewCreated
	 * reads.
	 */
	public static void startActivity(Activity activity, String orderId, int requestCode) {

		Intent intent = new Intent(activity, MedicineOrderDetailActivity.class);

		intent.putExtra("orderId", orderId);
		activity.startActivityForResult(intent, requestCode);

	}

	/**
	 * Title the refuse dialog reads from this listener.
	 */
	@Override
	public String getDialogTitle() {
		return "请选择不能开药的原因";
	}

	@Override
	public String getCommitText() {
		return null;
	}

	@Override
	public boolean isAddFooter() {
		return true;
	}

	@Override
	public void setSelectItem(int position) {
		// Takes the type and reason of the chosen entry. position must be a valid index into
		// mReasonList as shown in the dialog.
		mRefuseType = mReasonList.get(position).getRefuseType();
		mRefuseRseason = mReasonList.get(position).getReason();
	}

	@Override
	public void onOtherReasonResult(String reason) {
		// A free-text reason uses refuseType "5". Empty text keeps whatever reason was set before,
		// such as an earlier pick from the list.
		mRefuseType = "5";
		if (StringUtils.isNotEmpty(reason)) {
			mRefuseRseason = reason;
		}
	}

}
