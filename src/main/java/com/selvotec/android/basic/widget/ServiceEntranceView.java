/*
 * Shows service entrances as a two-row table with column cells per row, each icon built from an
 * IEntrance by ServiceIconFactory. setData reuses the existing icons, kept by tag in mViewMap,
 * when the list has the same size and tags. Otherwise it rebuilds both rows from scratch.
 */
package com.selvotec.android.basic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.selvotec.android.basic.widget.serviceicons.IEntrance;
import com.selvotec.android.basic.widget.serviceicons.ServiceIcon;
import com.selvotec.android.basic.widget.serviceicons.ServiceIconFactory;
import com.selvotec.android.doctor.activity.telorder.util.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceEntranceView extends TableLayout {
    /**
     * Maps each tag to the icon shown for it; only icons that were actually created are stored.
     */
    private Map<String, ServiceIcon> mViewMap;
    private int column;
    /**
     * Both rows are created during field setup, after the superclass constructor, and each
     * constructor adds them to the table.
     */
    TableRow tableRow1 = new TableRow(getContext());
    TableRow tableRow2 = new TableRow(getContext());

    public ServiceEntranceView(Context context) {
        super(context);
        column = 4;
        mViewMap = new HashMap<>();
        addView(tableRow1);
        addView(tableRow2);
        setPadding(0, DensityUtils.dip2px(getContext(), 17), 0, 0);


    }

    public ServiceEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = 4;
        mViewMap = new HashMap<>();
        addView(tableRow1);
        addView(tableRow2);
        setPadding(0, DensityUtils.dip2px(getContext(), 17), 0, 0);
    }

    /**
     * Takes effect only at the next rebuild.
     */
    public void setColumn(int column) {
        this.column = column;
    }

    public void setData(List<IEntrance> data) {

        if (data != null) {
            // Updates in place only when every tag is already mapped. A missing tag triggers a
            // full rebuild, after earlier items may already have been updated. A list longer than
            // column * 2, or one with an icon the factory could not create, never matches the map
            // size and so rebuilds every time.
            if (data.size() == mViewMap.size()) {
                for (IEntrance entrance : data) {
                    if (mViewMap.containsKey(entrance.getTag())) {
                        mViewMap.get(entrance.getTag()).setData(entrance);
                    } else {
                        initEntranceViews(data);
                        break;
                    }
                }
            } else {
                initEntranceViews(data);
            }
        }
    }

    private void initEntranceViews(List<IEntrance> entrances) {
        if (entrances != null) {
            tableRow1.removeAllViews();
            tableRow2.removeAllViews();
            mViewMap.clear();
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), 3);
            // Entries past column * 2 are dropped. The index, not the count of icons added, picks
            // the row: with column 4 and five entries, the first four go to row one and the fifth
            // to row two.
            for (int i = 0; i < column * 2 && i < entrances.size(); i++) {
                IEntrance entrance = entrances.get(i);
                ServiceIcon serviceIcon = ServiceIconFactory.create(getContext(), entrance);
                // A null icon leaves a gap that the filler loops below close.
                if (serviceIcon != null) {
                    if (i < column) {
                        tableRow1.addView(serviceIcon, layoutParams);

                    } else {
                        tableRow2.addView(serviceIcon, layoutParams);


                    }
                    mViewMap.put(entrance.getTag(), serviceIcon);
                } else {
                    Log.e("ServiceEntranceView", entrance.getTag() + " is get null of View");
                }
            }


            // Blank views fill each row to column cells, all sharing the same weighted params, so
            // every cell gets an equal share of the width; five entries give row two one icon and
            // three blanks.
            if (tableRow1.getChildCount() < column) {
                while (tableRow1.getChildCount() < column) {
                    tableRow1.addView(new View(getContext()), layoutParams);
                }
            }
            if (tableRow2.getChildCount() < column) {
                while (tableRow2.getChildCount() < column) {
                    tableRow2.addView(new View(getContext()), layoutParams);
                }
            }
        }
    }
}
