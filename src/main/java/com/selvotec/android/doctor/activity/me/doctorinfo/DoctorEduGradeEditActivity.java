/*
 * Edits a doctor's teaching grade together with a supporting certificate image and submits both to
 * the server. The caller starts it with startActivityForResult, passing the current grade, the
 * selectable grades, and an existing image URL and id as extras, which onViewCreated reads back.
 * Picking a grade in the wheel dialog sets eduGrade. A photo returned through onActivityResult is
 * uploaded, and its attachment ids become imageId. Submit only goes through after an image is
 * available and a grade is set; on success the activity returns RESULT_OK and finishes.
 */
package com.selvotec.android.doctor.activity.me.doctorinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.g2.BitmapInjector;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.modules.upload.UploadManager;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.doctorinfo.entity.BannerTipInfo;
import com.selvotec.android.doctor.activity.me.doctorinfo.entity.CommitSuccessEntity;
import com.selvotec.android.doctor.activity.me.doctorinfo.weidgt.CommitPictureTipDialog;
import com.selvotec.android.doctor.activity.me.doctorinfo.weidgt.DoctorBaseInfoWheelSelectDialog;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.home.AwaitingDialog;

import java.util.ArrayList;
import java.util.List;

public class DoctorEduGradeEditActivity extends BaseActivity
{
	@InjectView(R.id.tv_grade)
	EditText tvGrade;
	@InjectView(R.id.ll_grade)
	LinearLayout llGrade;
	@InjectView(R.id.iv_grade_image)
	ImageView ivGradeImage;
	@InjectView(R.id.tv_select_grade_pic)
	TextView tvSelectGradePic;
	@InjectView(R.id.tv_submit)
	TextView tvSubmit;
	/**
	 * Photos returned from the picker. The list is replaced on each result, and only its first
	 * entry is shown after an upload.
	 */
	private List<PhotoEntity> mAttachments = new ArrayList<>();
	private String eduGrade;
	private ArrayList<String> eduGradeArray;
	/**
	 * Becomes true only in setCommitBtnClickable, which runs after an image comes from the intent
	 * or an upload succeeds. Nothing sets it back to false.
	 */
	private boolean isCanCommit;
	private String image;
	/**
	 * Starts as the id from the intent and is overwritten by the upload's attachment ids. It is
	 * sent to the server as imgId.
	 */
	private String imageId;
	private CommitPictureTipDialog commitPictureTipDialog;
	private List<BannerTipInfo> bannerTipInfoList = new ArrayList<>();
	private AwaitingDialog mLoadingDialog;

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_edit_doctor_edu_grade;
	}

	@Override
	protected void onViewCreated(View view)
	{
		// Binding must come first, because the lines below write into tvGrade, ivGradeImage and
		// tvSelectGradePic.
		ButterKnife.inject(this);
		mLoadingDialog = new AwaitingDialog();
		eduGrade = getIntent().getStringExtra("eduGrade");
		eduGradeArray = getIntent().getStringArrayListExtra("eduGradeArray");
		image = getIntent().getStringExtra("image");
		imageId = getIntent().getStringExtra("imageId");
		if (!TextUtils.isEmpty(eduGrade))
		{
			tvGrade.setText(eduGrade);
		}
		// The existing picture is shown and submit is unlocked only when both the URL and the id
		// are present. With only one of them, the user has to upload again.
		if (!TextUtils.isEmpty(imageId) && !TextUtils.isEmpty(image))
		{
			HelperFactory.getInstance().getImaghelper().load(image, ivGradeImage, R.drawable.edu_grade_tip_pic1);
			tvSelectGradePic.setText("重新上传");
			setCommitBtnClickable();
		}
		// Supplies the single example entry that the tip dialog displays.
		initBannerInfo();
	}

	private void initBannerInfo()
	{
		BannerTipInfo bannerTipInfo = new BannerTipInfo();
		bannerTipInfo.imageId = R.drawable.edu_grade_tip_pic1;
		bannerTipInfo.tip = "聘书";
		bannerTipInfoList.add(bannerTipInfo);
	}

	@Override
	protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar)
	{
		titlebar.setTitle("教学职称");
	}

	@OnClick({R.id.tv_submit, R.id.tv_grade, R.id.ll_grade, R.id.tv_select_grade_pic})
	public void onViewClicked(View view)
	{
		switch (view.getId())
		{
			case R.id.tv_submit:
				// Submit sends eduGrade, which only the intent or the wheel dialog sets, so text
				// typed directly into tvGrade is not submitted. A tap before both conditions hold
				// does nothing.
				if (isCanCommit && !TextUtils.isEmpty(eduGrade))
				{
					commitInfo();
				}
				break;
			case R.id.tv_grade://职称
			case R.id.ll_grade:
				showEduGradeDialog();
				break;
			case R.id.tv_select_grade_pic:
				// The tip dialog is built once and reused. It cannot be cancelled, and the upload
				// success path dismisses it.
				if (commitPictureTipDialog == null)
				{
					commitPictureTipDialog = new CommitPictureTipDialog(this, "职称证明示例", bannerTipInfoList);
					commitPictureTipDialog.setCancelable(false);
				}
				commitPictureTipDialog.show();
				break;
		}
	}

	private void commitInfo()
	{
		// When offline this returns with a toast before any loading dialog appears. Otherwise both
		// callbacks hide the loading dialog before reporting.
		if (!NetWorkUtil.isNetworkConnected())
		{
			ToastUtil.longShow(R.string.no_internet);
			return;
		}
		else
		{
			showLoadingDialog();
		}
		BaseRequest.Builder builder = new BaseRequest.Builder();
		builder.api("doctoruser_modifyDoctorGrade");
		builder.clazz(CommitSuccessEntity.class);
		builder.put("key", "educateGrade");
		builder.put("value", eduGrade);
		builder.put("imgId", imageId);
		builder.callback(new RequestCallbackV2()
		{
			@Override
			public void onSuccess(long id, BaseRequest request, ResponseEntity entity)
			{
				hideLoading();
				CommitSuccessEntity commitSuccessEntity = (CommitSuccessEntity) entity;
				String msg = "职称修改审核后生效，预计1个工作日内完成，请您耐心等待，感谢您的支持与配合！";
				// A non-empty server message replaces the default notice.
				if (commitSuccessEntity.content != null && !TextUtils.isEmpty(commitSuccessEntity.content.msg))
				{
					msg = commitSuccessEntity.content.msg;
				}
				ToastUtil.longShow(msg);
				// RESULT_OK reaches the caller that launched this activity with
				// startActivityForResult.
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailed(long id, BaseRequest request, ResponseEntity entity)
			{
				hideLoading();
				ToastUtil.longShow(entity.msg);
			}
		});
		builder.request();
	}

	public void showEduGradeDialog()
	{
		DoctorBaseInfoWheelSelectDialog eduGradeDialog = new DoctorBaseInfoWheelSelectDialog();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList(DoctorBaseInfoWheelSelectDialog.DATA_ARRAY, eduGradeArray);
		int index;
		// Without a list, no SELECTED_INDEX is put and the dialog keeps its own default.
		if (eduGradeArray != null)
		{
			if (TextUtils.isEmpty(eduGrade))
			{
				// With no current grade the wheel starts at this preset entry. If the list lacks
				// it, getIndex yields the list size.
				index = getIndex(eduGradeArray, "副教授");
			}
			else
			{
				index = getIndex(eduGradeArray, tvGrade.getText().toString().trim());
			}
			bundle.putInt(DoctorBaseInfoWheelSelectDialog.SELECTED_INDEX, index);
		}
		eduGradeDialog.setArguments(bundle);
		eduGradeDialog.setEduGradeSelectListener(new DoctorBaseInfoWheelSelectDialog.EduGradeSelectListener()
		{
			@Override
			public void getEduGradeSelect(String selectString)
			{
				// The dialog's choice is the only path, besides the intent, that changes the grade
				// that gets submitted.
				eduGrade = selectString;
				tvGrade.setText(eduGrade);
			}
		});
		eduGradeDialog.show(getSupportFragmentManager(), "");
	}

	/**
	 * Linear search by equals; a null list or null target gives 0. For example, ["A","B"] with "B"
	 * gives 1, and with "C" gives 2.
	 */
	private int getIndex(ArrayList<String> arrayList, String target)
	{
		if (arrayList == null || target == null)
		{
			return 0;
		}
		else
		{
			for (int i = 0; i < arrayList.size(); i++)
			{
				if (target.equals(arrayList.get(i)))
				{
					return i;
				}
			}
			// not found: index past the last element
			return arrayList.size();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only request code 17 with data is handled. The picker result replaces the earlier
		// attachments and starts the upload at once.
		if (requestCode == 17 && data != null)
		{
			mAttachments.clear();
			mAttachments.addAll((ArrayList<PhotoEntity>) data.getSerializableExtra("selected_photos"));
			uploadImage();
		}
	}

	private ArrayList<BaseEntity> getPhotos()
	{
		// Copies only each attachment's url into new PhotoEntity objects for the upload manager.
		ArrayList<BaseEntity> list = new ArrayList<>();
		for (int i = 0; i < mAttachments.size(); i++)
		{
			BaseEntity entity = new PhotoEntity();
			entity.url = mAttachments.get(i).url;
			list.add(entity);
		}
		return list;
	}

	private void uploadImage()
	{
		// The upload starts when the resource manager's upload is called with the manager built
		// below. Each callback checks isFinishing, so a closing activity's views are not touched.
		showLoadingDialog();
		UploadResManager mUploadResManager = new UploadResManager();
		UploadManager mUploadManager = new UploadManager(mUploadResManager, getPhotos(), new UploadManager.UploadRequest()
		{
			@Override
			public void onSuccess(String attachmentIds, List<String> attachmentIdList)
			{
				if (!isFinishing())
				{
					hideLoading();
					commitPictureTipDialog.dismiss();
					tvSelectGradePic.setText("重新上传");
					Bitmap bm = BitmapInjector.decodeFile(mAttachments.get(0).url, "android.graphics.BitmapFactory", "decodeFile");
					ivGradeImage.setImageBitmap(bm);
					// The uploaded ids become the imgId that commitInfo sends.
					imageId = attachmentIds;
					setCommitBtnClickable();
				}
			}

			@Override
			public void onError()
			{
				if (!isFinishing())
				{
					hideLoading();
					ToastUtil.longShow("图片上传失败");
				}
			}

			@Override
			public void cancel()
			{
				if (!isFinishing())
				{
					hideLoading();
				}
			}
		});
		mUploadResManager.upload(mUploadManager);
	}

	public void showLoadingDialog()
	{
		// Both loading helpers skip the dialog once the activity is finishing.
		if (!isFinishing())
		{
			mLoadingDialog.show(this, null);
		}
	}

	public void hideLoading()
	{
		if (!isFinishing())
		{
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * Changes only the button background and unlocks submit for the rest of the activity's life.
	 */
	private void setCommitBtnClickable()
	{
		tvSubmit.setBackgroundResource(R.drawable.shape_rect_b_46a0f0_r_3dp);
		isCanCommit = true;
	}

	/**
	 * The extra keys here must match those read in onViewCreated. requestCode comes back in the
	 * caller's onActivityResult.
	 */
	public static void startActivityForResult(Activity thisActivity, String eduGrade, ArrayList<String> eduGradeArray, String image, String imageId, int requestCode)
	{
		Intent intent = new Intent(thisActivity, DoctorEduGradeEditActivity.class);
		intent.putExtra("eduGrade", eduGrade);
		intent.putStringArrayListExtra("eduGradeArray", eduGradeArray);
		intent.putExtra("image", image);
		intent.putExtra("imageId", imageId);
		thisActivity.startActivityForResult(intent, requestCode);
	}
}
