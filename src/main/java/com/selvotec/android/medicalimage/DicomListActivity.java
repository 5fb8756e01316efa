/*
 * Shows a paged list of DICOM studies for one patient and lets the user pick some to return to the
 * caller. The caller opens it through startActivityForResult with earlier picks and a patient id.
 * getDataList fetches ten rows per page into mContents and re-marks rows whose patientDicomId
 * matches earlier picks, so selections survive reloads. Each entity's isSelect flag drives the
 * confirm button colour, the upload limit and the returned list. A dicom_finish broadcast closes
 * the screen; the receiver registered in onRecyclerViewCreated is unregistered in onDestroy.
 */
package com.selvotec.android.medicalimage;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.recyclerview.ListViewLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.medicalimage.adapter.DicomListAdapter;
import com.selvotec.android.medicalimage.entity.DicomListEntity;
import com.selvotec.android.medicalimage.entity.DicomListResponseEntity;
import com.selvotec.android.medicalimage.view.CommitNoticeDialog;

import java.util.ArrayList;
import java.util.List;

public class DicomListActivity extends BaseListActivity {
  /**
   * Limit on selected rows checked by isMaxUpload; 20 or more selected counts as full.
   */
  private final int MAX_UPLOAD = 20;
  private ArrayList<DicomListEntity> mContents = new ArrayList<>();
  /**
   * Page of the latest request; pull-up increments it before calling, and failures roll it back so
   * the next pull-up asks for the same page again.
   */
  private int mPageId = 1;
  private TextView tvConfirm;
  private TextView tvShow;
  private TextView tvUpdate;
  private TextView tvShowInEmpty;
  private RelativeLayout rlNormal;
  private LinearLayout llEmpty;
  private TextView tvSelectTip;
  /**
   * Entries picked before this screen opened, supplied by the caller; it is null when the extra is
   * absent, which isContainsCurrentId allows for.
   */
  private ArrayList<DicomListEntity> dicomListEntitiesFromIntent = new ArrayList<>();
  /**
   * Snapshot of rows selected on screen, taken just before a page-1 reload clears mContents, so
   * re-fetched rows can be marked again.
   */
  private ArrayList<DicomListEntity> dicomListEntitiesFromBefore = new ArrayList<>();
  private String medicalImagePatientId;
  private Dialog mProgressDialog;
  DicomBroadcastReceiver dicomBroadcastReceiver;

  @Override protected void onRecyclerViewCreated(View rootView) {
    setStatus(2);
    if (getIntent() != null) {
      dicomListEntitiesFromIntent =
          getIntent().getParcelableArrayListExtra("dataList");
      medicalImagePatientId = getIntent().getStringExtra("medicalImagePatientId");
    }
    initWidget();
    getDataList(1);
    setCanPullUp(new ListViewLayout.PullUpListener() {
      @Override public void onPullUp() {
        // Pre-increment so the request asks for the next page and mPageId records it.
        getDataList(++mPageId);
      }
    });
    setCanPullDown(new ListViewLayout.PullDownListener() {
      @Override public void onPullDown() {
        // Pull-down restarts from page 1, which replaces mContents instead of appending.
        mPageId = 1;
        getDataList(mPageId);
      }
    });
    dicomBroadcastReceiver = new DicomBroadcastReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("dicom_finish");
    // Paired with the unregisterReceiver call in onDestroy.
    registerReceiver(dicomBroadcastReceiver, intentFilter);
  }

  public void showProgress(String message) {
    mProgressDialog = DialogUtils.getProgressDialog(DicomListActivity.this, message);
    mProgressDialog.show();
  }

  public void closeProgress() {
    // The null check lets closeProgress be called when no dialog is showing, as the offline and
    // later-page paths do.
    if (mProgressDialog != null) {
      mProgressDialog.dismiss();
      mProgressDialog = null;
    }
  }

  @Override public RecyclerView.ItemDecoration getListViewItemDivider() {
    return null;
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
    unregisterReceiver(dicomBroadcastReceiver);
    super.onDestroy();
  }

  private void initWidget() {
    tvConfirm = (TextView) findViewById(R.id.tv_confirm);
    tvConfirm.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        confirm();
      }
    });
    // Starts grey because nothing is selected yet; dealConfirmButtonStatus recolours it after each
    // response.
    tvConfirm.setBackgroundResource(R.drawable.med_button_bg_gray_shape);
    tvShow = (TextView) findViewById(R.id.tv_show);
    tvSelectTip = (TextView) findViewById(R.id.tv_select_tip);
    tvShow.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        showTipDialog();
      }
    });
    tvUpdate = (TextView) findViewById(R.id.tv_update);
    // The layout may lack tv_update, so its listener is attached only when the view exists.
    if (tvUpdate != null) {
      tvUpdate.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // This dialog is dismissed by getDataList, either on the offline path or when the page-1
          // response arrives.
          showProgress("加载中");
          mPageId = 1;
          getDataList(1);
        }
      });
    }
    tvShowInEmpty = (TextView) findViewById(R.id.tv_show_in_empty);
    tvShowInEmpty.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        showTipDialog();
      }
    });
    rlNormal= (RelativeLayout) findViewById(R.id.rl_normal_layout);
    llEmpty= (LinearLayout) findViewById(R.id.ll_empty_layout);
  }

  /**
   * Case-insensitive match against both the caller's picks and the pre-reload snapshot; for
   * example, id "ab" matches a stored "AB".
   */
  private boolean isContainsCurrentId(String id) {
    if (dicomListEntitiesFromIntent != null) {
      for (DicomListEntity dicomListEntity : dicomListEntitiesFromIntent) {
        if (id.equalsIgnoreCase(dicomListEntity.patientDicomId)) {
          return true;
        }
      }
    }
    if (dicomListEntitiesFromBefore != null) {
      for (DicomListEntity dicomListEntity : dicomListEntitiesFromBefore) {
        if (id.equalsIgnoreCase(dicomListEntity.patientDicomId)) {
          return true;
        }
      }
    }
    return false;
  }


  private void showTipDialog() {
    UmengUtil.umengClick(this, "yingxiang_adddicom_how");
    new CommitNoticeDialog.Builder(this).create().show();
  }

  private void confirm() {
    // With nothing selected the tap does nothing, so the grey button stays inert.
    if (getSelectCurrentCount() > 0) {
      Intent intent = new Intent();
      intent.putParcelableArrayListExtra("selectData", getSelectCurrentData());
      // Hands back only the rows currently selected in mContents, under "selectData" with result
      // code 9.
      setResult(9, intent);
      finish();
    }
  }

  public void notiftDataChange() {
    notifyDataSetChanged();
  }

  @Override protected int getEmptyLayoutId() {
    return 0;
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_dicom_list_home;
  }

  @Override protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
    titlebar.setTitle("添加DICOM影像");
  }

  @Override public List getData() {
    return mContents;
  }

  @Override public ListViewItem getAdapterItem(int position) {
    return new DicomListAdapter(this);
  }

  @Override public void onItemClickListener(int position, Object obj) {
    // Item taps only warn when offline; no state changes here.
    if (!NetWorkUtil.isNetworkConnected()) {
      ToastUtil.longShow(R.string.no_internet);
    }
  }

  @Override public void onReload() {
    mPageId = 1;
    getDataList(1);
    super.onReload();
  }

  /**
   * Requests one page of ten rows for the patient and user, then either replaces or appends to
   * mContents depending on whether pageId is 1.
   */
  private void getDataList(final int pageId) {
    if (!NetWorkUtil.isNetworkConnected()) {
      ToastUtil.longShow(R.string.no_internet);
      // Undo the pull-up increment so a retry fetches the same page; page 1 is never decremented.
      if (pageId > 1) {
        mPageId--;
      }
      closeProgress();
      refreshComplete();
      return;
    }
    BaseRequest.Builder builder = new BaseRequest.Builder();
    builder.api("medicalimage_myDicomList");
    builder.put("medicalImagePatientId", medicalImagePatientId);
    builder.put("pageId", Str.toString(pageId));
    builder.put("userId", User.getInstance().getUserId() + "");
    builder.put("pageSize", "10");
    builder.clazz(DicomListResponseEntity.class);
    builder.callback(new RequestCallback() {
      @Override public void onReceived(long id, BaseRequest request, ResponseEntity result) {
        setStatus(3);
        llEmpty.setVisibility(View.GONE);
        rlNormal.setVisibility(View.VISIBLE);
        if (result != null && result instanceof DicomListResponseEntity) {
          DicomListResponseEntity recipeListEntity = (DicomListResponseEntity) result;
          // With an error code, page 1 sets status 4, hides the tip and stops; later pages roll
          // mPageId back but still continue to the content check below.
          if (result.errorCode != 0) {
            if (pageId == 1) {
              setStatus(4);
              tvSelectTip.setVisibility(View.GONE);
              closeProgress();
              refreshComplete();
              return;
            } else {
              mPageId--;
            }
          }
          // An empty first page swaps in the empty layout, while an empty later page only shows a
          // toast.
          if (recipeListEntity.content == null || recipeListEntity.content.dicomList.isEmpty()) {
            if (pageId == 1) {
              llEmpty.setVisibility(View.VISIBLE);
              rlNormal.setVisibility(View.GONE);
            } else {
              ToastUtil.longShow("没有更多数据了");
            }

          } else {
            if (pageId == 1) {
              // Must run before the clear, because getSelectCurrentData reads mContents through
              // getData.
              dicomListEntitiesFromBefore = getSelectCurrentData();
              mContents.clear();
            }
            // Re-marking runs only when there are earlier picks to match against.
            if ((dicomListEntitiesFromIntent != null && dicomListEntitiesFromIntent.size() > 0)
                || (dicomListEntitiesFromBefore != null && dicomListEntitiesFromBefore.size() > 0)) {
              dealIsSelectBefore(recipeListEntity.content.dicomList);
            }
            mContents.addAll(recipeListEntity.content.dicomList);
          }
        }
        // Only page-1 responses close the dialog, matching the page-1 request started from
        // tv_update.
        if (pageId == 1) {
          closeProgress();
        }
        // Recomputed after every response because re-marked or replaced rows can change the
        // selected count.
        dealConfirmButtonStatus();
        notifyDataSetChanged();
        refreshComplete();
      }
    });
    builder.request();
  }

  public void dealConfirmButtonStatus() {
    if (getSelectCurrentCount() <= 0) {
      tvConfirm.setBackgroundResource(R.drawable.med_button_bg_gray_shape);
    } else {
      tvConfirm.setBackgroundResource(R.drawable.shape_btn_bg_blue);
    }
  }

  private void dealIsSelectBefore(ArrayList<DicomListEntity> dicomListEntities) {
    // Sets isSelect on matches only, so rows the server already flagged stay selected.
    for (DicomListEntity dicomListEntity : dicomListEntities) {
      if (isContainsCurrentId(dicomListEntity.patientDicomId)) {
        dicomListEntity.isSelect = true;
      }
    }
  }

  /**
   * For example, 19 selected returns false and 20 returns true.
   */
  public boolean isMaxUpload() {
    return getSelectCurrentCount() >= MAX_UPLOAD;
  }

  private int getSelectCurrentCount() {
    int count = 0;
    if (getData() != null) {
      // getData returns mContents, so the cast holds.
      for (DicomListEntity dicomListEntity : (ArrayList<DicomListEntity>) getData()) {
        if (dicomListEntity.isSelect) {
          count++;
        }
      }
    }
    return count;
  }

  /**
   * Builds a new list holding the same entity objects, so later changes to their isSelect flags
   * show up through it.
   */
  private ArrayList<DicomListEntity> getSelectCurrentData() {
    ArrayList<DicomListEntity> dicomListEntities = new ArrayList<>();
    if (getData() != null) {
      for (DicomListEntity dicomListEntity : (ArrayList<DicomListEntity>) getData()) {
        if (dicomListEntity.isSelect) {
          dicomListEntities.add(dicomListEntity);
        }
      }
    }
    return dicomListEntities;
  }

  /**
   * @param data 之前选过的数据
   */
  public static void startActivityForResult(Activity activity, int code,
      ArrayList<DicomListEntity> data, String medicalImagePatientId) {
    Intent intent = new Intent(activity, DicomListActivity.class);
    // These become dicomListEntitiesFromIntent, used to pre-select matching rows as pages load.
    intent.putParcelableArrayListExtra("dataList", data);
    intent.putExtra("medicalImagePatientId", medicalImagePatientId);
    activity.startActivityForResult(intent, code);
  }
}
