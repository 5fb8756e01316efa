/*
 * Renders one notice in a list, with a title, a line naming the author's role, user and push time,
 * and the content. If the owning NoticeListFragment reports admin rights, it also shows a delete
 * control. A tap on that control reports to MobileDispatcher, then asks the fragment to confirm
 * deleting this notice's id. init must run before bindData, because ButterKnife fills the fields
 * there.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.brandcollege.entity.NoticeListEntity;
import com.selvotec.android.prehospital.brandcollege.home.NoticeListFragment;

import java.util.ArrayList;
import java.util.List;

public class NoticeListItem extends AbsAdapterItem<NoticeListEntity.ContentBean.ListBean> {
    @InjectView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @InjectView(R.id.tv_notice_info)
    TextView tvNoticeInfo;
    @InjectView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @InjectView(R.id.tv_delete_notice)
    TextView tvDeleteNotice;
    @InjectView(R.id.ll_delete_notice)
    LinearLayout llDeleteNotice;

    private NoticeListFragment fragment;

    public NoticeListItem(NoticeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemLayout() {
        return R.layout.pre_fragment_noticelist_item_layout;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(final NoticeListEntity.ContentBean.ListBean listBean) {
        // The role starts as the no-identity string; role "1" switches it to the creator string
        // and "2" to the assistant string.
        tvNoticeTitle.setText(listBean.title);
        //判断角色
        int role = R.string.notice_no_identity_info;
        if ("1".equals(listBean.role)) {
            //创建者
            role = R.string.notice_creater_info;
        } else if ("2".equals(listBean.role)) {
            //助理
            role = R.string.notice_assistant_info;
        }
        // The chosen string resource is formatted with userName and pushTime as its two arguments,
        // in that order.
        tvNoticeInfo.setText(fragment.getResources().getString(role, listBean.userName, listBean.pushTime));
        tvNoticeContent.setText(listBean.content);
        //只有管理者可以删除
        if (fragment.isAdmin) {
            // The listener is set only on this branch, so non-admin rows never get a delete
            // action.
            llDeleteNotice.setVisibility(View.VISIBLE);
            tvDeleteNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/prehospital/brandcollege/adapteritem/NoticeListItem$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // The captured noticeId belongs to the row as bound now, and the fragment
                    // decides whether and how to delete.
                    fragment.showDeleteDialog(listBean.noticeId);
                }
            });
        } else {
            // Hiding the container covers recycled rows that were shown for an admin earlier.
            llDeleteNotice.setVisibility(View.GONE);
            //没有删除通知的权限
        }

    }
}
