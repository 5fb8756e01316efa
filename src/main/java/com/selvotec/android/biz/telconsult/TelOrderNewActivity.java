/*
 * Runs the phone-consultation order screen: a ViewPager of order-list fragments (waiting, an
 * optional in-progress list, finished), with a sliding indicator under tab headers, count badges,
 * a tip banner and bottom buttons. init injects views and builds the pages; when the network is up
 * it also fetches counts and shows one-time notice dialogs. Page swipes move the indicator,
 * recolour the headers and refresh the page shown, and header clicks go through setSelectTab. All
 * network callbacks share one progress dialog through showProgress and closeProgress. A Handler
 * delays tab changes by 100 ms so they run after a dialog closes or the first counts arrive.
 */
package com.selvotec.android.biz.telconsult;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.doctor.SelvotecApplication;
import com.android.comm.dialog.SelvotecDialogNotifaction;
import com.android.comm.entity.PageEntity;
import com.android.comm.platform.RequestCallBack;
import com.android.comm.utils.PhoneUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.biz.telconsult.adapter.OrderListFragmentAdapter;
import com.selvotec.android.biz.telconsult.api.SetTelCallTimeApi;
import com.selvotec.android.biz.telconsult.api.TelOrderCountApi;
import com.selvotec.android.biz.telconsult.api.UpdateTelorderCallTimeApi;
import com.selvotec.android.biz.telconsult.entity.IsOpenFreeDiagnoseServiceEntity;
import com.selvotec.android.biz.telconsult.entity.SetCallTime;
import com.selvotec.android.biz.telconsult.entity.TelOrderCount;
import com.selvotec.android.biz.telconsult.entity.UpdateCallTime;
import com.selvotec.android.biz.telconsult.widget.CallPatientNoticeV1Dialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.FreeActivity;
import com.selvotec.android.doctor.activity.telorder.FragmentTelOrderDialogSupport;
import com.selvotec.android.doctor.activity.telorder.SetCallTimeDialogFragment;
import com.selvotec.android.doctor.activity.telorder.TelDoctorEditDialogFragment;
import com.selvotec.android.doctor.activity.telorder.TelOrderDoctorHelper;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.OnlineInfoPopupWindow;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.volunteermanage.VolunteerManageActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The three implemented interfaces are dialog callbacks. onCommit, onClickConfirmTime and
 * onUpdateTime are their entry points, and each one starts a request.
 */
public class TelOrderNewActivity extends AbsBaseActivity implements TelDoctorEditDialogFragment.ITelDocterEditDialogFragment,
        SetCallTimeDialogFragment.IConfirmTimeFragment,
        FragmentTelOrderDialogSupport.UpdateTimeDialogFragment.IUpdateTimeDialogFragment {

    /**
     * The injected fields are filled by the generated injector during ButterKnife.inject in init.
     * They are null before that.
     */
    @InjectView(R.id.rl_call_waiting_in)
    RelativeLayout rlCallWaitingIn;
    @InjectView(R.id.rl_in_the_interrogation)
    RelativeLayout rlInTheInterrogation;
    @InjectView(R.id.v_divider_interrogation)
    View vDividerInterrogation;
    @InjectView(R.id.tv_in_the_interrogation)
    TextView tvInTheInterrogation;
    @InjectView(R.id.tv_call_waiting_in)
    TextView tvCallWaitingIn;
    @InjectView(R.id.view_tel_indicator)
    View mViewIndicator;
    @InjectView(R.id.viewpager_show)
    ViewPager mViewPagerShow;
    @InjectView(R.id.tv_already_finish)
    TextView tvAlreadyFinish;
    @InjectView(R.id.tv_call_waiting_in_count)
    TextView tvCallWaitingInCount;
    @InjectView(R.id.tv_in_the_interrogation_count)
    TextView tvInTheInterrogationCount;
    @InjectView(R.id.tv_bottom_left)
    TextView tvBottomLeft;
    @InjectView(R.id.tv_bottom_right)
    TextView tvBottomRight;

    @InjectView(R.id.ll_bottom)
    LinearLayout llBottom;

    @InjectView(R.id.rl_top_tip_banner)
    RelativeLayout rlTopTipBanner;
    @InjectView(R.id.tv_tip)
    TextView tvTip;
    @InjectView(R.id.tv_settings_new)
    View tvSettingsNew;
    /**
     * List order fixes the page indices: 0 is the waiting list, the in-progress list comes next
     * only when isOpenOnlineEnforcement is true, and the finished list is last (index 2 or 1).
     */
    private ArrayList<AbsBaseDragListFragment> mFragmentList;
    private SelvotecDialogNotifaction mCallTimeSettingSuccessDialog;
    /**
     * This one LayoutParams object is changed and set again by both moveTab overloads and
     * onWindowFocusChanged.
     */
    private RelativeLayout.LayoutParams mViewIndicatorParams;
    public static final String EXTRA_NO_PRODUCT = "noProduct";

    /**
     * The fragments are created when the field is initialised, so methods such as processCallTime
     * and onRefresh calls can reach them directly.
     */
    TelOrderWaitListFragment mWaitListFragment = new TelOrderWaitListFragment();
    TelOrderInterrogationListFragment mInterrogationListFragment = new TelOrderInterrogationListFragment();
    TelOrderFinishListFragment mFinishListFragment = new TelOrderFinishListFragment();



    /**
     * mTabWidth and mViewPagerWidth stay 0 until the first window focus gain measures the views.
     */
    private Integer mTabOffset, //指示条的偏移
			mTabWidth=0,//指示条的宽度
			mViewPagerWidth=0;//滑动容器的宽度
    /**
     * The default true is overwritten in init before initViewPager reads it.
     */
    private boolean isOpenOnlineEnforcement = true;//为true时显示“进行中”tab
    /**
     * isFirst limits view measuring to the first focus gain. isFirstOpen lets only the first count
     * response jump to the waiting tab.
     */
    private boolean isFirst = true;
    private boolean isFirstOpen = true;
    /**
     * What 0 selects the waiting tab. What 1 snaps the indicator back to the current page after a
     * dialog closes.
     */
    Handler mHandler = new Handler(){

        public void handleMessage (android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    setSelectTab(0);
                    break;
                case 1:
                    moveTab(getCurrentItem());
            }
        }
    };

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // positionOffsetPixels is how far the drag has moved from position, so the indicator
            // follows the finger.
            moveTab(position, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            // What position means depends on the flag. With two pages, position 1 is the finished
            // list, which is why case 1 refreshes that list when the flag is off. Case 2 occurs
            // only with three pages.
            changeTxtColor(position);
            switch (position) {
                case 0:
                    mWaitListFragment.refresh();
                    // The left button is hidden while the waiting list is empty. The other pages
                    // always hide it and show the right button.
                    getLeftBottomBtn().setVisibility(mWaitListFragment.isEmpty() ? View.GONE:View.VISIBLE);
                    getRightBottomBtn().setVisibility(View.VISIBLE);
                    break;
                case 1:
                    if (isOpenOnlineEnforcement) {
                        mInterrogationListFragment.refresh();
                    } else {
                        mFinishListFragment.refresh();
                    }
                    getLeftBottomBtn().setVisibility(View.GONE);
                    getRightBottomBtn().setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mFinishListFragment.refresh();
                    getLeftBottomBtn().setVisibility(View.GONE);
                    getRightBottomBtn().setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected boolean isHideActionBar() {
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_tel_order_new;
    }

    @Override
    protected void init() {
        // Order matters: inject before any view access, and the flag before initViewPager, because
        // the flag decides page count and header visibility.
        getWindow().setBackgroundDrawable(null);
        ButterKnife.inject(this);
        int isOpenRecipe = 0;
        // The in-progress tab is enabled only when isOpenRecipe is 2 or 3.
        isOpenOnlineEnforcement = isOpenRecipe == 2 || isOpenRecipe == 3;
        initViewPager();

        // With no network, init stops here. No counts, dialogs or toast follow, and tvSettingsNew
        // keeps its layout default visibility.
        if (!NetWorkUtil.checkNetWork()) {
            return;
        }
        // The wait dialog is created here but not shown; showProgress replaces it later.
        mDialog = DialogUtils.getWaitDialog(this);
        getTelOrderCount();
        showVolunteerDialog();
        showCallPatientNoticeDialog();
        Intent intent = getIntent();
        boolean noProduct = intent.getBooleanExtra(EXTRA_NO_PRODUCT, false);
        if(noProduct) {
            ToastUtil.longShow("您现在没有电话咨询产品，点击右上角可进行添加");
        }
        // The settings badge stays visible until the first visit to settings, which clears the
        // stored flag in onClick.
        if (ShareData.getTelConsultSettingsFirst(this, String.valueOf(User.getInstance().getUserId()))) {
            tvSettingsNew.setVisibility(View.VISIBLE);
        } else {
            tvSettingsNew.setVisibility(View.GONE);
        }
    }

    private void showCallPatientNoticeDialog() {
        // The notice is shown once per stored preference, because the flag is saved right after
        // show, however the dialog is later closed.
        if (!SharedPreferencesHelper.getInstace().getBooleanValue("tel_call_patient_notice_showen")) {
            final CallPatientNoticeV1Dialog dialog1 = new CallPatientNoticeV1Dialog(this).builder();
            dialog1.setCloseButton(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The 100 ms delay lets the dialog leave before the Handler snaps the
                    // indicator to the current page.
                    mHandler.sendEmptyMessageDelayed(1, 100);
                    dialog1.dismiss();
                }
            });
            dialog1.show();
            SharedPreferencesHelper.getInstace().putBooleanValue("tel_call_patient_notice_showen", true);
        }
    }

    private void initViewPager() {
        // With only two pages, the in-progress header and its divider are removed so the remaining
        // headers line up with the pages.
        rlInTheInterrogation.setVisibility(isOpenOnlineEnforcement ? View.VISIBLE : View.GONE);
        vDividerInterrogation.setVisibility(isOpenOnlineEnforcement ? View.VISIBLE : View.GONE);

        mViewIndicatorParams = (RelativeLayout.LayoutParams) mViewIndicator.getLayoutParams();
        mFragmentList = new ArrayList<AbsBaseDragListFragment>();
        mFragmentList.add(mWaitListFragment);
        if (isOpenOnlineEnforcement) {
            mFragmentList.add(mInterrogationListFragment);
        }
        mFragmentList.add(mFinishListFragment);

        mViewPagerShow.setAdapter(new OrderListFragmentAdapter(getSupportFragmentManager(), mFragmentList));
        mViewPagerShow.addOnPageChangeListener(onPageChangeListener);
        // Startup selects the last page, the finished list. Because the adapter has just been set
        // at page 0, this change also fires onPageSelected, which refreshes that list.
        setSelectTab(isOpenOnlineEnforcement ? 2 : 1);
    }

    /**
     * setCurrentItem triggers onPageSelected when the page actually changes, so selecting a tab
     * also refreshes its list and updates the bottom buttons.
     */
    public void setSelectTab(int tabIndex) {
        changeTxtColor(tabIndex);
        mViewPagerShow.setCurrentItem(tabIndex);
    }

    public int getCurrentItem() {
        return mViewPagerShow.getCurrentItem();
    }

    public boolean isOpenOnlineEnforcement() {
        return isOpenOnlineEnforcement;
    }

    /**
     * 文字变换
     */
    private void changeTxtColor(int position) {
        // Case 2 recolours tvInTheInterrogation without checking the flag. The view always exists
        // after injection, even when its header is hidden.
        int blue = getResources().getColor(R.color.blue_48aeff);
        int gray = getResources().getColor(R.color.gray_666666);
        switch (position) {
            case 0:
                tvCallWaitingIn.setTextColor(blue);
                if (isOpenOnlineEnforcement) {
                    tvInTheInterrogation.setTextColor(gray);
                }
                tvAlreadyFinish.setTextColor(gray);
                break;
            case 1:
                tvCallWaitingIn.setTextColor(gray);
                if (isOpenOnlineEnforcement) {
                    tvInTheInterrogation.setTextColor(blue);
                    tvAlreadyFinish.setTextColor(gray);
                } else {
                    tvAlreadyFinish.setTextColor(blue);
                }
                break;
            case 2:
                tvCallWaitingIn.setTextColor(gray);
                tvInTheInterrogation.setTextColor(gray);
                tvAlreadyFinish.setTextColor(blue);
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //获取各tab宽度
        if(isFirst){
            isFirst = false;
            int tempWidth = rlCallWaitingIn.getWidth();
            mViewPagerWidth = mViewPagerShow.getWidth();
            mTabWidth = tempWidth;
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			mViewIndicatorParams.width = tempWidth;
			// A left margin of screenWidth minus one tab width puts the indicator under the
			// rightmost tab, matching the last page selected at startup. For example, a 1080 px
			// screen with 360 px tabs gives a margin of 720.
			mViewIndicatorParams.setMargins(screenWidth - tempWidth, 0, 0, 0);
			mViewIndicator.setLayoutParams(mViewIndicatorParams);
        }
    }

    @OnClick({R.id.tv_settings, R.id.rl_call_waiting_in, R.id.rl_in_the_interrogation,
            R.id.rl_already_finish, R.id.tv_back_tel,
            R.id.tv_bottom_left, R.id.tv_bottom_right, R.id.iv_close})
    public void onClick(View view) {
        // Header clicks map to page indices through setSelectTab. The finished header uses index 2
        // or 1, depending on how many pages exist.
        switch (view.getId()) {
            case R.id.tv_settings:
                String userId = String.valueOf(User.getInstance().getUserId());
                // The badge is cleared and saved only on the first visit; later visits just open
                // settings.
                if (ShareData.getTelConsultSettingsFirst(this, userId)) {
                    tvSettingsNew.setVisibility(View.GONE);
                    ShareData.saveTelConsultSettingsFirst(this, userId);
                }
                startActivity(new Intent(this, TelOrderSettingsNewActivity.class));
                break;
            case R.id.iv_close: {
                    // Saves today's date as a yyyy-MM-dd string. setTabPoint compares against it
                    // to keep the banner hidden for the rest of that day.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    SharedPreferencesHelper.getInstace().putValue("isShowTelUnsuggestionNotice", dateFormat.format(new Date()));
                    rlTopTipBanner.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_back_tel:
                finish();
                break;
            case R.id.rl_call_waiting_in:
                setSelectTab(0);
                break;
            case R.id.rl_in_the_interrogation:
                setSelectTab(1);
                break;
            case R.id.rl_already_finish:
                setSelectTab(isOpenOnlineEnforcement ? 2 : 1);
                break;
            case R.id.tv_bottom_left:
                startActivity(new Intent(this, FreeActivity.class));
                break;
            case R.id.tv_bottom_right:
                connectDoctorAid();
                break;
        }
    }


    private void moveTab(int position, int positionOffsetPixels) {
		// Offset is tab width times page plus the dragged fraction of the pager width. For
		// example, with 360 px tabs, a 1080 px pager, position 1 and 540 px dragged: 360 +
		// 540/1080*360 = 540. The double cast stops 540/1080 from truncating to 0.
		mTabOffset = (int) (mTabWidth * position + (double) positionOffsetPixels / mViewPagerWidth * mTabWidth);
		mViewIndicatorParams.leftMargin = mTabOffset;
		mViewIndicator.setLayoutParams(mViewIndicatorParams);
	}

    private void moveTab(int position) {
        // Only two slots are used: offset 0 for page 0 and one tab width for any other page.
        mTabOffset = (position == 0 ? 0 : mTabWidth);
        mViewIndicatorParams.leftMargin = mTabOffset;
        mViewIndicator.setLayoutParams(mViewIndicatorParams);
    }

    public void processCallTime(String flowId) {
        mWaitListFragment.processCallTime(flowId);
    }

    public TextView getLeftBottomBtn() {
        return tvBottomLeft;
    }

    public TextView getRightBottomBtn() {
        return tvBottomRight;
    }

    /**
     * 弹出"为什么要写建议"的说明
     */
    public void Popup_show() {
        // The popup is anchored at the bottom of the window's decor view with no extra offset.
        new OnlineInfoPopupWindow(this).showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    String TAG = getClass().getName();

    private void connectDoctorAid() {
        // isAidShow blocks a second request while one is pending. The list, entity and error
        // callbacks set it back to false.
        if (!isAidShow) {
            BaseAPIForOld getMsgItemListApi = new BaseAPIForOld(callBack, new AbsAPIRequest() {

                @Override
                public String getApi() {
                    return "payment_getMsgItemList";
                }

                @Override
                public Map<String, String> getParams() {
                    return null;
                }
            }, new APIResponseForOld());
            // The request is queued on the shared API helper, and the progress dialog stays up
            // until a callback calls closeProgress.
            HelperFactory.getInstance().getAPIHelper().putOldAPI(getMsgItemListApi);
            showProgress();
            isAidShow = true;
        }
    }

    private boolean isAidShow;
    RequestCallBack callBack = new RequestCallBack() {

        @Override
        public void onErrorCallBack(String actionName, int status, String description) {
            SelvotecApplication.finishCommant("payment_getCntOfTelOrder" + TAG);
            isAidShow = false;
            closeProgress();

        }

        @Override
        public void onEntityListCallback(String actionName, int status, String description, List<Map<String, Object>> entitys, PageEntity page) {
            SelvotecApplication.finishCommant("payment_getCntOfTelOrder");
            isAidShow = false;
            closeProgress();
            if ("payment_getMsgItemList".equals(actionName)) {

                ArrayList<String> array = new ArrayList<String>();
                ArrayList<String> arr_type = new ArrayList<String>();
                Map<String, Object> map;
                // Every entry must contain "msg" and "type"; a missing key throws
                // NullPointerException at toString. The two lists stay aligned by index in server
                // order.
                int count = entitys.size();
                for (int i = 0; i < count; i++) {
                    map = entitys.get(i);
                    array.add(map.get("msg").toString());
                    arr_type.add(map.get("type").toString());
                }


                setDialogLinearLayout(array, arr_type);


            }
        }

        @Override
        public void onEntityCallback(String actionName, int status, String description, Map<String, Object> entity) {
            SelvotecApplication.finishCommant("payment_getCntOfTelOrder" + TAG);
            closeProgress();
            isAidShow = false;
        }

        @Override
        public void onActionCallBack(String actionName, int status,
                                     String description) {
            SelvotecApplication.finishCommant("payment_getCntOfTelOrder" + TAG);
            closeProgress();
        }

    };

    private void setDialogLinearLayout(final ArrayList<String> array, final ArrayList<String> arrayType) {
        closeProgress();


        // A fixed entry with type "7" is put in front, so it always shows first. Each button's tag
        // carries its type and its id is its list index, which onCheckedChanged uses to find it.
        array.add(0, "联系医助");
        arrayType.add(0, "7");
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        RadioGroup rg = new RadioGroup(this);
        for (int i = 0; i < array.size(); i++) {
            RadioButton rb = new RadioButton(this);
            rb.setId(i);
            rb.setTag(arrayType.get(i));
            rb.setText(array.get(i));

            rb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            rg.addView(rb);
        }
        linearLayout.addView(rg);

        TelOrderDoctorAidDialog telOrderDoctorAidDialog = new TelOrderDoctorAidDialog(linearLayout);
        final FragmentManager fm = getSupportFragmentManager();

        // Nothing is shown while finishing. commitAllowingStateLoss lets the transaction run even
        // after the activity state has been saved.
        if(!isFinishing()) {
            fm.beginTransaction().add(telOrderDoctorAidDialog, "").commitAllowingStateLoss();

            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Type "7" opens the call-assistant dialog. Any other type opens the edit
                    // dialog with that type and label, whose result comes back through onCommit.
                    // Both swap out the list dialog in a single transaction.
                    RadioButton rb = (RadioButton) group.findViewById(checkedId);
                    if (rb.getTag().toString().equals("7")) {
                        SelvotecDialogCallAssistant selvotecDialogCallAssistant = new SelvotecDialogCallAssistant();
                        fm.beginTransaction().remove(telOrderDoctorAidDialog).add(selvotecDialogCallAssistant, "selvotecDialogCallAssistant").commitAllowingStateLoss();
                    } else {
                        TelDoctorEditDialogFragment telDoctorEditDialogFragment = TelDoctorEditDialogFragment.newInstance(rb.getTag().toString(), rb.getText().toString());
                        fm.beginTransaction().remove(telOrderDoctorAidDialog).add(telDoctorEditDialogFragment, "").commitAllowingStateLoss();
                    }
                }
            });
        }
    }

    protected void closeProgress() {
        // isDestroyed exists only from API 17, hence the version check. The field is nulled so the
        // next showProgress creates a fresh dialog.
        if(!isFinishing() && (Build.VERSION.SDK_INT < 17 || !isDestroyed())) {
            if (null != mDialog) {
                mDialog.dismiss();
                mDialog = null;
            }
        }
    }

    public void showProgress(){
        // A dialog already showing is dismissed first so only one wait dialog is ever visible.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = DialogUtils.getWaitDialog(this);
        mDialog.show();
    }

    private Dialog mDialog;
    @Override
    public void onCommit(final String type, final String value) {
        // Sends the chosen type and the entered text with the current user id. The params map is
        // built only when the helper calls getParams.
        BaseAPIForOld sendMessageApi = new BaseAPIForOld(mCallback, new AbsAPIRequest() {
            @Override
            public String getApi() {
                return "payment_sendMsg";
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("userId", String.valueOf(User.getInstance().getUserId()));
                map.put("type", type);
                map.put("content", value);
                return map;
            }
        }, new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(sendMessageApi);
        showProgress();
    }

    RequestCallBack mCallback = new RequestCallBack() {

        @Override
        public void onEntityListCallback(String actionName, int status,
                                         String description,
                                         List<Map<String, Object>> entitys,
                                         PageEntity page) {
            closeProgress();
        }

        @Override
        public void onErrorCallBack(String actionName, int status,
                                    String description) {

            closeProgress();
            // Status 800 shows a logout dialog, and status 888 shows the server description. Other
            // errors only close the progress dialog.
            if (status == 800) {
                if(!isFinishing())
                    TelOrderDoctorHelper.showLogoutDialog(TelOrderNewActivity.this, getSupportFragmentManager(), "您的好大夫账号密码已被修改，请重新登陆");

            } else if (status == 888) {
                // A space is put between 们 and a following 0 before the full-width conversion
                // below.
                String str = description;
                str = str.replace("们0", "们 0");
                char[] c = str.toCharArray();

                // 全角字符转半角
                for (int i = 0; i < c.length; i++) {
                    // Character 12288 is the ideographic space (U+3000); it becomes an ASCII space
                    // (32).
                    if (c[i] == 12288) {
                        c[i] = (char) 32;
                        continue;
                    }
                    // Full-width forms U+FF01 to U+FF5E map to ASCII 33 to 126 by subtracting
                    // 65248. For example, 65296 (full-width 0) becomes 48 ('0').
                    if (c[i] > 65280 && c[i] < 65375)
                        c[i] = (char) (c[i] - 65248);
                }
                if(!isFinishing())
                    TelOrderDoctorHelper.showRepeatLog(TelOrderNewActivity.this, getSupportFragmentManager(), new String(c));
            }
        }

        @Override
        public void onActionCallBack(String actionName, int status,
                                     String description) {
            closeProgress();

        }

        @Override
        public void onEntityCallback(String actionName, int status,
                                     String description, Map<String, Object> entity) {

            closeProgress();

        }
    };

    @Override
    public void onClickConfirmTime(long id, String value) {
        showProgress();
        HelperFactory.getInstance().getAPIHelper().putAPI(new SetTelCallTimeApi(
           new SetTelCallTimeApi.Request(String.valueOf(id), value), new SetTelCallTimeApi.Response() {
            @Override
            public void onSuccess(SetCallTime flowPushMsgEntity) {
                closeProgress();
                // The success dialog shows the text found at content.content of the response.
                showCallTimeSettingSuccessDialog(flowPushMsgEntity.content.content);
            }

            @Override
            public void onError(int errCode, String msg) {
                closeProgress();
                ToastUtil.longShow(msg);
            }
        }));
    }

    public void showCallTimeSettingSuccessDialog(final String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("button", "我知道了");
        // The "notification" tag is what onDialogRightClick checks before acting.
        bundle.putString("rightTag", "notification");
        bundle.putString("content", msg);
        mCallTimeSettingSuccessDialog = SelvotecDialogNotifaction.newInstance(bundle);
        // The dialog cannot be cancelled, so only its button closes it, and that closing also
        // refreshes the waiting list.
        mCallTimeSettingSuccessDialog.setCancelable(false);
        getSupportFragmentManager().beginTransaction().add(mCallTimeSettingSuccessDialog, "好大夫医生版").commitAllowingStateLoss();
    }

    public void onDialogRightClick(View v) {
        // Clicks without this tag are ignored. A matching click closes the dialog and reloads the
        // waiting list.
        if (v.getTag() != null && v.getTag().toString().equals("notification")) {
            mCallTimeSettingSuccessDialog.dismiss();
            mWaitListFragment.onRefresh();
        }
    }

    /**
     * The class is static because the fragment manager recreates fragments through a no-argument
     * constructor, which an inner class cannot offer.
     */
    public static class SelvotecDialogCallAssistant extends DialogFragment implements View.OnClickListener{
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Dialog dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
            View view = getActivity().getLayoutInflater().inflate(
                    R.layout.activity_index_dialog_doc_assisant, null);
            String accountPhone = HdfBaseInfo.getInstance().getAccountPhone();
            TextView tv_call_showtip = (TextView) view.findViewById(R.id.tv_call_showtip);
            tv_call_showtip.setText("客服电话\n" + accountPhone);
            view.findViewById(R.id.tv_call_confirm).setOnClickListener(this);
            view.findViewById(R.id.tv_call_cancel).setOnClickListener(this);
            dialog.setContentView(view);
            return dialog;
        }

        @Override
        public void onStart() {
            super.onStart();
            if (getDialog() != null) {
                // The width is set in onStart, once the dialog window exists, so the dialog fills
                // the screen width and fits its content height.
                WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                getDialog().getWindow().setAttributes(params);
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_call_confirm:
                    String telNum = HdfBaseInfo.getInstance().getHdfPhone();
                    PhoneUtil.callPhone(getActivity(), telNum);
                    // dismissAllowingStateLoss avoids an exception if the click comes after the
                    // activity state was saved.
                    dismissAllowingStateLoss();
                    break;
                case R.id.tv_call_cancel:
                    dismissAllowingStateLoss();
                    break;
                default:
                    break;
            }
        }
    }

    public void getTelOrderCount() {
        HelperFactory.getInstance().getAPIHelper().putAPI(
               new TelOrderCountApi(new TelOrderCountApi.Request(), new TelOrderCountApi.Response() {
            @Override
            public void onSuccess(TelOrderCount response) {
                // A response that arrives while the activity is finishing, or that has no content,
                // is dropped.
                if (null == TelOrderNewActivity.this
                        || TelOrderNewActivity.this.isFinishing()
                        || response.content == null) {
                    return;
                }
                // Only on the first response, and only when there are waiting orders, does the
                // screen jump to the waiting tab, 100 ms later through the Handler.
                if (isFirstOpen && response.hasCallWaitingOrder()) {
                    isFirstOpen = false;
                    mHandler.sendEmptyMessageDelayed(0, 100);
                }
                setTabPoint(response.content);
            }

            @Override
            public void onError(int errCode, String msg) {
                ToastUtil.longShow(msg);
            }
        }));
    }

    private void setTabPoint(TelOrderCount.Content telOrderCount) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // The banner shows only if the notice is not empty and the date saved by iv_close is
            // not today. Once closed, it stays hidden until the date string changes.
            String lastCloseDay = SharedPreferencesHelper.getInstace().getValue("isShowTelUnsuggestionNotice");
            boolean isClosedToday = TextUtils.equals(lastCloseDay, dateFormat.format(new Date()));
        if (!"".equals(telOrderCount.unsuggestNotice) && !isClosedToday) {
            rlTopTipBanner.setVisibility(View.VISIBLE);
            tvTip.setText(telOrderCount.unsuggestNotice);
        }

        // 设置待接入数量
            int callWaitingCnt = Integer.parseInt(telOrderCount.callWaitingCnt);
            if (callWaitingCnt > 0) {
                String pointStr;
                if (callWaitingCnt > 99) {
                    pointStr = "99+";
                } else {
                pointStr = telOrderCount.callWaitingCnt.trim();
                }
                tvCallWaitingInCount.setText(pointStr);
                tvCallWaitingInCount.setVisibility(View.VISIBLE);
            } else {
                tvCallWaitingInCount.setVisibility(View.GONE);
            }
            // 设置进行中数量
            if (isOpenOnlineEnforcement) {
            // This count is read only when the in-progress tab exists.
            int askingCnt = Integer.parseInt(telOrderCount.askingCnt);
                if (askingCnt > 0){
                    String pointStr;
                    if (askingCnt > 99) {
                        pointStr = "99+";
                    } else {
                    pointStr = telOrderCount.askingCnt.trim();
                    }
                    tvInTheInterrogationCount.setText(pointStr);
                    tvInTheInterrogationCount.setVisibility(View.VISIBLE);
                } else {
                    tvInTheInterrogationCount.setVisibility(View.GONE);
                }
            }
            // 更新已完成数量
            int finishCnt = Integer.parseInt(telOrderCount.finishCnt);
            if (finishCnt > 0) {
            String pointStr = telOrderCount.finishCnt.trim();
                tvAlreadyFinish.setText("已完成(" + pointStr +")");
            }
            // The bottom buttons are shown only when isWorkTime reports working time.
            llBottom.setVisibility(telOrderCount.isWorkTime() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending what-0 messages are removed here, so a delayed switch to the waiting tab does
        // not run after destroy.
        mHandler.removeMessages(0);
    }

    @Override
    public void onUpdateTime(long callId, int callTime) {
        // On success the waiting list reloads to show the new call time; on error the server
        // message is shown as a toast.
        showProgress();
        HelperFactory.getInstance().getAPIHelper().putAPI(new UpdateTelorderCallTimeApi(
                new UpdateTelorderCallTimeApi.Request(String.valueOf(callId), String.valueOf(callTime)),
            new UpdateTelorderCallTimeApi.Response() {
                @Override
                public void onSuccess(UpdateCallTime flowPushMsgEntity) {
                    closeProgress();
                    mWaitListFragment.onRefresh();
                }

                @Override
                public void onError(int errCode, String msg) {
                    closeProgress();
                    ToastUtil.longShow(msg);
                }
            }));
    }

    private void showVolunteerDialog() {
        //自愿组检查弹窗
        if (!SharedPreferencesHelper.getInstace().getBooleanValue("freediagnose_isOpenFreeDiagnoseService")) {
            BaseRequest.Builder builder = new BaseRequest.Builder();
            builder.api("freediagnose_isOpenFreeDiagnoseService");
            builder.clazz(IsOpenFreeDiagnoseServiceEntity.class);
            builder.put("serviceDef", "TEL");
            builder.callback(new RequestCallback() {
                @Override
                public void onReceived(long id, BaseRequest request, ResponseEntity responseEntity) {
                    IsOpenFreeDiagnoseServiceEntity entity = (IsOpenFreeDiagnoseServiceEntity) responseEntity;
                    if (null != entity && null != entity.content) {
                        // Only isShowInfo "1" shows the dialog. Its left button, labelled by the
                        // server, opens volunteer management, and "知道了" closes it and snaps the
                        // indicator.
                        if ("1".equals(entity.content.isShowInfo)) {
                            final GeneralDialog dialog = new GeneralDialog(TelOrderNewActivity.this).builder();
                            dialog.setTitle(entity.content.title);
                            dialog.setMsg(entity.content.describe);
                            dialog.setNegativeButton(entity.content.leftButton, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    VolunteerManageActivity.startActivity(TelOrderNewActivity.this);
                                }
                            });
                            dialog.setPositiveButton("知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    mHandler.sendEmptyMessageDelayed(1, 100);
                                }
                            });
                            dialog.setCancelable(false);
                            dialog.setCancelableOnTouchOutside(false);
                            dialog.show();
                        }
                    } else {
                        // A null entity or null content shows a generic error toast.
                        ToastUtil.longShow("数据出错啦！");
                    }
                }
            });
            builder.request();

            SharedPreferencesHelper.getInstace().putBooleanValue("freediagnose_isOpenFreeDiagnoseService", true);
        }
    }
}
