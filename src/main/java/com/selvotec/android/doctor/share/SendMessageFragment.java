/*
 * Shows a screen for sending one message to a whole patient group. init binds the views and calls
 * loadData, which marks the fragment as loading and queues PatientsGroupWithMemberAPI. On success,
 * that request passes the response to initParams, which fills the spinner with a placeholder
 * followed by the group names and marks the fragment loaded; on error it marks the fragment
 * failed. Spinner positions and mPatientGroupInfo share one order, offset by that placeholder, and
 * onClick relies on this to find the chosen group before it hands the text to SendMessageHelper.
 * The host activity closes when a send finishes or when no group exists.
 */
package com.selvotec.android.doctor.share;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.TextHelper;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SendMessageFragment extends AbsBaseFragment {
    @InjectView(R.id.activity_sendmessage_spinner)
    Spinner mSpinner;
    @InjectView(R.id.activity_sendmessage_edit)
    TextView mEdit;

    /**
     * Holds the spinner labels: index 0 is the placeholder prompt, and index n is the name of
     * group n-1 in mPatientGroupInfo.
     */
    private List<String> mPatientsGroupNames = new ArrayList<>();
    /**
     * Holds the groups in the order the server returned them; initParams replaces the whole list.
     */
    private List<PatientGroupWithMember.PatientGroupInfo> mPatientGroupInfo = new ArrayList<>();
    private static final int NO_PATIENT = 1;


    @Override
    protected int getContentLayout() {
        return R.layout.a_fragment_group_send_msg;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // The views must be bound before loadData, because the API response later uses mSpinner in
        // initParams.
        ButterKnife.inject(this, contentView);

        loadData();
    }

    @OnClick(R.id.activity_sendmessage_submit)
    public void onClick() {
        // This check comes first, so offline the user only gets a toast and no validation or
        // request runs.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(TextHelper.getString(R.string.no_network));
            return;
        } else {
            // ArrayAdapter reports an item's position as its id, so this value is the spinner
            // position. For example, choosing the third entry gives 2, and the group used below is
            // mPatientGroupInfo.get(1).
            int spinnerIndex = (int) mSpinner.getSelectedItemId();
            //意味着没有选择好所要发送信息的分组
            if (mSpinner.getSelectedItemId() == 0L) {
                ToastUtil.longShow(R.string.toast_share_tips7);
            } else {
                String groupId = mPatientGroupInfo.get(spinnerIndex - 1).id;
                String content = mEdit.getText().toString().trim();
                // The text is trimmed before this check, so a message of only spaces is rejected
                // with a toast.
                if(StringUtils.isBlank(content)) {
                    ToastUtil.longShow(TextHelper.getString(R.string.toast_send_msg_tips1));
                }else{
                    sendMsg(content, groupId);
                }
            }
        }
    }

    /**
     * Sends as a group message: the empty patientIds string makes SendMessageHelper pick the group
     * endpoint, and the listener below runs when that request completes.
     */
    private void sendMsg(String content, String groupId) {
        SendMessageHelper.getInstance().sendMessage(content, groupId, "", new SendMessageHelper.OnSendMessageListener() {
            @Override
            public void onSuccess() {
                // The activity is finished on both success and error. On success the result code
                // is set first, so that finish() hands it back to the caller.
                getActivity().setResult(40969);
                getActivity().finish();
                ToastUtil.longShow(R.string.toast_share_tips6);
            }

            @Override
            public void onError(int errorType) {
                getActivity().finish();
                ToastUtil.longShow(R.string.toast_share_tips5);
            }
        });
    }

    @Override
    public void setFragmentType(int type) {

    }

    public void loadData() {
        // The status stays LOADING until the request's callback reaches initParams (SUCCESS) or
        // onError (ERROR).
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        PatientsGroupWithMemberAPI api = new PatientsGroupWithMemberAPI(this);
        // The request is queued through the shared API helper, and its result comes back later to
        // the callbacks of PatientsGroupWithMemberAPI.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    private void initParams(PatientGroupWithMember patientGroup) {
        // The placeholder goes in first, which puts every spinner position one ahead of its group
        // index.
        mPatientsGroupNames.add(TextHelper.getString(R.string.search_patients_spinner_group_first));
        for (PatientGroupWithMember.PatientGroupInfo groupinfo : patientGroup.content.groupList) {
            mPatientsGroupNames.add(groupinfo.name);
        }
        mPatientGroupInfo.clear();
        mPatientGroupInfo.addAll(patientGroup.content.groupList);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mPatientsGroupNames);
        initSpinner(mSpinner, spinnerAdapter);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    private void initSpinner(final Spinner spinner, ArrayAdapter<String> spinnerAdapter) {
        // The closed spinner uses the platform's simple item layout, while the open list uses
        // a_item_spinner.
        spinnerAdapter.setDropDownViewResource(R.layout.a_item_spinner);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                List<Object> list = new ArrayList<>();
                list.add(adapterView);
                list.add(view);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                // The callback arguments go to MobileDispatcher.monitorListener before any other
                // handling.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/share/SendMessageFragment$2",
                        "onItemSelected", "onItemSelected(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                // The shown item is always set to 18sp, and it turns grey when it is the
                // placeholder at position 0.
                if (view != null & view instanceof TextView) {
                    ((TextView) view).setTextSize(18);
                    if (position == 0) {
                        ((TextView) view).setTextColor(getActivity().getResources().getColor(R.color.color_text_777777));
                    }
                }

                // A single entry means only the placeholder exists, because the server returned no
                // groups, so the user is told and the dialog then closes the activity.
                if(mPatientsGroupNames.size() == 1){
                    UtilLog.v("no sid group ,show no patient Dialog");
                    showNoPatientDialog();
                }

                mSpinner.setSelection(position);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
                List<Object> list = new ArrayList<>();
                list.add(arg0);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/share/SendMessageFragment$2",
                        "onNothingSelected", "onNothingSelected(Landroid/widget/AdapterView;)V");
            }
        });
        // The spinner starts on the placeholder, so nothing can be sent until a group is picked.
        // The handling of this selection is also what shows the no-group dialog when the list is
        // empty.
        spinner.setSelection(0, true);
    }

    private void showNoPatientDialog() {
        // Both the button and the back key close the host activity, so the user leaves the screen
        // when there is no group to send to.
        Dialog.getDialogAccess().setDContent(TextHelper.getString(R.string.dialog_send_no_patient)).setButtonOne(TextHelper.getString(R.string.search_patients_dialog_ok)).setDOnClick(new IDialog() {
            @Override
            public void onClickButton(View v) {
                getActivity().finish();
            }

            @Override
            public boolean onKeyBack() {
                getActivity().finish();
                return true;
            }
        }).showD();
    }

    /**
     * This is a static nested class, so it has no implicit link to an outer instance, and the
     * fragment reaches each callback as its first argument.
     */
    public static class PatientsGroupWithMemberAPI extends AbsAPIRequestNew<SendMessageFragment, PatientGroupWithMember> {
        public PatientsGroupWithMemberAPI(SendMessageFragment sendMessageFragment) {
            super(sendMessageFragment);
        }

        @Override
        public Class<PatientGroupWithMember> getClazz() {
            return PatientGroupWithMember.class;
        }

        @Override
        public String getApi() {
            return "patientclub_getAllGroupWithMember";
        }

        @Override
        public void onSuccess(SendMessageFragment sendMessageFragment, PatientGroupWithMember patientGroup) {
            UtilLog.d("onSuccess: ct==" + System.currentTimeMillis());
            // Fills the spinner and switches the fragment to its loaded state.
            sendMessageFragment.initParams(patientGroup);
        }

        @Override
        public void onError(SendMessageFragment sendMessageFragment, int errorCode, String msg) {
            UtilLog.e("onError: errorCode==" + errorCode + ";msg==" + msg + ";" + "ct==" + System.currentTimeMillis());
            // The default error handling runs first, then the fragment shows its error state, and
            // the spinner stays unfilled.
            sendMessageFragment.defaultErrorHandle(errorCode, msg);
            sendMessageFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }
}
