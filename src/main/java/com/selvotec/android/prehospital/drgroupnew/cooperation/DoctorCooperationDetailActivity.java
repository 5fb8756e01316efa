/*
 * Shows one doctor's picture, name, grade, hospital and faculty from Intent extras, and offers to
 * start a new case discussion with that doctor. Both start methods put the same six string extras.
 * startActivityFromSchool also merges a caller bundle, whose "is_from_school" flag later picks
 * which CaseDiscussActivity entry is used. init builds a one-element cooperationList from the
 * extras, and the non-school discussion path passes that list on.
 */
package com.selvotec.android.prehospital.drgroupnew.cooperation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.comm.view.RoundCornerImageView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.doctorinfo.HeaderPictureActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CaseDiscussActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;

import java.util.ArrayList;
import java.util.List;

public class DoctorCooperationDetailActivity extends AbsPreBaseActivity {
    private RoundCornerImageView doctorPictureDetail;

    private TextView doctorInfoTop;
    private TextView doctorInfoBottom;

    private ArrayList<CooperationDoctorEntity.DoctorListEntity> cooperationList = new ArrayList<>();
    private LinearLayout startNewDiscuss;

    /**
     * A null argument appears as the text "null" in the labels init builds, since Java string
     * concatenation renders null that way.
     */
    public static void startActivity( Activity activity, String doctorName, String doctorGrade, String hospitalName, String hospitalFacultyName, String headImgUrl, String spaceId) {
        Intent intent = new Intent( activity, DoctorCooperationDetailActivity.class );
        intent.putExtra( "doctorName", doctorName );
        intent.putExtra( "doctorGrade", doctorGrade );
        intent.putExtra( "hospitalName", hospitalName );
        intent.putExtra( "hospitalFacultyName", hospitalFacultyName );
        intent.putExtra( "headImgUrl", headImgUrl );
        intent.putExtra( "spaceId", spaceId );
        activity.startActivity( intent );
    }

    /**
     * The bundle is added after the entity fields, so any of the same six keys inside it replace
     * those values.
     */
    public static void startActivityFromSchool(Activity activity, CooperationDoctorEntity.DoctorListEntity entity,Bundle bundle) {
        Intent intent = new Intent( activity, DoctorCooperationDetailActivity.class );
        intent.putExtra( "doctorName", entity.doctorName );
        intent.putExtra( "doctorGrade", entity.doctorGrade );
        intent.putExtra( "hospitalName", entity.hospitalName );
        intent.putExtra( "hospitalFacultyName", entity.hospitalFacultyName );
        intent.putExtra( "headImgUrl", entity.headImgUrl );
        intent.putExtra( "spaceId", entity.spaceId );
        intent.putExtras( bundle );
        activity.startActivity( intent );
    }

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_doctor_cooperation_detail;
    }

    @Override
    protected void init() {
        doctorPictureDetail = ( RoundCornerImageView ) findViewById( R.id.doctor_picture_detail );
        doctorInfoTop = ( TextView ) findViewById( R.id.doctor_info_top );
        doctorInfoBottom = ( TextView ) findViewById( R.id.doctor_info_bottom );
        Intent intent = getIntent();
        HelperFactory.getInstance().getImaghelper().load( intent.getStringExtra("headImgUrl"), doctorPictureDetail, R.drawable.default_doc );
        // Name and grade go on the top line and hospital and faculty on the bottom, each pair
        // joined by two spaces. The action bar title is the name followed by "医生".
        doctorInfoTop.setText( intent.getStringExtra("doctorName") + "  " + intent.getStringExtra("doctorGrade") );
        doctorInfoBottom.setText( intent.getStringExtra("hospitalName") +"  "+ intent.getStringExtra("hospitalFacultyName") );
        setActionBarTitle(intent.getStringExtra("doctorName")+"医生");

        // Rebuilds the doctor from the same extras as a DoctorListEntity with isSelect set to
        // true, for the non-school discussion path.
        CooperationDoctorEntity.DoctorListEntity doctor = new CooperationDoctorEntity.DoctorListEntity();
        doctor.isSelect = true;
        doctor.doctorName = intent.getStringExtra( "doctorName" );
        doctor.headImgUrl = intent.getStringExtra( "headImgUrl" );
        doctor.spaceId = intent.getStringExtra( "spaceId" );
        doctor.doctorGrade = intent.getStringExtra( "doctorGrade" );
        doctor.hospitalFacultyName = intent.getStringExtra( "hospitalFacultyName" );
        doctor.hospitalName = intent.getStringExtra( "hospitalName" );

        cooperationList.add( doctor );
        startNewDiscuss = ( LinearLayout ) findViewById( R.id.start_new_discuss );
        startNewDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Passes the clicked view to MobileDispatcher.monitorListener with this listener's
                // class name and signature.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/drgroupnew/cooperation/DoctorCooperationDetailActivity$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                Intent intent = getIntent();
                // With the flag set, every extra of this screen, including the merged caller
                // bundle, goes to CaseDiscussActivity.startActivityFromSchool. Otherwise,
                // including when the flag is absent, the one-doctor list goes to
                // startCaseDiscussActivity.
                if (intent != null && intent.getBooleanExtra("is_from_school",false)) {
                    Bundle bundle = intent.getExtras();
                    CaseDiscussActivity.startActivityFromSchool(DoctorCooperationDetailActivity.this,bundle);
                }else {
                    CaseDiscussActivity.startCaseDiscussActivity( DoctorCooperationDetailActivity.this, cooperationList );
                }

            }
        });
    }
    /**
     * The avatar opens HeaderPictureActivity for largeUrl only after this method has set the
     * listener, and a later call replaces the previous one.
     */
    public void setLargeHeaderClick(final String largeUrl) {
        doctorPictureDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/drgroupnew/cooperation/DoctorCooperationDetailActivity$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                HeaderPictureActivity.startActivityForResult(DoctorCooperationDetailActivity.this, largeUrl, false,true);
            }
        });
    }
    @Override
    protected boolean isOpenActionBar() {
        return true;
    }
}
