/*
 * Shows the DICOM entries chosen for a commit screen as a grid of thumbnails, with a trailing add
 * cell while fewer than 20 are held. The list is held in one field shared by setData, getCount,
 * getView and the click handlers. Tapping the add cell opens the DICOM picker for a result.
 * Tapping an entry opens its viewer page, unless the entry is still being processed. The delete
 * button removes an entry in place and redraws the grid.
 */
package com.selvotec.android.medicalimage.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.medicalimage.DicomDetailWebViewActivity;
import com.selvotec.android.medicalimage.DicomListActivity;
import com.selvotec.android.medicalimage.MedicalCommitActivity;
import com.selvotec.android.medicalimage.entity.DicomListEntity;

import java.util.ArrayList;
import java.util.List;

public class DicomInCommitdapter extends BaseAdapter {

    /**
     * Caps both the entries kept by setData and the cells reported by getCount; once the cap is
     * reached no add cell is shown.
     */
    private final int MAX_COUNT = 20;
    MedicalCommitActivity mContext;
    ArrayList<DicomListEntity> imageInfos;
    /**
     * Held in a field but reassigned on every getView call, so it only refers to the row being
     * bound in the current call.
     */
    Holder holder = null;

    public DicomInCommitdapter(MedicalCommitActivity context, ArrayList<DicomListEntity> imageInfos) {
        mContext = context;
        this.imageInfos = imageInfos;
    }

    /**
     * Clears the current list, then takes one of two paths. When the input has more than 20
     * entries, its first 20 are added into the existing list, so 25 entries in keeps entries 0 to
     * 19. Otherwise the caller's list replaces the field, so later deletions change that caller
     * list directly.
     */
    public void setData(ArrayList<DicomListEntity> imageInfos){
        if(this.imageInfos!=null){
            this.imageInfos.clear();
        }
        if(imageInfos.size()>MAX_COUNT){
            this.imageInfos.addAll(imageInfos.subList(0,MAX_COUNT));
        }else{
            this.imageInfos = imageInfos;
        }
    }

    public ArrayList<DicomListEntity>  getData(){
        return imageInfos;
    }

    /**
     * With 19 entries this returns 20 cells, the last being the add cell; with 20 entries it also
     * returns 20, all of them images.
     */
    @Override
    public int getCount() {
        int size = imageInfos.size();
        // one extra cell for the "add" button until the limit is reached
        return size < MAX_COUNT?size+1:MAX_COUNT;
    }

    @Override
    public Object getItem(int position) {
        return imageInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_dicom_selector, null);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.ivImage);
            holder.tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
            holder.btnDelete = (ImageButton) convertView.findViewById(com.suirui.zhumu.R.id.btnDelete);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The cell just past the last entry is the add cell; getCount only includes it while fewer
        // than 20 entries are held.
        if (position == imageInfos.size()) {
            HelperFactory.getInstance().getImaghelper().load("add", holder.mImageView, R.drawable.bg_image_selector_add);
            holder.btnDelete.setVisibility(View.GONE);
            holder.tvTag.setVisibility(View.GONE);
        } else {
            holder.btnDelete.setVisibility(View.VISIBLE);
            holder.tvTag.setVisibility(View.VISIBLE);
            HelperFactory.getInstance().getImaghelper().load(imageInfos.get(position).thumbnailUrl, holder.mImageView, R.drawable.icon_load_fail);
        }
        // Listeners are set again on every bind because recycled rows are reused for other
        // positions, and the captured position must match the row being drawn.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Passes the clicked view and the listener's class and method signature to the
                // monitoring dispatcher before the click is handled.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/medicalimage/adapter/DicomInCommitdapter$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                if (position == imageInfos.size()) {
                    // Opens the DICOM picker with request code 8, passing the current entries and
                    // the activity's patient id.
                    DicomListActivity.startActivityForResult(mContext,8,imageInfos,mContext.patientId);
                } else {
                    // Entries with status "0" only get a toast saying viewing is possible once
                    // image processing succeeds; other entries open their url in the web view
                    // titled "DICOM".
                    if("0".equalsIgnoreCase(imageInfos.get(position).status)){
                        ToastUtil.shortShow("图像处理成功后方可查看");
                    }else{
                        DicomDetailWebViewActivity.startActivity(mContext,imageInfos.get(position).url,"DICOM","","");
                    }
                }
            }
        });

        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/medicalimage/adapter/DicomInCommitdapter$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                // The bounds check guards against a position captured before the list shrank.
                // notifyDataSetChanged then rebinds every row, so each listener captures its new
                // position.
                if (imageInfos != null && imageInfos.size() > position) {
                    imageInfos.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    static class Holder {
        ImageView mImageView;
        TextView tvTag;
        ImageButton btnDelete;
    }
}
