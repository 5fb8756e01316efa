/*
 * Shows a grouped, single-choice list of regions for the class filter, in which each group becomes
 * a title row with code "-1" followed by its entries as content rows. setDistrictConditionData
 * flattens the server data into districtList, and indexCondition can then mark and locate a
 * preselected row. init pushes districtList to the list and scrolls to that row, so both calls
 * must happen before init for their effect to show. A click on a content row first reports its
 * code and name to the registered listener, then moves the selection flag to that row and redraws.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.brandcollege.TrainingClassListContentItem;
import com.selvotec.android.prehospital.brandcollege.TrainingClassListTitleItem;
import com.selvotec.android.prehospital.brandcollege.entity.TrainingClassFilterEntity;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;

import java.util.ArrayList;
import java.util.List;

public class TrainingClassDistrictListFragment extends AbsBaseListFragment {
    /**
     * View type values: title rows get 1 and content rows get 2.
     */
    private static final int LIST_TITLE = 1;
    private static final int LIST_CONTENT = 2;
    /**
     * Flat list of title and content rows built by parseAndSetData; it also carries the selection
     * flags drawn by the items.
     */
    private List<TrainingClassFilterEntity.CodeEntity> districtList;
    private ISelectDistrictListener mListener;
    /**
     * Position of the preselected row counted with the header's offset (index i is stored as i +
     * 1); 0 means nothing to scroll to.
     */
    private int mLocationDistrictPosition;

    public interface ISelectDistrictListener {
        void onSelectDistrict(String districtCode, String districtName);
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.brandcollege_district_filter_white_header;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected int getAbsViewTypeCount() {
        // If these values reach the adapter as view types, the count must exceed the largest
        // value, 2, so it is 3 rather than 2.
        return 3;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem(int itemViewType) {
        AbsAdapterItem item = null;
        // Any type other than LIST_TITLE, including 0, gets a content item.
        switch (itemViewType) {
            case LIST_TITLE:
                item = new TrainingClassListTitleItem();
                break;
            default:
                item = new TrainingClassListContentItem();
                break;
        }
        return item;
    }

    public void setSelectDistrictListener(ISelectDistrictListener listener) {
        mListener = listener;
    }


    @Override
    protected int getAbsItemViewType(int position) {
        // Title rows are recognised only by the "-1" code that parseAndSetData gives them.
        TrainingClassFilterEntity.CodeEntity data = (TrainingClassFilterEntity.CodeEntity) getData().get(position);
        // 判断是哪一项
        return data.getCode().equals("-1") ? LIST_TITLE : LIST_CONTENT;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        // Items come from the typed overload above.
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        setDividerHeight(0);
        // The list is only filled if setDistrictConditionData delivered data before init ran.
        if (districtList != null && districtList.size() > 0) {
            setData(districtList);
            // Example: a match at index 0 is stored as 1, so the list scrolls to the first data
            // row, 10dp below the top; the default 0 skips scrolling.
            if (mLocationDistrictPosition > 0 && mLocationDistrictPosition <= districtList.size()) {
                setSelectionFromTop(mLocationDistrictPosition, ACommonHelper.dp2px(getActivity(), 10));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header takes list position 0, so data index is position - 1.
        TrainingClassFilterEntity.CodeEntity data = (TrainingClassFilterEntity.CodeEntity) getData().get(position - 1);
        // Title rows ignore clicks, so only real entries can be chosen.
        if (data != null && data.getCode() != null && data.getCode().equals("-1")) {
            return;
        }
        // The listener is called before the flags change and must have been set by then.
        mListener.onSelectDistrict(data.getCode(), data.getName());
        // Exactly one row, the clicked index, ends up selected; setData then redraws with the new
        // flags.
        for (int i = 0; i < districtList.size(); i++) {
            if (i == position - 1) {
                districtList.get(i).setSelected(true);
            } else {
                districtList.get(i).setSelected(false);
            }
        }
        setData(districtList);
    }

    public void setDistrictConditionData(List<TrainingClassFilterEntity.DetailEntity> districtConditionData) {
        // Null or empty input leaves any earlier districtList in place.
        if (districtConditionData == null || districtConditionData.isEmpty()) {
            return;
        }
        parseAndSetData(districtConditionData);
    }

    /**
     * Example: groups A with entries x, y and B with entry z give [A(-1), x, y, B(-1), z]; only
     * code and name are copied into new entities, and the source objects are not modified.
     */
    private void parseAndSetData(List<TrainingClassFilterEntity.DetailEntity> districtConditionData) {
        districtList = new ArrayList<>();
        for (TrainingClassFilterEntity.DetailEntity districtEntity : districtConditionData) {
            TrainingClassFilterEntity.CodeEntity codeEntityDistrict = new TrainingClassFilterEntity.CodeEntity();
            codeEntityDistrict.setCode("-1");
            codeEntityDistrict.setName(districtEntity.getTitle());
            districtList.add(codeEntityDistrict);

            for (TrainingClassFilterEntity.CodeEntity provinceEntity : districtEntity.getDetail()) {
                TrainingClassFilterEntity.CodeEntity codeEntityPrevince = new TrainingClassFilterEntity.CodeEntity();
                codeEntityPrevince.setCode(provinceEntity.getCode());
                codeEntityPrevince.setName(provinceEntity.getName());
                districtList.add(codeEntityPrevince);
            }
        }
    }

    /**
     * Marks the first row whose name and code both match and records its position as i + 1 for
     * init; other rows' flags are left alone, and with no match the stored position does not
     * change.
     */
    public void indexCondition(String districtName, String districtCode) {
        if (districtList == null || districtList.size() <= 0) {
            return;
        }
        for (int i = 0; i < districtList.size(); i++) {
            TrainingClassFilterEntity.CodeEntity entity = districtList.get(i);
            if (entity.getName().equals(districtName)) {
                if (entity.getCode().equals(districtCode)) {
                    entity.setSelected(true);
                    mLocationDistrictPosition = i + 1;
                    return;
                }
            }
        }
    }
}
