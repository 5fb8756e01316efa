/*
 * Binds a section header row: a title on the left and, when rightText is non-empty, a right-hand
 * label with an arrow and an optional red dot. Tapping the label opens the activity class given to
 * the constructor. init must run before bindData, because bindData writes to the views that init
 * looks up. The red-dot flag and rightText are read only during bindData, so setIsShowRebPoint and
 * setRightText take effect on the next bind.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.brandcollege.home.CollegeDynamicActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.MySchoolActivity;

import java.util.ArrayList;
import java.util.List;

public class CollegeHomeGroupItem extends AbsAdapterItem<String> {

    private TextView tz_string_item_tv;
    private TextView right_name;

    private AbsPreBaseFragment fragment;
    /**
     * Activity started by a tap on the right-hand label. When null, the label gets no click
     * listener. Comparing it with CollegeDynamicActivity decides whether the top divider shows.
     */
    private Class clazz;
    private String rightText;
    private ImageView arrow_iv;
    private View ivAllRedPoint;
    private boolean isShowAllRedPoint;
    private View top_divider;

    public CollegeHomeGroupItem(AbsPreBaseFragment fragment, String rightText, Class clazz) {
        this.fragment = fragment;
        this.rightText = rightText;
        this.clazz = clazz;
    }

    @Override
    public int getItemLayout() {
        return R.layout.tz_head_collegehome_layout;
    }

    /**
     * Only stores the text. The views change on the next bindData, which passes this field to
     * initRightName.
     */
    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    @Override
    public void init(View view) {
        tz_string_item_tv = (TextView) view
                .findViewById(R.id.tz_string_item_tv);
        right_name = (TextView) view
                .findViewById(R.id.tz_collegehome_headnumb);
        arrow_iv = (ImageView) view
                .findViewById(R.id.tz_right_arrow_iv);
        ivAllRedPoint = view.findViewById(R.id.iv_all_red_point);
        top_divider = view.findViewById(R.id.top_divider);
    }

    @Override
    public void bindData(String title) {
        tz_string_item_tv.setText(title);
        initRightName(rightText);
        initClick();
        setDividerVisibility();
    }

    private void setDividerVisibility() {
        if (clazz == CollegeDynamicActivity.class){//院校动态
            top_divider.setVisibility(View.VISIBLE);
        } else {
            top_divider.setVisibility(View.GONE);
        }
    }

    public void setIsShowRebPoint(boolean isShowAllRedPoint) {
        this.isShowAllRedPoint = isShowAllRedPoint;
    }

    /**
     * Empty or null text hides the label, arrow and red dot as INVISIBLE, so they still take up
     * space. With text present, a switched-off red dot uses GONE instead, which frees its space.
     */
    public void initRightName(String rightText){
        if (TextUtils.isEmpty(rightText)){
            right_name.setVisibility(View.INVISIBLE);
            arrow_iv.setVisibility(View.INVISIBLE);
            ivAllRedPoint.setVisibility(View.INVISIBLE);
        } else {
            right_name.setText(rightText);
            right_name.setVisibility(View.VISIBLE);
            arrow_iv.setVisibility(View.VISIBLE);
            if (isShowAllRedPoint) {
                ivAllRedPoint.setVisibility(View.VISIBLE);
            } else {
                ivAllRedPoint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The listener goes on the label alone, not the whole row, and is set again on every bind. It
     * starts clazz from the fragment's activity and sends an extra Umeng event only when clazz is
     * MySchoolActivity.
     */
    private void initClick (){
        if (clazz != null) {
            right_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> args = new ArrayList<>();
                    args.add(v);
                    MobileDispatcher.monitorListener(args,
                            "com/selvotec/android/prehospital/brandcollege/adapteritem/CollegeHomeGroupItem$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    if (clazz == MySchoolActivity.class) {
                        UmengUtil.umengClick(v.getContext(), "schometomycocenter");
                    }
                    fragment.getActivity().startActivity(new Intent(fragment.getActivity(), clazz));
                }
            });
        }
    }
}
