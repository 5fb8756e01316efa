/*
 * 服务图标工场 (service icon factory): maps an entrance's tag to the matching ServiceIcon subclass,
 * builds it with the given context, and binds the entrance to it through setData.
 */
package com.selvotec.android.basic.widget.serviceicons;

import android.content.Context;

/**
 * 服务图标工场
 */

public class ServiceIconFactory {


    /**
     * Returns null for any tag not listed, and setData is then skipped. The tag must not be null,
     * since a switch on a null String throws NullPointerException. For example, tag "tel" yields a
     * PhoneServiceIcon already filled by setData.
     */
    public static ServiceIcon create(final Context context, IEntrance serviceDto) {
        ServiceIcon serviceIcon = null;
        switch (serviceDto.getTag()) {
            case "patientsignin":
                serviceIcon = new PatientServiceIcon(context);
                break;
            case "advisory":
                serviceIcon = new OnlineAdvisoryServiceIcon(context);
                break;
            case "tel":
                serviceIcon = new PhoneServiceIcon(context);
                break;
            case "vip":
                serviceIcon = new VIPServiceIcon(context);
                break;
            case "menzhen":
                serviceIcon = new TreatmentServiceIcon(context);
                break;
            case "zixun":
                serviceIcon = new CaseServiceIcon(context);
                break;
            case "operation":
                serviceIcon = new OperationServiceIcon(context);
                break;
            case "yizhen":
                serviceIcon = new YiZhenServiceIcon(context);
                break;
        }
        if (serviceIcon != null) {
            serviceIcon.setData(serviceDto);
        }
        return serviceIcon;
    }

}
