/*
 * Shows patient vote rankings as a tabbed pager: a combined tab first, one tab per disease from
 * the loaded content, and a past-votes tab last. Each tab is backed by its own comment list
 * fragment, whose arguments name its type. dealTags stores the content and starts page building,
 * in which getFragments assembles the pages and a parallel array of bracketed counts. getTabView
 * and the disease picker both index that array by tab position. A drop-down popup lists every tab
 * except the last as a checkbox, while a text row in the popup jumps to the last tab.
 */
package com.selvotec.android.posttreatment.doctorhonnrreflect.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.components.viewpager.ViewPagerData;
import com.selvotec.android.basic.me.servicestar.QRCodeAndMaterialApplyActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.doctorhonnrreflect.activity.PatientVoteActivity;
import com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase.FlowLayout;
import com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase.PttAbsViewPagerFragment;
import com.selvotec.android.posttreatment.doctorhonnrreflect.entity.TabsEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

/**
 * 患者投票选项卡
 */
public class PatientVotePagesFragment extends PttAbsViewPagerFragment {
    /**
     * Diseases from the current content; their order fixes tab positions 1 to n, and setCountList
     * relies on that same order.
     */
    private ArrayList<TabsEntity.ContentEntity.DiseaseListEntity> mScreenDiseaseList = new ArrayList<>();
    /**
     * Holds only the last page fragment created, because each add method overwrites it; mBundle
     * below behaves the same way.
     */
    private PatientVoteCommentPageListFragment mFragment;
    /**
     * Built in getFragments; its positions match mCountList and the popup item indexes.
     */
    private ArrayList<ViewPagerData> mViewPagerDatas;
    private PatientVoteActivity mActivity;
    private String indexTab;
    private View mPopup;
    private PopupWindow mPopupWindow;
    private FlowLayout mFlow;
    private TextView mScanHistory;
    private Bundle mBundle;
    /**
     * One bracketed count per tab, in the same order and of the same length as mViewPagerDatas.
     */
    private String[] mCountList;
    private ImageView mIvDownArrow;
    private TextView mTvShadow;
    /**
     * Set by dealTags and read by getFragments, setCountList and the popup, so it must be set
     * before pages are built.
     */
    private TabsEntity.ContentEntity mContentEntity;

    @InjectView(R.id.ll_down_arrow)
    LinearLayout mLlDownArrow;
    @InjectView(R.id.ll_title)
    LinearLayout mLlTitle;
    @InjectView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @InjectView(R.id.ll_divide)
    LinearLayout mLlDivide;
    @InjectView(R.id.revice_2d_barcode_textView)
    TextView mRevice2dBarcodeTextView;

    private final String EMPTY = "0";

    @OnClick({R.id.ll_down_arrow})
    public void onClick(View v) {
        // The click is reported to the tracing agent before it is handled.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.ll_down_arrow:
                // 弹出选择疾病列表窗
                showChoosePopup();
                break;
            default:
                break;
        }
    }

    @Override
    protected ArrayList<ViewPagerData> getFragments() {
        // Each rebuild starts with the empty panel hidden; showEmptyView has to be called
        // afterwards to show it again.
        mLlEmpty.setVisibility(View.GONE);
        mViewPagerDatas = new ArrayList<>();

        // The cast requires the content's disease list to be an ArrayList, and its order becomes
        // the order of the disease tabs.
        mScreenDiseaseList = (ArrayList<TabsEntity.ContentEntity.DiseaseListEntity>) mContentEntity.getDiseaseList();
        // 综合投票榜
        addComplexFragment();
        for (TabsEntity.ContentEntity.DiseaseListEntity diseaseEntity : mScreenDiseaseList) {
            addDiseaseFragment(diseaseEntity);
        }
        // 患者历史投票榜
        addHistoryFragment();
        // Counts are filled only after all pages exist, so the array can be sized to the final tab
        // count.
        setCountList();
        return mViewPagerDatas;
    }

    private void setCountList() { // 数量封装
        // The complex and history tabs are always added, so there are at least two slots. For
        // example, with two diseases there are four tabs: slot 0 gets the patient vote total,
        // slots 1 and 2 get the disease counts, and slot 3 gets the getVoteCnt2YearsAgo value.
        mCountList = new String[mViewPagerDatas.size()];
        mCountList[0] = formatCount(mContentEntity.getPatientVote());
        mCountList[mCountList.length - 1] = formatCount(mContentEntity.getVoteCnt2YearsAgo());
        for (int i = 0; i < mScreenDiseaseList.size(); i++) {
            mCountList[i + 1] = formatCount(mScreenDiseaseList.get(i).getVoteCnt());
        }
    }

    private String formatCount(String count) { // 数量按格式封装
        // Wraps the count in full-width parentheses, so "12" becomes "（12）".
        return "（" + count + "）";
    }

    private void addComplexFragment() {
        ViewPagerData viewPagerData = new ViewPagerData();
        mFragment = new PatientVoteCommentPageListFragment();
        mBundle = new Bundle();
        // The type argument selects the ranking for the list fragment. It is complex here, normal
        // with a diseaseId for disease tabs, and history with a count for the last tab.
        mBundle.putString("type", "complex");
        mFragment.setArguments(mBundle);
        viewPagerData.fragment = mFragment;
        viewPagerData.tab = "综合";
        mViewPagerDatas.add(viewPagerData);
    }

    private void addDiseaseFragment(TabsEntity.ContentEntity.DiseaseListEntity diseaseEntity) {
        ViewPagerData tempViewPagerData = new ViewPagerData();
        mFragment = new PatientVoteCommentPageListFragment();
        mBundle = new Bundle();
        mBundle.putString("type", "normal");
        mBundle.putString("diseaseId", diseaseEntity.getDiseaseId());
        mFragment.setArguments(mBundle);
        tempViewPagerData.tab = diseaseEntity.getName();
        tempViewPagerData.fragment = mFragment;
        mViewPagerDatas.add(tempViewPagerData);
    }

    private void addHistoryFragment() {
        ViewPagerData viewPagerData = new ViewPagerData();
        mFragment = new PatientVoteCommentPageListFragment();
        mBundle = new Bundle();
        mBundle.putString("type", "history");
        // Only the history page also receives the past-vote count, passed as a string argument.
        mBundle.putString("count", mContentEntity.getVoteCnt2YearsAgo());
        mFragment.setArguments(mBundle);
        viewPagerData.fragment = mFragment;
        viewPagerData.tab = "过往患者投票";
        mViewPagerDatas.add(viewPagerData);
    }

    @Override
    protected void initData() {
        // The host must be a PatientVoteActivity; the tab index and popup are set up only while
        // the fragment is attached.
        mActivity = (PatientVoteActivity) getActivity();
        if (mActivity != null) {
            int index = mActivity.getIndexTab();
            // The tab requested by the activity is selected before the popup is built.
            setIndex(index);
            initPopup();
        }
    }

    @Override
    protected View getTabView(int position, int selectedPosition) {
        LinearLayout linearLayout = (LinearLayout) View.inflate(getActivity(), R.layout.ptt_text_view_pager_tab, null);
        TextView titleTextView = (TextView) linearLayout.findViewById(R.id.tv_title);
        // position indexes both mViewPagerDatas and mCountList, which getFragments keeps at the
        // same length.
        titleTextView.setText(mViewPagerDatas.get(position).tab);
        titleTextView.setSingleLine();
        titleTextView.setTextColor(getActivity().getResources().getColor(R.color.color_text_666666));
        TextView countTextView = (TextView) linearLayout.findViewById(R.id.tv_text);
        countTextView.setText(mCountList[position]);
        countTextView.setSingleLine();
        countTextView.setTextColor(getActivity().getResources().getColor(R.color.color_text_999));
        return linearLayout;
    }

    @Override
    protected boolean isAutoLoad() {
        return false;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragment_comment_view_pager;
    }

    @Override
    protected void onContentLayoutInit(View layout) {
        ButterKnife.inject(this, layout);
    }

    @Override
    protected void resetPageLimit() {
        pager.setOffscreenPageLimit(0);
    }

    public void dealTags(TabsEntity.ContentEntity content) {
        // The content is stored before initPageData so that page and count building read the new
        // data.
        mContentEntity = content;
        initPageData();
    }

    /**
     * 刷选疾病列表
     */
    private void initChooseDiseaseList() {
        // The header row shows the past-vote count and is refreshed with the items each time.
        mScanHistory.setText(mActivity.getString(R.string.ptt_scan_history_experience) + "  " + mContentEntity.getVoteCnt2YearsAgo());
        // Old checkboxes are removed so each refresh shows the current tabs and selection.
        mFlow.removeAllViews();
        mFlow.setFlowLayoutAdapter(new FlowLayout.FlowLayoutAdapter() {
            @Override
            public int getItemLayout() {
                return R.layout.ptt_checkbox_choose_disease;
            }

            @Override
            public int getCount() {
                // The last tab is left out because the header row reaches it. With four tabs this
                // gives three items, indexes 0 to 2.
                return mViewPagerDatas.size() - 1;
            }

            @Override
            public void doItemAdapter(View itemView, final int i) {
                String diseaseInfo = mViewPagerDatas.get(i).tab + mCountList[i];
                ((CheckBox) itemView).setText(diseaseInfo);
                // Only the item whose index equals the current tab is checked.
                if (i == getCurrentTab()) {
                    ((CheckBox) itemView).setChecked(true);
                }
                ((CheckBox) itemView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        // An item's index equals its pager position, so a tap jumps straight to
                        // that tab and closes the popup.
                        setIndex(i);
                        mPopupWindow.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 初始化选择疾病popup窗
     */
    private void initPopup() {
        mPopup = View.inflate(getActivity(), R.layout.ptt_popup_choose_classification, null);
        mFlow = (FlowLayout) mPopup.findViewById(R.id.flow_layout);
        mScanHistory = (TextView) mPopup.findViewById(R.id.tv_scan_history_experience);
        mTvShadow = (TextView) mPopup.findViewById(R.id.tv_shadow);
        mIvDownArrow = (ImageView) mPopup.findViewById(R.id.iv_down_arrow);
        // The list is filled once here so the window has content; showChoosePopup refills it
        // before each display.
        initChooseDiseaseList();
        // At match-parent size the window covers the screen, so the shadow view can catch taps
        // that close it.
        mPopupWindow = new PopupWindow(mPopup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setListeners();
    }

    /**
     * 设置popup窗监听事件
     */
    private void setListeners() {
        mScanHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Selects the last tab, the past-votes page, which the checkbox list leaves out.
                setIndex(mViewPagerDatas.size() - 1);
                mPopupWindow.dismiss();
            }
        });

        mTvShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                mPopupWindow.dismiss();
            }
        });

        // The arrow inside the popup only closes the window; it does not change the tab.
        mIvDownArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                mPopupWindow.dismiss();
            }
        });

    }

    public void showChoosePopup() {
        // Rebuilt before showing so the counts and the checked item match the current tab.
        initChooseDiseaseList();
        // The window is anchored below the divider row.
        mPopupWindow.showAsDropDown(mLlDivide);
        mPopupWindow.setFocusable(true);
        // The transparent background together with outside-touchable lets a touch outside the
        // window dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
    }

    public void showEmptyView() {
        mRevice2dBarcodeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                // If the fragment is detached when the tap arrives, both the event report and the
                // activity launch are skipped.
                if(getActivity() != null) {
                    UmengUtil.umengClick(getActivity(), "doctor_servicestar_lqewm3");
                    QRCodeAndMaterialApplyActivity.startActivity(getActivity());
                }
            }
        });
        mLlEmpty.setVisibility(View.VISIBLE);
    }

    public void disMisEmptyView() {
        mLlEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Injected views are cleared after the base has destroyed the view.
        ButterKnife.reset(this);
    }
}
