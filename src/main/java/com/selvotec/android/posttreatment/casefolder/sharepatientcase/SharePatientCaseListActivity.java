/*
 * Shows one of two shared patient case lists, picked by the type extra (SHARE2ME or, by default,
 * SHARE2OTHER), and lets the doctor narrow it by sex, source and location. The list itself lives
 * in SharePatientCaseListFragment, which is found in the layout during init. The activity also
 * serves as that fragment's ISearchPatientsFragment, so the fragment pulls the type and the
 * current SearchByConditionEntity from it. Each choice in the ExpandTabView's three drop-down
 * panels updates one filter field, rebuilds the entity in startSearch and asks the fragment to
 * query again. Tapping the header opens keyword search, and a touch outside a focused EditText
 * hides the keyboard.
 */
package com.selvotec.android.posttreatment.casefolder.sharepatientcase;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.consts.Config;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.groups.OnDataCallBackListener;
import com.selvotec.android.doctor.groups.groups.SearchResultFragment;
import com.selvotec.android.doctor.helper.IntentParams;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.sqlite.entity.SearchByConditionEntity;
import com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view.ExpandTabView;
import com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view.ViewAddress;
import com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view.ViewRource;
import com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view.ViewSex;
import com.umeng.analytics.MobclickAgent;

import selvotec.sqlite.doctor.Patient;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 我分享给他人 / 他人分享给我 列表
 */
@Deprecated
public class SharePatientCaseListActivity extends AbsDoctorActivity implements View.OnClickListener, SearchResultFragment.ISearchPatientsFragment {
    /**
     * The fragment declares the same keys and type values and reads them from this activity's
     * intent, so both sets must stay in step.
     */
    public static final String TYPE = "type";
    public static final String ISUPDATE = "isupdate";
    public static final int SHARE2ME = 1;
    public static final int SHARE2OTHER = 2;
    @InjectView(R.id.ll_header_search)
    LinearLayout ll_header_search;
    @InjectView(R.id.expandtab_view)
    ExpandTabView expandTabView;
    private int type;
    private SharePatientCaseListFragment mFragment;
    /**
     * Separates the condition parts in the tip text that startSearch builds.
     */
    public static final String BOUND_SYMBOL = "\u2022";   //小黑点标志
    public static final String MALE = "男";
    public static final String FEMALE = "女";
    /**
     * Each filter starts at "全部", which startSearch treats as no filter and turns into an empty
     * string in the entity.
     */
    private String mSourceStr = "全部";
    private String mSexStr = "全部";
    private String mProvince = "全部";
    private String mCity = "全部";

    private ViewSex viewSex;
    private ViewAddress viewAddress;
    private ViewRource viewRource;
    /**
     * These two lists are parallel: index i holds the tab title for the panel at the same index in
     * mViewArray, and getPositon relies on this order.
     */
    private ArrayList<String> mTextArray = new ArrayList<String>();
    private ArrayList<View> mViewArray = new ArrayList<View>();

    /**
     * Set when any condition is picked and not reset in this class; while it is true, initTips
     * repeats the condition search on resume.
     */
    private boolean isConditionSearch = false;
    int displayWidth, displayHeight;
    /**
     * Rebuilt by every startSearch and handed to the fragment through getSearchEntity; it is null
     * until the first condition is chosen.
     */
    private SearchByConditionEntity entity;

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_share_patient_list;
    }

    /**
     * Opens the list of cases shared with the doctor (SHARE2ME) or by him (SHARE2OTHER).
     *
     * @param isUpdate whether the list syncs with the server when it opens
     */
    public static void startSharePatientCaseActivityForResult(Activity activity, int requestCode, int type, boolean isUpdate) {
        Intent intent = new Intent(activity, SharePatientCaseListActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(ISUPDATE, isUpdate);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void init() {
        // Injection has to come first because initListener and the tab setup dereference the
        // injected views.
        ButterKnife.inject(SharePatientCaseListActivity.this);
        Intent intent = getIntent();
        // A missing extra falls back to SHARE2OTHER, the same default the fragment uses.
        type = intent.getIntExtra(TYPE, SHARE2OTHER);
        // The fragment is looked up by id in the layout; initListener and every later search call
        // need it to be non-null.
        mFragment = (SharePatientCaseListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_share_patient_case_list);
        setHeadTitle();
        initListener();
        initWindowParam();
        // The condition panels must exist before initSearchConditionListener attaches listeners to
        // them.
        initSearchConditionView();
        initSearchConditionListener();
    }

    private void initWindowParam() {
        //取得窗口属性
        displayWidth = getWindowManager().getDefaultDisplay().getWidth();
        displayHeight = getWindowManager().getDefaultDisplay().getHeight();
    }

    private void initListener() {
        ll_header_search.setOnClickListener(SharePatientCaseListActivity.this);
        mFragment.setOnDataCallBackListener(new OnDataCallBackListener<List<Patient>>() {
            @Override
            public void onDataCallBack(List<Patient> patients) {
                if(patients != null && patients.size() == 0){

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If a filter is active, repeats the condition search so the list still shows the filtered
        // result after returning to the screen.
        initTips();//初始化tip
    }

    private void keySearch() {
        KeySearchListActivity.startActivity(this, type);
    }

    private void setHeadTitle() {
        // Any type other than SHARE2ME gets the "shared to others" title.
        if (type == SHARE2ME) {
            setActionBarTitle(getString(R.string.title_share_to_me));
        } else {
            setActionBarTitle(getString(R.string.title_share_to_other));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_header_search:
                UtilLog.d("::z::onClick()", "clicked");
                // The analytics event is sent only when Config.RELEASE is set; the keyword search
                // opens either way.
                if(Config.RELEASE){
                    MobclickAgent.onEvent(this, "MyPatients_Search");
                }
                keySearch();
                break;
        }
    }


    @Override
    protected boolean isOpenActionBar() {
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a child screen returns this result code, a message dialog is shown for 2000 ms.
        // Touches outside do not cancel it and its key listener consumes Back, so only the timed
        // dismiss closes it.
        if (resultCode == IntentParams.RESPONSE_EXIT_PATIENT_GROUP) {
            int ty = data.getIntExtra("exit_patient_type", 0);
            final View mViewPop = View.inflate(SharePatientCaseListActivity.this, R.layout.ptt_exit_patient_dialog, null);
            final TextView mTvPopTitle = (TextView) mViewPop.findViewById(R.id.tv_exit_patient_dialog_msg);
            final Dialog mDialogExitContent;
            mDialogExitContent = new Dialog(SharePatientCaseListActivity.this, R.style.NewBaseDialog);
            mDialogExitContent.setCanceledOnTouchOutside(false);
            mDialogExitContent.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
            // An exit_patient_type of 0, which is also the default when the extra is absent, hides
            // the message text; any other value shows it.
            if (ty == 0) {
                mTvPopTitle.setVisibility(View.GONE);
            } else {
                mTvPopTitle.setVisibility(View.VISIBLE);
            }
            mDialogExitContent.setContentView(mViewPop);
            mDialogExitContent.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDialogExitContent.dismiss();
                }
            }, 2000);
        }
    }

    /**
     * Called from this activity's onResume and also from the fragment's onResume, after the
     * fragment has loaded the full list.
     */
    public void initTips() {
        if(isConditionSearch){
            mFragment.initDataForConditionSearch(type);
        }
    }

    /**
     * Returns true when the touch lies outside the focused EditText's bounds in window
     * coordinates. The strict comparisons count a touch exactly on an edge as outside. For
     * example, an EditText at (100, 200) sized 300×50 gives false for a touch at (150, 220) and
     * true for one at (50, 220). A null or non-EditText focus gives false.
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1];
            if (event.getX() > left && event.getY() > top && event.getX() < left + v.getWidth() && event.getY() < top + v.getHeight())
                return false;
            else
                return true;
        }
        return false;
    }

    /**
     * 软键盘的隐藏
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden at most once per gesture. The
        // event is always passed on to super, so normal dispatch still happens.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideSoftInput(v, event)) {
                if (KeyBoardManager.isActive(this))
                    KeyBoardManager.hide(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void initSearchConditionView() {
        viewSex = new ViewSex(this);
        viewAddress = new ViewAddress(this);
        viewRource = new ViewRource(this);
        initSearchConditionExpandTabView();
    }

    private void initSearchConditionExpandTabView() {
        mTextArray.clear();
        mTextArray.add("性别");
        mTextArray.add("来源");
        mTextArray.add("所在地");
        mViewArray.clear();
        mViewArray.add(viewSex);
        mViewArray.add(viewRource);
        mViewArray.add(viewAddress);
        // Titles and panels go in matching order: sex, source, then location.
        expandTabView.setValue(null, mTextArray, mViewArray, false);
    }


    /**
     * Matches by reference and returns -1 for a view that is not in mViewArray.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Marks condition search as active, closes the open panel and puts the chosen text into that
     * tab's title. setTitle is skipped when the title already matches, and an unknown view
     * (position -1) leaves every title alone.
     */
    private void onViewChanged(View view, String showText) {
        isConditionSearch=true;
        expandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
        }
    }

    private void initSearchConditionListener() {
        // Each listener runs the same steps: update the tab title, dismiss, store the filter
        // value, then refresh. Storing the value before refresh is what lets startSearch see the
        // new choice.
        viewSex.setOnSelectListener(new ViewSex.OnSelectListener() {
            @Override
            public void getValue(int position, String distance, String showText) {
                onViewChanged(viewSex, showText);
                expandTabView.onDismiss();
                mSexStr = showText;
                refresh();
            }
        });
        viewAddress.setOnSelectListener(new ViewAddress.OnSelectListener() {

            @Override
            public void getValue(int position, String showText, String parentText) {
                // showText is stored as the city and parentText as the province, so startSearch
                // can add both to the entity and the tip.
                onViewChanged(viewAddress, showText);
                expandTabView.onDismiss();
                mCity = showText;
                mProvince = parentText;
                refresh();
            }

            @Override
            public void getKey(int position, String showText, String parentText) {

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

    /**
     * 重写按钮点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If dismissOnKeybackClick returns true, Back is consumed by closing the panel. Otherwise
        // the activity handles Back normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && expandTabView.dismissOnKeybackClick()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void startSearch(){
        // Maps the filter strings onto a fresh entity. Sex is kept only when it is exactly MALE or
        // FEMALE; any other value is cleared to "" in both mSexStr and the entity. Source,
        // province and city each become "" when they equal "全部". Each value that is kept appends
        // BOUND_SYMBOL plus the value to the tip.
        StringBuilder tipBuilder = new StringBuilder();
        entity = new SearchByConditionEntity();
        if(StringUtils.isNotBlank(mSexStr)&&
                (mSexStr.equals(MALE)||mSexStr.equals(FEMALE))){
            tipBuilder.append(BOUND_SYMBOL).append(mSexStr);
        }else{
            mSexStr="";
        }
        entity.sex = mSexStr;
        if(mSourceStr.equals("全部")){
            entity.source="";
        }else{
            entity.source= mSourceStr;
            tipBuilder.append(BOUND_SYMBOL).append(entity.source);
        }
        if(mProvince.equals("全部")){
            entity.province = "";
        }else{
            entity.province = mProvince;
            tipBuilder.append(BOUND_SYMBOL).append(entity.province);
        }
        if(mCity.equals("全部")){
            entity.city="";
        }else{
            entity.city = mCity;
            tipBuilder.append(BOUND_SYMBOL).append(entity.city);
        }
        // substring(1) drops the leading symbol. For example, sex 男 with source 全部 and province P,
        // city C builds "•男•P•C", and the tip becomes "男•P•C". Here the tip is only logged.
        String s = tipBuilder.length() > 0 ? tipBuilder.substring(1) : "";
        UtilLog.i("startSearch: (entity)," +
                "sex==" + entity.sex + ";" +
                "province==" + entity.province + ";" +
                "city==" + entity.city + ";" +
                "source==" + entity.source + ";" +
                "tip==" + s + ";" +
                "g_id==" + entity.g_id);
    }

    private void refresh(){
        // startSearch must run first because the fragment reads the entity through getSearchEntity
        // when it builds its request.
        startSearch();
        mFragment.initDataForConditionSearch(type);
    }

    @Override
    public int getEntryPageType() {
        return type;
    }

    @Override
    public String getKeyContent() {
        return null;
    }

    @Override
    public SearchByConditionEntity getSearchEntity() {
        return entity;
    }
}
