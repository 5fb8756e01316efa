/*
 * Shows one inspection sheet's detail as a list of mixed rows. It requests the sheet using the
 * intent's "id" extra. When the entity is passed to updateUI, it flattens it into an optional
 * header string, the patient-uploaded attachments and the sheet content, and each element's class
 * then picks its row type and adapter item. fromPage is first read from the intent and later
 * replaced by the sheet's checkSheetType, and it decides which header appears. Tapping a photo in
 * an attachment row converts that row's photos and opens the picture browser at the tapped index.
 */
package com.selvotec.android.internethospital.checklist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.BrowsePicturesActivity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.internethospital.checklist.adapteritem.InspectionSheetDetailItem;
import com.selvotec.android.internethospital.checklist.adapteritem.InspectionSheetDetailPatientUploadItem;
import com.selvotec.android.internethospital.checklist.adapteritem.InspectionSheetStringItem;
import com.selvotec.android.internethospital.checklist.entity.InspectionSheetDetailEntity;
import com.selvotec.android.internethospital.checklist.request.InspectionSheetDetailRequest;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;

import java.util.ArrayList;
import java.util.List;

public class InspectionSheetDetailFragment extends AbsPreBaseListFragment implements InspectionSheetDetailPatientUploadItem.IGridItemClickListener {

  /**
   * Assigned in init(Bundle, View) and handed to the base class as its list view.
   */
  ListView listView;
  /**
   * Only 0 or 1 adds a section header in initDataList; any other value adds none.
   */
  public int fromPage;
  @Override
  protected int getContentLayout() {
    return R.layout.inspection_sheet_detail_layout;
  }

  @Override
  protected void onRefresh() {
    super.onRefresh();
    loadData();
  }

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
    return null;
  }

  @Override
  protected int getAbsViewTypeCount() {
    return 4081;
  }

  @Override
  protected int getAbsItemViewType(int position) {
    // The row type comes from the element's runtime class, so the three kinds built by
    // initDataList map to 1, 2 and 3; anything else falls back to the base class.
    Object data = getData().get(position);
    if (data instanceof String) {
      return LIST_TYPE_STRING;
    }else if (data instanceof InspectionSheetDetailEntity.Attachment){
      return LIST_TYPE_PATIENT_UPLOAD_PHOTO;
    }else if (data instanceof InspectionSheetDetailEntity.ContentEntity){
      return LIST_TYPE_INSPECTION_SHEET_DETAIL;
    }else{
      return super.getAbsItemViewType(position);
    }
  }

  /**
   * These ids must stay distinct and match the cases in getAbsAdapterItem(int), which creates the
   * row item for each type.
   */
  private final int LIST_TYPE_STRING = 1;
  private final int LIST_TYPE_PATIENT_UPLOAD_PHOTO = 2;
  private final int LIST_TYPE_INSPECTION_SHEET_DETAIL = 3;
  @Override
  protected AbsAdapterItem getAbsAdapterItem(int viewType) {
    AbsAdapterItem adapterItem = null;
    switch (viewType){
      case LIST_TYPE_STRING:
        adapterItem = new InspectionSheetStringItem();
        break;
      case LIST_TYPE_PATIENT_UPLOAD_PHOTO:
        // Passes this for both arguments; since the fragment implements IGridItemClickListener,
        // photo taps in these rows can reach onGridItemClick.
        adapterItem = new InspectionSheetDetailPatientUploadItem(this,this);
        break;
      case LIST_TYPE_INSPECTION_SHEET_DETAIL:
        adapterItem = new InspectionSheetDetailItem(this);
        break;
      default:
        adapterItem = super.getAbsAdapterItem(viewType);
    }
    return adapterItem;
  }


  @Override
  protected void init(Bundle savedInstanceState) {
    loadData();
  }

  @Override
  public void setFragmentType(int fragmentType) {
 
  }

  private RelativeLayout rlCancelTag;
  private TextView tvCancelTip;
  /**
   * Needs init(Bundle, View) to have run first, because tvCancelTip is only assigned there.
   */
  public void setCanceTip(String text){
    tvCancelTip.setText(text);
  }
  @Override
  protected void init(Bundle savedInstanceState, View contentView) {
    // The list view is looked up before super.init because it is the view passed to the base
    // class.
    listView = (ListView) contentView.findViewById(R.id.lv_inspection_sheet_detail_list);
    //取消分割线
    listView.setDividerHeight(0);
    rlCancelTag = (RelativeLayout) contentView.findViewById(R.id.rl_cancel_tip);
    tvCancelTip = (TextView) contentView.findViewById(R.id.tv_cancel_tip);
    super.init(savedInstanceState, listView);
    // Bindings made here are released in onDestroyView through ButterKnife.reset.
    ButterKnife.inject(this,contentView);
    initView();
  }

  private void initView() {
    // Defaults to 0 when the extra is missing; updateUI later overwrites it with the sheet's
    // checkSheetType.
    fromPage = getActivity().getIntent().getIntExtra("fromPage",0);

  }

  private void loadData() {
    Intent intent = getActivity().getIntent();
    // Without an intent nothing is requested; otherwise a request carrying this fragment and the
    // "id" extra is queued on the shared API helper.
    if (intent!=null){
      InspectionSheetDetailRequest request = new InspectionSheetDetailRequest(this,intent.getStringExtra("id"));
      HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
    }
  }


  public void updateUI(InspectionSheetDetailEntity mInspectionSheetDetailEntity) {
    // A null entity or null content shows the empty state instead of a list.
    if (mInspectionSheetDetailEntity!=null&&mInspectionSheetDetailEntity.content!=null){
      fromPage = mInspectionSheetDetailEntity.content.checkSheetType;
      // An isCancel of "1", in any letter case, shows the cancel banner; any other value,
      // including null, hides it.
      if ("1".equalsIgnoreCase(mInspectionSheetDetailEntity.content.isCancel)){
        rlCancelTag.setVisibility(View.VISIBLE);
      }else {
        rlCancelTag.setVisibility(View.GONE);
      }
      setData(initDataList(mInspectionSheetDetailEntity));
    }else {
      setFragmentStatus(FRAGMENT_STATUS_EMPTY);
    }

  }


  /**
   * Example: two attachments with fromPage 1 give [test-results header, attachment, attachment,
   * content]. With no attachments the list is just [content] with no header. attachmentList must
   * be non-null here.
   */
  private List initDataList(InspectionSheetDetailEntity mInspectionSheetDetailEntity) {
    List mList = new ArrayList();
    if (mInspectionSheetDetailEntity.content.attachmentList.size()>0){
      if (fromPage == 0) {
        mList.add("检查结果");
      }
      if (fromPage == 1) {
        mList.add("检验结果");
      }
      mList.addAll(mInspectionSheetDetailEntity.content.attachmentList);
    }
    mList.add(mInspectionSheetDetailEntity.content);
    return mList;
  }


  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

  }



  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.reset(this);
  }


  @Override
  public void onGridItemClick(List<InspectionSheetDetailEntity.Photo> photoArray, int position) {
    // A null photo list does nothing. Each Photo is copied field by field into a PhotoEntity in
    // the same order, so position still points at the tapped photo when the browser opens from the
    // top activity.
    if (photoArray!=null){
      ArrayList<PhotoEntity> photoEntities = new ArrayList<PhotoEntity>();
      for (InspectionSheetDetailEntity.Photo photo : photoArray) {
        PhotoEntity photoEntity = new PhotoEntity();
        photoEntity.thumbnailUrl = photo.thumbnailUrl;
        photoEntity.id = photo.photoId;
        photoEntity.net_url = photo.originalPhotoUrl;
        photoEntities.add(photoEntity);
      }
      BrowsePicturesActivity.startBrowsePicturesActivity(HelperFactory.getInstance().getTopActivity(),position,photoEntities );
    }
  }
}
