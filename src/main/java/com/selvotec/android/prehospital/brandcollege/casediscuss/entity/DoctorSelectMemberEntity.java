/*
 * Holds one row of the doctor picker: the member object, its type code, and two flags that say
 * whether the row can change and whether it is checked. Because the member is stored as Object,
 * readers cast it according to type.
 */
package com.selvotec.android.prehospital.brandcollege.casediscuss.entity;

/**
 * 选择医生列表中的一行：包着成员数据，记下成员类型及能否选、是否已选
 */
public class DoctorSelectMemberEntity {

    /**
     * 成员数据（如 FounderEntity），“提醒所有人”一行为 null
     */
    private Object data;
    /**
     * 0: 所有人, 1: 创始人, 2: 管理员, 3: 普通成员
     */
    private int type;
    /**
     * Kept separate from selected, so a row can be marked as chosen while still not being
     * selectable.
     */
    private boolean selectable;
    private boolean selected;

    public DoctorSelectMemberEntity(Object data, int type, boolean selectable, boolean selected) {
        this.data = data;
        this.type = type;
        this.selectable = selectable;
        this.selected = selected;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
