/*
 * Doctor profile response, held by the global helper of HelperFactory and read through the public
 * fields of Content: identity, hospitals, banners, feature switches, badge counts and phone-visit
 * settings. isOpenPhone and isTelVisitOnline treat only "1" as on. getTelVisitTimeList wraps the
 * raw time strings in selectable TelVisitTime items. Instance methods that read content expect it
 * to be present; only getBannerInfos checks for null.
 */
package com.selvotec.android.doctor.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.app.HelperFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 医生 dto
 */
public class DoctorInfo extends ResponseData {

	public Content content;


	/**
	 * One pair of hospital name and faculty name in Content.hospital.
	 */
	public static class Hospital
	{
		public String hospitalName;
		public String hospitalFacultyName;

		@Override
		public String toString() {
			return "Hospital{" +
					"hospitalName='" + hospitalName + '\'' +
					", hospitalFacultyName='" + hospitalFacultyName + '\'' +
					'}';
		}
	}



	/**
	 * Serializable, with getters over its public fields; isShowShare is an int flag.
	 */
	public static class BannerInfo implements Serializable {
		public String imgUrl;
		public String jumpUrl;
		public String viewTitle;
		public String shareTitle;
		public String shareContent;
		public int isShowShare;

		public String getImgUrl() {
			return imgUrl;
		}

		public String getJumpUrl() {
			return jumpUrl;
		}

		public String getViewTitle() {
			return viewTitle;
		}

		public String getShareTitle() {
			return shareTitle;
		}

		public String getShareContent() {
			return shareContent;
		}

		public int getIsShowShare() {
			return isShowShare;
		}

		@Override
		public String toString() {
			return "BannerInfo{" +
					"imgUrl='" + imgUrl + '\'' +
					", jumpUrl='" + jumpUrl + '\'' +
					", viewTitle='" + viewTitle + '\'' +
					", shareTitle='" + shareTitle + '\'' +
					", shareContent='" + shareContent + '\'' +
					", isShowShare=" + isShowShare +
					'}';
		}
	}

	/**
	 * Payload of the response. Counts and switches are ints, while zhuanzhenTipCnt, isShowYizhen,
	 * isHaveFreeFlow and the telVisit fields are strings.
	 */
	public static class Content {
		public String id;// 医生ID
		public String userName;// 医生姓名
		public String hostName;// 医馆名称
		public String headImage;// 头像地址
		public int doctorLevel; //"医生等级标示
		public String bigHeadImage;// 大头像
		public int hasUnread;//是否有未读消息
		public int isConfirmed;// 用户是否确认(即第一次点击已接收患者)
		public String spaceId;// 讨论组ID
		public int bookingCnt;
		public int needIllnessCnt;// 待回复病历数
		public int isShowFreeButton;
		public int isFollowupOpened;// 随访开关
		public int isOpenSubsidy;// 补贴开关
		public int patientSignForToday;
		public List<Hospital> hospital;
		/**
		 * This is read through getBannerInfos, which turns an empty list into null.
		 */
		public List<BannerInfo> bannerInfos;
		public int isShowZixun;
		public int isShowPhone;
		public int isShowJiahao;
		public int zixunRedTipCnt;
		public int recommendProposals;
		public int jiahaoRedTipCnt;
		public int userRole;// 1:普通医生 2:专家 3，功能组账号
		public int isOpenJiahao;// 是否开通加号功能 0：关闭 1：开通
		public int isOpenPhone;// 是否开通电话咨询 0：关闭 1：开通
		public int isOpenZiXun;
		public int isNeedMyConfirm;// 是否需要医生确认，对应Ui上的接入按钮
		public String subsidyViewUrl;//补贴页面的url
		public String workSpaceUrl;// 工作室地址
		public int isShowWorkSpace;//首页显示磨练场tab，0隐藏，1显示
		public int isSuperiorDoctor;//上级医生标志，1是上级医生，0不是上级医生
		public int cooperationMark;//协作icon标记 0显示；1为显示带未读数的图片
		public int isShowZhuanzhen;//是否展示转诊标签
		public String zhuanzhenTipCnt;//转诊中的病例数
		public int patientCnt;//该字段代表全部接收病例数（包含已完成病例）
		public int unreadCnt;//未读消息总和
		public int doctorCooperationCnt;//同一协作组内非本院其他医生数量 0 时不展现
		public String followupUrl;//随访地址
		public String scaleUrl;//随访量表地址
		public int isShowNewShareForGreenDot; //展示分享按钮
		public String fdnIntroduceInfo;
		public String fdnShareContent;
		public String userMobile;
		public String cellularType;
		public String fdnToken;
		public String isShowYizhen;
		public int telOrderTipCnt;//电话预约数量
		public int isOpenReservation;//是否开通预约看号
		public int isOpenVipConsultation;//是否开通VIP会诊服务
		public int isShowVipConsultationNew;//是否显示New标识
		public int isShowVipConsultationEntrance;//是否显示VIP会诊入口
		public String isHaveFreeFlow;//是否可以领取免流量卡
		public int wxSigninCount;
		public int patientSigninIcon;//0不展示，1展示

		public String telVisitState;
		public String rewardUrl;
		public String telVisitTerminalTime;
		public String rewardStandard;
		/**
		 * Raw slot strings; getTelVisitTimeList wraps them in TelVisitTime objects in the same
		 * order.
		 */
		public List<String> telVisitTimeList;
		public String telVisitTip;
		public String telVisitDesc;
		/**
		 * Defaults to 0; getTelVisitTimeList takes its index as a parameter and does not read this
		 * field.
		 */
		public int visitTimeSelectedIndex = 0;


		/**
		 * Parses zhuanzhenTipCnt and returns 0 when it is null or not an integer, since parseInt
		 * throws NumberFormatException in both cases. For example, "3" gives 3 and "3.0" gives 0.
		 */
		public int getIntegerZhuanzhenTipCnt() {
			int retInt = 0;
			try {
				retInt = Integer.parseInt(zhuanzhenTipCnt);
			} catch (NumberFormatException nfe) {

			}
			return retInt;
		}

		/**
		 * 判断网络是否属于免流量联网方式
         * @param mobileType 运营商名称
         * @return cellularType 中是否包含该运营商
         */
		public boolean canUseFreeSDK(String mobileType){
            // This is a plain substring test on cellularType, which must be non-null. For example,
            // with cellularType "AB,CD", both "CD" and "B" give true.
            return cellularType.indexOf(mobileType) != -1;
        }


		@Override
		public String toString() {
			return "Content{" +
					"id='" + id + '\'' +
					", userName='" + userName + '\'' +
					", hostName='" + hostName + '\'' +
					", headImage='" + headImage + '\'' +
					", doctorLevel=" + doctorLevel +
					", bigHeadImage='" + bigHeadImage + '\'' +
					", hasUnread=" + hasUnread +
					", isConfirmed=" + isConfirmed +
					", spaceId='" + spaceId + '\'' +
					", bookingCnt=" + bookingCnt +
					", needIllnessCnt=" + needIllnessCnt +
					", isShowFreeButton=" + isShowFreeButton +
					", isFollowupOpened=" + isFollowupOpened +
					", isOpenSubsidy=" + isOpenSubsidy +
					", patientSignForToday=" + patientSignForToday +
					", hospital=" + hospital +
					", bannerInfos=" + bannerInfos +
					", isShowZixun=" + isShowZixun +
					", isShowPhone=" + isShowPhone +
					", isShowJiahao=" + isShowJiahao +
					", zixunRedTipCnt=" + zixunRedTipCnt +
					", recommendProposals=" + recommendProposals +
					", jiahaoRedTipCnt=" + jiahaoRedTipCnt +
					", userRole=" + userRole +
					", isOpenJiahao=" + isOpenJiahao +
					", isOpenPhone=" + isOpenPhone +
					", isOpenZiXun=" + isOpenZiXun +
					", isNeedMyConfirm=" + isNeedMyConfirm +
					", subsidyViewUrl='" + subsidyViewUrl + '\'' +
					", workSpaceUrl='" + workSpaceUrl + '\'' +
					", isShowWorkSpace=" + isShowWorkSpace +
					", isSuperiorDoctor=" + isSuperiorDoctor +
					", cooperationMark=" + cooperationMark +
					", isShowZhuanzhen=" + isShowZhuanzhen +
					", zhuanzhenTipCnt='" + zhuanzhenTipCnt + '\'' +
					", patientCnt=" + patientCnt +
					", unreadCnt=" + unreadCnt +
					", doctorCooperationCnt=" + doctorCooperationCnt +
					", followupUrl='" + followupUrl + '\'' +
					", scaleUrl='" + scaleUrl + '\'' +
					", isShowNewShareForGreenDot=" + isShowNewShareForGreenDot +
					", fdnIntroduceInfo='" + fdnIntroduceInfo + '\'' +
					", fdnShareContent='" + fdnShareContent + '\'' +
					", userMobile='" + userMobile + '\'' +
					", cellularType='" + cellularType + '\'' +
					", fdnToken='" + fdnToken + '\'' +
					", isShowYizhen='" + isShowYizhen + '\'' +
					", telOrderTipCnt=" + telOrderTipCnt +
					", isOpenReservation=" + isOpenReservation +
					", isOpenVipConsultation=" + isOpenVipConsultation +
					", isShowVipConsultationNew=" + isShowVipConsultationNew +
					", isShowVipConsultationEntrance=" + isShowVipConsultationEntrance +
					", isHaveFreeFlow='" + isHaveFreeFlow + '\'' +
					", patientSigninIcon=" + patientSigninIcon +
					", telVisitState='" + telVisitState + '\'' +
					", rewardUrl='" + rewardUrl + '\'' +
					", telVisitTerminalTime='" + telVisitTerminalTime + '\'' +
					", rewardStandard='" + rewardStandard + '\'' +
					", wxSigninCount=" + wxSigninCount +
					", telVisitTimeList=" + telVisitTimeList +
					", telVisitTip='" + telVisitTip + '\'' +
					", telVisitDesc='" + telVisitDesc + '\'' +
					", visitTimeSelectedIndex=" + visitTimeSelectedIndex +
					'}';
		}
	}

	public static DoctorInfo getInstance(){
		// Returns null when HelperFactory.getInstance() is null; otherwise it returns the
		// DoctorInfo held by that instance's global helper.
		return HelperFactory.getInstance()!=null?HelperFactory.getInstance().getGlobalHelper().getDoctorInfo():null;
	}

	public List<BannerInfo> getBannerInfos(){
		// A missing content, a missing list and an empty list all map to null, so callers test
		// only for null.
		return content == null || content.bannerInfos == null || content.bannerInfos.size() == 0 ? null : content.bannerInfos;
	}

	@Override
	public String toString() {
		return "DoctorInfo{" +
				"content=" + content +
				'}';
	}

	/**
	 * One entry of content.telVisitTimeList, paired with whether it is the selected one.
	 */
	public static class TelVisitTime{
		public String telVisitTime;
		public boolean isSelected;
	}

	public boolean isOpenPhone(){
		// The int flag is turned into text before comparing, so only isOpenPhone == 1 yields true;
		// content must be non-null.
		return TextUtils.equals(String.valueOf(content.isOpenPhone),"1");
	}

	public boolean isTelVisitOnline() {
		// TextUtils.equals treats null as unequal to "1", so a missing telVisitState gives false.
		return TextUtils.equals(content.telVisitState,"1");
	}

	public List<TelVisitTime> getTelVisitTimeList(int selectedIndex)
	{
		// Builds new items on each call and marks only position selectedIndex. For example,
		// ["a","b"] with 1 marks "b", while -1 or 2 marks none. Content and its telVisitTimeList
		// must be non-null.
		List<TelVisitTime> telVisitTimeList = new ArrayList<TelVisitTime>();
		for (int i = 0; i < content.telVisitTimeList.size(); i++) {
			TelVisitTime telVisitTime = new TelVisitTime();
			telVisitTime.telVisitTime = content.telVisitTimeList.get(i);
			telVisitTime.isSelected = (i == selectedIndex);
			telVisitTimeList.add(telVisitTime);
		}
		return telVisitTimeList;
	}
}
