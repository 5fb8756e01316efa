/*
 * Carries one home-page entrance as plain strings exposed through IEntrance, so widgets that
 * render entrances read it without knowing this class. Every field stays null until its setter
 * runs, and no value is checked or converted.
 */
package com.selvotec.android.basic.home.entity;

import com.selvotec.android.basic.widget.serviceicons.IEntrance;

/**
 * 首页服务入口：tag为入口标识，type为入口状态（open/invite/unverified/noproduct/close）
 */
public class EntranceDto implements IEntrance {
    /**
     * Kept as raw text; comparing it with the entrance states is left to readers of IEntrance.
     */
    private String type;
    private String tag;
    private String name;
    private String iconUrl;
    private String redPoint;

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public String getRedPoint() {
        return redPoint;
    }

    public void setRedPoint(String redPoint) {
        this.redPoint = redPoint;
    }
}
