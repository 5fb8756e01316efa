/*
 * Presents a two-level faculty picker, with first-level faculty names as keys and their code
 * entries as values in a map list. setFacultyConditionData turns the server's detail entities into
 * MapListDataItem rows and picks an initial first-level name. indexCondition then records where a
 * given name and code sit, as 1-based positions. When the view is built, init hands the stored
 * rows to the list and, if those positions are valid, restores the key, the scroll positions and
 * the header colour. Key clicks track the selected first-level name; value clicks store the chosen
 * entry and report it through ISelectListener.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseMapListFragment;
import com.selvotec.android.prehospital.base.components.maplistview.MapListDataItem;
import com.selvotec.android.prehospital.brandcollege.entity.TrainingClassFilterEntity;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FacultyListFragment extends AbsPreBaseMapListFragment {

    /**
     * Rows built by parseAndSetData, one per first-level faculty; null until
     * setFacultyConditionData receives non-empty data.
     */
    private List<MapListDataItem> mFacultyData;
    private String selectedFirstLevelFaculty;//当前选中的一级科室名称
    /**
     * Name and code of the selected second-level entry; a value row is highlighted only when both
     * match.
     */
    private String selectedSecondLevelFaculty = "";
    private String selectedSecondLevelFacultyCode = "";
    private LayoutInflater inflater;
    private int firstFacultyPosition = 0;//当前选中的一级科室位置
    private int secondFacultyPosition = 0;//当前选中的二级科室位置
    /**
     * First-level name found by indexCondition; init restores the selection only when it is
     * non-empty.
     */
    private String mLocationFacultyName = "";
    /**
     * Background view inside the list header, recoloured by whether the first key is selected.
     */
    private View mHeaderViewBackGround;
    private View mHeaderView;

    public interface ISelectListener {
        void onSelect(String firstFacultyName, String secondFacultyName, String secondFacultyCode);
    }

    /**
     * Notified on each value click that passes the network check; may stay null.
     */
    private ISelectListener mISelectListener;
    public void setISelectListener(ISelectListener l){
        mISelectListener = l;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setKeyListSpacing(0);
        setValueListSpacing(0);
        setVerticalScrollBarEnabled(false);
        // Rows are shown here only if setFacultyConditionData ran before the view was created.
        if(mFacultyData != null && mFacultyData.size() > 0){
            setData(mFacultyData);
            // Both positions are 1-based and checked against the rows. For example, first 2 and
            // second 3 need at least 2 rows and a second row with at least 3 entries. A zero
            // position, left when indexCondition located nothing, skips the restore.
            if((firstFacultyPosition > 0 && firstFacultyPosition <= mFacultyData.size())
                    && (secondFacultyPosition > 0 && mFacultyData.get(firstFacultyPosition - 1).list != null && secondFacultyPosition <= mFacultyData.get(firstFacultyPosition - 1).list.size())
                    ){
                if(StringUtils.isNotEmpty(mLocationFacultyName)) {
                    selectedFirstLevelFaculty = mLocationFacultyName;
                    // Position 1 is the first key, so only a later key turns the header grey,
                    // matching onKeysClick.
                    if (firstFacultyPosition > 1) {
                        changeFirstFacultyTitleColor(false);
                    }
                    // setKeyPosition takes a 0-based index, while setSelection gets the 1-based
                    // positions with a 10 dp offset for each list.
                    setKeyPosition(firstFacultyPosition - 1);
                    setSelection(firstFacultyPosition, ACommonHelper.dp2px(getActivity(),10), secondFacultyPosition, ACommonHelper.dp2px(getActivity(),10));
                }
            }
        }
    }

    /**
     * Must run after setFacultyConditionData because it reads mFacultyData. A match on a
     * first-level title selects that faculty's first entry with the label 全部 and the given code.
     * Otherwise the first entry with both the same name and the same code wins. The first match in
     * row order returns; with no match every field keeps its value. Example: matching the second
     * entry of the third faculty gives positions 3 and 2.
     */
    public void indexCondition(String facultyName, String facultyCode){
        if (mFacultyData.size() > 0) {
            for(int i = 0 ; i < mFacultyData.size() ; i ++) {
                MapListDataItem mapListDataItem = mFacultyData.get(i);
                List<TrainingClassFilterEntity.CodeEntity> codeEntities = mapListDataItem.list;
                if(facultyName.equals(mapListDataItem.t)){
                    firstFacultyPosition = i + 1;
                    secondFacultyPosition = 1;
                    mLocationFacultyName = facultyName;
                    selectedSecondLevelFaculty = "全部";
                    selectedSecondLevelFacultyCode = facultyCode;
                    return;
                }
                for (int j = 0; j < codeEntities.size(); j++) {
                    if (codeEntities.get(j).getName().equals(facultyName) && codeEntities.get(j).getCode().equals(facultyCode)) {
                        mLocationFacultyName = mapListDataItem.t.toString();
                        firstFacultyPosition = i + 1;
                        secondFacultyPosition = j + 1;
                        selectedSecondLevelFaculty = facultyName;
                        selectedSecondLevelFacultyCode = facultyCode;
                        return;
                    }
                }
            }
        }

    }
    @Override
    public View getKeyView(View convertView, Object titleObj) {
        View view = inflater.inflate(
                R.layout.ptt_item_search_by_disease_key, null);
        TextView title = (TextView) view.findViewById(R.id.ptt_item_keyname_tv);
        String subjectName = (String) titleObj;
        title.setText(subjectName);
        // Relies on selectedFirstLevelFaculty having been set by initKeyLoc or by a key click
        // before rows are drawn.
        if (selectedFirstLevelFaculty.equals(subjectName)) {
            title.setBackgroundColor(Color.WHITE);
            title.setTextColor(getResources().getColor(R.color.blue_title));
        } else {
            title.setBackgroundColor(Color.parseColor("#F0F0F0"));
            title.setTextColor(getResources().getColor(R.color.black));
        }

        return view;
    }

    @Override
    protected boolean OnKeyClickIsRefresh() {
        return true;
    }

    @Override
    public void onKeysClick(int keyPosition, Object titleObj) {
        // The header turns white only when the first key, position 0, is chosen, and grey
        // otherwise, so it matches the selected key's background.
        changeFirstFacultyTitleColor(keyPosition == 0);

        selectedFirstLevelFaculty = (String) titleObj;
    }

    @Override
    public View getValuesView(View convertView, Object valueObj) {

        View view = inflater.inflate(
                R.layout.ptt_item_search_by_disease_value, null);
        TextView tv = (TextView) view
                .findViewById(R.id.ptt_item_valuename_tv);

        TrainingClassFilterEntity.CodeEntity codeEntity = (TrainingClassFilterEntity.CodeEntity) valueObj;
        tv.setText(codeEntity.getName());
        // Both code and name must match, so entries that share a code under different names are
        // not highlighted together.
        if (selectedSecondLevelFacultyCode.equals(codeEntity.getCode()) && selectedSecondLevelFaculty.equals(codeEntity.getName())) {
            tv.setTextColor(getResources().getColor(R.color.blue_title));
        } else {
            tv.setTextColor(getResources().getColor(R.color.black));
        }
        return view;
    }

    @Override
    protected boolean OnValueClickIsRefresh() {
        return true;
    }

    @Override
    public void onValuesClick(int keyPosition, int index, Object valueObj) {
        // Offline clicks show a toast and leave both the selection and the listener untouched.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
            return;
        }
        TrainingClassFilterEntity.CodeEntity codeEntity = (TrainingClassFilterEntity.CodeEntity) valueObj;
        selectedSecondLevelFaculty = codeEntity.getName();
        selectedSecondLevelFacultyCode = codeEntity.getCode();
        if(mISelectListener != null){
            // Reports the first-level name selected at this moment together with the chosen
            // entry's name and code.
            mISelectListener.onSelect(selectedFirstLevelFaculty,selectedSecondLevelFaculty,codeEntity.getCode());
        }
    }

    @Override
    protected View getHeaderLayout() {
        // Keeps the header's background view so changeFirstFacultyTitleColor can recolour it; that
        // method needs this to have run first.
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.brandcollege_filter_faculty_empty_header, null);
        mHeaderViewBackGround = mHeaderView.findViewById(R.id.view_header);
        return mHeaderView;
    }

    public void setFacultyConditionData(List<TrainingClassFilterEntity.DetailEntity> data){
        // Null or empty data is ignored, which leaves the earlier rows and status as they were.
        if (data != null && !data.isEmpty()) {
            parseAndSetData(data);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
    }

    /**
     * 根据一级科室是否选中设置ListView的头部背景颜色
     */
    private void changeFirstFacultyTitleColor(boolean condition) {
        if (condition) {
            mHeaderViewBackGround.setBackgroundColor(Color.WHITE);
        } else {
            mHeaderViewBackGround.setBackgroundColor(Color.parseColor("#F0F0F0"));
        }
    }

    private void parseAndSetData(List<TrainingClassFilterEntity.DetailEntity> data) {
        // Replaces any earlier rows. Each detail entity becomes one key whose values are its
        // detail list, in the same order.
        mFacultyData = new ArrayList<>();
        for(TrainingClassFilterEntity.DetailEntity detailEntity : data){
            MapListDataItem mapListDataItem = new MapListDataItem();
            mapListDataItem.t = detailEntity.getTitle();
            mapListDataItem.list = detailEntity.getDetail();
            mFacultyData.add(mapListDataItem);
        }
        initKeyLoc(mFacultyData);
    }

    /**
     * Sets selectedFirstLevelFaculty to the first row's title, or to the title equal to
     * allsubjectId, which also turns on refresh for key clicks. Callers pass a non-empty list, so
     * index 0 exists.
     */
    private void initKeyLoc(List<MapListDataItem> orFacultyData) {
        String allsubjectId = "";
        if (allsubjectId != null) {
            for (int i = 0; i < orFacultyData.size(); i++) {
                String name = orFacultyData.get(i).t.toString();
                if (name.equals(allsubjectId)) {
                    selectedFirstLevelFaculty = orFacultyData.get(i).t.toString();
                    setOnKeyClickIsRefresh(true);
                    break;
                } else {
                    selectedFirstLevelFaculty = orFacultyData.get(0).t.toString();
                }
            }
        } else {
            selectedFirstLevelFaculty = orFacultyData.get(0).t.toString();
        }
    }
}
