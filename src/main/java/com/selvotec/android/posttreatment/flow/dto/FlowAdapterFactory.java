/*
 * A process-wide singleton that owns one row object per post template, stored in a LinkedHashMap
 * keyed by the tplType string, and hands each list position to the matching row's getConvertView.
 * Its public fields are plain mutable state that callers set, so the values of one case stay until
 * a caller writes them again. getViewTypes lists the map keys in insertion order, replacing the
 * plain-post key with the doctor and patient types that FlowDetailHelper.getTplType produces.
 */
package com.selvotec.android.posttreatment.flow.dto;

import android.app.Activity;
import android.view.View;

import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity;
import com.selvotec.android.posttreatment.flow.item.AssistantDoctorItem;
import com.selvotec.android.posttreatment.flow.item.BaseItem;
import com.selvotec.android.posttreatment.flow.item.BookIngItem;
import com.selvotec.android.posttreatment.flow.item.CardItem;
import com.selvotec.android.posttreatment.flow.item.CareMindItem;
import com.selvotec.android.posttreatment.flow.item.ChecklistItem;
import com.selvotec.android.posttreatment.flow.item.ChecklistResuleItem;
import com.selvotec.android.posttreatment.flow.item.DefaultItem;
import com.selvotec.android.posttreatment.flow.item.InsuranceItem;
import com.selvotec.android.posttreatment.flow.item.NetCaseItem;
import com.selvotec.android.posttreatment.flow.item.NotificationItem;
import com.selvotec.android.posttreatment.flow.item.OperationOrderItem;
import com.selvotec.android.posttreatment.flow.item.PostItem;
import com.selvotec.android.posttreatment.flow.item.PrescribeApply;
import com.selvotec.android.posttreatment.flow.item.PrescribeList;
import com.selvotec.android.posttreatment.flow.item.PresentItem;
import com.selvotec.android.posttreatment.flow.item.ProposalItem;
import com.selvotec.android.posttreatment.flow.item.ScaleFromAssistantItem;
import com.selvotec.android.posttreatment.flow.item.ScaleItem;
import com.selvotec.android.posttreatment.flow.item.ScaleReceiptItem;
import com.selvotec.android.posttreatment.flow.item.SeeDoctorCardItemView;
import com.selvotec.android.posttreatment.flow.item.SeeDoctorItemView;
import com.selvotec.android.posttreatment.flow.item.ServiceCardItem;
import com.selvotec.android.posttreatment.flow.item.ThanksLetterItem;
import com.selvotec.android.posttreatment.flow.item.UniversalItem;
import com.selvotec.android.posttreatment.flow.item.WarmHeartItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 流程列表的行工厂: maps each post template (tplType) to the row (BaseItem) that draws it, and holds
 * the values of the open case that the rows read (patient, recipe order, page the list is on).
 * Unknown templates are drawn by DefaultItem (the "please update" row).
 */
public class FlowAdapterFactory {

    /**
     * volatile lets the double-checked lookup in getInstance see a fully built factory from any
     * thread.
     */
    private static volatile FlowAdapterFactory instance;

    /** 1 流程详情页, 2 他人流程页 */
    public int fromPage;
    /**
     * The factory never resets these fields: a value set for one patient remains for the next
     * until it is overwritten.
     */
    public String patientId;
    public String patientName;
    public String orderId;
    public String waitRecipeOrderId;
    public String isOpenRecipe;
    public String recipeServiceStatus;
    public String isPrivate;
    public String isDoctorReply;
    public String nextCaseType;

    /** tplType -> row */
    private final Map<String, BaseItem> mItems = new LinkedHashMap<>();
    /**
     * Fallback row for any type that has no entry in mItems, including a null type.
     */
    private final DefaultItem mDefaultItem = new DefaultItem();

    /**
     * Each template gets a single row object, reused for every position of that type. The
     * insertion order here fixes the order getViewTypes returns. "11" is the only row built with
     * an argument, PrescribeList(1).
     */
    private FlowAdapterFactory() {
        mItems.put("1", new NotificationItem());
        mItems.put("2", new BookIngItem());
        mItems.put("3", new NetCaseItem());
        mItems.put("4", new ChecklistItem());
        mItems.put("5", new ChecklistResuleItem());
        mItems.put("6", new ScaleItem());
        mItems.put(FlowDetailHelper.TPL_TYPE_POST, new PostItem());
        mItems.put("8", new ScaleReceiptItem());
        mItems.put("9", new ScaleFromAssistantItem());
        mItems.put("10", new PrescribeApply());
        mItems.put("11", new PrescribeList(1));
        mItems.put("12", new OperationOrderItem());
        mItems.put("13", new PresentItem());
        mItems.put("14", new WarmHeartItem());
        mItems.put("15", new ThanksLetterItem());
        mItems.put("16", new CareMindItem());
        mItems.put("17", new ProposalItem());
        mItems.put("18", new AssistantDoctorItem());
        mItems.put("19", new InsuranceItem());
        mItems.put("20", new ServiceCardItem());
        mItems.put("21", new SeeDoctorItemView());
        mItems.put("22", new SeeDoctorCardItemView());
        mItems.put("23", new CardItem());
        mItems.put("24", new UniversalItem());
    }

    public static FlowAdapterFactory getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from building two factories.
        if (instance == null) {
            synchronized (FlowAdapterFactory.class) {
                if (instance == null) {
                    instance = new FlowAdapterFactory();
                }
            }
        }
        return instance;
    }

    /**
     * The view types of the list, as FlowDetailHelper.getTplType gives them: every template except
     * the plain post, which appears as "doctor" and "patient".
     */
    public List<String> getViewTypes() {
        // A new list is built on every call. With keys "1" to "24", dropping "7" leaves 23 types,
        // and adding "doctor" and "patient" gives 25, in the order "1" to "6", "8" to "24", then
        // "doctor" and "patient".
        List<String> types = new ArrayList<>();
        for (String tplType : mItems.keySet()) {
            if (!FlowDetailHelper.TPL_TYPE_POST.equals(tplType)) {
                types.add(tplType);
            }
        }
        types.add(FlowDetailHelper.TYPE_DOCTOR);
        types.add(FlowDetailHelper.TYPE_PATIENT);
        return types;
    }

    public View getConvertView(Activity context, String type, View convertView, int position,
                               List<DetailInfoEntity> entity, String spaceId) {
        // Null and unknown types both end at mDefaultItem, so a type with no row of its own is
        // still drawn by a row object.
        BaseItem item = type == null ? null : mItems.get(type);
        if (item == null) {
            item = mDefaultItem;
        }
        // The row receives the whole list and the position, not a single post, together with the
        // viewer's spaceId.
        return item.getConvertView(context, convertView, position, entity, spaceId);
    }
}
