/*
 * Process-wide holder for the state of one doctor invitation, shared between screens through a
 * lazily created singleton rather than through intent extras. Screens write the space, doctor,
 * application, price, source and chosen cooperation kinds with the setters, and a request later
 * reads them back. The reply's space flag and invitation id are written into the same object.
 * clear and clearPartValue reset different subsets between invitations. The constants give the
 * cooperation kinds, entry sources and praise filter values.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InviteDao implements Serializable {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile InviteDao singletonDao = null;

    ////////////////////////////////合作地点选择的值//////////////////////////////////////////////////////

    /**
     * 门诊
     */
    public static final int OUTPATIENT = 2;
    /**
     * 住院
     */
    public static final int INHOSPITAL = 3;
    /**
     * 咨询
     */
    public static final int SUGGEST = 4;
    /**
     * 手术
     */
    public static final int OPERATION = 1;
    /**
     * 出诊
     */
    public static final int OUTCALL = 0;

    ////////////////////////////////邀请医生入口的值//////////////////////////////////////////////////////
    public static final String SOURCE_DISTRICT = "0";// 从第一层 地区那里过来的
    public static final String SOURCE_SEARCH = "1";// 搜索医生过来的
    public static final String SOURCE_LIST = "2"; // 组建合作网络过来的列表

    ////////////////////////////////50，100，200，好评的参数//////////////////////////////////////////////////////
    public static final String PRAISE = "0";
    public static final String FIFTY = "50";
    public static final String ONEHUNDRED = "100";
    public static final String TWOHUNDRED = "200";

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private String mSpacId = "";
    /**
     * All string fields start as empty strings rather than null, so callers can call equals on a
     * getter's result before anything has been set.
     */
    private String mDoctorId = "";
    private String mDoctorName = "";
    private String mApplicationId = "";
    private List<Integer> mCooperationIntentionArr = new ArrayList<Integer>();
    private String mPresentPrice = "";
    private String mIsSpace = "";
    private String mInvitationId = "";
    private String mSource = "";

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private InviteDao() {

    }

    //以上虽然有synchronized出现，但是只有singletonDao为空时，持有锁才有意义
    public static InviteDao getInstance() {
        // The first null check skips locking once the instance exists. The second check, inside
        // the lock, stops two threads that both saw null from creating two instances.
        if (singletonDao == null) {
            synchronized (InviteDao.class) {
                if (singletonDao == null) {
                    singletonDao = new InviteDao();
                }
            }
        }
        return singletonDao;
    }

    /**
     * Full reset for a new invitation. mSpacId and mSource keep their values, so the space and the
     * entry point survive.
     */
    public void clear() {
        mCooperationIntentionArr.clear();
        mDoctorId = "";
        mDoctorName = "";
        mApplicationId = "";
        mPresentPrice = "";
        mInvitationId = "";
        mIsSpace = "";
    }

    /**
     * Unlike clear, this keeps the cooperation choices and the present price, so a repeat
     * invitation reuses them with a new doctor.
     */
    public void clearPartValue() {
        mDoctorId = "";
        mDoctorName = "";
        mApplicationId = "";
        mInvitationId = "";
        mIsSpace = "";
    }

    public String getmSpacId() {
        return mSpacId;
    }

    public void setmSpacId(String mSpacId) {
        this.mSpacId = mSpacId;
    }

    public String getmDoctorId() {
        return mDoctorId;
    }

    public void setmDoctorId(String mDoctorId) {
        this.mDoctorId = mDoctorId;
    }

    public String getmDoctorName() {
        return mDoctorName;
    }

    public void setmDoctorName(String mDoctorName) {
        this.mDoctorName = mDoctorName;
    }

    public String getmApplicationId() {
        return mApplicationId;
    }

    public void setmApplicationId(String mApplicationId) {
        this.mApplicationId = mApplicationId;
    }

    /**
     * Returns the live list, so changes made by the caller change the stored choices.
     */
    public List<Integer> getmCooperationIntentionArr() {
        return mCooperationIntentionArr;
    }

    /**
     * Appends rather than replaces, with no duplicate check; calling it with 2 twice stores [2,
     * 2].
     */
    public void setmCooperationIntentionArr( int mCooperationIntention) {
        this.mCooperationIntentionArr.add(mCooperationIntention);
    }

    public void deleteCooperationIntentionArr( int mCooperationIntention) {
        if (mCooperationIntentionArr != null && mCooperationIntentionArr.size() > 0) {
            if (mCooperationIntentionArr.contains(mCooperationIntention)) {
                // Integer.valueOf selects remove(Object), which removes the first element equal to
                // the value. remove(int) would treat the value as an index, so with [0, 3],
                // removing 3 would throw instead of leaving [0].
                mCooperationIntentionArr.remove(Integer.valueOf(mCooperationIntention));
            }
        }
    }

    public String getmPresentPrice() {
        return mPresentPrice;
    }

    public void setmPresentPrice(String mPresentPrice) {
        this.mPresentPrice = mPresentPrice;
    }

    public String getmIsSpace() {
        return mIsSpace;
    }

    public void setmIsSpace(String mIsSpace) {
        this.mIsSpace = mIsSpace;
    }

    public String getmInvitationId() {
        return mInvitationId;
    }

    public void setmInvitationId(String mInvitationId) {
        this.mInvitationId = mInvitationId;
    }

    public String getmSource() {
        return mSource;
    }

    public void setmSource(String mSource) {
        this.mSource = mSource;
    }
}
