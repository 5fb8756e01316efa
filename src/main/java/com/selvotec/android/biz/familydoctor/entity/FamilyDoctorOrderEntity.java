package com.selvotec.android.biz.familydoctor.entity;

import java.util.List;

/**
 * 家庭医生订单/签约成员列表的一项
 */
public class FamilyDoctorOrderEntity {
    private String fdOrderId;
    private String flowId;
    private String baseFlowId;
    private String isUseNewService;
    private String patientId;
    private String patientName;
    private String patientSex;
    private String patientAge;
    private String province;
    private String city;
    private List<String> showmsg;
    private String status;
    private String date;
    private String isOnManage;
    private String isFinished;
    private String isNeedAcceptOrder;

    public String getFdOrderId() {
        return fdOrderId;
    }

    public void setFdOrderId(String fdOrderId) {
        this.fdOrderId = fdOrderId;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getBaseFlowId() {
        return baseFlowId;
    }

    public void setBaseFlowId(String baseFlowId) {
        this.baseFlowId = baseFlowId;
    }

    public String getIsUseNewService() {
        return isUseNewService;
    }

    public void setIsUseNewService(String isUseNewService) {
        this.isUseNewService = isUseNewService;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<String> getShowmsg() {
        return showmsg;
    }

    public void setShowmsg(List<String> showmsg) {
        this.showmsg = showmsg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIsOnManage() {
        return isOnManage;
    }

    public void setIsOnManage(String isOnManage) {
        this.isOnManage = isOnManage;
    }

    public String getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(String isFinished) {
        this.isFinished = isFinished;
    }

    public String getIsNeedAcceptOrder() {
        return isNeedAcceptOrder;
    }

    public void setIsNeedAcceptOrder(String isNeedAcceptOrder) {
        this.isNeedAcceptOrder = isNeedAcceptOrder;
    }
    /**
     * 管理中("1")
     */
    public boolean onManage() {
        return "1".equals(isOnManage);
    }

    /**
     * 服务已结束("1")
     */
    public boolean isFinished() {
        return "1".equals(isFinished);
    }

    /**
     * 待医生接单("1")
     */
    public boolean isNeedAcceptOrder() {
        return "1".equals(isNeedAcceptOrder);
    }
}
