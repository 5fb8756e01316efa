/*
 * Shows a two-level department picker: first-level department names on the left as keys, and their
 * second-level faculties on the right as values. init and onRefresh call loadData, which queues a
 * GetSectionListApi request with this fragment as its callback. onSuccess hands the result to
 * uiUpdateHandler, and setListData then builds the key/value dataset and restores the selected
 * key. selectedKey, selectedItem and keyPosition are shared by the loader, the row builders and
 * the click handlers. A faculty click passes its id, the current key and its name to
 * SelectSectionActivity.selectSection.
 */
package com.selvotec.android.biz.patientedu;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.biz.patientedu.api.GetSectionListApi;
import com.selvotec.android.biz.patientedu.entity.SectionEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseMapListFragment;
import com.selvotec.android.prehospital.base.components.maplistview.MapListDataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择科室的二级列表页面，左侧为一级科室，右侧为二级科室
 * 在第二级条目点击后，将id跟name传递回SelectSectionActivity
 */
public class SelectSectionFragment extends AbsPreBaseMapListFragment {
    /**
     * Gray is the background of unselected keys; the orange value colours the text of the selected
     * key and the selected faculty.
     */
    private static final int COLOR_BG_GRAY = 0xfff0f0f0;
    private static final int COLOR_TEXT_BLACK = 0xff000000;
    private static final int COLOR_TEXT_SELECTED = 0xffff8c28;

    private LayoutInflater mInflater;
    /**
     * Index of the highlighted key. getMapListData recomputes it on every load, and onKeysClick
     * updates it.
     */
    private int keyPosition = 0;
    /**
     * Name of the highlighted first-level department. It starts empty, so no key matches until a
     * load or click sets it; after a non-empty load it always holds a real key name.
     */
    private String selectedKey = "";
    private String selectedItem = "";

    /**
     * Preselects a key and faculty by name. The key is matched only at the next load, because
     * getMapListData reads selectedKey when choosing keyPosition.
     */
    public void setSelectedItem(String selectedKey, String selectedItem) {
        this.selectedKey = selectedKey;
        this.selectedItem = selectedItem;
    }

    @Override
    protected void onRefresh() {
        // Lets the base list do its own refresh handling first, then requests the list again.
        super.onRefresh();

        loadData();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Used only by getValuesView to inflate faculty rows.
        mInflater = LayoutInflater.from(getActivity());
        setKeyListSpacing(0);
        setValueListSpacing(0);

        loadData();
    }

    /**
     * The result comes back through onSuccess or onError, because the request is given this
     * fragment.
     */
    private void loadData() {
        GetSectionListApi api = new GetSectionListApi(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    /**
     * obj is the key string given to MapListDataItem, the first-level name. Storing it here makes
     * getKeyView highlight that key and makes selectSection receive it as the parent department.
     */
    @Override
    public void onKeysClick(int position, Object obj) {
        keyPosition = position;
        selectedKey = (String) obj;
        setOnKeyClickIsRefresh(true);
    }

    /**
     * Key rows are plain TextViews reused through convertView. The selected key gets a white
     * background and orange text; every other key gets gray and black.
     */
    @Override
    public View getKeyView(View convertView, Object obj) {
        TextView tvKey;
        if (null == convertView) {
            tvKey = new TextView(getActivity());
            Resources r = getResources();
            int padding = r.getDimensionPixelOffset(R.dimen.dimen_15);
            tvKey.setPadding(padding, padding, padding, padding);
            // getDimension already returns pixels, so the size is set in pixel units; the default
            // sp unit would scale it a second time.
            tvKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, r.getDimension(R.dimen.text_size_30));
            convertView = tvKey;
        } else {
            tvKey = (TextView) convertView;
        }
        tvKey.setText((String) obj);
        if (obj.equals(this.selectedKey)) {
            tvKey.setTextColor(COLOR_TEXT_SELECTED);
            tvKey.setBackgroundColor(Color.WHITE);
        } else {
            tvKey.setTextColor(COLOR_TEXT_BLACK);
            tvKey.setBackgroundColor(COLOR_BG_GRAY);
        }
        return convertView;
    }

    /**
     * Two different tags are used. The inflated row's tag holds its TextView so a recycled row
     * skips findViewById, and that TextView's own tag holds the Faculty for onSectionClick.
     */
    @Override
    public View getValuesView(View convertView, Object obj) {
        TextView tvFaculty;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_select_section_2nd, null);
            tvFaculty = (TextView) convertView.findViewById(R.id.tv_section);
            convertView.setTag(tvFaculty);
        } else {
            tvFaculty = (TextView) convertView.getTag();
        }
        SectionEntity.Faculty faculty = (SectionEntity.Faculty) obj;
        tvFaculty.setText(faculty.name);
        tvFaculty.setOnClickListener(onSectionClick);
        // Reset on every bind so a recycled row reports the faculty it now shows, not the one it
        // showed before.
        tvFaculty.setTag(faculty);
        // TextUtils.equals treats two nulls as equal. Matching is by name, so a faculty with the
        // same name under another key is highlighted too.
        if (TextUtils.equals(faculty.name, selectedItem)) {
            tvFaculty.setTextColor(COLOR_TEXT_SELECTED);
        } else {
            tvFaculty.setTextColor(COLOR_TEXT_BLACK);
        }
        return convertView;
    }

    /**
     * One listener shared by all faculty rows; it finds the faculty through the clicked view's
     * tag.
     */
    private View.OnClickListener onSectionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List<Object> list = new ArrayList<Object>();
            list.add(v);
            // Passes the clicked view and this listener's class and method descriptor to
            // MobileDispatcher before the click is handled.
            MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/patientedu/SelectSectionFragment$1",
                    "onClick", "onClick(Landroid/view/View;)V");
            SectionEntity.Faculty entity = (SectionEntity.Faculty) v.getTag();
            SelectSectionActivity activity = (SelectSectionActivity) getActivity();
            // Integer.parseInt throws NumberFormatException if the faculty id is not a decimal
            // integer, and the cast needs the host activity to be a SelectSectionActivity.
            activity.selectSection(Integer.parseInt(entity.id), selectedKey, entity.name);
        }
    };

    /**
     * Posts the result as a Message rather than updating views directly, so setListData runs on
     * uiUpdateHandler's thread.
     */
    public void onSuccess(final SectionEntity entity) {
        Message message = new Message();
        message.obj = entity;
        uiUpdateHandler.sendMessage(message);
    }

    /**
     * A Handler built without a Looper binds to the thread that constructs this fragment, which is
     * where handleMessage runs.
     */
    private Handler uiUpdateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setListData((SectionEntity) msg.obj);
        }
    };

    /**
     * getMapListData must run first because it sets keyPosition, which is then passed to
     * setKeyPosition. An empty or missing response gives setData a null dataset, but the status is
     * still marked successful.
     */
    private void setListData(SectionEntity entity) {
        ArrayList<MapListDataItem> dataset = getMapListData(entity);
        setKeyPosition(keyPosition);
        setData(dataset);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);  //标记数据加载成功
    }

    /**
     * Returns null if the entity, its content or its faculty list is missing or empty. Each
     * first-level entry becomes one key, and its list becomes that key's values. For keys [A, B,
     * C] and selectedKey "B", keyPosition is 1. With selectedKey "X", keyPosition stays 0 and
     * selectedKey becomes "A". If names repeat, the last match wins.
     */
    private ArrayList<MapListDataItem> getMapListData(SectionEntity entity) {
        if (null == entity || null == entity.content
                || null == entity.content.facultyList
                || entity.content.facultyList.isEmpty()) {
            return null;
        }
        ArrayList<MapListDataItem> dataset = new ArrayList<MapListDataItem>();
        ArrayList<SectionEntity.FacultyList> firstDepartments = entity.content.facultyList;
        int size = firstDepartments.size();
        keyPosition = 0;
        for (int i = 0; i < size; i++) {
            SectionEntity.FacultyList item = firstDepartments.get(i);
            MapListDataItem mapListDataItem = new MapListDataItem(item.name, item.list);
            dataset.add(mapListDataItem);
            if (TextUtils.equals(item.name, selectedKey)) {
                keyPosition = i;
            }
        }
        selectedKey = firstDepartments.get(keyPosition).name;
        return dataset;
    }

    /**
     * Marks the fragment as failed before the shared error handling runs.
     */
    public void onError(int errorCode, String errorMsg) {
        setFragmentStatus(FRAGMENT_STATUS_ERROR);
        defaultErrorHandle(errorCode, errorMsg);
    }


}
