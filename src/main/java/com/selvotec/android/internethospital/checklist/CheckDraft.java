/*
 * Holds one process-wide draft of the check or inspection items a doctor has ticked, plus
 * free-text fields and a chosen hospital type. Selections are grouped in a map from first-level ID
 * to a list of second-level items. selectCount is kept beside the map as a running total that add
 * and remove adjust one at a time. The getters flatten the map into a list or a semicolon string
 * in insertion order, and clearDraft resets every field to its starting value.
 */
package com.selvotec.android.internethospital.checklist;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CheckDraft {
    /**
     * Request code used with the draft-editing screens; a result with this code and RESULT_OK
     * makes the category screen redraw its counts.
     */
    public static final int REQUEST_REFRESH_DRAFT = 0x01;
    /**
     * Created lazily by getInstance and never replaced, so the draft outlives any single screen
     * until clearDraft is called.
     */
    private static CheckDraft instance;
    private String firstCheck = "";
    private String handSecondItems = "";//手动添加的项
    private String other = "";//其他项的内容
    private String spectificHospitalDetail = "";//医院特定检查检验
    /**
     * LinkedHashMap keeps groups in the order they were first added, which fixes the order
     * returned by getAllItems and getAllItemsStr.
     */
    private Map<String, List<SecondItem>> secondItemsMap = new LinkedHashMap<>();
    /**
     * Changed only by addSecondItem (+1), a remove that finds its pair (-1) and clearDraft (0); it
     * is never recomputed from the map.
     */
    private int selectCount;
    private int chooseHospitalType = -1;

    private CheckDraft() {
    }

    public static CheckDraft getInstance() {
        if (instance == null) {
            instance = new CheckDraft();
        }
        return instance;
    }

    /**
     * 判断此项是否之前选中过
     */
    public boolean containsSecondItem(String firstID, String secondID) {
        // Linear scan of the group's list comparing secondId with equals; an unknown firstID
        // returns false without creating a group.
        if (secondItemsMap.containsKey(firstID)) {
            List<SecondItem> items = secondItemsMap.get(firstID);
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).secondId.equals(secondID)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 添加模版2级子项选中项
     *
     * @param firstID    1级项ID
     * @param secondID   2级项ID
     * @param secondName 2级项名称
     */
    public void addSecondItem(String firstID, String secondID, String secondName) {
        SecondItem item = new SecondItem();
        item.secondId = secondID;
        item.secondName = secondName;
        // No duplicate check is made here, so adding the same pair twice stores two entries and
        // raises selectCount by two.
        if (secondItemsMap.containsKey(firstID)) {
            List<SecondItem> items = secondItemsMap.get(firstID);
            items.add(item);
        } else {
            List<SecondItem> items = new ArrayList<>();
            items.add(item);
            secondItemsMap.put(firstID, items);
        }
        selectCount++;
    }

    /**
     * 更新2级项名称
     */
    public void updateSecondItem(String firstID, String secondID, String secondName) {
        // Renames only the first entry whose secondId matches; an unknown group or ID leaves the
        // draft untouched.
        if (secondItemsMap.containsKey(firstID)) {
            List<SecondItem> items = secondItemsMap.get(firstID);
            int index = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).secondId.equals(secondID)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                items.get(index).secondName = secondName;
            }
        } else {
            return;
        }
    }

    /**
     * 删除模版2级子项选中项
     *
     * @param firstID  1级项ID
     * @param secondID 2级项ID
     */
    public void removeSecondItem(String firstID, String secondID) {
        if (secondItemsMap.containsKey(firstID)) {
            List<SecondItem> items = secondItemsMap.get(firstID);
            int index = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).secondId.equals(secondID)) {
                    index = i;
                    break;
                }
            }
            // selectCount drops only when a match was found, so removing an absent ID leaves the
            // count as it was.
            if (index != -1) {
                items.remove(index);
                selectCount--;
            }
            // Empty groups are dropped so the map keys hold only groups with something ticked,
            // e.g. removing the last item of a group removes its firstID.
            if (items.size() == 0) {
                secondItemsMap.remove(firstID);
            }
        } else {
            return;
        }
    }

    /**
     * 获取所有勾选项的数量
     */
    public int getSelectCount() {
        return selectCount;
    }

    /**
     * 获取此项选中项的数量
     */
    public int getSelectCount(String firstID) {
        // The per-group count comes from the list size, not from selectCount, and is 0 for a group
        // never added or already emptied.
        return (secondItemsMap.containsKey(firstID)) ? secondItemsMap.get(firstID).size() : 0;
    }

    /**
     * 所有项组合list
     */
    public List<FirstAndSecondItem> getAllItems() {
        // Flattens groups in map order, e.g. {A:[x,y], B:[z]} gives (A,x),(A,y),(B,z); each entry
        // is a new object.
        List<FirstAndSecondItem> items = new ArrayList<>();
        Iterator<Map.Entry<String, List<SecondItem>>> iterator = secondItemsMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<SecondItem>> entry = iterator.next();
            for (SecondItem sub : entry.getValue()) {
                FirstAndSecondItem item = new FirstAndSecondItem();
                item.firstId = entry.getKey();
                item.secondId = sub.secondId;
                item.secondName = sub.secondName;
                items.add(item);
            }
        }

        return items;
    }

    /**
     * 所有2级项名称，以分号拼接
     */
    public String getAllItemsStr() {
        StringBuilder itemStringBuilder = new StringBuilder();
        Iterator<Map.Entry<String, List<SecondItem>>> iterator = secondItemsMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<SecondItem>> entry = iterator.next();
            for (SecondItem sub : entry.getValue()) {
                // Every name, the last included, is followed by a semicolon, so items x and y give
                // "x;y;" and an empty draft gives an empty string.
                itemStringBuilder.append(sub.secondName).append(";");
            }
        }

        return itemStringBuilder.toString();
    }

    public String getFirstCheck() {
        return firstCheck;
    }

    public void setFirstCheck(String firstCheck) {
        this.firstCheck = firstCheck;
    }

    public int getChooseHospitalType() {
        return chooseHospitalType;
    }

    public void setChooseHospitalType(int chooseHospitalType) {
        this.chooseHospitalType = chooseHospitalType;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getHandSecondItems() {
        return handSecondItems;
    }

    public void setHandSecondItems(String handSecondItems) {
        this.handSecondItems = handSecondItems;
    }

    public String getSpectificHospitalDetail() {
        return spectificHospitalDetail;
    }

    public void setSpectificHospitalDetail(String spectificHospitalDetail) {
        this.spectificHospitalDetail = spectificHospitalDetail;
    }

    public void clearDraft() {
        firstCheck = "";
        chooseHospitalType = -1;
        other = "";
        handSecondItems = "";
        selectCount = 0;
        spectificHospitalDetail = "";
        secondItemsMap.clear();
    }

    /**
     * Inner non-static classes, so each instance holds a reference to the CheckDraft that created
     * it.
     */
    public class SecondItem {
        public String secondId;
        public String secondName;
    }

    public class FirstAndSecondItem {
        public String firstId;
        public String secondId;
        public String secondName;
    }
}
