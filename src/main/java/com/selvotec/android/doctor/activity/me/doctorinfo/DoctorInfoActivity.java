/*
 * Shows the signed-in doctor's own profile, loads it from the server, renders it into the injected
 * views, and routes taps to the editing, business and logout flows. onViewCreated injects the
 * views and, when online, calls getData. The request callback stores the result in doctorInfo and
 * calls initData, which fills texts and visibility and inflates the place, assistant, cooperation
 * and business rows. Edit screens are started for a result, and onActivityResult either re-renders
 * from the returned profile or fetches again behind a progress dialog. Confirming the exit dialog
 * logs out and clears stored data.
 */
package com.selvotec.android.doctor.activity.me.doctorinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.doctor.SelvotecApplication;
import com.android.comm.consts.CommonConst;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.utils.UtilsContext;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.basic.me.EditWelcomeActivity;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.biz.netcalculate.utils.UpdateNetDataUtil;
import com.selvotec.android.biz.telconsult.TelOrderSettingsNewActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.bookingorder.BookingOrderOpenServicesRegisterActivity;
import com.selvotec.android.doctor.activity.login.MyUserLogListener;
import com.selvotec.android.doctor.activity.me.AssistantListActivity;
import com.selvotec.android.doctor.activity.me.CooperationListActivity;
import com.selvotec.android.doctor.activity.me.PushCid2Server;
import com.selvotec.android.doctor.activity.me.doctorinfo.entity.DoctorInfoEntity;
import com.selvotec.android.doctor.activity.me.doctorinfo.weidgt.BaseExpandableTextView;
import com.selvotec.android.doctor.activity.netcase.NetCaseSetShowActivity;
import com.selvotec.android.doctor.activity.telorder.util.DensityUtils;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.doctor.workplace.DoctorWorkplaceListActivity;
import com.selvotec.android.shoushudan.ShouShuDianListActicity;
import com.selvotec.libs.router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生个人资料维护界面
 */
public class DoctorInfoActivity extends BaseActivity {
    /**
     * Plain launcher with no extras; the screen fetches everything it shows by itself.
     */
    public static void startActivity(Activity activity){
        Intent intent = new Intent(activity,DoctorInfoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("维护资料");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_info;
    }

    /**
     * ButterKnife.inject must come first, because getData's callback and initData write to the
     * injected fields. When offline the request is skipped, a toast is shown and status 4 is set.
     * When online, status 2 is set before the request starts.
     */
    @Override
    protected void onViewCreated(View view) {
        ButterKnife.inject(this);
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
            setStatus(4);
        } else {
            setStatus(2);
            getData();
        }
    }

    /**
     * Uses the same network check as onViewCreated. super.onReload runs only when online, after
     * the new request has been sent.
     */
    @Override
    public void onReload() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
            setStatus(4);
        } else {
            setStatus(2);
            getData();
            super.onReload();
        }
    }

    /**
     * Sends the doctor's user id to the doctoruser_getdoctorinfo4setting API and parses the reply
     * as DoctorInfoEntity. The callback always closes any progress dialog and sets status 3 first.
     * It overrides that with status 4 when the response is null, has a non-zero errorCode (also
     * toasting its msg), or has null content. Only a full response replaces doctorInfo and
     * re-renders.
     */
    private void getData() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctoruser_getdoctorinfo4setting");
        builder.clazz(DoctorInfoEntity.class);
        // The numeric user id is appended to an empty string so it is sent as a string parameter.
        builder.put("userId", User.getInstance().getUserId() + "");
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId, BaseRequest request, final ResponseEntity responseEntity) {
                closeProgress();
                setStatus(3);
                if (responseEntity == null) {
                    setStatus(4);
                } else if (responseEntity.errorCode != 0) {
                    setStatus(4);
                    ToastUtil.longShow(responseEntity.msg);
                } else {
                    DoctorInfoEntity doctorContent = (DoctorInfoEntity) responseEntity;
                    if (doctorContent.content == null) setStatus(4);
                    else {
                        doctorInfo = doctorContent.content;
                        initData();
                    }
                }
            }
        });
        builder.request();
    }

    @InjectView(R.id.iv_logo)
    public RoundImageView iv_logo;
    @InjectView(R.id.tv_edit_info)
    public TextView tv_edit_info;
    @InjectView(R.id.tv_name)
    public TextView tv_name;
    @InjectView(R.id.tv_edit_good_at)
    public TextView tv_edit_good_at;
    @InjectView(R.id.tv_edit_introduce)
    public TextView tv_edit_introduce;
    @InjectView(R.id.tv_edit_welcome)
    public TextView tv_edit_welcome;
    @InjectView(R.id.rl_business)
    public RelativeLayout rl_business;
    @InjectView(R.id.rl_welcome)
    public RelativeLayout rl_welcome;
    @InjectView(R.id.rl_intro)
    public RelativeLayout rl_intro;
    @InjectView(R.id.rl_good_at)
    public RelativeLayout rl_good_at;
    @InjectView(R.id.tv_edit_place)
    public TextView tv_edit_place;
    @InjectView(R.id.tv_edit_ing)
    public TextView tv_edit_ing;
    @InjectView(R.id.ll_base_info)
    public LinearLayout ll_base_info;
    /**
     * Fields without public, like this one, can still be assigned by the view injector because it
     * lives in the same package.
     */
    @InjectView(R.id.ll_my_cooperation_doctors_list)
    LinearLayout llMyCooperationDoctorList;
    @InjectView(R.id.tv_my_cooperation_doctors_empty)
    public TextView tvMyCooperationDoctorEmpty;
    @InjectView(R.id.ll_assistant_list)
    LinearLayout llAssistantList;
    @InjectView(R.id.tv_edit_assistant)
    TextView tvEditAssistant;
    @InjectView(R.id.tv_edit_my_cooperation_doctors)
    TextView tvEditCooperationDoctors;
    @InjectView(R.id.rl_my_cooperation_doctors)
    RelativeLayout rlMyCooperationDoctors;

    @InjectView(R.id.tv_sex)
    public TextView tv_sex;
    @InjectView(R.id.tv_birth)
    public TextView tv_birth;
    @InjectView(R.id.tv_grade)
    public TextView tv_grade;
    @InjectView(R.id.tv_educate_grade)
    public TextView tv_educate_grade;
    @InjectView(R.id.expand_content_good_at)
    public BaseExpandableTextView expand_content_good_at;
    @InjectView(R.id.expand_content_introduce)
    public BaseExpandableTextView expand_content_introduce;
    @InjectView(R.id.expand_content_welcome)
    public BaseExpandableTextView expand_content_welcome;
    @InjectView(R.id.tv_good_at_empty)
    public TextView tv_good_at_empty;
    @InjectView(R.id.tv_introduce_empty)
    public TextView tv_introduce_empty;
    @InjectView(R.id.tv_welcome_empty)
    public TextView tv_welcome_empty;
    @InjectView(R.id.ll_place)
    public LinearLayout ll_place;
    @InjectView(R.id.tv_place_empty)
    public TextView tv_place_empty;
    @InjectView(R.id.ll_business)
    public LinearLayout ll_business;

    /**
     * The profile currently shown. It is null until the first successful getData and is replaced
     * by each later load or by the copy returned from an edit screen. onClick does nothing while
     * it is null.
     */
    DoctorInfoEntity.DoctorInfo doctorInfo;


    /**
     * Reads doctorInfo directly, so it must only run once doctorInfo is set. The avatar border and
     * corner styling is reapplied on every call.
     */
    private void initData() {
        // 60 dp converted to pixels, used as both the target width and the target height of the
        // avatar load.
        final int logSize = UtilsContext.dip2px(this, 60.0f);
        iv_logo.setStrokeWidth(DensityUtils.dip2px(this, 0.5f));
        iv_logo.setStokeColor(getResources().getColor(R.color.color_cccccc));
        iv_logo.setRectAdius(DensityUtils.dip2px(this, 3));
        //如果头像为空则不附值
        if(!TextUtils.isEmpty(doctorInfo.headImage)) {
            // A non-empty avatar URL is loaded into iv_logo and also written to the "User"
            // preferences under "headImage" and to ShareData under "SHARE_FILE_USER_IMG", so other
            // readers of those keys see the new avatar. commit writes synchronously.
            HelperFactory.getInstance().getImaghelper().load(doctorInfo.headImage, iv_logo, logSize, logSize);
            SharedPreferences sharedPreferences = getSharedPreferences("User", Context.MODE_PRIVATE);
            Editor oldEditor = sharedPreferences.edit();
            oldEditor.putString("headImage", doctorInfo.headImage);
            oldEditor.commit();
            ShareData.savePHONEDATE(DoctorInfoActivity.this,
                    "SHARE_FILE_USER_IMG", doctorInfo.headImage);
        }
        // Names longer than 8 characters are cut to the first 8 plus "...". A 10-character name
        // therefore shows 8 characters and the dots, while a name of exactly 8 is shown whole. A
        // null name goes to the else branch and clears the text.
        if (!TextUtils.isEmpty(doctorInfo.doctorName) && doctorInfo.doctorName.length() > 8) {
            tv_name.setText(doctorInfo.doctorName.substring(0, 8) + "...");
        } else {
            tv_name.setText(doctorInfo.doctorName);
        }

        // The edit link shows the completion prompt only when sex, age, grade and educateGrade are
        // all empty. birthday is not part of this test.
        if (TextUtils.isEmpty(doctorInfo.sex) && TextUtils.isEmpty(doctorInfo.age) && TextUtils.isEmpty(doctorInfo.grade) && TextUtils.isEmpty(doctorInfo.educateGrade)) {
            tv_edit_info.setText("待补充，去编辑");
        } else {
            tv_edit_info.setText("编辑");
        }

        // One black span colours only the label prefix of each row, and its end index equals the
        // label length. "性别：" is 3 characters, so the span covers 0 to 3 and the value after it
        // keeps the TextView's own colour. "出生日期：" and "教学职称：" are 5 characters, hence the end
        // index 5 below.
        ForegroundColorSpan greenspan = new ForegroundColorSpan(Color.parseColor("#ff000000"));//黑色
        SpannableString sexSString;
        if (TextUtils.isEmpty(doctorInfo.sex)) {
            sexSString = new SpannableString("性别：未填写");
        } else {
            sexSString = new SpannableString("性别：" + doctorInfo.sex);
        }
        sexSString.setSpan(greenspan, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_sex.setText(sexSString);

        SpannableString birthSString;
        if (TextUtils.isEmpty(doctorInfo.birthday)) {
            birthSString = new SpannableString("出生日期：未填写");
        } else {
            // The birthday value itself is never displayed; any non-empty value shows the fixed
            // "仅自己可见" text.
            birthSString = new SpannableString("出生日期：仅自己可见");
        }
        birthSString.setSpan(greenspan, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_birth.setText(birthSString);

        // Despite its name, this string carries doctorInfo.grade into tv_grade, and gradeSString
        // below carries educateGrade into tv_educate_grade.
        SpannableString educateGradeSString;
        if (TextUtils.isEmpty(doctorInfo.grade)) {
            educateGradeSString = new SpannableString("职称：未填写");
        } else {
            educateGradeSString = new SpannableString("职称：" + doctorInfo.grade);
        }
        educateGradeSString.setSpan(greenspan, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_grade.setText(educateGradeSString);

        SpannableString gradeSString;
        if (TextUtils.isEmpty(doctorInfo.educateGrade)) {
            gradeSString = new SpannableString("教学职称：未填写");
        } else {
            gradeSString = new SpannableString("教学职称：" + doctorInfo.educateGrade);
        }
        gradeSString.setSpan(greenspan, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_educate_grade.setText(gradeSString);

        //审核通过后才有发布信息权限
        if (!User.getInstance().isConfirmedDoctor()) {
            // For an unconfirmed doctor the editable sections and the business block are hidden,
            // and tv_edit_ing replaces the place edit link. The specialty, intro and welcome texts
            // are not filled in this branch.
            ll_base_info.setVisibility(View.GONE);//基本信息
            tv_edit_place.setVisibility(View.GONE);
            tv_edit_ing.setVisibility(View.VISIBLE);
            rl_welcome.setVisibility(View.GONE);//欢迎词
            rl_business.setVisibility(View.GONE);//业务设置隐藏
            rl_good_at.setVisibility(View.GONE);//擅长
            rl_intro.setVisibility(View.GONE);//简介
        } else {
            // A confirmed doctor whose diagAddressStatus is "invalid" sees tv_edit_ing instead of
            // the place edit link. Any other value, including null, shows the edit link.
            if ("invalid".equals(doctorInfo.diagAddressStatus)) {
                tv_edit_ing.setVisibility(View.VISIBLE);
                tv_edit_place.setVisibility(View.GONE);
            } else {
                tv_edit_place.setVisibility(View.VISIBLE);
                tv_edit_ing.setVisibility(View.GONE);
            }
            ll_base_info.setVisibility(View.VISIBLE);//基本信息
            rl_welcome.setVisibility(View.VISIBLE);//欢迎词
            rl_good_at.setVisibility(View.VISIBLE);//擅长
            rl_intro.setVisibility(View.VISIBLE);//简介

            // Each empty text field gets a prompt on its edit link instead of "编辑".
            if (TextUtils.isEmpty(doctorInfo.specialize)) {
                tv_edit_good_at.setText("编辑擅长更能吸引患者");
            } else {
                tv_edit_good_at.setText("编辑");
            }
            if (TextUtils.isEmpty(doctorInfo.intro)) {
                tv_edit_introduce.setText("您还没有编辑简介");
            } else {
                tv_edit_introduce.setText("编辑");
            }
            if (TextUtils.isEmpty(doctorInfo.welcomeInfo)) {
                tv_edit_welcome.setText("您还没有编辑欢迎词");
            } else {
                tv_edit_welcome.setText("编辑");
            }
            //擅长，简介，欢迎词
            doWithText(expand_content_good_at, doctorInfo.specialize, tv_good_at_empty);
            doWithText(expand_content_introduce, doctorInfo.intro, tv_introduce_empty);
            doWithText(expand_content_welcome, doctorInfo.welcomeInfo, tv_welcome_empty);

            // The business block appears only when at least one of the four flags is "1".
            // doWithBusiness then adds one row per open flag.
            if (!"1".equals(doctorInfo.isCaseOpened) && !"1".equals(doctorInfo.isPhoneOpened) && !"1".equals(doctorInfo.isBookingOpened) && !"1".equalsIgnoreCase(doctorInfo.isOpenSurgery)) {
                rl_business.setVisibility(View.GONE);
            } else {
                rl_business.setVisibility(View.VISIBLE);
                doWithBusiness(doctorInfo);
            }
        }

        //执业地点
        doWithPlace(doctorInfo.hospital);
        // Places, assistants and cooperation doctors are rendered whatever the confirmation state.
        addMyAssistant(doctorInfo.myAssistantInfos);
        addMyCooperationDoctors(doctorInfo.myCooperationDoctorInfos);
    }

    /**
     * 添加助手
     *
     * @param assistantList
     */
    private void addMyAssistant(ArrayList<DoctorInfoEntity.Assistant> assistantList) {
        // removeAllViews runs before adding, so a later initData after an edit result or reload
        // does not duplicate rows. The empty branch only hides the container and leaves any
        // earlier rows inside it.
        if (assistantList != null && assistantList.size() > 0) {
            llAssistantList.removeAllViews();
            llAssistantList.setVisibility(View.VISIBLE);
            for (int i = 0; i < assistantList.size(); i ++) {
                // Each row reuses the view_doctor_place layout and fills its tv_place text view.
                LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_doctor_place, null);
                TextView tvAssistant = (TextView) view.findViewById(R.id.tv_place);
                String assistantName = TextUtils.isEmpty(assistantList.get(i).name) ? "" : assistantList.get(i).name;
                // Missing parts become empty strings. A name "Li" with no grade shows as "Li "
                // with a trailing space, and with both missing the row holds a single space.
                tvAssistant.setText(String.format("%s %s", assistantName, TextUtils.isEmpty(assistantList.get(i).grade) ? "" : assistantList.get(i).grade));
                llAssistantList.addView(view);
            }
        } else {
            llAssistantList.setVisibility(View.GONE);
        }
    }

    /**
     * 添加我的合作医生
     *
     * @param cooperationList
     */
    private void addMyCooperationDoctors(ArrayList<DoctorInfoEntity.Cooperations> cooperationList) {
        // Builds rows the same way as addMyAssistant, but also toggles the heading
        // rlMyCooperationDoctors and the hint tvMyCooperationDoctorEmpty. A non-empty list shows
        // the heading and rows and hides the hint. A null or empty list hides the heading and rows
        // and shows the hint.
        if (cooperationList != null && cooperationList.size() > 0) {
            llMyCooperationDoctorList.removeAllViews();
            llMyCooperationDoctorList.setVisibility(View.VISIBLE);
            rlMyCooperationDoctors.setVisibility(View.VISIBLE);
            tvMyCooperationDoctorEmpty.setVisibility(View.GONE);

            for (int i = 0; i < cooperationList.size(); i ++) {
                LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_doctor_place, null);
                TextView tvCooperation = (TextView) view.findViewById(R.id.tv_place);
                String cooperationName = TextUtils.isEmpty(cooperationList.get(i).name) ? "" : cooperationList.get(i).name;
                tvCooperation.setText(String.format("%s %s", cooperationName, TextUtils.isEmpty(cooperationList.get(i).grade) ? "" : cooperationList.get(i).grade));
                llMyCooperationDoctorList.addView(view);
            }
        } else {
            rlMyCooperationDoctors.setVisibility(View.GONE);
            tvMyCooperationDoctorEmpty.setVisibility(View.VISIBLE);
            llMyCooperationDoctorList.setVisibility(View.GONE);
        }
    }

    /**
     * 展示执业地点数据
     *
     * @param hospitals
     */
    private void doWithPlace(ArrayList<DoctorInfoEntity.Hospital> hospitals) {
        // Each hospital becomes one row, with the hospital name and faculty name joined by two
        // spaces. With no hospitals the list is hidden and tv_place_empty is shown.
        if (hospitals != null && hospitals.size() > 0) {
            ll_place.removeAllViews();
            ll_place.setVisibility(View.VISIBLE);
            tv_place_empty.setVisibility(View.GONE);
            for (int i = 0; i < hospitals.size(); i++) {
                LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_doctor_place, null);
                TextView tv_place = (TextView) view.findViewById(R.id.tv_place);
                tv_place.setText(hospitals.get(i).hospitalName + "  " + hospitals.get(i).hospitalFacultyName);
                ll_place.addView(view);
            }
        } else {
            ll_place.setVisibility(View.GONE);
            tv_place_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示已开通的业务
     *
     * @param doctorInfo
     */
    private void doWithBusiness(DoctorInfoEntity.DoctorInfo doctorInfo) {
        // Rows are added in a fixed order: online consultation, phone consultation, booking,
        // surgery. Each row shows its divider only if a later row is present. With case and
        // booking open, the case row keeps its line because booking follows, and the booking row
        // hides its line because surgery is not open.
        ll_business.removeAllViews();
        if ("1".equals(doctorInfo.isCaseOpened)) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_business_text, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_content);
            View line = view.findViewById(R.id.line);
            if (!"1".equals(doctorInfo.isPhoneOpened) && !"1".equals(doctorInfo.isBookingOpened) && !"1".equalsIgnoreCase(doctorInfo.isOpenSurgery)) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            tv.setText("网上咨询");
            // Reports the click to MobileDispatcher with this listener's class name and method
            // signature, then logs the UmengUtil click event and opens the setting screen.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/doctor/activity/me/doctorinfo/DoctorInfoActivity$2", "onClick",
                            "onClick(Landroid/view/View;)V");
                    UmengUtil.umengClick(DoctorInfoActivity.this, "myinfo_service_tuwen");
                    Intent intent = new Intent(DoctorInfoActivity.this, NetCaseSetShowActivity.class);
                    startActivity(intent);
                }
            });
            ll_business.addView(view);
        }
        if ("1".equals(doctorInfo.isPhoneOpened)) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_business_text, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_content);
            View line = view.findViewById(R.id.line);
            if (!"1".equalsIgnoreCase(doctorInfo.isBookingOpened) && !"1".equalsIgnoreCase(doctorInfo.isOpenSurgery)) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            tv.setText("电话咨询");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/doctor/activity/me/doctorinfo/DoctorInfoActivity$3", "onClick",
                            "onClick(Landroid/view/View;)V");
                    UmengUtil.umengClick(DoctorInfoActivity.this, "myinfo_service_tell");
                    Intent intent = new Intent(DoctorInfoActivity.this, TelOrderSettingsNewActivity.class);
                    startActivity(intent);
                }
            });
            ll_business.addView(view);
        }
        if ("1".equals(doctorInfo.isBookingOpened)) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_business_text, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_content);
            View line = view.findViewById(R.id.line);
            if ("1".equalsIgnoreCase(doctorInfo.isOpenSurgery)) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }
            tv.setText("加号管理");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/doctor/activity/me/doctorinfo/DoctorInfoActivity$4", "onClick",
                            "onClick(Landroid/view/View;)V");
                    UmengUtil.umengClick(DoctorInfoActivity.this, "myinfo_service_jiahao");
                    Intent intent = new Intent(DoctorInfoActivity.this, BookingOrderOpenServicesRegisterActivity.class);
                    // The booking registration screen is opened with the extra "state" set to 0.
                    intent.putExtra("state", 0);
                    startActivity(intent);
                }
            });
            ll_business.addView(view);
        }
        if ("1".equals(doctorInfo.isOpenSurgery)) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_business_text, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_content);
            View line = view.findViewById(R.id.line);
            // Surgery is always the last row, so its divider is never shown.
            line.setVisibility(View.GONE);
            tv.setText("预约手术");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/doctor/activity/me/doctorinfo/DoctorInfoActivity$5", "onClick",
                            "onClick(Landroid/view/View;)V");
                    ShouShuDianListActicity.startActivity(DoctorInfoActivity.this);
                }
            });
            ll_business.addView(view);
        }

    }

    /**
     * 擅长，简介，欢迎词
     *
     * @param baseExpandableTextView
     * @param content
     * @param tv_empty
     */
    private void doWithText(BaseExpandableTextView baseExpandableTextView, String content, TextView tv_empty) {
        // Starts from the empty state on each call and switches to the expandable text only for
        // non-empty content. A value cleared by an edit therefore falls back to the empty hint.
        baseExpandableTextView.setVisibility(View.GONE);
        tv_empty.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(content)) {
            tv_empty.setVisibility(View.GONE);
            baseExpandableTextView.setConvertText(content);
            baseExpandableTextView.setVisibility(View.VISIBLE);
            baseExpandableTextView.setIsExpandFootViewAtBottom(false);
            // The listener sets the up arrow when the text opens and the down arrow when it
            // closes. The view it receives is cast to ImageView.
            baseExpandableTextView.setOnStateChangeListener(new BaseExpandableTextView.OnStateChangeListener() {
                @Override
                public void setCloseClickDrawable(View view) {
                    ((ImageView) view).setBackgroundResource(R.drawable.book_history_text_title_down_arrow);
                }

                @Override
                public void setOpenClickDrawable(View view) {
                    ((ImageView) view).setBackgroundResource(R.drawable.book_history_text_title_up_arrow);
                }
            });
        }
    }

    /**
     * All eleven bound ids arrive here, and the switch picks the destination by id. Edit screens
     * report back through onActivityResult with EDIT_DOCTOR_INFO, and the avatar screen with
     * EDIT_DOCTOR_HEADER.
     */
    @OnClick({R.id.tv_edit_info, R.id.iv_logo, R.id.tv_edit_good_at, R.id.tv_edit_place, R.id.tv_edit_ing, R.id.tv_edit_my_cooperation_doctors,
            R.id.tv_edit_assistant, R.id.tv_edit_introduce, R.id.tv_edit_welcome, R.id.iv_arrow_header, R.id.tv_exit})
    public void onClick(View v) {
        if (doctorInfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_arrow_header:
            case R.id.iv_logo:
                // The arrow and the avatar both open the picture screen with headImageOrigin, not
                // the headImage shown in the list.
                HeaderPictureActivity.startActivityForResult(DoctorInfoActivity.this, doctorInfo.headImageOrigin, EDIT_DOCTOR_HEADER);
                break;
            case R.id.tv_edit_info:
                UmengUtil.umengClick(DoctorInfoActivity.this, "myinfo_basicinfo");
                DoctorBaseInfoActivity.startActivityForResult(DoctorInfoActivity.this, doctorInfo, EDIT_DOCTOR_INFO);
                break;
            case R.id.tv_edit_good_at:
                UmengUtil.umengClick(DoctorInfoActivity.this, "myinfo_goodat");
                EditDoctorInfoActivity.startActivityForResult(DoctorInfoActivity.this, 1, doctorInfo, EDIT_DOCTOR_INFO);
                break;
            case R.id.tv_edit_introduce:
                UmengUtil.umengClick(DoctorInfoActivity.this, "myinfo_introduction");
                EditDoctorInfoActivity.startActivityForResult(DoctorInfoActivity.this, 2, doctorInfo, EDIT_DOCTOR_INFO);
                break;
            case R.id.tv_edit_place:
                UmengUtil.umengClick(DoctorInfoActivity.this, "myinfo_zhiyedidian");
                DoctorWorkplaceListActivity.startActivity(DoctorInfoActivity.this);
                break;
            case R.id.tv_edit_ing:
                ToastUtil.longShow("您的认证资料已提交，请耐心等待");
                break;
            case R.id.tv_edit_my_cooperation_doctors:
                CooperationListActivity.startActivity(DoctorInfoActivity.this);
                break;
            case R.id.tv_edit_assistant:
                // With a null or empty assistant list, the router opens
                // doctorInfo.addAssistantUrl. Otherwise the list screen opens with request code
                // 1001, which onActivityResult answers by reloading.
                if (doctorInfo.myAssistantInfos == null || !(doctorInfo.myAssistantInfos.size() > 0)) {
                    Router.go(DoctorInfoActivity.this, -1, doctorInfo.addAssistantUrl);
                } else {
                    AssistantListActivity.startActivity(DoctorInfoActivity.this, 1001);
                }
                break;
            case R.id.tv_edit_welcome:
                UmengUtil.umengClick(DoctorInfoActivity.this, "myinfo_welcome");
                Intent intent = new Intent(this, EditWelcomeActivity.class);
                // When the editor returns RESULT_OK, onActivityResult expects the updated profile
                // under this same "doctorInfo" key.
                intent.putExtra("doctorInfo", doctorInfo);
                startActivityForResult(intent, EDIT_DOCTOR_INFO);
                break;
            case R.id.tv_exit:
                showExitDialog();
                break;
        }
    }

    /**
     * Request codes tell onActivityResult which launched screen returned. 1001, used inline for
     * the assistant list, is the third.
     */
    private static final int EDIT_DOCTOR_INFO = 0x1115;
    private static final int EDIT_DOCTOR_HEADER = 0x1111;

    private Dialog mProgressDialog;  // 进度条
    /**
     * Each call creates and shows a new dialog and overwrites the reference, so closeProgress
     * closes only the latest one.
     */
    public void showProgress(String content) {
        mProgressDialog = DialogUtils.getProgressDialog(this, content);
        mProgressDialog.show();
    }

    /**
     * Dismisses and drops the dialog. When none is open, as on the first getData after
     * onViewCreated, it does nothing.
     */
    public void closeProgress() {
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirmed edit brings back the new profile in the result intent, so the screen
        // re-renders from it without a network request. A changed avatar or assistant list is
        // fetched again behind a progress dialog that getData's callback closes.
        if (requestCode == EDIT_DOCTOR_INFO && resultCode == Activity.RESULT_OK) {
            doctorInfo = (DoctorInfoEntity.DoctorInfo) data.getSerializableExtra("doctorInfo");
            initData();
        } else if (requestCode == EDIT_DOCTOR_HEADER && resultCode == Activity.RESULT_OK) {
            // 弹出progressDialog
            showProgress("加载中");
            getData();
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            showProgress("加载中");
            getData();
        }
    }

    SelvotecDialog selvotecDialog;

    /**
     * 退出时提示
     */
    private void showExitDialog() {
        // Title, button labels and message go to SelvotecDialog.newInstance in a Bundle under the
        // keys title, left, right and content.
        Bundle b = new Bundle();
        b.putString("title", this.getString(R.string.app_name));
        b.putString("left", this.getString(R.string.cancel));
        b.putString("right", this.getString(R.string.confirm));
        String userName = User.getInstance().getUserName();
        // A null user name adds nothing; otherwise it is put in parentheses after the doctor name.
        // Doctor "Wang" with user "wang01" gives "您确定要退出Wang (wang01)账户吗？".
        userName = userName == null ? "" : " (" + userName + ")";
        b.putString("content",
                "您确定要退出"
                        + User.getInstance().getDoctorName()
                        + userName + "账户吗？");
        selvotecDialog = SelvotecDialog.newInstance(b);
        // The dialog's buttons call back into onDialogLeftClick and onDialogRightClick. Both use
        // the selvotecDialog field set here.
        selvotecDialog.show(getSupportFragmentManager(), this.getString(R.string.app_name));
    }


    //点击取消
    public void onDialogLeftClick(View view) {
        selvotecDialog.dismiss();
    }

    //点击确认
    public void onDialogRightClick(View view) {
        // Logout runs in this order: dismiss the dialog, notify the push server, log the user out,
        // and remove the "SHARE_FILE_MIMA" entry. It then wipes the "config" preferences, resets
        // STATE_APPLICATION_USER_CHECK_PWD and clears the local database. Last, it sets result -11
        // for the caller, runs reLogin, refreshes network data and finishes.
        selvotecDialog.dismiss();
        PushCid2Server.logoutPush2Server(SelvotecApplication.getInstance().getApplicationContext());
        User.getInstance().logout();
        ShareData.removePHONEDATE(this, "SHARE_FILE_MIMA");
        //清理存储的数据
        SharedPreferences oldPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        Editor oldEditor = oldPreferences.edit();
        oldEditor.clear().commit();
        CommonConst.STATE_APPLICATION_USER_CHECK_PWD = false;
        //清空本地数据库的缓存
        HelperFactory.getInstance().getDbHelper().clearDb();
        setResult(-11);
        MyUserLogListener userLogListener = new MyUserLogListener();
        userLogListener.reLogin();
        UpdateNetDataUtil.updateNetDataByNettype(this);
        finish();
    }

}
