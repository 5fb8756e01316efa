/*
 * Shared base for one row of a lecture list: it fills the row from a LectureBaseBean and handles
 * signing up, the prompt to join the class, and the lecture detail dialog. Subclass constructors
 * must set fragment and simpleDialog. init then binds the views and wires the detail button, and
 * bindData stores the bean in entity and fills the row. Clicks and callbackSignAndCancelSign act
 * on that stored entity and report back through the fragment. The four abstract methods decide
 * whether the sign button, tag and detail button show and what the detail button says.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.bookingorder.dialog.BaseDialog;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.brandcollege.entity.IsSuccessEntity;
import com.selvotec.android.prehospital.brandcollege.entity.LectureBaseBean;
import com.selvotec.android.prehospital.brandcollege.home.LectureFragment;
import com.selvotec.android.prehospital.brandcollege.home.NetRequset.IsApplyJoinSchoolRequest;
import com.selvotec.android.prehospital.brandcollege.home.NetRequset.SignAndCancelSignLecture;

import java.util.ArrayList;
import java.util.List;

public abstract class LectureBaseAdapterItem extends AbsAdapterItem<LectureBaseBean> implements View.OnClickListener,SimpleDialog.IOnSimpleDialogCilck
{
	@InjectView(R.id.tz_item_lecture_title)
	TextView lecture_title;

	@InjectView(R.id.tz_item_lecture_icon)
	ImageView lecture_icon;

	@InjectView(R.id.tz_item_lecture_time_tv)
	TextView lecture_time;

	@InjectView(R.id.tz_item_lecture_sign_tv)
	TextView lecture_sign;

	@InjectView(R.id.tz_item_lecture_doctor_tz)
	TextView lecture_doctor;

	@InjectView(R.id.tz_item_lecture_doctor_grade)
	TextView doctor_grade;

	@InjectView(R.id.tz_item_lecture_doctor_hosp)
	TextView doctor_hosp;

	@InjectView(R.id.tz_item_lecture_course_info_bt)
	Button lecture_course_info;

	@InjectView(R.id.tz_item_lecture_im_sign_bt)
	Button lecture_im_sign;

	@InjectView(R.id.tz_item_lecture_tag)
	TextView tzItemLectureTag;

	@InjectView(R.id.ll_divide)
	LinearLayout mLlDivide;

	@InjectView(R.id.view_divide)
	View mViewDivide;
	@InjectView(R.id.tz_item_lecture_goto_des_btn)
	TextView tzItemLectureGotoDesBtn;
	/**
	 * Set by the subclass constructor; it supplies strings, the activity, the join, admin and
	 * school state, and the refresh and lecture-click callbacks.
	 */
	LectureFragment fragment;
	/**
	 * The sign-up success prompt and the join prompt share this dialog, so each of them sets its
	 * own button handler before showing it.
	 */
	SimpleDialog simpleDialog;
	BaseDialog baseDialog;
	/**
	 * The bean from the latest bindData call, and null before the first one; clicks and the
	 * sign-up callback act on it.
	 */
	LectureBaseBean entity;
	/**
	 * Passed as the url of the sign-up request; callbackSignAndCancelSign compares the returned
	 * url with it to pick the sign-up branch.
	 */
	public final String API_SIGN_UP_LECTURE = "doctorcollege_signUpLecture";// 报名

	@Override
	public int getItemLayout()
	{
		return R.layout.tz_item_college_lecture_layou;
	}

	@Override
	public void init(View contentView)
	{
		ButterKnife.inject(this, contentView);
		// Uses the subclass flag before any bean exists; bindData applies the flag again on every
		// bind.
		tzItemLectureGotoDesBtn.setClickable(isCanGotoLectureDes());
		tzItemLectureGotoDesBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/prehospital/brandcollege/adapteritem/LectureBaseAdapterItem$1", "onClick",
						"onClick(Landroid/view/View;)V");
				fragment.onItemLectureClick(entity);
			}
		});
	}

	@Override
	public void bindData(LectureBaseBean bean)
	{
		entity = bean;
		HelperFactory.getInstance().getImaghelper().load(bean.getTeacherHeadImage(), lecture_icon, R.drawable.icon_doctor_defult);
		lecture_title.setText(bean.getLectureName());
		// Start time and interval are joined with four spaces into one label; a null part shows as
		// the text null.
		lecture_time.setText(bean.getLectureTime() + "    " + bean.getLectureIntervalTime());
		lecture_doctor.setText(bean.getTeacherName());
		doctor_grade.setText(bean.getTeacherGrade());
		doctor_hosp.setText(bean.getTeacherHospital() + "    " + bean.getTeacherFaculty());
		lecture_sign.setText("已报名：" + bean.getSignNum() + "人");
		setSignBtText(bean.getIsSign());
		// INVISIBLE keeps the tag's space in the row, while the sign and detail buttons use GONE
		// and free theirs.
		tzItemLectureTag.setVisibility(isShowTag() ? View.VISIBLE : View.INVISIBLE);
		lecture_im_sign.setVisibility(isShowSign() ? View.VISIBLE : View.GONE);
		tzItemLectureGotoDesBtn.setVisibility(isCanGotoLectureDes() ? View.VISIBLE : View.GONE);
		tzItemLectureGotoDesBtn.setText(getGotoButtonText());
		tzItemLectureGotoDesBtn.setClickable(isCanGotoLectureDes());
		lecture_im_sign.setOnClickListener(this);
		lecture_course_info.setOnClickListener(this);
		// The last row shows the plain divider view and hides the LinearLayout divider; every
		// other row does the reverse.
		if(bean.isLast())
		{
			mViewDivide.setVisibility(View.VISIBLE);
			mLlDivide.setVisibility(View.GONE);
		}
		else
		{
			mViewDivide.setVisibility(View.GONE);
			mLlDivide.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v)
	{
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/prehospital/brandcollege/adapteritem/LectureBaseAdapterItem", "onClick",
				"onClick(Landroid/view/View;)V");
		switch(v.getId())
		{
			case R.id.tz_item_lecture_im_sign_bt:
				// Taps that Utils.isFastClick flags are ignored before any dialog opens or request
				// is sent.
				if(Utils.isFastClick()) return;
				// Only when fragment.isJoin() is "1" may the user sign up; otherwise they are
				// first asked to join the class.
				if("1".equals(fragment.isJoin()))
				{
					signLecture();
				}
				else
				{
					showAssistantDoctorDialog();
				}
				break;
			case R.id.tz_item_lecture_course_info_bt:
				showLectureInfoDialog(entity.getLectureIntro(), entity.getTeacherIntro());
				break;
		}
	}

	public abstract String getGotoButtonText();

	public abstract boolean isCanGotoLectureDes();

	public abstract boolean isShowSign();

	public abstract boolean isShowTag();

	private void signLecture()
	{
		// "1" marks a lecture the user already signed up for, so a toast replaces a second
		// request.
		if("1".equals(entity.getIsSign()))
		{
			ToastUtil.longShow("您已经报过名了！");
		}
		else
		{
			cancelOrSignLectureRequest(API_SIGN_UP_LECTURE);
		}
	}

	public void cancelOrSignLectureRequest(String url)
	{
		// The user's space id is sent as a string along with the lecture id; this item and the
		// fragment are both handed to the request, and callbackSignAndCancelSign takes the url and
		// result.
		HelperFactory.getInstance().getAPIHelper()
				.putNewAPI(new SignAndCancelSignLecture(fragment, this, url, String.valueOf(User.getInstance().getSpaceId()), entity.getLectureId()));
	}

	private void setSignBtText(String s)
	{
		// Any value other than "1", null included, shows the sign-up label.
		String text = "1".equals(s) ? fragment.getString(R.string.pre_already_sign) : fragment.getString(R.string.pre_im_sign);
		lecture_im_sign.setText(text);
	}

	public void callbackSignAndCancelSign(String url, IsSuccessEntity.Content cont)
	{
		// Nothing happens unless isSuccess is "1"; on success the fragment refreshes before the
		// bound bean is marked signed.
		if("1".equals(cont.isSuccess)) /* 报名成功、取消报名成功 */
		{
			fragment.onRefresh();
			String str = "";
			if(API_SIGN_UP_LECTURE.equals(url))// 报名
			{
				entity.setIsSign("1"); // 1表示报了名
				// Only the living row returns true here, so it gets the join-now message, while
				// other rows get one built from entity.getLectureStartTime().
				if(isShowTag()) /* 已开始讲座报名成功提示语句 */
				{
					str = "报名成功！点击进入后可以收看直播";
				}
				else /* 未开始讲座报名成功提示语句 */
				{
					str = "报名成功，课程开始时间:" + entity.getLectureStartTime() + "。开始前半小时系统会通知您";
				}
				showSignSuccessDialog(str);
			}
			else
			{
				if(!str.equals(""))
				{
					ToastUtil.longShow(str);
				}
			}
		}
	}

	private void showSignSuccessDialog(String text)
	{
		// Replaces the dialog handler so that both buttons just dismiss it;
		// showAssistantDoctorDialog sets this item back as the handler before its own prompt.
		simpleDialog.setButton1Text("我知道了").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck()
		{
			@Override
			public void onButton1Click()
			{
				simpleDialog.dismissDialog();
			}

			@Override
			public void onButton2Click()
			{
				simpleDialog.dismissDialog();
			}
		});
		simpleDialog.setCotnentText(text);
		simpleDialog.showDialog();
	}

	private void showAssistantDoctorDialog()
	{
		// With this item as the handler, button 1 closes the prompt and button 2 sends the join
		// request in onButton2Click.
		simpleDialog.setButton1Text("我在想想").setButton2Text("申请加入").setDialogClick(this);
		String text = "加入培训班后才可报名培训班的讲座，要申请加入培训班么？";
		simpleDialog.setCotnentText(text);
		simpleDialog.showDialog();
	}

	private void showLectureInfoDialog(String lecture_info, String teacher_info)
	{
		// The dialog is built only the first time; its content is set on every call.
		if(baseDialog == null)
		{
			baseDialog = new BaseDialog(fragment.getActivity(), R.style.dialog_down);
			View view = View.inflate(fragment.getActivity(), R.layout.tz_dialog_lecture_info_layout, null);
			TextView lecture_info_tv = (TextView) view.findViewById(R.id.tz_dialog_lecture_info_tv);
			TextView teacher_info_tv = (TextView) view.findViewById(R.id.tz_dialog_lecture_teacher_info_tv);
			/* 1.设置Dialog的视图 */
			baseDialog.setContentView(view);
			/* 2.按屏幕以外是否可以取消此Dialog，参数为boolean */
			baseDialog.setCanceledOnTouchOutside(true);
			/* 3.设置dialog的位置 */
			baseDialog.getWindow().setGravity(Gravity.BOTTOM);
		}
		((TextView) baseDialog.findViewById(R.id.tz_dialog_lecture_info_tv)).setText(lecture_info);
		((TextView) baseDialog.findViewById(R.id.tz_dialog_lecture_teacher_info_tv)).setText(teacher_info);
		baseDialog.showAllFill();
	}

	@Override
	public void onButton1Click()
	{
		simpleDialog.dismissDialog();
	}

	@Override
	public void onButton2Click()
	{
		simpleDialog.dismissDialog();
		// Closes the prompt first, then queues a join request for fragment.getSchoolId() with the
		// flag "1".
		HelperFactory.getInstance().getAPIHelper()
				.putNewAPI(new IsApplyJoinSchoolRequest(fragment, fragment.getSchoolId(), "1"));
	}
}
