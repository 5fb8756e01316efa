/*
 * Lets the user pick one team member from a list fetched for the doctorTeamHotId intent extra, and
 * returns that member's doctorName and spaceId as the result with RESULT_OK. onViewCreated sets up
 * a vertical RecyclerView and starts the request, and onReload repeats that request.
 * onRequestSuccess builds an AtMemberListAdapter only when the response has a non-empty member
 * list, and its item listener sets the result and finishes. The left title bar item finishes
 * without setting a result.
 */
package com.selvotec.android.flow.business;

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

public class AtTeamMemberListV2Activity extends BaseActivity {

    private RecyclerView mAtMemberList;

    private AtMemberListAdapter mAtMemberListAdapter;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_at_team_member_list;
    }

    @Override
    protected void onViewCreated(View contentView) {
        mAtMemberList = (RecyclerView) contentView.findViewById(R.id.rvMemerList);
        mAtMemberList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The same extra is read again in onReload, so a retry asks for the same id; if the extra
        // is missing, getStringExtra gives null, and that null is passed to put as it is.
        fetchData(getIntent().getStringExtra("doctorTeamHotId"));
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("选择谁回答");
        titlebar.clean();
        TitleBarItem titleBarItem = titlebar.newLeftItem();
        titleBarItem.setText("取消");
        titleBarItem.setOnClickListener(cancelOnClickListener);
    }

    /**
     * Finishes without calling setResult, so the caller receives the default RESULT_CANCELED and
     * no extras.
     */
    private View.OnClickListener cancelOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/business/AtTeamMemberListV2Activity$2",
                    "onClick", "onClick(Landroid/view/View;)V");
            finish();
        }
    };

    @Override
    public void onReload() {
        fetchData(getIntent().getStringExtra("doctorTeamHotId"));

    }

    private void fetchData(String teamReceptionId) {
        // Status 2 is set before the request; onRequestSuccess then sets 3, or 1 when there are no
        // members, and onRequestFailed sets 4.
        setStatus(2);
        newRequestBuilder()
                .api("doctorteamreception_getTeamMemberInfos4At")
                .clazz(TeamSpaceInfoListEntity.class)
                .put("doctorTeamHotId", teamReceptionId)
                .request();
    }

    @Override
    protected void onRequestSuccess(long id, BaseRequest request, ResponseEntity response) {
        setStatus(3);
        TeamSpaceInfoListEntity teamSpaceInfoListEntity = (TeamSpaceInfoListEntity) response;
        // Every link from the response through content to memberList is checked here, because the
        // adapter reads content.memberList on each count and bind without checking it again.
        if (teamSpaceInfoListEntity != null && teamSpaceInfoListEntity.content != null && teamSpaceInfoListEntity.content.memberList != null && teamSpaceInfoListEntity.content.memberList.size() > 0) {
            // Each successful load builds a new adapter, so a reload replaces the shown list
            // instead of adding to it.
            mAtMemberListAdapter = new AtMemberListAdapter(teamSpaceInfoListEntity);
            mAtMemberListAdapter.setOnItemClickListener(new AtMemberListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(TeamSpaceInfoListEntity.Content.MemberList item) {
                    Intent data = new Intent();
                    data.putExtra("atDoctorName", item.doctorName);
                    data.putExtra("spaceId", item.spaceId);
                    // Both extras come from the clicked member and are read by the caller under
                    // the keys atDoctorName and spaceId.
                    setResult(RESULT_OK,data);
                    finish();
                }
            });
            mAtMemberList.setAdapter(mAtMemberListAdapter);
        } else {
            setStatus(1);
        }
    }

    @Override
    protected boolean onRequestFailed(long id, BaseRequest request, ResponseEntity response) {
        setStatus(4);
        return true;
    }

    /**
     * Keeps the whole response and reads content.memberList on every count, bind and click, so
     * that list has to stay unchanged while the adapter is shown.
     */
    private static class AtMemberListAdapter extends RecyclerView.Adapter {

        private TeamSpaceInfoListEntity teamSpaceInfoListEntity;

        public static class MemberItemHolder extends RecyclerView.ViewHolder {
            private RoundImageView mDoctorPicture;
            private TextView mDoctorNameItem;
            private TextView mDoctorGrade;
            private TextView mDoctorHospitalItem;
            private TextView mDividerLineDoctor;
            private ImageView mDoctorIsLeader;

            public MemberItemHolder(View itemView) {
                super(itemView);

                mDoctorPicture = (RoundImageView) itemView.findViewById(R.id.doctor_picture);
                // Corner radius 6 and the light gray stroke are set once when the holder is
                // created, not on every bind.
                mDoctorPicture.setRectAdius(6);
                mDoctorPicture.setStokeColor(Color.LTGRAY);
                mDoctorNameItem = (TextView) itemView.findViewById(R.id.doctor_name_item);
                mDoctorGrade = (TextView) itemView.findViewById(R.id.doctor_grade);
                mDoctorHospitalItem = (TextView) itemView.findViewById(R.id.doctor_hospital_item);
                mDividerLineDoctor = (TextView) itemView.findViewById(R.id.divider_line_doctor);
                mDoctorIsLeader = (ImageView) itemView.findViewById(R.id.doctor_isleader);
            }

            void bindData(TeamSpaceInfoListEntity.Content.MemberList mItem, boolean isShowLine) {
                HelperFactory.getInstance().getImaghelper().load(mItem.headImgUrl, mDoctorPicture, R.drawable.default_doc);
                mDoctorNameItem.setText(mItem.doctorName);
                // Grade and educateGrade are joined with one space; for example, grade "A" and
                // educateGrade "B" show as "A B".
                mDoctorGrade.setText(mItem.grade + " " + mItem.educateGrade);

                // With an empty hospital name only the faculty name is shown; otherwise the
                // hospital and faculty names are joined with two spaces.
                mDoctorHospitalItem.setText(TextUtils.isEmpty(mItem.hospitalName) ? mItem.hospitalFacultyName :
                        mItem.hospitalName + "  " + mItem.hospitalFacultyName);

                // Only the exact string "1" shows the leader badge; equals is called on the
                // literal, so a null isLeader simply hides the badge.
                if ("1".equals(mItem.isLeader)) {
                    mDoctorIsLeader.setVisibility(View.VISIBLE);
                } else {
                    mDoctorIsLeader.setVisibility(View.GONE);
                }
                if (isShowLine) {
                    mDividerLineDoctor.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE hides the last row's divider but keeps its space, unlike the
                    // badge, which uses GONE.
                    mDividerLineDoctor.setVisibility(View.INVISIBLE);
                }
            }
        }

        AtMemberListAdapter(TeamSpaceInfoListEntity teamSpaceInfoListEntity) {
            this.teamSpaceInfoListEntity = teamSpaceInfoListEntity;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_at_team_member, parent, false);
            return new MemberItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            MemberItemHolder mih = (MemberItemHolder) holder;
            // Every row except the last gets a visible divider; with 3 members, positions 0 and 1
            // show it and position 2 does not.
            if (position != teamSpaceInfoListEntity.content.memberList.size() - 1) {
                mih.bindData(teamSpaceInfoListEntity.content.memberList.get(position), true);
            } else {
                mih.bindData(teamSpaceInfoListEntity.content.memberList.get(position), false);
            }
            // A new listener is set on every bind. onItemClickListener must be set before any
            // click, and onRequestSuccess sets it before the adapter is attached.
            mih.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/flow/business/AtTeamMemberListV2Activity$AtMemberListAdapter$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                    onItemClickListener.onItemClick(teamSpaceInfoListEntity.content.memberList.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return teamSpaceInfoListEntity.content.memberList.size();
        }

        private OnItemClickListener onItemClickListener = null;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public interface OnItemClickListener {
            void onItemClick(TeamSpaceInfoListEntity.Content.MemberList item);
        }
    }


}
