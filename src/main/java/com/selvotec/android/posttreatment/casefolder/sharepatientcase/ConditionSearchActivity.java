/*
 * Screen that lists patients matching a search condition. startActivity packs the tip text, a
 * PageType entry type and the serialized SearchByConditionEntity into the intent. initView reads
 * the type and the tips back, and the ISearchPatientsFragment getters hand the type and the entity
 * to the search result fragment.
 */
package com.selvotec.android.posttreatment.casefolder.sharepatientcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.helper.PageType;
import com.selvotec.android.doctor.sqlite.entity.SearchByConditionEntity;

import org.apache.commons.lang.StringUtils;

/**
 * 按条件查找患者
 */
public class ConditionSearchActivity extends AbsDoctorActivity implements com.selvotec.android.doctor.groups.groups.SearchResultFragment.ISearchPatientsFragment {


    /**
     * Values accepted by startActivity's typeEntry; they are mapped to PageType constants before
     * being stored in the intent.
     */
    public static final int SHARE2ME = 1;
    public static final int SHARE2OTHER = 2;
    @InjectView(R.id.tv_patients_search_tips)
    TextView mSearchTips;
    public int type;

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_condition_search_patient;
    }

    @Override
    protected void init() {
        // The views must be injected before initView touches mSearchTips.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // Falls back to SHARE2OTHER when the entry_type extra is absent.
        type = intent.getIntExtra("entry_type", SHARE2OTHER);
        String tips = intent.getStringExtra("conditionTips");
        // When the tips are null, empty or whitespace only, the view keeps the visibility set in
        // its layout.
        if (StringUtils.isNotBlank(tips)) {
            mSearchTips.setVisibility(View.VISIBLE);
            mSearchTips.setText(tips);
        }
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "按条件查找患者";
    }

    //跳转到这个界面
    public static void startActivity(Activity act, String tip, SearchByConditionEntity searchByCondition, int typeEntry) {
        Intent intent = new Intent(act, ConditionSearchActivity.class);
        intent.putExtra("conditionTips", tip);
        // Any typeEntry other than SHARE2ME, including unknown values, maps to the share-to-other
        // page type.
        int type = PageType.PATIENT_LIST_CONDITION_SHARE_TO_OTHER;
        if (typeEntry == SHARE2ME) {
            type = PageType.PATIENT_LIST_CONDITION_SHARE_TO_ME;
        }
        intent.putExtra("entry_type", type);
        Bundle args = new Bundle();
        // The bundle's entry is copied into the intent extras, so getSearchEntity reads it back
        // with getSerializableExtra("entity").
        args.putSerializable("entity", searchByCondition);
        intent.putExtras(args);
        act.startActivity(intent);
    }

    @Override
    public int getEntryPageType() {
        return type;
    }

    @Override
    public String getKeyContent() {
        // This screen supplies no key content; only the entry type and the entity are passed on.
        return null;
    }

    @Override
    public SearchByConditionEntity getSearchEntity() {
        return (SearchByConditionEntity) (getIntent().getSerializableExtra("entity"));
    }
}
