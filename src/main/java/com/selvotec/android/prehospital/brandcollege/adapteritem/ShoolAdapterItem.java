/*
 * Shows one school card in the college home list and routes taps on it. init binds the views and
 * makes the whole card clickable. bindData fills in the logo, name, founder line and counts, then
 * initAuditOrStudy decides whether a notice bar appears and what tapping it does. A card tap needs
 * a network connection, logs an analytics event chosen by mIsRecommend, then asks GetRoleApi for
 * the role in this school and opens one of two activities based on the answer.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.api.GetRoleApi;
import com.selvotec.android.prehospital.brandcollege.entity.HomeEntity;
import com.selvotec.android.prehospital.brandcollege.entity.RoleEntity;
import com.selvotec.android.prehospital.brandcollege.home.ClassIntroActivity;
import com.selvotec.android.prehospital.brandcollege.home.CollegeHomeListFragment;
import com.selvotec.android.prehospital.brandcollege.home.CourseTrainingHomeActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.ApprovalActivity;

import java.util.ArrayList;
import java.util.List;

public class ShoolAdapterItem extends AbsAdapterItem<HomeEntity.MyShoolEntity> implements View.OnClickListener
{
	@InjectView(R.id.tz_item_shool_icon)RoundImageView shool_icon;
	@InjectView(R.id.tz_item_shool_name_tv)TextView shool_name;
	@InjectView(R.id.tz_item_founder_name)TextView founder_name;
	@InjectView(R.id.tz_student_course_tv)TextView student_course_tv;
	@InjectView(R.id.tz_is_un_lear_tv)TextView un_lear_tv;
	@InjectView(R.id.tz_is_un_lear_layout)LinearLayout un_lear_layout;
	View contentView;
	/**
	 * Supplies the resources used in init, and the Activity for the role request and for every
	 * screen opened from this item.
	 */
	CollegeHomeListFragment fragment;
	/**
	 * Holds the last row passed to bindData; listeners read it when they fire, so after a rebind
	 * they act on the new row.
	 */
	HomeEntity.MyShoolEntity entity;
	private boolean mIsRecommend;//是否是推荐页进入

	public ShoolAdapterItem(CollegeHomeListFragment fragment, boolean isRecommend)
	{
		this.fragment=fragment;
		this.mIsRecommend = isRecommend;
	}

	@Override
	public int getItemLayout()
	{
		return R.layout.pre_item_myshool_layout;
	}

	@Override
	public void init(View contentView)
	{
		// Must run before any view field is touched; until then those fields are null.
		ButterKnife.inject(this,contentView);
		this.contentView=contentView;
		shool_icon.setRectAdius(6.0F);
		shool_icon.setStokeColor(fragment.getResources().getColor(R.color.color_cccccc));
		contentView.setOnClickListener(this);
	}
	@Override
	public void bindData(HomeEntity.MyShoolEntity data)
	{
		entity=data;
		HelperFactory.getInstance().getImaghelper().pica_load(data.schoolLogo,
				shool_icon,R.drawable.icon_default_doctor_head);
		shool_name.setText(data.schoolName);
		// founderName, founderHospital, founderFaculty, studentNum and courseNum must be non-null,
		// because String.concat throws on null. For founder A, hospital H, faculty F, 12 members
		// and 3 courses, the lines read "A  HF" and "成员12  课程3".
		founder_name.setText(data.founderName.concat("  ").concat(
				data.founderHospital.concat(data.founderFaculty)));
		student_course_tv.setText("成员"
				.concat(data.studentNum).concat("  ").concat("课程").concat(data.courseNum));
		// 判断是否有未学习的课程或者待审批的申请
		initAuditOrStudy(data);
	}

	private void initAuditOrStudy(HomeEntity.MyShoolEntity data)
	{
		this.entity = data;
		// 有回复、未学习课程或待审批申请时显示提示栏
		un_lear_layout.setVisibility(data.isHaveReply()||data.isToStudy()||data.isToAudit()?
				View.VISIBLE:View.GONE);
		// A reply takes precedence: its message is shown and the bar is made non-clickable, though
		// a listener from an earlier bind stays attached. A later setOnClickListener call makes
		// the bar clickable again.
		if (data.isHaveReply()){
			// 有待意见反馈
			un_lear_tv.setText(data.messageDesc);
			un_lear_layout.setClickable(false);
		}else{
			if (data.isToStudy())
			{
				// 有待学习的课程
				un_lear_tv.setText("有未学习的课程");
				un_lear_layout.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/prehospital/brandcollege/adapteritem/ShoolAdapterItem$1", "onClick",
								"onClick(Landroid/view/View;)V");
						// Unlike the card tap, this path skips the network check and the analytics
						// event before the role lookup.
						new GetRoleApi(fragment.getActivity()).getRole(entity.schoolId, new GetRoleApi.RoleInterface()
						{
							@Override
							public void roleBack(RoleEntity.RoleEntityContent roleEntityContent)
							{
								if ("2".equals(roleEntityContent.role))
								{
									ClassIntroActivity.startActivity(fragment.getActivity(),entity.schoolId);
								}
								else
								{
									CourseTrainingHomeActivity.startActivity(fragment.getActivity(),
											entity.schoolId, entity.schoolName);
								}
							}
						});

					}
				});
			}
			// When the study and audit flags are both set, this block runs second, so its text and
			// listener replace the study ones.
			if (data.isToAudit())
			{
				// 有待审批的申请
				un_lear_tv.setText("有待审批的申请");
				un_lear_layout.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/prehospital/brandcollege/adapteritem/ShoolAdapterItem$2", "onClick",
								"onClick(Landroid/view/View;)V");
						// This listener reads the captured data parameter, not the entity field.
						ApprovalActivity.startActivity(fragment.getActivity(),data.schoolId);
					}
				});
			}
		}

	}

	@Override
	public void onClick(View v)
	{
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/prehospital/brandcollege/adapteritem/ShoolAdapterItem", "onClick",
				"onClick(Landroid/view/View;)V");
		// With no connection, the tap only shows a toast and stops before any event or request.
		if(!NetWorkUtil.isNetworkConnected()){
			ToastUtil.longShow(R.string.ptt_video_net_error);
			return;
		}

		if (mIsRecommend) {
			UmengUtil.umengClick(v.getContext(), "schometorec");
		} else {
			UmengUtil.umengClick(v.getContext(), "schometococenter");
		}

		new GetRoleApi(fragment.getActivity()).getRole(entity.schoolId, new GetRoleApi.RoleInterface()
		{
			@Override
			public void roleBack(RoleEntity.RoleEntityContent roleEntityContent)
			{
				// A role of "2" opens the class intro screen with the school id. Any other value,
				// including a null role, opens the course training home with the id and name.
				if ("2".equals(roleEntityContent.role))
				{
					ClassIntroActivity.startActivity(fragment.getActivity(),entity.schoolId);
				}
				else
				{
					CourseTrainingHomeActivity.startActivity(fragment.getActivity(),
							entity.schoolId, entity.schoolName);
				}
			}
		});

	}
}
