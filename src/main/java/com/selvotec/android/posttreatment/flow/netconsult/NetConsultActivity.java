/*
 * Shows a set of patient-case lists as swipeable pages, with a sliding tab indicator, count
 * badges, and several server-driven banners and popups. init injects the views, builds the pager
 * and starts the reward-activity request; every onResume requests the grab-order entry state and
 * the list counts again. The first counts response goes through a weak-reference Handler to pick
 * the starting page, unless the launch data forbids switching automatically. Tab taps, swipes and
 * that handler all go through setSelectTab and the page listener, which keep tabIndex, tab colors
 * and the indicator in step. SharedPreferences entries remember which popups and tips were already
 * shown or closed.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.SharePreferenceUtil;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.components.dialog.DialogConfirm;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.AssistantListActivity;
import com.selvotec.android.doctor.activity.netcase.NetCaseSetShowActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.MaterialActivity;
import com.selvotec.android.posttreatment.flow.adapter.NetConsultFragmentAdapter;
import com.selvotec.android.posttreatment.flow.netconsult.entity.NetConsultListRedPointEntity;
import com.selvotec.android.posttreatment.flow.netconsult.entity.NetConsultListRedPointEntity.Content;
import com.selvotec.android.posttreatment.flow.netconsult.entity.NetConsultListRedPointEntity.NetCaseTips;
import com.selvotec.android.posttreatment.flow.netconsult.entity.NetRecipePrizesEntity;
import com.selvotec.android.posttreatment.flow.netconsult.widget.NetRecipePrizesDialog;
import com.selvotec.android.prehospital.base.components.SupplyDataHelper;
import com.selvotec.libs.router.Router;
import com.selvotec.libs.webview.WebPageRouter;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import pl.droidsonroids.gif.GifImageView;

/**
 * Name：NetConsultActivity Description：网上接诊的三个list
 */
public class NetConsultActivity extends AbsBaseActivity {

    @InjectView(R.id.iv_close)
    ImageView mIvClose;

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.layout_netconsult_grad_order_enter)
    RelativeLayout mRlGradOrderEnter; // 抢单入口

    @InjectView(R.id.tv_enter_title)
    TextView tvEnterTitle;

    @InjectView(R.id.tv_enter_count)
    TextView tvEnterCount;

    @InjectView(R.id.tv_grad_title)
    TextView tvGradTitle;

    @InjectView(R.id.rl_newcase)
    RelativeLayout mRlNewCase; // 新进病人

    @InjectView(R.id.rl_unreadcase)
    RelativeLayout mRlUnReadCase; // 待回复

    @InjectView(R.id.rl_allcase)
    RelativeLayout mRlAllCase; // 全部患者

    @InjectView(R.id.tv_newcase)
    TextView mTvNewCase;
    @InjectView(R.id.tv_allcase)
    TextView mTvAllCase;

    @InjectView(R.id.tv_unreadcase)
    TextView mTvUnReadCase;


    @InjectView(R.id.tv_newcount)
    TextView mTvNewCount;
    @InjectView(R.id.tv_newcount_recommend)
    TextView mTvNewCountRecommend;
    @InjectView(R.id.tv_unreadcount)
    TextView mTvUnReadCount;

    @InjectView(R.id.view_indicator)
    View mViewIndicator; // 指示器

    @InjectView(R.id.viewpager_show)
    ViewPager mViewPagerShow; // 显示数据

    @InjectView(R.id.tv_shadow)
    public TextView mTvShadow; // 点击抢单入口 伪窗体

    @InjectView(R.id.rank_tip_layout)//投诉入口
            RelativeLayout mRankTipLayout;

    @InjectView(R.id.tv_reply_value)
    TextView mTvRelayValue;
    @InjectView(R.id.tv_reply_desc)
    TextView mTvRelayDesc;
    @InjectView(R.id.tv_rank_value)
    TextView mTvRankValue;
    @InjectView(R.id.tv_rank_desc)
    TextView mTvRankDesc;


    @InjectView(R.id.iv_reward_icon)
    ImageView mIvRewardIcon;
    @InjectView(R.id.rl_netconsult_warn)
    RelativeLayout rl_netconsult_warn;
    @InjectView(R.id.rl_original)
    RelativeLayout rlOriginalWarn;
    @InjectView(R.id.rl_above_ten_warn)
    RelativeLayout rlAboveTenWarn;
    @InjectView(R.id.tv_24hour)
    TextView tv_24hour;
    @InjectView(R.id.tv_12hour)
    TextView tv_12hour;
    @InjectView(R.id.rl_goto_metarial)
    RelativeLayout rl_goto_metarial;
    @InjectView(R.id.tv_above_ten_tip)
    TextView tvAboveTenTip;
    /**
     * Pixel width of one tab row and of the pager. Both stay 0 until onWindowFocusChanged first
     * reads the laid-out widths; tabMove then uses them to position the indicator.
     */
    private Integer imageViewW = 0;
    private Integer viewPagerW = 0;
    /**
     * Makes onWindowFocusChanged measure widths only once, so later focus changes, such as dialogs
     * opening, do not reset the indicator.
     */
    private boolean isFirst = true;
    /**
     * This is the indicator's own params object; tabMove and onWindowFocusChanged change it in
     * place and then reapply it.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Set from the launch uri's "forbidAuto" query or the same-named extra. When true, counts
     * responses never change the page, and the page comes from the launch data in
     * notificationBusiness instead.
     */
    private boolean forbidAutoChangeTab = false;
    /**
     * Id returned by the latest counts request; getRedPointRequest's callback ignores responses
     * carrying any other id.
     */
    private long getRedPointRequestId;
    /**
     * Only the first counts response of this instance may choose the page, through the handler.
     */
    private boolean isFirstCome = true;
    private boolean isTeamListEmpty = false;
    /**
     * Delivers the first counts result to initTabLoc through the message queue.
     */
    private Handler mHandler = new StaitcHandler(this);
    private Dialog mCheckDialog;
    /**
     * Lets the tip-image dialog be offered only on the first counts refresh; refreshConsultCount
     * clears it after its first run.
     */
    private boolean isShow = true;
    /**
     * Preference keys that combine a fixed prefix with the current user id, so the reward-dialog
     * flags read in getNetRecipePrizesInfo are kept separately for each user.
     */
    private static String NET_RECIPE_PRIZES_DATA;
    private static String ACTIVITY_TYPE;
    private NetRecipePrizesDialog mNetRecipePrizesDialog;
    /**
     * Activity link taken from the reward response; both the reward dialog tap and the reward icon
     * open it.
     */
    private String mNetRecipePrizesUrl;
    private boolean isShowNetCaseTip = true;
    private String patientFeedbackRuleUrl;
    /**
     * Supplies the fast-double-click check used for the reward icon in myClick.
     */
    private SupplyDataHelper mHelper = new SupplyDataHelper();

    /**
     * Holds the activity through a WeakReference, so a queued message does not keep a finished
     * activity reachable; once the activity is gone, messages are dropped.
     */
    public static class StaitcHandler extends Handler {

        private final WeakReference<Activity> mActivity;

        public StaitcHandler(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NetConsultActivity activity = (NetConsultActivity) mActivity.get();
            if (activity != null) {
                // 998 is the what value that getRedPointRequest uses when it obtains the message.
                // forbidAutoChangeTab is checked again at delivery time, and a message without a
                // Content is ignored.
                if (msg.what == 998) {
                    if (activity.forbidAutoChangeTab) {
                        return;
                    } else {
                        if (msg.obj != null) {
                            Content contnt = (Content) msg.obj;
                            activity.initTabLoc(contnt);
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts from the "tabIndex" extra in init, is overwritten by notificationBusiness and by
     * every setSelectTab, and is read by initTabLoc and onWindowFocusChanged.
     */
    private int tabIndex;

    /**
     * Scroll offsets move the indicator continuously. Each settled page change recolors the tabs
     * and sends a new grab-order request, so swiping across two pages triggers two requests.
     */
    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabMove(position, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            changeTxtColor(position);
            setGradOrderEnterData();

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
        return R.layout.activity_netconsult;
    }

    /**
     * The order matters: views must be injected before setTitleText and initViewPager touch them,
     * and initViewPager reads the launch data before any counts response can arrive.
     */
    @Override
    protected void init() {
        //布局优化
        getWindow().setBackgroundDrawable(null);
        ButterKnife.inject(this);
        tabIndex = getIntent().getIntExtra("tabIndex", 0);
        setTitleText();
        initViewPager();
        // The reward info is requested only when the network is connected. onResume does not call
        // it, so a start while offline shows the toast and never loads the reward icon or popups
        // on this screen.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
        } else {
            getNetRecipePrizesInfo();
        }
        NET_RECIPE_PRIZES_DATA = "net_recipe_prizes_data" + User.getInstance().getUserId();
        ACTIVITY_TYPE = "activity_type" + User.getInstance().getUserId();
        sharePreferenceUtil = new SharePreferenceUtil(this, "consult_team");
    }

    /**
     * 跳转到医生品牌服务星材料提交页面
     */
    @OnClick(R.id.rl_goto_metarial)
    public void gotoMetarial(View view) {
        // If no "applyWuliaoUrl" value is stored, the native material screen opens; otherwise that
        // stored link is routed with request code -1.
        if (Str.isEmpty(SharedPreferencesHelper.getInstace().getValue("applyWuliaoUrl"))) {
            MaterialActivity.startActivity(NetConsultActivity.this);
        } else {
            Router.go(NetConsultActivity.this, -1, SharedPreferencesHelper.getInstace().getValue("applyWuliaoUrl"));
        }
    }

    /**
     * Hides the material entry. changeTxtColor calls it for pages 0, 1 and 2, so any tab change
     * hides the entry.
     */
    public void showGoToMetarialEnter() {
        rl_goto_metarial.setVisibility(View.GONE);
    }

    private SharePreferenceUtil sharePreferenceUtil;

    /**
     * 根据返回的数据选择初始显示的页签
     *
     * @param cntOfCaseEntity
     */
    private void initTabLoc(Content cntOfCaseEntity) {

        int unReplyCnt = Str.toInt(cntOfCaseEntity.unReplyCnt, 0);
        String newCntStr = cntOfCaseEntity.newCnt;
        String recordCountStr = null;
        if (cntOfCaseEntity.questionPollInfo != null) {
            recordCountStr = cntOfCaseEntity.questionPollInfo.proposalCount;
        }
        int doctorTeamCount = Str.toInt(cntOfCaseEntity.doctorTeamCnt, 0);
        int currentItem = mViewPagerShow.getCurrentItem();
        // The rules are checked in order: an explicit tabIndex of 1, then new or proposal count
        // not equal to "0" gives page 0, then unreplied cases give 1, then the team count gives 3,
        // and otherwise 1. Example: newCnt "0", no questionPollInfo and unReplyCnt "4" select page
        // 1. Each branch skips setSelectTab when the pager is already on that page.
        if (tabIndex == 1) {
            setSelectTab(1);
        } else if ((newCntStr != null && !newCntStr.equals("0")) || (recordCountStr != null && !recordCountStr.equals("0"))) {
            if (currentItem != 0) {
                setSelectTab(0);
            }
        } else if (unReplyCnt != 0) {
            if (currentItem != 1) {
                setSelectTab(1);
            }
        } else if (doctorTeamCount != 0) {
            if (currentItem != 3) {
                setSelectTab(3);
            }
        } else {
            if (currentItem != 1) {
                setSelectTab(1);
            }
        }
    }

    /**
     * Pages are added in the order new, unreplied, all, and that order defines positions 0, 1 and
     * 2, which changeTxtColor and myClick rely on. The page listener is attached before the
     * adapter is set.
     */
    private void initViewPager() {
        layoutParams = (RelativeLayout.LayoutParams) mViewIndicator.getLayoutParams();
        ArrayList<NetConsultBaseFragment> fragments = new ArrayList<NetConsultBaseFragment>();
        NewConsultFragment newConsultFragment = new NewConsultFragment();
        UnReplyConsultFragment unReplyFragment = new UnReplyConsultFragment();
        AllTeamPatientFragment allTeamPatientFragment = new AllTeamPatientFragment();
        fragments.add(newConsultFragment);
        fragments.add(unReplyFragment);
        fragments.add(allTeamPatientFragment);
        NetConsultFragmentAdapter netConsultFragmentAdapter = new NetConsultFragmentAdapter(
                getSupportFragmentManager(), fragments);

        mViewPagerShow.setBackgroundResource(0);
        mViewPagerShow.setOnPageChangeListener(listener);
        mViewPagerShow.setAdapter(netConsultFragmentAdapter);
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                // If the intent has a data uri, only its query is read and any extra is ignored.
                // Boolean.parseBoolean returns true only for "true" in any letter case, so a
                // missing parameter means false.
                forbidAutoChangeTab = Boolean.parseBoolean(uri
                        .getQueryParameter("forbidAuto"));
            } else {
                forbidAutoChangeTab = intent.getBooleanExtra("forbidAuto",
                        false);
            }
        }
        // Only when auto-switching is forbidden does the launch data choose the page now;
        // otherwise the first counts response chooses it later.
        if (forbidAutoChangeTab) {
            notificationBusiness();
        }
    }

    /**
     * 从链接参数或Intent中读取要显示的页签并选中
     */
    private void notificationBusiness() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                try {
                    tabIndex = Integer.parseInt(uri.getQueryParameter("tabIndex"));
                } catch (NumberFormatException e) {
                    tabIndex = 0;
                }
            } else {
                tabIndex = intent.getIntExtra("tabIndex", 0);
            }
        }
        UtilLog.d("tabIndex", "" + tabIndex);
        setSelectTab(tabIndex);
    }

    /**
     * Colors are set directly because ViewPager does not fire onPageSelected when the page is
     * already current. When the page does change, the listener recolors the tabs again and also
     * refreshes the grab-order entry.
     */
    private void setSelectTab(int position) {
        tabIndex = position;
        changeTxtColor(tabIndex);
        mViewPagerShow.setCurrentItem(tabIndex);
    }

    /**
     * 切换页面后，tab字体颜色变化
     *
     * @param position
     */
    private void changeTxtColor(int position) {
        // Colors are looked up on every call. Positions other than 0 to 2 fall to default and
        // leave the colors and the material entry unchanged.
        int selectColor = getResources().getColor(R.color.blue_48aeff);
        int defaultColor = getResources().getColor(R.color.color_666666);
        switch (position) {
            case 0:
                mTvNewCase.setTextColor(selectColor);
                mTvUnReadCase.setTextColor(defaultColor);
                mTvAllCase.setTextColor(defaultColor);
                showGoToMetarialEnter();
                break;
            case 1:
                mTvUnReadCase.setTextColor(selectColor);
                mTvNewCase.setTextColor(defaultColor);
                mTvAllCase.setTextColor(defaultColor);
                showGoToMetarialEnter();
                break;
            case 2:
                mTvAllCase.setTextColor(selectColor);
                mTvUnReadCase.setTextColor(defaultColor);
                mTvNewCase.setTextColor(defaultColor);
                showGoToMetarialEnter();
                break;
            default:
                break;
        }
    }

    /**
     * Widths are 0 before layout, so they are read at the first window focus. The indicator takes
     * the width of one tab row. With auto-switching on, it starts under page 0; when
     * auto-switching is forbidden and tabIndex is 1, a left margin of one tab width places it
     * under page 1.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isFirst) {
            isFirst = false;
            int wh = mRlNewCase.getWidth();
            viewPagerW = mViewPagerShow.getWidth();
            imageViewW = wh;
            layoutParams.width = wh;
            if (!forbidAutoChangeTab) {
                layoutParams.leftMargin = 0;
            } else {
                if (tabIndex == 1) {
                    UtilLog.d("tabIndex2", "" + tabIndex);
                    layoutParams.leftMargin = wh;
                }
            }
            mViewIndicator.setLayoutParams(layoutParams);
        }
    }

    /**
     * 拉取网上处方奖励活动信息
     */
    private void getNetRecipePrizesInfo() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.clazz(NetRecipePrizesEntity.class);
        builder.api("flowref_getCntOfCase");
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request,
                                   ResponseEntity responseEntity) {
                if (responseEntity != null) {
                    NetRecipePrizesEntity gradOrderEnterEntity = (NetRecipePrizesEntity) responseEntity;
                    // A non-blank thumbnail link is loaded through the image helper with the
                    // bundled icon as placeholder; otherwise the bundled icon is set directly.
                    if (gradOrderEnterEntity.content != null && StringUtils.isNotBlank(gradOrderEnterEntity.content.activityInfo.thumbnailImg)) {
                        HelperFactory.getInstance()
                                .getImaghelper()
                                .load(gradOrderEnterEntity.content.activityInfo.thumbnailImg, mIvRewardIcon, R.drawable.ptt_patientsign_reward_icon);
                    } else {
                        mIvRewardIcon.setImageResource(R.drawable.ptt_patientsign_reward_icon);
                    }
                    switch (responseEntity.errorCode) {
                        case 0:
                            String isShowImg = gradOrderEnterEntity.content.activityInfo.isShowImg;
                            mNetRecipePrizesUrl = gradOrderEnterEntity.content.activityInfo.activityUrl;
                            // The assistant popups are evaluated before the reward branch, so the
                            // early return below does not skip them.
                            judgeAssistantStatus(gradOrderEnterEntity);
                            if ("1".equals(isShowImg)) {
                                // 已弹过且存储的活动类型与当前活动相同时不再弹Dialog，否则弹Dialog
                                UtilLog.d(SharedPreferencesHelper.getInstace().getIntValue(NET_RECIPE_PRIZES_DATA, 0) + "--- "
                                        + SharedPreferencesHelper.getInstace().getValue(ACTIVITY_TYPE));
                                // The dialog is skipped, and only the icon shown, when it was
                                // already shown for the same activity type. Example: stored flag 1
                                // and stored type "A" with response type "A" means icon only; a
                                // response type "B" shows the dialog and stores "B".
                                if (1 == SharedPreferencesHelper.getInstace().getIntValue(NET_RECIPE_PRIZES_DATA, 0)
                                        && StringUtils.isNotBlank(SharedPreferencesHelper.getInstace().getValue(ACTIVITY_TYPE))
                                        && SharedPreferencesHelper.getInstace().getValue(ACTIVITY_TYPE).equals(gradOrderEnterEntity.content.activityInfo.type)) {
                                    mIvRewardIcon.setVisibility(View.VISIBLE);
                                    return;
                                }
                                // The icon stays hidden while the dialog is up; both the close and
                                // the tap listeners show it again.
                                mIvRewardIcon.setVisibility(View.GONE);
                                // 1 show
                                mNetRecipePrizesDialog = new NetRecipePrizesDialog(NetConsultActivity.this, R.style.transcutestyle);
                                mNetRecipePrizesDialog.setBackGroundPic(gradOrderEnterEntity.content.activityInfo.img);
                                mNetRecipePrizesDialog.setCloseClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Each of these listeners first passes the clicked view
                                        // and its fixed identifying strings to
                                        // MobileDispatcher.monitorListener, then does its own
                                        // work.
                                        List<Object> list = new ArrayList<>();
                                        list.add(v);
                                        MobileDispatcher.monitorListener(list,
                                                "com/selvotec/android/posttreatment/flow/netconsult/NetConsultActivity$2$1",
                                                "onClick", "onClick(Landroid/view/View;)V");
                                        mNetRecipePrizesDialog.dismiss();
                                        mIvRewardIcon.setVisibility(View.VISIBLE);
                                    }
                                });
                                mNetRecipePrizesDialog.setDialogClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        List<Object> list = new ArrayList<>();
                                        list.add(view);
                                        MobileDispatcher.monitorListener(list,
                                                "com/selvotec/android/posttreatment/flow/netconsult/NetConsultActivity$2$2",
                                                "onClick", "onClick(Landroid/view/View;)V");
                                        // 1。dismiss
                                        mNetRecipePrizesDialog.dismiss();
                                        mIvRewardIcon.setVisibility(View.VISIBLE);
                                        // 2。跳转活动页
                                        WebPageRouter.go(NetConsultActivity.this,
                                                mNetRecipePrizesUrl);
                                    }
                                });
                                // The flag and type are stored before show, so the dialog counts
                                // as shown as soon as it opens, whatever the user then does.
                                SharedPreferencesHelper.getInstace().putIntValue(NET_RECIPE_PRIZES_DATA, 1);
                                SharedPreferencesHelper.getInstace().putValue(ACTIVITY_TYPE, gradOrderEnterEntity.content.activityInfo.type);
                                mNetRecipePrizesDialog.show();
                            } else if ("2".equals(isShowImg)) {
                                // 2 只显示图标
                                mIvRewardIcon.setVisibility(View.VISIBLE);
                            } else {
                                //3 no show
                                mIvRewardIcon.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        builder.request();
    }

    @OnClick({R.id.iv_reward_icon, R.id.tv_settings, R.id.rl_newcase,
            R.id.rl_unreadcase, R.id.rl_allcase, R.id.tv_back_netconsult, R.id.tv_shadow})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.iv_reward_icon:
                if (mHelper.isFastDoubleClick()) {
                    return;
                } else {
                    WebPageRouter.go(NetConsultActivity.this, mNetRecipePrizesUrl);
                }
                break;
            case R.id.tv_settings:
                Intent intent = new Intent(NetConsultActivity.this, NetCaseSetShowActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_newcase:
                setSelectTab(0);
                break;
            case R.id.rl_unreadcase:
                setSelectTab(1);
                break;
            case R.id.rl_allcase:
                setSelectTab(2);
                break;
            case R.id.tv_back_netconsult:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 从未弹出过，或距上次弹出已满14天时，弹出添加助手弹窗
     */
    private void judgeShowAddAssistantDialog(String addAssistantUrl) {
        long addAssistantClickTime = SharedPreferencesHelper.getInstace().getLongValue("addAssistantClickTime");
        if (addAssistantClickTime == 0) {
            showAddAssistantDialog(addAssistantUrl);
        } else {
            long nowTime = System.currentTimeMillis();
            long betweenTimes = (nowTime - addAssistantClickTime) / 86400000L;
            if (Long.valueOf(betweenTimes).intValue() >= 14) {
                showAddAssistantDialog(addAssistantUrl);
            }
        }
    }

    /**
     * 助手添加成功后，如果未弹出过成功弹窗，则弹出一次
     */
    private void judgeAddAssistantSucceed() {
        boolean isAddAssistantSucceed = SharedPreferencesHelper.getInstace().getBooleanValue("isShowAddAssistantSucceed", false);
        if (!isAddAssistantSucceed) {
            SharedPreferencesHelper.getInstace().putBooleanValue("isShowAddAssistantSucceed", true);
            DialogConfirm dialogConfirm = new DialogConfirm(this);
            dialogConfirm.builder().setTitle("您的助手添加成功啦").setCancelable(false).setConfirmButton("查看我的助手", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/posttreatment/flow/netconsult/NetConsultActivity$6", "onClick",
                            "onClick(Landroid/view/View;)V");
                    AssistantListActivity.startActivity(NetConsultActivity.this, 1001);
                }
            }).setCancelButton(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/posttreatment/flow/netconsult/NetConsultActivity$5", "onClick",
                            "onClick(Landroid/view/View;)V");
                }
            }).show();
        }
    }

    /**
     * 根据接口返回判断是否弹出添加助手弹窗或添加成功弹窗
     */
    private void judgeAssistantStatus(NetRecipePrizesEntity netRecipePrizesEntity) {
        if ("1".equals(netRecipePrizesEntity.content.assistant)) {
            judgeShowAddAssistantDialog(netRecipePrizesEntity.content.addAssistantUrl);
        }
        if ("1".equals(netRecipePrizesEntity.content.assistantAddSuccess)) {
            judgeAddAssistantSucceed();
        }
    }

    /**
     * The time is stored when the dialog is shown, not when a button is pressed, so the 14-day
     * wait in judgeShowAddAssistantDialog restarts on every display whatever the answer.
     */
    private void showAddAssistantDialog(final String addAssistantUrl) {
        SharedPreferencesHelper.getInstace().putLongValue("addAssistantClickTime", System.currentTimeMillis());
        final GeneralDialog dialog = new GeneralDialog(this).builder();
        dialog.setTitle("等待接诊病人较多，建议加个助手辅助接诊 ");
        dialog.setPositiveButton("添加助手", new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flow/netconsult/NetConsultActivity$4", "onClick",
                        "onClick(Landroid/view/View;)V");
                Router.go(NetConsultActivity.this, -1, addAssistantUrl);
            }
        }).setNegativeButton("以后再说", new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flow/netconsult/NetConsultActivity$3", "onClick",
                        "onClick(Landroid/view/View;)V");
            }
        });
        dialog.show();
    }

    /**
     * Margin = tab width × page + (offset ÷ pager width) × tab width. Example: tab 200, pager
     * 1000, position 1, offset 500 gives 200 + 0.5 × 200 = 300.
     */
    private void tabMove(int position, int positionOffsetPixels) {
        layoutParams.leftMargin = (int) ((imageViewW * position) + ((double) positionOffsetPixels / viewPagerW * imageViewW));
        mViewIndicator.setLayoutParams(layoutParams);
    }

    /**
     * Example badges: newCnt "7" shows a circle with "7", "15" shows a rounded rectangle with
     * "15", "150" shows "99+". newCnt "0" with proposalCount "3" shows only the recommend badge,
     * and "0" with "0" hides both.
     */
    private void refreshConsultCount(Content count) {
        if (count != null) {
            String allCount = count.allCnt;
            String newConsultCount = count.newCnt;
            String teamInfoCount = count.teamReceptionCnt;
            String recordCountStr = "0";
            if (count.questionPollInfo != null && count.questionPollInfo.proposalCount != null) {
                recordCountStr = count.questionPollInfo.proposalCount;
            }
            if (newConsultCount != null) {
                // The proposal count defaults to "0" when questionPollInfo or its count is
                // missing; both strings go to Integer.parseInt.
                int newCount = Integer.parseInt(newConsultCount);
                int recordCount = Integer.parseInt(recordCountStr);
                if (newCount == 0 && recordCount == 0) {
                    setVisible(8, 8);
                } else if (newCount > 0 && newCount < 10) {
                    setRedDotStatus(newConsultCount, R.drawable.shape_circle_netconsult);
                } else if (newCount >= 10 && newCount < 100) {
                    setRedDotStatus(newConsultCount, R.drawable.shape_roundrectangle);
                } else if (newCount >= 100) {
                    setRedDotStatus("99+", R.drawable.shape_roundrectangle);
                } else if (recordCount > 0) {
                    // 问卷调查有数据时显示推荐标记
                    setVisible(8, 0);
                }
            }
            Str.toInt(count.unReadCnt, 0);
            int unReplyCnt = Str.toInt(count.unReplyCnt, 0);
            // 0 uses INVISIBLE, so the badge keeps its space in the row. 100 or more shows "99+",
            // and a negative count leaves the badge as it was.
            if (unReplyCnt == 0) {
                mTvUnReadCount.setVisibility(View.INVISIBLE);
            } else if (unReplyCnt > 0) {
                mTvUnReadCount.setBackgroundResource(R.drawable.shape_circle_netconsult);
                mTvUnReadCount.setText(unReplyCnt >= 100 ? "99+" : unReplyCnt + "");
                mTvUnReadCount.setVisibility(View.VISIBLE);
            }
            mTvUnReadCase.setText("未回复");
            // 0 shows the plain label. Otherwise the count goes on a second line through
            // Html.fromHtml, capped to "9999+" from 10000 upward; a missing allCnt leaves the
            // label unchanged.
            if (allCount != null) {
                int i = Integer.parseInt(allCount);
                if (i == 0) {
                    mTvAllCase.setText("全部患者");
                } else {
                    mTvAllCase.setText(Html.fromHtml("全部患者<br/>（" + ((i >= 10000) ? "9999+" : allCount) + "）"));
                }
            }
            // The tip image is offered only on this instance's first refresh, because isShow is
            // cleared right after, whether or not a dialog opened.
            if ("1".equals(count.isShowTipImage)) {
                if (isShow) {
                    initDia(count.tipImagePath);
                }
            }
            isShow = false;
            NetCaseTips netCaseTips = count.netCaseTips;
            // The feedback banner shows when isShow is "1" and the last close was more than 24
            // hours ago. Without netCaseTips the banner keeps its current visibility, and the rule
            // link keeps its previous value.
            if (netCaseTips != null) {
                patientFeedbackRuleUrl = netCaseTips.patientFeedbackRuleUrl;
                isShowNetCaseTip = getIsShowCaseTip();
                String isShowTip = "";
                if (TextUtils.isEmpty(netCaseTips.isShow)) {
                    isShowTip = "";
                } else {
                    isShowTip = netCaseTips.isShow;
                }
                if (("1".equals(isShowTip) && isShowNetCaseTip)) {
                    mRankTipLayout.setVisibility(View.VISIBLE);
                    initNetCaseTipLayout(netCaseTips);
                } else {
                    mRankTipLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initNetCaseTipLayout(NetCaseTips netCaseTips) {
        mTvRelayValue.setText(netCaseTips.replyInOneDayRate);
        mTvRelayDesc.setText(netCaseTips.replyInOneDayRateTips);
        mTvRankValue.setText(netCaseTips.onlineServiceRate);
        mTvRankDesc.setText(netCaseTips.onlineServiceRateTips);
        // Closing stores the current time under "close_tip_time", which getIsShowCaseTip reads on
        // later refreshes to keep the banner hidden.
        mIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flow/netconsult/NetConsultActivity$7", "onClick",
                        "onClick(Landroid/view/View;)V");
                long currentTime = System.currentTimeMillis();
                SharedPreferencesHelper.getInstace().putLongValue("close_tip_time", currentTime);
                mRankTipLayout.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.rank_tip_layout)
    public void onFeedbackClick() {
        // Passes the rule link from the last counts response, which may be null if no netCaseTips
        // has arrived yet.
        Intent intent = new Intent(NetConsultActivity.this, NetConsultFeedbackActivity.class);
        intent.putExtra("patientFeedbackRuleUrl", patientFeedbackRuleUrl);
        startActivity(intent);
    }

    /**
     * 是否展示接诊数据提示栏（距上次关闭超过24小时）
     *
     * @return true；需要展示， false：不需要展示
     */
    private boolean getIsShowCaseTip() {
        // Elapsed time is converted to whole hours by truncation and must be strictly greater than
        // 24. Example: 24 hours 59 minutes gives 24, so the banner stays hidden; 25 hours gives
        // 25, so it shows.
        long lastCloseTime = SharedPreferencesHelper.getInstace().getLongValue("close_tip_time");
        long currentTime = System.currentTimeMillis();
        long timeLag = currentTime - lastCloseTime;
        if ((timeLag / (1000 * 60 * 60)) > 24) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A new dialog is built only when none is held. The close button and the image tap both
     * dismiss it and clear the field, so a later call can build it again. An empty url shows the
     * bundled image instead of loading with Picasso.
     */
    private void initDia(String url) {
        if (mCheckDialog == null) {
            mCheckDialog = new Dialog(this, R.style.FloatNormalDialogStyle);
            mCheckDialog.setCanceledOnTouchOutside(false);
            mCheckDialog.setContentView(R.layout.note_dialog);

            ImageView ivClose = (ImageView) mCheckDialog
                    .findViewById(R.id.iv_close);
            // iv_content is cast to GifImageView, so the note_dialog layout must declare it with
            // that type.
            ImageView ivContent = (GifImageView) mCheckDialog
                    .findViewById(R.id.iv_content);

            if (!TextUtils.isEmpty(url)) {
                Picasso.with(this).load(url).into(ivContent);
            } else {
                ivContent.setImageResource(R.drawable.net_ask);
            }

            ivClose.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/posttreatment/flow/netconsult/NetConsultActivity$8", "onClick",
                            "onClick(Landroid/view/View;)V");
                    if (mCheckDialog != null) {
                        mCheckDialog.dismiss();
                    }
                    mCheckDialog = null;
                }
            });
            ivContent.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/posttreatment/flow/netconsult/NetConsultActivity$9", "onClick",
                            "onClick(Landroid/view/View;)V");
                    if (mCheckDialog != null) {
                        mCheckDialog.dismiss();
                    }
                    mCheckDialog = null;
                }
            });
            mCheckDialog.show();
        }
    }

    /**
     * Shows the count badge with the given background and text, and hides the recommend badge.
     */
    private void setRedDotStatus(String text, int id) {
        mTvNewCount.setBackgroundResource(id);
        mTvNewCount.setText(text);
        setVisible(View.VISIBLE, View.GONE);
    }

    /**
     * Both arguments are View visibility constants; callers pass 8 for GONE and 0 for VISIBLE.
     */
    private void setVisible(int newCount, int visibility) {
        mTvNewCount.setVisibility(newCount);
        mTvNewCountRecommend.setVisibility(visibility);
    }

    @OnClick(R.id.rl_grad_order_enter)
    public void onGradOrderClick() {
        NetConsultGradOrderActivity.startActivity(this, 0);
    }

    @Override
    protected void onResume() {
        // Both requests run on every resume, including the first one after init, so returning from
        // another screen refreshes the counts and the entry.
        super.onResume();
        setGradOrderEnterData();
        getRedPointRequest();
    }


    /**
     * 获取红点信息
     */
    public void getRedPointRequest() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("flowref_getCntOfCase");
        builder.clazz(NetConsultListRedPointEntity.class);
        builder.callback(new RequestCallbackV2<NetConsultListRedPointEntity>() {

            @Override
            public void onSuccess(long id, BaseRequest request,
                                  NetConsultListRedPointEntity entity) {
                System.out.println("getCntOfCase onSuccess");
                // Only the response to the most recent request is applied, so a slow reply to an
                // earlier resume cannot overwrite newer counts. The first page choice is posted to
                // the handler rather than made here, and onFailed only logs.
                if (getRedPointRequestId == id && entity != null) {
                    if (entity.content != null) {
                        Content contnt = entity.content;
                        if (isFirstCome && !forbidAutoChangeTab) {
                            Message message = mHandler.obtainMessage(998, contnt);
                            mHandler.sendMessage(message);
                            isFirstCome = false;
                        }
                        refreshConsultCount(contnt);
                    }
                }
            }

            @Override
            public void onFailed(long id, BaseRequest request,
                                 NetConsultListRedPointEntity entity) {
                System.out.println("getCntOfCase onFailed");
            }
        });
        getRedPointRequestId = builder.request();
    }

    /**
     * Runs on every resume and on every page selection. The three outcomes are exclusive: the
     * over-24 warning text, then the overtime warning with its 24-hour and 12-hour lines, and
     * otherwise the grab-order entry depending on its switch.
     */
    public void setGradOrderEnterData() {
        // 是否展示抢单入口
        // 请求接口 
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.clazz(GradOrderEnterEntity.class);
        builder.api("flowref_getOrderPoolAllCntInfomation");
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity responseEntity) {
                if (responseEntity != null) {
                    GradOrderEnterEntity gradOrderEnterEntity = (GradOrderEnterEntity) responseEntity;
                    switch (responseEntity.errorCode) {
                        case 0:
                            if (gradOrderEnterEntity.content == null) {
                                ToastUtil.longShow("数据出错啦");
                            } else {
                                // Non-empty contentForOver24 takes precedence over the overtime
                                // flag and hides the grab-order entry.
                                if (!TextUtils.isEmpty(gradOrderEnterEntity.content.contentForOver24)) {
                                    mRlGradOrderEnter.setVisibility(View.GONE);
                                    rl_netconsult_warn.setVisibility(View.VISIBLE);
                                    rlOriginalWarn.setVisibility(View.GONE);
                                    rlAboveTenWarn.setVisibility(View.VISIBLE);
                                    tvAboveTenTip.setText(Html.fromHtml(gradOrderEnterEntity.content.contentForOver24));
                                } else if ("1".equals(gradOrderEnterEntity.content.hasUnReplyFlowOverTime)) {
                                    mRlGradOrderEnter.setVisibility(View.GONE);
                                    rl_netconsult_warn.setVisibility(View.VISIBLE);
                                    rlOriginalWarn.setVisibility(View.VISIBLE);
                                    rlAboveTenWarn.setVisibility(View.GONE);
                                    // Each line shows only when its count is non-empty and not
                                    // "0", filling the count into the matching string resource.
                                    if (!TextUtils.isEmpty(gradOrderEnterEntity.content.unReplyFlowCntOver24) && !"0".equals(gradOrderEnterEntity.content.unReplyFlowCntOver24)) {
                                        tv_24hour.setVisibility(View.VISIBLE);
                                        tv_24hour.setText(Html.fromHtml(getResources().getString(R.string.net_24_warn, gradOrderEnterEntity.content.unReplyFlowCntOver24)));
                                    } else {
                                        tv_24hour.setVisibility(View.GONE);
                                    }
                                    if (!TextUtils.isEmpty(gradOrderEnterEntity.content.unReplyFlowCntOver12) && !"0".equals(gradOrderEnterEntity.content.unReplyFlowCntOver12)) {
                                        tv_12hour.setVisibility(View.VISIBLE);
                                        tv_12hour.setText(Html.fromHtml(getResources().getString(R.string.net_12_warn, gradOrderEnterEntity.content.unReplyFlowCntOver12)));
                                    } else {
                                        tv_12hour.setVisibility(View.GONE);
                                    }
                                } else {
                                    rl_netconsult_warn.setVisibility(View.GONE);
                                    // 是否展示入口
                                    if ("1".equals(gradOrderEnterEntity.content.isOpenOrderSwitch)) {
                                        mRlGradOrderEnter.setVisibility(View.VISIBLE);
                                        setViewColors(gradOrderEnterEntity.content);
                                        // The entry's count badge shows only for a non-empty
                                        // allCnt other than "0"; the title text always comes from
                                        // poolMsg.
                                        if (gradOrderEnterEntity.content.allCnt != null && !TextUtils.isEmpty(gradOrderEnterEntity.content.allCnt) && !TextUtils.equals("0", gradOrderEnterEntity.content.allCnt)) {
                                            tvEnterCount.setVisibility(View.VISIBLE);
                                            tvEnterCount.setText(gradOrderEnterEntity.content.allCnt);
                                        } else {
                                            tvEnterCount.setVisibility(View.GONE);
                                        }
                                        tvEnterTitle.setText(gradOrderEnterEntity.content.poolMsg);
                                    } else {
                                        mRlGradOrderEnter.setVisibility(View.GONE);
                                    }
                                }
                            }
                            break;
                    }
                }
            }
        });
        builder.request();
    }

    private void setViewColors(GradOrderEnterEntity.Content content) {
    }
    private void setTitleText() {
        // The title is fixed text set once from init.
        tvTitle.setText("我的网上接诊");
    }
}
