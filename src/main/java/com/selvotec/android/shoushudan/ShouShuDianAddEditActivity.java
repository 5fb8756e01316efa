/*
 * Screen for creating or editing a surgery site. It loads an existing site when given a site id,
 * then lets the user set province and city, hospital name, two prices, optional contact details,
 * an expected surgery time and a medicare answer, and posts the form to the server. onViewCreated
 * binds the views, reads the launch extras and registers the two radio-group listeners, then
 * either fetches the site with requestData or attaches the length-limit watchers directly. The
 * radio listeners and the other-time watcher keep selectedTime and selectSupport in step with the
 * form. commitClick checks those strings and the text fields before choosing commitNewToWeb or
 * commitEditToWeb, and both of those return the site id from the response as the activity result.
 */
package com.selvotec.android.shoushudan;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.widget.AddressSelectDialog;
import com.selvotec.android.shoushudan.entity.GetShouShuDianInfo;
import com.selvotec.android.shoushudan.entity.SurgeryAddEditSubmitEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 编辑手术点界面，主要分为查、编辑、增加三个功能<br>
 * 手术点编辑、增加公用一个布局<br>
 **/
public class ShouShuDianAddEditActivity extends BaseActivity
{


    /** 服务基本信息区域 **/
    /** 省市指示 **/
    @InjectView(R.id.tv_address)
    TextView tvAddress;
    @InjectView(R.id.et_hospital_name)
    EditText etHospitalName;
    @InjectView(R.id.et_price)
    EditText etPrice;
    @InjectView(R.id.et_price_total)
    EditText etPriceTotal;
    @InjectView(R.id.et_contact)
    EditText etContact;
    @InjectView(R.id.et_phone)
    EditText etPhone;

    @InjectView(R.id.tv_price_hint)
    TextView tvPriceHint;
    @InjectView(R.id.tv_address_hint)
    TextView tvAddressHint;
    @InjectView(R.id.tv_contact_hint)
    TextView tvContactHint;
    @InjectView(R.id.tv_phone_hint)
    TextView tvPhoneHint;

    /** 省市指示 **/
    private String mProvince, mCity;

    /** 是否自有医院/手术点 **/
    private boolean mIsOwnHospital = false;

    /** 手术时间 **/
    @InjectView(R.id.shoushu_time_rg)
    RadioGroup rgShoushuTime;
    @InjectView(R.id.shoushu_time_1)
    RadioButton rbShoushuTime1;
    @InjectView(R.id.shoushu_time_2)
    RadioButton rbShoushuTime2;
    @InjectView(R.id.shoushu_time_3)
    RadioButton rbShoushuTime3;
    @InjectView(R.id.shoushu_time_4)
    RadioButton rbShoushuTime4;
    @InjectView(R.id.shoushu_time_5)
    RadioButton rbShoushuTime5;
    @InjectView(R.id.shoushu_time_6)
    RadioButton rbShoushuTime6;
    @InjectView(R.id.et_time_other)
    EditText etTimeOther;

    /**
     * Row for the travel-fee input. It is hidden together with the address views when an
     * own-hospital site is loaded for editing.
     */
    @InjectView(R.id.rl_price)
    RelativeLayout rlChuZhenPrice;
    /** 选中是否支持医保 */
    @InjectView(R.id.rb_support_yes)
    RadioButton rb_support_yes;
    @InjectView(R.id.rb_support_no)
    RadioButton rb_support_no;
    @InjectView(R.id.rb_support_unsure)
    RadioButton rb_support_unsure;
    @InjectView(R.id.rg_support)
    RadioGroup rg_support;

    /** 标题栏 **/
    private TitleBarLayout.TitleBar mTitlebar;

    /**
     * Expected surgery time, sent as estimatedTime. It holds the label of the checked time button,
     * or the typed text when the sixth button is checked or the other-time field is edited. It
     * stays empty until one of those happens, and commitClick refuses to submit while it is empty.
     */
    private String selectedTime = "";

    /**
     * Visible label of the checked medicare button, kept by the rg_support listener. getMedicCare
     * turns it back into the code sent to the server, and commitClick requires it to be non-empty.
     */
    private String selectSupport = "";

    /** 手术点ID<br> null代表新增 **/
    private String mHospitalSiteId;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_shoushudian_add_edit;
    }

    @Override
    protected void onViewCreated(View contentView)
    {
        // Binding must come first because every line below reads the injected views. The
        // ViewInjector behind this call throws if a required view is missing from the layout.
        ButterKnife.inject(this, contentView);

        // A missing or empty hospitalSiteId means add mode; the same test picks the title and
        // decides which request commitClick sends. isOwnHospital defaults to false, which is what
        // a launch through startActivityForResult gets, since that method does not put the extra.
        mHospitalSiteId = getIntent().getStringExtra("hospitalSiteId");
        mIsOwnHospital = getIntent().getBooleanExtra("isOwnHospital", false);

        // 是否显示联系人信息
        isShowContact = getIntent().getBooleanExtra("isShowContact", false);
        // Hidden contact inputs still exist, and both submit methods still read them. Nothing
        // fills them while hidden, so they are sent as empty contactName and contactMobile.
        if (isShowContact)
        {
            etContact.setVisibility(View.VISIBLE);
            tvContactHint.setVisibility(View.VISIBLE);
            tvPhoneHint.setVisibility(View.VISIBLE);
            etPhone.setVisibility(View.VISIBLE);
        } else
        {
            etContact.setVisibility(View.GONE);
            tvContactHint.setVisibility(View.GONE);
            tvPhoneHint.setVisibility(View.GONE);
            etPhone.setVisibility(View.GONE);
        }

        // Runs whenever the checked time button changes, whether from a tap or from setChecked in
        // the fetch callback.
        rgShoushuTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId)
            {
                List<Object> list = new ArrayList<>();
                list.add(group);
                list.add(Integer.valueOf(checkedId));
                // The listener's arguments are handed to MobileDispatcher.monitorListener, with
                // this listener's class and method signature strings, before its own logic runs.
                // The medicare listener below does the same.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/shoushudan/ShouShuDianAddEditActivity$1",
                        "onCheckedChanged", "onCheckedChanged(Landroid/widget/RadioGroup;I)V");
                // The other-time field is hidden first and the button label taken as the time, and
                // both steps are then undone for the sixth button. For example, checking the
                // second button hides the field and sets selectedTime to that button's label.
                // Checking the sixth button shows the field and uses whatever text it already
                // holds, possibly empty.
                etTimeOther.setVisibility(View.GONE);
                selectedTime = ((RadioButton) findViewById(group.getCheckedRadioButtonId()))
                        .getText().toString();

                if (R.id.shoushu_time_6 == checkedId)
                {
                    etTimeOther.setVisibility(View.VISIBLE);
                    selectedTime = etTimeOther.getText().toString();
                }
            }
        });
        rg_support.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                List<Object> list = new ArrayList<>();
                list.add(group);
                list.add(Integer.valueOf(checkedId));
                MobileDispatcher.monitorListener(list, "com/selvotec/android/shoushudan/ShouShuDianAddEditActivity$2",
                        "onCheckedChanged", "onCheckedChanged(Landroid/widget/RadioGroup;I)V");
                // The label is stored, not the id. getMedicCare maps it back by comparing it with
                // three fixed strings, so a non-empty code is sent only when the layout's labels
                // match those strings.
                selectSupport = ((RadioButton) findViewById(group.getCheckedRadioButtonId())).getText()
                        .toString();
            }
        });

        /** 判断如果是编辑条目，则从网络拉取，否则直接初始化字数限制 **/
        if (null != mHospitalSiteId && !TextUtils.isEmpty(mHospitalSiteId))
        {
            // Edit mode defers the length watchers until the fetched values are in place, so
            // loading them neither trims them nor raises the limit toasts.
            requestData();
        } else
        {
            initTextChangedListener();
        }
    }

    /**
     * 初始化onTextChanged字数限制
     */
    private void initTextChangedListener()
    {
        // 文本输入长度提示
        etHospitalName.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Every watcher here uses the same steps: once the field is over its limit, the
                // text is cut to the first limit characters, the cursor moves to the end and a
                // toast appears. The setText call fires this watcher again, but the text is now
                // exactly at the limit, so the check fails and the recursion stops. Pasting 35
                // characters, for example, leaves the first 30.
                if (etHospitalName.length() > 30)
                {
                    etHospitalName.setText(etHospitalName.getText().toString().substring(0, 30));
                    etHospitalName.setSelection(30);
                    ToastUtil.shortShow("最多填写30字");
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
        etPrice.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Both price fields are capped at 6 characters, so a pasted 1234567 becomes
                // 123456.
                if (etPrice.length() > 6)
                {
                    etPrice.setText(etPrice.getText().toString().substring(0, 6));
                    etPrice.setSelection(6);
                    ToastUtil.shortShow("最多支持6位数字");
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
        etPriceTotal.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (etPriceTotal.length() > 6)
                {
                    etPriceTotal.setText(etPriceTotal.getText().toString().substring(0, 6));
                    etPriceTotal.setSelection(6);
                    ToastUtil.shortShow("最多支持6位数字");
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
        etContact.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The contact name is capped at 10 characters here, and the phone at 11 in the
                // next watcher, with the same trim-and-toast steps.
                if (etContact.length() > 10)
                {
                    etContact.setText(etContact.getText().toString().substring(0, 10));
                    etContact.setSelection(10);
                    ToastUtil.shortShow("最多填写10字");
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
        etPhone.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (etPhone.length() > 11)
                {
                    etPhone.setText(etPhone.getText().toString().substring(0, 11));
                    etPhone.setSelection(11);
                    ToastUtil.shortShow("请填写正确的手机号码");
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
        etTimeOther.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The custom time text is capped at 50 characters.
                if (etTimeOther.length() > 50)
                {
                    etTimeOther.setText(etTimeOther.getText().toString().substring(0, 50));
                    etTimeOther.setSelection(50);
                    ToastUtil.shortShow("字数最多50字");
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Each edit of the custom time text is copied into selectedTime, so text typed
                // after the sixth button was checked reaches the submit. The copy runs in
                // afterTextChanged, which comes after the trim above, so the stored text is the
                // trimmed one.
                selectedTime = etTimeOther.getText().toString();

            }
        });

    }

    /**
     * 【查看手术点】
     * <p/>
     * 拉取手术点数据
     */
    private void requestData()
    {
        // The status set here is replaced in onSuccess by 3 or 4; onFailed leaves it unchanged.
        setStatus(2);

        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorsurgery_getHospitalSiteInfo");
        builder.put("hospitalSiteId", mHospitalSiteId);
        builder.clazz(GetShouShuDianInfo.class);
        builder.callback(new RequestCallbackV2<GetShouShuDianInfo>()
        {

            @Override
            public void onSuccess(long requestId, BaseRequest request, GetShouShuDianInfo entity)
            {
                // With no content the form stays empty. Because the return comes before
                // initTextChangedListener, the length watchers are not attached in this case.
                if (null == entity || null == entity.content)
                {
                    setStatus(4);
                    return;
                }
                setStatus(3);
                // Province and city are kept separately because both submit methods send them as
                // their own fields. The address view only shows them joined by a space.
                mProvince = entity.content.province;
                mCity = entity.content.city;

                tvAddress.setText(entity.content.province + " " + entity.content.city);
                etHospitalName.setText(entity.content.hospitalName);
                etPrice.setText(entity.content.price);
                // 联系人信息
                if (isShowContact)
                {
                    etContact.setText(entity.content.contactName);
                }
                if (isShowContact)
                {
                    etPhone.setText(entity.content.contactMobile);
                }

                // The price label text is replaced only in edit mode; in add mode it keeps the
                // layout's text.
                tvPriceHint.setText("出诊费(包括差旅费等，主要指去外地做手术患者需要额外支付的费用)");
                // An own hospital loses its address and travel-fee views and gets a read-only name
                // only in this callback. The flag therefore has no visible effect in add mode or
                // when the fetch returns no content.
                if (mIsOwnHospital)
                {
                    tvAddressHint.setVisibility(View.GONE);
                    tvAddress.setVisibility(View.GONE);
                    tvPriceHint.setVisibility(View.GONE);
                    rlChuZhenPrice.setVisibility(View.GONE);
                    etHospitalName.setEnabled(false);
                }

                // estimatedTimeIndex chooses the time button. "-1" puts the saved custom text in
                // the other-time field and checks the sixth button, and "0" to "4" check buttons
                // one to five. An empty or unlisted value checks nothing, which leaves
                // selectedTime empty so commitClick will ask for it.
                etPriceTotal.setText(entity.content.estimatedPrice);
                if (TextUtils.equals("-1", entity.content.estimatedTimeIndex))
                {
                    // The text is filled before the sixth button is checked because setChecked
                    // fires the group listener, which copies the other-time text into selectedTime
                    // at that moment. The watchers are not attached yet, so in the reverse order
                    // selectedTime would keep the earlier text.
                    etTimeOther.setText(entity.content.estimatedTime);
                    rbShoushuTime6.setChecked(true);
                } else
                {
                    if (!TextUtils.isEmpty(entity.content.estimatedTimeIndex))
                    {
                        etTimeOther.setVisibility(View.GONE);

                        switch (entity.content.estimatedTimeIndex)
                        {
                        case "0":
                            rbShoushuTime1.setChecked(true);
                            break;
                        case "1":
                            rbShoushuTime2.setChecked(true);
                            break;
                        case "2":
                            rbShoushuTime3.setChecked(true);
                            break;
                        case "3":
                            rbShoushuTime4.setChecked(true);
                            break;
                        case "4":
                            rbShoushuTime5.setChecked(true);
                            break;
                        }
                    }
                }

                // Toggling the matching medicare button fires the rg_support listener, which fills
                // selectSupport before the watchers are attached.
                initSelectSupport(entity);

                initTextChangedListener();
            }

            @Override
            public void onFailed(long requestId, BaseRequest request, GetShouShuDianInfo entity)
            {
            }
        });
        builder.request();
    }

    /**
     * Checks the medicare button that matches entity.content.medicare: "1" is yes, "0" is no and
     * "2" is unsure. A blank value, "-1" or any other value leaves the group unchecked and
     * selectSupport empty. The caller must pass an entity with non-null content; the only caller
     * has already checked that.
     */
    private void initSelectSupport(GetShouShuDianInfo entity)
    {
        if (!StringUtils.isNotBlank(entity.content.medicare) || "-1".equals(entity.content.medicare))
        {
            return;
        }
        switch (entity.content.medicare)
        {
        case "1":
            rb_support_yes.toggle();
            break;
        case "0":
            rb_support_no.toggle();
            break;
        case "2":
            rb_support_unsure.toggle();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar)
    {
        mTitlebar = titlebar;
        // Uses the same non-empty site-id test as onViewCreated and commitClick to pick the edit
        // or add title.
        if (null != mHospitalSiteId && !TextUtils.isEmpty(mHospitalSiteId))
        {

            mTitlebar.setTitle("编辑手术点");
        } else
        {
            titlebar.setTitle("新增手术点");
        }
    }

    @OnClick(R.id.tv_address)
    void selectAddress()
    {
        // Each tap creates a new dialog and registers a listener for the string it reports.
        AddressSelectDialog addressDialog = new AddressSelectDialog();
        addressDialog.setClickListener(new AddressSelectDialog.GetAddressStringListener()
        {
            @Override
            public void getStringNameSelect(String result)
            {
                // A blank result keeps the previous selection. Otherwise the string is split on
                // runs of '-', so "A-B" and "A--B" both give province A and city B. The result
                // must hold a separator between two names, since index 1 is read.
                if (StringUtils.isNotBlank(result))
                {
                    mProvince = result.split("[-]+")[0];
                    mCity = result.split("[-]+")[1];
                    tvAddress.setText(mProvince + " " + mCity);
                }
            }
        });
        addressDialog.show(getSupportFragmentManager(), "Address");
    }

    /**
     * Read from the launch extra in onViewCreated and checked again when fetched data arrives, so
     * the contact fields are filled only while they are shown.
     */
    private boolean isShowContact;

    /**
     * Opens the screen for a result with all three extras; a null or empty hospitalSiteId opens it
     * in add mode. After a successful submit the caller receives RESULT_OK, with the saved site's
     * id in the hospitalSiteId extra.
     */
    public static void startActivity(Activity activityContext, String hospitalSiteId,
            boolean isOwnHospital, int reqCode, boolean isShowContact)
    {
        Intent intent = new Intent();
        intent.setClass(activityContext, ShouShuDianAddEditActivity.class);
        intent.putExtra("hospitalSiteId", hospitalSiteId);
        intent.putExtra("isOwnHospital", isOwnHospital);
        intent.putExtra("isShowContact", isShowContact);
        activityContext.startActivityForResult(intent, reqCode);
    }

    /**
     * Add-mode launch. No site id or own-hospital flag is put, so onViewCreated sees null and
     * false.
     */
    public static void startActivityForResult(Activity activityContext, int reqCode,
            boolean isShowContact)
    {
        Intent intent = new Intent();
        intent.setClass(activityContext, ShouShuDianAddEditActivity.class);
        intent.putExtra("isShowContact", isShowContact);
        activityContext.startActivityForResult(intent, reqCode);
    }

    @OnClick(R.id.rl_bottom)
    void commitClick()
    {
        // Submission needs a non-empty address view, hospital name, price, total price, selected
        // time and medicare label; the contact fields are not part of this check. If the check
        // passes, an edit is sent when a site id is present and an add otherwise.
        if (tvAddress.length() <= 0 || etHospitalName.length() <= 0 || etPrice.length() <= 0
                || etPriceTotal.length() <= 0 || TextUtils.isEmpty(selectedTime)
                || TextUtils.isEmpty(selectSupport))
        {
            ToastUtil.longShow("请填写完整信息");
        } else
        {
            if (null != mHospitalSiteId && !TextUtils.isEmpty(mHospitalSiteId))
            {
                commitEditToWeb();
            } else
            {
                commitNewToWeb();
            }
        }
    }

    /**
     * 【新增手术点】
     * <p/>
     * 提交新的手术点信息
     */
    private void commitNewToWeb()
    {
        // Builds the add request from the current form. It carries no site id; the one read from
        // the reply's content becomes the result.
        BaseRequest.Builder ba = new BaseRequest.Builder();
        ba.api("doctorsurgery_addHospitalSite");

        // medicare is sent as the code from getMedicCare. commitClick has already required a
        // non-empty label, but a label that matches none of the three strings is still sent as an
        // empty code.
        ba.put("medicare", getMedicCare());
        // The user id is concatenated onto an empty string so that it is put as a String.
        ba.put("userId", "" + User.getInstance().getUserId());
        ba.put("province", mProvince);
        ba.put("city", mCity);
        ba.put("hospitalName", etHospitalName.getText().toString());
        ba.put("price", etPrice.getText().toString());
        ba.put("contactName", etContact.getText().toString());
        ba.put("contactMobile", etPhone.getText().toString());
        ba.put("estimatedTime", selectedTime);
        ba.put("estimatedPrice", etPriceTotal.getText().toString());

        ba.clazz(SurgeryAddEditSubmitEntity.class);
        ba.callback(new RequestCallbackV2<SurgeryAddEditSubmitEntity>()
        {
            @Override
            public void onSuccess(long id, BaseRequest request, SurgeryAddEditSubmitEntity entity)
            {
                // A reply without content keeps the screen open with an error toast. Otherwise the
                // new site id is handed back to the caller and the activity closes.
                if (null == entity || null == entity.content)
                {
                    ToastUtil.longShow("数据出错啦~");
                    return;
                }
                Intent i = new Intent();
                i.putExtra("hospitalSiteId", entity.content.hospitalSiteId);
                setResult(RESULT_OK, i);
                finish();
            }

            @Override
            public void onFailed(long id, BaseRequest request, SurgeryAddEditSubmitEntity entity)
            {
                ToastUtil.longShow(entity.msg);
            }
        });
        ba.request();
    }

    /**
     * Maps the medicare label back to the server code: "是" gives "1", "否" gives "0" and the unsure
     * sentence gives "2". Anything else, including an empty label, gives "". This reverses the
     * path from initSelectSupport through the rg_support listener, which goes from code to button
     * to label.
     */
    public String getMedicCare()
    {
        if ("是".equalsIgnoreCase(selectSupport))
        {
            return "1";
        } else if ("否".equalsIgnoreCase(selectSupport))
        {
            return "0";
        } else if ("不确定，请咨询当地医保部门".equalsIgnoreCase(selectSupport))
        {
            return "2";
        }
        return "";
    }

    /**
     * 【修改手术点】
     * <p/>
     * 发送修改过的手术点信息
     */
    private void commitEditToWeb()
    {
        // Sends the same fields as commitNewToWeb plus hospitalSiteId, to the modify endpoint. For
        // an own hospital the address view that opens the picker is hidden, so the province and
        // city sent are the fetched ones.
        BaseRequest.Builder ba = new BaseRequest.Builder();
        ba.api("doctorsurgery_modifyHospitalSiteInfo");
        ba.put("medicare", getMedicCare());
        ba.put("userId", "" + User.getInstance().getUserId());
        ba.put("hospitalSiteId", mHospitalSiteId);
        ba.put("hospitalName", etHospitalName.getText().toString());
        ba.put("price", etPrice.getText().toString());
        ba.put("province", mProvince);
        ba.put("city", mCity);

        ba.put("contactName", etContact.getText().toString());
        ba.put("contactMobile", etPhone.getText().toString());
        ba.put("estimatedTime", selectedTime);
        ba.put("estimatedPrice", etPriceTotal.getText().toString());

        ba.clazz(SurgeryAddEditSubmitEntity.class);
        ba.callback(new RequestCallbackV2<SurgeryAddEditSubmitEntity>()
        {
            @Override
            public void onSuccess(long id, BaseRequest request, SurgeryAddEditSubmitEntity entity)
            {
                // Success handling matches commitNewToWeb: the returned site id goes back to the
                // caller with RESULT_OK and the screen closes.
                if (null == entity || null == entity.content)
                {
                    ToastUtil.longShow("数据出错啦~");
                    return;
                }
                Intent i = new Intent();
                i.putExtra("hospitalSiteId", entity.content.hospitalSiteId);
                setResult(RESULT_OK, i);
                finish();
            }

            @Override
            public void onFailed(long id, BaseRequest request, SurgeryAddEditSubmitEntity entity)
            {
                ToastUtil.longShow(entity.msg);
            }
        });
        ba.request();
    }

}
