/*
 * Renders one patient row in a group's patient list and reports taps on the row's checkbox. init
 * binds the views through ButterKnife, so it must run before bindData writes to them. bindData
 * fills in the name, sex and age, diagnosis, attention and discussion markers, and a formatted
 * creation time from the Patient. It also uses the entry type given to the constructor to decide
 * whether the selection checkbox is shown. The bound patient is kept so that a checkbox click can
 * pass it to the registered OnCheckBoxClickListener.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.helper.PageType;
import com.selvotec.android.doctor.util.TextHelper;
import com.selvotec.android.posttreatment.casefolder.patients.swipelistview.SwipeListView;

import selvotec.sqlite.doctor.Patient;

import java.util.Calendar;

import org.apache.commons.lang.StringUtils;

public class PatientsListOfGroupAdapterItem extends AbsAdapterItem<Patient> {
	private Patient mPatient;
	@InjectView(R.id.cb_patients_checked)
	CheckBox mChecked;
	@InjectView(R.id.tv_patient_name)
	TextView mName;
	@InjectView(R.id.tv_patient_age)
	TextView mAge;
	@InjectView(R.id.tv_patient_sex)
	TextView mSex;
	@InjectView(R.id.ll_patient_sex_age)
	LinearLayout mSexAge;
	@InjectView(R.id.iv_attention)
	TextView mAttention;
	@InjectView(R.id.tv_is_discuss)
	ImageView mIsDiscuss;
	@InjectView(R.id.tv_patient_diagnose)
	TextView mDiagnose;
	@InjectView(R.id.tv_patient_ct)
	TextView mTvCt;

	/**
	 * Lower bound in milliseconds for a valid creation time, shared by all items. The value -1
	 * means it is not yet computed, and isValidCTime fills it in on first use.
	 */
	private static long mMinTime = -1L;

	private int mEntryType;// 入口
	private SwipeListView mSwipeListView;
	private OnCheckBoxClickListener mOnCheckBoxClickListener;

	public void setOnCheckBoxClickListener(
			OnCheckBoxClickListener onCheckBoxClickListener) {
		this.mOnCheckBoxClickListener = onCheckBoxClickListener;
	}

	@OnClick(R.id.cb_patients_checked)
	public void onClick() {
		if (mOnCheckBoxClickListener != null) {
			// Passes the patient from the latest bindData call, which is null if bindData has not
			// run yet.
			mOnCheckBoxClickListener.onClick(mPatient);
		}
	}

	public interface OnCheckBoxClickListener {
		public void onClick(Patient mPatient);

	}

	public PatientsListOfGroupAdapterItem(int entryType,
			SwipeListView swipeListView) {
		super();
		mEntryType = entryType;
		mSwipeListView = swipeListView;
	}

	@Override
	public int getItemLayout() {
		return R.layout.ptt_a_item_patients_of_group;
	}

	@Override
	public void init(View contentView) {
		ButterKnife.inject(this, contentView);
	}

	@SuppressLint("NewApi")
	@Override
	public void bindData(Patient entity) {
		Resources res = HelperFactory.getInstance().getContext().getResources();
		mPatient = entity;
		// A name that is null, empty or whitespace shows a placeholder string from resources
		// instead.
		if (StringUtils.isBlank(entity.getName())) {
			mName.setText(res.getString(R.string.patients_list_item_name));
		} else {
			mName.setText(entity.getName());
		}
		/** 如果性别和年龄全为空 则隐藏性别和年龄 */
		if (StringUtils.isBlank(entity.getSex())
				&& StringUtils.isBlank(entity.getAge())) {
			mSexAge.setVisibility(View.GONE);
		} else {
			// At least one of sex and age is present in this branch. Sex alone may still be
			// hidden, but the age text is always set, even when the age is blank.
			mSexAge.setVisibility(View.VISIBLE);
			/** 性别 */
			if (StringUtils.isBlank(entity.getSex())) {
				mSex.setVisibility(View.GONE);
			} else {
				mSex.setVisibility(View.VISIBLE);
				mSex.setText(TextHelper.isBlank(entity.getSex()));
			}
			mAge.setText(TextHelper.isBlank(entity.getAge()));
		}
		mDiagnose.setText("诊断:" + entity.getDiagnose());
		mAttention.setVisibility(entity.getIsAttention() == 1 ? View.VISIBLE
				: View.GONE);
		mIsDiscuss.setVisibility(entity.getIsDiscuss() == 1 ? View.VISIBLE
				: View.GONE);

		// getCtime is treated as seconds and scaled to milliseconds; for example, 1,500,000,000
		// becomes 1,500,000,000,000 before the range check. A time outside the valid window writes
		// empty text, so no earlier text stays in the view.
		if (isValidCTime(Math.abs(entity.getCtime() * 1000L))) {
			mTvCt.setText(TextHelper.getCDate(entity.getCtime() * 1000L));
		} else {
			mTvCt.setText("");
		}

		// Only the two send-message and two share-article entry types and the member-group type
		// show the checkbox. Any other type leaves its visibility as it was. The member-group type
		// also swaps in its own checkbox drawable.
		switch (mEntryType) {
		case PageType.PATIENTS_LIST_SEND_MSG:
		case PageType.PATIENTS_LIST_SHARE_ARTICLE:
		case PageType.PATIENTS_LIST_CONDITION_SEND_MSG:
		case PageType.PATIENTS_LIST_CONDITION_SHARE_ARTICLE:
			mChecked.setVisibility(View.VISIBLE);
			mChecked.setChecked(entity.isSelected);
			break;

		case PageType.PATIENTS_LIST_MEMBER_GROUP:// 成员管理
			mChecked.setVisibility(View.VISIBLE);
			mChecked.setButtonDrawable(res
					.getDrawable(R.drawable.ptt_select_checkbox_icon));
			mChecked.setChecked(entity.isSelected);
			break;

		default:

			break;

		}
	}

	/**
	 * 判断创建时间是否有效
	 */
	public boolean isValidCTime(long longtime) {
		boolean result = true;
		// The first call builds the bound from a Calendar set to a fixed day in the default time
		// zone. The time of day is not reset, so the bound carries the hour, minute and second of
		// that first call.
		if (mMinTime == -1L) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(2006, 1 - 1, 1);
			mMinTime = calendar.getTimeInMillis();
		}

		long nowtime = System.currentTimeMillis();

		// Both ends are exclusive: a time equal to the lower bound, equal to now, or later than
		// now is invalid.
		if (longtime <= mMinTime || longtime >= nowtime) {
			result = false;
		}

		return result;
	}
}
