/*
 * Lets the user turn the phone free consultation (设置电话义诊) on or off, and pick its weekly order
 * count and its time per consultation. onResume calls onReload, which fetches the initial info for
 * the user's spaceId; a reply that passes the checks is stored and drawn by initView, which also
 * attaches the click listeners. Tapping the switch sends an open or close request; tapping a row
 * opens a full-screen popup list, and a tap on an item sends the chosen value. When a change
 * request returns errorCode 0 with success "1", loadData runs again, so shown values come from the
 * server rather than from the tap. Each request sets status 2 before it starts, 3 on errorCode 0
 * and 4 on a null reply or any other code.
 */
package com.selvotec.android.volunteermanage;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.utils.popwindow.CustomPopWindow;
import com.selvotec.android.volunteermanage.adapter.OnRecyclerviewItemClickListener;
import com.selvotec.android.volunteermanage.adapter.PopListAdapter;
import com.selvotec.android.volunteermanage.adapter.PopListTimesAdapter;
import com.selvotec.android.volunteermanage.entity.FreeClinlcSettingEntity;
import com.selvotec.android.volunteermanage.entity.OpenFreeClinlcSettingEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置电话义诊
 */

public class FreeClinicSettingsActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.iv_settings_share_btn)
    ImageView iv_settings_share_btn;   //开放与关闭按钮
    @InjectView(R.id.rl_freeclic)
    RelativeLayout rl_freeclic;      //每周接单数和单次咨询时间布局
    @InjectView(R.id.tv_week_setting)
    TextView tv_week_setting;          //每周接单数
    @InjectView(R.id.tv_time_setting)
    TextView tv_time_setting;         //单次咨询时间
    @InjectView(R.id.rl_freeclics_week)
    RelativeLayout rl_freeclics_week;   //每周接单数布局
    @InjectView(R.id.rl_freeclics_time)
    RelativeLayout rl_freeclics_time;  //单次咨询时间布局
    /**
     * Copied from content.isOpen by initView ("1" gives true, anything else false); onClick reads
     * it to choose between the close and open request.
     */
    boolean isOpenfree = false;
    @InjectView(R.id.iv_right_arrow_icon)
    ImageView iv_right_arrow_icon;
    @InjectView(R.id.iv_right_arrow_icon_2)
    ImageView iv_right_arrow_icon_2;
    @InjectView(R.id.ll_setting_freeclinic)
    LinearLayout ll_setting_freeclinic;
    /**
     * Holds the popup most recently built by either show method; each show replaces it, and item
     * taps, cancel and blank-area taps dismiss whatever it holds.
     */
    private CustomPopWindow mListPopWindow;
    /**
     * Item listeners and row clicks read content from this entity; the rows only get listeners in
     * initView, which runs after this is set, so a row click always finds it filled.
     */
    private FreeClinlcSettingEntity freeclinlcsettingentity;
    /**
     * Set in initView to the same list objects the entity holds, then handed to the popup
     * adapters.
     */
    public ArrayList<FreeClinlcSettingEntity.YizhenNumbers> Numbers;
    public ArrayList<FreeClinlcSettingEntity.YizhenTimes> times;
    /**
     * The position indexes content.yizhenNumbers of the stored entity, the same list the number
     * adapter was given, so tapping position 2 sends the frequency of the third entry.
     */
    private OnRecyclerviewItemClickListener onRecyclerviewItemClickListener = new OnRecyclerviewItemClickListener() {
        @Override
        public void onItemClickListener(View v, int position) {
            //设置
            SetFreeClinicNumber(freeclinlcsettingentity.content.yizhenNumbers.get(position).frequency);
            // The popup closes right after the request is sent; the result shows later through the
            // request callback and the reload it triggers.
            mListPopWindow.dissmiss();
        }
    };
    /**
     * Same mapping as the number listener, but into yizhenTimes, sending the duration of the
     * tapped entry.
     */
    private OnRecyclerviewItemClickListener onRecyclerTimesItemClickListener = new OnRecyclerviewItemClickListener() {
        @Override
        public void onItemClickListener(View v, int position) {
            //设置
            SetFreeClinicTime(freeclinlcsettingentity.content.yizhenTimes.get(position).duration);
            mListPopWindow.dissmiss();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_freeclinicsettings;
    }

    @Override
    protected void onViewCreated(View v) {
        // Fills the @InjectView fields; every later view access in this class depends on this
        // having run.
        ButterKnife.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, the first start included, so the settings are fetched again each
        // time the screen comes back.
        onReload();

    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("设置电话义诊");
        titlebar.setTitleBarBackground(R.color.color_fafafa);
    }

    @Override
    public void onReload() {
        setStatus(2);
        loadData();
    }

    private void loadData() {
        // Asks freediagnose_getFreeDiagnoseInitialInfo for the settings of the user's space and
        // has the reply parsed as FreeClinlcSettingEntity.
        BaseRequest.Builder build = new BaseRequest.Builder();
        build.api("freediagnose_getFreeDiagnoseInitialInfo");
        // The spaceId is joined to "" to send it as a string; every request in this class does the
        // same.
        build.put("spaceId", "" + User.getInstance().getSpaceId());
        build.clazz(FreeClinlcSettingEntity.class);
        build.callback(new RequestCallback() {
            @Override
            public void onReceived(long handle, BaseRequest request, ResponseEntity responseEntity) {
                if (responseEntity == null) {
                    // A null reply, for example when the request or its parsing fails, gets status
                    // 4 and a generic error toast.
                    setStatus(4);
                    ToastUtil.longShow("数据出错了");
                } else {
                    // Stored only after a successful reply with both lists, so later clicks read
                    // content from the last good entity.
                    FreeClinlcSettingEntity entity = (FreeClinlcSettingEntity) responseEntity;
                    switch (responseEntity.errorCode) {
                        case 0:
                            // Status 3 is set before content is checked, so a reply with errorCode
                            // 0 but missing content or an empty list ends at status 3 with a
                            // toast, not at status 4.
                            setStatus(3);
                            // Both lists must be non-empty; if either is empty, the entity from
                            // the last good reply stays in use and the view is not redrawn.
                            if (entity.content != null && (entity.content.yizhenNumbers.size() != 0) && entity.content.yizhenTimes.size() != 0) {
                                freeclinlcsettingentity = entity;
                                initView(freeclinlcsettingentity);
                            } else {
                                ToastUtil.longShow("数据出错了");
                            }
                            break;
                        default:
                            // Any non-zero errorCode shows the server's msg text as the toast.
                            setStatus(4);
                            ToastUtil.longShow(responseEntity.msg);
                            break;
                    }
                }
            }
        });
        build.request();
    }

    /**
     * isOpen decides the switch: "1" shows rl_freeclic with the on drawable, any other value, null
     * included, hides it with the off drawable. A null currentNumber or currentTime leaves the
     * text already shown, so a later reply cannot blank it. Listeners are attached only here, so
     * until the first good reply, taps on the switch and rows do nothing.
     */
    private void initView(FreeClinlcSettingEntity freeclinlcsettingentity) {
        if ("1".equals(freeclinlcsettingentity.content.isOpen)) {
            isOpenfree = true;
            rl_freeclic.setVisibility(View.VISIBLE);
            iv_settings_share_btn.setBackgroundResource(R.drawable.biz_switch_on);
        } else {
            isOpenfree = false;
            rl_freeclic.setVisibility(View.GONE);
            iv_settings_share_btn.setBackgroundResource(R.drawable.biz_switch_off);
        }

        if (freeclinlcsettingentity.content.currentNumber != null) {
            tv_week_setting.setText(freeclinlcsettingentity.content.currentNumber);
        }
        if (freeclinlcsettingentity.content.currentTime != null) {
            tv_time_setting.setText(freeclinlcsettingentity.content.currentTime);
        }
        rl_freeclics_week.setOnClickListener(this);
        rl_freeclics_time.setOnClickListener(this);
        iv_settings_share_btn.setOnClickListener(this);

        Numbers = freeclinlcsettingentity.content.yizhenNumbers;
        times = freeclinlcsettingentity.content.yizhenTimes;
    }

    /**
     * Uses an explicit intent with no extras; the screen takes its spaceId from User, not from the
     * caller.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, FreeClinicSettingsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Before the click is handled, the clicked view and this method's class path and JVM
        // signature are passed to MobileDispatcher.monitorListener.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/volunteermanage/FreeClinicSettingsActivity",
                "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.iv_settings_share_btn:
                //开放与关闭设置
                if (isOpenfree) {
                    CloseFreeClinic();
                } else {
                    //开启
                    OpenFreeClinic();
                }
                break;
            case R.id.rl_freeclics_week:
                //设置每周接单数
                showNumberPopListView(Numbers, freeclinlcsettingentity.content.currentNumber);
                break;
            case R.id.rl_freeclics_time:
                //设置单次咨询时间
                showTimesPopListView(times, freeclinlcsettingentity.content.currentTime);
                break;
            // blank_view and rl_cancel are inside the popup content; the handle methods send their
            // clicks here, where both simply dismiss the popup.
            case R.id.blank_view:
            case R.id.rl_cancel:
                mListPopWindow.dissmiss();
                break;
        }
    }
    /**
     * Inflates pop_list with no parent, fills it through handleListView, then builds a popup of
     * full width and height shown at the bottom of ll_setting_freeclinic with zero offset. The
     * times version differs only in the adapter and item listener it uses.
     */
    private void showNumberPopListView(List<FreeClinlcSettingEntity.YizhenNumbers> yizhenNumbers, String currentNumber) {
        // 创建列表
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
        handleListView(contentView, yizhenNumbers, currentNumber);
        // 创建popwindow
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create()
                .showAtLocation(ll_setting_freeclinic, Gravity.BOTTOM, 0, 0);
    }
    private void showTimesPopListView(List<FreeClinlcSettingEntity.YizhenTimes> yizhenTimes, String currentTime) {
        // 创建列表
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
        handleTimesListView(contentView, yizhenTimes, currentTime);
        // 创建popwindow
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create()
                .showAtLocation(ll_setting_freeclinic, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Routes the cancel and blank-area clicks to onClick, lays the items out vertically and gives
     * the list, item listener and current value to a new PopListAdapter.
     */
    private void handleListView(View contentView, List<FreeClinlcSettingEntity.YizhenNumbers> yizhenNumbers, String currentNumber) {
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        RelativeLayout cancel = (RelativeLayout) contentView.findViewById(R.id.rl_cancel);
        cancel.setOnClickListener(this);
        View blankView = contentView.findViewById(R.id.blank_view);
        blankView.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        PopListAdapter adapter = new PopListAdapter(this, yizhenNumbers, onRecyclerviewItemClickListener, currentNumber);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    /**
     * Same setup as handleListView, but with PopListTimesAdapter and the times item listener.
     */
    private void handleTimesListView(View contentView, List<FreeClinlcSettingEntity.YizhenTimes> yizhenTimes, String currentTime) {
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        RelativeLayout cancel = (RelativeLayout) contentView.findViewById(R.id.rl_cancel);
        cancel.setOnClickListener(this);
        View blankView = contentView.findViewById(R.id.blank_view);
        blankView.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        PopListTimesAdapter adapter = new PopListTimesAdapter(this, yizhenTimes, onRecyclerTimesItemClickListener, currentTime);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends freediagnose_provideFreeDiagnoseService for the user's spaceId, parsed as
     * OpenFreeClinlcSettingEntity. The switch is not flipped here; it changes only through the
     * loadData that follows success "1".
     */
    private void OpenFreeClinic() {
        setStatus(2);
        BaseRequest.Builder build = new BaseRequest.Builder();
        build.api("freediagnose_provideFreeDiagnoseService");
        build.put("spaceId", "" + User.getInstance().getSpaceId());
        build.clazz(OpenFreeClinlcSettingEntity.class);
        build.callback(new RequestCallback() {
            @Override
            public void onReceived(long handle, BaseRequest request, ResponseEntity responseEntity) {
                if (responseEntity == null) {
                    setStatus(4);
                    ToastUtil.longShow("数据出错了");
                } else {
                    OpenFreeClinlcSettingEntity openfreeclinlcsettingentity = (OpenFreeClinlcSettingEntity) responseEntity;
                    switch (responseEntity.errorCode) {
                        case 0:
                            setStatus(3);
                            if (openfreeclinlcsettingentity.content != null) {
                                // With errorCode 0 but success other than "1", nothing more
                                // happens: status stays 3, no toast and no reload, so the screen
                                // keeps its old state.
                                if ("1".equals(openfreeclinlcsettingentity.content.success)) {
                                    ToastUtil.shortShow("开通成功");
                                    loadData();
                                }
                            } else {
                                ToastUtil.longShow("数据出错了");
                            }
                            break;
                        default:
                            setStatus(4);
                            ToastUtil.longShow(responseEntity.msg);
                            break;
                    }
                }
            }

        });
        build.request();
    }

    /**
     * Same flow as OpenFreeClinic, but calls freediagnose_cancelFreeDiagnoseService; on success
     * "1" the reload hides rl_freeclic and shows the off switch.
     */
    private void CloseFreeClinic() {
        setStatus(2);
        BaseRequest.Builder build = new BaseRequest.Builder();
        build.api("freediagnose_cancelFreeDiagnoseService");
        build.put("spaceId", "" + User.getInstance().getSpaceId());
        build.clazz(OpenFreeClinlcSettingEntity.class);
        build.callback(new RequestCallback() {
            @Override
            public void onReceived(long handle, BaseRequest request, ResponseEntity responseEntity) {
                if (responseEntity == null) {
                    setStatus(4);
                    ToastUtil.longShow("数据出错了");
                } else {
                    OpenFreeClinlcSettingEntity openfreeclinlcsettingentity = (OpenFreeClinlcSettingEntity) responseEntity;

                    switch (responseEntity.errorCode) {
                        case 0:
                            setStatus(3);
                            if (openfreeclinlcsettingentity.content != null) {
                                if ("1".equals(openfreeclinlcsettingentity.content.success)) {
                                    ToastUtil.shortShow("关闭成功");
                                    loadData();
                                }
                            } else {
                                ToastUtil.longShow("数据出错了");
                            }
                            break;
                        default:
                            setStatus(4);
                            ToastUtil.longShow(responseEntity.msg);
                            break;
                    }
                }
            }
        });
        build.request();
    }

    /**
     * Sends the chosen frequency string as yizhenNumber. After success "1", tv_week_setting shows
     * the server's currentNumber from the reload, not the tapped string. Any other success value
     * leaves status 3 without a message.
     */
    public void SetFreeClinicNumber(String yizhenNumber) {
        setStatus(2);
        BaseRequest.Builder build = new BaseRequest.Builder();
        build.api("freediagnose_settingFreeDiagnoseNum");
        build.put("spaceId", "" + User.getInstance().getSpaceId());
        build.put("yizhenNumber", yizhenNumber);
        build.clazz(OpenFreeClinlcSettingEntity.class);
        build.callback(new RequestCallback() {
            @Override
            public void onReceived(long handle, BaseRequest request, ResponseEntity responseEntity) {
                if (responseEntity == null) {
                    setStatus(4);
                    ToastUtil.longShow("数据出错了");
                } else {
                    OpenFreeClinlcSettingEntity openfreeclinlcsettingentity = (OpenFreeClinlcSettingEntity) responseEntity;

                    switch (responseEntity.errorCode) {
                        case 0:
                            setStatus(3);
                            if (openfreeclinlcsettingentity.content != null) {
                                if ("1".equals(openfreeclinlcsettingentity.content.success)) {
                                    ToastUtil.shortShow("设置成功");
                                    loadData();
                                }
                            } else {
                                ToastUtil.longShow("数据出错了");
                            }
                            break;
                        default:
                            setStatus(4);
                            ToastUtil.longShow(responseEntity.msg);
                            break;
                    }
                }
            }
        });
        build.request();
    }

    /**
     * Sends the chosen duration as yizhenTime with the same reply handling as SetFreeClinicNumber;
     * after success "1", the reload sets tv_time_setting from currentTime.
     */
    private void SetFreeClinicTime(String yizhenTime) {
        setStatus(2);
        BaseRequest.Builder build = new BaseRequest.Builder();
        build.api("freediagnose_settingFreeDiagnoseTime");
        build.put("spaceId", "" + User.getInstance().getSpaceId());
        build.put("yizhenTime", yizhenTime);
        build.clazz(OpenFreeClinlcSettingEntity.class);
        build.callback(new RequestCallback() {
            @Override
            public void onReceived(long handle, BaseRequest request, ResponseEntity responseEntity) {
                if (responseEntity == null) {
                    setStatus(4);
                    ToastUtil.longShow("数据出错了");
                } else {
                    OpenFreeClinlcSettingEntity openfreeclinlcsettingentity = (OpenFreeClinlcSettingEntity) responseEntity;
                    switch (responseEntity.errorCode) {
                        case 0:
                            setStatus(3);
                            if (openfreeclinlcsettingentity.content != null) {
                                if ("1".equals(openfreeclinlcsettingentity.content.success)) {
                                    ToastUtil.shortShow("设置成功");
                                    loadData();
                                }
                            } else {
                                ToastUtil.longShow("数据出错了");
                            }
                            break;
                        default:
                            setStatus(4);
                            ToastUtil.longShow(responseEntity.msg);
                            break;
                    }
                }
            }
        });
        build.request();
    }

}
