/*
 * Fragment form a doctor uses to publish a clinic-stop notice. init binds the views, reads an
 * optional IClinicDate from the hosting activity's intent, blocks the remark fields until a reason
 * is chosen, resets the form and requests the reason list. When the list arrives it is shown as
 * tags and, if an IClinicDate was passed, the form is pre-filled from it. The chosen reason type
 * decides which of three sections is visible: business/vacation date ranges, temporary-work date
 * plus time slot, or free text with a push date. Each section keeps ClinicDate rows whose first
 * element is a fixed header row. Send validates the rows, sorts them and shows a preview dialog;
 * confirming posts SendStopClinicAPI. One lazily created Calendar is shared and changed by several
 * methods, so call order decides the value it holds.
 */
package com.selvotec.android.doctor.activity.clinic.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.clinic.PushStopClinicSuccessActivity;
import com.selvotec.android.doctor.activity.clinic.StopClinicUtils;
import com.selvotec.android.doctor.activity.clinic.clinicapi.GetClinicReasonsAPI;
import com.selvotec.android.doctor.activity.clinic.clinicapi.SendStopClinicAPI;
import com.selvotec.android.doctor.activity.clinic.clinicentity.ClinicDate;
import com.selvotec.android.doctor.activity.clinic.clinicentity.ClinicEntity;
import com.selvotec.android.doctor.activity.clinic.clinicentity.GetClinicReasonEntity;
import com.selvotec.android.doctor.activity.clinic.clinicentity.GetClinicReasonEntity.ReasonEntity;
import com.selvotec.android.doctor.activity.clinic.clinicentity.SendClinicDate;
import com.selvotec.android.doctor.activity.clinic.clinicentity.SendClinicResponseEntity;
import com.selvotec.android.doctor.activity.clinic.clinicinterface.IClinicDate;
import com.selvotec.android.doctor.activity.clinic.clinicwidget.DateSelectDialog;
import com.selvotec.android.base.components.tag.FlowLayout;
import com.selvotec.android.doctor.activity.clinic.clinicwidget.NoticeDialog;
import com.selvotec.android.doctor.activity.clinic.clinicwidget.SingleWheelSelectDialog;
import com.selvotec.android.base.components.tag.TagAdapter;
import com.selvotec.android.base.components.tag.TagFlowLayout;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.modules.calendar.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PushStopClinicFragment extends AbsBaseFragment implements DatePickerDialog.OnDateSetListener
{

    /**
     * Shown only in edit mode when the passed IClinicDate reports clinic state 2. In every other
     * case initView hides it.
     */
    @InjectView(R.id.clinic_check_note)
    TextView mClinicCheckNote;

    /**
     * 原因区域
     */
    @InjectView(R.id.ll_reason_tagFlow)
    LinearLayout mLlReasonTagFlow;
    @InjectView(R.id.short_reason_tagFlow)
    TagFlowLayout mReasonTagFlow;

    /**
     * 业务急诊停诊
     */
    @InjectView(R.id.tv_stopclinic_title)
    TextView mTvStopCliniTitle;
    @InjectView(R.id.ll_business)
    LinearLayout mLlBusiness;
    @InjectView(R.id.clinic_business_time_layout)
    LinearLayout mLlBusinessTimes;
    @InjectView(R.id.clinic_business_add_time)
    TextView mTvBusinessAddTime;
    @InjectView(R.id.clinic_business_time_start)
    TextView mEtBusinessStartTime;
    @InjectView(R.id.clinic_business_time_end)
    TextView mEtBusinessEndTime;
    @InjectView(R.id.clinic_business_edit)
    EditText mEtBusinessRemarks;

    /**
     * 临时坐诊停诊
     */
    @InjectView(R.id.ll_temporary_work)
    LinearLayout mLlTempWork;
    @InjectView(R.id.clinic_temporary_work_data_layout)
    LinearLayout mLlTempWorkTimes;
    @InjectView(R.id.clinic_temporary_work_add_time)
    TextView mTvTempWorkAddTime;
    @InjectView(R.id.clinic_temporary_work_data)
    TextView mEtTempWorkDate;
    @InjectView(R.id.clinic_temporary_work_time)
    TextView mEtTempWorkTime;
    @InjectView(R.id.clinic_temporary_work_edit)
    EditText mEtTempWorkRemarks;

    /**
     * 其他
     */
    @InjectView(R.id.ll_other)
    LinearLayout mLlOther;
    @InjectView(R.id.clinic_other_edit)
    EditText mEtOtherRemarks;

    /**
     * 底部区域
     */
    @InjectView(R.id.clinic_push_time)
    TextView mClinicPushTime;
    @InjectView(R.id.clinic_push_time_selector)
    RelativeLayout mClinicPushTimeSelector;
    @InjectView(R.id.clinic_push_send)
    TextView mClinicPushSend;

    /**
     * Tells selectDate whether a confirmed date goes into the start fields or the end fields of a
     * ClinicDate.
     */
    private static final int ADD_TIME_TYPE_START = 1;
    private static final int ADD_TIME_TYPE_END = 2;
    /**
     * Reason type codes as they come from each ReasonEntity. Types 1 and 2 share the business
     * section and 3 uses the temporary-work section. Any other value, including 0, falls through
     * to the "other" section in dealVisibleOrGone and submmit.
     */
    public static final String REASON_TYPE_BUSINESS = "1";
    public static final String REASON_TYPE_VACATION = "2";
    public static final String REASON_TYPE_TEMP_WORK = "3";
    public static final String REASON_TYPE_OTHER = "0";
    /**
     * yyyy.MM.dd is the format shown in the push-time field and parsed back by recodeTimeFirst.
     * yyyy-MM-dd, in sdf below, is the format sent as the effective time for the "other" reason.
     */
    private final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
            "yyyy.MM.dd");
    private final SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd");
    /**
     * Shared calendar reached only through getCalendar(). checkTime, onDateSet, preClick and
     * getDefaultPushTime all overwrite it, so any read of it reflects the last of those calls.
     */
    private Calendar mCalendar;
    private NoticeDialog mVIPDialog;
    /**
     * True until initView finds a passed IClinicDate. While true, switching tags with unsaved
     * input asks for confirmation, and going back asks before finishing. In edit mode both happen
     * without asking.
     */
    private boolean isShowDialog = true;
    /**
     * Set from the intent extra "clinicDate". When it is non-null the fragment edits an existing
     * stop notice and initView pre-fills the form from it.
     */
    private IClinicDate mIClinicDate;
    /**
     * Remark taken from the edited notice and written into whichever section's remark box matches
     * its reason type.
     */
    private String mOldMsg = "";
    private TagAdapter<ReasonEntity> tagAdapter;
    /**
     * Year, 1-based month and day parsed from the push-time text by recodeTimeFirst. initData sets
     * them back to 0, so a non-zero mYear tells dealTagChange that a push date was parsed after
     * the last reset.
     */
    private int mYear = 0;
    private int mMonth = 0;
    private int mDay = 0;

    /**
     * Index of the selected tag in the reason list. It stays -1 if initView finds no matching tag.
     */
    private int mPosition = -1;
    /**
     * reasonName and reasonType are set only together, by initView or dealTagChoice. onClick
     * refuses every action while reasonName is empty.
     */
    private String reasonName;
    private String reasonType;
    private GeneralDialog mGeneralDialog;

    /**
     * 预览弹窗确认发布时提交的内容
     */
    private String mNoticeMsg;
    /**
     * Set each time the preview opens. The confirm listener is created once, when the dialog is
     * first built, so it reads these fields rather than the arguments it saw at creation time.
     */
    private String mNoticeRemark;
    private ArrayList<ClinicDate> mNoticeList;

    /**
     * 业务急诊停诊时间
     */
    private ArrayList<View> viewListBusiness = new ArrayList<>();
    private ArrayList<ClinicDate> businessDataList = new ArrayList<>();  //原始数据
    /**
     * Filled by sortBusinessList with rows that have a start date, ordered by start. It feeds both
     * the preview and the request that is sent.
     */
    private ArrayList<ClinicDate> businessDataListSign = new ArrayList<>();//排序后数据
    /**
     * Scratch copy used only by sortBusinessEndTimeList.
     */
    private ArrayList<ClinicDate> businessDataListEndTime = new ArrayList<>();//为获取结束时间比较
    /**
     * Header business row bound to the always-visible start/end fields. initData makes it element
     * 0 of businessDataList, and no delete button removes it.
     */
    private ClinicDate businessDate;
    /**
     * 临时坐诊停诊时间
     */
    private ArrayList<View> viewListTemp = new ArrayList<>();
    /**
     * Temporary-work rows. TempDate is element 0 and matches the always-visible date/time fields;
     * rows added with addSecondtView follow it.
     */
    private ArrayList<ClinicDate> TempDataList = new ArrayList<>();  //原始数据
    private ArrayList<ClinicDate> TempDataListSign = new ArrayList<>();  //排序后数据
    /**
     * Shared by sortBusinessList and sortTempList. Each of them clears it and rebuilds it from its
     * own sorted list before the preview shows it.
     */
    private ArrayList<String> showTimeList = new ArrayList<>();//临时数组，每次都执行clear
    /**
     * Wheel entries for temporary-work time slots. An entry's index is kept as the row's end
     * selection, and the list is also passed to StopClinicUtils when old rows are parsed.
     */
    ArrayList<String> timeList = new ArrayList<>(Arrays.asList("上午", "下午", "晚上", "全天"));
    private ClinicDate TempDate;

    @Override
    protected int getContentLayout()
    {
        return R.layout.activity_push_clinic_new;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView)
    {
        // Fields must be bound before anything else here, because every step below touches them.
        ButterKnife.inject(this, contentView);
        mIClinicDate = (IClinicDate) getActivity().getIntent().getSerializableExtra(
                "clinicDate");
        // Remarks stay locked until a reason is chosen. initView or dealTagChange unlocks them
        // later.
        softInputControl(false);
        initData();
        getData();
    }

    /**
     * Resets all three sections to an empty state, rebuilds the header rows and empties the
     * added-row containers. viewListBusiness and viewListTemp are not cleared here. The push date
     * goes back to tomorrow, which also moves the shared calendar to tomorrow.
     */
    private void initData()
    {
        //其他
        mEtOtherRemarks.setText("");
        mYear = 0;
        mMonth = 0;
        mDay = 0;

        /**
         * 发布时间
         */
        mClinicPushTime.setText(getDefaultPushTime());

        mEtBusinessStartTime.setText("");
        mEtBusinessEndTime.setText("");
        mEtBusinessRemarks.setText("");
        businessDataList.clear();
        // A new header object is needed, not just a cleared one, because rows and closures created
        // earlier still hold the old instance.
        businessDate = new ClinicDate();
        businessDate.setEndTimeType(ClinicDate.END_TIME_TYPE_DATE);
        businessDataList.add(businessDate);
        mLlBusinessTimes.removeAllViews();

        mEtTempWorkDate.setText("");
        mEtTempWorkTime.setText("");
        mEtTempWorkRemarks.setText("");
        TempDataList.clear();
        TempDate = new ClinicDate();
        TempDate.setEndTimeType(ClinicDate.END_TIME_TYPE_TIME);
        TempDataList.add(TempDate);
        mLlTempWorkTimes.removeAllViews();
    }

    /**
     * Each listed id reaches this method through the injector's debouncing listener.
     */
    @OnClick({ R.id.clinic_push_time_selector, R.id.clinic_push_time,
            R.id.clinic_push_send,
            R.id.clinic_business_add_time, R.id.clinic_business_time_start,
            R.id.clinic_business_time_end,
            R.id.clinic_temporary_work_add_time, R.id.clinic_temporary_work_data, R.id.clinic_temporary_work_time })
    public void onClick(View v)
    {
        // Every button in the form is inert until a reason tag is chosen. This matches the toast
        // shown by the locked remark fields.
        if (TextUtils.isEmpty(reasonName))
        {
            ToastUtil.longShow("请先选择停诊原因");
        } else
        {
            switch (v.getId())
            {
                case R.id.clinic_push_time_selector:
                case R.id.clinic_push_time:
                    preClick();
                    break;
                case R.id.clinic_push_send:
                    submmit();
                    break;
                case R.id.clinic_business_add_time:
                    // StopClinicUtils returns an empty string when the header fields and existing
                    // rows allow another row. Any other string is shown as the reason the row was
                    // refused.
                    String businessMsg = StopClinicUtils.checkIsCanAddBus(mEtBusinessStartTime.getText().toString(), mEtBusinessEndTime.getText().toString(), businessDataList);
                    if ("".equals(businessMsg))
                    {
                        addFirstView(null);
                    } else
                    {
                        ToastUtil.longShow(businessMsg);
                    }
                    break;
                case R.id.clinic_business_time_start:
                    selectDate(mEtBusinessStartTime, businessDate, ADD_TIME_TYPE_START);
                    break;
                case R.id.clinic_business_time_end:
                    // An end date cannot be picked before a start date, because selectDate
                    // compares the end against the start millis.
                    if ("".equals(mEtBusinessStartTime.getText().toString()))
                    {
                        ToastUtil.longShow("请先选择开始日期");
                    } else
                    {
                        selectDate(mEtBusinessEndTime, businessDate, ADD_TIME_TYPE_END);
                    }
                    break;
                case R.id.clinic_temporary_work_add_time:
                    String tempMsg = StopClinicUtils.checkIsCanAddTemp(mEtTempWorkTime.getText().toString(), mEtTempWorkDate.getText().toString(), TempDataList);
                    if ("".equals(tempMsg))
                    {
                        addSecondtView(null);
                    } else
                    {
                        ToastUtil.longShow(tempMsg);
                    }
                    break;
                case R.id.clinic_temporary_work_data:
                    selectDate(mEtTempWorkDate, TempDate, ADD_TIME_TYPE_START);
                    break;
                case R.id.clinic_temporary_work_time:
                    // The time-slot wheel opens only after a date is chosen, matching the order
                    // used for business rows.
                    if ("".equals(mEtTempWorkDate.getText().toString()))
                    {
                        ToastUtil.longShow("请先选择日期");
                    } else
                    {
                        showTimeDialog(mEtTempWorkTime, TempDate);
                    }
                    break;
            }
        }
    }

    /**
     * 添加业务急诊操作的view 事件处理
     */
    public void addFirstView(ClinicDate item)
    {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_push_clinic_add_item_one, null);
        view.setLayoutParams(lp);
        final TextView tvStartTime = (TextView) view.findViewById(R.id.clinic_business_time_start_add);
        final TextView tvEndTime = (TextView) view.findViewById(R.id.clinic_business_time_end_add);
        final ImageView ivDelete = (ImageView) view.findViewById(R.id.clinic_business_delete_time_add);
        ClinicDate clinicDate;
        if (item != null)
        {
            clinicDate = item;
            tvStartTime.setText(item.getShowStarTime());
            tvEndTime.setText(item.getShowEndTime());
        } else
        {
            clinicDate = new ClinicDate();
        }
        clinicDate.setEndTimeType(ClinicDate.END_TIME_TYPE_DATE);
        final ClinicDate date = clinicDate;
        tvStartTime.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Each row listener reports the click to MobileDispatcher before it does its own
                // work.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/activity/clinic/fragment/PushStopClinicFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                selectDate(tvStartTime, date, ADD_TIME_TYPE_START);
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/activity/clinic/fragment/PushStopClinicFragment$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                // The same start-before-end rule as the header row, checked on this row's own
                // start field.
                if ("".equals(tvStartTime.getText().toString()))
                {
                    ToastUtil.longShow("请先选择开始日期");
                } else
                {
                    selectDate(tvEndTime, date, ADD_TIME_TYPE_END);
                }
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/activity/clinic/fragment/PushStopClinicFragment$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                mLlBusinessTimes.removeView(view);
                viewListBusiness.remove(view);
                businessDataList.remove(date);
            }
        });

        mLlBusinessTimes.addView(view);
        viewListBusiness.add(view);
        businessDataList.add(clinicDate);
    }

    /**
     * 添加临时坐诊操作的View 事件处理
     */
    public void addSecondtView(ClinicDate item)
    {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_push_clinic_add_item_two, null);
        view.setLayoutParams(lp);
        final TextView tvDate = (TextView) view.findViewById(R.id.clinic_temporary_work_date_add);
        final TextView tvTime = (TextView) view.findViewById(R.id.clinic_temporary_work_time_add);
        ImageView ivDelete = (ImageView) view.findViewById(R.id.clinic_temporary_work_delete_time_add);
        ClinicDate clinicDate;
        if (item != null)
        {
            clinicDate = item;
            tvDate.setText(item.getShowStarTime());
            tvTime.setText(item.getShowEndTime());
        } else
        {
            clinicDate = new ClinicDate();
        }
        clinicDate.setEndTimeType(ClinicDate.END_TIME_TYPE_TIME);
        final ClinicDate date = clinicDate;
        tvDate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/activity/clinic/fragment/PushStopClinicFragment$4", "onClick",
                        "onClick(Landroid/view/View;)V");
                selectDate(tvDate, date, ADD_TIME_TYPE_START);
            }
        });

        tvTime.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/activity/clinic/fragment/PushStopClinicFragment$5", "onClick",
                        "onClick(Landroid/view/View;)V");
                if ("".equals(tvDate.getText().toString()))
                {
                    ToastUtil.longShow("请先选择日期");
                } else
                {
                    showTimeDialog(tvTime, date);
                }
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/activity/clinic/fragment/PushStopClinicFragment$6", "onClick",
                        "onClick(Landroid/view/View;)V");
                mLlTempWorkTimes.removeView(view);
                viewListTemp.remove(view);
                TempDataList.remove(date);
            }
        });

        mLlTempWorkTimes.addView(view);
        viewListTemp.add(view);
        TempDataList.add(clinicDate);
    }

    /**
     * Opens a year/month/day picker for one ClinicDate, writes the confirmed date into its start
     * or end fields by type, and mirrors the date into textView. The picker spans this year to
     * three years on and starts on today, or on the date already stored in the slot being edited.
     */
    private void selectDate(final TextView textView, final ClinicDate clinicDate, final int type)
    {
        final Calendar c = Calendar.getInstance();
        DateSelectDialog dateSelectDialog = new DateSelectDialog(c.get(Calendar.YEAR), c.get(Calendar.YEAR) + 3, 4);
        dateSelectDialog.setCanToNext(false);
        // Calendar.MONTH is 0-based, so 1 is added here. The stored start and end months are used
        // as they are.
        dateSelectDialog.setCurrentItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        if (type == ADD_TIME_TYPE_START)
        {
            if (!TextUtils.isEmpty(clinicDate.getStarTime()))
            {
                dateSelectDialog.setCurrentItem(Integer.parseInt(clinicDate.getStartYear()), Integer.parseInt(clinicDate.getStartMonth()), Integer.parseInt(clinicDate.getStartDay()));
            }
        } else
        {
            if (!TextUtils.isEmpty(clinicDate.getEndTime()))
            {
                dateSelectDialog.setCurrentItem(Integer.parseInt(clinicDate.getEndYear()), Integer.parseInt(clinicDate.getEndMonth()), Integer.parseInt(clinicDate.getEndDay()));
            }
        }
        dateSelectDialog.setConfirmClickListener(new DateSelectDialog.OnConfirmClickListener()
        {
            @Override
            public void onConfirm(String year, String month, String day)
            {
                // dateTime is the dotted display form and dateJson the dashed form stored as
                // start/end time and turned into millis.
                String dateTime = year + "." + DateUtil.dealTimeStr(month) + "." + DateUtil.dealTimeStr(day);
                String dateJson = year + "-" + DateUtil.dealTimeStr(month) + "-" + DateUtil.dealTimeStr(day);
                String dateLimit = (c.get(Calendar.YEAR) + 3) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
                long choiceTime = StopClinicUtils.getTimeMillis(dateJson);
                StopClinicUtils.getTimeMillis(dateLimit);
                String week = DateUtil.getWeek(choiceTime);
                // The check uses the chosen day plus one. The calendar in checkTime is lenient, so
                // day 31 of a 31-day month plus one rolls over to day 1 of the next month.
                boolean flag = checkTime(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day) + 1);
                if (!flag)
                {
                    errorTimeToast("不能发布过去的时间");
                } else
                {
                    if (type == ADD_TIME_TYPE_START)
                    {
                        // A new start later than an existing end is refused. The end check is
                        // skipped when no end is set or its millis are 0.
                        if (!TextUtils.isEmpty(clinicDate.getEndTime()) && (clinicDate.getEndTimeInMillis() > 0) && (choiceTime > clinicDate.getEndTimeInMillis()))
                        {
                            ToastUtil.longShow("开始时间不能大于结束时间");
                            return;
                        }
                        clinicDate.setStarTime(dateJson);
                        clinicDate.setShowStarTime(dateTime);
                        clinicDate.setStartDay(DateUtil.dealTimeStr(day));
                        clinicDate.setStartMonth(DateUtil.dealTimeStr(month));
                        clinicDate.setStartYear(year);
                        clinicDate.setStartWeek(week);
                        clinicDate.setStartTimeInMillis(choiceTime);
                    } else
                    {
                        // An unset start has millis 0, so any end date passes when no start
                        // exists.
                        if (clinicDate.getStartTimeInMillis() > choiceTime)
                        {
                            ToastUtil.longShow("结束时间不能小于开始时间");
                            return;
                        }
                        clinicDate.setEndDay(DateUtil.dealTimeStr(day));
                        clinicDate.setEndMonth(DateUtil.dealTimeStr(month));
                        clinicDate.setEndYear(year);
                        clinicDate.setEndTimeInMillis(choiceTime);
                        clinicDate.setEndWeek(week);
                        clinicDate.setEndTime(dateJson);
                        clinicDate.setShowEndTime(dateTime);

                    }
                    textView.setText(dateTime);
                }
            }
        });
        dateSelectDialog.show(getFragmentManager(), "dateSelectDialog");
    }

    /**
     * 展示选择时间的弹窗
     */
    private void showTimeDialog(final TextView textView, final ClinicDate clinicDate)
    {
        SingleWheelSelectDialog dialog = new SingleWheelSelectDialog();
        Bundle bundle = new Bundle();
        if (clinicDate.getEndSelection() != -1)
        {
            bundle.putInt("lastSelection", clinicDate.getEndSelection());
        } else
        {
            bundle.putInt("lastSelection", timeList.size() - 1);
        }
        bundle.putStringArrayList("list", timeList);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "");
        dialog.selecteListener(new SingleWheelSelectDialog.GetReasonListener()
        {
            @Override
            public void getReason(String selectString, int selection)
            {
                textView.setText(selectString);
                clinicDate.setEndTime(selectString);
                clinicDate.setEndSelection(selection);
            }
        });
    }

    /**
     * Requests the reason list. The fragment is marked successful only in the success path. An
     * error shows the default error handling and puts the fragment in its error state.
     */
    private void getData()
    {
        GetClinicReasonsAPI getClinicReasonsAPI = new GetClinicReasonsAPI(new GetClinicReasonsAPI.GetClinicReasonsAPIRequest()
        {
        }, new GetClinicReasonsAPI.GetClinicReasonsAPIRequestAPIRespone()
        {
            @Override
            public void onSuccess(GetClinicReasonEntity entity)
            {
                onGetSuccessCallBack(entity);
            }

            @Override
            public void onError(int errorCode, String msg)
            {
                defaultErrorHandle(errorCode, msg);
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
            }
        });
        HelperFactory.getInstance().getAPIHelper().putAPI(getClinicReasonsAPI);
    }

    private void onGetSuccessCallBack(GetClinicReasonEntity entity)
    {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // An empty or missing list leaves the tags unbuilt, and initView is never reached, so
        // edit-mode pre-fill does not happen.
        if (entity.getContent() != null && entity.getContent().getList() != null && entity.getContent()
                                                                                          .getList()
                                                                                          .size() > 0)
        {
            initTagFlow(entity.getContent().getList());
        }
    }

    /**
     * The first call builds the adapter and listeners. Later calls swap in the new list and clear
     * checked positions. Both paths then run initView, which reselects the tag and may refill the
     * form.
     */
    private void initTagFlow(final ArrayList<ReasonEntity> reasonList)
    {
        if (tagAdapter == null)
        {
            mReasonTagFlow.setMaxShowLineNumber(10);
            mReasonTagFlow.setIsReverseSelected(false);
            mReasonTagFlow.setExpandBtn(null);
            // The listener removes itself on the first layout pass and does nothing else.
            mReasonTagFlow.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                    {
                        @Override
                        public void onGlobalLayout()
                        {
                            removeOnGlobalLayoutListener(mReasonTagFlow, this);
                        }
                    });

            final LayoutInflater mInflater = LayoutInflater.from(getActivity());
            mReasonTagFlow.setFlowTagSelectedColor(R.color.color_text_48aeff);
            mReasonTagFlow.setFlowTagUnSelectedColor(R.color.color_text_757575);
            tagAdapter = new TagAdapter<ReasonEntity>(reasonList)
            {
                @Override
                public View getView(FlowLayout parent, int position, ReasonEntity tag)
                {
                    TextView tv = (TextView) mInflater.inflate(
                            R.layout.biz_short_comment_tag_item, mReasonTagFlow, false);
                    tv.setText(tag.getReasonName());
                    return tv;
                }
            };
            mReasonTagFlow.setAdapter(tagAdapter);
            mReasonTagFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
            {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent)
                {
                    // The tag's own position indexes reasonList, which is the same list the
                    // adapter displays.
                    dealTagChange(reasonList.get(position), reasonList, position);
                    return true;
                }
            });
        } else
        {
            tagAdapter.mTagDatas = reasonList;
            tagAdapter.mCheckedPosList.clear();
            tagAdapter.notifyDataChanged();
        }
        initView(reasonList);
    }

    /**
     * Pre-fills the form from the passed IClinicDate. When none was passed it only hides the note.
     * The reason is matched against the tag list so the tag that belongs to the saved type is
     * selected, and the remark and saved periods go into the section for that type.
     */
    private void initView(ArrayList<ReasonEntity> reasonList)
    {
        if (mIClinicDate != null)
        {
            isShowDialog = false;
            int clinicState = mIClinicDate.getClinicState();
            switch (clinicState)
            {
                case 2:
                    mClinicCheckNote.setVisibility(View.VISIBLE);
                    break;
                default:
                    mClinicCheckNote.setVisibility(View.GONE);
                    break;
            }
            if (mIClinicDate.getReason() != null)
            {
                reasonName = mIClinicDate.getReason();
            }
            if (mIClinicDate.getReasonType() != null)
            {
                reasonType = mIClinicDate.getReasonType();
            }

            softInputControl(true);
            // Both empty means no saved reason, so the "其他" tag is selected. The loop keeps the
            // last matching tag rather than stopping at the first.
            if ("".equals(reasonName) && "".equals(reasonType))
            {
                for (int i = 0; i < reasonList.size(); i++)
                {
                    if ("其他".equals(reasonList.get(i).getReasonName()))
                    {
                        reasonName = reasonList.get(i).getReasonName();
                        reasonType = reasonList.get(i).getReasonType();
                        mPosition = i;
                    }
                }
            } else
            {
                for (int i = 0; i < reasonList.size(); i++)
                {
                    // Matching is by type, and the name is taken from the tag. With several tags
                    // of one type, the last one wins.
                    if (reasonList.get(i).getReasonType().equals(reasonType))
                    {
                        reasonName = reasonList.get(i).getReasonName();
                        mPosition = i;
                    }
                }
            }
            tagAdapter.setSelectedPos(mPosition);
            dealVisibleOrGone(reasonType);
            // The saved remark is preferred. Clinic detail is used only for the "other" type, and
            // only when no remark exists.
            if (!TextUtils.isEmpty(mIClinicDate.getRemark()))
            {
                mOldMsg = mIClinicDate.getRemark();
            } else
            {
                if (REASON_TYPE_OTHER.equals(reasonType) && !TextUtils.isEmpty(mIClinicDate.getClinicDetail()))
                {
                    mOldMsg = mIClinicDate.getClinicDetail();
                }
            }
            ArrayList<ClinicEntity.StopWorkSectionTimeItem> stopWorkSectionTimeList = new ArrayList<>();
            if (mIClinicDate.getStopWorkSectionTimeList() != null && mIClinicDate.getStopWorkSectionTimeList().size() > 0)
            {
                stopWorkSectionTimeList.addAll(mIClinicDate.getStopWorkSectionTimeList());
            }
            // Types 1 and 2 fill the business section and type 3 the temporary-work section. Other
            // types put the remark into the free-text box.
            if (reasonType.equals(REASON_TYPE_BUSINESS) || reasonType.equals(REASON_TYPE_VACATION))
            {
                mEtBusinessRemarks.setText(mOldMsg);
                setOldBusinessTimeList(stopWorkSectionTimeList);
            } else
            {
                if (reasonType.equals(REASON_TYPE_TEMP_WORK))
                {
                    mEtTempWorkRemarks.setText(mOldMsg);
                    setOldTempTimeList(stopWorkSectionTimeList);
                } else
                {
                    mEtOtherRemarks.setText(mOldMsg);
                }
            }
        } else
        {
            mClinicCheckNote.setVisibility(View.GONE);
        }
    }

    /**
     * 展示业务急诊几条停诊的时间
     */
    private void setOldBusinessTimeList(ArrayList<ClinicEntity.StopWorkSectionTimeItem> list)
    {
        if (list != null && list.size() > 0)
        {
            for (int i = 0; i < list.size(); i++)
            {
                ClinicEntity.StopWorkSectionTimeItem item = list.get(i);
                ClinicDate clinicDate = new ClinicDate();
                if (!TextUtils.isEmpty(item.getStartTime()))
                {
                    if (i == 0)
                    {
                        StopClinicUtils.dealStartTime(businessDate, item.getStartTime());
                        mEtBusinessStartTime.setText(businessDate.getShowStarTime());
                    } else
                    {
                        StopClinicUtils.dealStartTime(clinicDate, item.getStartTime());
                    }
                }
                if (!TextUtils.isEmpty(item.getEndTime()))
                {
                    if (i == 0)
                    {
                        StopClinicUtils.dealEndTime(businessDate, item.getEndTime());
                        mEtBusinessEndTime.setText(businessDate.getShowEndTime());
                    } else
                    {
                        StopClinicUtils.dealEndTime(clinicDate, item.getEndTime());
                    }
                }
                // The size check keeps item 0 out. The i > 0 test alone would already do that.
                if (list.size() > 1)
                {
                    if (!TextUtils.isEmpty(item.getStartTime()) && !TextUtils.isEmpty(item.getEndTime()) && i > 0)
                    {
                        addFirstView(clinicDate);
                    }
                }
            }
        }
    }

    /**
     * 展示临时几条坐诊的时间
     */
    private void setOldTempTimeList(ArrayList<ClinicEntity.StopWorkSectionTimeItem> list)
    {
        if (list != null && list.size() > 0)
        {
            for (int i = 0; i < list.size(); i++)
            {
                ClinicEntity.StopWorkSectionTimeItem item = list.get(i);
                ClinicDate clinicDate = new ClinicDate();
                if (!TextUtils.isEmpty(item.getStartTime()))
                {
                    StopClinicUtils.dealStartTime(clinicDate, item.getStartTime());
                    if (i == 0)
                    {
                        StopClinicUtils.dealStartTime(TempDate, item.getStartTime());
                        mEtTempWorkDate.setText(TempDate.getShowStarTime());
                    } else
                    {
                        StopClinicUtils.dealStartTime(clinicDate, item.getStartTime());
                    }
                }
                if (!TextUtils.isEmpty(item.getEndTime()))
                {
                    if (i == 0)
                    {
                        StopClinicUtils.dealEndTimeFormatTemp(TempDate, item.getEndTime(), timeList);
                        mEtTempWorkTime.setText(TempDate.getShowEndTime());
                    } else
                    {
                        StopClinicUtils.dealEndTimeFormatTemp(clinicDate, item.getEndTime(), timeList);
                    }
                }
                if (list.size() > 1)
                {
                    if (!TextUtils.isEmpty(item.getStartTime()) && !TextUtils.isEmpty(item.getEndTime()) && i > 0)
                    {
                        addSecondtView(clinicDate);
                    }
                }
            }
        }
    }

    /**
     * Validates the visible section, then opens the preview. Nothing is sent until the preview is
     * confirmed. Without a network connection nothing else runs here.
     */
    private void submmit()
    {
        if (NetWorkUtil.checkNetWork())
        {
            if (reasonType.equals(REASON_TYPE_BUSINESS) || reasonType.equals(REASON_TYPE_VACATION))
            {
                // A true result means two periods overlap or repeat, and submission stops there.
                if (StopClinicUtils.checkDateList(businessDataList))
                {
                    ToastUtil.longShow("设置时间段重复，请检查");
                    return;
                }
                // An empty message means the header fields and rows are complete. Otherwise the
                // message is shown and no preview opens.
                String msg = StopClinicUtils.checkBusSubmit(mEtBusinessStartTime.getText().toString(), mEtBusinessEndTime.getText().toString(), businessDataList);
                if (!"".equals(msg))
                {
                    ToastUtil.longShow(msg);
                } else if (!"".equals(mEtBusinessRemarks.getText()
                        .toString()) && mEtBusinessRemarks.getText()
                        .toString()
                        .length() > 50)
                {
                    ToastUtil.longShow("最多填写50字哦");
                } else
                {
                    // The sort must come first, because it fills businessDataListSign and
                    // showTimeList, which the preview and the later send both read.
                    sortBusinessList();
                    showNoriceContentDialog(StopClinicUtils.buildBusinessData(reasonName, businessDataListSign, mEtBusinessRemarks.getText()
                                    .toString()
                                    .trim()),
                            mEtBusinessRemarks.getText()
                                    .toString(), businessDataListSign, showTimeList);
                }
            } else
            {
                if (reasonType.equals(REASON_TYPE_TEMP_WORK))
                {
                    if (StopClinicUtils.checkTempDateList(TempDataList))
                    {
                        ToastUtil.longShow("设置时间段重复，请检查");
                        return;
                    }
                    String msg = StopClinicUtils.checkTemSubmit(mEtTempWorkDate.getText()
                            .toString(), mEtTempWorkTime.getText()
                            .toString(), TempDataList);
                    if (!"".equals(msg))
                    {
                        ToastUtil.longShow(msg);
                    } else if (!"".equals(mEtTempWorkRemarks.getText()
                            .toString()) && mEtTempWorkRemarks.getText()
                            .toString()
                            .length() > 50)
                    {
                        ToastUtil.longShow("最多填写50字哦");
                    } else
                    {
                        sortTempList();
                        showNoriceContentDialog(StopClinicUtils.buildTempData(reasonName, TempDataListSign, mEtTempWorkRemarks.getText()
                                        .toString()
                                        .trim()),
                                mEtTempWorkRemarks.getText()
                                        .toString(), TempDataListSign, showTimeList);
                    }
                } else
                {
                    // The "other" reason sends only free text. The remark must be non-blank and at
                    // most 50 characters, and the push date must pass checkTime().
                    String s = mEtOtherRemarks.getText()
                            .toString();
                    if (StringUtils.isBlank(s))
                    {
                        ToastUtil.longShow("请填写您的停诊信息");
                    } else if (s.length() > 50)
                    {
                        ToastUtil.longShow("最多填写50字哦");
                    } else if (!checkTime())
                    {
                        errorTimeToast("有效期必须在今天之后");
                    } else
                    {
                        showNoriceContentDialog(mEtOtherRemarks.getText()
                                        .toString(),
                                mEtOtherRemarks.getText()
                                        .toString(), null, null);
                    }
                }
            }
        }
    }

    /**
     * 业务急诊list排序
     */
    private void sortBusinessList()
    {
        businessDataListSign.clear();
        for (int i = 0; i < businessDataList.size(); i++)
        {
            if (businessDataList.get(i).getStartTimeInMillis() > 0)
            {
                businessDataListSign.add(businessDataList.get(i));
            }
        }
        for (int i = 0; i < businessDataListSign.size() - 1; i++)
        {
            for (int j = 0; j < businessDataListSign.size() - 1 - i; j++)
            {
                if (businessDataListSign.get(j).getStartTimeInMillis() > businessDataListSign.get(j + 1).getStartTimeInMillis())
                {
                    ClinicDate temp1 = businessDataListSign.get(j);
                    ClinicDate temp2 = businessDataListSign.get(j + 1);
                    businessDataListSign.set(j, temp2);
                    businessDataListSign.set(j + 1, temp1);
                }
            }
        }
        showTimeList.clear();
        for (int i = 0; i < businessDataListSign.size(); i++)
        {
            showTimeList.add(StopClinicUtils.getTimeBusinessStr(businessDataListSign.get(i)));
        }
    }

    /**
     * 临时坐诊list排序
     */
    private void sortTempList()
    {
        TempDataListSign.clear();
        for (int i = 0; i < TempDataList.size(); i++)
        {
            if (TempDataList.get(i).getStartTimeInMillis() > 0)
            {
                TempDataListSign.add(TempDataList.get(i));
            }
        }
        for (int i = 0; i < TempDataListSign.size() - 1; i++)
        {
            for (int j = 0; j < TempDataListSign.size() - 1 - i; j++)
            {
                if (TempDataListSign.get(j).getStartTimeInMillis() > TempDataListSign.get(j + 1).getStartTimeInMillis())
                {
                    ClinicDate temp1 = TempDataListSign.get(j);
                    ClinicDate temp2 = TempDataListSign.get(j + 1);
                    TempDataListSign.set(j, temp2);
                    TempDataListSign.set(j + 1, temp1);
                }
            }
        }
        showTimeList.clear();
        for (int i = 0; i < TempDataListSign.size(); i++)
        {
            showTimeList.add(StopClinicUtils.getTimeTempStr(TempDataListSign.get(i)));
        }
    }

    /**
     * 生成预览界面
     */
    private void showNoriceContentDialog(final String msg, final String remark, final ArrayList<ClinicDate> list, final ArrayList<String> timeList)
    {
        mNoticeMsg = msg;
        mNoticeRemark = remark;
        mNoticeList = list;
        Calendar c = Calendar.getInstance();
        String signd = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日由医生本人发布";
        if (mVIPDialog == null)
        {
            mVIPDialog = new NoticeDialog(getActivity());
            mVIPDialog = mVIPDialog.builder();
            mVIPDialog.setTitle("公告内容");
            mVIPDialog.setCancelableOnTouchOutside(false);
            mVIPDialog.setMsgReason(reasonType, reasonName, timeList, remark);
            mVIPDialog.setSignd(signd);
            mVIPDialog.setPositiveButton("确定发布", new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    List<Object> list1 = new ArrayList<>();
                    list1.add(view);
                    MobileDispatcher.monitorListener(list1,
                            "com/selvotec/android/doctor/activity/clinic/fragment/PushStopClinicFragment$14", "onClick",
                            "onClick(Landroid/view/View;)V");
                    mVIPDialog.dismiss();
                    // Reads the fields, not closure values, because this listener was created when
                    // the dialog was first built.
                    sendStopClinic(mNoticeMsg, mNoticeRemark, mNoticeList);
                }
            });
            mVIPDialog.setNegativeButton("返回修改", new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    List<Object> list1 = new ArrayList<>();
                    list1.add(view);
                    MobileDispatcher.monitorListener(list1,
                            "com/selvotec/android/doctor/activity/clinic/fragment/PushStopClinicFragment$15", "onClick",
                            "onClick(Landroid/view/View;)V");
                    mVIPDialog.dismiss();
                }
            });
        } else
        {
            mVIPDialog.setMsgReason(reasonType, reasonName, timeList, remark);
            mVIPDialog.setSignd(signd);
        }
        mVIPDialog.show();
    }

    /**
     * 检测停诊时间合法性
     */
    private boolean checkTime()
    {
        boolean isValid = false;
        try
        {
            recodeTimeFirst(mClinicPushTime.getText()
                    .toString());
        } catch (Exception e)
        {
            return isValid;
        }
        // The text month is 1-based and Calendar months are 0-based, hence the -1.
        isValid = checkTime(mYear, mMonth - 1, mDay);
        return isValid;
    }

    /**
     * Turns each sorted ClinicDate into a SendClinicDate with start, end and end type, and posts
     * the request. The "other" reason passes a null list and sends an empty period list. The
     * effective time is worked out at send time from the current reason type.
     */
    private void sendStopClinic(String content, String remark, ArrayList<ClinicDate> list)
    {
        ArrayList<SendClinicDate> SendClinicDateList = new ArrayList<>();
        if (list != null && list.size() > 0)
        {
            for (int i = 0; i < list.size(); i++)
            {
                SendClinicDate date = new SendClinicDate();
                date.setStartTime(list.get(i).getStarTime());
                date.setEndTime(list.get(i).getEndTime());
                date.setEndTimeType(list.get(i).getEndTimeType());
                SendClinicDateList.add(date);
            }
        }
        LoadingDialog.getLoadingDialogInstance()
                .show(getFragmentManager(), "发布中...", false);
        SendStopClinicAPI sendClinicAPI = new SendStopClinicAPI(this, reasonName, content, remark, getEffectTimeParams(), SendClinicDateList);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(sendClinicAPI);
    }

    /**
     * Opens the success screen and closes this activity. The getActivity() check skips both steps
     * if the fragment is no longer attached.
     */
    public void sendStopClinicSuccess(SendClinicResponseEntity clinicEntity)
    {
        if (getActivity() != null)
        {
            PushStopClinicSuccessActivity.startPushSuccessActivity(getActivity(), clinicEntity);
            getActivity().finish();
        }
    }

    /**
     * 取有效时间
     */
    private String getEffectTimeParams()
    {
        String effectTimeParams = "";
        if (reasonType.equals(REASON_TYPE_BUSINESS))
        {
            effectTimeParams = sortBusinessEndTimeList();
        } else
        {
            if (reasonType.equals(REASON_TYPE_VACATION))
            {
                effectTimeParams = sortBusinessEndTimeList();
            } else
            {
                if (reasonType.equals(REASON_TYPE_TEMP_WORK))
                {
                    if (TempDataListSign != null && TempDataListSign.size() > 1)
                    {
                        ClinicDate date = TempDataListSign.get(TempDataListSign.size() - 1);
                        if ("".equals(date.getStarTime()) || date.getStarTime() == null)
                        {
                            effectTimeParams = TempDataListSign.get(TempDataListSign.size() - 2).getStarTime();
                        } else
                        {
                            effectTimeParams = date.getStarTime();
                        }
                    } else
                    {
                        if (!"".equals(TempDate.getStarTime()) && TempDate.getStarTime() != null)
                        {
                            effectTimeParams = TempDate.getStarTime();
                        }
                    }
                } else
                {
                    effectTimeParams = getFormatUp(getCalendar().getTimeInMillis());
                }
            }
        }
        return effectTimeParams;
    }

    /**
     * 算出业务急诊时间段结束时间最大的值，用以作为有效时间的上传值取出
     */
    private String sortBusinessEndTimeList()
    {
        businessDataListEndTime.clear();
        businessDataListEndTime.addAll(businessDataList);
        for (int i = 0; i < businessDataListEndTime.size() - 1; i++)
        {
            for (int j = 0; j < businessDataListEndTime.size() - 1; j++)
            {
                if (businessDataListEndTime.get(j).getStartTimeInMillis() < businessDataListEndTime.get(j + 1).getStartTimeInMillis())
                {
                    ClinicDate temp1 = businessDataListEndTime.get(j);
                    ClinicDate temp2 = businessDataListEndTime.get(j + 1);
                    businessDataListEndTime.set(j, temp2);
                    businessDataListEndTime.set(j + 1, temp1);
                }
            }
        }
        return businessDataListEndTime.get(0).getEndTime();
    }

    /**
     * 点击日期触发
     */
    private void preClick()
    {
        String effectiveTime = mClinicPushTime.getText()
                .toString();
        if (StringUtils.isNotEmpty(effectiveTime))
        {
            try
            {
                recodeTimeFirst(effectiveTime);
                showDateDialog(mYear, mMonth, mDay);
            } catch (Exception e)
            {
                getCalendar().setTimeInMillis(System.currentTimeMillis());
                int year = getCalendar().get(Calendar.YEAR);
                int month = getCalendar().get(Calendar.MONTH);
                int day = getCalendar().get(Calendar.DAY_OF_MONTH);
                // showDateDialog expects a 1-based month, while Calendar.MONTH is 0-based, so 1 is
                // added.
                showDateDialog(year, month + 1, day);
            }
        }
    }

    /**
     * 记录显示时间的年月日
     */
    private void recodeTimeFirst(String effectiveTime)
    {
        if (!StringUtils.isEmpty(effectiveTime))
        {
            String[] split = effectiveTime.split("\\.");
            mYear = Integer.valueOf(split[0]);
            mMonth = Integer.valueOf(split[1]);
            mDay = Integer.valueOf(split[2]);
        }
    }

    /**
     * 展示时间选择
     */
    private void showDateDialog(int year, int month, int day)
    {
        // DatePickerDialog takes a 0-based month, so the 1-based value is reduced here.
        DatePickerDialog d = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month - 1, day);
        d.show();
    }

    /**
     * 时间选择后的监听事件
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        // checkTime leaves the calendar on the picked date. Formatting the calendar afterwards
        // therefore writes the picked day, not today, so this order must be kept.
        if (checkTime(year, monthOfYear, dayOfMonth))
        {
            mClinicPushTime.setText(getFormat(getCalendar().getTimeInMillis()));
        } else
        {
            errorTimeToast(null);
        }
    }

    /**
     * 选择日期的格式转换----yyyy.MM.dd
     */
    private String getFormat(long timeMillis)
    {
        return mSimpleDateFormat.format(timeMillis)
                .toString();
    }

    /**
     * 选择日期的格式转换----yyyy-MM-dd
     */
    private String getFormatUp(long timeMillis)
    {
        return sdf.format(timeMillis)
                .toString();
    }

    /**
     * 显示时间错误toast
     */
    private void errorTimeToast(String msg)
    {
        // A null or empty msg falls back to the default message that the date must be after today.
        String MSG = "有效期必须在今天之后";
        if (StringUtils.isNotEmpty(msg))
        {
            MSG = msg;
        }
        ToastUtil.longShow(MSG);
    }

    /**
     * 校验时间是否正确
     */
    private boolean checkTime(int year, int monthOfYear, int dayOfMonth)
    {
        // Clearing first zeroes the hour, minute and millisecond fields, so the comparison uses
        // the start of the given day. The bound comes from StopClinicUtils.getEffectTimeLong().
        getCalendar().clear();
        getCalendar().set(year, monthOfYear, dayOfMonth);
        long time = getCalendar().getTimeInMillis();
        return time >= StopClinicUtils.getEffectTimeLong();
    }

    /**
     * 处理标签选择后的情况
     */
    private void dealTagChoice(final ReasonEntity entity, final ArrayList<ReasonEntity> reasonList, final int pos)
    {
        mPosition = pos;
        tagAdapter.setSelectedPos(mPosition);
        reasonName = reasonList.get(mPosition).getReasonName();
        reasonType = reasonList.get(mPosition).getReasonType();
        initData();
        dealVisibleOrGone(entity.getReasonType());
    }

    /**
     * 处理四个停诊项的显示与隐藏
     */
    private void dealVisibleOrGone(String reType)
    {
        if (reType.equals(REASON_TYPE_BUSINESS) || reType.equals(REASON_TYPE_VACATION))
        {
            mLlBusiness.setVisibility(View.VISIBLE);
            mLlTempWork.setVisibility(View.GONE);
            mLlOther.setVisibility(View.GONE);
        } else
        {
            if (reType.equals(REASON_TYPE_TEMP_WORK))
            {
                mLlTempWork.setVisibility(View.VISIBLE);
                mLlBusiness.setVisibility(View.GONE);
                mLlOther.setVisibility(View.GONE);
            } else
            {
                mLlOther.setVisibility(View.VISIBLE);
                mLlBusiness.setVisibility(View.GONE);
                mLlTempWork.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 处理标签切换
     */
    private void dealTagChange(final ReasonEntity entity, final ArrayList<ReasonEntity> reasonList, final int pos)
    {
        if (isShowDialog && !TextUtils.isEmpty(this.reasonName) && !TextUtils.isEmpty(reasonType))
        {
            tagAdapter.setSelectedPos(mPosition);
            if (reasonType.equals(entity.getReasonType()))
            {
                return;
            }
            if (reasonType.equals(REASON_TYPE_BUSINESS) || reasonType.equals(REASON_TYPE_VACATION))
            {
                if (!TextUtils.isEmpty(businessDate.getStarTime()) || !"".equals(mEtBusinessRemarks.getText()
                        .toString()))
                {
                    showTipDialog(entity, reasonList, pos);
                    return;
                }
            } else
            {
                if (reasonType.equals(REASON_TYPE_TEMP_WORK))
                {
                    if (!TextUtils.isEmpty(TempDate.getStarTime()) || !"".equals(mEtTempWorkRemarks.getText()
                            .toString()))
                    {
                        showTipDialog(entity, reasonList, pos);
                        return;
                    }
                } else
                {
                    if (!"".equals(mEtOtherRemarks.getText()
                            .toString()) || mYear != 0)
                    {
                        showTipDialog(entity, reasonList, pos);
                        return;
                    }
                }
            }
        }
        // Reached for the first choice, in edit mode, or when nothing would be lost. It unlocks
        // the remarks before switching.
        softInputControl(true);
        dealTagChoice(entity, reasonList, pos);
    }

    /**
     * "修改" commits the switch through dealTagChoice. "再想想" only reports the click, so the previous
     * tag stays selected. Input is already unlocked on this path, because the earlier choice went
     * through dealTagChange.
     */
    private void showTipDialog(final ReasonEntity entity, final ArrayList<ReasonEntity> reasonList, final int pos)
    {
        GeneralDialog generalDialog = new GeneralDialog(getActivity()).builder()
                .setTitle("修改停诊原因后，停诊时间和备注需要重新填写，是否确定修改？")
                .setCancelableOnTouchOutside(false)
                .setNegativeButton("修改", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/doctor/activity/clinic/fragment/PushStopClinicFragment$17", "onClick",
                                "onClick(Landroid/view/View;)V");
                        dealTagChoice(entity, reasonList, pos);
                    }
                })
                .setPositiveButton("再想想", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/doctor/activity/clinic/fragment/PushStopClinicFragment$16", "onClick",
                                "onClick(Landroid/view/View;)V");
                    }
                });
        generalDialog.show();
    }

    /**
     * false locks the three remark boxes by removing their keyboard input type. It makes the title
     * focusable so focus can land there, and sets a click listener that shows a toast asking for a
     * reason first. true restores text input and removes that listener. Both paths keep the boxes
     * multi-line.
     */
    private void softInputControl(boolean useable)
    {
        if (useable)
        {
            //设置输入框内部软键盘可以弹出
            mEtBusinessRemarks.setInputType(InputType.TYPE_CLASS_TEXT);
            mEtTempWorkRemarks.setInputType(InputType.TYPE_CLASS_TEXT);
            mEtOtherRemarks.setInputType(InputType.TYPE_CLASS_TEXT);
            //取消edittext的提示框
            mEtTempWorkRemarks.setOnClickListener(null);
            mEtOtherRemarks.setOnClickListener(null);
            mEtBusinessRemarks.setOnClickListener(null);
            //editext输入框同时换行，同时增高
            mEtBusinessRemarks.setSingleLine(false);
            mEtTempWorkRemarks.setSingleLine(false);
            mEtOtherRemarks.setSingleLine(false);
        } else
        {
            mTvStopCliniTitle.setFocusable(true);
            mTvStopCliniTitle.setFocusableInTouchMode(true);
            mEtBusinessRemarks.setInputType(InputType.TYPE_NULL);
            mEtTempWorkRemarks.setInputType(InputType.TYPE_NULL);
            mEtOtherRemarks.setInputType(InputType.TYPE_NULL);
            //取消editext中双击行为
            mEtBusinessRemarks.setSingleLine(false);
            mEtTempWorkRemarks.setSingleLine(false);
            mEtOtherRemarks.setSingleLine(false);
            View.OnClickListener l = new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/doctor/activity/clinic/fragment/PushStopClinicFragment$18", "onClick",
                            "onClick(Landroid/view/View;)V");
                    ToastUtil.longShow("请先选择停诊原因");
                }
            };
            mEtBusinessRemarks.setOnClickListener(l);
            mEtTempWorkRemarks.setOnClickListener(l);
            mEtOtherRemarks.setOnClickListener(l);
        }
    }

    /**
     * Called when the user goes back. In edit mode, or before any reason is chosen, it finishes at
     * once. Otherwise it asks first, building the dialog once and toggling it, so a second back
     * press while it is open dismisses it.
     */
    public void showBackDecideDialog()
    {
        if ((!isShowDialog) || reasonName == null || "".equals(reasonName))
        {
            getActivity().finish();
        } else
        {
            String msg = "返回将丢失刚才的修改，是否确定返回？";
            if (mGeneralDialog == null)
            {
                mGeneralDialog = new GeneralDialog(getActivity());
                mGeneralDialog = mGeneralDialog.builder();
                mGeneralDialog.setMsg(msg);
                View.OnClickListener onClickListener = new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/doctor/activity/clinic/fragment/PushStopClinicFragment$19",
                                "onClick", "onClick(Landroid/view/View;)V");
                        getActivity().finish();
                    }
                };
                mGeneralDialog.setPositiveButton("再想想", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/doctor/activity/clinic/fragment/PushStopClinicFragment$20",
                                "onClick", "onClick(Landroid/view/View;)V");
                    }
                });
                mGeneralDialog.setNegativeButton("返回", onClickListener);
            }
            if (!mGeneralDialog.isShowing())
            {
                mGeneralDialog.show();
            } else
            {
                mGeneralDialog.dismiss();
            }
        }
    }

    /**
     * 移除全局监听
     */
    public static void removeOnGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener)
    {
        // API levels below 16 only offer the older removeGlobalOnLayoutListener name.
        if (Build.VERSION.SDK_INT < 16)
        {
            v.getViewTreeObserver()
                    .removeGlobalOnLayoutListener(listener);
        } else
        {
            v.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(listener);
        }
    }

    /**
     * 获取默认时间
     */
    private String getDefaultPushTime()
    {
        getCalendar().setTimeInMillis(System.currentTimeMillis());
        getCalendar().add(Calendar.DATE, 1);
        return getFormat(getCalendar().getTimeInMillis());
    }

    /**
     * Creates the shared calendar the first time it is used. Every caller gets the same instance,
     * so a change made by one caller is seen by the next.
     */
    private Calendar getCalendar()
    {
        if (mCalendar == null)
        {
            mCalendar = Calendar.getInstance();
        }
        return mCalendar;
    }

    @Override
    public void setFragmentType(int fragmentType)
    {

    }
}
