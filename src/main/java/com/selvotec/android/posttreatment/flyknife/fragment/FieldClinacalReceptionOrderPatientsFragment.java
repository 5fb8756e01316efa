/*
 * Shows the patients booked at one reception site as a paged list that loads more on pull-up, and
 * opens a patient's detail screen on tap. init binds the views, reads netId from the activity's
 * intent and requests the first page. Each pull-up raises pageId and requests the next page.
 * requestSuccesshandler and requestErrorhandler are the entry points for a request's result.
 * pageId and mPatientInfoses are the shared state, and onRefresh resets both before it reloads.
 */
package com.selvotec.android.posttreatment.flyknife.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.pullview.PullToRefreshBase;
import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flyknife.activity.FieldClinacalReceptionPatientDetailActivity;
import com.selvotec.android.posttreatment.flyknife.adapter.FieldClinacalReceptionOrderPatientsAdapter;
import com.selvotec.android.posttreatment.flyknife.api.GetFieldClinacalReceptionOrderPatientsApi;
import com.selvotec.android.posttreatment.flyknife.entity.FieldClinacalReceptionOrderPatientsEntity;

import java.util.ArrayList;
import java.util.List;

public class FieldClinacalReceptionOrderPatientsFragment extends AbsBaseFragment {
    @InjectView(R.id.flyknife_field_clinical_reception_order)
    PullToRefreshListView mPullToRefreshListView;
    @InjectView(R.id.item_flyknife_field_clinical_reception_order_patient_desc)
    TextView headerDesc;
    @InjectView(R.id.item_flyknife_field_clinical_reception_order_patient_adress)
    TextView headerAdress;

    /**
     * Static but not final. pageId starts at this value and is reset to it, and the success
     * handler treats it as the first page.
     */
    private static int PAGE_ID_INIT = 1;

    /**
     * The adapter receives this same list instance, so rows are added or cleared here in place and
     * the adapter is then notified. Replacing the list with a new one would detach it from the
     * adapter.
     */
    private List<FieldClinacalReceptionOrderPatientsEntity.PatientInfos> mPatientInfoses = new ArrayList<FieldClinacalReceptionOrderPatientsEntity.PatientInfos>();
    private FieldClinacalReceptionOrderPatientsAdapter mAdapter;

    private int pageId = PAGE_ID_INIT;
    private ListView mListView;

    private String netId;

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragment_flyknife_field_clinical_reception_order_patients;
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.ptt_fragment_flyknife_field_clinical_reception_order_patients_empty;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);

        netId = getActivity().getIntent().getExtras().getString("netId");
        // initView must run before loadData, so the adapter and listeners exist when the first
        // result arrives.
        initView();
        loadData();
    }

    @Override
    protected void onRefresh() {
        // Resets paging and empties the list before reloading, so the new first page replaces the
        // old rows instead of being appended to them.
        pageId = PAGE_ID_INIT;
        mPatientInfoses.clear();
        loadData();
    }

    private void initView() {
        mListView = mPullToRefreshListView.getRefreshableView();

        mAdapter = new FieldClinacalReceptionOrderPatientsAdapter(getContext(), mPatientInfoses);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // report the click to the monitoring agent
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(view);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flyknife/fragment/FieldClinacalReceptionOrderPatientsFragment$1",
                        "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                // Passes the tapped row's patientId and evectionOrderId to the detail screen.
                FieldClinacalReceptionPatientDetailActivity.startActivity(getActivity(), mPatientInfoses.get(position).patientId, mPatientInfoses.get(position).evectionOrderId);
            }
        });

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {

            }

            @Override
            public void onPullUpRefresh() {
                // The page number is raised before the request. requestSuccesshandler lowers it
                // again when a later page comes back empty, and requestErrorhandler lowers it on
                // failure.
                pageId++;
                loadData();
            }
        });

    }

    private void loadData() {
        // Without a network connection the fragment shows its error state and no request is sent.
        if (!NetWorkUtil.checkNetWork()) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetFieldClinacalReceptionOrderPatientsApi(this, String.valueOf(pageId), netId));
        }
    }

    public void requestSuccesshandler(FieldClinacalReceptionOrderPatientsEntity fieldClinacalReceptionOrderPatientsEntity) {
        mPullToRefreshListView.onRefreshComplete();
        FieldClinacalReceptionOrderPatientsEntity.Content content = fieldClinacalReceptionOrderPatientsEntity != null ? fieldClinacalReceptionOrderPatientsEntity.content : null;
        // Shows content when the response, its content and the patient list are all present,
        // unless the list is empty on the first page. For example, an empty list with pageId 1
        // shows the empty layout, while an empty list with pageId 3 stays on the success path.
        if (fieldClinacalReceptionOrderPatientsEntity != null && content != null && content.patientInfos != null && !(content.patientInfos.isEmpty() && pageId == PAGE_ID_INIT)) {
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            headerAdress.setText(content.netAddress);
            headerDesc.setText(Html.fromHtml(getString(R.string.flyknife_field_clinical_reception_order_patient_header,
                    content.orderPatientCounts,
                    content.treatedPatientCounts)));
            // An empty later page means there is no more data: a toast says so and pageId steps
            // back. For example, if page 3 returns nothing, pageId becomes 2 and the next pull-up
            // requests page 3 again.
            if (content.patientInfos.isEmpty() && pageId > PAGE_ID_INIT) {
                ToastUtil.longShow(getResources().getString(R.string.no_more));
                pageId--;
            }
            // Appends rather than replaces; onRefresh clears the list first when a fresh load is
            // needed.
            mPatientInfoses.addAll(content.patientInfos);
            mAdapter.notifyDataSetChanged();
        } else {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        }
    }

    public void requestErrorhandler(int errorCode, String msg) {
        // Steps the page back so that the next pull-up requests the page that failed. The toast
        // shows the message that was passed in.
        pageId--;
        mPullToRefreshListView.onRefreshComplete();
        setFragmentStatus(FRAGMENT_STATUS_ERROR);
        ToastUtil.longShow(msg);
    }
}
