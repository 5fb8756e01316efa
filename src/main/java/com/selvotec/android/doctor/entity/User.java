/*
 * Caches the signed-in user's profile in a static instance, rebuilt from JSON held by the global
 * helper or, failing that, from an encrypted JSON string in the "User" preferences. getInstance
 * reloads whenever the cache is null or lacks a positive user ID and doctor owner ID, and never
 * returns null. The certificate token is read separately and overwrites any token the JSON
 * carried. Role checks ask the global helper for the role instead of reading fields here, and
 * logout wipes databases, helper state, fields and stored preferences.
 */
package com.selvotec.android.doctor.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.comm.platform.AzDGCrypt;
import com.google.gson.Gson;
import com.selvotec.android.base.sharedpreferences.SharedPreferencesManager;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.brandcollege.video.base.VideoHelper;

public class User {
    // 用户
    public static final String USER_ROLE_NORMAL = "1";// 常态
    /**
     * These role codes are strings, while isPreDoctor, isUnConfirmedDoctor and isConfirmedDoctor
     * compare the integer role from the global helper with 4, 5 and below 4.
     */
    public static final String USER_ROLE_PREDOCTOR = "3";// 准医生
    public static final String USER_ROLE_AUDITING = "0";// 审核中
    public static final String USER_ROLE_REFUSE = "2";// 审核失败
    public static final String USER_ROLE_SPACE = "4";// 已确认空间
    public static final String USER_ROLE_UNCONFIRMSPACE = "5";// 未确认空间
    public static final int SPACE_UNCONFRIM = 0;// 空间未确认
    public static final int SPACE_CONFRIM = 1;// 空间已确认

    private long userId;// 普通用户ID
    private String userName;// 普通用户昵称
    private String userMobile;// 用户手机号
    /**
     * logout sets this to -1, which, like 0, makes isLine false.
     */
    private long doctorOwnerId;// 医生ownerID，为0，即为未认证医生
    private String doctorName;// 医生姓名
    private String headImageUrl;// 头像
    private String certificateToken;// 票证令牌
    private int isLevel4;// 是否是四级医院
    /**
     * Zero means unset: getSpaceId then falls back to userId, while isOpenSpace reports false.
     */
    private long spaceId;
    private int isFollowupDoctor;// 是否能接收患者提问 0表示不能，1表示能

    public int getIsFollowupDoctor() {
        return isFollowupDoctor;
    }

    public void setIsFollowupDoctor(int isFollowupDoctor) {
        this.isFollowupDoctor = isFollowupDoctor;
    }

    /**
     * Shared cache returned by getInstance; logout nulls it so the next call has to reload.
     */
    private static User userEntity;

    /**
     * A cached user that is logged in but not a doctor (userId 5, doctorOwnerId 0) fails isLine,
     * so every call reparses storage; if loading leaves the cache null, a blank User with userId 0
     * is cached and returned, which isLogined reports as false.
     */
    public static User getInstance() {
        if (userEntity == null || (!userEntity.isLine())) {
            initUserEntityFromLocal();
        }

        if (userEntity == null) {
            userEntity = new User();

        }

        return userEntity;
    }

    public boolean isLogined() {
        return userId > 0;
    }

    /**
     * Helper JSON wins over the encrypted "_s" copy, which is decrypted with AzDGCrypt only when
     * the helper JSON is empty; if both are empty the cache is left as it was. A parse error is
     * printed and also leaves the previous cache in place, while a parse that yields null clears
     * it.
     */
    private static void initUserEntityFromLocal() {
        SharedPreferences sp = HelperFactory.getInstance().getContext()
                .getSharedPreferences("User", Context.MODE_PRIVATE);
        String encryUserJson = sp.getString("_s", "");

        if (HelperFactory.getInstance() != null) {
            String json = HelperFactory.getInstance().getGlobalHelper()
                    .getUserInfo();
            String token = HelperFactory.getInstance().getGlobalHelper()
                    .getCertificateToken();
            // An empty token from the helper falls back to the "certificateToken" entry of the
            // "user_certificate_token" preferences, defaulting to an empty string.
            if (TextUtils.isEmpty(token)) {
                SharedPreferences sp2 = SharedPreferencesManager.get(HelperFactory.getInstance().getContext(),
                        "user_certificate_token");
                token = sp2.getString("certificateToken", "");
            }
            if (json.length() > 0) {
                try {
                    Gson gson = new Gson();
                    userEntity = gson.fromJson(json, User.class);
                    if (userEntity != null) {
                        userEntity.setCertificateToken(token);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (encryUserJson.length() > 0) {
                try {
                    userEntity = new Gson().fromJson(
                            AzDGCrypt.decrypt(encryUserJson), User.class);

                    if (userEntity != null) {
                        userEntity.setCertificateToken(token);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    /**
     * Stricter than isLogined: both the user ID and the doctor owner ID must be positive.
     */
    public boolean isLine() {

        return userId > 0 && doctorOwnerId > 0;
    }

    public String getCertificateToken() {
        return certificateToken;
    }

    public void setCertificateToken(String certificateToken) {
        this.certificateToken = certificateToken;
    }

    /**
     * Empties the whole "User" preferences file, including the encrypted "_s" copy, with a
     * synchronous commit.
     */
    private void clear() {
        SharedPreferences sp = HelperFactory.getInstance().getContext()
                .getSharedPreferences("User", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public int getIsLevel4() {
        return isLevel4;
    }

    public void setIsLevel4(int isLevel4) {
        this.isLevel4 = isLevel4;
    }

    public long getDoctorOwnerId() {
        return doctorOwnerId;
    }

    public void setDoctorOwnerId(long doctorOwnerId) {
        this.doctorOwnerId = doctorOwnerId;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public long getSpaceId() {
        // Example: spaceId 0 and userId 42 returns 42; spaceId 7 returns 7.
        return spaceId == 0 ? userId : spaceId;
    }

    public void setSpaceId(long spaceId) {
        this.spaceId = spaceId;
    }

    public boolean isOpenSpace() {
        return spaceId > 0;
    }

    /**
     * Fields are reset on this object as well as the static cache being nulled, so callers still
     * holding this reference see userId 0 and isLogined false. The QR image is removed using the
     * cached user's ID, read before the fields are reset.
     */
    public void logout() {
        HelperFactory.getInstance().getDbHelper().clearDb();
        HelperFactory.getInstance().getSynHelper().stopSyn();
        HelperFactory.getInstance().getGlobalHelper()
                .removeQRCImg(User.getInstance().getUserId());
        VideoHelper.logout();
        HelperFactory.getInstance().getGlobalHelper().putUserInfo("");
        HelperFactory.getInstance().getGlobalHelper().removeDoctorInfo();
        this.doctorOwnerId = -1;
        this.doctorName = null;
        this.certificateToken = null;
        this.isLevel4 = 0;
        this.isFollowupDoctor = 0;
        this.userId = 0;
        userEntity = null;
        clear();
    }

    /**
     * Any role below 4 counts, which covers codes 0 to 3 (auditing, normal, refused and
     * pre-doctor) per the constants above.
     */
    public boolean isPreDoctor() {
        return HelperFactory.getInstance().getGlobalHelper().getUserRole() < 4 ? true
                : false;
    }

    public boolean isUnConfirmedDoctor() {
        return HelperFactory.getInstance().getGlobalHelper().getUserRole() == 5 ? true
                : false;
    }

    public boolean isConfirmedDoctor() {
        return HelperFactory.getInstance().getGlobalHelper().getUserRole() == 4 ? true
                : false;
    }

    @Override
    public String toString() {
        return "User [userId=" + userId + ", userName=" + userName
                + ", userMobile=" + userMobile + ", doctorName=" + doctorName
                + ", doctorOwnerId=" + doctorOwnerId + ", spaceId=" + spaceId
                + ", headImageUrl=" + headImageUrl + ", certificateToken="
                + certificateToken + ", twoDimensionalCode="
                + ", isLevel4=" + isLevel4 + ", isFollowupDoctor="
                + isFollowupDoctor + "]";
    }
}
