/*
 * Lets the user pick one or more faculties for a school from a grid, then hands the choice to
 * CreateSchoolActivity. init binds views, reads edit-mode extras from the activity intent and
 * requests the faculty list through ChooseSchoolOfficeApi. The response arrives in initData, which
 * pre-checks earlier choices in edit mode and installs OfficeAdapter. The entity's content list is
 * shared by the fragment and the adapter, so each bean's isChecked flag is the only selection
 * state. Taps flip those flags in place, and next() joins the checked ids and launches the next
 * screen.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.brandcollege.api.ChooseSchoolOfficeApi;
import com.selvotec.android.prehospital.brandcollege.entity.ChooseSchoolOfficeEntity;

import java.util.ArrayList;
import java.util.List;

public class ChooseSchoolOfficeFragment extends AbsPreBaseFragment {

    /**
     * Bound by ButterKnife.inject in init and cleared in onDestroyView.
     */
    @InjectView(R.id.gv_office)
    GridView gvOffice;
    private OfficeAdapter officeAdapter;
    /**
     * Null until initData runs; both the item click handler and next() read it.
     */
    private ChooseSchoolOfficeEntity entity;
    private String schoolId;
    private String schoolImg;
    private String schoolLogo;
    /**
     * In edit mode, a comma-separated id list from the intent; next() rebuilds it from the checked
     * beans.
     */
    private String facultyId;
    private Bundle bundle;
    private boolean isEditStatus;
    /**
     * Set by any tap, even one that unchecks a faculty again; passed on as the "facultyChanged"
     * extra.
     */
    private boolean facultyChanged;

    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        // Injection must come before initView, which attaches a listener to gvOffice.
        ButterKnife.inject(this, view);
        initView();
        loadData();
    }

    private void initView() {
        // Edit-mode values come from the hosting activity's intent extras, not from fragment
        // arguments, and are only read when "isEditStatus" is true.
        bundle = getActivity().getIntent().getExtras();
        if(bundle != null && bundle.getBoolean("isEditStatus", false)){
            isEditStatus = true;
            schoolId = bundle.getString("schoolId") + "";
            schoolImg = bundle.getString("schoolImg");
            schoolLogo = bundle.getString("schoolLogo");
            facultyId = bundle.getString("facultyId");
        }
        gvOffice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Object> monitorArgs = new ArrayList<>();
                monitorArgs.add(parent);
                monitorArgs.add(view);
                monitorArgs.add(Integer.valueOf(position));
                monitorArgs.add(Long.valueOf(id));
                // Reports the click's four arguments, with the listener class and method
                // signature, to MobileDispatcher before the click is handled.
                MobileDispatcher.monitorListener(monitorArgs,
                        "com/selvotec/android/prehospital/brandcollege/personalcenter/ChooseSchoolOfficeFragment$1",
                        "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                // position indexes the same list the adapter displays.
                List<ChooseSchoolOfficeEntity.FacultyBean> beanList = entity.getContent();
                ChooseSchoolOfficeEntity.FacultyBean faculty = beanList.get(position);
                // Any value other than 0 becomes 0, so the flag stays within the adapter's two
                // states.
                if(faculty.isChecked == 0){
                    faculty.isChecked = 1;
                }else{
                    faculty.isChecked = 0;
                }
                facultyChanged = true;
                // The list passed in is the one the adapter already holds; notifyDataSetChanged
                // redraws the cells with the new flags.
                officeAdapter.setFacultyBeanList(beanList);
                officeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_choose_school_office_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private void loadData() {
        // When offline, shows a toast and the error layout, and sends no request.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            ChooseSchoolOfficeApi api = new ChooseSchoolOfficeApi(this);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
        }
    }

    public void initData(ChooseSchoolOfficeEntity responseEntity) {
        entity = responseEntity;
        // Marks every bean whose facultyId appears in the comma list. For example, "3,7" checks
        // the beans with ids "3" and "7"; ids with no matching bean are ignored.
        if(isEditStatus && facultyId != null){
            String[] facultyIds = facultyId.split(",");
            for (String id : facultyIds) {
                for (ChooseSchoolOfficeEntity.FacultyBean faculty : responseEntity.getContent()) {
                    if(id.equals(faculty.facultyId)){
                        faculty.isChecked = 1;
                    }
                }
            }
        }
        // The adapter gets the same list instance, so later flag changes in the click handler show
        // up in it.
        officeAdapter = new OfficeAdapter(getActivity(), responseEntity.getContent());
        gvOffice.setAdapter(officeAdapter);
    }

    public void next(){
        // Resetting first drops the edit-mode value. Each checked id is appended with a leading
        // comma, so beans 3 and 7 give ",3,7", which becomes "3,7" below. With nothing checked the
        // string stays empty and a toast asks for at least one faculty.
        facultyId = "";
        List<ChooseSchoolOfficeEntity.FacultyBean> list = entity.getContent();
        for (ChooseSchoolOfficeEntity.FacultyBean faculty : list) {
            if(faculty.isChecked == 1){
                facultyId += "," + faculty.facultyId;
            }
        }
        if(TextUtils.isEmpty(facultyId)){
            ToastUtil.longShow("请至少选择一个科室");
        }else{
            if(facultyId.startsWith(",")){
                facultyId = facultyId.substring(1, facultyId.length());
            }
            // schoolId, schoolImg and schoolLogo are only filled in edit mode, so outside it they
            // are passed as null.
            Bundle bundle = new Bundle();
            bundle.putString("schoolId", schoolId);
            bundle.putString("schoolImg", schoolImg);
            bundle.putString("schoolLogo", schoolLogo);
            bundle.putString("facultyId", facultyId);
            bundle.putBoolean("facultyChanged", facultyChanged);
            CreateSchoolActivity.startCreateSchoolActivity(getActivity(), bundle, isEditStatus);
        }
    }

    /**
     * Grid adapter over the shared bean list; STATE_NORMAL and STATE_SELECTED match the isChecked
     * values 0 and 1.
     */
    private static class OfficeAdapter extends BaseAdapter {
        public static final int STATE_NORMAL = 0;
        public static final int STATE_SELECTED = 1;

        Context context;
        List<ChooseSchoolOfficeEntity.FacultyBean> facultyBeanList;

        public OfficeAdapter(FragmentActivity activity, List<ChooseSchoolOfficeEntity.FacultyBean> content) {
            this.context = activity;
            this.facultyBeanList = content;
        }

        public void setFacultyBeanList(List<ChooseSchoolOfficeEntity.FacultyBean> facultyBeanList) {
            this.facultyBeanList = facultyBeanList;
        }

        @Override
        public int getCount() {
            // A null list shows an empty grid.
            return facultyBeanList == null ? 0 : facultyBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return facultyBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new cell is inflated only when there is no view to recycle; recycled cells reuse
            // the ViewHolder stored in their tag.
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_school_office, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tv_office_name = (TextView) convertView.findViewById(R.id.tv_office_name);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_office_name.setText(facultyBeanList.get(position).facultyName);
            setViewState(viewHolder, facultyBeanList.get(position).isChecked);
            return convertView;
        }

        /**
         * Only 0 and 1 are styled; any other value leaves a recycled cell's previous background
         * and color.
         */
        private void setViewState(ViewHolder viewHolder, int isChecked) {
            switch (isChecked) {
                case STATE_NORMAL:
                    viewHolder.tv_office_name.setBackgroundResource(R.drawable.shape_choose_school_office_normal);
                    viewHolder.tv_office_name.setTextColor(context.getResources().getColor(R.color.color_000000));
                    break;
                case STATE_SELECTED:
                    viewHolder.tv_office_name.setBackgroundResource(R.drawable.shape_choose_school_office_selected);
                    viewHolder.tv_office_name.setTextColor(context.getResources().getColor(R.color.blue));
                    break;
            }
        }

        static class ViewHolder {
            TextView tv_office_name;
        }
    }
}
