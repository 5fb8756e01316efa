/*
 * Screen for entering or editing one drug line of an online prescription: specification, single
 * dose and unit, frequency, route, usage, days, quantity and doctor's advice. A static launcher
 * packs the drug and mode flags into the Intent. onCreate reads them, binds views and fills the
 * form from the Intent entity, from PrescribeInfoHelper or from a server request. Watchers clean
 * up numeric input, and calculateUseNum derives the quantity. Saving runs tv_add → isWriteFinish →
 * commit → doSave, which posts the entity to a server API or stores it in PrescribeInfoHelper,
 * then finishes.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.FlyTekUtil;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.Utils.PrescribeInfoHelper;
import com.selvotec.android.onlineprescribe.api.AddDrugToCommonApi;
import com.selvotec.android.onlineprescribe.api.AddMedicineHasStockApi;
import com.selvotec.android.onlineprescribe.api.EditDrugToCommonApi;
import com.selvotec.android.onlineprescribe.entity.AddMedicineHasStockEntity;
import com.selvotec.android.onlineprescribe.entity.IsSuccessEntity;
import com.selvotec.android.onlineprescribe.entity.PrescribeDrugEntity;
import com.selvotec.android.onlineprescribe.widget.MedicalListSelectDialog;
import com.selvotec.android.prehospital.base.components.dialog.GeneralInputDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 添加/编辑药品页面
 */

public class AddMedicalActivity extends AppCompatActivity {
    /**
     * Touching this view hides the soft keyboard; see the scroll listener in addListeners.
     */
    @InjectView(com.selvotec.media.R.id.scrollView) ScrollView mScrollView;
    // 药品名称
    @InjectView(R.id.tv_medical_name) TextView mMedicalName;
    // 药品规格编辑框 自定义输入药时
    @InjectView(R.id.et_medical_specification) EditText etMedicalSpecification;
    // 药品规格
    @InjectView(R.id.tv_medical_specification) TextView tvMedicalSpecification;
    // 单次用量
    @InjectView(R.id.et_use_content) EditText etUseContent;
    // 单次用量单位
    @InjectView(R.id.tv_use_unit) TextView tvUseUnit;
    // 特殊药品输入单次用量和单位
    @InjectView(R.id.et_use_content_input) EditText etUseContentInput;
    // 频率
    @InjectView(R.id.tv_frequency_content) TextView tvFrequencyContent;
    // 给药途径
    @InjectView(R.id.tv_usage_content) TextView tvUsageContent;
    // 用法
    @InjectView(R.id.tv_usetime_content) TextView tvUsetimeContent;
    // 开药量
    @InjectView(R.id.et_use_num_content) EditText etUseNumContent;
    // 展示开药量
    @InjectView(R.id.tv_use_num_content) TextView tv_use_num_content;
    /**
     * Holds the editable quantity and is shown instead of tv_use_num_content unless isShowEdit is
     * set. isWriteFinish reads the quantity from whichever of the two initViews made visible.
     */
    @InjectView(R.id.ll_use_num) LinearLayout ll_use_num;
    // 展示开药量单位
    @InjectView(R.id.tv_use_num_unit) TextView tvUseNumUnit;
    // 用药天数
    @InjectView(R.id.et_use_day) EditText etUseDay;
    // 语音
    @InjectView(R.id.iv_voice_input) ImageView ivVoiceInput;
    // 医嘱
    @InjectView(R.id.et_doctor_advice) EditText etDoctorAdvice;

    /**
     * addListeners shows or hides this row depending on where bottom_line sits on the screen after
     * each layout pass.
     */
    @InjectView(R.id.ll_bottom) LinearLayout ll_bottom;
    /**
     * Acts as a position marker. Its on-screen y coordinate is compared with the display height to
     * decide whether ll_bottom is visible.
     */
    @InjectView(R.id.bottom_line) View bottom_line;

    /**
     * The str* fields hold snapshots taken by isWriteFinish and read by doSave. doSave can run
     * later, after the stock check returns, so it writes these snapshots rather than the current
     * view text. isWriteFinish must therefore run before any save.
     */
    private String strMedicalSpecification;
    private String strUseContent;
    private String strUseUnit;
    private String strUseContentInput;
    private String strFrequencyContent;
    private String strUsageContent;
    private String strUseTimeContent;
    private String strUseNumContent;
    private String strUseNumUnit;
    private String strUseDay;

    /**
     * Falls back to true when the extra is absent. That is the case for the four-argument
     * launcher, so the replace flow also opens in add mode.
     */
    private boolean isAdd;
    /**
     * Only the four-argument launcher sets this. doSave hands it to
     * PrescribeInfoHelper.replaceDrugEntity when mType is 3 and otherwise ignores it.
     */
    private String mReplaceOldDrugCatalogueId;
    /**
     * The four arrays below are loaded from string-array resources. In each selection dialog the
     * last entry opens a free-text input instead of being taken as a value.
     */
    private String[] frequencyList;
    private String[] usageList;
    private String[] unitList;
    private String[] useTimeList;

    /**
     * Maps a frequency label to its doses per day, which calculateUseNum uses as a multiplier. A
     * label missing from the map, such as custom text, leaves the quantity empty.
     */
    private HashMap<String, Double> frequencyValueMap;
    /**
     * Records whether all four calculation inputs were filled at the last check. calculateUseNum
     * clears the quantity only when this changes from filled to not filled, so a quantity typed by
     * hand survives while the form is still incomplete.
     */
    private boolean isPreviousParamValid;
    private ArrayList<String> canCalculateUnit;

    /**
     * Starts as an empty entity so that fetchData can set drugCatalogueId on it directly. onCreate
     * may replace it with a PrescribeInfoHelper lookup, which can return null; in that case
     * updateUI is skipped.
     */
    private PrescribeDrugEntity drugEntity = new PrescribeDrugEntity();

    private GeneralDialog cancelDialog;

    /**
     * Static, so it is shared by every launch. Each launcher does nothing while it is true, which
     * blocks a second screen, for example from a double tap, until onDestroy sets it back to
     * false.
     */
    private static boolean start = false;

    /**
     * When true, the quantity is shown read-only in tv_use_num_content, and doSave takes the
     * save-and-return branch.
     */
    private boolean isShowEdit;
    /**
     * When true, doSave sends the entity to the common-recipe add or edit API instead of
     * PrescribeInfoHelper, and onCreate keeps the Intent entity as is.
     */
    private boolean add2Page;

    /**
     * preCurrentTime stamps the last tap that reached commit. isClick marks a save in progress
     * until a callback or doSave resets it.
     */
    private long preCurrentTime = 0;
    private boolean isClick;
    /**
     * Stays 1 unless a launcher set the type extra: 3 for request code 2306, 0 for 2305. A value
     * of 3 makes onCreate fetch the drug and doSave take the replace branch. doSave returns the
     * value in the result Intent.
     */
    private int mType = 1;
    /**
     * True when the drug has no catalogue id. The editable specification field and its
     * 20-character limit are used only in this mode.
     */
    private boolean isManual;

    /**
     * Launches for an existing entity. manual is derived from whether drugEntity.drugCatalogueId
     * is empty, and the whole entity travels as a serializable extra that onCreate reads back. No
     * type extra is added, so mType stays 1. drugEntity must not be null, because its id is read
     * first.
     */
    public static void startActivity(Activity activity, PrescribeDrugEntity drugEntity, boolean isAdd, int requestCode, boolean add2Page, String comRecipeId, boolean isShowEdit) {
        if (!start) {
            start = true;
            Intent intent = new Intent(activity, AddMedicalActivity.class);
            if (TextUtils.isEmpty(drugEntity.drugCatalogueId)) {
                intent.putExtra("manual", true);
            } else {
                intent.putExtra("manual", false);
            }
            intent.putExtra("isAdd", isAdd);
            intent.putExtra("prescribeDrugEntity", drugEntity);
            intent.putExtra("add2Page", add2Page);
            intent.putExtra("comRecipeId", comRecipeId);
            intent.putExtra("isShowEdit", isShowEdit);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Launches with only a catalogue id and forces isShowEdit to false. onCreate then loads the
     * drug through fetchData when isAdd is true or the request code maps to type 3.
     */
    public static void startActivityForResult(Activity from, String drugCatalogueId, boolean isAdd, int requestCode, boolean add2Page, String comRecipeId) {
        if (!start) {
            start = true;
            Intent intent = new Intent(from, AddMedicalActivity.class);
            intent.putExtra("manual", false);
            intent.putExtra("drugCatalogueId", drugCatalogueId);
            intent.putExtra("isAdd", isAdd);
            // The request code picks mType: 2306 gives 3, 2305 gives 0, and any other code gives
            // 1.
            if (requestCode == 2306) {
                intent.putExtra("type", 3);
            } else if (requestCode == 2305) {
                intent.putExtra("type", 0);
            } else {
                intent.putExtra("type", 1);
            }
            intent.putExtra("add2Page", add2Page);
            intent.putExtra("comRecipeId", comRecipeId);
            intent.putExtra("isShowEdit", false);
            from.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Launches a replacement. No isAdd extra is added, so getIntentExtras falls back to true and
     * onCreate fetches the drug. The old catalogue id is only used by doSave's replace branch,
     * which requires request code 2306 (type 3).
     */
    public static void startActivityForResult(Activity from, String drugCatalogueId, int requestCode, String replaceOldDrugCatalogueId) {
        if (!start) {
            start = true;
            Intent intent = new Intent(from, AddMedicalActivity.class);
            intent.putExtra("manual", false);
            intent.putExtra("drugCatalogueId", drugCatalogueId);
            if (requestCode == 2306) {
                intent.putExtra("type", 3);
            } else if (requestCode == 2305) {
                intent.putExtra("type", 0);
            } else {
                intent.putExtra("type", 1);
            }
            intent.putExtra("replaceOldDrugCatalogueId", replaceOldDrugCatalogueId);
            from.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The MobileDispatcher enter and insert calls bracket the lifecycle body, the same way as
        // in onStart and onStop.
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_a_addmedical);
        // Stretches the window to the full width and height of the screen.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Extras are read first because initViews and addListeners branch on isManual and
        // isShowEdit. initViews also binds the views that addListeners and updateUI use, so this
        // order of three calls is required.
        getIntentExtras();
        initViews();
        addListeners();
        if (isManual) {
            PrescribeDrugEntity prescribeDrugEntity = (PrescribeDrugEntity) getIntent().getSerializableExtra("prescribeDrugEntity");
            // In manual mode, add and add2Page use the Intent entity as passed. Otherwise the
            // entity stored in PrescribeInfoHelper is looked up by its index.
            if (add2Page || isAdd) {
                drugEntity = prescribeDrugEntity;
            } else {
                drugEntity = PrescribeInfoHelper.getInstance().getDrugEntity(prescribeDrugEntity.index);
            }
            if (drugEntity != null) {
                updateUI(drugEntity);
            }
        } else if (isAdd || mType == 3) {
            fetchData();
        } else {
            PrescribeDrugEntity prescribeDrugEntity = (PrescribeDrugEntity) getIntent().getSerializableExtra("prescribeDrugEntity");
            if (add2Page) {
                drugEntity = prescribeDrugEntity;
            } else {
                drugEntity = PrescribeInfoHelper.getInstance().getDrugEntity(prescribeDrugEntity.drugCatalogueId);
            }
            if (drugEntity != null) {
                updateUI(drugEntity);
            }
        }
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
    }

    /**
     * Defaults when an extra is absent: add2Page false, isShowEdit false, isAdd true, manual
     * false, type 1, and a null replace id.
     */
    private void getIntentExtras() {
        add2Page = getIntent().getBooleanExtra("add2Page", false);
        isShowEdit = getIntent().getBooleanExtra("isShowEdit", false);
        isAdd = getIntent().getBooleanExtra("isAdd", true);
        isManual = getIntent().getBooleanExtra("manual", false);
        mReplaceOldDrugCatalogueId = getIntent().getStringExtra("replaceOldDrugCatalogueId");
        mType = getIntent().getIntExtra("type", 1);
    }

    protected void initViews() {
        // Binds the views first, because every later line in this method and updateUI touches
        // them.
        ButterKnife.inject(this);
        UmengUtil.umengClick(this, "prescribe_addmedicine_visit");
        frequencyList = getResources().getStringArray(R.array.recipe_frequency);
        initFrequencyValueMap();
        initUnitCanCalculate();
        usageList = getResources().getStringArray(R.array.recipe_usage);
        unitList = getResources().getStringArray(R.array.recipe_unit);
        useTimeList = getResources().getStringArray(R.array.recipe_usetime);

        // An EditEntity extra fills the form here, before onCreate's own loading step, which can
        // overwrite it with another updateUI call.
        if (getIntent().getSerializableExtra("EditEntity") != null) {
            drugEntity = (PrescribeDrugEntity) getIntent().getSerializableExtra("EditEntity");
            updateUI(drugEntity);
        }
        // In manual mode the specification is typed into the EditText. Otherwise the read-only
        // TextView shows it. updateUI writes the same text into both, so isWriteFinish can read
        // the EditText in either mode.
        if (isManual) {
            tvMedicalSpecification.setVisibility(View.GONE);
            etMedicalSpecification.setVisibility(View.VISIBLE);
        } else {
            tvMedicalSpecification.setVisibility(View.VISIBLE);
            etMedicalSpecification.setVisibility(View.GONE);
        }

        if (isShowEdit) {
            ll_use_num.setVisibility(View.GONE);
            tv_use_num_content.setVisibility(View.VISIBLE);
        } else {
            ll_use_num.setVisibility(View.VISIBLE);
            tv_use_num_content.setVisibility(View.GONE);
        }
    }

    private void addListeners() {
        // Reports the touch to MobileDispatcher and returns false, so the EditText still handles
        // the touch for focus and cursor placement. The touch listeners on the other edit fields
        // below do the same.
        etMedicalSpecification.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/activity/AddMedicalActivity$1", "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                return false;
            }
        });
        if (isManual) {
            // Only manual mode has a length limit. Typing a 21st character cuts the text back to
            // its first 20, puts the cursor at the end and shows a toast. The setText call
            // re-enters this method with 20 characters, which passes the check, so it does not
            // loop.
            etMedicalSpecification.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (!TextUtils.isEmpty(charSequence)) {
                        int stringLength = charSequence.length();
                        if (stringLength > 20) {
                            etMedicalSpecification.setText(charSequence.subSequence(0, 20));
                            etMedicalSpecification.invalidate();
                            etMedicalSpecification.setSelection(etMedicalSpecification.getText().length());
                            ToastUtil.longShow("最多20个字");
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }

        etUseNumContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/activity/AddMedicalActivity$3", "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                return false;
            }
        });
        etUseNumContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i,
                    int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Removes a lone "0" at once, so the quantity cannot be zero. Text such as "10" is
            // kept, because only the exact text "0" matches.
            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                int length = editable.length();
                if ("0".equals(content)) {
                    ToastUtil.longShowCommon("请输入大于0的整数");
                    editable.replace(0, 1, "");
                    return;
                }

            }
        });

        etUseContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/activity/AddMedicalActivity$5", "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                return false;
            }
        });

        etUseContentInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/activity/AddMedicalActivity$6", "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                return false;
            }
        });

        etUseDay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/activity/AddMedicalActivity$7", "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                return false;
            }
        });

        // Hides the soft keyboard on any touch on the scroll area. It returns false, so scrolling
        // still works.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/activity/AddMedicalActivity$8", "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                KeyboardUtil.hideSoftInput(AddMedicalActivity.this);
                return false;
            }
        });

        // Opens the FlyTekUtil voice dialog with etDoctorAdvice as its target field.
        ivVoiceInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/activity/AddMedicalActivity$9", "onClick", "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(AddMedicalActivity.this, "prescribe_medicine_speak");
                FlyTekUtil.showDialog(AddMedicalActivity.this, etDoctorAdvice);
            }
        });
        etDoctorAdvice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Detaches itself before it may call setText and attaches again afterwards, so the
                // truncation does not re-enter this method. Example: 51 characters give
                // surplusSize -1, and the text is cut to its first 50.
                etDoctorAdvice.removeTextChangedListener(this);
                String condition = charSequence.toString();
                int conditionLength = condition.length();
                int surplusSize = 50 - conditionLength;
                if (surplusSize < 0) {
                    etDoctorAdvice.setText(charSequence.subSequence(0, 50));
                    etDoctorAdvice.invalidate();
                    etDoctorAdvice.setSelection(etDoctorAdvice.getText().length());
                    ToastUtil.longShow("不能超过50字");
                }
                etDoctorAdvice.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The display height is read once here and reused by every later layout pass.
        final int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        bottom_line.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int[] location = new int[2];
                bottom_line.getLocationOnScreen(location);
                // Example: with a display height of 1920, bottom_line at y 1918 gives 2 < 5, so
                // ll_bottom becomes visible after 50 ms. At y 1100 the row is hidden at once.
                if ((screenHeight - location[1]) < 5) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MobileDispatcher.CloudwiseThreadStart();
                            ll_bottom.setVisibility(View.VISIBLE);
                            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                        }
                    }, 50);
                } else {
                    ll_bottom.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Derives the number of packs to prescribe from dose × doses per day × days. It divides by the
     * pack content when the dose unit is the specification unit, or by the pack count when it is
     * the packing unit. The result is rounded up and capped at 99. Every return leaves
     * etUseNumContent either unchanged or empty.
     */
    public void calculateUseNum() {
        if (drugEntity == null) {
            return;
        }
        String drugUtspecification = drugEntity.drugUtspecification;
        String drugUtspecificationUnit = drugEntity.drugUtspecificationUnit;
        String drugPackingNum = drugEntity.drugPackingNum;
        String drugPackingNumUnit = drugEntity.drugPackingNumUnit;
        // Special-term drugs take a free-text dose, so no quantity is derived and the field keeps
        // whatever it holds.
        if (drugEntity.isSpecialTerm()) {
            return;
        }
        // While an input is missing, the quantity is cleared only on the step from complete to
        // incomplete, and the new state is stored before returning.
        if (!isCalculateParamValid()) {
            if (isPreviousParamValid) {
                etUseNumContent.setText("");
            }
            isPreviousParamValid = isCalculateParamValid();
            return;
        }
        isPreviousParamValid = isCalculateParamValid();
        double inputDosage;
        // A dose of 0.0001 or less clears the quantity. The etUseContent watcher turns "." into
        // "0.", which parses as 0 and ends up here.
        if (Double.valueOf(etUseContent.getText().toString()) <= 0.0001) {
            etUseNumContent.setText("");
            return;
        }
        try {
            inputDosage = Double.valueOf(etUseContent.getText().toString());
        } catch (Exception e) {
            etUseNumContent.setText("");
            return;
        }
        double frequency;
        // A frequency label without an entry in frequencyValueMap, such as one typed in by hand,
        // gives no factor, so the quantity is cleared.
        if (frequencyValueMap.get(tvFrequencyContent.getText()) == null) {
            etUseNumContent.setText("");
            return;
        } else {
            frequency = frequencyValueMap.get(tvFrequencyContent.getText());
        }
        double day;
        if (Double.valueOf(etUseDay.getText().toString()) <= 0.0001) {
            etUseNumContent.setText("");
            return;
        }
        try {
            day = Double.valueOf(etUseDay.getText().toString());
        } catch (Exception e) {
            etUseNumContent.setText("");
            return;
        }
        if (!TextUtils.isEmpty(tvUseUnit.getText())) {

            if (!TextUtils.isEmpty(drugUtspecificationUnit)
                    && drugUtspecificationUnit.equals(tvUseUnit.getText())) {
                // 用药单位是规格单位的时候
                try {
                    double drugPackingNumDouble = Double.parseDouble(drugPackingNum);
                    double drugUtspecificationDouble = Double.parseDouble(drugUtspecification);
                    // If the pack count or the specification amount is zero, the method returns
                    // without touching the quantity, which avoids dividing by zero.
                    if (drugPackingNumDouble < 0.000001
                            || drugUtspecificationDouble < 0.000001) {
                        // 包装数和力度其中之一为零时
                        return;
                    } else {
                        // Example: dose 2, frequency 3, 7 days, specification 10, pack count 6
                        // gives 42 / 60 = 0.7, which ceil turns into 1. The division keeps 5
                        // decimals, rounded down, before ceil is applied.
                        double doubleUseNum = new BigDecimal(inputDosage)
                                .multiply(new BigDecimal(frequency))
                                .multiply(new BigDecimal(day))
                                .divide(new BigDecimal(drugUtspecificationDouble).multiply(
                                        new BigDecimal(drugPackingNumDouble)), 5,
                                        BigDecimal.ROUND_DOWN)
                                .doubleValue();
                        // Results of 99 or more are shown as "99", matching the upper limit in
                        // onUseNumAdd and updateUI.
                        if (doubleUseNum >= 99) {
                            etUseNumContent.setText("99");

                        } else {
                            etUseNumContent.setText((int) Math.ceil(doubleUseNum) + "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    etUseNumContent.setText("");
                    return;
                }
            } else if (!TextUtils.isEmpty(drugPackingNumUnit)
                    && drugPackingNumUnit.equals(tvUseUnit.getText())) {
                // 用药单位是摆药单位的时候
                try {
                    double drugPackingNumDouble = Double.parseDouble(drugPackingNum);
                    if (drugPackingNumDouble < 0.000001) {
                        return;
                    } else {
                        // Example: dose 2, frequency 3, 7 days and a pack count of 6 give 42 / 6 =
                        // 7.0, so the quantity is "7".
                        double value = new BigDecimal(inputDosage)
                                .multiply(new BigDecimal(frequency))
                                .multiply(new BigDecimal(day))
                                .divide(new BigDecimal(drugPackingNumDouble), 5,
                                        BigDecimal.ROUND_DOWN).doubleValue();
                        if (value >= 99) {
                            etUseNumContent.setText("99");
                        } else {
                            etUseNumContent.setText((int) Math.ceil(value) + "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    etUseNumContent.setText("");
                    return;
                }
            } else {
                // 用药单位不是规格单位，也不是摆药单位的时候
                etUseNumContent.setText("");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves the screen the same way as the iv_close button: keyboard hidden and slide-down
        // exit animation. showCancelDialog is not involved.
        KeyboardUtil.hideSoftInput(AddMedicalActivity.this);
        finish();
        overridePendingTransition(0, R.anim.out_to_down);
    }

    private void fetchData() {
        // The id is stored on drugEntity before the request, so commit's stock check can use it
        // even if the response never arrives.
        drugEntity.drugCatalogueId = getIntent().getStringExtra("drugCatalogueId");
        new BaseRequest.Builder()
                .api("recipedetail_getLastUseDrug")
                .put("spaceId", "" + User.getInstance().getSpaceId())
                .put("drugCatalogueId", drugEntity.drugCatalogueId)
                .clazz(AddMedicalActivity.UseDrugResponse.class)
                .request(new RequestCallback() {
                    // Acts only on a UseDrugResponse and copies each field into drugEntity.
                    // useTime is not part of the response, so any earlier value stays. updateUI
                    // then refills the whole form and attaches the watchers.
                    public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                        if (entity instanceof AddMedicalActivity.UseDrugResponse) {
                            AddMedicalActivity.UseDrugResponse udr = (AddMedicalActivity.UseDrugResponse) entity;
                            drugEntity.drugName = udr.content.drugName;
                            drugEntity.drugSpacifictions = udr.content.drugSpacifictions;
                            drugEntity.drugNum = udr.content.drugNum;
                            drugEntity.useage = udr.content.useage;
                            drugEntity.dosage = udr.content.dosage;
                            drugEntity.drugTrueNum = udr.content.drugTrueNum;
                            drugEntity.useAgeNum = udr.content.useAgeNum;
                            drugEntity.commonNameId = udr.content.commonNameId;
                            drugEntity.drugUtspecification = udr.content.drugUtspecification;
                            drugEntity.drugUtspecificationUnit = udr.content.drugUtspecificationUnit;
                            drugEntity.drugPackingNum = udr.content.drugPackingNum;
                            drugEntity.drugPackingNumUnit = udr.content.drugPackingNumUnit;
                            drugEntity.frequency = udr.content.frequency;
                            drugEntity.noticeInfo = udr.content.noticeInfo;
                            drugEntity.isSpecialTerm = udr.content.isSpecialTerm;
                            drugEntity.takeDays = udr.content.takeDays;

                            updateUI(drugEntity);
                        }

                    }
                });
    }

    /**
     * Receives clicks from the listeners attached by AddMedicalActivity$$ViewInjector and branches
     * on the view id.
     */
    @OnClick({R.id.iv_close, R.id.tv_add, R.id.tv_use_unit, R.id.tv_frequency_content, R.id.tv_sub_use_num, R.id.tv_add_use_num, R.id.tv_usage_content, R.id.tv_usetime_content})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                KeyboardUtil.hideSoftInput(this);
                finish();
                overridePendingTransition(0, R.anim.out_to_down);
                break;
            case R.id.tv_add:
                // Saving happens only after the form passes validation. isWriteFinish also takes
                // the snapshots that doSave later writes.
                if (isWriteFinish()) {

                    commit();
                }
                break;
            case R.id.tv_use_unit:
                showUnitDialog();
                break;
            case R.id.tv_frequency_content:
                showFrequencyContentDialog();
                break;
            case R.id.tv_usage_content:
                showUsageDialog();
                break;
            case R.id.tv_usetime_content:
                showUseTimeDialog();
                break;
            case R.id.tv_sub_use_num:
                onUseNumSub();
                break;
            case R.id.tv_add_use_num:
                onUseNumAdd();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when the quantity is empty. Text that does not parse as an integer, such as
     * "1.5", counts as 0, becomes -1 and is clamped to 1. The lower limit is 1.
     */
    public void onUseNumSub() {
        if (etUseNumContent.getText().length() == 0) {
            // 如果当前开药量数值为空
            return;
        }
        int numberContent = 0;
        try {
            numberContent = Integer.parseInt(etUseNumContent.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        numberContent--;
        if (numberContent < 1) {
            numberContent = 1;
        }
        etUseNumContent.setText(numberContent + "");
    }

    /**
     * Empty or unparsable text counts as 0 and becomes 1. The value never goes above 99.
     */
    public void onUseNumAdd() {
        int numberContent = 0;
        try {
            numberContent = Integer.parseInt(etUseNumContent.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        numberContent++;
        if (numberContent > 99) {
            numberContent = 99;
        }
        etUseNumContent.setText(numberContent + "");
    }

    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public Double sub(Double v1, Double v2) {
        // Builds each BigDecimal from the Double's string form, so 0.3 minus 0.1 gives 0.2 instead
        // of 0.19999999999999998. Null arguments throw on toString.
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        return new Double(b1.subtract(b2).doubleValue());
    }

    public boolean isIntegerForDouble(double obj) {
        // Compares the fractional part with 1e-10: 3.00000000001 counts as an integer, but
        // 2.9999999999 does not, because floor gives 2 and leaves about 0.9999.
        double eps = 1e-10;
        return obj - Math.floor(obj) < eps;
    }

    private void commit() {
        // Rejects a tap within 800 ms of the previous one and restarts the window on each rejected
        // tap. For example, taps 500 ms apart are all rejected after the first.
        if (System.currentTimeMillis() - preCurrentTime < 800) {
            preCurrentTime = System.currentTimeMillis();
            return;
        } else {
            preCurrentTime = System.currentTimeMillis();
        }
        // Blocks a second save while one is in progress. isClick is reset by doSave's local
        // branches or by the API callbacks.
        if (isClick) {
            return;
        }
        isClick = true;
        UmengUtil.umengClick(this, "prescribe_addmedicine_save");
        // A drug with a catalogue id first gets its suggestion and stock flags from the server
        // through absAPICallback. A manual drug is saved straight away with "1" for both.
        if (StringUtils.isNotBlank(drugEntity.drugCatalogueId)) {
            AddMedicineHasStockApi addMedicineHasStockApi = new AddMedicineHasStockApi(absAPICallback, drugEntity.drugCatalogueId);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(addMedicineHasStockApi);
        } else {
            doSave("1", "1");
        }
    }

    /**
     * Handles the stock-check reply. It is ignored once the activity is finishing, and otherwise
     * passes isSuggest and hasStock on to doSave. onError shows the message and clears isClick so
     * the user can tap save again.
     */
    private AbsAPICallback absAPICallback = new AbsAPICallback() {
        @Override
        public void onSuccess(ResponseData entity) {
            if (isFinishing()) {
                return;
            }
            if (entity != null) {
                AddMedicineHasStockEntity addMedicineHasStockEntity = (AddMedicineHasStockEntity) entity;
                AddMedicineHasStockEntity.Content content = addMedicineHasStockEntity.content;
                doSave(content.isSuggest, content.hasStock);
            }
        }

        @Override
        public void onError(int errno, String error) {
            if (isFinishing()) {
                return;
            }
            ToastUtil.longShow(error);
            isClick = false;
        }
    };

    /**
     * Shown when the day count goes above 90. Confirming clears the days field and recalculates,
     * and because an input is now missing, that step clears the quantity.
     */
    private void showUseDayLimitDialog() {
        final GeneralDialog numDialog = new GeneralDialog(this).builder();
        numDialog.setTitle("线上处方的用药天数不能超过90天哦，请修改");
        numDialog.setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/activity/AddMedicalActivity$14", "onClick", "onClick(Landroid/view/View;)V");
                numDialog.dismiss();
                etUseDay.setText("");
                calculateUseNum();
            }
        });
        numDialog.show();
    }

    /**
     * 各输入框是否都已经填写完整
     */
    private boolean isWriteFinish() {
        // Snapshots every input into the str* fields, then checks them in a fixed order. The first
        // gap shows a toast and returns false. Only a complete form returns true.
        boolean isFinish = false;
        strMedicalSpecification = etMedicalSpecification.getEditableText().toString().trim();
        strUseContent = etUseContent.getText().toString().trim();
        // A trailing point is dropped, so "2." is stored as "2".
        if (strUseContent.endsWith(".")) {
            int subLength = strUseContent.length() - 1;
            strUseContent = strUseContent.substring(0, subLength);
        }
        strUseUnit = tvUseUnit.getText().toString().trim();
        strUseContentInput = etUseContentInput.getText().toString().trim();
        strFrequencyContent = tvFrequencyContent.getText().toString().trim();
        strUsageContent = tvUsageContent.getText().toString().trim();
        strUseTimeContent = tvUsetimeContent.getText().toString().trim();
        // Reads the quantity from whichever view initViews made visible.
        if (isShowEdit) {
            strUseNumContent = tv_use_num_content.getText().toString().trim();
        } else {
            strUseNumContent = etUseNumContent.getEditableText().toString().trim();
        }
        strUseNumUnit = tvUseNumUnit.getText().toString().trim();
        strUseDay = etUseDay.getEditableText().toString().trim();



        // The specification is required even with a catalogue id, because updateUI copies it into
        // this hidden EditText as well.
        if (TextUtils.isEmpty(strMedicalSpecification)) {
            ToastUtil.longShowCommon("请输入药品规格");
        } else {
            // Special-term drugs need only the free-text dose. Other drugs need a dose above
            // 0.0001 and a unit. A dose that fails to parse skips the range check.
            if ("1".equals(drugEntity.isSpecialTerm)) {
                if (TextUtils.isEmpty(strUseContentInput)) {
                    ToastUtil.longShowCommon("请输入单次药量");
                    return isFinish;
                }
            } else {
                if (TextUtils.isEmpty(strUseContent)) {
                    ToastUtil.longShowCommon("请输入单次药量");
                    return isFinish;
                } else {
                    try {
                        if (Double.valueOf(strUseContent) <= 0.0001) {
                            ToastUtil.longShow("单次药量请输入大于0的数");
                            return isFinish;
                        }
                    } catch (Exception e) {
                    }
                }

                if (TextUtils.isEmpty(strUseUnit)) {
                    ToastUtil.longShowCommon("请输入单次药量单位");
                    return isFinish;
                }
            }
            if (TextUtils.isEmpty(strFrequencyContent)) {
                ToastUtil.longShowCommon("请输入给药频率");
            } else if (TextUtils.isEmpty(strUsageContent)) {
                ToastUtil.longShowCommon("请输入给药途径");
            } else if (TextUtils.isEmpty(strUseDay)) {
                ToastUtil.longShowCommon("请输入用药天数");
            } else if (TextUtils.equals("0", strUseDay) || TextUtils.equals("0.0", strUseDay)) {
                ToastUtil.longShowCommon("用药天数不能为0");
            } else if (TextUtils.isEmpty(strUseNumContent)) {
                ToastUtil.longShowCommon("请输入开药量");
            } else {
                isFinish = true;
            }
        }
        return isFinish;
    }

    private void initFrequencyValueMap() {
        // Values are doses per day. For example, "隔日一次" is 0.5, so a dose of 2 over 14 days totals
        // 2 × 0.5 × 14 = 14 before division by the pack data. "一周一次" is 0.1428, close to 1/7.
        frequencyValueMap = new HashMap<>();
        frequencyValueMap.put("每日一次", new Double(1));
        frequencyValueMap.put("每日两次", new Double(2));
        frequencyValueMap.put("每日三次", new Double(3));
        frequencyValueMap.put("每日四次", new Double(4));
        frequencyValueMap.put("每晚一次", new Double(1));
        frequencyValueMap.put("隔日一次", new Double(0.5));
        frequencyValueMap.put("每周两次", new Double(0.29));
        frequencyValueMap.put("一周一次", new Double(0.1428));
        frequencyValueMap.put("每两周一次", new Double(0.07));
    }

    private void initUnitCanCalculate() {
        canCalculateUnit = new ArrayList<>();
        canCalculateUnit.add("片/次");
        canCalculateUnit.add("粒/次");
        canCalculateUnit.add("袋/次");
        canCalculateUnit.add("支/次");
        canCalculateUnit.add("丸/次");
        canCalculateUnit.add("贴/次");
        canCalculateUnit.add("揿/次");
    }

    public void doSave(String isMedSuggest, String hasStock) {
        // Writes the isWriteFinish snapshots into drugEntity. Special-term drugs store the
        // free-text dose in useage; other drugs store the amount in useAgeNum and the unit in
        // useage.
        drugEntity.drugSpacifictions = strMedicalSpecification;

        if (drugEntity.isSpecialTerm()) {
            drugEntity.useage = strUseContentInput;
        } else {
            drugEntity.useAgeNum = strUseContent;
            drugEntity.useage = strUseUnit;
        }
        drugEntity.frequency = strFrequencyContent;
        drugEntity.dosage = strUsageContent;
        // useTime is always saved as empty, whatever tvUsetimeContent shows.
        drugEntity.useTime = "";
        drugEntity.drugTrueNum = strUseNumContent;
        // drugNum receives the quantity unit text shown in tvUseNumUnit, and drugTrueNum receives
        // the quantity itself.
        drugEntity.drugNum = strUseNumUnit;
        drugEntity.takeDays = strUseDay;
        drugEntity.isMedSuggest = isMedSuggest;
        drugEntity.hasStock = hasStock;
        drugEntity.noticeInfo = etDoctorAdvice.getText().toString().trim();
        KeyboardUtil.hideSoftInput(this);
        // The add2Page flow clears isClick in the API callbacks. Every other branch clears it
        // here, before finishing.
        if (add2Page) {
            add2Page(drugEntity);
        } else {
            isClick = false;
            // Replace flow: broadcasts replaceDrug, swaps the old catalogue id for this entity in
            // PrescribeInfoHelper, then opens PrescribeOpenMedicineActivity.
            if (mType == 3) {
                Intent intent = new Intent();
                intent.setAction("com.selvotec.android.onlineprescribe.activity." + "AddMedicalActivity");
                intent.putExtra("replaceDrug", true);
                sendBroadcast(intent);
                PrescribeInfoHelper.getInstance().replaceDrugEntity(mReplaceOldDrugCatalogueId, drugEntity);
                finish();
                PrescribeOpenMedicineActivity.startActivity(this);
                overridePendingTransition(0, R.anim.out_right_small);
            } else if (isShowEdit) {
                PrescribeInfoHelper.getInstance().saveDrugEntity(drugEntity);
                Intent intent = new Intent();
                intent.putExtra("type", mType);
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(0, R.anim.out_to_down);
            } else if (isAdd) {

                PrescribeInfoHelper.getInstance().saveDrugEntity(drugEntity);
                Intent intent = new Intent();
                intent.putExtra("type", mType);
                setResult(Activity.RESULT_OK, intent);
                finish();
                PrescribeOpenMedicineActivity.startActivity(this);
                overridePendingTransition(0, R.anim.out_right_small);
            }else {
                PrescribeOpenMedicineActivity.startActivity(this);
                finish();
                overridePendingTransition(0, R.anim.out_to_down);
            }
        }
    }

    /**
     * Sends the entity to the server for the common recipe given by the comRecipeId extra: added
     * when isAdd is true, edited otherwise.
     */
    private void add2Page(PrescribeDrugEntity prescribeDrugEntity) {

        if (isAdd) {
            addDrug(prescribeDrugEntity);
        } else {
            editDrug(prescribeDrugEntity);
        }

    }

    /**
     * Posts the entity as Gson JSON. isClick is cleared first, so a failure allows another save.
     * An isSuccess of "0" broadcasts the PrescriptionPageDetailActivity action and closes the
     * screen; any other value shows failReason.
     */
    private void addDrug(PrescribeDrugEntity prescribeDrugEntity) {
        AbsAPICallback addDrugCallBack = new AbsAPICallback() {
            @Override
            public void onSuccess(ResponseData responseData) {
                isClick = false;
                if (responseData == null) {
                    return;
                }
                IsSuccessEntity isSuccessEntity = (IsSuccessEntity) responseData;
                if (isSuccessEntity.content != null) {
                    if ("0".equals(isSuccessEntity.content.isSuccess)) {
                        Intent intent = new Intent();
                        intent.setAction("com.selvotec.android.onlineprescribe.activity.PrescriptionPageDetailActivity");
                        sendBroadcast(intent);
                        finish();
                        overridePendingTransition(0, R.anim.out_to_down);
                    } else {
                        ToastUtil.longShow(isSuccessEntity.content.failReason);
                    }
                }
            }

            @Override
            public void onError(int errno, String error) {
                ToastUtil.longShow(error);
                isClick = false;
            }
        };
        AddDrugToCommonApi addDrugToCommonApi = new AddDrugToCommonApi(addDrugCallBack,
                getIntent().getStringExtra("comRecipeId"),
                new Gson().toJson(prescribeDrugEntity));
        HelperFactory.getInstance().getAPIHelper().putNewAPI(addDrugToCommonApi);
    }

    /**
     * Same flow as addDrug, but through EditDrugToCommonApi. isSuccess "0" broadcasts and closes,
     * and anything else shows failReason.
     */
    private void editDrug(PrescribeDrugEntity prescribeDrugEntity) {
        AbsAPICallback editDrugCallBack = new AbsAPICallback() {
            @Override
            public void onSuccess(ResponseData responseData) {
                isClick = false;
                if (responseData == null) {
                    return;
                }
                IsSuccessEntity isSuccessEntity = (IsSuccessEntity) responseData;
                if (isSuccessEntity.content != null) {
                    if ("0".equals(isSuccessEntity.content.isSuccess)) {
                        Intent intent = new Intent();
                        intent.setAction("com.selvotec.android.onlineprescribe.activity.PrescriptionPageDetailActivity");
                        sendBroadcast(intent);
                        finish();
                        overridePendingTransition(0, R.anim.out_to_down);
                    } else {
                        ToastUtil.longShow(isSuccessEntity.content.failReason);
                    }
                }
            }

            @Override
            public void onError(int errno, String error) {
                ToastUtil.longShow(error);
                isClick = false;
            }
        };
        EditDrugToCommonApi editDrugToCommonApi = new EditDrugToCommonApi(editDrugCallBack,
                getIntent().getStringExtra("comRecipeId"),
                new Gson().toJson(prescribeDrugEntity));
        HelperFactory.getInstance().getAPIHelper().putNewAPI(editDrugToCommonApi);
    }

    public void showCancelDialog() {
        // Built once and reused on later calls. A touch outside does not close it, and "放弃"
        // finishes without the slide-down animation that the other exits use.
        if (cancelDialog == null) {
            cancelDialog = new GeneralDialog(this).builder()
                    .setTitle("放弃该药品么？")
                    .setCancelableOnTouchOutside(false)
                    .setPositiveButton("放弃", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/activity/AddMedicalActivity$18", "onClick", "onClick(Landroid/view/View;)V");
                            cancelDialog.dismiss();
                            finish();
                        }
                    }).setNegativeButton("再想想", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/activity/AddMedicalActivity$17", "onClick", "onClick(Landroid/view/View;)V");
                    cancelDialog.dismiss();
                }
            }).builder();
        }
        cancelDialog.show();
    }

    private void showUnitDialog() {
        MedicalListSelectDialog unitDialog = new MedicalListSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArray("strList", unitList);
        unitDialog.setArguments(bundle);
        unitDialog.show(getSupportFragmentManager(), "");
        unitDialog.selecteListener(new MedicalListSelectDialog.GetContentListener() {
            @Override
            public void getIndex(int index) {
                // The last unit entry opens free-text input, which does not recalculate here. A
                // listed unit recalculates at once, because it may now match the specification or
                // packing unit.
                if (index == unitList.length - 1) {
                    showInputDialog("请输入单次药量单位", tvUseUnit);
                } else {
                    tvUseUnit.setText(unitList[index]);
                    calculateUseNum();
                }
            }
        });
    }

    private void showFrequencyContentDialog() {
        MedicalListSelectDialog frequencyDialog = new MedicalListSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArray("strList", frequencyList);
        frequencyDialog.setArguments(bundle);
        frequencyDialog.show(getSupportFragmentManager(), "");
        frequencyDialog.selecteListener(new MedicalListSelectDialog.GetContentListener() {
            @Override
            public void getIndex(int index) {
                if (index == frequencyList.length - 1) {
                    showInputDialog("请输入给药频率", tvFrequencyContent);
                } else {
                    tvFrequencyContent.setText(frequencyList[index]);
                    // A listed frequency without a numeric factor clears the quantity instead of
                    // running the calculation.
                    if (frequencyValueMap.get(frequencyList[index]) == null) {
                        etUseNumContent.setText("");
                    } else {
                        calculateUseNum();
                    }
                }
            }
        });
    }

    private void showUsageDialog() {
        MedicalListSelectDialog usageDialog = new MedicalListSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArray("strList", usageList);
        usageDialog.setArguments(bundle);
        usageDialog.show(getSupportFragmentManager(), "");
        usageDialog.selecteListener(new MedicalListSelectDialog.GetContentListener() {
            @Override
            public void getIndex(int index) {
                // Route and usage affect no calculation, so a pick only sets the text. The last
                // entry again asks for free text.
                if (index == usageList.length - 1) {
                    showInputDialog("请输入给药途径", tvUsageContent);
                } else {
                    tvUsageContent.setText(usageList[index]);
                }
            }
        });
    }

    private void showUseTimeDialog() {
        MedicalListSelectDialog usetimeDialog = new MedicalListSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArray("strList", useTimeList);
        usetimeDialog.setArguments(bundle);
        usetimeDialog.show(getSupportFragmentManager(), "");
        usetimeDialog.selecteListener(new MedicalListSelectDialog.GetContentListener() {
            @Override
            public void getIndex(int index) {
                if (index == useTimeList.length - 1) {
                    showInputDialog("请输入用法", tvUsetimeContent);
                } else {
                    tvUsetimeContent.setText(useTimeList[index]);
                }
            }
        });
    }

    private void showInputDialog(String title, TextView textView) {
        // Gives the dialog the target TextView through setConfirmListener and pre-fills it with
        // that view's current trimmed text.
        GeneralInputDialog generalInputDialog = new GeneralInputDialog(AddMedicalActivity.this).builder()
                .setCancelListener()
                .setConfirmListener(textView)
                .setContent(textView.getText().toString().trim())
                .setTitle(title);
        generalInputDialog.show();
    }

    /**
     * Fills every field from entity, treating empty values as blank text, then attaches the dose
     * and day watchers. The watchers come last so that filling the fields does not trigger
     * calculateUseNum. Each call adds another pair of watchers.
     */
    public void updateUI(PrescribeDrugEntity entity) {
        if (!TextUtils.isEmpty(entity.drugName)) {
            mMedicalName.setText(entity.drugName);
        }
        if (!TextUtils.isEmpty(entity.drugSpacifictions)) {
            tvMedicalSpecification.setText(entity.drugSpacifictions);
            etMedicalSpecification.setText(entity.drugSpacifictions);
        } else {
            tvMedicalSpecification.setText("");
            etMedicalSpecification.setText("");
        }
        if (!TextUtils.isEmpty(entity.drugTrueNum)) {
            double num = 0;
            try {
                // Only integer text is capped. A value like "2.5" fails to parse, leaves num at 0,
                // and is shown unchanged.
                num = Integer.parseInt(entity.drugTrueNum);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (num >= 99) {
                tv_use_num_content.setText("99");
                etUseNumContent.setText("99");
            } else {
                tv_use_num_content.setText(entity.drugTrueNum);
                etUseNumContent.setText(entity.drugTrueNum);

            }
        } else {
            tv_use_num_content.setText("");
            etUseNumContent.setText("");
        }

        if (entity.isSpecialTerm()) {
            etUseContentInput.setVisibility(View.VISIBLE);
            etUseContent.setVisibility(View.GONE);
            tvUseUnit.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(entity.useage)) {
                etUseContentInput.setText(entity.useage);
            } else {
                etUseContentInput.setText("");
            }
        } else {
            etUseContentInput.setVisibility(View.GONE);
            etUseContent.setVisibility(View.VISIBLE);
            tvUseUnit.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(entity.useAgeNum)) {
                etUseContent.setText(entity.useAgeNum);
            } else {
                etUseContent.setText("");
            }
            // The dose unit falls back from the saved useage to the specification unit, then to
            // the packing unit, then to blank. With a spec-unit fallback, calculateUseNum takes
            // the specification branch.
            if (!TextUtils.isEmpty(entity.useage)) {
                tvUseUnit.setText(entity.useage);
            } else {
                if (!TextUtils.isEmpty(entity.drugUtspecificationUnit)) {
                    tvUseUnit.setText(entity.drugUtspecificationUnit);
                } else {
                    if (!TextUtils.isEmpty(entity.drugPackingNumUnit)) {
                        tvUseUnit.setText(entity.drugPackingNumUnit);
                    } else {
                        tvUseUnit.setText("");
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(entity.frequency)) {
            tvFrequencyContent.setText(entity.frequency);
        } else {
            tvFrequencyContent.setText("");
        }

        if (!TextUtils.isEmpty(entity.dosage)) {
            tvUsageContent.setText(entity.dosage);
        } else {
            tvUsageContent.setText("");
        }

        if (!TextUtils.isEmpty(entity.useTime)) {
            tvUsetimeContent.setText(entity.useTime);
        } else {
            tvUsetimeContent.setText("");
        }

        // A stored day count of "0" is shown as empty, so validation asks for the days again.
        if (!TextUtils.isEmpty(entity.takeDays) && !"0".equals(entity.takeDays)) {
            etUseDay.setText(entity.takeDays);
        } else {
            etUseDay.setText("");
        }

        if (TextUtils.isEmpty(entity.noticeInfo)) {
            etDoctorAdvice.setText("");
        } else {
            etDoctorAdvice.setText(entity.noticeInfo);
        }

        // Sets the baseline state for calculateUseNum, matching the fields just filled.
        isPreviousParamValid = isCalculateParamValid();
        etUseContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i,
                    int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                int length = editable.length();
                // "." becomes "0." and a two-character text like "05" becomes "5". "0." is kept,
                // so decimals can still be typed.
                if (".".equals(content)) {
                    editable.insert(0, "0");
                } else if (content.startsWith("0") && (length == 2) && !content.endsWith(".")) {
                    editable.replace(0, 1, "");
                }
                etUseContent.invalidate();
                calculateUseNum();
            }
        });
        etUseDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i,
                    int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                int length = editable.length();
                if (".".equals(content)) {
                    editable.insert(0, "0");
                } else if (content.startsWith("0") && (length == 2) && !content.endsWith(".")) {
                    editable.replace(0, 1, "");
                }
                // pointIndex and length come from the text as it was before the edits above.
                // Example: "7.25" gives 4 - 1 - 1 = 2, which is more than 1, so the last character
                // is removed and the text becomes "7.2".
                int pointIndex = content.indexOf(".");
                if (pointIndex > 0) {
                    int canInputContentSize = length - pointIndex - 1;
                    if (canInputContentSize > 1) {
                        editable.replace(length - 1, length, "");
                        ToastUtil.shortShowCommon("小数点后只能输入一位");
                    }
                }
                double num = 0;
                try {
                    num = Double.parseDouble(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // More than 90 days opens the limit dialog instead of recalculating. Text that
                // fails to parse counts as 0 and recalculates.
                if (num > 90) {
                    showUseDayLimitDialog();
                } else {
                    calculateUseNum();
                }
            }
        });
    }

    /**
     * True only when the dose, unit, frequency and days all have text. The content of the text is
     * not checked here.
     */
    private boolean isCalculateParamValid() {
        return (!TextUtils.isEmpty(etUseContent.getText())
                && !TextUtils.isEmpty(tvUseUnit.getText())
                && !TextUtils.isEmpty(tvFrequencyContent.getText()) && !TextUtils
                .isEmpty(etUseDay.getText()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes permission results to PermissionUtil, which is given this activity along with the
        // results.
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Response type passed to BaseRequest.Builder.clazz in fetchData. Its Content fields are the
     * ones fetchData copies into drugEntity, one by one.
     */
    static final class UseDrugResponse extends ResponseEntity {
        AddMedicalActivity.UseDrugResponse.Content content;

        static final class Content {
            String drugName;
            String drugSpacifictions;
            String drugNum;
            String useage;
            String dosage;
            String drugTrueNum;
            String useAgeNum;
            String commonNameId;
            String drugUtspecification;
            String drugUtspecificationUnit;
            String drugPackingNum;
            String drugPackingNumUnit;
            String frequency;
            String noticeInfo;
            String isSpecialTerm;
            String takeDays;

            Content() {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Re-enables the static launchers once this screen is destroyed.
        start = false;
    }

    @Override
    public void onStart() {
        // Brackets onStart with MobileDispatcher calls; onStop does the same.
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onStart");
        super.onStart();
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStart");
    }

    @Override
    public void onStop() {
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onStop");
        super.onStop();
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStop");
    }
}
