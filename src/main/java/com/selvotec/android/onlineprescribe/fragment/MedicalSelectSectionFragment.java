/*
 * Shows a two-level category picker. Keys are first-level category names and values are each key's
 * CateTwo entries. loadData queues a MedicalSectionListApi request. onSuccess posts the response
 * through uiUpdateHandler to setListData, which builds the key/value items, restores the
 * highlighted key and marks the fragment as loaded. selectedKey and keyPosition are shared:
 * onKeysClick and setSelectedItem write them, getMapListData recomputes keyPosition from
 * selectedKey, and getKeyView reads selectedKey to style each row. Tapping a value opens
 * MedicalListActivity with flags that depend on the host activity.
 */
package com.selvotec.android.onlineprescribe.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.onlineprescribe.activity.MedicalListActivity;
import com.selvotec.android.onlineprescribe.activity.MedicalSelectSectionActivity;
import com.selvotec.android.onlineprescribe.activity.MedicineSelectSectionActivity;
import com.selvotec.android.onlineprescribe.api.MedicalSectionListApi;
import com.selvotec.android.onlineprescribe.entity.CommonRecipeInUseEntity;
import com.selvotec.android.onlineprescribe.entity.MedicalSectionEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseMapListFragment;
import com.selvotec.android.prehospital.base.components.maplistview.MapListDataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 药品分类
 */
public class MedicalSelectSectionFragment extends AbsPreBaseMapListFragment {
    private LayoutInflater mInflater;
    private static final int COLOR_TEXT_SELECTED = 0xff46a0f0;
    private static final int COLOR_TEXT_BLACK = 0xff000000;
    /**
     * Index of the highlighted key, applied through setKeyPosition before each setData.
     * onKeysClick updates it, and so does getMapListData when a loaded name matches selectedKey.
     */
    private int keyPosition = 0;
    /**
     * Name of the highlighted first-level category, compared with each key's text in getKeyView
     * and getMapListData.
     */
    private String selectedKey = "";
    private String selectedItem = "";

    /**
     * Presets the highlight; it takes effect on the next load, when getMapListData matches
     * cateOneName against each loaded key to set keyPosition.
     */
    public void setSelectedItem(String cateOneName, String cateTwoName) {
        selectedKey = cateOneName;
        selectedItem = cateTwoName;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A refresh issues a fresh request instead of reusing the last response.
        loadData();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mInflater = LayoutInflater.from(getActivity());
        setKeyListSpacing(0);
        setValueListSpacing(0);
        loadData();
    }

    private void loadData() {
        // Builds the request with this fragment and queues it through the shared API helper.
        MedicalSectionListApi api = new MedicalSectionListApi(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    @Override
    public void onKeysClick(int position, Object data) {
        // Stores both the position and the name, so rebinding and later reloads keep this key
        // highlighted.
        keyPosition = position;
        selectedKey = (String) data;
        setOnKeyClickIsRefresh(true);
    }

    @Override
    public View getKeyView(View convertView, Object data) {
        ViewHolder viewHolder = null;
        // Recycled rows reuse the ViewHolder kept in the row's tag, which skips inflation and view
        // lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_medical_one, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String oneString = (String) data;
        viewHolder.tv_section.setText(oneString);
        // The selected row gets a white background, blue text (0xff46a0f0 is opaque ARGB), and
        // line1 and line3 shown with line2 hidden. Every other row gets the reverse, so each
        // recycled row must set all five properties.
        if (oneString.equals(selectedKey)) {
            viewHolder.ll_content.setBackgroundColor(getResources().getColor(R.color.white));
            viewHolder.tv_section.setTextColor(COLOR_TEXT_SELECTED);
            viewHolder.line1.setVisibility(View.VISIBLE);
            viewHolder.line2.setVisibility(View.GONE);
            viewHolder.line3.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ll_content.setBackgroundColor(getResources().getColor(R.color.color_fafafa));
            viewHolder.tv_section.setTextColor(COLOR_TEXT_BLACK);
            viewHolder.line1.setVisibility(View.GONE);
            viewHolder.line2.setVisibility(View.VISIBLE);
            viewHolder.line3.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.tv_section)
        TextView tv_section;
        @InjectView(R.id.line1)
        View line1;
        @InjectView(R.id.line2)
        View line2;
        @InjectView(R.id.line3)
        View line3;
        @InjectView(R.id.ll_content)
        LinearLayout ll_content;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public View getValuesView(View convertView, Object data) {
        TextView tvFaculty = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_medical_two, null);
            tvFaculty = (TextView) convertView.findViewById(R.id.tv_section);
            // The row caches its TextView in its own tag so that recycled rows skip findViewById.
            convertView.setTag(tvFaculty);
        } else {
            tvFaculty = (TextView) convertView.getTag();
        }
        final MedicalSectionEntity.CateTwo item = (MedicalSectionEntity.CateTwo) data;
        // A CateTwo named "A" with count 12 displays as "A(12)".
        tvFaculty.setText(item.cateTwoName + "(" + item.count + ")");
        // A new listener is attached on every bind, replacing the recycled one, so a tap always
        // opens the item currently shown.
        tvFaculty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Hands the clicked view to MobileDispatcher.monitorListener together with the
                // listener's class and method signature, before doing the navigation.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/onlineprescribe/fragment/MedicalSelectSectionFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // From MedicalSelectSectionActivity, isPrescribe true passes true. Otherwise it
                // passes false plus the host intent's commonRecipeInUseEntity. From
                // MedicineSelectSectionActivity it passes false with no entity. Any other host
                // does nothing on the tap.
                if (getActivity() instanceof MedicalSelectSectionActivity) {
                    if (getActivity().getIntent().getBooleanExtra("isPrescribe", false)) {
                        MedicalListActivity.startActivityForResult(getActivity(), item.cateTwoId, true, 0);
                    } else {
                        MedicalListActivity.startActivityForResult(getActivity(), item
                                .cateTwoId, false, 0, (CommonRecipeInUseEntity) getActivity().getIntent().getSerializableExtra("commonRecipeInUseEntity"));
                    }
                } else if (getActivity() instanceof MedicineSelectSectionActivity) {
                    MedicalListActivity.startActivityForResult(getActivity(), item
                            .cateTwoId, false, 0);
                }
            }
        });
        tvFaculty.setTag(item);
        tvFaculty.setTextColor(0xff000000);
        return convertView;
    }

    public void onSuccess(MedicalSectionEntity response) {
        // Does not touch views directly; setListData runs when uiUpdateHandler handles the message
        // on the looper it was created with.
        Message msg = new Message();
        msg.obj = response;
        uiUpdateHandler.sendMessage(msg);
    }

    private void setListData(MedicalSectionEntity response) {
        // Must run before setKeyPosition, because getMapListData can change keyPosition to match
        // selectedKey in the new data.
        ArrayList<MapListDataItem> datas = getMapListData(response);
        setKeyPosition(keyPosition);
        setData(datas);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    private ArrayList<MapListDataItem> getMapListData(MedicalSectionEntity response) {
        // Stays null when the response or its content is null, and that null is what setData then
        // receives.
        ArrayList<MapListDataItem> datas = null;
        ArrayList<MedicalSectionEntity.ContentFir> facultyList;
        if (response != null && response.content != null) {
            datas = new ArrayList<MapListDataItem>();
            facultyList = response.content;
            int facutlysize = facultyList.size();
            for (int i = 0; i < facutlysize; i++) {
                MedicalSectionEntity.ContentFir f = facultyList.get(i);
                MapListDataItem item = new MapListDataItem<>(f.cateOneName, f.cateTwoArr);
                datas.add(item);
                // If several entries share the name, the last one wins. If none match, keyPosition
                // keeps its previous value.
                if (TextUtils.equals(f.cateOneName, selectedKey)) {
                    keyPosition = i;
                }
            }
        }
        return datas;
    }

    public void onError(int statusCode, String errorMsg) {
        setFragmentStatus(FRAGMENT_STATUS_ERROR);
        defaultErrorHandle(statusCode, errorMsg);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this fragment.
     */
    private Handler uiUpdateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setListData((MedicalSectionEntity) msg.obj);
        }
    };
}
