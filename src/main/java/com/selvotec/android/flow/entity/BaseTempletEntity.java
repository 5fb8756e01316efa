/*
 * Plain holder of two public string fields, read and written directly with no accessors or checks.
 */
package com.selvotec.android.flow.entity;

/**
 * 流程中模板数据的公共部分：tylType为模板类型编号（如"4001"），content为显示文字
 */
public class BaseTempletEntity {
    public String tylType;
    public String content;
}
