/*
 * Hosts the booking-order tab screen: a ViewPager of order-list fragments under tappable tab
 * headers with a sliding indicator line. init reads selection flags from the launching intent,
 * then requests the admin-confirm setting; its success stores isShowTab and calls updateUI, which
 * builds the pager and then requests the per-list counts. The count response fills the tab labels
 * and badge, picks a starting tab through the shared isSet flag, and then applies the one-time
 * selections taken from the intent. When isShowTab equals "0" the need-approve page is left out,
 * so the waiting and history pages sit one position lower and every position-to-header mapping
 * switches on that value. A global-layout listener sizes the indicator to one header width, and
 * page scrolling moves its left margin.
 */
package com.selvotec.android.doctor.activity.bookingorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.PhoneUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.bookingorder.dialog.BaseDialog;
import com.selvotec.android.doctor.activity.bookingorder.entity.BookingOrderListCountEntity;
import com.selvotec.android.doctor.activity.bookingorder.entity.HdfAdminConfirmOrderEntity;
import com.selvotec.android.doctor.activity.clinic.NewClinicViewPagerActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BookingOrderTabFragment extends AbsBaseFragment {

    /**
     * The injected view fields are filled by ButterKnife in onViewCreated and set back to null in
     * onDestroyView.
     */
    @InjectView(R.id.tv_queueing)
    TextView tvQueueing;
    @InjectView(R.id.rl_queueing)
    RelativeLayout rlQueueing;
    @InjectView(R.id.tv_NeedApprove)
    TextView tvNeedApprove;
    @InjectView(R.id.tv_NeedApproveCount)
    TextView tvNeedApproveCount;
    @InjectView(R.id.rl_NeedApprove)
    RelativeLayout rlNeedApprove;
    @InjectView(R.id.tv_case_come)
    TextView tvCaseCome;
    @InjectView(R.id.tv_case_history)
    TextView tvCaseHistory;
    @InjectView(R.id.view_indicator)
    View viewIndicator;
    @InjectView(R.id.viewpager_show)
    ViewPager viewpagerShow;

    @InjectView(R.id.booking_order_bottom_btn_layout)
    LinearLayout bottomBtnLayout;

    /**
     * Set in init; both API callbacks check it and its isFinishing state before touching the
     * fragment.
     */
    private BookingOrderTabActivity mActivity;
    /**
     * This is the indicator's own params object, mutated in place by the layout listener and
     * tabMove and then re-applied with setLayoutParams.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private List<ViewPagerTabFragment> mTabs;

    /**
     * Both widths stay 0 until the first global layout pass fills them in.
     */
    private Integer imageViewW = 0;
    private Integer viewPagerW = 0;
    /**
     * Width of the queueing header, used as the width of every tab header and of the indicator.
     */
    private int wh;
    /**
     * Holds the intent extras; it stays null when the screen is opened from a URI or with no
     * extras.
     */
    private Bundle bundle;
    /**
     * Created on the first contact-assistant tap and reused afterwards.
     */
    private BaseDialog baseDialog;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_booking_order_1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
    }

    @Override
    protected void onContentLayoutInit(View view) {
        super.onContentLayoutInit(view);
        // The listener is never removed, so it runs after every layout pass and keeps the
        // indicator width in step with the header width.
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                wh = rlQueueing.getWidth();
                viewPagerW = viewpagerShow.getWidth();
                imageViewW = wh;
                int oldWidth = layoutParams.width;
                int oldMargin = layoutParams.leftMargin;
                layoutParams.width = wh;
                // Only the first nonzero measurement moves the indicator, putting it one tab width
                // in, under position 1, the page initViewPager selects. For example, wh = 270
                // gives a left margin of 270, under the second header.
                if (isFirst && wh != 0) {
                    isFirst = false;
                    layoutParams.leftMargin = wh;
                }
                // Setting unchanged params would request another layout, and so on every frame.
                if (oldWidth != layoutParams.width || oldMargin != layoutParams.leftMargin) {
                    viewIndicator.setLayoutParams(layoutParams);
                }
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // The fragment is only used inside BookingOrderTabActivity; any other host would throw
        // here.
        mActivity = (BookingOrderTabActivity) getActivity();
        num = new int[7];
        // viewIndicator must already be bound when init runs, because its params object is
        // captured once here.
        layoutParams = (RelativeLayout.LayoutParams) viewIndicator.getLayoutParams();
        // The intent flags are read before any request is sent, so they are in place when the
        // count response checks them.
        setBundle();
        // The pager is not built here; it is created only when the admin-confirm response arrives.
        RequestHdfAdminConfirmOrderAPI();
    }

    /**
     * The list order is the page order. The base list is queueing 0, waiting 1, history 2;
     * inserting need-approve at index 1 gives queueing 0, need-approve 1, waiting 2, history 3,
     * the layout changeTxtColor expects when isShowTab is not "0". Every admin-confirm success
     * calls this again, which builds new fragments and a new adapter.
     */
    private void initViewPager() {
        /**开始为viewpager配置fragment*/
        mTabs = new ArrayList<>();

        BookingOrderQueueingFragment queueingFragment = new BookingOrderQueueingFragment();
        mTabs.add(queueingFragment);


        BookingOrderWaitePatientListFragment waitePatientListFragment = new BookingOrderWaitePatientListFragment();
        mTabs.add(waitePatientListFragment);

        BookingOrderHistoryListFragment historyListFragment = new BookingOrderHistoryListFragment();
        mTabs.add(historyListFragment);

        if (!HDFADMINCONFIRMORDER.equals(isShowTab)) {
            rlNeedApprove.setVisibility(View.VISIBLE);
            BookingOrderNeedApproveFragment needApproveFragment = new BookingOrderNeedApproveFragment();
            mTabs.add(1, needApproveFragment);
        } else {
            rlNeedApprove.setVisibility(View.GONE);
        }

        BookingOrderFragmentAdapter bookingOrderFragmentAdapter = new BookingOrderFragmentAdapter(getChildFragmentManager(), mTabs);
        viewpagerShow.setAdapter(bookingOrderFragmentAdapter);
        viewpagerShow.setOnPageChangeListener(listener);
        // Starts on position 1, which matches where the layout listener first places the
        // indicator.
        setSelectTab(1);
    }

    /**
     * With a URI the bota_selected query parameter is parsed, and a missing or non-numeric value
     * falls back to selected = 1; bundle then stays null. Without a URI both flags come from the
     * extras, where a missing key gives false and 0. A null intent or null extras leaves the
     * defaults, so nothing is forced.
     */
    private void setBundle() {
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            try {
                if (uri != null) {
                    selected = Integer.parseInt(uri.getQueryParameter("bota_selected"));
                } else {
                    bundle = intent.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    select_index = bundle.getBoolean("BookingOrderTabActivity");
                    selected = bundle.getInt("bota_selected");
                }
            } catch (NumberFormatException e) {
                selected = 1;
            }
        }
    }

    public Bundle getBundle() {
        return bundle;
    }

    int[] num;
    String pending;

    /**
     * Shows the loading state and starts the chain: admin-confirm setting, then pager, then
     * counts. The request keeps this fragment as its reference and reports back through onSuccess
     * or onError.
     */
    public void RequestHdfAdminConfirmOrderAPI() {
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new IsHdfAdminConfirmOrderAPI(this));
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    /**
     * A pull-to-refresh repeats the whole chain, so isShowTab is fetched again and the pager is
     * rebuilt.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        RequestHdfAdminConfirmOrderAPI();
    }

    /**
     * 设置ui以及请求未接订单与已处理订单的请求
     */
    private void updateUI() {
        initViewPager();
        requestListCount(false);
    }

    /**
     * Re-fetches only the counts. Passing true marks the tab as already chosen, so updateCount
     * refreshes numbers without changing the page.
     */
    public void reFreshData(boolean isSet) {
        requestListCount(isSet);
    }

    /**
     * 获取未接订单，已接订单，已处理列表的请求
     */
    private void requestListCount(boolean isInit) {
        // Despite its name, isInit is copied straight into isSet, so true means the automatic tab
        // choice is skipped.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new getlistcountAPI(this, isInit));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * 设置页卡标题颜色及内容
     */
    private void setSelectTab(int position) {
        changeTxtColor(position);
        viewpagerShow.setCurrentItem(position);
    }

    /**
     * 设置tab颜色的变化
     */
    private void changeTxtColor(int position) {
        int blue = getResources().getColor(R.color.blue_48aeff);
        int gray = getResources().getColor(R.color.gray_666666);

        switch (position) {
            case 0:
                tvQueueing.setTextColor(blue);
                tvCaseCome.setTextColor(gray);
                tvCaseHistory.setTextColor(gray);

                tvNeedApprove.setTextColor(gray);
                break;
            case 1:
                if (HDFADMINCONFIRMORDER.equals(isShowTab)) {
                    tvCaseCome.setTextColor(blue);
                    tvQueueing.setTextColor(gray);
                    tvCaseHistory.setTextColor(gray);
                } else {
                    tvNeedApprove.setTextColor(blue);
                    tvCaseCome.setTextColor(gray);
                    tvQueueing.setTextColor(gray);
                    tvCaseHistory.setTextColor(gray);
                }
                break;
            case 2:
                if (HDFADMINCONFIRMORDER.equals(isShowTab)) {
                    tvCaseHistory.setTextColor(blue);
                    tvCaseCome.setTextColor(gray);
                    tvQueueing.setTextColor(gray);
                } else {
                    tvCaseCome.setTextColor(blue);
                    tvNeedApprove.setTextColor(gray);
                    tvQueueing.setTextColor(gray);
                    tvCaseHistory.setTextColor(gray);
                }
                break;
            case 3:
                tvCaseHistory.setTextColor(blue);
                tvCaseCome.setTextColor(gray);
                tvQueueing.setTextColor(gray);
                tvNeedApprove.setTextColor(gray);
                break;
            default:
                break;
        }
    }

    /**
     * 更新未接订单与已处理订单数量
     */
    public void updateCount(BookingOrderListCountEntity bookingOrderListCountEntity, boolean isInit) {
        BookingOrderListCountEntity.ContentEntity content = bookingOrderListCountEntity.getContent();
        // isSet is overwritten on every response with the caller's flag, so a count request made
        // with false can pick a tab again.
        isSet = isInit;
        if (content != null) {
            pending = content.getPending();
            if (!TextUtils.isEmpty(pending)) {
                int count = Integer.parseInt(pending);
                if (count != 0) {
                    tvNeedApproveCount.setVisibility(View.VISIBLE);
                    // The badge is capped: pending "120" shows "99+", while "42" shows "42".
                    if (count > 99) {
                        tvNeedApproveCount.setText("99+");
                    } else {
                        tvNeedApproveCount.setText(pending);
                    }
                    if (!isSet) {
                        // This branch does not check isShowTab, so in the three-page layout
                        // position 1 is the waiting page.
                        setSelectTab(1);
                        isSet = true;
                    }
                } else {
                    tvNeedApproveCount.setVisibility(View.GONE);
                }
            }


            String newConfirmed = content.getNewConfirmed();
            // An empty string skips the branch and leaves the previous label text in place.
            if (!TextUtils.isEmpty(newConfirmed)) {
                int count = Integer.parseInt(newConfirmed);
                tvCaseCome.setText("待就诊" + "(" + count + ")");
                if (!isSet && count != 0) {
                    if (HDFADMINCONFIRMORDER.equals(isShowTab)) {
                        setSelectTab(1);
                    } else {
                        setSelectTab(2);
                    }
                    isSet = true;
                }
            }

            String queueing = content.getQueue();
            if (!TextUtils.isEmpty(queueing)) {
                int count = Integer.parseInt(queueing);
                tvQueueing.setText("排队中" + "(" + count + ")");
                if (!isSet && count != 0) {
                    setSelectTab(0);
                    isSet = true;
                }
            }

            // Reached only if no count was nonzero; it selects the last page, which is history in
            // either layout.
            if (!isSet) {
                if (HDFADMINCONFIRMORDER.equals(isShowTab)) {
                    setSelectTab(2);
                } else {
                    setSelectTab(3);
                }
                isSet = true;
            }

        }
    }

    /**
     * All six ids reach this method through the view injector. The header cases translate a header
     * into a page position using isShowTab, mirroring changeTxtColor.
     */
    @OnClick({R.id.rl_queueing, R.id.rl_NeedApprove, R.id.rl_case_come, R.id.rl_case_history, R.id.tv_lxyz, R.id.fabu_tingzhen})
    public void onMyClick(View view) {
        switch (view.getId()) {
            case R.id.rl_queueing:
                setSelectTab(0);
                break;
            case R.id.rl_NeedApprove:
                setSelectTab(1);
                break;
            case R.id.rl_case_come:
                if (HDFADMINCONFIRMORDER.equals(isShowTab)) {
                    setSelectTab(1);
                } else {
                    setSelectTab(2);
                }
                break;
            case R.id.rl_case_history:
                if (HDFADMINCONFIRMORDER.equals(isShowTab)) {
                    setSelectTab(2);
                } else {
                    setSelectTab(3);
                }
                break;
            case R.id.tv_lxyz:
                // The number is read from HdfBaseInfo at tap time and passed to the dialog.
                String phone_number = HdfBaseInfo.getInstance().getJiahaoPhone();
                showAssistantDoctorDialog(phone_number);
                break;
            case R.id.fabu_tingzhen:
                NewClinicViewPagerActivity.startNewClinicViewPageActivity(getActivity());
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 re-fetches the counts with isSet true, so the current tab is kept.
        // Other request codes are ignored.
        if (requestCode == 100) {
            reFreshData(true);
        }
    }

    /**
     * 显示底部按钮
     */
    public void showBottomButton() {
        bottomBtnLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏底部按钮
     */
    public void hiddenBottomButton() {
        bottomBtnLayout.setVisibility(View.GONE);
    }

    /**
     * 标志所在listener的下面的横线
     */
    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        // One Runnable is created and reused, so removeCallbacks can cancel the previous post.
        // Selecting pages 1, 2 and 3 within 500 ms refreshes only page 3, because run reads
        // mPosition when it fires.
        private Runnable callBack;
        private int mPosition;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // positionOffsetPixels is the pixel distance scrolled past page position, and tabMove
            // turns it into an indicator offset.
            tabMove(position, positionOffsetPixels);
        }


        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(final int position) {
            mPosition = position;
            // The header colours follow swipes here; setSelectTab only covers programmatic
            // changes.
            changeTxtColor(mPosition);
            getView().removeCallbacks(callBack);
            if (callBack == null) {
                callBack = new Runnable() {
                    @Override
                    public void run() {
                        MobileDispatcher.CloudwiseThreadStart();
                        //刷新列表
                        mTabs.get(mPosition).onPagerRefresh();
                        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                    }
                };
            }
            getView().postDelayed(callBack, 500);

        }

    };

    /**
     * The margin is one tab width per whole page plus the scrolled fraction of a page scaled to
     * one tab width. For example, imageViewW 270, viewPagerW 1080, position 1 and offset 540 give
     * 270 + 540 / 1080 × 270 = 405, halfway between the second and third headers.
     */
    private void tabMove(int position, int positionOffsetPixels) {
        layoutParams.leftMargin = (int) (imageViewW * position + positionOffsetPixels * (1.0 / viewPagerW) * imageViewW);
        viewIndicator.setLayoutParams(layoutParams);
    }

    /**
     * The dialog is built only on the first call. The phone text is set at that time, and later
     * calls show the same view again.
     */
    public void showAssistantDoctorDialog(String phone_number) {
        if (baseDialog == null) {
            baseDialog = new BaseDialog(getActivity(), R.style.dialog_down);
            View view = View.inflate(getActivity(), R.layout.pre_dialog_contact_assistant_layout, null);
            TextView phone_number_tv = (TextView) view.findViewById(R.id.pre_contact_phone_number_tv);
            Button cantact_call_tv = (Button) view.findViewById(R.id.pre_contact_call_bt);
            Button cancel_bt = (Button) view.findViewById(R.id.pre_contact_cancel_bt);

            phone_number_tv.setText(phone_number);
            DialogOnClickListener listener = new DialogOnClickListener(BookingOrderTabFragment.this);
            cantact_call_tv.setOnClickListener(listener);
            cancel_bt.setOnClickListener(listener);
            baseDialog.setContentView(view);
            baseDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        baseDialog.showAllFill();
    }


    /**
     * The listener is static and holds the fragment explicitly. The call button reads the number
     * from HdfBaseInfo again instead of from the dialog text, and both buttons dismiss the dialog.
     */
    private static class DialogOnClickListener implements View.OnClickListener {
        private BookingOrderTabFragment fragment;

        DialogOnClickListener(BookingOrderTabFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            // Reports the click, with this class and its method signature, to the monitoring
            // dispatcher before handling it.
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/doctor/activity/bookingorder/BookingOrderTabFragment$DialogOnClickListener",
                    "onClick", "onClick(Landroid/view/View;)V");
            if (v.getId() == R.id.pre_contact_call_bt) {
                String telNum = HdfBaseInfo.getInstance().getJiahaoPhone();
                PhoneUtil.callPhone(fragment.getActivity(), telNum);
            }
            if (fragment.baseDialog != null) {
                fragment.baseDialog.dismiss();
            }
        }
    }


    /**
     * Both flags come from the launching intent in setBundle and are consumed once by the first
     * successful count response.
     */
    boolean select_index;
    int selected;
    /**
     * 数字钱数量请求
     */
    private static class getlistcountAPI extends AbsAPIRequestNew<BookingOrderTabFragment, BookingOrderListCountEntity> {
        private boolean isInit;

        public getlistcountAPI(BookingOrderTabFragment bookingOrderTabFragment, boolean isInit) {
            super(bookingOrderTabFragment);
            this.isInit = isInit;
        }

        @Override
        public Class<BookingOrderListCountEntity> getClazz() {
            return BookingOrderListCountEntity.class;
        }

        @Override
        public String getApi() {
            return "bookingorder_getBookingOrderStat";
        }

        @Override
        public void onSuccess(BookingOrderTabFragment bookingOrderTabFragment, BookingOrderListCountEntity bookingOrderListCountEntity) {
            // A response that arrives after the fragment or its activity is gone is dropped.
            if (bookingOrderTabFragment == null || bookingOrderTabFragment.mActivity == null || bookingOrderTabFragment.mActivity.isFinishing()) {
                return;
            }
            if (bookingOrderListCountEntity != null && bookingOrderListCountEntity.getContent() != null) {
                bookingOrderTabFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                //更新页面上数量
                bookingOrderTabFragment.updateCount(bookingOrderListCountEntity, isInit);

                // In both layouts this selects the waiting page: position 1 when isShowTab is "0",
                // and position 2 otherwise.
                if (bookingOrderTabFragment.select_index) {
                    // The flag is cleared so the forced selection does not repeat on later count
                    // responses. This line assumes the activity intent has extras whenever
                    // select_index is true.
                    bookingOrderTabFragment.mActivity.getIntent().getExtras().putBoolean("BookingOrderTabActivity", false);
                    bookingOrderTabFragment.select_index = false;
                    if (bookingOrderTabFragment.isShowTab.equals("0")) {
                        //跳转到第一个选项
                        bookingOrderTabFragment.setSelectTab(1);
                    } else {
                        bookingOrderTabFragment.setSelectTab(2);
                    }
                }
                // selected 1 shows the delegated-approval toast and opens position 1, which is
                // need-approve in the four-page layout and waiting in the three-page one. selected
                // 2 opens the waiting page. Other values select nothing, and resetting to 0 stops
                // this from happening on the next response.
                if (bookingOrderTabFragment.selected > 0) {
                    switch (bookingOrderTabFragment.selected) {
                        case 1:
                            ToastUtil.longShow("已委托代为核准");
                            bookingOrderTabFragment.setSelectTab(1);
                            break;
                        case 2:
                            if (bookingOrderTabFragment.isShowTab.equals("0")) {
                                bookingOrderTabFragment.setSelectTab(1);
                            } else {
                                bookingOrderTabFragment.setSelectTab(2);
                            }
                            break;
                        default:
                            break;
                    }
                    bookingOrderTabFragment.selected = 0;
                }
            } else {
                //缺省页
                bookingOrderTabFragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            }
        }

        /**
         * Shows the error state and the server's message as a toast.
         */
        @Override
        public void onError(BookingOrderTabFragment bookingOrderTabFragment, int code, String errorMsg) {
            //缺省页
            bookingOrderTabFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
            ToastUtil.longShow(errorMsg);
        }
    }

    /**
     * 判断是否是联系助理接单
     */
    private String isShowTab = "1";
    /**
     * A value of "0" selects the three-page layout without need-approve; isShowTab defaults to "1"
     * until the response sets it.
     */
    private final String HDFADMINCONFIRMORDER = "0";
    /**
     * Shared by updateCount and the count request; true means a tab has already been chosen.
     */
    boolean isSet = false;
    /**
     * Cleared on the first nonzero layout pass, so the indicator's initial left margin is set only
     * once.
     */
    private boolean isFirst = true;
    /**
     * Fetches the setting that decides the page layout. The pager is built only when the response
     * has content; an empty response shows the empty state and no pager is created.
     */
    private static class IsHdfAdminConfirmOrderAPI extends AbsAPIRequestNew<BookingOrderTabFragment, HdfAdminConfirmOrderEntity> {

        public IsHdfAdminConfirmOrderAPI(BookingOrderTabFragment reference) {
            super(reference);
            // The user id is read from the User singleton when the request is constructed.
            putParams("userId", String.valueOf(User.getInstance().getUserId()));
        }

        @Override
        public Class<HdfAdminConfirmOrderEntity> getClazz() {
            return HdfAdminConfirmOrderEntity.class;
        }

        @Override
        public String getApi() {
            return "bookingorder_isHdfAdminConfirmOrder";
        }

        @Override
        public void onSuccess(BookingOrderTabFragment reference, HdfAdminConfirmOrderEntity result) {
            if (reference == null || reference.mActivity == null || reference.mActivity.isFinishing()) {
                return;
            }
            if (result != null && result.getContent() != null) {
                reference.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                // This must be stored before updateUI, because initViewPager and every later
                // mapping read isShowTab.
                reference.isShowTab = result.getContent().getIsShowType();
                reference.updateUI();
            } else {
                //缺省页
                reference.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            }
        }

        @Override
        public void onError(BookingOrderTabFragment reference, int code, String errorMsg) {
            //缺省页
            reference.setFragmentStatus(FRAGMENT_STATUS_ERROR);
            ToastUtil.longShow(errorMsg);
        }
    }
}
