/*
 * Drives a form for creating or editing a recruitment post. init binds the views, reads the edited
 * post and the school id from the host activity's intent, fills the form, wires the date, area and
 * grade pickers, and queues a current-time request. The host calls submit, which validates through
 * checkInput and queues a RecruitmentApi request; initData(RecruitmentEntity) handles its outcome.
 * isModify tells the host whether the form differs from its starting state. Areas exist in two
 * forms: comma-separated in the post and in what submit sends, and separated by two spaces in the
 * field areas and on screen.
 */
package com.selvotec.android.prehospital.brandcollege.recruit;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.table.DateEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.components.EditTextCountDown;
import com.selvotec.android.prehospital.brandcollege.home.PublishSuccessActivity;
import com.selvotec.android.prehospital.brandcollege.recruit.api.RecruitmentApi;
import com.selvotec.android.prehospital.brandcollege.recruit.api.getNowTimeApi;
import com.selvotec.android.prehospital.brandcollege.recruit.entity.RecruitListEntity;
import com.selvotec.android.prehospital.brandcollege.recruit.entity.RecruitmentEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RecruitmentFragment extends AbsPreBaseFragment {
    /**
     * Request codes that onActivityResult switches on; the area code is the one passed when the
     * area picker is started.
     */
    private static final int REQUEST_SELECTED_DATE = 1030;
    private static final int REQUEST_SELECTED_AREA = 1234;

    @InjectView(R.id.tv_select_area)
    TextView tv_select_area;


    @InjectView(R.id.rl_recruit_date_layout)
    RelativeLayout rl_recruit_date_layout;

    @InjectView(R.id.recruit_date)
    TextView mTvSelectTime;
    @InjectView(R.id.rl_grade)
    RelativeLayout rl_grade;

    @InjectView(R.id.recruit_title)
    EditText recruit_title;  //招募标题

    @InjectView(R.id.recruit_content)
    EditTextCountDown recruit_content;

    @InjectView(R.id.limit_num)
    EditText limit_num;

    @InjectView(R.id.tv_area)
    TextView tv_area;

    @InjectView(R.id.tv_grade)
    TextView tv_grade;

    @InjectView(R.id.scroll_layout)
    ScrollView scrollLayout;

    /**
     * The grade limit is kept as the decimal index into mGradeList, which is why the item click
     * stores the row position and initView looks the label up by it.
     */
    String gradeLimit = "0"; //0:无限制，1：主治及以上，2：副高及以上
    private String[] mGradeList = new String[]{"无限制", "主治及以上", "副高及以上"};

    public void setDate(long date) {
        this.mDate = date;
    }

    /**
     * Falls back to the current time while mDate is still 0, that is, until setDate is called; the
     * date picker builds its allowed range from this value.
     */
    public long getDate() {
        return mDate == 0 ? System.currentTimeMillis() : mDate;
    }

    private long mDate;

    private PopupWindow mGradePop;
    String schoolId;//学校ID;

    private String[] mSelectedData = new String[0];
    /**
     * Holds the end date parsed from the edited post, or the list returned under the date request
     * code.
     */
    private ArrayList<DateEntity> mEntities = new ArrayList<>();

    private String mToday = "";

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadData();
    }

    @Override
    protected void init(Bundle savedInstanceState, View getContentView) {
        // Injection must come first because every later step reads the view fields, and initData
        // must precede initView because initView fills the form from bean.
        ButterKnife.inject(this, getContentView);
        initData();
        initView();
        loadData();
        scrollLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                list.add(motionEvent);
                // Each listener here first hands its arguments, its own name and its signature to
                // MobileDispatcher.monitorListener, then does its own work.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/recruit/RecruitmentFragment$1", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                // Touching the scroll area hides the keyboard; returning false leaves the touch to
                // the ScrollView, so scrolling still works.
                KeyboardUtil.hideSoftInput(getActivity());
                return false;
            }
        });

        rl_recruit_date_layout.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/recruit/RecruitmentFragment$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                // The dialog starts one day after getDate(), so today cannot be picked; with no
                // date set and today being day D, it opens on D+1.
                long date = getDate() + 24 * 60 * 60 * 1000;
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTime(new Date(date));
                int year = mCalendar.get(Calendar.YEAR);
                int month = mCalendar.get(Calendar.MONTH);
                int dayOfMonth = mCalendar.get(Calendar.DAY_OF_MONTH);

                // Truncating to the start of that day makes it a whole-day lower bound for
                // setMinDate.
                mCalendar.set(year, month, dayOfMonth, 0, 0, 0);
                DatePickerDialog dateDialog = new DatePickerDialog(getActivity(),
                        android.R.style.Theme_Holo_Light_Panel,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(
                                    DatePicker view,
                                    int year,
                                    int monthOfYear,
                                    int dayOfMonth) {
                                // Writes the chosen day in the year/month/day text form that
                                // submit later sends as the end date.
                                mTvSelectTime.setText(formatterDate(year, monthOfYear, dayOfMonth));
                            }
                        }, year, month, dayOfMonth);

                dateDialog.getDatePicker().setMinDate(mCalendar.getTimeInMillis());
                // Adding a year and then taking off a day caps the range at the day before D+1's
                // calendar date one year later.
                mCalendar.add(Calendar.YEAR, 1);
                mCalendar.add(Calendar.DATE, -1);
                dateDialog.getDatePicker().setMaxDate(mCalendar.getTimeInMillis());
                dateDialog.setCustomTitle(View.inflate(getActivity(), R.layout.college_datepicker_title, null));
                dateDialog.setCanceledOnTouchOutside(true);
                dateDialog.show();
            }
        });


        tv_select_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/recruit/RecruitmentFragment$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Passes the current two-space area string and the school id so the picker can
                // start from the current selection; the answer arrives in onActivityResult under
                // REQUEST_SELECTED_AREA.
                RecruitSelectAreaActivity.startActivityForResult(
                        getActivity(),
                        REQUEST_SELECTED_AREA, areas, schoolId);
            }
        });

        rl_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/recruit/RecruitmentFragment$4", "onClick",
                        "onClick(Landroid/view/View;)V");
                // The popup is built once, on the first click, because it takes its width from
                // rl_grade, which has a real width only after layout; later clicks reuse it.
                if (mGradePop == null) {
                    mGradePop = showPopup();
                }
                mGradePop.update();
                mGradePop.showAsDropDown(rl_grade);
            }
        });

        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    /**
     * monthOfYear is zero-based as DatePicker reports it, so one is added before padding. Month
     * and day are each padded to two digits: month index 0 and day 5 give 01 and 05.
     */
    private String formatterDate(int year, int monthOfYear, int dayOfMonth) {
        StringBuilder date = new StringBuilder();
        date.append(year).append("年");
        if (monthOfYear + 1 < 10) {
            date.append('0');
        }
        date.append(monthOfYear + 1).append("月");
        if (dayOfMonth < 10) {
            date.append('0');
        }
        date.append(dayOfMonth);
        date.append("日");
        return date.toString();
    }

    RecruitListEntity.ContentBean.ListBean.OperationBean bean;

    private void initData() {
        // Both values come from the activity's intent. The Serializable bean stands for the post
        // being edited; null means a new post.
        this.bean = (RecruitListEntity.ContentBean.ListBean.OperationBean) getActivity().getIntent().getSerializableExtra("Operationbean");
        this.schoolId = getActivity().getIntent().getExtras().getString("schoolId");
    }

    private void loadData() {
        // Queues the current-time request with the shared API helper; this runs on first init and
        // on each refresh.
        getNowTimeApi api = new getNowTimeApi(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    private void initView() {
        recruit_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Cuts any text over 15 characters and moves the caret to the end. The setText
                // call re-enters this callback, but with exactly 15 characters it passes through,
                // so there is no loop.
                if (charSequence != null && charSequence.toString().length() > 15) {
                    ToastUtil.longShow("最多输入15字");
                    recruit_title.setText(charSequence.toString().substring(0, 15));
                    recruit_title.setSelection(recruit_title.getText().toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        if (bean != null) {
            recruit_title.setText(bean.getTitle());
            recruit_title.setSelection(recruit_title.getText().length());
            recruit_content.setContent(bean.getContent());
            limit_num.setText(bean.getLimitNum());
            //"areaList": "北京市,上海市,,广州,",
            if (StringUtils.isNotEmpty(bean.getArea())) {
                String area = bean.getArea();
                // Turns the stored comma list into the two-space display form and makes sure it
                // ends with two spaces, so A,B becomes A, two spaces, B, two spaces. submit later
                // trims and turns each double space back into a comma, giving A,B again.
                area = area.replace(",", "  ");
                if (!area.endsWith("  ")) {
                    area = area + "  ";
                }
                this.areas = area;
                tv_area.setText(area);
            }
            //招募截止日期， 2015-09-09/2015年9月9日
            if (StringUtils.isNotEmpty(bean.getEndDate())) {
                // A date that does not split into at least three numeric parts throws inside the
                // try and is dropped, leaving the date label as the layout set it.
                try {
                    DateEntity entity = new DateEntity();
                    String endDate = bean.getEndDate();
                    // The character class splits on any one of its characters, the literal bar
                    // included, so dashed, slashed, dotted and unit-character forms all yield
                    // year, month and day as the first three parts.
                    String[] split = endDate.split("[-|年|/|月|日|.]");
                    entity.year = Integer.valueOf(split[0]);
                    entity.month = Integer.valueOf(split[1]);
                    entity.day = Integer.valueOf(split[2]);
                    mEntities.add(entity);

                    mTvSelectTime.setText(entity.toSimpleDate());
                } catch (Exception e) {

                }

            }
            if (StringUtils.isNotEmpty(bean.getLimitGrade())) {
                this.gradeLimit = bean.getLimitGrade(); // 0:无限制，1：主治及以上，2：副高及以上
                // The stored grade is used directly as an array index, so it has to be 0, 1 or 2
                // for a label to be shown.
                tv_grade.setText(mGradeList[Integer.valueOf(gradeLimit)]);
            }
        }

    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_recruitment_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields once the view is gone.
        ButterKnife.reset(this);
    }

    String areas = "";//地区，格式："areaList":"北京市,上海市,广州市"

    public void submit() {

        // Without a network the fragment switches to its error state and nothing is sent.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            // checkInput returns 0 only when every rule passes; otherwise it has already shown the
            // message for the first rule that failed.
            if (checkInput() == 0) {
                String title = recruit_title.getText().toString();
                String content = recruit_content.getContent();
                String limitNum = limit_num.getText().toString();
                //地区，格式："areaList":"北京市,上海市,广州市"
                String areas = this.areas.trim().replace("  ", ",");
                String endDate = mTvSelectTime.getText().toString();
                // An empty recruit id is sent for a new post; otherwise the edited post's id is
                // sent.
                RecruitmentApi api = new RecruitmentApi(this, schoolId, title, content,
                        gradeLimit, limitNum, areas, endDate, bean == null ? "" : bean.getRecruitId());
                HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
            }

        }
    }

    private PopupWindow showPopup() {
        View v = View.inflate(getActivity(), R.layout.a_recruit_popupwindow, null);
        ListView recruitLv = (ListView) v.findViewById(R.id.lv_recruit_pop);
        initGradeListView(recruitLv);
        // The popup is as wide as the grade row, so the drop-down lines up under it; being
        // focusable with a background drawable set is the usual PopupWindow setup for dismissing
        // on an outside touch.
        PopupWindow popupWindow = new PopupWindow(v, rl_grade.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        return popupWindow;
    }

    private void initGradeListView(ListView listView) {
        BaseAdapter mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mGradeList.length;
            }

            @Override
            public Object getItem(int position) {
                return mGradeList[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = View.inflate(getActivity(), R.layout.item_grade_list_layout, null);
                }
                View line = convertView.findViewById(R.id.line);
                // Rows are recycled, so the divider is set one way or the other on every bind;
                // only the last row hides it.
                if (position == getCount() - 1) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                TextView tv_grade_name = (TextView) convertView.findViewById(R.id.tv_grade_name);
                tv_grade_name.setText(mGradeList[position]);
                return convertView;
            }
        };
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                List<Object> list = new ArrayList<>();
                list.add(adapterView);
                list.add(view);
                list.add(Integer.valueOf(i));
                list.add(Long.valueOf(l));
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/recruit/RecruitmentFragment$7", "onItemClick",
                        "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                // The row position doubles as the grade code, keeping gradeLimit and the label in
                // step; mGradePop is already set, because this list lives inside it.
                tv_grade.setText(mGradeList[i]);
                mGradePop.dismiss();
                gradeLimit = i + "";
            }
        });
    }

    // Compares two counts as numbers, falling back to text order when either is not a number
    private static int compareCount(String left, String right) {
        try {
            // Numeric order matters where it differs from text order: 12 against 9 gives a
            // positive result here, while text order would put 12 first. The trim applies only to
            // the numeric attempt.
            return Integer.compare(Integer.parseInt(left.trim()), Integer.parseInt(right.trim()));
        } catch (NumberFormatException e) {
            return left.compareTo(right);
        }
    }

    private int checkInput() {
        // The rules form one else-if chain, so at most one toast is shown and the result is either
        // 0 or -1.
        int count = 0;
        if (TextUtils.isEmpty(recruit_title.getText())) {
            ToastUtil.longShow("请填写招募题目");
            count--;
        } else if (recruit_title.getText().toString().trim().length() == 1) {
            ToastUtil.longShow("招募题目请填写2～15字");
            count--;
        } else if (TextUtils.isEmpty(recruit_content.getContent())) {
            ToastUtil.longShow("请填写招募内容");
            count--;
        } else if (TextUtils.isEmpty(gradeLimit)) {
            ToastUtil.longShow("职级限制有误");
            count--;
        } else if (TextUtils.isEmpty(limit_num.getText()) || "0".equals(limit_num.getText().toString()) || "00".equals(limit_num.getText().toString())) {
            ToastUtil.longShow("人数限制为1～99之间");
            count--;
        } else if (bean != null && StringUtils.isNotEmpty(bean.getHasRecruited()) && compareCount(limit_num.getText().toString(), bean.getHasRecruited()) < 0) {
            ToastUtil.longShow("人数限制需大于等于已通过人数");
            count--;
        } else if (TextUtils.isEmpty(mTvSelectTime.getText().toString())
                || "请选择".equals(mTvSelectTime.getText())) {
            ToastUtil.longShow("请选择招募结束日期");
            count--;
        }
        return count;
    }

    public boolean isModify(boolean isCreateRecruit) {
        // Returns true when the form differs from its starting point: an empty form for a new
        // post, or the edited post's fields otherwise.
        String title = recruit_title.getText().toString().trim();
        String content = recruit_content.getContent();
        String area = tv_area.getText().toString().trim();
        String number = limit_num.getText().toString();
        String endDate = mTvSelectTime.getText().toString();
        // The area is brought to the post's stored form: the unlimited label counts as empty, and
        // double spaces become commas after the trim has removed the trailing separator.
        if (TextUtils.equals("无限制", area)) {
            area = "";
        } else {
            area = area.replace("  ", ",");
        }
        boolean unModified = false;
        if (isCreateRecruit) {
            // isModifyArea is true when the area matches the baseline, which is empty for a new
            // post and the bean's area otherwise.
            boolean isModifyArea = true;
            if (bean == null) {
                isModifyArea = TextUtils.isEmpty(area);
            } else {
                isModifyArea = TextUtils.equals(bean.getArea().trim(), area);
            }

            // In create mode the form counts as unchanged only when every field is still at its
            // initial value: blank title and content, grade 0, count empty, 0 or 00, area as
            // above, and date empty or the placeholder.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && TextUtils.equals("0", gradeLimit) &&
                    (TextUtils.isEmpty(limit_num.getText()) || "0".equals(limit_num.getText().toString()) || "00".equals(number)) &&
                    isModifyArea &&
                    (TextUtils.isEmpty(endDate) || "请选择".equals(mTvSelectTime.getText().toString()))) {
                unModified = true;
            } else {
                unModified = false;
            }
        } else {

            // Edit mode needs bean to be set; each field is compared with the post as loaded, and
            // any difference counts as a change.
            if (TextUtils.equals(bean.getTitle(), title) &&
                    TextUtils.equals(bean.getContent(), content) &&
                    TextUtils.equals(bean.getArea(), area) &&
                    TextUtils.equals(bean.getLimitGrade(), gradeLimit) &&
                    TextUtils.equals(bean.getLimitNum(), number) &&
                    TextUtils.equals(bean.getEndDate(), endDate)) {
                unModified = true;
            } else {
                unModified = false;
            }
        }
        return unModified ? false : true;
    }

    public void initData(RecruitmentEntity entity) {
        // A missing body, or an isSuccess other than 1, counts as failure and only a toast is
        // shown. On success the publish success screen opens and the host activity finishes.
        if (entity == null || entity.getContent() == null || entity.getContent().getIsSuccess() != 1) {
            ToastUtil.longShow("发布招募失败");
        } else {
            PublishSuccessActivity.startActivity(getActivity(), schoolId, entity.getContent().getRecruitId(), "fromRecruit");
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECTED_DATE:
                if (resultCode == Activity.RESULT_OK) {
                    // Only the first returned date is shown.
                    mEntities = data.getParcelableArrayListExtra("dates");
                    mTvSelectTime.setText(mEntities.get(0).toSimpleDate());
                }
                break;
            case REQUEST_SELECTED_AREA:

                if (resultCode == Activity.RESULT_OK) {
                    areas = data.getStringExtra("Areas");
                    // An empty result means no area restriction. The unlimited label is shown with
                    // the same trailing two spaces as other area text, while areas stays empty, so
                    // submit sends no areas.
                    if (!TextUtils.isEmpty(areas)) {
                        tv_area.setText(areas);
                    } else {
                        tv_area.setText("无限制  ");
                    }

                }
                break;
        }
    }
}
