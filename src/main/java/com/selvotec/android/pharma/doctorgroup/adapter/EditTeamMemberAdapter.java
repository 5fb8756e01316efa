/*
 * Drives an editable member list that ends with one extra add-icon cell. The adapter keeps its own
 * list of members; addMember appends to it and the delete flow removes from it, each followed by a
 * refresh. A tap on a row's delete icon reads the row position from the icon's tag, then checks
 * that member's status and the count of VALID members. Depending on the result it opens a confirm
 * dialog or a notice instead. Confirmed removals are collected as member ids for getRemovedMembers
 * and handed to the delete listener.
 */
package com.selvotec.android.pharma.doctorgroup.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.DensityUtils;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.pharma.doctorgroup.entity.EditDoctorTeamResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑专家团队成员
 */
public class EditTeamMemberAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * TYPE_DOCTOR marks member rows and TYPE_ADD the single trailing add cell, so recycled views
     * are only reused for rows of the same kind.
     */
    private static final int TYPE_DOCTOR = 0;
    private static final int TYPE_ADD = 1;

    private final OnDeleteListener deleteListener;

    private List<EditDoctorTeamResponse.MemberBean> mDoctorList = new ArrayList<EditDoctorTeamResponse.MemberBean>();

    /**
     * Holds member ids of confirmed removals in order; a member with a null id is removed from the
     * list but not recorded here.
     */
    private List<String> mRemovedMembers = new ArrayList<String>();

    /**
     * Holds the current confirm dialog; its button listeners dismiss it through this field, and
     * each showDeleteDialog call reassigns it.
     */
    private Dialog mDialog;

    private Dialog mCannotRemoveDialog;

    private String leaderMemberId;

    public EditTeamMemberAdapter(String leaderMemberId,List<EditDoctorTeamResponse.MemberBean> doctorList,OnDeleteListener listener) {
        // Entries are added to the adapter's own list, so later adds or removals on doctorList are
        // not seen here, and removals here leave doctorList unchanged.
        this.mDoctorList.addAll(doctorList);
        this.deleteListener = listener;
        this.leaderMemberId = leaderMemberId;
    }

    @Override
    public int getCount() {
        // The count is one more than the number of members, for the add cell; with 3 members,
        // positions 0 to 2 are members and 3 is the add cell, for which getItem returns null.
        return mDoctorList.size() + 1;
    }

    @Override
    public EditDoctorTeamResponse.MemberBean getItem(int position) {
        return position < mDoctorList.size() ? mDoctorList.get(position) : null;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position >= mDoctorList.size() ? TYPE_ADD : TYPE_DOCTOR;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // The add cell is a plain ImageView with a 7 dp top padding, built only when nothing is
        // recycled; getItemViewType keeps member rows from being handed in here.
        if (position >= mDoctorList.size()) {
            if (convertView == null) {
                convertView = new ImageView(parent.getContext());
                convertView.setPadding(0, DensityUtils.dip2px(parent.getContext(), 7), 0, 0);
                ((ImageView) convertView).setImageResource(R.drawable.pha_add_icon);
            }
        } else {
            ViewHolder holder;
            if (convertView == null) {
                // ButterKnife.inject in the holder's constructor fills the fields, and the lookups
                // below set them again; the delete listener and the blue stroke are set once per
                // inflated view.
                convertView = View.inflate(parent.getContext(), R.layout.adpter_edit_team_member, null);
                holder = new ViewHolder(convertView);
                holder.ivDrDel = (ImageView) convertView.findViewById(R.id.pre_iv_doctor_delete);
                holder.ivDrImage = (RoundImageView) convertView.findViewById(R.id.pre_iv_doctor_img);
                holder.tvDrName = (TextView) convertView.findViewById(R.id.pre_tv_doctor_name);

                holder.ivDrDel.setOnClickListener(this);
                holder.ivDrImage.setStokeColor(parent.getResources().getColor(R.color.blue));
                holder.ivDrImage.setStrokeWidth(1.0f);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            EditDoctorTeamResponse.MemberBean entity = mDoctorList.get(position);
            holder.tvDrName.setText(entity.getDoctorName());
            HelperFactory.getInstance().getImaghelper().load(entity.getHeadImgUrl(), holder.ivDrImage, R.drawable.default_doc);
            // The delete icon is hidden for the first member and for the member whose id equals
            // leaderMemberId, so neither can be removed from this screen.
            if(position == 0 || (entity.getMemberId() != null && entity.getMemberId().equals(leaderMemberId))) {
                holder.ivDrDel.setVisibility(View.GONE);
            }else {
                holder.ivDrDel.setVisibility(View.VISIBLE);
            }

            // The delete icon carries its row position, which onClick reads back to find the
            // member.
            holder.ivDrDel.setTag(position);
        }

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.pre_iv_doctor_img)
        RoundImageView ivDrImage;
        @InjectView(R.id.pre_iv_doctor_delete)
        ImageView ivDrDel;
        @InjectView(R.id.pre_tv_doctor_name)
        TextView tvDrName;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/pharma/doctorgroup/adapter/EditTeamMemberAdapter",
                "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.pre_iv_doctor_delete:
                // Taps that ClickUtil.isFastClick reports as too fast are ignored.
                if (!ClickUtil.isFastClick()) {
                    final int position = (int) v.getTag();

                    // A member whose status is not VALID goes straight to the confirm dialog,
                    // skipping the member count check.
                    if(!"VALID".equals(mDoctorList.get(position).getStatus())) {
                        showDeleteDialog(position);
                        break;
                    }

                    // A VALID member can be removed only while more than two members are VALID.
                    // With 3 VALID members isOverMaxCnt(2) is true and the confirm dialog opens.
                    // With 2 it is false, so a notice dialog is shown and nothing is removed.
                    if (isOverMaxCnt(2)) {
                        showDeleteDialog(position);
                    } else {
                        Activity activity = HelperFactory.getInstance().getTopActivity();
                        GeneralDialog generalDialog = new GeneralDialog(activity).builder()
                                .setTitle("专家团队至少要有两名成员。请先添加其他成员，等待审核通过后，再删除哦！")
                                .setCancelableOnTouchOutside(false)
                                .setPositiveButton("我知道了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        List<Object> list = new ArrayList<>();
                                        list.add(v);
                                        MobileDispatcher.monitorListener(list,
                                                "com/selvotec/android/pharma/doctorgroup/adapter/EditTeamMemberAdapter$1",
                                                "onClick", "onClick(Landroid/view/View;)V");
                                    }
                                });
                        generalDialog.show();
                    }
                }
                break;
        }
    }

    private void showDeleteDialog(final int position) {
        Activity activity = HelperFactory.getInstance().getTopActivity();
        mDialog = DialogUtils.get2BtnDialog(activity
                , "确定删除该成员吗", ""
                , "取消", "删除"
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/pharma/doctorgroup/adapter/EditTeamMemberAdapter$2", "onClick",
                                "onClick(Landroid/view/View;)V");
                        mDialog.dismiss();
                    }
                }
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/pharma/doctorgroup/adapter/EditTeamMemberAdapter$3", "onClick",
                                "onClick(Landroid/view/View;)V");
                        mDialog.dismiss();

                        // The id is read before the remove call, because remove shifts every later
                        // member down one position.
                        String memberId = mDoctorList.get(position).getMemberId();
                        if (memberId != null)
                            mRemovedMembers.add(memberId);
                        // The removed bean goes to the listener, and the refresh redraws the rows
                        // so each delete icon's position tag matches the shorter list.
                        EditDoctorTeamResponse.MemberBean bean = mDoctorList.remove(position);
                        if (deleteListener != null)
                            deleteListener.onDelete(bean);
                        EditTeamMemberAdapter.this.notifyDataSetChanged();
                    }
                });
        mDialog.show();
    }

    public void addMember(EditDoctorTeamResponse.MemberBean entity) {
        this.mDoctorList.add(entity);
        notifyDataSetChanged();
    }



    /**
     * Counts non-null members with status VALID and returns true as soon as the count passes
     * maxCnt, so it tells whether more than maxCnt are VALID.
     */
    private boolean isOverMaxCnt(int maxCnt) {
        int cnt = 0;
        for (EditDoctorTeamResponse.MemberBean memberInfoEntity : mDoctorList) {
            if (memberInfoEntity != null  && "VALID".equals(memberInfoEntity.getStatus())) {
                cnt++;
                if (cnt > maxCnt) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the live list rather than a copy, so the caller also sees removals made later.
     */
    public List<String> getRemovedMembers() {
        return mRemovedMembers;
    }
}
