/*
 * Describes one consultation's detail: advisory id and type, a nested patient block, a nested
 * case-record block with an attachment list, and owner, assistant contact, template, order time
 * and message count. Every field is a String or a nested bean with a plain getter and setter pair,
 * and nothing is derived or checked. Callers therefore read values as text and must parse codes
 * such as type or postCnt themselves. The nested beans are static, so they can be built without an
 * outer instance.
 */
package com.selvotec.android.consultationonline.entity;

import java.util.List;

public class ConsullationVideoDetailEntity {


    /**
     * advisoryId : 2
     * type : 3
     * patientInfo : {"name":"","sex":"男","age":"22岁"}
     * bingLiInfo : {"diagnose":"","aim":"","summary":"","attachmentUrls":[...]}
     * ownerId : 2
     * assistantTel : 可能是微信号
     * template : unConfirm
     * orderTime : 订单时间
     * postCnt : 0  0--相互未发过消息     !=0--已经通信
     */

    private String advisoryId;
    /**
     * Kept as text, so compare with equals against a string such as "3" rather than parsing, and
     * allow for null.
     */
    private String type;
    private PatientInfoBean patientInfo;
    private BingLiInfoBean bingLiInfo;
    private String ownerId;
    private String assistantTel;
    /**
     * The sample value unConfirm equals ConsultationFlowEntity.TEMPLATE_UNCONFIRM, so compare
     * against those constants with equals; a null template matches none of them.
     */
    private String template;
    private String orderTime;
    /**
     * A string, so testing for zero needs "0".equals(postCnt) or a parse; a null value fits
     * neither case in the sample comment.
     */
    private String postCnt;

    public String getAdvisoryId() {
        return advisoryId;
    }

    public void setAdvisoryId(String advisoryId) {
        this.advisoryId = advisoryId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public PatientInfoBean getPatientInfo() {
        return patientInfo;
    }

    public void setPatientInfo(PatientInfoBean patientInfo) {
        this.patientInfo = patientInfo;
    }

    public BingLiInfoBean getBingLiInfo() {
        return bingLiInfo;
    }

    public void setBingLiInfo(BingLiInfoBean bingLiInfo) {
        this.bingLiInfo = bingLiInfo;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getAssistantTel() {
        return assistantTel;
    }

    public void setAssistantTel(String assistantTel) {
        this.assistantTel = assistantTel;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getPostCnt() {
        return postCnt;
    }

    public void setPostCnt(String postCnt) {
        this.postCnt = postCnt;
    }

    /**
     * Patient header. Sex and age are text as in the sample, so age is not a number and cannot be
     * compared without parsing.
     */
    public static class PatientInfoBean {
        /**
         * sex : 男
         * age : 22岁
         */

        private String name;
        private String sex;
        private String age;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }
    }

    public static class BingLiInfoBean {

        private String diagnose;
        private String aim;
        private String summary;
        /**
         * The accessors below store and return this reference as is, so a change to the list is
         * seen by every holder of this bean.
         */
        private List<ConsulationAttachmentUrls> attachmentUrls;

        public String getDiagnose() {
            return diagnose;
        }

        public void setDiagnose(String diagnose) {
            this.diagnose = diagnose;
        }

        public String getAim() {
            return aim;
        }

        public void setAim(String aim) {
            this.aim = aim;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public List<ConsulationAttachmentUrls> getAttachmentUrls() {
            return attachmentUrls;
        }

        public void setAttachmentUrls(List<ConsulationAttachmentUrls> attachmentUrls) {
            this.attachmentUrls = attachmentUrls;
        }
    }
}
