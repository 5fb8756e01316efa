/*
 * Shows the members of a team as a vertical list so one can be picked, and hands the pick back to
 * the caller. onViewCreated reads the "teamReceptionId" extra, and fetchData sends the list
 * request with it. onRequestSuccess wraps the response in AtMemberListAdapter, whose row clicks
 * reach the activity through OnItemClickListener. A picked row puts "atDoctorName" and "spaceId"
 * into the result under code 10010 and closes the screen. The cancel item closes it without
 * setting a result. The adapter reads content.memberList of the response both for the row count
 * and for each bound row.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.pharma.doctorgroup.entity.TeamSpaceInfoListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 选择要@的成员
 */
public class AtTeamMemberListActivity extends BaseActivity {

    /**
     * Has no adapter until the request succeeds, so the list stays empty while loading or after a
     * failure.
     */
    private RecyclerView mAtMemberList;// 选择@用户列表
    private AtMemberListAdapter mAtMemberListAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_at_team_member_list;
    }

    @Override
    protected void onViewCreated(View mainView) {
        mAtMemberList = (RecyclerView) mainView.findViewById(R.id.rvMemerList);
        mAtMemberList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A missing extra yields null, which is still passed on as the request parameter.
        String teamReceptionId = getIntent().getStringExtra("teamReceptionId");
        fetchData(teamReceptionId);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
        titleBar.setTitle("选择谁回答");
        titleBar.clean();
        TitleBarItem leftItem = titleBar.newLeftItem();
        leftItem.setText("取消");
        leftItem.setOnClickListener(cancelOnClickListener);
    }

    /**
     * Left title bar item: it hands the clicked view to MobileDispatcher, then closes the screen
     * without setting any result.
     */
    private View.OnClickListener cancelOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/pharma/doctorgroup/activity/AtTeamMemberListActivity$2", "onClick",
                    "onClick(Landroid/view/View;)V");
            finish();
        }
    };

    @Override
    protected void onRequestSuccess(long id, BaseRequest request, ResponseEntity response) {
        // Status 3 replaces the 2 set in fetchData; onRequestFailed sets 4 instead.
        setStatus(3);
        TeamSpaceInfoListEntity teamSpaceInfoListEntity = (TeamSpaceInfoListEntity) response;
        // A null response leaves the list without an adapter.
        if (teamSpaceInfoListEntity != null) {
            mAtMemberListAdapter = new AtMemberListAdapter(teamSpaceInfoListEntity);
            mAtMemberListAdapter.setOnItemClickListener(new AtMemberListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(TeamSpaceInfoListEntity.Content.MemberList item) {
                    Intent intent = new Intent();
                    intent.putExtra("atDoctorName", item.doctorName);
                    //空间ID
                    intent.putExtra("spaceId", item.spaceId);
                    // The caller tells this pick apart by result code 10010, not by RESULT_OK.
                    setResult(10010, intent);
                    finish();
                }
            });
            mAtMemberList.setAdapter(mAtMemberListAdapter);
        }
    }

    private void fetchData(String teamReceptionId) {
        // Status 2 is set before sending; the answer is handled later by onRequestSuccess or
        // onRequestFailed.
        setStatus(2);
        newRequestBuilder()
                .api("doctorteamreception_getTeamSpaceInfoList")
                .clazz(TeamSpaceInfoListEntity.class)
                .put("teamReceptionId", teamReceptionId)
                .request();
    }

    @Override
    protected boolean onRequestFailed(long id, BaseRequest request, ResponseEntity response) {

        setStatus(4);
        return true;
    }


    /**
     * Binds one row per entry of content.memberList from the response given at construction. That
     * list is read on every bind and count, so it must not be null and must not change without a
     * notify call.
     */
    private static class AtMemberListAdapter extends RecyclerView.Adapter {
        /**
         * Set by the activity right after construction; row clicks call it without a null check,
         * so it has to be set before rows can be tapped.
         */
        private OnItemClickListener onItemClickListener = null;
        private TeamSpaceInfoListEntity teamSpaceInfoListEntity;

        AtMemberListAdapter(TeamSpaceInfoListEntity teamSpaceInfoListEntity) {
            this.teamSpaceInfoListEntity = teamSpaceInfoListEntity;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_at_team_member, parent, false);
            return new MemberItemHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            MemberItemHolder mih = (MemberItemHolder) holder;
            // Every row but the last shows its divider; e.g. with 3 members, positions 0 and 1 get
            // true and position 2 gets false.
            if (position != teamSpaceInfoListEntity.content.memberList.size() - 1) {
                mih.bindData(teamSpaceInfoListEntity.content.memberList.get(position), true);
            } else {
                mih.bindData(teamSpaceInfoListEntity.content.memberList.get(position), false);
            }

            // A new listener is attached on each bind and captures this bind's position, so a
            // click reports the member bound at that position.
            mih.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/pharma/doctorgroup/activity/AtTeamMemberListActivity$AtMemberListAdapter$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                    onItemClickListener.onItemClick(teamSpaceInfoListEntity.content.memberList.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Sets how many rows exist; an empty memberList gives zero rows and so no clicks.
            return teamSpaceInfoListEntity.content.memberList.size();
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public interface OnItemClickListener {
            void onItemClick(TeamSpaceInfoListEntity.Content.MemberList item);
        }


        /**
         * @功能——成员List item
         */
        public static class MemberItemHolder extends RecyclerView.ViewHolder {
            private RoundImageView mDoctorPicture;

            private TextView mDoctorNameItem;
            private TextView mDoctorGrade;//等级
            private TextView mDoctorHospitalItem;// 医院
            private TextView mDividerLineDoctor;// 分割线
            private ImageView mDoctorIsLeader;//标志是否是组长

            public MemberItemHolder(View itemView) {
                super(itemView);
                // 初始化界面值的操作
                mDoctorPicture = (RoundImageView) itemView.findViewById(R.id.doctor_picture);
                // Corner radius 6 and a light grey stroke are applied once per holder, not on each
                // bind.
                mDoctorPicture.setRectAdius(6.0F);
                mDoctorPicture.setStokeColor(Color.LTGRAY);
                mDoctorNameItem = (TextView) itemView.findViewById(R.id.doctor_name_item);

                mDoctorGrade = (TextView) itemView.findViewById(R.id.doctor_grade);

                mDoctorHospitalItem = (TextView) itemView.findViewById(R.id.doctor_hospital_item);

                mDividerLineDoctor = (TextView) itemView.findViewById(R.id.divider_line_doctor);

                mDoctorIsLeader = (ImageView) itemView.findViewById(R.id.doctor_isleader);
            }

            void bindData(TeamSpaceInfoListEntity.Content.MemberList mItem, boolean isShowLine) {
                // Loads the head image into the round view, with default_doc as the fallback
                // drawable.
                HelperFactory.getInstance().getImaghelper().load(mItem.headImgUrl, mDoctorPicture, R.drawable.default_doc);

                mDoctorNameItem.setText(mItem.doctorName);

                // Joins the two fields with one space, e.g. grade "X" and educateGrade "Y" show "X
                // Y".
                mDoctorGrade.setText(mItem.grade + " " + mItem.educateGrade);

                // A null or empty hospital shows only the faculty; otherwise the hospital and
                // faculty are shown with two spaces between them, e.g. "H  F".
                mDoctorHospitalItem.setText(TextUtils.isEmpty(mItem.hospitalName) ? mItem.hospitalFacultyName :
                        mItem.hospitalName + "  " + mItem.hospitalFacultyName);

                // The literal comes first, so a null isLeader hides the badge instead of throwing.
                if ("1".equals(mItem.isLeader)) {
                    mDoctorIsLeader.setVisibility(View.VISIBLE);
                } else {
                    mDoctorIsLeader.setVisibility(View.GONE);
                }

                // Set on every bind because holders are reused; a holder that showed the last row
                // may later show a middle row.
                if (isShowLine) {
                    mDividerLineDoctor.setVisibility(View.VISIBLE);
                } else {
                    //注意：不是 View.GONE；因为那样在布局中所占位置就消失了，就会发生上下两个控件上下直接相连；这样就会显示不好
                    mDividerLineDoctor.setVisibility(View.INVISIBLE);
                }
            }
        }


    }
}
