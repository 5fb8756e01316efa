/*
 * Shows a hospital's departments as a two-column map list, with parent faculty names on the left
 * as keys and their sub-faculties on the right as values. loadData queues a
 * DepartmentSectionListApi for the host intent's hospitalId. onSuccess sets the host's title to
 * the hospital name and converts the result with getMapListData, while onError shows the error
 * state. keyPosition and selectedKey keep the tapped parent selected across refreshes, and tapping
 * a sub-faculty opens DepartmentDoctorListActivity with the patient and team ids taken from the
 * host intent.
 */
package com.selvotec.android.internethospital.checklist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.internethospital.checklist.entity.DepartmentListEntity;
import com.selvotec.android.internethospital.checklist.request.DepartmentSectionListApi;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseMapListFragment;
import com.selvotec.android.prehospital.base.components.SupplyDataHelper;
import com.selvotec.android.prehospital.base.components.maplistview.MapListDataItem;

import java.util.ArrayList;
import java.util.List;

public class DepartmentSelectFragment extends AbsPreBaseMapListFragment {
    private static final int COLOR_TEXT_BLACK = 0xFF000000;
    private static final int COLOR_TEXT_SELECTED = 0xFF46A0F0;//选中时的颜色
    private LayoutInflater mInflater;

    /**
     * Index of the selected parent; getMapListData recomputes it from selectedKey on each load.
     */
    private int keyPosition = 0;
    /**
     * Name of the selected parent, used both to highlight its row and to find its new index after
     * a reload.
     */
    private String selectedKey = "";

    /**
     * Used only for its double-click check, so a quick double tap opens the doctor list once.
     */
    private SupplyDataHelper supplyDataHelper;

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadData();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mInflater = LayoutInflater.from(getActivity());
        supplyDataHelper = new SupplyDataHelper();
        // Removes the spacing between rows in both columns.
        setKeyListSpacing(0);
        setValueListSpacing(0);
        loadData();
    }

    private void loadData() {
        DepartmentSectionListApi request = new DepartmentSectionListApi(this, getActivity().getIntent().getStringExtra("hospitalId"));
        HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
    }

    @Override
    public void onKeysClick(int position, Object msg) {
        // Stores the name as well as the index because the index can change after a reload while
        // the name stays the same.
        keyPosition = position;
        selectedKey = (String) msg;
        setOnKeyClickIsRefresh(true);
    }

    @Override
    public View getKeyView(View convertView, Object msg) {
        final ViewHolder holder;
        // Reuses a recycled row through its ViewHolder tag and inflates a new row only when none
        // is given.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_department_key, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String title = (String) msg;
        holder.tv_section.setText(title);

        // The row whose title matches selectedKey gets a white background and blue text. Every
        // other row is reset to gray and black, which matters because recycled rows keep their old
        // colors.
        if (title.equals(selectedKey)) {
            holder.ll_content.setBackgroundColor(getResources().getColor(com.suirui.zhumu.R.color.white));
            holder.tv_section.setTextColor(COLOR_TEXT_SELECTED);
        } else {
            holder.ll_content.setBackgroundColor(getResources().getColor(R.color.color_gray_eeeeee));
            holder.tv_section.setTextColor(COLOR_TEXT_BLACK);
        }

        return convertView;
    }

    @Override
    public View getValuesView(View convertView, Object msg) {
        final TextView tvFaculty;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_department_value, null);
            tvFaculty = (TextView) convertView.findViewById(R.id.tv_section);
            convertView.setTag(tvFaculty);
        } else {
            tvFaculty = (TextView) convertView.getTag();
        }
        final DepartmentListEntity.SubFacultyListBean item = (DepartmentListEntity.SubFacultyListBean) msg;
        tvFaculty.setText(item.name);
        tvFaculty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> monitorArgs = new ArrayList<>();
                monitorArgs.add(v);
                MobileDispatcher.monitorListener(monitorArgs, "com/selvotec/android/internethospital/checklist/DepartmentSelectFragment$1", "onClick", "onClick(Landroid/view/View;)V");
                // doctorCount is compared with the string "0", so a faculty without doctors only
                // shows a toast. Otherwise a connection and a non-double tap are both required
                // before the doctor list opens.
                if ("0".equals(item.doctorCount)) {
                    ToastUtil.longShow("该科室下没有医生");
                } else if (NetWorkUtil.isNetworkConnected()) {
                    if (!supplyDataHelper.isFastDoubleClick()) {
                        DepartmentDoctorListActivity.startActivity(getActivity(), item.name, item.hospitalFacultyId, getActivity().getIntent().getStringExtra("patientId"), getActivity().getIntent().getStringExtra("doctorTeamHotId"));
                    }
                } else {
                    ToastUtil.longShow(R.string.no_internet);
                }
            }
        });
        tvFaculty.setTag(item);
        // The text color is reset on each bind because rows are recycled.
        tvFaculty.setTextColor(COLOR_TEXT_BLACK);
        return convertView;
    }

    /**
     * Because of the cast, the host activity must be a DepartmentSelectActivity. The title update
     * is skipped when content is missing, but the list is still set.
     */
    public void onSuccess(DepartmentListEntity baseEntity) {
        if (baseEntity != null && baseEntity.content != null) {
            ((DepartmentSelectActivity) getActivity()).updateTitle(baseEntity.content.hospitalName);
        }
        setListData(baseEntity);
    }

    private void setListData(DepartmentListEntity mOpeartorEntity) {
        // getMapListData runs first because it can update keyPosition, which setKeyPosition then
        // applies before setData.
        ArrayList<MapListDataItem> mapListDatas = getMapListData(mOpeartorEntity);
        setKeyPosition(keyPosition);
        setData(mapListDatas);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    private ArrayList<MapListDataItem> getMapListData(DepartmentListEntity baseEntity) {
        // Stays null when the entity or its content is missing, and setListData passes that null
        // on.
        ArrayList<MapListDataItem> mapListDatas = null;
        if (baseEntity != null && baseEntity.content != null) {
            mapListDatas = new ArrayList<>();
            // facultyList must be an ArrayList at run time for this cast to succeed.
            ArrayList<DepartmentListEntity.FacultyListBean> facultyListBeen = (ArrayList<DepartmentListEntity.FacultyListBean>) baseEntity.content.facultyList;
            for (int i = 0, size = facultyListBeen.size(); i < size; i++) {
                DepartmentListEntity.FacultyListBean firstFacultyListBean = facultyListBeen.get(i);
                MapListDataItem data = new MapListDataItem<String, DepartmentListEntity.SubFacultyListBean>(firstFacultyListBean.parentFacultyName, firstFacultyListBean.subFacultyList);
                mapListDatas.add(data);
                // For example, if the selected parent was at index 1 and the reloaded list puts it
                // at index 3, keyPosition becomes 3; if no name matches, the old index is kept.
                if (TextUtils.equals(firstFacultyListBean.parentFacultyName, selectedKey)) {
                    keyPosition = i;
                }
            }
        }
        return mapListDatas;
    }

    public void onError(int errCode, String msg) {
        // Marks the fragment as failed before the shared handler processes the code and message.
        setFragmentStatus(FRAGMENT_STATUS_ERROR);
        defaultErrorHandle(errCode, msg);
    }

    /**
     * Holds the key row's text and container so getKeyView can restyle recycled rows without
     * looking the views up again.
     */
    class ViewHolder {
        @InjectView(R.id.tv_section)
        TextView tv_section;
        @InjectView(R.id.ll_content)
        LinearLayout ll_content;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
