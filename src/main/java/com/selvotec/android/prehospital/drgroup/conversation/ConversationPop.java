/*
 * Action-bar popup that shows one patient's summary and, when flowCnt is positive, a link to that
 * patient's other case records. The pop is built from an activity, and init stores the context and
 * binds the views. setData then fills the description and decides whether the link and its divider
 * show. A click uses the stored patient and context to start OtherCaseActivity and then dismisses
 * the pop. onDismiss clears the context, so setData and clicks depend on it still being set.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.OtherCaseActivity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.pop.AbsPerActionBarPopWindow;

import java.util.ArrayList;
import java.util.List;

public class ConversationPop extends AbsPerActionBarPopWindow {
    @InjectView(R.id.pre_pop_conversation_des)
    TextView pre_pop_conversation_des;
    @InjectView(R.id.pre_pop_conversation_doctor)
    TextView pre_pop_conversation_doctor;
    @InjectView(R.id.pre_pop_conversation_line)
    View pre_pop_conversation_line;

    /**
     * Set in init and nulled in onDismiss; setData and the click handler both dereference it.
     */
    private Context mContext;
    /**
     * The last patient passed to setData, read by the click handler for the intent extras.
     */
    ConversationMyItem.PatientArr patient;

    protected ConversationPop(AbsPreBaseActivity context) {
        super(context);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.pre_pop_conversation_title;
    }

    @Override
    protected void init(View view, Context context) {
        mContext = context;
        ButterKnife.inject(this, view);
    }

    /**
     * Joins the patient fields into one text: name "Zhang", sex "1", age "45", province "Hebei",
     * city "Baoding" and an empty mobile give "Zhang,男,45,Hebei  Baoding".
     */
    public void setData(ConversationMyItem.PatientArr patient){
        this.patient = patient;
        StringBuilder stringBuilder = new StringBuilder();
        // When name is null nothing is updated, not even the link. The other fields are compared
        // with equals directly, so a null sex, age, province, city or mobile throws.
        if(patient.name != null){
            if(!patient.name.equals(""))
                stringBuilder.append(patient.name);
            if(!patient.sex.equals("")) {
                String strSex = null;
                // A sex code other than "0" or "1" adds no segment at all, not even the comma.
                if(patient.sex.equals("0"))
                    strSex = "女";
                else if(patient.sex.equals("1"))
                    strSex = "男";
                if(strSex != null)
                    stringBuilder.append(",").append(strSex);
            }
            if(!patient.age.equals(""))
                stringBuilder.append(",").append(patient.age);
            if(!patient.province.equals(""))
                stringBuilder.append(",").append(patient.province);
            if(!patient.city.equals(""))
                stringBuilder.append("  ").append(patient.city);
            if(!patient.mobile.equals(""))
                stringBuilder.append("\n").append(patient.mobile);
            pre_pop_conversation_des.setText(stringBuilder.toString());
            // A null or non-numeric flowCnt makes parseInt throw after the description text is
            // already set.
            int flowCnt = Integer.parseInt(patient.flowCnt);
            if(flowCnt > 0){ //流程个数
                // The string resource is a format pattern that String.format fills with the
                // integer count.
                String sAgeFormat = mContext.getResources().getString(R.string.pre_pop_converstion_doctorcount);
                String sFinalAge = String.format(sAgeFormat, flowCnt);
                pre_pop_conversation_doctor.setText(sFinalAge);
                // Each call with a positive count attaches a new listener. The listener holds this
                // pop rather than the patient, so a click uses whichever patient setData stored
                // last.
                pre_pop_conversation_doctor.setOnClickListener(new MyOnClick(this));
                pre_pop_conversation_doctor.setVisibility(View.VISIBLE);
                pre_pop_conversation_line.setVisibility(View.VISIBLE);
            } else {
                // The divider is hidden together with the link.
                pre_pop_conversation_doctor.setVisibility(View.GONE);
                pre_pop_conversation_line.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDismiss() {
        // Releases the activity context; MyOnClick reads pop.mContext, so after this a click would
        // dereference null.
        mContext = null;
    }

    /**
     * Static nested listener that reaches the pop's fields through an explicit reference.
     */
    private static class MyOnClick implements View.OnClickListener {
        private ConversationPop pop;

        MyOnClick(ConversationPop pop){
            this.pop = pop;
        }

        @Override
        public void onClick(View view) {
            List<Object> list = new ArrayList<>();
            list.add(view);
            // Passes the clicked view and identifying class and method strings to MobileDispatcher
            // before the navigation runs.
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/prehospital/drgroup/conversation/ConversationPop$MyOnClick", "onClick",
                    "onClick(Landroid/view/View;)V");
            Intent intent = new Intent();
            // The started activity receives the patient's ID and name under the keys patientId and
            // patientName.
            intent.putExtra("patientId", pop.patient.patientId);
            intent.putExtra("patientName", pop.patient.name);
            //进入患者其他病历的页面
            intent.setClass(pop.mContext, OtherCaseActivity.class);
            pop.mContext.startActivity(intent);
            // Dismissed only after startActivity, because the intent needs pop.mContext.
            pop.dismiss();
        }

    }
}
