/*
 * Builds the default list of eight home entrances, each given a tag and a display name. The order
 * of the add calls fixes the order of the list. Each call creates a new ArrayList and new
 * EntranceDto objects, so callers can change the result without touching any shared state.
 */
package com.selvotec.android.basic.home.entity;

import com.selvotec.android.doctor.app.HelperFactory;

import java.util.ArrayList;
import java.util.List;

public class DefaultEntrances {
    /**
     * Tags are used exactly as written, e.g. "patientsignin" is all lowercase even though the
     * variable holding it is not.
     */
    public static List<EntranceDto> getEntrances() {
        List<EntranceDto> defaultEntrances = new ArrayList<>();

        EntranceDto zixun = new EntranceDto();
        zixun.setTag("zixun");
        zixun.setName("网上接诊");
        defaultEntrances.add(zixun);

        EntranceDto tel = new EntranceDto();
        tel.setTag("tel");
        tel.setName("电话接诊");
        defaultEntrances.add(tel);

        EntranceDto advisory = new EntranceDto();
        advisory.setTag("advisory");
        advisory.setName("远程门诊");
        defaultEntrances.add(advisory);

        EntranceDto yizhen = new EntranceDto();
        yizhen.setTag("yizhen");
        yizhen.setName("义诊管理");
        defaultEntrances.add(yizhen);

        EntranceDto menzhen = new EntranceDto();
        menzhen.setTag("menzhen");
        menzhen.setName("门诊管理");
        defaultEntrances.add(menzhen);

        EntranceDto patientSignin = new EntranceDto();
        patientSignin.setTag("patientsignin");
        patientSignin.setName("诊后患者");
        defaultEntrances.add(patientSignin);

        EntranceDto vip = new EntranceDto();
        vip.setTag("vip");
        vip.setName("会员管理");
        defaultEntrances.add(vip);

        EntranceDto operation = new EntranceDto();
        operation.setTag("operation");
        operation.setName("手术单");
        // The operation entry goes last, so the list ends at index 7.
        defaultEntrances.add(operation);

        return defaultEntrances;
    }

    /**
     * Returns the global helper's confirmed-space flag; HelperFactory must be initialised before
     * it is called.
     */
    private static boolean isDoctorEnabled() {
        return HelperFactory.getInstance().getGlobalHelper().isConfirmedSpace();

    }
}
