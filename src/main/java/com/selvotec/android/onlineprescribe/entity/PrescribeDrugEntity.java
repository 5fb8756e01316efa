/*
 * Serializable model of one prescribed drug: ids and names, usage, dosage, frequency, quantities,
 * packing and specification, plus stock and special-use flags. String flags such as isSpecialTerm
 * and needEdit count as true only when they are exactly "1". isNumAndDosageOk checks that the
 * required fields are filled, and the copy constructor copies a chosen set of fields one by one.
 */
package com.selvotec.android.onlineprescribe.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class PrescribeDrugEntity implements Serializable {
    public int index;
    public String drugCatalogueId; // 药品目录id
    public String commonNameId; // 通用名id
    public String commonName; // 通用名
    public String drugName; // 药品名称
    public String drugImg; // 药品图片
    public String dosage; // 剂量
    // 用法相关
    public String useage; // 用法（内服、口服、涂抹、冲洗等）
    public String useAgeNum; // 用法数量
    public String frequency; // 频率
    public String useTime; // 第一次开药期望日期

    // 数量相关
    public String takeDays; // 第一次开药期望时间 服用天数
    public String drugNum; // 处方数量
    public String drugPackingNum; // 药品打包数量
    public String drugTrueNum; // 实际数量
    public boolean isSelected; // 是否选择

    public String drugSpacifictions; // 药品规格
    public String drugPackingNumUnit; // 包装数量/单位
    public String drugUtspecification; // 每片剂量
    public String drugUtspecificationUnit;// 每片剂量/单位

    // 特殊用药
    public String hasStock; // 0：无库存； 1：有库存;)有些情况不告知
    public String isSpecialTerm; // 1:特殊用药；0：非特殊用药
    public String noticeInfo; // 说明信息
    /**
     * 常用处方Id 用于删除和新增 常用处方时，回传
     */
    public String comUseDrugId;

    public String isMedSuggest;// 门诊用药建议标记
    public String needEdit;// 是不是,用药建议的药,也就是到底需不需要编辑.
    // Other
    private boolean isEdited; // 是否被编辑
    public String isSelfMake;


    public boolean isEdited() {
        return isEdited;
    }

    public void setEdited(boolean isEdited) {
        this.isEdited = isEdited;
    }

    /**
     * True only when name, specification, drugNum, drugTrueNum, dosage, usage and frequency are
     * all non-empty; useAgeNum is required only when the drug is not special. Example: a drug with
     * isSpecialTerm "1" and an empty useAgeNum passes if the rest is filled, but with
     * isSpecialTerm "0" it fails.
     */
    public boolean isNumAndDosageOk(String specialTerm) {
        return !TextUtils.isEmpty(drugName)
                && !TextUtils.isEmpty(drugSpacifictions)
                && !TextUtils.isEmpty(drugNum)
                && !TextUtils.isEmpty(drugTrueNum)
                && !TextUtils.isEmpty(dosage)
                && (isSpecialTerm() || !TextUtils.isEmpty(useAgeNum))
                && !TextUtils.isEmpty(useage)
                && !TextUtils.isEmpty(frequency);
    }

    /**
     * Both checks are exact matches on "1"; null, "0" or any other value gives false.
     */
    public boolean isNeedEdit(){return TextUtils.equals("1",needEdit);}
    public boolean isSpecialTerm() {
        return TextUtils.equals("1", isSpecialTerm);
    }

    public PrescribeDrugEntity() {

    }

    /**
     * Fields not assigned here, such as commonName, drugImg, drugPackingNumUnit, the two
     * drugUtspecification fields and isSelected, start as null or false in the copy, so a new
     * field must be added here to be copied. A null argument throws NullPointerException at the
     * first read.
     */
    public PrescribeDrugEntity(PrescribeDrugEntity details) {
        this.index = details.index;
        this.drugCatalogueId = details.drugCatalogueId;
        this.commonNameId = details.commonNameId;
        this.drugName = details.drugName;
        this.drugSpacifictions = details.drugSpacifictions;
        this.drugNum = details.drugNum;
        this.drugTrueNum = details.drugTrueNum;
        this.useage = details.useage;
        this.useAgeNum = details.useAgeNum;
        this.frequency = details.frequency;
        this.dosage = details.dosage;
        this.useTime = details.useTime;
        this.takeDays = details.takeDays;
        this.isMedSuggest = details.isMedSuggest;
        this.hasStock = details.hasStock;
        this.isSpecialTerm = details.isSpecialTerm;
        this.needEdit = details.needEdit;
        this.drugPackingNum = details.drugPackingNum;
        this.noticeInfo = details.noticeInfo;
        this.comUseDrugId = details.comUseDrugId;
        this.isEdited = details.isEdited;
        this.isSelfMake = details.isSelfMake;
    }
}
