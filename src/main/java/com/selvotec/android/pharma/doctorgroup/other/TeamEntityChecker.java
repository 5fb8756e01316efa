/*
 * Validates team member entries before they are added. The per-entry helpers test the phone length
 * and whether a row is completely blank. checkAllDatas runs these helpers, along with per-field
 * emptiness checks, over a list, shows a toast for the first problem it finds and returns that
 * entry's index.
 */
package com.selvotec.android.pharma.doctorgroup.other;

import android.text.TextUtils;

import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.entity.TeamMemberEntity;

import java.util.List;

public class TeamEntityChecker {

    public static final int CAN_ADD = 0;
    public static final int INVALID_PHONE_NUMBER = 1;
    public static final int EMPTY_DATA = 2;

    /**
     * 判断手机号是否无效（非空且长度不为11位）
     */
    public   static boolean invalidPhoneNumber(TeamMemberEntity data) {

        // data must be non-null. A null or empty phone counts as not invalid: "" gives false,
        // while "12345" (5 characters) gives true. Only the length is checked, not whether the
        // characters are digits.
        String phone = data.getPhone();

        return !TextUtils.isEmpty(phone) && phone.length() != 11;
    }

    /**
     * 判断信息是否为空白
     */
    public static boolean isTeamEntityEmpty(TeamMemberEntity data){
        String name = data.getName();
        String phone = data.getPhone();
        String role = data.getRole();

        // True only when all three fields are null or empty; a row with just a role filled in is
        // not considered empty.
        return TextUtils.isEmpty(name) && TextUtils.isEmpty(phone) && TextUtils.isEmpty(role);

    }

    /**
     * 方法：验证所有的数据
     * @param datas 所有的数据
     * @return 返回-1表示数据通过，非-1表示数据有误，同时返回下标
     */
    public static int checkAllDatas(List<TeamMemberEntity> datas){

        // Stays -1 for an empty list or when every entry passes.
        int position = -1;

        for (int i = 0; i < datas.size(); i++) {
            
            TeamMemberEntity data = datas.get(i);
            String name = data.getName();
            String phone = data.getPhone();
            String role = data.getRole();

            // The checks run in this order and the loop stops at the first failing entry, so only
            // one toast is shown. A fully blank row reports the blank-data message rather than the
            // missing-name one.
            if (TeamEntityChecker.isTeamEntityEmpty(data)){
                position = i;
                ToastUtil.longShow("数据不能为空");
                break;
            }

            if (TextUtils.isEmpty(name)){
                position = i;
                ToastUtil.longShow("姓名不能为空");
                break;
            }

            if (TextUtils.isEmpty(phone)){
                position = i;
                ToastUtil.longShow("手机号不能为空");
                break;
            }

            if (TextUtils.isEmpty(role)){
                position = i;
                ToastUtil.longShow("选择角色");
                break;
            }

            // Reached only when the phone is non-empty, so this catches wrong lengths; for
            // example, a 10-digit phone at index 2 makes the method return 2.
            if (TeamEntityChecker.invalidPhoneNumber(data)){
                position = i;
                ToastUtil.longShow("输入的手机号不正确");
                break;
            }
        }

        return position;
    }

}
