/*
 * Renders one patient in the list and relays checkbox taps. init binds the views, and bindData
 * fills them from a Patient and remembers that patient; onClick then reports it to the
 * OnCheckBoxClickListener if one is set. The entry type given to the constructor decides whether
 * the checkbox is shown and mirrors the patient's isSelected flag.
 */
package com.selvotec.android.doctor.patients;

import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.TextHelper;

import selvotec.sqlite.doctor.Patient;

import java.util.Calendar;

import org.apache.commons.lang.StringUtils;

/**
 * 患者列表的item
 */
public class PatientsListAdapterItem extends AbsAdapterItem<Patient> {
    private Patient mPatient;
    private int mEntryType;
    /**
     * 是否选中
     */
    @InjectView(R.id.cb_patients_checked)
    CheckBox mChecked;
    /**
     * 患者姓名
     */
    @InjectView(R.id.tv_patient_name)
    TextView mName;

    /**
     * 患者性别
     */
    @InjectView(R.id.tv_patient_sex)
    TextView mSex;

    /**
     * 患者年龄
     */
    @InjectView(R.id.tv_patient_age)
    TextView mAge;

    /**
     * 患者是否特别关注
     */
    @InjectView(R.id.iv_attention)
    ImageView mAttention;

    /**
     * 患者病种
     */
    @InjectView(R.id.tv_patient_diagnose)
    TextView mDiagnose;

    /**
     * 创建时间
     */
    @InjectView(R.id.tv_patient_ct)
    TextView mTvCt;


    public PatientsListAdapterItem(int entryType) {
        this.mEntryType = entryType;
    }

    public interface OnCheckBoxClickListener {
        void onClick(Patient patient);
    }

    private OnCheckBoxClickListener mOnCheckBoxClickListener;

    public void setOnCheckBoxClickListener(OnCheckBoxClickListener onCheckBoxClickListener) {
        mOnCheckBoxClickListener = onCheckBoxClickListener;
    }
    /**
     * Reports the patient last passed to bindData, and does nothing when no listener is set.
     */
    @OnClick(2131689925)
    public void onClick(){
        if (mOnCheckBoxClickListener != null) {
            mOnCheckBoxClickListener.onClick(mPatient);
        }
    }

    @Override
    public int getItemLayout() {
        return R.layout.a_item_patients_new;
    }

    @Override
    public void init(View v) {
        ButterKnife.inject(this, v);
    }

    @Override
    public void bindData(Patient data){
        Resources resource = HelperFactory.getInstance().getContext().getResources();
        mPatient = data;
        // A blank name, including one made only of whitespace, shows the placeholder string.
        if(StringUtils.isBlank(data.getName())){
            mName.setText(resource.getString(R.string.patients_list_item_name));
        }else{
            mName.setText(data.getName());
        }
        mSex.setText(TextHelper.isBlank(data.getSex()));
        mAge.setText(TextHelper.isBlank(data.getAge()));
        mDiagnose.setText(String.format(resource.getString(R.string.patients_list_item_diagnose), TextHelper.isBlank(data.getDiagnose())));
        // Only an isAttention value of 1 shows the icon; any other value hides it.
        mAttention.setVisibility(data.getIsAttention() ==1 ?View.VISIBLE:View.GONE);
        // ctime is stored in seconds and multiplied by 1000 to get milliseconds; a ctime of 0
        // fails the check and leaves the text empty.
        if(isValidCTime(Math.abs(data.getCtime()*1000l))){
            mTvCt.setText(TextHelper.getCDate(data.getCtime()*1000l));
        }else{
            mTvCt.setText("");
        }
        //是否展示选框
        switch (mEntryType){
            case 65286:
            case 65287:
            case 65300:
            case 65301:
            case 65318:
            case 65319:
            case 65320:
            case 65321:
                mChecked.setVisibility(View.VISIBLE);
                mChecked.setChecked(data.isSelected);
                break;
            // Any other entry type leaves the checkbox visibility as the layout sets it.
            default:
                break;
        }
    }


    /**
     * 判断创建时间是否有效
     * @param time
     * @return
     */
    public boolean isValidCTime(long time){
        // A time is valid when it lies strictly between the Calendar lower bound and now; set
        // changes only year, month and day, so the bound keeps the current time of day and
        // milliseconds.
        long nowTime = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.set(2006,0,1);
        long minTime = c.getTimeInMillis();
        return time > minTime && time < nowTime;
    }
}
