/*
 * Renders one row of the recruitment list for a recruitment that is still open, with buttons
 * chosen by role. init looks up the views once, and bindData fills title, time and the highlighted
 * joined/limit count. It shows modify, detail and stop when isAdmin is "1", and detail and apply
 * otherwise. Each button's click hands the bound bean or its recruit id back to the fragment,
 * which owns the dialogs, the join call and the school id used by the detail screen.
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
 * 招生操作
 */
public class RecruitListOperationItem extends AbsAdapterItem<RecruitListEntity.ContentBean.ListBean.OperationBean> {
    /**
     * Receives every button action; its methods are called only from the click listeners set in
     * bindData.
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

    //判断是经纪人（isAdmin = 0）|| 管理员（isAdmin = 1）
    private String isAdmin;
    //是否是最后一个
    private boolean isLastOne;

    /**
     * isAdmin is only compared with "1", so null or any other value gets the non-admin buttons.
     */
    public RecruitListOperationItem(RecruitListFragment fragment, String isAdmin, boolean isLastOne) {
        this.fragment = fragment;
        this.isAdmin = isAdmin;
        this.isLastOne = isLastOne;
    }

    @Override
    public int getItemLayout() {
        return R.layout.pre_fragment_recruitlist_item_layout;
    }

    /**
     * Must run before bindData, which writes to every field found here without null checks.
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
    public void bindData(final RecruitListEntity.ContentBean.ListBean.OperationBean bean) {
        tv_item_title.setText(bean.getTitle());
        tv_item_time.setText(bean.getPushTime());
        // For example, 5 joined of 20 gives "5人已报名/限20人"; indexOf then returns 1, so only "5"
        // falls in the highlighted span.
        String peoplenum = bean.getHasJoined() + "人已报名/限" + bean.getLimitNum() + "人";
        tv_item_num.setText(peoplenum);
        TextUtil.setHeighLightTextView(tv_item_num, 0, peoplenum.indexOf("已报名/限"), HelperFactory.getInstance().getContext().getResources().getColor(R.color.color_ff8c28));
        //判断是经纪人（isAdmin = 0）|| 管理员（isAdmin = 1）
        if ("1".equals(isAdmin)) {
            //管理员(可修改、查看详情和手动停止)
            tv_recruit_operation_modify.setVisibility(View.VISIBLE);
            tv_recruit_operation_detail.setVisibility(View.VISIBLE);
            tv_recruit_operation_stop.setVisibility(View.VISIBLE);
            tv_recruit_operation_apply.setVisibility(View.GONE);

        } else {
            //经纪人(经纪人没有修改和手动停止的权限)
            tv_recruit_operation_modify.setVisibility(View.GONE);
            tv_recruit_operation_stop.setVisibility(View.GONE);
            tv_recruit_operation_detail.setVisibility(View.VISIBLE);
            tv_recruit_operation_apply.setVisibility(View.VISIBLE);

        }
        // The last row drops the spacer; both branches are set so the result never depends on the
        // view's earlier state.
        if (isLastOne) {
            ll_item_space.setVisibility(View.GONE);
        } else {
            ll_item_space.setVisibility(View.VISIBLE);
        }

        // Listeners are attached to all four buttons whatever the role; a View set to GONE cannot
        // be clicked, so the role filtering rests on the visibility chosen above.
        tv_recruit_operation_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Each of the four listeners first reports the click to MobileDispatcher with its
                // own descriptor, $1 to $4.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/brandcollege/recruit/item/RecruitListOperationItem$1", "onClick", "onClick(Landroid/view/View;)V");
                // Passes the whole bean so the fragment's modify dialog can use all of its fields.
                fragment.showModifyRecruitDialog(bean);

            }
        });
        tv_recruit_operation_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/brandcollege/recruit/item/RecruitListOperationItem$2", "onClick", "onClick(Landroid/view/View;)V");
                // Stopping needs only the recruit id.
                fragment.showStopRecruitDialog(bean.getRecruitId());

            }
        });

        tv_recruit_operation_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/brandcollege/recruit/item/RecruitListOperationItem$3", "onClick", "onClick(Landroid/view/View;)V");
                // Same detail navigation as the ended row, using the fragment's school id and this
                // row's recruit id.
                RecruitDetailActivity.startActivity(fragment.getActivity(), fragment.getSchoolId(), bean.getRecruitId());

            }
        });
        tv_recruit_operation_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/brandcollege/recruit/item/RecruitListOperationItem$4", "onClick", "onClick(Landroid/view/View;)V");
                // The join request goes through the fragment with this row's recruit id.
                fragment.joinSchool(bean.getRecruitId());
            }
        });

    }
}
