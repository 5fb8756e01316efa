package com.selvotec.android.prehospital.questionnaire;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.massopz.MassSelectPatientAdapterItem;
import com.selvotec.android.prehospital.massopz.entity.MassPatientEntity;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择发放调查表的患者：列出本地已同步到服务器的患者（有 sid、未删除、未隐藏，按建档时间倒序），
 * 点选切换选中。selectList 为已选患者的服务器 id，宿主 SelectPatientToSendTableActivity 据此发放。
 */
public class SelectPatientToSendTableFragment extends AbsPreBaseListFragment {

    /** 已选患者的 sid，按选择顺序 */
    public List<String> selectList = new ArrayList<>();

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new MassSelectPatientAdapterItem();
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        HelperFactory.getInstance().getDbHelper().exe(new LoadPatientsRequest(this));
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        HelperFactory.getInstance().getDbHelper().exe(new LoadPatientsRequest(this));
    }

    private void onPatientsLoaded(List<Patient> patients) {
        if (getActivity() == null) {
            return;
        }
        SelectPatientToSendTableActivity activity = (SelectPatientToSendTableActivity) getActivity();
        List<MassPatientEntity.PatientEntity> rows = new ArrayList<>();
        for (Patient patient : patients) {
            MassPatientEntity.PatientEntity row = new MassPatientEntity.PatientEntity();
            row.sid = patient.getSid();
            row.name = patient.getName();
            row.sex = patient.getSex();
            row.age = patient.getAge();
            row.diagnose = patient.getDiagnose() == null ? "" : patient.getDiagnose();
            row.isSelected = selectList.contains(row.sid);
            rows.add(row);
        }
        if (rows.isEmpty()) {
            activity.setOtherViewVisible(false);
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            return;
        }
        setData(rows);
        activity.setOtherViewVisible(true);
        activity.setSelectNum(selectList.size());
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = getData().get(position);
        if (!(item instanceof MassPatientEntity.PatientEntity)) {
            return;
        }
        MassPatientEntity.PatientEntity row = (MassPatientEntity.PatientEntity) item;
        row.isSelected = !row.isSelected;
        if (row.isSelected) {
            if (!selectList.contains(row.sid)) {
                selectList.add(row.sid);
            }
        } else {
            selectList.remove(row.sid);
        }
        updata();
        ((SelectPatientToSendTableActivity) getActivity()).setSelectNum(selectList.size());
    }

    private static class LoadPatientsRequest extends BaseRequest<List<Patient>> {
        private final SelectPatientToSendTableFragment fragment;

        LoadPatientsRequest(SelectPatientToSendTableFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            try {
                List<Patient> all = getDaoSession().getPatientDao().queryBuilder()
                        .where(PatientDao.Properties.Type.notEq(3), PatientDao.Properties.IsNotShow.eq(0))
                        .orderDesc(PatientDao.Properties.Ctime).list();
                List<Patient> synced = new ArrayList<>();
                for (Patient patient : all) {
                    if (!TextUtils.isEmpty(patient.getSid()) && !"0".equals(patient.getSid())) {
                        synced.add(patient);
                    }
                }
                post(synced);
            } catch (Exception e) {
                postError(e.toString());
            }
        }

        @Override
        public void onCallBack(List<Patient> result) {
            fragment.onPatientsLoaded(result);
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
            fragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }
}
