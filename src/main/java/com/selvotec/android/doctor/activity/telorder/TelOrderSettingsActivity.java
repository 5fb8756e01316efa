/*
 * Runs the phone consultation settings screen, which has three parts: a range remark, a list of
 * schedule slots and a list of products. onRequest queues three fetches. The dialog fragments
 * opened from the two click handlers call back through the interfaces this class implements, and
 * those callbacks send update requests. Each response arrives in onEntityCallback or
 * onEntityListCallback by action name, which closes the open dialog and either refreshes the view
 * from saved fields or queues a new fetch. The bool and bool_two flags and the sp1–sp4 fields
 * carry state from a request to its response.
 */
package com.selvotec.android.doctor.activity.telorder;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.entity.PageEntity;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.FragmentTelOrderDialogSupport.TZNRFragment;
import com.selvotec.android.doctor.activity.telorder.FragmentTelOrderDialogSupport.UpdateJTSJFragment;
import com.selvotec.android.doctor.adapter.telorder.TelOrderGDJTAdapter;
import com.selvotec.android.doctor.adapter.telorder.TelOrderXMMCAdapter;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TelOrderSettingsActivity extends ProfileLogicActivity implements TZNRFragment.ITZNRFragment, UpdateJTSJFragment.IUpdateJTSJFragment {
    LinearLayout ll_telorder_setting_gdjt;
    ScrollView sl_telorder_apply;
    LinearLayout ll_telorder_setting_bllx;
    TextView tv_telorder_setting_bllx;
    TextView tv_telorder_setting_bllx_update;
    /**
     * Static, so one reference is shared by all instances of the class. Child 0 is shown when the
     * schedule list is empty and child 1 when it has entries.
     */
    public static ViewAnimator tv_telorder_setting_gdjt;
    NoScrollListView lv_telorder_setting_gdjt;
    NoScrollListView lv_telorder_setting_xm;
    TelOrderGDJTAdapter telOrderGDJTAdapter;
    TelOrderXMMCAdapter telOrderXMMCAdapter;
    Button btn_telorder_setting_gdjt;
    /**
     * sp1–sp4 hold the week, hour, minute and count last passed to onClickUpdate; they are applied
     * to the schedule adapter only after the server accepts the change.
     */
    String sp1;
    String sp2;
    String sp3;
    String sp4;
    /**
     * Schedule id last sent as phonescheduleId by onClickUpdate.
     */
    long position;
    /**
     * Remark sent by onClickXJFW; it is copied into the label only once the server confirms.
     */
    String s_xjfw;
    String s_tznr;
    /**
     * True until a schedule add succeeds; false makes the next schedule reload scroll to the
     * schedule section instead of the top.
     */
    boolean bool;
    /**
     * Same role as bool for the product list, cleared after a product update succeeds.
     */
    boolean bool_two;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup is skipped when the base class has already marked the activity as finishing.
        if (!mIsFinishing) {
            setChildContentView(R.layout.activity_telorder_settings);
            initView();
            // Both flags start true so the first loads of each list scroll to the top.
            bool = true;
            bool_two = true;
        }
    }

    public void initView() {
        sl_telorder_apply = (ScrollView) findViewById(R.id.sl_telorder_apply);
        ll_telorder_setting_bllx = (LinearLayout) findViewById(R.id.ll_telorder_setting_bllx);
        ll_telorder_setting_gdjt = (LinearLayout) findViewById(R.id.ll_telorder_setting_gdjt);
        tv_telorder_setting_bllx = (TextView) findViewById(R.id.tv_telorder_setting_bllx);
        tv_telorder_setting_bllx_update = (TextView) findViewById(R.id.tv_telorder_setting_bllx_update);
        tv_telorder_setting_bllx_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                // Reports the click, with the listener's class and method descriptor, to the
                // monitoring dispatcher before the real handling.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/activity/telorder/TelOrderSettingsActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Opens the remark dialog with mode 1, pre-filled with the label's current text;
                // the tag lets onEntityCallback find it again to dismiss it.
                TZNRFragment.newInstance(1, tv_telorder_setting_bllx.getText().toString()).show(getSupportFragmentManager(), "TZNRFragment");
            }
        });

        tv_telorder_setting_gdjt = (ViewAnimator) findViewById(R.id.tv_telorder_setting_gdjt);
        lv_telorder_setting_gdjt = (NoScrollListView) findViewById(R.id.lv_telorder_setting_gdjt);
        btn_telorder_setting_gdjt = (Button) findViewById(R.id.btn_telorder_setting_gdjt);
        lv_telorder_setting_xm = (NoScrollListView) findViewById(R.id.lv_telorder_setting_xm);
        btn_telorder_setting_gdjt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/activity/telorder/TelOrderSettingsActivity$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Opens the schedule dialog with argument 0; its result returns through
                // onClickCreate or onClickUpdate, and the tag is used to dismiss it later.
                UpdateJTSJFragment.newInstance(0).show(getSupportFragmentManager(), "UpdateJTSJFragment");
            }
        });
    }

    @Override
    protected void onRequest() {
        super.onRequest();
        // The schedule and product fetches answer in onEntityListCallback; the range fetch built
        // below answers in onEntityCallback.
        HelperFactory.getInstance().getAPIHelper().putOldAPI(getAllTelorderdeGetssAPI());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(getAllTelorderGplAPI());
        BaseAPIForOld GDPRAPI = new BaseAPIForOld(this, new AbsAPIRequest() {
            @Override
            public String getApi() {
                return "payment_getDoctorPhoneRange";
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userId", String.valueOf(User.getInstance().getUserId()));
                return params;
            }
        }, new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(GDPRAPI);
        // One progress indicator covers all three requests; each callback calls removeProgress.
        showProgress();
    }

    @Override
    protected String onInitTitle() {
        return "电话咨询设置";
    }

    @Override
    public void onClickTZNR(final String value, final long id) {
        // Stored before the request is sent.
        s_tznr = value;
        BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest() {
            @Override
            public String getApi() {
                return "payment_updateProduct";
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("userId", String.valueOf(User.getInstance().getUserId()));
                params.put("productId", String.valueOf(id));
                params.put("remark", value);
                return params;
            }
        }, new APIResponseForOld());
        // On success the product list is fetched again with bool_two cleared.
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
        showProgress();
    }

    @Override
    public void onClickXJFW(final String value) {
        // Kept in a field because the response callback has no other access to the submitted text.
        s_xjfw = value;
        BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest() {
            @Override
            public String getApi() {
                return "payment_modifyDoctorPhoneRange";
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userId", String.valueOf(User.getInstance().getUserId()));
                params.put("remark", value);
                return params;
            }
        }, new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
        showProgress();
    }

    @Override
    public void onEntityCallback(String actionName, int errorCode, String errMsg,
                                 Map<String, Object> entity) {
        super.onEntityCallback(actionName, errorCode, errMsg, entity);
        // Progress is removed for every action before dispatching, and each branch acts only when
        // entity is non-null.
        removeProgress();
        if ("payment_modifyDoctorPhoneRange".equals(actionName)) {
            if (entity != null) {
                TZNRFragment tznrFragment = (TZNRFragment) getSupportFragmentManager().
                        findFragmentByTag("TZNRFragment");
                if (tznrFragment != null) {
                    tznrFragment.dialog.dismiss();
                }
                // The label shows the text that was submitted, not a value read back from the
                // response.
                tv_telorder_setting_bllx.setText(s_xjfw);
                // An empty remark is drawn in a lighter grey than a filled one.
                if (tv_telorder_setting_bllx.getText() == null || tv_telorder_setting_bllx.getText().length() < 1) {
                    tv_telorder_setting_bllx.setTextColor(Color.parseColor("#666666"));
                } else {
                    tv_telorder_setting_bllx.setTextColor(Color.parseColor("#333333"));
                }
                showTip("您的申请已经提交，我们会按照您新的要求帮您筛选病历。");
                // ScrollView clamps the negative offset, so this lands at the top.
                sl_telorder_apply.scrollTo(0, -2000);
            }
        }
        if ("payment_updateProduct".equals(actionName)) {
            if (entity != null) {
                TZNRFragment tznrFragment = (TZNRFragment) getSupportFragmentManager().
                        findFragmentByTag("TZNRFragment");
                if (tznrFragment != null) {
                    tznrFragment.dialog.dismiss();
                }
                // Makes the product reload scroll down to the product section.
                bool_two = false;
                // The refetch answers in onEntityListCallback under payment_getProductList.
                HelperFactory.getInstance().getAPIHelper().putOldAPI(getAllTelorderGplAPI());
            }

        }
        if ("payment_addSchedule".equals(actionName)) {
            if (entity != null) {

                UpdateJTSJFragment updateJTSJFragment = (UpdateJTSJFragment) getSupportFragmentManager().
                        findFragmentByTag("UpdateJTSJFragment");
                if (updateJTSJFragment != null) {
                    updateJTSJFragment.dialog.dismiss();
                }
                // Makes the schedule reload scroll down to the schedule section.
                bool = false;
                HelperFactory.getInstance().getAPIHelper().putOldAPI(getAllTelorderdeGetssAPI());
                showProgress();

            }
        }
        if ("payment_getDoctorPhoneRange".equals(actionName)) {
            if (entity != null) {
                // If the entity has no "remark" key, get returns null and the remark shows empty.
                tv_telorder_setting_bllx.setText(entity.get("remark") == null ? "" : entity.get("remark").toString());
                if (tv_telorder_setting_bllx.getText() == null || tv_telorder_setting_bllx.getText().length() < 1) {
                    tv_telorder_setting_bllx.setTextColor(Color.parseColor("#666666"));
                } else {
                    tv_telorder_setting_bllx.setTextColor(Color.parseColor("#333333"));
                }
            }

        }
        if ("payment_modifyDoctorSchedule".equals(actionName)) {
            if (entity != null) {
                UpdateJTSJFragment updateJTSJFragment = (UpdateJTSJFragment) getSupportFragmentManager().
                        findFragmentByTag("UpdateJTSJFragment");
                if (updateJTSJFragment != null) {
                    updateJTSJFragment.dialog.dismiss();
                }
                // Updates the list in place from the values saved by onClickUpdate instead of
                // refetching. It relies on the adapter that was created when a non-empty schedule
                // list arrived.
                telOrderGDJTAdapter.setPositionValue(sp1, sp2, sp3, sp4);
            }

        }
    }

    @Override
    public void onErrorCallBack(String actionName, int errorCode, String msg) {
        // On any failed request only the schedule dialog is closed here, before the base class
        // handles the error.
        UpdateJTSJFragment updateJTSJFragment = (UpdateJTSJFragment) getSupportFragmentManager().
                findFragmentByTag("UpdateJTSJFragment");
        if (updateJTSJFragment != null) {
            updateJTSJFragment.dialog.dismiss();
        }
        super.onErrorCallBack(actionName, errorCode, msg);
    }


    @Override
    public void onEntityListCallback(String actionName, int errorCode, String errMsg,
                                     List<Map<String, Object>> entitys, PageEntity page) {
        super.onEntityListCallback(actionName, errorCode, errMsg, entitys, page);
        removeProgress();
        // Replaces the adapter on each load. An empty or null list switches the animator to its
        // empty child and leaves the old adapter set.
        if ("payment_getSpaceSchedule".equals(actionName)) {
            if (entitys != null && entitys.size() > 0) {
                tv_telorder_setting_gdjt.setDisplayedChild(1);
                telOrderGDJTAdapter = new TelOrderGDJTAdapter(this, entitys);
                lv_telorder_setting_gdjt.setAdapter(telOrderGDJTAdapter);
            } else {
                tv_telorder_setting_gdjt.setDisplayedChild(0);
            }
            // After an add, scrolling by the remark section's height puts the schedule section at
            // the top; for example, a 300 px remark section gives y = 300.
            if (!bool) {
                sl_telorder_apply.scrollTo(0, ll_telorder_setting_bllx.getHeight());
            } else {
                sl_telorder_apply.scrollTo(0, -2000);
            }
        }
        if ("payment_getProductList".equals(actionName)) {
            if (entitys != null && entitys.size() > 0) {
                // An empty product list leaves any previous adapter in place.
                telOrderXMMCAdapter = new TelOrderXMMCAdapter(this, entitys);
                lv_telorder_setting_xm.setAdapter(telOrderXMMCAdapter);
            }
            if (!bool_two) {
                // Scrolls past both upper sections; for example, 300 px plus 500 px gives y = 800.
                sl_telorder_apply.scrollTo(0, ll_telorder_setting_bllx.getHeight() + ll_telorder_setting_gdjt.getHeight());
            } else {
                sl_telorder_apply.scrollTo(0, -2000);
            }
        }

    }

    @Override
    public void onClickCreate(final String sp1, final String sp2, final String sp3, final String sp4) {
        BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest() {
            @Override
            public String getApi() {
                return "payment_addSchedule";
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("userId", String.valueOf(User.getInstance().getUserId()));
                params.put("week", sp1);
                // Strips the hour and minute suffix characters from the picker text, so "9时"
                // becomes "9" and "30分" becomes "30".
                params.put("startHour", sp2.replace("时", ""));
                params.put("startMin", sp3.replace("分", ""));
                params.put("orderCnt", sp4);
                return params;
            }
        }, new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
        showProgress();
    }

    @Override
    public void onClickUpdate(final String sp1, final String sp2, final String sp3, final String sp4, final long position) {
        // All five values are saved so the payment_modifyDoctorSchedule branch can apply them to
        // the adapter.
        this.position = position;
        this.sp1 = sp1;
        this.sp2 = sp2;
        this.sp3 = sp3;
        this.sp4 = sp4;
        BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest() {
            @Override
            public String getApi() {
                return "payment_modifyDoctorSchedule";
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("userId", String.valueOf(User.getInstance().getUserId()));
                params.put("phonescheduleId", String.valueOf(position));
                params.put("week", sp1);
                params.put("startHour", sp2.replace("时", ""));
                params.put("startMin", sp3.replace("分", ""));
                params.put("orderCnt", sp4);
                return params;
            }
        }, new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
        showProgress();
    }


    /**
     * Only builds the schedule fetch; the caller queues it, both in onRequest and after a
     * successful add.
     */
    private BaseAPIForOld getAllTelorderdeGetssAPI() {
        BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest() {
            @Override
            public String getApi() {
                return "payment_getSpaceSchedule";
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userId", String.valueOf(User.getInstance().getUserId()));
                return params;
            }
        }, new APIResponseForOld());
        return api;
    }

    /**
     * Only builds the product list fetch; it is queued in onRequest and again after a successful
     * product update.
     */
    private BaseAPIForOld getAllTelorderGplAPI() {
        BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest() {
            @Override
            public String getApi() {
                return "payment_getProductList";
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userId", String.valueOf(User.getInstance().getUserId()));
                return params;
            }
        }, new APIResponseForOld());
        return api;
    }
}
