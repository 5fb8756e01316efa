/*
 * Describes the user-info API call. A request subclass supplies the endpoint name and a params map
 * built from the user id. A response subclass names DoctorInfo as its result class. The outer
 * class is constructed from one of each and passes both to BaseAPI.
 */
package com.selvotec.android.base.test;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.base.api.ResponseData;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取用户信息
 */
public class UserInfoAPI extends BaseAPI{

    public UserInfoAPI(AbsAPIRequest request, AbsAPIResponse response) {
        super(request, response);
    }

    /**
     * Result fields of the call. Amounts use BigDecimal so decimal values stay exact, and the
     * hospital list holds hospital and faculty name pairs.
     */
    public static class DoctorInfo extends ResponseData {
        public String headImage;// 头像
        public String bigHeadImage;// 大头像
        public String userName;// 姓名
        public String hostName;// 显示名称
        public int spaceId;// 空间ID
        public int patientSignForMonth;// 每月的签约数量
        public int patientSignForToday;// 今天的签约数量
        public int userRole;
        public int needIllnessCnt;// 缺病例的个数
        public int isOpenSubsidy;// 是否开通补贴
        public BigDecimal subsidyAccountAmount;// 补贴余额
        public int isShowXFollowup;// 是否显示随访入口
        public BigDecimal featAmount;
        public int isFollowupOpened;//随访开关
        public int heartImgCnt;
        public int bookingCnt;
        public int isShowFreeButton;
        public List<Hostpital> hospital;

        public static class Hostpital{
            public String hospitalName;
            public String hospitalFacultyName;
        }
    }

    public static abstract class UserInfoAPIResponse extends AbsAPIResponse<UserInfoAPI.DoctorInfo> {

        @Override
        public Class getClazz() {
            // Reports DoctorInfo as the class this response expects for its body.
            return UserInfoAPI.DoctorInfo.class;
        }
    }

    public static abstract class UserInfoAPIRequest extends AbsAPIRequest {
        @Override
        public String getApi() {
            return "doctoruser_getUserInfo4NewIndex";
        }
        public abstract String getUserId();
        @Override
        public Map<String, String> getParams() {
            // Builds a new map on each call with the single key userId, whose value comes from the
            // subclass's getUserId.
            Map<String, String> params = new HashMap<>();
            params.put("userId", getUserId());
            return params;
        }
    }
}
