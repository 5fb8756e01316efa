/*
 * Shows a grid of photos passed in through the "data" extra with a count label, and closes itself
 * when a dicom_finish broadcast arrives. startActivity packs the list, onViewCreated injects
 * views, builds an ImageAdapter and registers the receiver, and onDestroy unregisters it.
 */
package com.selvotec.android.medicalimage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.view.XGridView;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.doctor.R;
import com.selvotec.android.medicalimage.adapter.ImageAdapter;
import com.selvotec.android.medicalimage.entity.PhotoListEntity;

import java.util.ArrayList;

public class ImageListActivity extends BaseActivity {
  @InjectView(R.id.gv_list)
  XGridView gvList;
  @InjectView(R.id.tv_count)
  TextView tvCount;
  private ArrayList<PhotoListEntity> photoListEntities=new ArrayList<>();
  DicomBroadcastReceiver dicomBroadcastReceiver;

  @Override
  protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
    titlebar.setTitle("图集");
  }

  @Override protected void onViewCreated(View rootView) {
    // Must run before gvList and tvCount are used below.
    ButterKnife.inject(this);
    if(getIntent()!=null){
      photoListEntities=getIntent().getParcelableArrayListExtra("data");
      ImageAdapter imageAdapter=new ImageAdapter(this,photoListEntities);
      gvList.setAdapter(imageAdapter);
      // The label is the list size plus a fixed suffix; for example, three entries give "3张图片".
      tvCount.setText(photoListEntities.size()+"张图片");
    }
    dicomBroadcastReceiver= new DicomBroadcastReceiver();
    IntentFilter intentFilter=new IntentFilter();
    intentFilter.addAction("dicom_finish");
    registerReceiver(dicomBroadcastReceiver,intentFilter);
  }

  public class DicomBroadcastReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {
      if (intent != null
          && "dicom_finish".equalsIgnoreCase(intent.getAction())) {
        finish();
      }
    }
  }
  @Override protected void onDestroy() {
    // Matches the registration in onViewCreated.
    unregisterReceiver(dicomBroadcastReceiver);
    super.onDestroy();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_image_list;
  }

  /**
   * @param photoListEntities  图集列表数据
   */
  public static void startActivity(Activity activity,ArrayList<PhotoListEntity> photoListEntities){
    Intent intent=new Intent(activity,ImageListActivity.class);
    // Stored under "data", the key onViewCreated reads back.
    intent.putParcelableArrayListExtra("data",photoListEntities);
    activity.startActivity(intent);
  }
}
