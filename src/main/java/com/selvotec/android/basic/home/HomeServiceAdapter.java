/*
 * Fills a home screen list in which each element is one row of service modules, and sends taps on
 * those modules to the matching screens. getView inflates a fresh row and injects its views into
 * this adapter's own fields. It then hides every known module and shows the modules and count
 * badges named by the row's ServiceDto entries. The injected fields and the two maps are
 * overwritten by each getView call, so they describe only the row built last, while onClick works
 * for any row because it switches on the clicked view's id. Navigation is allowed only for a
 * confirmed doctor who is not a pre doctor; anyone else is sent to HomeTipActivity, and each
 * navigation helper reads doctor info again before choosing a screen.
 */
package com.selvotec.android.basic.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.consts.Config;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.home.entity.DoctorServiceDto;
import com.selvotec.android.basic.home.entity.DoctorServiceDto.ServiceDto;
import com.selvotec.android.basic.home.entity.HomeBottomCountEntity;
import com.selvotec.android.basic.me.servicestar.RewardWebViewActivity;
import com.selvotec.android.biz.telconsult.TelOrderNewActivity;
import com.selvotec.android.biz.vipConsultation.business.IntroduceActivity;
import com.selvotec.android.biz.vipConsultation.VIPAllOrderListActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.FreeActivity;
import com.selvotec.android.doctor.activity.bookingorder.BookingOrderApplyAuditActivity;
import com.selvotec.android.doctor.activity.bookingorder.BookingOrderOpenServicesActivity;
import com.selvotec.android.doctor.activity.bookingorder.BookingOrderTabActivity;
import com.selvotec.android.doctor.activity.telorder.apply.TelOrderApplyAuditActivity;
import com.selvotec.android.doctor.activity.telorder.apply.TelOrderApplyShowActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.DoctorInfo;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.patientsignin.PatientSigninListActivity;
import com.selvotec.android.posttreatment.flow.netconsult.NetConsultActivity;
import com.selvotec.android.prehospital.drgroup.conversation.ConversationListActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.PatientCaseInDiscussActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 医生端首页服务模块的Adapter
public class HomeServiceAdapter extends BaseAdapter
{
	/**
	 * Supplies the activity used to inflate rows and start screens, and is the reference passed to
	 * each IsShowGreen request.
	 */
	HomeServiceFragment fragment;
	/**
	 * The outer list holds rows and each inner list holds the services of one row; getCount
	 * returns the outer size.
	 */
	ArrayList<ArrayList<ServiceDto>> list;

	// 在线问诊模块
	@InjectView(R.id.rl_home_case_container)
	public RelativeLayout rlCaseContainer;
	// 电话咨询模块
	@InjectView(R.id.rl_home_tel_case_container)
	public RelativeLayout rlTelCaseContainer;
	// 预约加号模块
	@InjectView(R.id.rl_home_booking_container)
	public RelativeLayout rlBookingContainer;
	// 患者签到模块
	@InjectView(R.id.rl_home_patient_signin_container)
	public RelativeLayout rlPatientSigninContainer;
	// 转诊/会诊模块
	@InjectView(R.id.rl_home_zhuanzhen_container)
	public RelativeLayout rlZhuanZhenContainer;
	// vip会诊模块
	@InjectView(R.id.rl_home_vip_consultation)
	public RelativeLayout rlVipConsultation;
	// 案例讨论模块
	@InjectView(R.id.rl_home_in_discuss_container)
	public RelativeLayout rlCaseDiscussContainer;
	// 隐藏模块
	@InjectView(R.id.rl_home_hidden_container1)
	public RelativeLayout hiddenContainer1;
	/**
	 * Second spare slot; it is made INVISIBLE, which keeps its space, only when the row has a
	 * single service.
	 */
	@InjectView(R.id.rl_home_hidden_container2)
	public RelativeLayout hiddenContainer2;

	/**
	 * Badge for key "case"; when num is "-2" it stays hidden and tvCasePointRecommend is shown
	 * instead.
	 */
	@InjectView(R.id.tv_home_case_point)
	public TextView tvCasePoint;
	@InjectView(R.id.tv_home_case_point_recommend)
	public TextView tvCasePointRecommend;
	@InjectView(R.id.tv_home_booking_point)
	public TextView tvBookingPoint;
	@InjectView(R.id.tv_home_patient_signin_point)
	public TextView tvPatientSigninPoint;
	/**
	 * Shown for a "patient" entry only when its count badge is not shown and both the entry's
	 * reward flag and the user's confirmed state allow it; a shown count hides it.
	 */
	@InjectView(R.id.tv_home_patient_signin_reward_tip)
	public TextView tvPatientSigninRewardTip;
	/**
	 * Not in pointMap, so getView never changes it.
	 */
	@InjectView(R.id.tv_home_zhuanzhen_point)
	public TextView tvZhuanZhenPoint;
	/**
	 * Badge for key "phone"; it is set from num in the phone branch and again in the badge branch.
	 */
	@InjectView(R.id.tv_home_tel_case_point)
	public TextView tvTelCasePoint;
	/**
	 * Follows the phone entry's isShowSmallBell flag and opens FreeActivity when tapped.
	 */
	@InjectView(R.id.tv_home_tel_free_bell)
	public TextView tvTelFreeBell;
	//vip会诊新标记
	@InjectView(R.id.tv_home_vip_consultation_new)
	public TextView tvVipConsultationNew;
	// 案例讨论提示点
	@InjectView(R.id.tv_home_in_discuss_point)
	public TextView tvCaseDiscussPoint;
	// 各模块图标
	@InjectView(R.id.iv_home_case)
	public ImageView ivHomeCase;
	/**
	 * Tap target for telephone consultation, since rlTelCaseContainer itself has no click binding.
	 */
	@InjectView(R.id.iv_home_tel_case)
	public ImageView ivHomeTelCase;
	@InjectView(R.id.iv_home_booking)
	public ImageView ivHomeBooking;
	@InjectView(R.id.iv_home_patient_signin)
	public ImageView ivHomePatientSignin;
	/**
	 * Not grayed by setServiceModuleImg, unlike the other six icons.
	 */
	@InjectView(R.id.iv_home_zhuanzhen)
	public ImageView ivHomeZhuanzhen;
	@InjectView(R.id.iv_home_vip_consultation)
	public ImageView ivHomeVipConsultation;
	@InjectView(R.id.iv_home_in_discuss)
	public ImageView ivHomeInDiscuss;

	/**
	 * Swaps six module icons for gray ones when the doctor is unconfirmed or a pre doctor; no icon
	 * is set back to color here, because each row is freshly inflated.
	 */
	private void setServiceModuleImg()
	{
		if (!DoctorServiceDto.getInstance().isConfirmedDocrtor() || DoctorServiceDto.getInstance().isPreDoctor())
		{
			ivHomeCase.setImageResource(R.drawable.bas_home_ask_gray);
			ivHomeTelCase.setImageResource(R.drawable.bas_home_phone_gray);
			ivHomeVipConsultation.setImageResource(R.drawable.biz_home_vip_consultation_gray);
			ivHomePatientSignin.setImageResource(R.drawable.bas_home_patient_gray);
			ivHomeInDiscuss.setImageResource(R.drawable.case_in_discuss_grey);
			ivHomeBooking.setImageResource(R.drawable.bas_home_plus_gray);
		}
	}

	/**
	 * Replaces the row data reference without notifying the list view.
	 */
	public void setList(ArrayList<ArrayList<ServiceDto>> list)
	{
		this.list = list;
	}

	/**
	 * Reads doctor info once here, though each navigation helper reads it again before use.
	 */
	HomeServiceAdapter(HomeServiceFragment fragment, ArrayList<ArrayList<ServiceDto>> list)
	{
		this.fragment = fragment;
		this.list = list;
		mDoctorInfo = HelperFactory.getInstance().getGlobalHelper().getDoctorInfo();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// convertView is never reused: a new row is inflated on each call, so the injected fields
		// and maps below refer to this call's views.
		convertView = View.inflate(fragment.getActivity(), R.layout.bas_home_service_item, null);
		// Points the adapter's public fields at this row's views and binds their clicks to
		// onClick.
		ButterKnife.inject(this, convertView);

		setServiceModuleImg();

		// getCount reports 0 for a null list, so getView is only asked for rows of a non-null
		// list.
		List<ServiceDto> dtoList = list.get(position);

		// The transfer container is in neither map, so the hiding loop leaves it as inflated and
		// no entry key can show or hide it.
		containerMap = new HashMap<String, RelativeLayout>();
		containerMap.put("case", rlCaseContainer);
		containerMap.put("phone", rlTelCaseContainer);
		containerMap.put("vipconsultation", rlVipConsultation);
		containerMap.put("patient", rlPatientSigninContainer);
		containerMap.put("casediscuss", rlCaseDiscussContainer);
		containerMap.put("plus", rlBookingContainer);

		pointMap = new HashMap<String, TextView>();
		pointMap.put("case", tvCasePoint);
		pointMap.put("phone", tvTelCasePoint);
		pointMap.put("vipconsultation", tvVipConsultationNew);
		pointMap.put("patient", tvPatientSigninPoint);
		pointMap.put("casediscuss", tvCaseDiscussPoint);
		pointMap.put("plus", tvBookingPoint);

		// Starts with all six modules and badges hidden, so only the entries present in this row
		// become visible.
		for (String key : containerMap.keySet())
		{
			containerMap.get(key).setVisibility(View.GONE);
			pointMap.get(key).setVisibility(View.GONE);
		}
		// 医生服务设置
		for (ServiceDto dto : dtoList)
		{
			// 根据返回json设置各模块显隐
			// A key that names no module of this row has nothing to show and is skipped.
			if (containerMap.get(dto.getKey()) == null)
			{
				continue;
			}
			containerMap.get(dto.getKey()).setVisibility(View.VISIBLE);

			// Phone count example: num "5" shows the badge with "5", and "0" hides it.
			if ("phone".equals(dto.getKey()))
			{
				// An empty num hides the count, as the check below treats it; Integer.valueOf
				// throws NumberFormatException for a non-numeric num; "-2" or "-1" count as below
				// 1 and hide the count.
				if (dto.getNum().length() == 0 || Integer.valueOf(dto.getNum()) < 1)
				{
					tvTelCasePoint.setVisibility(View.GONE);
				}
				else
				{
					tvTelCasePoint.setVisibility(View.VISIBLE);
					tvTelCasePoint.setText(dto.getNum());
				}

				if (dto.getIsShowSmallBell())
				{
					tvTelFreeBell.setVisibility(View.VISIBLE);
				}
				else
				{
					tvTelFreeBell.setVisibility(View.GONE);
				}
			}

			// 各模块下面的圆点提示信息
			if (DoctorServiceDto.getInstance().isConfirmedDocrtor() && !DoctorServiceDto.getInstance().isPreDoctor()
					&& dto.getNum().length() > 0 && !dto.getNum().equals("0") && !dto.getNum().equals("-1"))
			{
				TextView textView = pointMap.get(dto.getKey());
				textView.setVisibility(View.VISIBLE);

				// For the patient module, a visible count wins over the reward tip.
				if (dto.getKey().equals("patient"))
				{
					tvPatientSigninRewardTip.setVisibility(View.GONE);
				}

				//vip会诊不显示圆点提示信息
				if (dto.getKey().equals("vipconsultation"))
				{
					// The VIP badge is made visible above and hidden again here, so this loop
					// never leaves it shown.
					textView.setVisibility(View.GONE);
				}

				if (dto.getKey().equals("phone") || (dto.getKey().equals("vipconsultation")))
				{
					// 电话咨询和vip会诊不在这里设置数字
				}
				else if ("case".equals(dto.getKey()) && "-2".equals(dto.getNum()))
				{
					textView.setVisibility(View.GONE);
					tvCasePointRecommend.setVisibility(View.VISIBLE);
				}
				else
				{
					tvCasePointRecommend.setVisibility(View.GONE);
					textView.setText(dto.getNum());
				}

				if ("phone".equals(dto.getKey()))
				{
					// num cannot be "0" here because the outer check excludes it, so a phone entry
					// that reaches this point ends with its badge visible and showing num.
					if (dto.getNum().equals("0"))
					{
						textView.setVisibility(View.GONE);
					}
					else
					{
						textView.setVisibility(View.VISIBLE);
						textView.setText(dto.getNum());
					}
				}
			}
			// 显示患者签到奖励标签
			else if (dto.getKey().equals("patient") && dto.getIsShowRewardIcon()
					&& User.getInstance().isConfirmedDoctor())
			{
				// Reached only when the badge branch did not apply, for example an unconfirmed
				// doctor or a num of "0".
				tvPatientSigninRewardTip.setVisibility(View.VISIBLE);
			}
		}

		// 首页每行最多显示3个图标，如果个数不够就隐藏掉空位
		if (dtoList.size() == 1)
		{
			// INVISIBLE keeps the blank slot's space so a short row lines up with full rows. A row
			// of one blanks both spares, a row of two blanks only the first, and any other size
			// leaves both as inflated.
			hiddenContainer1.setVisibility(View.INVISIBLE);
			hiddenContainer2.setVisibility(View.INVISIBLE);
		}
		if (dtoList.size() == 2)
		{
			hiddenContainer1.setVisibility(View.INVISIBLE);
		}
		// 是否显示案例讨论绿点
		IsShowGreen isShowGreen = new IsShowGreen(fragment);
		// Each getView call sends one request, and a successful response with content sets this
		// row's discussion badge, replacing what the loop above chose.
		isShowGreen.discussPoint = tvCaseDiscussPoint;
		// Hands the request to the shared API helper.
		HelperFactory.getInstance().getAPIHelper().putNewAPI(isShowGreen);
		return convertView;
	}

	@Override
	public int getCount()
	{
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position)
	{
		// A null or empty list yields null; any other out-of-range position throws from
		// ArrayList.get.
		if (list == null || list.isEmpty())
		{
			return null;
		}
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0.
		return 0;
	}

	@OnClick(
		{R.id.rl_home_case_container, R.id.iv_home_tel_case, R.id.tv_home_tel_free_bell,
				R.id.rl_home_vip_consultation, R.id.iv_home_vip_consultation,
				R.id.rl_home_booking_container, R.id.rl_home_in_discuss_container,
				R.id.rl_home_patient_signin_container, R.id.rl_home_zhuanzhen_container})
	public void onClick(View v)
	{
		// Records the click for the tracing agent before the role check.
		NBSEventTrace.onClickEvent(v);
		// Same role rule as setServiceModuleImg: gray modules still receive clicks, but those
		// clicks lead to HomeTipActivity.
		if (DoctorServiceDto.getInstance().isConfirmedDocrtor() && !DoctorServiceDto.getInstance().isPreDoctor())
		{
			switch (v.getId())
			{
			// 跳到在线问诊
				case R.id.rl_home_case_container:
					// Analytics events are sent only when Config.RELEASE is true; navigation
					// happens either way.
					if (Config.RELEASE)
					{
						MobclickAgent.onEvent(fragment.getActivity(), "on-line_consultation");
					}

					fragment.getActivity().startActivity(
							new Intent(fragment.getActivity(), NetConsultActivity.class));
					break;
				// 跳到电话问诊
				case R.id.iv_home_tel_case:
					if (Config.RELEASE)
					{
						MobclickAgent.onEvent(fragment.getActivity(), "call_consultation");
					}

					startActivityForPhone();
					break;
				// 跳到免费页面
				case R.id.tv_home_tel_free_bell:
					fragment.getActivity().startActivity(
							new Intent(fragment.getActivity(), FreeActivity.class));
					break;
				// 跳到vip会诊
				case R.id.rl_home_vip_consultation:
				case R.id.iv_home_vip_consultation:
					if (Config.RELEASE)
					{
						MobclickAgent.onEvent(fragment.getActivity(), "vip_consultation");
					}
					startVipConsultation();
					break;
				// 跳到患者签到
				case R.id.rl_home_patient_signin_container:
					if (Config.RELEASE)
					{
						String user = User.getInstance().getUserName();
						MobclickAgent.onEvent(fragment.getActivity(), "paitent_registration", user);
					}

					startActivityForPatientSignin();
					break;
				// 跳到预约加号
				case R.id.rl_home_booking_container:
					if (Config.RELEASE)
					{
						MobclickAgent.onEvent(fragment.getActivity(), "patient_number");
					}
					startActivityForBooking();
					break;
				case R.id.rl_home_in_discuss_container:
					if (Config.RELEASE)
					{
						MobclickAgent.onEvent(fragment.getActivity(), "FrontPage_CaseInDiscussion");
					}

					PatientCaseInDiscussActivity
							.startPcInDiscussActivity(fragment.getActivity());

					break;
				// 跳到转诊/会诊
				case R.id.rl_home_zhuanzhen_container:
					if (Config.RELEASE)
					{
						MobclickAgent.onEvent(fragment.getActivity(), "patient_change");
					}

					// A getPact() value of 1 passes "1" and any other value passes "0"; the return
					// here ends the method just as the break would.
					if (HelperFactory.getInstance().getGlobalHelper().getPact() == 1)
					{
						ConversationListActivity.startActitity(fragment.getActivity(), "1");
						return;
					}
					ConversationListActivity.startActitity(fragment.getActivity(), "0");
					break;
			}
		}
		else
		{
			goTipsByDoctorRole();
			return;
		}
	}

	/**
	 * A wxSigninCount of 0 opens the reward page at rewardUrl, and any other count, such as 3,
	 * opens the sign-in list.
	 */
	private void startActivityForPatientSignin()
	{
		// Doctor info is fetched again on each click; null info or content opens the sign-in
		// list.
		mDoctorInfo = HelperFactory.getInstance().getGlobalHelper().getDoctorInfo();
		// 还没有微信签到时跳到奖励说明页
		if (mDoctorInfo != null && mDoctorInfo.content != null && mDoctorInfo.content.wxSigninCount == 0)
		{
			RewardWebViewActivity.startActivity(fragment.getActivity(),
					mDoctorInfo.content.rewardUrl, true);
			return;
		}
		PatientSigninListActivity.startActivity(fragment.getActivity(), true);
	}

	private void goTipsByDoctorRole()
	{

		// Every click that fails the role check lands here, whichever module was tapped.
		fragment.getActivity().startActivity(
				new Intent(fragment.getActivity(), HomeTipActivity.class));

	}

	/**
	 * Cached by the constructor and overwritten at the start of each navigation helper, so each
	 * branch acts on the info read for that click.
	 */
	private DoctorInfo mDoctorInfo;

	/**
	 * 跳到电话问诊
	 */
	private void startActivityForPhone()
	{
		// Only isOpenPhone 0 and 2 lead elsewhere; null info, 1 and any other value such as 3 open
		// TelOrderNewActivity.
		mDoctorInfo = HelperFactory.getInstance().getGlobalHelper().getDoctorInfo();

		if (mDoctorInfo == null || mDoctorInfo.content == null)
		{
			// 没有医生信息时默认进电话问诊
			fragment.getActivity().startActivity(
					new Intent(fragment.getActivity(), TelOrderNewActivity.class));
		}
		else if (mDoctorInfo.content.isOpenPhone == 1)
		{// 已开通电话咨询
			fragment.getActivity().startActivity(
					new Intent(fragment.getActivity(), TelOrderNewActivity.class));
		}
		else if (mDoctorInfo.content.isOpenPhone == 2)
		{
			// 2表示开通电话咨询审核中
			fragment.getActivity().startActivity(
					new Intent(fragment.getActivity(), TelOrderApplyAuditActivity.class));
		}
		else if (mDoctorInfo.content.isOpenPhone == 0)
		{
			// 0 表示未开通
			fragment.getActivity().startActivity(
					new Intent(fragment.getActivity(), TelOrderApplyShowActivity.class));
		}
		else
		{
			// 其他也都进电话问诊
			fragment.getActivity().startActivity(
					new Intent(fragment.getActivity(), TelOrderNewActivity.class));
		}

	}

	/**
	 * 跳到vip会诊
	 */
	private void startVipConsultation()
	{
		// The intro page opens only when both flags are 0; for example, isOpenVipConsultation 0
		// with isOpenReservation 1 still opens the order list.
		mDoctorInfo = HelperFactory.getInstance().getGlobalHelper().getDoctorInfo();
		if (mDoctorInfo == null || mDoctorInfo.content == null)
		{
			// 默认为未开通vip会诊
			fragment.getActivity().startActivity(
					new Intent(fragment.getActivity(), IntroduceActivity.class));
			return;
		}
		/**
		 * 未开通vip判断规则，未开通vip会诊且未开通预约为真，跳未开通介绍页；否则，跳会诊中心列表页
		 */
		if (mDoctorInfo.content.isOpenVipConsultation == 0
				&& mDoctorInfo.content.isOpenReservation == 0)
		{
			fragment.getActivity().startActivity(
					new Intent(fragment.getActivity(), IntroduceActivity.class));
		}
		else
		{
			// 跳转至会诊中心列表页
			fragment.getActivity().startActivity(
					new Intent(fragment.getActivity(), VIPAllOrderListActivity.class));

		}
	}

	private void startActivityForBooking()
	{
		// isOpenJiahao 0 opens the service-opening page, 1 opens the order tabs, and any other
		// value such as 2 opens the audit page; missing info opens the tabs.
		mDoctorInfo = HelperFactory.getInstance().getGlobalHelper().getDoctorInfo();
		if (mDoctorInfo == null || mDoctorInfo.content == null)
		{
			// 没有医生信息时默认进预约列表
			fragment.getActivity().startActivity(
					new Intent(fragment.getActivity(), BookingOrderTabActivity.class));
			return;
		}
		if (mDoctorInfo.content.isOpenJiahao == 0)
		{
			// 0 表示未开通预约
			fragment.getActivity().startActivity(
					new Intent(fragment.getActivity(), BookingOrderOpenServicesActivity.class));
		}
		else if (mDoctorInfo.content.isOpenJiahao == 1)
		{// 已开通预约
			fragment.getActivity().startActivity(
					new Intent(fragment.getActivity(), BookingOrderTabActivity.class));
		}
		else
		{
			fragment.getActivity().startActivity(
					new Intent(fragment.getActivity(), BookingOrderApplyAuditActivity.class));
		}
	}

	/**
	 * 热点提示红点数字
	 */
	HashMap<String, TextView> pointMap;
	/**
	 * Rebuilt in each getView call with the same six keys as pointMap, so the hiding loop finds a
	 * badge for every container key.
	 */
	HashMap<String, RelativeLayout> containerMap;

	/**
	 * 请求是否显示案例讨论绿点
	 */
	public class IsShowGreen extends
			AbsAPIRequestNew<HomeServiceFragment, HomeBottomCountEntity>
	{
		/**
		 * Set right after construction in getView; holds the discussion badge of the row that sent
		 * this request.
		 */
		TextView discussPoint;

		public IsShowGreen(HomeServiceFragment reference)
		{
			super(reference);
		}

		@Override
		public Class<HomeBottomCountEntity> getClazz()
		{
			// The response is parsed into HomeBottomCountEntity, whose content carries
			// patientCaseShareTip.
			return HomeBottomCountEntity.class;
		}

		@Override
		public String getApi()
		{
			return "index_getBottomInfo4Doctor";
		}

		@Override
		public void onSuccess(HomeServiceFragment myPatientFragment,
				HomeBottomCountEntity homeBottomCountEntity)
		{
			// A missing body or content leaves the badge as getView set it.
			if (homeBottomCountEntity == null || homeBottomCountEntity.content == null)
			{
				return;
			}
			// Only 0 hides the badge; any other value, such as 2, shows it.
			if (homeBottomCountEntity.content.patientCaseShareTip == 0)
			{
				discussPoint.setVisibility(View.GONE);
			}
			else
			{
				discussPoint.setVisibility(View.VISIBLE);
			}

		}

		@Override
		public void onError(HomeServiceFragment myPatientFragment, int errorCode,
				String msg)
		{
			// Errors go to the fragment that was passed as the request's reference.
			myPatientFragment.defaultErrorHandle(errorCode, msg);
		}
	}
}
