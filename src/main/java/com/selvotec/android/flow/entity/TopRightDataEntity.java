/*
 * Two public strings with no logic; nothing here checks the value of type.
 */
package com.selvotec.android.flow.entity;

/**
 * 流程页标题栏右侧按钮：text为按钮文字，type交给ButtonOperator处理
 */
public class TopRightDataEntity {
    public String text;
    public String type;
}
