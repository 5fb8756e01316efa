/*
 * Shows one person row of a school's student list: avatar, name with grade, hospital with faculty,
 * and a bar with contact and case-discussion buttons. The constructor's type picks the row style
 * in init. Types 1 and 2 add a tag label; type 3 hides the tag and, for admins, shows the contact
 * button, which opens a call-or-SMS dialog. bindData then fills in the texts and, unless the
 * viewer is a tourist, hides the bar on founder or administrator rows whose user id matches the
 * current user. The admin and tourist flags are plain setters read during init and bindData, so
 * they must be set before those run.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilsContext;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.prehospital.brandcollege.entity.StudentListResponseEntity;

import java.util.ArrayList;
import java.util.List;

public class StudentListAdapterItem extends AbsAdapterItem<StudentListResponseEntity.ContentBean.FounderEntity> {

    @InjectView(R.id.item_tv_tag)
    TextView itemTvTag;
    @InjectView(R.id.item_iv_avatar)
    ImageView itemIvAvatar;
    @InjectView(R.id.item_tv_doctor_name_and_grade)
    TextView itemTvDoctorNameAndGrade;
    @InjectView(R.id.item_tv_hospital)
    TextView itemTvHospital;
    @InjectView(R.id.tv_contact_student)
    TextView mTvContactStudent;
    @InjectView(R.id.tv_case_history_discuss)
    TextView mTvCaseHistoryDiscuss;
    @InjectView(R.id.rl_communicate_home)
    RelativeLayout mRlCommunicateHome;
    /**
     * Row style fixed at construction; values other than 1, 2 and 3 leave the tag and bar as the
     * layout defines them.
     */
    private final int type;
    private Context context;
    // 是否是管理员
    private boolean mAdmin;
    // 是否是游客
    private boolean mTourist;

    /**
     * context must be an Activity, because setLogoMarginTopAndBottom casts it. listener must be
     * non-null before the discuss button is tapped.
     */
    public StudentListAdapterItem(Context context, int type, OnClickCaseHistoryDiscussListener listener) {
        this.type = type;
        this.context = context;
        this.mOnClickCaseHistoryDiscussListener = listener;
    }


    @Override
    public int getItemLayout() {
        return R.layout.item_student_list_in_fragment;
    }

    @InjectView(R.id.ll_divide)
    LinearLayout mLlDivide;
    @InjectView(R.id.tv_divide)
    TextView mTvDivide;

    private StudentListResponseEntity.ContentBean.FounderEntity mFounderEntity;
    private OnClickCaseHistoryDiscussListener mOnClickCaseHistoryDiscussListener;

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
        // Captured once per view as a string so bindData can compare it with each row's user id; a
        // change of logged-in user after init is not reflected.
        userId = User.getInstance().getUserId() + "";
        // 点击病例讨论按钮
        clickCaseHistoryDiscuss();
        // Default spacing is 20 dp above and 15 dp below the avatar; type 3 then overrides it to
        // 15 and 15.
        setLogoMarginTopAndBottom(20, 15);
        if (type == 1) {
            itemTvTag.setVisibility(View.VISIBLE);
            itemTvTag.setBackgroundResource(R.drawable.shape_orange_bottom_corner3);
            itemTvTag.setText("创始人");
        } else if (type == 2) {
            itemTvTag.setVisibility(View.VISIBLE);
            itemTvTag.setBackgroundResource(R.drawable.shape_blue_bottom_corner3);
            itemTvTag.setText("管理员");
        } else if (type == 3) {
            setLogoMarginTopAndBottom(15, 15);
            itemTvTag.setVisibility(View.GONE);
            // isAdmin is read here during init, so setAdmin must be called before the view is
            // initialised for the contact button to appear.
            if (isAdmin()) {
                mRlCommunicateHome.setVisibility(View.VISIBLE);
                mTvContactStudent.setVisibility(View.VISIBLE);
                mLlDivide.setVisibility(View.VISIBLE);
                mTvContactStudent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/prehospital/brandcollege/adapteritem/StudentListAdapterItem$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                        showDialog();
                    }
                });
            } else {
                mRlCommunicateHome.setVisibility(View.GONE);
            }
        }


    }

    private void judgeTourist() {
        // Tourists get no communication bar; other viewers get the bar with the contact button
        // shown.
        if (isTourist()) {
            mRlCommunicateHome.setVisibility(View.GONE);
        } else {
            mRlCommunicateHome.setVisibility(View.VISIBLE);
            mTvContactStudent.setVisibility(View.VISIBLE);
        }
    }

    private void clickCaseHistoryDiscuss() {
        // The listener reads mFounderEntity when tapped, so it reports the row bound most
        // recently.
        if (mTvCaseHistoryDiscuss != null) {
            mTvCaseHistoryDiscuss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/prehospital/brandcollege/adapteritem/StudentListAdapterItem$2",
                            "onClick", "onClick(Landroid/view/View;)V");
                    mOnClickCaseHistoryDiscussListener.onClickCaseHistoryDiscuss(mFounderEntity);
                }
            });
        }
    }

    /**
     * 设置logo的顶部和底部的边距
     *
     * @param topMarginDP
     * @param bottomMarginDP
     */
    private void setLogoMarginTopAndBottom(int topMarginDP, int bottomMarginDP) {
        // The cast requires the avatar's parent to be a RelativeLayout; the dp values are
        // converted to pixels before being set.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemIvAvatar.getLayoutParams();
        layoutParams.topMargin = UtilsContext.dip2px((Activity) context, topMarginDP);
        layoutParams.bottomMargin = UtilsContext.dip2px((Activity) context, bottomMarginDP);
        itemIvAvatar.setLayoutParams(layoutParams);
    }

    private void showDialog() {
        // Only StudentListBean rows carry a phone number here; a tap on any other row does
        // nothing.
        if (mFounderEntity != null && mFounderEntity instanceof StudentListResponseEntity.ContentBean.StudentListBean) {
            final String doctorMobile = ((StudentListResponseEntity.ContentBean.StudentListBean) mFounderEntity).getDoctorMobile();
            TextView textView = new TextView(context);
            // The 15 dp padding is scaled by screen density, for example to 45 px at a density of
            // 3.0.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                    context.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(16);
            textView.setText(String.format("该学员电话号码为%s您可以", doctorMobile));
            textView.setTextColor(Color.rgb(0x33, 0xb5, 0xe5));
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setCustomTitle(textView)
                    .setItems(
                            new String[]{"拨打电话", "发送短信"},
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Intent intent = new Intent();
                                    // Item 0 dials the number through a tel URI with VIEW; item 1
                                    // opens an SMS draft through smsto with SENDTO.
                                    if ((which == 0)) {
                                        intent.setAction("android.intent.action.VIEW");
                                        intent.setData(Uri.parse("tel://"
                                                + doctorMobile));
                                    } else if ((which == 1)) {
                                        intent.setAction("android.intent.action.SENDTO");
                                        intent.setData(Uri.parse("smsto:"
                                                + doctorMobile));
                                    }
                                    // Prevents starting an intent with no action if any other
                                    // index arrives.
                                    if (!TextUtils.isEmpty(intent.getAction())) {
                                        context.startActivity(intent);
                                    }
                                }
                            }
                    );
            // A null listener lets the Cancel button simply dismiss the dialog.
            builder.setNegativeButton("取消", null);
            AlertDialog studentCallDialog = builder.create();
            studentCallDialog.show();
        }
    }

    @Override
    public void bindData(StudentListResponseEntity.ContentBean.FounderEntity data) {
        mFounderEntity = data;
        HelperFactory.getInstance().getImaghelper()
                .load(data.getHeadImage(), itemIvAvatar, R.drawable.default_doc);
        itemTvDoctorNameAndGrade.setText(String.format("%s  %s", data.getDoctorName(), data.getDoctorGrade()));
        itemTvHospital.setText(String.format("%s  %s", data.getDoctorHospital(), data.getDoctorFaculty()));
        // For tourists, the row-type checks below are skipped entirely.
        if (isTourist()) {
            judgeTourist();
        } else {
            // Rows of any other type skip this block and keep the bar state set in init or by an
            // earlier bind.
            if (data instanceof StudentListResponseEntity.ContentBean.FounderBean || data instanceof StudentListResponseEntity.ContentBean.AdministratorsBean) {
                // getUserId must be non-null, since equals is called on it. A match means the row
                // is the viewer's own, so the bar is hidden.
                if (data.getUserId().equals(userId)) {
                    mRlCommunicateHome.setVisibility(View.GONE);
                } else {
                    mRlCommunicateHome.setVisibility(View.VISIBLE);
                    // Exactly one of the two divider views is shown: mTvDivide on the last row,
                    // mLlDivide on the others.
                    if (data.isLast()) {
                        mTvDivide.setVisibility(View.VISIBLE);
                        mLlDivide.setVisibility(View.GONE);
                    } else {
                        mTvDivide.setVisibility(View.GONE);
                        mLlDivide.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private String userId;

    public void setAdmin(boolean admin) {
        mAdmin = admin;
    }

    public boolean isAdmin() {
        return mAdmin;
    }

    public void setTourist(boolean tourist) {
        mTourist = tourist;
    }

    public boolean isTourist() {
        return mTourist;
    }

    /**
     * Receives the bound row when its case-discussion button is tapped; the row is null if nothing
     * has been bound yet.
     */
    public interface OnClickCaseHistoryDiscussListener {
        void onClickCaseHistoryDiscuss(StudentListResponseEntity.ContentBean.FounderEntity founderEntity);
    }

}
