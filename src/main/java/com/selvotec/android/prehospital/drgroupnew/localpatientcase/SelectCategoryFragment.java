/*
 * Lists a fixed set of nine course categories for single selection. initData builds the entries
 * and marks the one that matches the caller's default category, falling back to the first entry.
 * Tapping a row moves the selected flag to it, sets the activity result to code 18 with the chosen
 * name under "categoryName", and finishes the activity. Two fields hold the previous and current
 * selection and are shared by initData, isCurrentIndex, onItemClick and getSelectedItem.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;

import java.util.ArrayList;
import java.util.List;

public class SelectCategoryFragment extends AbsPreBaseListFragment{

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new SelectCategoryItem();
    }

    /**
     * The root view must be a ListView, or the cast fails; it is set to single-choice mode with no
     * row dividers.
     */
    @Override
    protected void init(Bundle savedInstanceState, View v) {
        super.init(savedInstanceState,v);
        ListView lv = (ListView)v;
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setDividerHeight(0);
        lv.setFooterDividersEnabled(true);
    }

    /**
     * Both start at -1, meaning no selection; initData always leaves currentSelectedPosition at 0
     * or higher.
     */
    private int oldSelectedPosition = -1,currentSelectedPosition = -1;

    /**
     * The tapped position is used directly as an index into datas. Because initData has already
     * set a current selection, the old index read here is never -1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        oldSelectedPosition = currentSelectedPosition;
        currentSelectedPosition = position;

        datas.get(oldSelectedPosition).isSelected = false;
        datas.get(currentSelectedPosition).isSelected = true;

        String selectedName = getSelectedItem();

        Intent inetent = new Intent();
        inetent.putExtra("categoryName",selectedName);
        // Result code 18 is what the caller must check for to read "categoryName".
        getActivity().setResult(18,inetent);
        getActivity().finish();
    }

    public String getSelectedItem() {
        return datas.get(currentSelectedPosition).name;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initData();
        setData(datas);
    }

    private List<CategoryListEntity> datas;

    /**
     * Each name is checked against the default as it is added, so selection flags are only set on
     * entries that already exist. With the nine distinct names, at most one entry matches. A null,
     * blank or unknown default selects index 0.
     */
    private void initData() {
        String defaultCategoryName = getActivity().getIntent().getStringExtra("defaultCategory");
        datas = new ArrayList<>(0);
        String[] arrs = new String[]{
                "首诊","复诊","手术","住院","出院","会诊","外院会诊","病历讨论","其他"
        };
        int length = arrs.length;
        CategoryListEntity entity;
        for (int i=0;i<length;i++){
            entity = new CategoryListEntity();
            entity.name = arrs[i];
            datas.add(entity);
            isCurrentIndex(entity.name,defaultCategoryName,i);
            if (i==currentSelectedPosition){
                if (oldSelectedPosition!=-1){
                    datas.get(currentSelectedPosition).isSelected = true;
                    datas.get(oldSelectedPosition).isSelected = false;
                }else {
                    datas.get(currentSelectedPosition).isSelected = true;
                }
            }
            // Only the final entry is flagged, so its row can show the full divider.
            if (i == length-1){
                entity.isLastItem = true;
            }
        }
        if (currentSelectedPosition == -1){
            currentSelectedPosition = 0;
            datas.get(0).isSelected = true;
        }
    }

    //判断当前项是否为默认选中项
    public void isCurrentIndex(String item,String defaultItem,int position) {
        if (item == null ||defaultItem == null ||item.trim().length()==0 || defaultItem.trim().length()==0)
            return;
        if (item.equals(defaultItem)){

            //说明有两项是相等的
            if (currentSelectedPosition == -1){
                currentSelectedPosition = position;
            }else {
                //说明是第二次，此处保存旧值和新值
                oldSelectedPosition = currentSelectedPosition;
                currentSelectedPosition = position;
            }
        }
    }


    @Override
    public void setFragmentType(int type) {

    }

    /**
     * One row: its display name, whether it shows the selected mark, and whether it is the last
     * row.
     */
    public static class CategoryListEntity{
        public String name;
        public boolean isSelected = false;
        public boolean isLastItem = false;
    }
}
