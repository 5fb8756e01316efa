/*
 * Four public string fields with no logic; even the red-dot count is kept as text.
 */
package com.selvotec.android.flow.entity;

/**
 * 流程页的一个通知入口：图标、名称与红点数（"0"不显示）
 */
public class NoticeEntity {
    public String imgUrl;
    public String name;
    public String redPoint;
    public String type;
}
