/*
 * Hosts the doctor search used for referrals. It injects its views, creates the presenter (which
 * immediately wires the input listeners and shows saved history), and hands that presenter to the
 * result fragment declared in the layout. The right-hand button searches or cancels depending on
 * whether the input has text. A search hides the history panel, shows the fragment's results and
 * starts at page 1. The screen closes when a local broadcast with the referral-close action
 * arrives, and the starting intent supplies patientId, doctorTeamHotId and type.
 */
package com.selvotec.android.internethospital.checklist.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ReferralDoctorSearchActivity extends BaseActivity implements DoctorSearchContract.View{
    @InjectView(R.id.et_search_home)
    EditText etSearchContent;
    @InjectView(R.id.iv_search_home_clear)
    ImageView ivSearchClear;
    @InjectView(R.id.tv_search_list_cancel)
    TextView tvSearchAndCancel;
    /**
     * True while the input holds text, which makes the button run a search; false makes it close
     * the screen. Only afterTextChanged sets it.
     */
    private boolean isSearchForTrueAndCancelForFalse = false;
    @InjectView(R.id.ll_search_history)
    LinearLayout llSearchHistory;
    @InjectView(R.id.ll_fragment_view)
    LinearLayout llSearchResult;
    @InjectView(R.id.lv_history_keywords)
    ListView lvHistorys;
    /**
     * Rebuilt each time showSearchHistorys receives a non-empty list.
     */
    private SearchDoctorHistoryAdapter searchDoctorHistoryAdapter;
    @InjectView(R.id.tv_clear_history)
    TextView tvClearHistory;

    private DoctorSearchContract.Presenter searchPresenter;
    private ReferralDoctorSearchFragment searchFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_referral_doctor_search;
    }

    @Override
    protected void onViewCreated(android.view.View view) {
        // Injection has to come first because the presenter constructor below already calls
        // setSearchInputListener and showSearchHistorys, which use the injected views.
        ButterKnife.inject(this);

        searchPresenter = new DoctorSearchPresenter(this,this);
        // The fragment comes from the inflated layout and gets the presenter before any search,
        // because its search method calls the presenter directly.
        searchFragment = (ReferralDoctorSearchFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_search_result);
        searchFragment.setPresenter(searchPresenter);

        // Any local broadcast with this action finishes the activity; the receiver is also removed
        // in onDestroy.
        IntentFilter intentFilter = new IntentFilter("com.selvotec.broadbroadcast.doctorreferralclose");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);

        String type = getIntent().getStringExtra("type");
        // Only type "1" gets the accept-doctor hint; any other value, including a missing extra,
        // gets the search-by-hospital hint.
        if ("1".equals(type)) {
            etSearchContent.setHint("搜索接诊医生");
        }else {
            etSearchContent.setHint("按医院找医生");
        }
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.hide();
    }

    /**
     * Entry point for callers. The fragment later reads patientId and doctorTeamHotId back from
     * this intent when it checks and opens a referral, so both must be supplied for that flow.
     */
    public static void startActivity(Context context,String patientId,String doctorTeamHotId,String type){
        Intent intent = new Intent(context, ReferralDoctorSearchActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("doctorTeamHotId", doctorTeamHotId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public void setSearchInputListener(){
        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchContent = s.toString();
                // Example: typing "A" shows the clear icon and labels the button 搜索; deleting back
                // to empty hides the icon and relabels it 取消.
                if(searchContent != null && !TextUtils.isEmpty(searchContent)){
                    ivSearchClear.setVisibility(android.view.View.VISIBLE);
                    tvSearchAndCancel.setText("搜索");
                    isSearchForTrueAndCancelForFalse = true;
                }else {
                    ivSearchClear.setVisibility(android.view.View.GONE);
                    tvSearchAndCancel.setText("取消");
                    isSearchForTrueAndCancelForFalse = false;
                }

                // Keeps the cursor at the end of the text, including after the text is filled in
                // from a history item.
                etSearchContent.setSelection(etSearchContent.getText().length());
            }
        });

        ivSearchClear.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/internethospital/checklist/search/ReferralDoctorSearchActivity$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Setting empty text triggers afterTextChanged, which switches the button back to
                // cancel mode.
                etSearchContent.setText("");
            }
        });

        tvSearchAndCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/internethospital/checklist/search/ReferralDoctorSearchActivity$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Search mode hides the keyboard, then searches only when the input has text and
                // the network is connected; otherwise it shows a toast.
                if (isSearchForTrueAndCancelForFalse) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                    String searchContent = etSearchContent.getText().toString();
                    if (TextUtils.isEmpty(searchContent)) {
                        ToastUtil.longShow("输入内容不能为空");
                    } else {
                        if (NetWorkUtil.isNetworkConnected()) {
                            // Always requests page 1; the fragment saves the text to history
                            // before it sends the request.
                            searchFragment.search(etSearchContent.getText().toString(),1);
                            llSearchHistory.setVisibility(android.view.View.GONE);
                            llSearchResult.setVisibility(android.view.View.VISIBLE);
                        }else {
                            ToastUtil.longShow(R.string.no_internet);
                        }
                    }
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    // Cancel mode hides the keyboard and closes the screen.
                    searchPresenter = null;
                    finish();
                }
            }
        });

        tvClearHistory.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/internethospital/checklist/search/ReferralDoctorSearchActivity$4", "onClick",
                        "onClick(Landroid/view/View;)V");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                // The presenter clears the stored history and then calls clearHistoryDataComplete,
                // which hides both panels.
                searchPresenter.clearHistoryData();
            }
        });
    }

    public void showSearchHistorys(ArrayList<String> searchContents){
        // A null or empty history leaves the panels as the layout set them and installs no adapter
        // or click listener.
        if (searchContents == null || searchContents.size() == 0) {
            return;
        }
        llSearchHistory.setVisibility(android.view.View.VISIBLE);
        llSearchResult.setVisibility(android.view.View.GONE);
        searchDoctorHistoryAdapter = new SearchDoctorHistoryAdapter(searchContents, this);
        lvHistorys.setAdapter(searchDoctorHistoryAdapter);
        lvHistorys.setDivider(null);
        // Tapping a history entry fills the input with it and searches page 1, swapping the
        // history panel for results; when offline it only shows a toast.
        lvHistorys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(view);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/internethospital/checklist/search/ReferralDoctorSearchActivity$5",
                        "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                if (NetWorkUtil.isNetworkConnected()) {
                    // Setting the text triggers afterTextChanged, which switches the button to
                    // search mode.
                    etSearchContent.setText(searchContents.get(position));
                    searchFragment.search(searchContents.get(position),1);

                    llSearchHistory.setVisibility(android.view.View.GONE);
                    llSearchResult.setVisibility(android.view.View.VISIBLE);
                }else {
                    ToastUtil.longShow(R.string.no_internet);
                }
            }
        });
    }

    public void clearHistoryDataComplete(){
        // Both panels are hidden, so neither history nor results show until the next search.
        llSearchHistory.setVisibility(android.view.View.GONE);
        llSearchResult.setVisibility(android.view.View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Unregisters here in case no close broadcast arrived while the screen was open.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver removes itself before finishing, so the broadcast closes this screen
            // only once.
            LocalBroadcastManager.getInstance(ReferralDoctorSearchActivity.this).unregisterReceiver(receiver);
            finish();
        }
    };
}
