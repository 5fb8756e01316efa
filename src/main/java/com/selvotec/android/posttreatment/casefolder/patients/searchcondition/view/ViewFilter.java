/*
 * A filter panel with two tag groups, patient source and sex. Tapping a tag only changes the
 * pending indexes mSource and mSex, read from the tag's Integer tag. Confirm turns the indexes
 * into labels and reports them to the listener. Reload resets both to "全部" and reports that. hide
 * rebuilds the pending indexes from the confirmed labels, which drops taps that were never
 * confirmed. show highlights the confirmed labels again.
 */
package com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class ViewFilter extends LinearLayout implements ViewBaseAction,
		View.OnClickListener {

	private ClickableTextFlowLayout mSourceFlowLayout;
	private ClickableTextFlowLayout mSexFlowLayout;
	private TextView mTvConfirm;
	private TextView mTvReload;

	private Context mContext;

	private OnSelectListener mOnSelectListener;
	private List<String> mSourceList = new ArrayList<String>();
	private List<String> mSexList = new ArrayList<String>();

	/**
	 * mSex and mSource are pending list indexes. mSexResult and mSourceResult are the last
	 * confirmed labels sent to the listener.
	 */
	private int mSex = 0;
	private int mSource = 0;
	private String mSexResult = "全部";
	private String mSourceResult = "全部";

	/**
	 * These constants are positions in mSexList and mSourceList, so the order in which init adds
	 * the labels must match them.
	 */
	public static final int SEX_ALL = 0;
	public static final int SEX_MAN = 1;
	public static final int SEX_WOMAN = 2;

	public static final int SOURCE_ALL = 0;// 全部
	public static final int SOURCE_OUTPATIENT = 1;// 门诊
	public static final int SOURCE_LOWER_LEVER = 2;// 下级医生
	public static final int SOURCE_ACQUAINTANCE = 3;// 熟人
	public static final int SOURCE_SELVOTEC = 4;// 好大夫

	public ViewFilter(Context context) {
		super(context);
		init(context);
	}

	public ViewFilter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;

		mSourceList.add("全部");
		mSourceList.add("门诊");
		mSourceList.add("下级医生");
		mSourceList.add("熟人");
		mSourceList.add("好大夫");

		mSexList.add("全部");
		mSexList.add("男");
		mSexList.add("女");

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.ptt_search_condition_view_filter, this,
				true);

		mSourceFlowLayout = (ClickableTextFlowLayout) findViewById(R.id.view_filter_flow_layout_source);
		mSexFlowLayout = (ClickableTextFlowLayout) findViewById(R.id.view_filter_flow_layout_sex);

		mSourceFlowLayout.setOnSelectListener(new SourceListener());
		mSexFlowLayout.setOnSelectListener(new SexListener());

		mSourceFlowLayout.setDate(R.layout.ptt_view_filter_source_lable,
				mSourceList);
		mSexFlowLayout.setDate(R.layout.ptt_view_filter_source_lable, mSexList);

		mTvConfirm = (TextView) findViewById(R.id.view_filter_confirm);
		mTvReload = (TextView) findViewById(R.id.view_filter_reload);
		mTvConfirm.setOnClickListener(this);
		mTvReload.setOnClickListener(this);
		reloadState();

	}

	@Override
	public void hide() {
		// indexOf gives -1 for a label not in the list. getSelectResult then takes its default
		// branch and keeps the old label.
		mSex = mSexList.indexOf(mSexResult);
		mSource = mSourceList.indexOf(mSourceResult);

	}

	@Override
	public void show() {
		mSexFlowLayout.setSelectItem(mSexResult);
		mSourceFlowLayout.setSelectItem(mSourceResult);
	}

	@Override
	public void setShowText(String showStr) {

	}

	/**
	 * The first argument is the sex label and the second is the source label. Strings not found in
	 * the lists give index -1.
	 */
	public void setShowText(String showString1, String showString2) {
		mSexResult = showString1;
		mSourceResult = showString2;
		mSex = mSexList.indexOf(mSexResult);
		mSource = mSourceList.indexOf(mSourceResult);
	}

	/**
	 * Returning true consumes every touch that reaches the panel itself, so it is not passed on to
	 * the parent.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	public void setOnSelectListener(OnSelectListener sl) {
		mOnSelectListener = sl;
	}

	public interface OnSelectListener {
		void getValue(String sex, String source);
	}

	class SourceListener implements ClickableTextFlowLayout.OnSelectListener {

		@Override
		public void onSelect(TextView tv) {
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<Object>();
					list.add(v);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/posttreatment/casefolder/patients/searchcondition/view/ViewFilter$SourceListener$1",
							"onClick", "onClick(Landroid/view/View;)V");
					// Each tag view must carry an Integer tag equal to its list position. A null
					// tag throws here, and any other type fails the cast below.
					UtilLog.e("ViewFilter", v.getTag().toString());
					mSourceFlowLayout.clearState();
					v.setBackgroundResource(R.drawable.view_filter_selected_bg);
					mSource = (Integer) v.getTag();
				}
			});
		}
	}

	class SexListener implements ClickableTextFlowLayout.OnSelectListener {

		@Override
		public void onSelect(TextView tv) {

			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<Object>();
					list.add(v);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/posttreatment/casefolder/patients/searchcondition/view/ViewFilter$SexListener$1",
							"onClick", "onClick(Landroid/view/View;)V");
					UtilLog.e("ViewFilter", v.getTag().toString());
					mSexFlowLayout.clearState();
					v.setBackgroundResource(R.drawable.view_filter_selected_bg);
					mSex = (Integer) v.getTag();

				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/posttreatment/casefolder/patients/searchcondition/view/ViewFilter", "onClick",
				"onClick(Landroid/view/View;)V");
		// Both buttons report labels, not indexes. Reload always sends "全部" and "全部".
		switch (v.getId()) {
		case R.id.view_filter_reload:
			reloadState();
			if (mOnSelectListener != null) {
				mOnSelectListener.getValue(mSexResult, mSourceResult);
			}
			break;
		case R.id.view_filter_confirm:
			getSelectResult();
			if (mOnSelectListener != null) {
				mOnSelectListener.getValue(mSexResult, mSourceResult);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Maps the pending indexes to labels. For example, mSex = 2 gives "女" and mSource = 3 gives
	 * "熟人". An index outside the cases, such as -1, leaves the old label unchanged.
	 */
	private void getSelectResult() {
		switch (mSex) {
		case SEX_ALL:
			mSexResult = mSexList.get(0);
			break;
		case SEX_MAN:
			mSexResult = mSexList.get(1);
			break;
		case SEX_WOMAN:
			mSexResult = mSexList.get(2);
			break;

		default:
			break;
		}

		switch (mSource) {
		case SOURCE_ALL:
			mSourceResult = mSourceList.get(0);
			break;
		case SOURCE_OUTPATIENT:
			mSourceResult = mSourceList.get(1);
			break;
		case SOURCE_LOWER_LEVER:
			mSourceResult = mSourceList.get(2);
			break;
		case SOURCE_ACQUAINTANCE:
			mSourceResult = mSourceList.get(3);
			break;
		case SOURCE_SELVOTEC:
			mSourceResult = mSourceList.get(4);
			break;
		default:
			break;
		}
	}

	/**
	 * Index 0 is "全部" in both lists, so the indexes and labels agree after a reset.
	 */
	private void reloadState() {
		mSexFlowLayout.clearState();
		mSourceFlowLayout.clearState();
		mSourceFlowLayout.initState();
		mSexFlowLayout.initState();
		mSex = 0;
		mSource = 0;
		mSexResult = "全部";
		mSourceResult = "全部";
	}
}
