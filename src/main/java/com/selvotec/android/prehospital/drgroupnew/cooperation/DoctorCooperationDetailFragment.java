/*
 * Shows one doctor's cooperation records as a list under a header. Each resume checks the network
 * and, if connected, posts a FindDoctorDetailApiRequest keyed by the "spaceId" extra of the host
 * activity's intent; pull-to-refresh posts the same request. The request's onSuccess hands the
 * large avatar URL to the host DoctorCooperationDetailActivity, stores the records in
 * cooperationRecords and feeds them to the list, where DoctorDetailItem renders each row. Tapping
 * a row looks up its record in cooperationRecords and opens that patient case.
 */
package com.selvotec.android.prehospital.drgroupnew.cooperation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;

import java.util.List;

/**
 * 描述：查看医生合作记录中的医生详情
 */
public class DoctorCooperationDetailFragment extends AbsPreBaseListFragment {

    /**
     * Records from the latest non-empty response; null until one arrives, and onItemClick uses it
     * to map a tapped row to its patientCaseId.
     */
    private List<DoctotrDetailInfo.ContentEntity.CooperationRecordsEntity> cooperationRecords;

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        // An opaque ARGB colour is painted behind the list after the base setup has bound the
        // content view.
        contentView.setBackgroundColor(0xfff3f3f3);
    }


    @Override
    protected int getHeaderLayout() {
        return R.layout.pre_doctor_cooperation_detail_header;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_doctor_cooperation_detail_list;
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.pre_fragment_doctor_discuss_empty;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new DoctorDetailItem();
    }

    @Override
    public void onResume() {
        super.onResume();
        UtilLog.i("onFragmentResume======");
        initData();
    }

    private void initData() {
        // Without a connection no request is sent: a toast explains it and the page switches to
        // its error state.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return;
        }
        getDoctorDetail();
    }


    public void getDoctorDetail() {
        // The host activity must carry the "spaceId" extra; it is the request's only parameter.
        String spaceId = getActivity().getIntent().getStringExtra("spaceId");
        FindDoctorDetailApiRequest request = new FindDoctorDetailApiRequest(this, spaceId);
        // The request runs through the shared API helper, and its result comes back in
        // FindDoctorDetailApiRequest.onSuccess or onError with this fragment as the callback tag.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The header counts as position 0, so position 1 maps to cooperationRecords index 0.
        if (cooperationRecords != null) {
            OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(getActivity(), cooperationRecords.get(position - 1).patientCaseId);
        }
    }

    @Override
    protected void onRefresh() {
        getDoctorDetail();
    }

    /**
     * 获取医生详情
     */
    public class FindDoctorDetailApiRequest extends AbsAPIRequestNew<DoctorCooperationDetailFragment, DoctotrDetailInfo> {
        /**
         * API name returned by getApi, which selects the doctor-info-and-records call.
         */
        private String DOCTOR_COOPERATION_URL = "patientcasediscussion_getDoctorInfoAndCooperationRecords";

        public FindDoctorDetailApiRequest(DoctorCooperationDetailFragment callbackTag, String spaceId) {
            super(callbackTag);
            putParams("spaceId", spaceId);
        }

        @Override
        public Class<DoctotrDetailInfo> getClazz() {
            return DoctotrDetailInfo.class;
        }

        @Override
        public String getApi() {
            return DOCTOR_COOPERATION_URL;
        }

        @Override
        public void onSuccess(DoctorCooperationDetailFragment callbackTag, DoctotrDetailInfo doctotrInfo) {
            // A missing body or content block counts as an error rather than as an empty list.
            if (doctotrInfo == null || doctotrInfo.content == null) {
                callbackTag.setFragmentStatus(FRAGMENT_STATUS_ERROR);
            } else {
                // The cast requires the host to be DoctorCooperationDetailActivity; getActivity is
                // checked because the fragment may be detached when the response lands.
                if (getActivity() != null && doctotrInfo.content.doctorInfo != null) {
                    ((DoctorCooperationDetailActivity) getActivity()).setLargeHeaderClick(doctotrInfo.content.doctorInfo.largeHeadImgUrl);
                }
                // A zero-length record list shows the empty layout and leaves cooperationRecords
                // at its previous value.
                if (doctotrInfo.content.cooperationRecords.size() == 0) {
                    callbackTag.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                } else {
                    cooperationRecords = doctotrInfo.content.cooperationRecords;
                    setData(cooperationRecords);
                    callbackTag.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                }
            }
        }

        @Override
        public void onError(DoctorCooperationDetailFragment callbackTag, int errorCode, String errorMsg) {
            // The shared handler reports the failure first, then the page shows its error state.
            callbackTag.defaultErrorHandle(errorCode, errorMsg);
            callbackTag.setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * 医生详情的Bean
     */
    public class DoctotrDetailInfo extends ResponseData {
        /**
         * getClazz names this class as the parse target; content holds the doctor's profile and
         * the record list.
         */
        public ContentEntity content;

        public class ContentEntity {
            public DoctorInfoEntity doctorInfo;
            public List<CooperationRecordsEntity> cooperationRecords;

            public class DoctorInfoEntity {
                public String doctorName;            //姓名
                public String doctorGrade;           //职称
                public String headImgUrl;            //头像
                public String hospitalName;          //医院名
                public String hospitalFacultyName;   //科室
                public String largeHeadImgUrl;       //大头像
            }

            public class CooperationRecordsEntity {
                public String patientName;           //医生合作患者姓名
                public String patientSex;            //患者性别
                public String patientAge;            //患者年龄
                public String cooperationTime;       //合作时间
                /**
                 * Names of the other participating doctors, joined by bindData into the bottom
                 * line.
                 */
                public List<String> cooperationDoctors; //合作的其他医生
                public String patientCaseId;  //患者病例Id
            }
        }

    }


    /**
     * 描述：医生合作列表下面的item
     */
    public class DoctorDetailItem extends AbsAdapterItem<DoctotrDetailInfo.ContentEntity.CooperationRecordsEntity> {

        /**
         * Views of one row, found once in init and refilled by each bindData call.
         */
        private TextView patientInfoTopName, patientInfoTopSex, patientInfoTopTime, patientInfoBottom;

        @Override
        public int getItemLayout() {
            return R.layout.pre_item_doctor_cooperation_patients;
        }

        @Override
        public void init(View contentView) {
            patientInfoTopName = (TextView) contentView.findViewById(R.id.patient_info_top_name);
            patientInfoTopSex = (TextView) contentView.findViewById(R.id.patient_info_top_sex);
            patientInfoTopTime = (TextView) contentView.findViewById(R.id.patient_info_top_time);
            patientInfoBottom = (TextView) contentView.findViewById(R.id.patient_info_bottom);
        }

        @Override
        public void bindData(DoctotrDetailInfo.ContentEntity.CooperationRecordsEntity patirntInfo) {
            // A null record puts the whole fragment into its error state instead of drawing the
            // row.
            if (patirntInfo == null) {
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
                return;
            }
            if (TextUtils.isEmpty(patirntInfo.patientName)) {
                patientInfoTopName.setText("姓名无");
            } else if (patirntInfo.patientName.length() > 6) {
                patientInfoTopName.setText(patirntInfo.patientName.substring(0, 6) + "...");
            } else {
                patientInfoTopName.setText(patirntInfo.patientName);
            }

            if (patirntInfo.patientSex == null) {
                patientInfoTopSex.setText("");
            } else {
                // Sex and age share one view: sex "M" with age "30" gives "   M   30", and a null
                // sex with age "30" gives "   30".
                patientInfoTopSex.setText("   " + patirntInfo.patientSex);
            }

            if (patirntInfo.patientAge == null) {
                // With no age, the sex text is set back unchanged.
                patientInfoTopSex.setText("" + patientInfoTopSex.getText().toString());
            } else {
                patientInfoTopSex.setText(patientInfoTopSex.getText().toString() + "   " + patirntInfo.patientAge);
            }
            if (patirntInfo.cooperationTime == null) {
                patientInfoTopTime.setText("");
            } else {
                patientInfoTopTime.setText(patirntInfo.cooperationTime);
            }
            // A null list shows only the participating-doctors label; otherwise each name follows
            // three spaces, so ["A","B"] gives the label followed by "   A   B".
            if (patirntInfo.cooperationDoctors == null) {
                patientInfoBottom.setText("参与医生:");
            } else {
                List<String> doctors = patirntInfo.cooperationDoctors;
                StringBuilder builder = new StringBuilder();
                if (doctors != null) {
                    int len = doctors.size();
                    for (int i = 0; i < len; i++) {
                        builder.append("   " + doctors.get(i));
                    }
                    patientInfoBottom.setText("参与医生:" + builder.toString());
                }
            }
        }


    }
}
