/*
 * Renders one row of the recruitment list for an ended recruitment. init looks up the row's views
 * once from the shared row layout. bindData then fills title, time and a joined/limit count, hides
 * the modify, stop and apply buttons, and wires only the detail button. The fragment passed in
 * supplies the activity and school id that the detail screen needs, and isLastOne decides whether
 * the trailing spacer shows.
 */
package com.selvotec.android.prehospital.brandcollege.recruit.item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.comm.utils.TextUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.brandcollege.recruit.RecruitDetailActivity;
import com.selvotec.android.prehospital.brandcollege.recruit.RecruitListFragment;
import com.selvotec.android.prehospital.brandcollege.recruit.entity.RecruitListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已结束招生
 */
public class RecruitListEndedItem extends AbsAdapterItem<RecruitListEntity.ContentBean.ListBean.EndedBean> {

    /**
     * Owning list fragment; it is read only inside the detail click, for its activity and school
     * id.
     */
    private RecruitListFragment fragment;
    TextView tv_item_title;

    TextView tv_item_time;

    TextView tv_item_num;

    TextView tv_recruit_operation_modify;

    TextView tv_recruit_operation_detail;

    TextView tv_recruit_operation_stop;

    TextView tv_recruit_operation_apply;

    LinearLayout ll_item_space;

    /**
     * Fixed at construction; true hides the bottom spacer so the final row has no gap below it.
     */
    boolean isLastOne;


    public RecruitListEndedItem(RecruitListFragment fragment, boolean isLastOne) {
        this.fragment = fragment;
        this.isLastOne = isLastOne;
    }

    @Override
    public int getItemLayout() {
        return R.layout.pre_fragment_recruitlist_item_layout;
    }

    /**
     * Must run before bindData, which uses every field set here without null checks.
     */
    @Override
    public void init(View contentView) {
        tv_item_title = (TextView) contentView.findViewById(R.id.tv_item_title);
        tv_item_time = (TextView) contentView.findViewById(R.id.tv_item_time);
        tv_item_num = (TextView) contentView.findViewById(R.id.tv_item_num);
        tv_recruit_operation_modify = (TextView) contentView.findViewById(R.id.tv_recruit_operation_modify);
        tv_recruit_operation_detail = (TextView) contentView.findViewById(R.id.tv_recruit_operation_detail);
        tv_recruit_operation_stop = (TextView) contentView.findViewById(R.id.tv_recruit_operation_stop);
        tv_recruit_operation_apply = (TextView) contentView.findViewById(R.id.tv_recruit_operation_apply);
        ll_item_space = (LinearLayout) contentView.findViewById(R.id.ll_item_space);
    }

    @Override
    public void bindData(final RecruitListEntity.ContentBean.ListBean.EndedBean bean) {
        tv_item_title.setText(bean.getTitle());
        tv_item_time.setText(bean.getPushTime());
        // With 12 joined and a limit of 30 this builds "12人已报名/限30人".
        String peoplenum = bean.getHasJoined() + "人已报名/限" + bean.getLimitNum() + "人";
        tv_item_num.setText(peoplenum);
        // indexOf of the fixed text marks where the count ends: in the example above it is 2, so
        // the span from 0 to 2 covers just "12".
        TextUtil.setHeighLightTextView(tv_item_num, 0, peoplenum.indexOf("已报名/限"), HelperFactory.getInstance().getContext().getResources().getColor(R.color.color_ff8c28));
        // Ended rows offer no action besides detail, so these three are hidden; the detail button
        // keeps whatever visibility the layout gives it.
        tv_recruit_operation_modify.setVisibility(View.GONE);
        tv_recruit_operation_stop.setVisibility(View.GONE);
        tv_recruit_operation_apply.setVisibility(View.GONE);
        // bean is final so the listener can open the detail screen for this row's recruit id.
        tv_recruit_operation_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Hands the clicked view and this listener's class and method descriptor to
                // MobileDispatcher before navigating.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/brandcollege/recruit/item/RecruitListEndedItem$1", "onClick", "onClick(Landroid/view/View;)V");
                RecruitDetailActivity.startActivity(fragment.getActivity(), fragment.getSchoolId(), bean.getRecruitId());
            }
        });
        // Both branches set visibility, so the spacer state never depends on what the view showed
        // before.
        if (isLastOne) {
            ll_item_space.setVisibility(View.GONE);
        } else {
            ll_item_space.setVisibility(View.VISIBLE);
        }
    }
}
