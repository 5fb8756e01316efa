/*
 * Fetches the doctors the user cooperates with and lists them in a vertical RecyclerView.
 * onViewCreated binds the view and calls fetchData, which sends the
 * doctoruser_getMyCooperationDoctorInfos request only when the network check passes. The callbacks
 * switch the base activity's status codes and show a toast for a failure or a missing body. An
 * empty list gets status 1; otherwise an adapter is attached that reads rows straight from the
 * response entity. Each row shows name, grade, hospital and faculty, with a divider under every
 * row except the last.
 */
package com.selvotec.android.doctor.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.entity.CooperationListEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

public class CooperationListActivity extends BaseActivity {

    @InjectView(R.id.rv_cooperation_list)
    RecyclerView rvCooperationList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cooperation_list;
    }

    @Override
    protected void onViewCreated(View view) {
        // Must run before the layout manager is set, because this call fills rvCooperationList.
        ButterKnife.inject(this);
        rvCooperationList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        fetchData();
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("我合作的医生");
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, CooperationListActivity.class);
        activity.startActivity(intent);
    }

    private void fetchData() {
        // When the check fails, nothing is requested and the status is left as it was.
        if (NetWorkUtil.checkNetWork()) {
            setStatus(2);
            BaseRequest.Builder builder = new BaseRequest.Builder();
            builder.api("doctoruser_getMyCooperationDoctorInfos");
            builder.clazz(CooperationListEntity.class);
            builder.callback(new RequestCallbackV2() {
                @Override
                public void onSuccess(long id, BaseRequest request, ResponseEntity response) {
                    // Success also replaces status 2 before the body is checked, so a null body or
                    // null content ends at status 3 with a toast.
                    setStatus(3);
                    if (response == null) {
                        ToastUtil.shortShow("数据错误");
                    } else {
                        // The cast relies on builder.clazz having named CooperationListEntity as
                        // the response type.
                        final CooperationListEntity cooperationListEntity = (CooperationListEntity) response;
                        if (cooperationListEntity.content == null) {
                            ToastUtil.shortShow("数据错误");
                        } else if (cooperationListEntity.content.myCooperationDoctorInfos == null
                                || cooperationListEntity.content.myCooperationDoctorInfos.size() <= 0) {
                            // A null list and an empty list both map to status 1, and no adapter
                            // is attached.
                            setStatus(1);
                        } else {
                            // A fresh adapter is built from this response. The checks above
                            // guarantee content and a non-empty list, which the adapter then reads
                            // without checking again.
                            CooperationListAdapter cooperationListAdapter = new CooperationListAdapter(cooperationListEntity);
                            rvCooperationList.setAdapter(cooperationListAdapter);
                        }
                    }
                }

                @Override
                public void onFailed(long id, BaseRequest request, ResponseEntity response) {
                    // A failure clears the loading status set by setStatus(2) and always shows a
                    // message.
                    setStatus(3);
                    if (response != null) {
                        ToastUtil.shortShow(response.msg);
                    } else {
                        ToastUtil.shortShow("数据错误");
                    }
                }
            });
            builder.request();
        }
    }

    private class CooperationListAdapter extends
            RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private CooperationListEntity cooperationListEntity;

        /**
         * Keeps the response entity. The item count and every bind read
         * content.myCooperationDoctorInfos from it directly.
         */
        CooperationListAdapter(CooperationListEntity teamSpaceInfoListEntity) {
            cooperationListEntity = teamSpaceInfoListEntity;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_cooperation_list, parent, false);
            return new CooperationListItemHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                     int position) {
            CooperationListItemHolder cooperationListItemHolder = (CooperationListItemHolder) holder;
            // The divider flag is false only at the last position. With 3 doctors, positions 0 and
            // 1 show the line and position 2 hides it.
            cooperationListItemHolder.bindData(
                    cooperationListEntity.content.myCooperationDoctorInfos.get(position),
                    position != cooperationListEntity.content.myCooperationDoctorInfos.size() - 1 ? true : false);
        }

        @Override
        public int getItemCount() {
            return cooperationListEntity.content.myCooperationDoctorInfos.size();
        }

        /**
         * Looks up the four text views and the divider once per inflated item_cooperation_list
         * row, and reuses them on every bind.
         */
        private class CooperationListItemHolder extends RecyclerView.ViewHolder {
            private TextView tvName;
            private TextView tvGrade;
            private TextView tvHospital;
            private TextView tvFaculty;
            private TextView line;

            CooperationListItemHolder(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                tvGrade = (TextView) itemView.findViewById(R.id.tv_grade);
                tvHospital = (TextView) itemView.findViewById(R.id.tv_hospital);
                tvFaculty = (TextView) itemView.findViewById(R.id.tv_faculty);
                line = (TextView)itemView.findViewById(R.id.divider_line_doctor);

            }

            void bindData(CooperationListEntity.CooperationInfo cooperationInfo, boolean isShowLine) {
                // Null or empty fields become an empty string, so a recycled row never keeps text
                // from the doctor it showed before.
                tvName.setText(TextUtils.isEmpty(cooperationInfo.name) ? "" : cooperationInfo.name);
                tvGrade.setText(TextUtils.isEmpty(cooperationInfo.grade) ? "" : cooperationInfo.grade);
                tvHospital.setText(TextUtils.isEmpty(cooperationInfo.hospitalName) ? "" : cooperationInfo.hospitalName);
                tvFaculty.setText(TextUtils.isEmpty(cooperationInfo.hospitalFacultyName) ? "" : cooperationInfo.hospitalFacultyName);
                // Visibility is set in both branches because holders are reused across positions.
                if (isShowLine) {
                    line.setVisibility(View.VISIBLE);
                } else {
                    line.setVisibility(View.GONE);
                }
            }
        }
    }
}
