/*
 * Collects patient search filters (sex, case source, province, city and, for entry type 65281,
 * patient group) from spinners and a radio group. startSearch turns them into a
 * SearchByConditionEntity and a summary text joined with "•", then opens a result screen. init
 * binds views, reads intent extras, sets listeners and fills spinners in that order, because
 * initParams branches on the entry type read from the intent. Choosing a province rebuilds the
 * city spinner and records the row used later to look up the city name. For entry 65281 the
 * fragment stays in loading state until the group query calls back.
 */
package com.selvotec.android.doctor.patients;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.consts.Consts;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.groups.groups.ConditionSearchActivity;
import com.selvotec.android.doctor.sqlite.GetAllGroupRequest;
import com.selvotec.android.doctor.sqlite.entity.SearchByConditionEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import selvotec.sqlite.doctor.PatientGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class InputSearchConditionFragment extends AbsBaseFragment implements AdapterView.OnItemSelectedListener {

    public static final String MALE = "男";

    public static final String FEMALE = "女";

    public static final String BOUND_SYMBOL = "•";

    /**
     * Source names shown in mSpSource, with the "any source" prompt at index 0.
     */
    private List<String> mSources;
    /**
     * Source-map keys, in the same order as the names at mSources index 1 onward.
     */
    private List<String> mapKeyList;
    /**
     * Set only by the group query callback; it stays null until that runs.
     */
    private List<PatientGroup> mPatientGroups;
    @InjectView(R.id.sp_input_source)
    Spinner mSpSource;
    @InjectView(R.id.sp_input_province)
    Spinner mSpProvince;
    @InjectView(R.id.sp_input_city)
    Spinner mSpCity;
    @InjectView(R.id.rg_input_sex)
    RadioGroup mRgSex;
    @InjectView(R.id.sp_input_group)
    Spinner mSpGroup;
    @InjectView(R.id.tv_input_group)
    TextView mInputGroup;
    @InjectView(R.id.rl_input_group)
    RelativeLayout mRlInputGroup;
    /**
     * Row of Consts.PATIENT_CITIES that matches the chosen province; it is 0 until a province is
     * selected.
     */
    private int mSelectedProvinceIndex;
    private ArrayAdapter<CharSequence> mCityAdapter;
    /**
     * Text of the checked sex radio button; null until one is checked.
     */
    private String mSexStr;

    /**
     * 65281 turns on the group filter and the ConditionSearchActivity path; any other value uses
     * the patient list path.
     */
    private int mEntryType;

    private long mGroupId;
    private String mGroupSId;

    @OnClick(R.id.btn_input_search)
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        startSearch();
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        // Loading status stays until initParams or the group callback sets success or error.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        handleIntent();
        setListener();
        initParams();
    }

    private void handleIntent() {
        // The default is 65280 when the extra is absent, so the patient list path is used.
        mEntryType = getActivity().getIntent().getIntExtra("entry_type", 65280);
        mGroupId = getActivity().getIntent().getLongExtra("groupId", 0);
        mGroupSId = getActivity().getIntent().getStringExtra("serverId");
    }

    private void initParams() {
        mSources = getSource();
        ArrayAdapter<String> sourceAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mSources);
        ArrayAdapter<CharSequence> provinceAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.patient_province, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> cityAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.patient_province_notice, android.R.layout.simple_spinner_item);
        this.initSpinner(mSpSource, sourceAdapter);
        this.initSpinner(mSpProvince, provinceAdapter);
        this.initSpinner(mSpCity, cityAdapter);

        switch (mEntryType) {
            case 65281:
                // The group filter is only offered for this entry type; groups load from the database
                mInputGroup.setVisibility(View.VISIBLE);
                mRlInputGroup.setVisibility(View.VISIBLE);
                // MyGetAllGroupRequest's callbacks fill mSpGroup and end the loading state.
                HelperFactory.getInstance().getDbHelper().exe(new MyGetAllGroupRequest());
                break;
            default:
                // No database read is needed here, so the screen is ready at once.
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                break;
        }
    }

    private void setListener() {
        mRgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int checkId = group.getCheckedRadioButtonId();
                // The checked button is looked up in the activity's whole view tree by its id.
                RadioButton radioButton = (RadioButton) getActivity().findViewById(checkId);
                mSexStr = radioButton.getText().toString();
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.a_fragment_input_search_condition;
    }

    /**
     * Shared by every spinner, so all selections arrive in onItemSelected.
     */
    private void initSpinner(Spinner spinner, ArrayAdapter adapter) {
        adapter.setDropDownViewResource(R.layout.a_item_spinner);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
    }

    private List<String> getSource() {
        HdfBaseInfo.getInstance().getPatientCaseSourceDefineMap();
        // The entries are copied into a HashMap, so the list order follows hash iteration and not
        // the source map's order.
        Map<String, String> sourceMap = new HashMap<String, String>();
        sourceMap.putAll(Patient.getSourceDefineMap());
        mapKeyList = new ArrayList<String>();
        List<String> list = new ArrayList<String>();

        Iterator<Map.Entry<String, String>> it = sourceMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            mapKeyList.add(entry.getKey());
            list.add(entry.getValue());
        }

        // First entry is the "any source" prompt
        list.add(0, getActivity().getResources().getString(R.string.input_search_condition_src));
        // For example, two map entries give a three-item list with the prompt at 0.
        return list;
    }

    /**
     * Each chosen filter appends "•" plus its value to tip, and each unchosen one stores "". For
     * example, sex 男 plus one province gives "•男•<province>", then "男•<province>" after the
     * leading symbol is cut.
     */
    private void startSearch() {
        StringBuilder tip = new StringBuilder();
        SearchByConditionEntity searchByConditionEntity = new SearchByConditionEntity();
        // Only the exact MALE or FEMALE text counts; null or any other value is stored as "".
        if (StringUtils.isNotBlank(mSexStr) && (mSexStr.equals(MALE) || mSexStr.equals(FEMALE))) {
            tip.append(BOUND_SYMBOL).append(mSexStr);
        } else {
            mSexStr = "";
        }
        searchByConditionEntity.sex = mSexStr;

        if (mSpSource.getSelectedItemPosition() == 0) {
            searchByConditionEntity.source = "";
        } else {
            // For an ArrayAdapter the selected item id equals the position, so it indexes
            // mSources, prompt included.
            searchByConditionEntity.source = mSources.get((int) mSpSource.getSelectedItemId());
            tip.append(BOUND_SYMBOL).append(searchByConditionEntity.source);
        }
        if ((int) mSpProvince.getSelectedItemId() == 0) {
            searchByConditionEntity.province = "";
        } else {
            // Index 0 of the province array is treated as "no province" above.
            searchByConditionEntity.province = getActivity().getResources().
                    getStringArray(R.array.patient_province)[(int) mSpProvince.getSelectedItemId()];
            tip.append(BOUND_SYMBOL).append(searchByConditionEntity.province);
        }

        if ((int) mSpCity.getSelectedItemId() == 0) {
            searchByConditionEntity.city = "";
        } else {
            // The city comes from the selected province's row, where index 0 likewise means no
            // city.
            searchByConditionEntity.city = Consts.PATIENT_CITIES[mSelectedProvinceIndex][(int) mSpCity.getSelectedItemId()];
            tip.append(BOUND_SYMBOL).append(searchByConditionEntity.city);
        }
        if (mEntryType == 65281) {
            // Spinner index 0 is the "all groups" entry, so groups are offset by one
            if ((int) mSpGroup.getSelectedItemId() != 0) {
                // For example, spinner position 2 maps to mPatientGroups.get(1).
                searchByConditionEntity.g_id = mPatientGroups.get((int) mSpGroup.getSelectedItemId() - 1).getId();
                tip.append(BOUND_SYMBOL).append(mPatientGroups.get((int) mSpGroup.getSelectedItemId() - 1).getName());
            } else {
                // -1 stands for all groups; on the other path g_id keeps the entity's own default.
                searchByConditionEntity.g_id = -1L;
            }
        }
        String tipString = "";
        if (tip.length() > 0) {
            // Drops the single leading "•" so the summary starts with a value.
            tipString = tip.substring(1);
        }

        UtilLog.i("startSearch: (entity)"
                + ",sex==" + searchByConditionEntity.sex
                + ";province==" + searchByConditionEntity.province
                + ";city==" + searchByConditionEntity.city
                + ";source==" + searchByConditionEntity.source
                + ";tip==" + tipString
                + ";g_id==" + searchByConditionEntity.g_id);

        if (mEntryType == 65281) {
            ConditionSearchActivity.startActivity(getActivity(),tipString,searchByConditionEntity);
        } else {
            // The patient list gets request code 40961, code 65297 and the group ids taken from
            // the intent or from setGroupId.
            PatientsListActivity.startPatientsListActivity(getActivity(), 40961,
                    65297, mGroupId,mGroupSId , tipString, searchByConditionEntity);
        }

    }

    @Override
    public void setFragmentType(int fragment_type) {
    }

    /**
     * Only the patient list path reads mGroupId, and handleIntent also assigns it, so whichever
     * call runs last wins.
     */
    public void setGroupId(long groupId) {
        this.mGroupId = groupId;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Restyles the row shown in the closed spinner as black 18sp text.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(getActivity().getResources().getColor(R.color.black));
            ((TextView) view).setTextSize(18f);
        }

        switch (parent.getId()) {
            case R.id.sp_input_province:
                mSpProvince.setSelection(position);
                mSelectedProvinceIndex = position;
                // Setting a new adapter moves the city selection back to its first row. The
                // province position indexes PATIENT_CITIES, so that array needs one row per entry
                // in the province resource.
                mCityAdapter = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item, Consts.PATIENT_CITIES[position]);
                initSpinner(mSpCity, mCityAdapter);
                break;
            case R.id.sp_input_city:
                mSpCity.setSelection(position);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    class MyGetAllGroupRequest extends GetAllGroupRequest {
        @Override
        public void onCallBack(List<PatientGroup> list) {
            UtilLog.d("onCallBack: ct==" + System.currentTimeMillis());
            mPatientGroups = list;
            List<String> patientGroups = new ArrayList<String>();
            patientGroups.add("所有分组");
            for (PatientGroup patientGroup : list) {
                patientGroups.add(patientGroup.getName());
            }
            ArrayAdapter<String> groupAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, patientGroups);
            initSpinner(mSpGroup, groupAdapter);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }

        @Override
        public void onError(DbError error) {
            UtilLog.e("onError： +error==" + error.msg);
            // The error status is set before the base request's own error handling runs.
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            super.onError(error);
        }
    }
}
