/*
 * Shows a patient-picking screen. A ManagePatientsListFragment lists the patients and tracks which
 * are selected, while this activity owns the action-bar "next" button, the selected-count footer,
 * the select-all row and a slide-down FilterLayout for date range and group. The intent extra
 * "type" decides which click events are recorded and where "next" leads: a mass message, a
 * questionnaire, batch grouping or sharing. init wires the views and asks the fragment for groups,
 * and initData takes the group list, fills the filter and starts the first patient load. A
 * confirmed filter is cached in fields so that reopening the panel restores it, and each confirm
 * clears the current selection.
 */
package com.selvotec.android.prehospital.managepatients;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.share.SendMessageHelper;
import com.selvotec.android.doctor.share.ShareArticleActivity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.managepatients.entity.ManageGroupsEntity;
import com.selvotec.android.prehospital.massopz.MassNoticeActivity;
import com.selvotec.android.prehospital.questionnaire.ManageQuestionnaireActivity;

import java.util.ArrayList;
import java.util.List;

public class ManagePatientsActivity extends AbsPreBaseActivity implements View.OnClickListener {

    /**
     * Request code passed to MassNoticeActivity; when it comes back with RESULT_OK,
     * onActivityResult closes this screen.
     */
    public final static int REQUEST_CODE_NOTIFICATION_NEW = 1;

    private ManagePatientsListFragment fragment;
    private FilterLayout mFilterLayout = null;
    private boolean isFirstEnter = true;
    private String sid = "";
    /**
     * True while the filter panel is open. Only showFilterLayout and hideFilterLayout change it,
     * and the title click and the back key read it to decide whether to open or close the panel.
     */
    private boolean isShowFiltrate = false;

    private LinearLayout mLlSelectAll;

    public CheckBox mCbSelectAll;

    public LinearLayout mLlSelectAllBottom;
    private LinearLayout mLlTitle;
    private ImageView mIvShowFiltrate;
    private Animation rotate;
    private Animation rotateReverse;
    private Animation fromUpIn;
    private Animation fromUpOut;

    private TextView mTvFiltrateTitle;

    private boolean isSetted = false;
    //结果缓存值，用于筛选
    private int mTimePostion = -1;
    private int mGroupPostion = 0;
    private int mStartYear = -1;
    private int mStartMonth = -1;
    private int mStartDay = -1;
    private int mEndYear = -1;
    private int mEndMonth = -1;
    private int mEndDay = -1;
    /**
     * Mirrors the count shown in the footer and is stored in the global helper when "next" is
     * tapped.
     */
    private int selectedNum = 0;

    private TextView rightTitleTv;

    public TextView mTvPatientNum;//底部文字

    private int currentSelectedIndex;
    /**
     * Screen mode read from the "type" extra. It is 65329 when the extra is absent, which sends
     * "next" down the share branch.
     */
    private int type;

    private int defaultGroupIndex;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_manage_patients_activity;
    }

    @Override
    protected void init() {
        type = getIntent().getIntExtra("type", 65329);
        mLlTitle = (LinearLayout) findViewById(R.id.ll_select_filtrate);
        mLlSelectAll = (LinearLayout) findViewById(R.id.pre_manage_signin_select_all);
        mCbSelectAll = (CheckBox) findViewById(R.id.cb_pre_manage_signin_select_all);
        mIvShowFiltrate = (ImageView) findViewById(R.id.iv_show_filtrate);
        mFilterLayout = (FilterLayout) findViewById(R.id.pre_sv_filtrate);
        // Confirming the filter caches the choice, shows a short date/group label, builds
        // zero-padded year-month-day strings and reloads the list.
        mFilterLayout.setOnFilterListener(new FilterLayout.OnFilterListener() {

            @Override
            public void onFilterConfirm(int year1, int month1, int day1,
                                        int year2, int month2, int day2, String sid, String name,
                                        int timePostion, int groupPostion) {
                mTimePostion = timePostion;
                mGroupPostion = groupPostion;
                mStartDay = day1;
                mStartMonth = month1;
                mStartYear = year1;
                mEndYear = year2;
                mEndMonth = month2;
                mEndDay = day2;
                //Show start date and end date
                String filterTitle = (month1 + 1) + "." + day1 + "-" + (month2 + 1) + "." + day2;
                filterTitle = "(" + filterTitle + "/" + name + ")";
                mTvFiltrateTitle.setText(filterTitle);

                StringBuilder startTime = new StringBuilder();
                startTime.append(year1 + "-");

                // 月份从 0 开始，补零按实际月份判断
                if (month1 + 1 < 10) {
                    startTime.append("0" + (month1 + 1) + "-");
                } else {
                    startTime.append((month1 + 1) + "-");
                }
                // Days get the same padding, so for the example above the start string ends in
                // "-03-05".
                if (day1 < 10) {
                    startTime.append("0" + day1);
                } else {
                    startTime.append(day1);
                }

                // The end date is built the same way from the second year/month/day triple.
                StringBuilder endTime = new StringBuilder();
                endTime.append(year2 + "-");
                if (month2 + 1 < 10) {
                    endTime.append("0" + (month2 + 1) + "-");
                } else {
                    endTime.append((month2 + 1) + "-");
                }
                if (day2 < 10) {
                    endTime.append("0" + day2);
                } else {
                    endTime.append(day2);
                }
                //选中条目为0
                fragment.selectedList.clear();
                //计数设置为0
                setSelectedNum(fragment.selectedList.size());
                if (type == 65330) {
                    UmengUtil.umengClick(ManagePatientsActivity.this, "ReportPatient_Survey_Choose_Sure");
                } else if (type == 65331) {
                    UmengUtil.umengClick(ManagePatientsActivity.this, "ReportPatient_Group_Choose_Sure");
                }
                // The sid used here is the one chosen in the panel, which shadows the sid field.
                // The fragment reloads with it and the two date strings.
                fragment.getFiltratePatient(sid, startTime.toString(), endTime.toString());
                hideFilterLayout();
            }
        });



        mLlSelectAllBottom = (LinearLayout) findViewById(R.id.ll_select_all);
        mTvPatientNum = (TextView) findViewById(R.id.pre_manage_signin_select_number);
        mTvFiltrateTitle = (TextView) findViewById(R.id.pre_manage_signin_filtrate_title);

        mLlSelectAll.setOnClickListener(this);
        mLlTitle.setOnClickListener(this);

        // Found in the layout rather than created here, and every later handler reaches it through
        // this field.
        fragment = (ManagePatientsListFragment) getSupportFragmentManager().findFragmentById(R.id.pre_manage_patients_fragment);
        // The animations must exist before the filter panel is shown or hidden.
        initAnim();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Starts at zero selected. setSelectedNum writes to rightTitleTv, so the action-bar right
        // view must already be inflated at this point.
        setSelectedNum(0);
        fragment.initGroupData();
    }

    /**
     * Hands the groups to the filter panel, resets the title label and starts the first patient
     * load. In grouping mode (65331) the second group is preselected and its gid is used, so the
     * list must hold at least two entries. In every other mode the load starts with an empty group
     * id.
     */
    public void initData(List<ManageGroupsEntity.ContentEntity.GroupListEntity> list) {
        int position;
        mFilterLayout.setGroupData(list);
        mTvFiltrateTitle.setText("(时间/分组)");
        if (65331 == type) {
            position = 1; //强制选中第二个分组
            mGroupPostion = position;
            fragment.initPatientData(list.get(position).gid);
        } else {
            fragment.initPatientData("");
        }
    }

    @Override
    protected String getActionBarTitle() {
        return "选择患者";
    }

    /**
     * 右侧标题使用自定义布局
     */
    @Override
    protected Object getActionBarRightValue() {
        // Inflated without a parent. The returned view becomes the action-bar right item, and its
        // text view is kept so setSelectedNum and the filter toggling can change it.
        View v = LayoutInflater.from(this).inflate(R.layout.pre_manage_patients_right_title, null, false);
        rightTitleTv = (TextView) v.findViewById(R.id.title_right_tv);
        rightTitleTv.setOnClickListener(this);
        return v;
    }

    /**
     * 设置选择的个数
     */
    public void setSelectedNum(int num) {
        rightTitleTv.setText("下一步");
        selectedNum = num;
        if (num == 0) {
            rightTitleTv.setTextColor(getResources().getColor(R.color.pre_color_afafaf));
            rightTitleTv.setEnabled(false);
            mTvPatientNum.setText("已选0人");
        } else {
            rightTitleTv.setEnabled(true);
            rightTitleTv.setTextColor(getResources().getColor(R.color.blue_48aeff));
            mTvPatientNum.setText("已选" + num + "人");
        }
    }

    /**--------------
     * 这部分全是跳转相关的****
     **/

    public static void startManageActivity(Activity context, int type) {
        Intent intent = new Intent(context, ManagePatientsActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    protected boolean isHideActionBar() {
        return false;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    /**
     * ------------  这部分是是筛选部分的东西****
     **/

    private void initAnim() {
        rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateReverse = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        fromUpIn = AnimationUtils.loadAnimation(this, R.anim.from_up_in);
        fromUpOut = AnimationUtils.loadAnimation(this, R.anim.from_up_out);
        rotate.setDuration(150L);
        rotateReverse.setDuration(150L);
        rotate.setFillAfter(true);
        fromUpIn.setFillAfter(true);
        fromUpOut.setFillAfter(true);
        // When a slide ends, the animation is cleared from the panel so that the end state kept by
        // fillAfter does not stay on it.
        fromUpOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mFilterLayout.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        fromUpIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mFilterLayout.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowFiltrate == true) {
                hideFilterLayout();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(final View view) {
        // The clicked view and this method's signature are handed to
        // MobileDispatcher.monitorListener before any branch runs.
        List<Object> list = new ArrayList<>();
        list.add(view);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/managepatients/ManagePatientsActivity",
                "onClick", "onClick(Landroid/view/View;)V");
        switch (view.getId()) {
            case R.id.ll_select_filtrate:
                if (type == 65330) {
                    UmengUtil.umengClick(ManagePatientsActivity.this, "ReportPatient_Survey_Choose");
                } else if (type == 65331) {
                    UmengUtil.umengClick(ManagePatientsActivity.this, "ReportPatient_Group_Choose");
                }
                // The title row toggles the panel.
                if (isShowFiltrate == true) {
                    hideFilterLayout();
                } else {
                    showFilterLayout();
                }
                break;

            case R.id.pre_manage_signin_select_all:
                // The whole row is the click target, so the check box is flipped here by hand.
                mCbSelectAll.setChecked(!mCbSelectAll.isChecked() ? true : false);
                /**
                 * 这里记住一点，先改变UI,再通信
                 */
                fragment.selectAll(mCbSelectAll.isChecked());
                break;

            case R.id.title_right_tv:
                /*每次下一步都要重置可发送数量*/
                HelperFactory.getInstance().getGlobalHelper().putMaxSendableNum(0);
                /*被选中的个数始终也要设置*/
                HelperFactory.getInstance().getGlobalHelper().putPersonNum(selectedNum);

                // Routes by mode, and each branch passes the selected ids in its own form. 65328
                // and 65331 pass the list itself, 65330 a comma-joined string and 65329 the id:2
                // form.
                switch (type) {
                    case 65328:
                        //群发消息
                        MassNoticeActivity.startActivityForResult(this, (ArrayList<String>) fragment.getSelectedList(),
                                REQUEST_CODE_NOTIFICATION_NEW, 1);
                        break;
                    case 65330:
                        //群发问卷
                        sendAQ();
                        break;
                    case 65331:
                        //批量加入分组
                        BatchEnterGroupActivity.startBatchEnterGroupActivity(this, (ArrayList<String>) fragment.getSelectedList(), null);

                        break;
                    case 65329:
                        //转发
                        startShare();
                }
                break;
        }
    }

    /**
     * Opens the questionnaire screen for a result, passing the selected ids joined by commas.
     */
    private void sendAQ() {
        ManageQuestionnaireActivity.startActivityForResult(this, null, null, appendSid(), false);

    }


    /**
     * 选中患者的 id，以逗号分隔
     */
    private String appendSid() {
        // A comma goes before each id unless the text built so far is blank. Ids "7" and "9" give
        // "7,9", and an empty selection gives "".
        StringBuilder sb = new StringBuilder();
        for (String s : fragment.getSelectedList()) {
            if (sb.toString().trim().length() == 0) {
                sb.append(s);
            } else {
                sb.append("," + s);
            }
        }
        return sb.toString();
    }


    private void startShare() {
        ShareArticleActivity.startShareArticleActivityFromPatients(this, 40977, "", appendAllPatientIdsWithType());
    }

    private void showSendNotifyDialog() {
        // Shows a send dialog for the selected patients. On success it toasts and closes this
        // screen; on failure it only toasts.
        SendMessageHelper.getInstance().showDialog2Patient(this, appendAllPatientIdsWithType(), "", new SendMessageHelper.OnSendMessageListener() {
            @Override
            public void onSuccess() {
                ToastUtil.longShow(getResources().getString(R.string.toast_share_tips6));
                finish();
            }

            @Override
            public void onError(int errorCode) {
                ToastUtil.longShow(getResources().getString(R.string.toast_share_tips5));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These result codes are checked before requestCode. 4081 shows a success toast and
        // finishes, and 40978 reloads the groups and skips the rest.
        if (4081 == resultCode) {
            ToastUtil.longShow("发送成功");
            finish();
        } else if (40978 == resultCode) {
            fragment.initGroupData();
            return;
        }

        // With RESULT_OK, each of the three listed request codes closes this screen, and any other
        // code is ignored.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_NOTIFICATION_NEW:
                    finish();
                    break;
                case 104:
                    finish();
                    break;
                case 40977:
                    finish();
                    break;
            }
        }
    }

    /**
     * 所有选中人群的 pid
     */
    private String appendAllPatientIdsWithType() {
        // Joins the ids the same way as appendSid but adds ":2" after each one, so "7" and "9"
        // give "7:2,9:2".
        StringBuilder str = new StringBuilder();
        for (String entity : fragment.getSelectedList()) {
            if (str.toString().trim().length() == 0) {
                str.append(entity + ":2");
            } else {
                str.append("," + entity + ":2");
            }
        }
        return str.toString();
    }

    private void hideFilterLayout() {
        // Hides the panel, flips the arrow back and shows the next button again, which
        // showFilterLayout hides while the panel is open.
        mFilterLayout.startAnimation(fromUpOut);
        mIvShowFiltrate.startAnimation(rotateReverse);
        isShowFiltrate = false;
        mFilterLayout.setVisibility(View.GONE);
        rightTitleTv.setVisibility(View.VISIBLE);
    }

    private void showFilterLayout() {
        mFilterLayout.startAnimation(fromUpIn);
        mIvShowFiltrate.startAnimation(rotate);
        isShowFiltrate = true;
        mFilterLayout.setVisibility(View.VISIBLE);
        // Restores the last confirmed filter. Before any confirm it gets -1 for the time and the
        // dates, and the initial group position.
        mFilterLayout.setFilterStatus(mTimePostion, mGroupPostion, mStartYear, mStartMonth, mStartDay, mEndYear, mEndMonth, mEndDay);
        rightTitleTv.setVisibility(View.GONE);
    }

    /**
     * @param manual tab是否处于可点击状态,true可点击,false不可点
     */
    private void selectTab(int tab_postion, boolean manual) {
        if (manual == true) {
            if (tab_postion == 0) {
                fragment.initGroupData();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private static class SelectTimeEntity {
        public boolean isSelected;
        public String timeName;
    }

}
