/*
 * Screen that lists patient cases under discussion, with a search header that opens keyword search
 * and three filter tabs for sex, source and location. Each filter pick stores its label, and then
 * refresh turns the stored labels into a SearchByConditionEntity and re-runs the embedded list
 * fragment's onResume, which reloads page one. The fragment reads that entity back through
 * getSearchEntity, so startSearch must run before any filtered load. A touch outside the focused
 * text field hides the soft keyboard, and Back first closes an open filter drop-down.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.consts.Config;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.groups.groups.SearchResultFragment;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.sqlite.entity.SearchByConditionEntity;
import com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view.ExpandTabView;
import com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view.ViewAddress;
import com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view.ViewRource;
import com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view.ViewSex;
import com.selvotec.android.posttreatment.casefolder.sharepatientcase.KeySearchListActivity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PatientCaseInDiscussActivity extends AbsPreBaseActivity implements View.OnClickListener,SearchResultFragment.ISearchPatientsFragment {

    private PatientCaseInDiscussListFragment pInFragment;
    @InjectView(R.id.ll_header_search)
    LinearLayout ll_header_search;
    /**
     * Page type 3, passed to the keyword search screen and returned by getEntryPageType.
     */
    private int type = 3;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_patient_case_in_discuss;
    }

    @Override
    protected void init() {
        getWindow().setBackgroundDrawable(null);
        // Views must be injected before the listener and filter setup below use them; the list
        // fragment is looked up from the layout so refresh can reload it later.
        ButterKnife.inject(this);
        pInFragment = (PatientCaseInDiscussListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_in_discuss_patient_case_list);
        initListener();
        initSearchConditionView();
        initSearchConditionListener();
    }

    private void initListener() {
        ll_header_search.setOnClickListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        initTips();
    }

    private void keySearch() {
        // The analytics event is sent only in release builds.
        if (Config.RELEASE) {
            MobclickAgent.onEvent(this, "MyPatients_Search");
        }
        KeySearchListActivity.startActivity(this, type);
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Reports the click, with its view, to the monitoring dispatcher before the click is
        // handled.
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/drgroupnew/casediscuss/PatientCaseInDiscussActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.ll_header_search: // 搜索
                UtilLog.d("::z::onClick()", "clicked");
                keySearch();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isOpenActionBar()
    {
        return true;
    }

    @Override
    protected String getActionBarTitle()
    {
        return "讨论中的患者";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void initTips() {
    }
    /**
     * 是否应该隐藏键盘 true为隐藏，false为不隐藏
     *
     * @param view
     * @param event
     * @return
     */
    public boolean isShouldHideSoftInput(View view, MotionEvent event) {
        // Only a focused EditText can trigger hiding, and a touch counts as inside only when
        // strictly within the view's window rectangle. Example: a field at (10,100) sized 200x50
        // keeps the keyboard for a touch at (50,120) but hides it for a touch at (50,160), since
        // 160 is not below 150.
        if (view != null && (view instanceof EditText)) {
            int[] location = { 0, 0 };// 计算x，y位置
            view.getLocationInWindow(location);
            int left = location[0], top = location[1];
            if ((event.getX() > left) && (event.getY() > top)
                    && (event.getX() < left + view.getWidth())
                    && (event.getY() < top + view.getHeight())) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Checked only on ACTION_DOWN, so each gesture is tested once, at its start.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideSoftInput(v, motionEvent)) {
                if (KeyBoardManager.isActive(this)) {
                    KeyBoardManager.hide(this);
                }
            }
        }
        return super.dispatchTouchEvent(motionEvent);// 必不可少，否则所有的组件无法响应待屏的事件
    }
    @InjectView(R.id.expandtab_view)
    ExpandTabView expandTabView;
    private ViewRource viewRource;
    private ViewAddress viewAddress;
    private ViewSex viewSex;
    /**
     * Tab titles and their drop-down views, kept in the same order; a view's index here is the tab
     * position that getPositon returns.
     */
    private ArrayList<String> mTextArray = new ArrayList<String>();
    private ArrayList<View> mViewArray = new ArrayList<View>();
    /**
     * Only MALE is compared in startSearch, where it selects sex code "0".
     */
    public static final String MALE = "男";
    public static final String FEMALE = "女";
    private void initSearchConditionView() {
        viewSex = new ViewSex(this);
        viewAddress = new ViewAddress(this);
        viewRource = new ViewRource(this);
        initSearchConditionExpandTabView();
    }
    private void initSearchConditionExpandTabView() {
        // Both lists are rebuilt from empty so repeated calls don't duplicate tabs; title i labels
        // view i (0 sex, 1 source, 2 location).
        mTextArray.clear();
        mTextArray.add("性别");
        mTextArray.add("来源");
        mTextArray.add("所在地");

        mViewArray.clear();
        mViewArray.add(viewSex);
        mViewArray.add(viewRource);
        mViewArray.add(viewAddress);
        expandTabView.setValue(null, mTextArray, mViewArray, false);
    }
    /**
     * Matches by reference and returns -1 when the view is not one of the three filter views.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }
    private void onViewChanged(View view,String showText){
        // Closes the open drop-down first, then renames the tab to the chosen label only when the
        // view was found and the label differs.
        expandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
        }
    }
    /**
     * Current filter labels; these defaults mean no filter and become sex "2" and ALL in
     * startSearch.
     */
    private String mSourceStr = "全部";
    private String mSexStr = "全部";
    private String mProvince = "全部地区";
    private String mCity = "全部地区";
    private void initSearchConditionListener() {
        viewSex.setOnSelectListener(new ViewSex.OnSelectListener() {

            @Override
            public void getValue(int distance, String distanceStr, String showText) {
                onViewChanged(viewSex, showText);
                expandTabView.onDismiss();
                mSexStr = showText;
                refresh();
            }
        });
        viewAddress.setOnSelectListener(new ViewAddress.OnSelectListener() {

            @Override
            public void getValue(int distance, String showText, String parentText) {
                onViewChanged(viewAddress, showText);
                expandTabView.onDismiss();
                mCity = showText;
                mProvince=parentText;
                refresh();
            }

            @Override
            public void getKey(int key, String text, String parentText) {

            }
        });
        viewRource.setOnSelectListener(new ViewRource.OnSelectListener() {

            @Override
            public void getValue(String distance, String showText) {
                onViewChanged(viewRource, showText);
                expandTabView.onDismiss();
                mSourceStr = showText;
                refresh();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // Back is consumed when the tab view reports that it closed an open drop-down; otherwise
        // normal back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && expandTabView.dismissOnKeybackClick())  {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    /**
     * Null until the first filter pick, so the first load uses the list request's default
     * parameters.
     */
    private SearchByConditionEntity entity;
    private void startSearch()
    {
        entity = new SearchByConditionEntity();

        // A blank label or 全部 gives sex "2", the MALE label gives "0", and any other label gives
        // "1".
        if (StringUtils.isNotBlank(mSexStr))
        {
            if (mSexStr.equals("全部"))
            {
                entity.sex="2";
            }
            else
            {
                entity.sex = MALE.equals(mSexStr) ? "0" : "1";
            }
        }
        else
        {
            entity.sex="2";
        }

        // Each known source label maps to its server code, while a blank label or 全部 gives ALL.
        if (StringUtils.isNotBlank(mSourceStr))
        {
            if (mSourceStr.equals("全部"))
            {
                entity.source="ALL";
            }
            else if( "下级医生".equals(mSourceStr))
            {
                entity.source="DOCTOR";
            }
            else if("好大夫".equals(mSourceStr))
            {
                entity.source="SELVOTEC";
            }
            else if("门诊".equals(mSourceStr))
            {
                entity.source="MENZHEN";
            }
            else if("熟人".equals(mSourceStr))
            {
                entity.source="CLOSER";
            }
        }
        else
        {
            entity.source="ALL";
        }

        // A blank label or 全部地区 leaves ALL for both province and city.
        String province = "ALL";
        if (StringUtils.isNotBlank(mProvince))
        {
            if (mProvince.equals("全部地区"))
            {
                province = "ALL";
            }
            else
            {
                province = mProvince;
            }
        }

        String city = "ALL";
        if (StringUtils.isNotBlank(mCity))
        {
            if (mCity.equals("全部地区"))
            {
                city = "ALL";
            }
            else
            {
                city = mCity;
            }
        }

        // Only one location is sent, in the province field: the city when one is chosen, otherwise
        // the province. Example: province A with city 全部地区 sends A, and city B sends B.
        if ("ALL".equals(city))
        {
            entity.province=province;
        }
        else
        {
            entity.province=city;
        }
    }

    private void refresh()
    {
        // The criteria are built first because the fragment's onResume reloads page one and reads
        // them back through getSearchEntity.
        startSearch();
        pInFragment.onResume();
    }
    @Override
    public int getEntryPageType() {
        return type;
    }

    @Override
    public String getKeyContent() {
        // Returns null because this screen searches only by filters, never by keyword.
        return null;
    }

    @Override
    public SearchByConditionEntity getSearchEntity() {
        return entity;
    }

    /**
     * Opens this screen from the given activity without extras.
     */
    public static void startPcInDiscussActivity(Activity activity)
    {
        Intent intent = new Intent(activity, PatientCaseInDiscussActivity.class);
        activity.startActivity(intent);
    }
}
