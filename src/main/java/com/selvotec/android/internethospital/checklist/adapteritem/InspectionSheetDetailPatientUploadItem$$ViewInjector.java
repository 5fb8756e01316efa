/*
 * Binds the two views of the upload item: inject looks up the upload date text and the photo grid
 * in the source by id and assigns them to the target's fields, and reset clears both fields to
 * null.
 */
package com.selvotec.android.internethospital.checklist.adapteritem;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.comm.view.XGridView;
import com.selvotec.android.doctor.R;

public class InspectionSheetDetailPatientUploadItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, InspectionSheetDetailPatientUploadItem target, Object source) {
    View view;
    // The description string names the field, and findRequiredView uses it when reporting a
    // missing view.
    view = finder.findRequiredView(source, R.id.tv_upload_date, "field 'tvUploadDate'");
    target.tvUploadDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.gv_upload, "field 'gvUpload'");
    target.gvUpload = (XGridView) view;
  }

  public static void reset(InspectionSheetDetailPatientUploadItem target) {
    target.tvUploadDate = null;
    target.gvUpload = null;
  }
}
