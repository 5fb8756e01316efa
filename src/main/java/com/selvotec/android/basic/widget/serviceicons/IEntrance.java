/*
 * Describes one service entry for building an icon: string tags for each service, their display
 * names, the type values an entry can report, and accessors for type, tag, name, icon URL and
 * badge text.
 */
package com.selvotec.android.basic.widget.serviceicons;

/**
 * 该项服务的入口。既是生成图标所必须的信息
 */

public interface IEntrance {
    String ZIXUN = "zixun";
    String TEL = "tel";
    String YIZHEN = "yizhen";
    String ADVISORY = "advisory";
    String PATIENT = "patientsignin";
    String TREATMENT = "menzhen";
    String OPERATION = "operation";
    String VIP = "vip";
    String NAME_ZIXUN = "网上接诊";
    String NAME_TEL = "电话接诊";
    String NAME_ADVISORY = "远程门诊";
    String NAME_YIZHEN = "义诊管理";
    String NAME_TREATMENT = "门诊管理";
    String NAME_PATIENT = "诊后患者";
    String NAME_VIP = "会员管理";
    String NAME_OPERATION = "手术单";

    String TYPE_OPEN = "open";
    String TYPE_INVITE = "invite";
    String TYPE_UNVERIFIED = "unverified";//待认证
    String TYPE_NO_PRODUCT = "noproduct";
    String TYPE_CLOSE = "close";//关闭
    /**
     * Holds all eight tag constants above.
     */
    String[] ENABLE_ENTRANCE = {ZIXUN, TEL, ADVISORY, YIZHEN, TREATMENT, PATIENT, VIP, OPERATION};//目前，只有这些图标是可用的

    /**
     * The icons compare this against the TYPE_ constants, such as TYPE_OPEN and TYPE_CLOSE.
     */
    String getType();

    String getTag();

    String getName();

    String getIconUrl();

    /**
     * Read by DefaultServiceIconBase.showRedPoint: an empty value means no badge, "-1" means a
     * plain dot, and any other value is shown as text.
     */
    String getRedPoint();

}
