/*
 * Test screen for the map-list fragment, showing six keyed groups: the first is filled at once and
 * the rest a second after their key is clicked. init builds the groups and the values waiting for
 * groups two to six, marks the fragment as loaded, and opens a dialog whose ViewPager pages
 * through four images. getKeyView and getValuesView show keys and values as text views and reuse
 * the passed view when there is one. onKeysClick toasts the key and reopens the dialog for key 3.
 * It then waits on a background thread, attaches the matching waiting list on the UI thread and
 * refreshes.
 */
package com.selvotec.android.prehospital.base.test;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseMapListFragment;
import com.selvotec.android.prehospital.base.components.dialog.BaseDialog;
import com.selvotec.android.prehospital.base.components.maplistview.MapListDataItem;

import java.util.ArrayList;

public class TestMapListFragmentAbsPre extends AbsPreBaseMapListFragment {
    /**
     * Groups two to six are kept as fields so onKeysClick can attach their values later; each
     * itemNlist holds the values waiting for that group.
     */
    MapListDataItem<String, String> item2;
    ArrayList<String> item2list;
    MapListDataItem<String, String> item3;
    ArrayList<String> item3list;
    MapListDataItem<String, String> item4;
    ArrayList<String> item4list;
    MapListDataItem<String, String> item5;
    ArrayList<String> item5list;
    MapListDataItem<String, String> item6;
    ArrayList<String> item6list;

    @Override
    protected void init(Bundle savedInstanceState) {
        ArrayList<MapListDataItem> list = new ArrayList<MapListDataItem>();
        ArrayList<String> item1list = new ArrayList<String>();

        item1list.add("第一个-a");
        item1list.add("第一个-b");
        item1list.add("第一个-c");
        item1list.add("第一个-d");
        item1list.add("第一个-e");
        item1list.add("第一个-f");
        item1list.add("第一个-g");
        item1list.add("第一个-1");
        item1list.add("第一个-2");
        item1list.add("第一个-3");
        item1list.add("第一个-4");
        item1list.add("第一个-5");

        // The same twelve labels are added again, so the first group shows 24 values with each
        // label twice.
        item1list.add("第一个-a");
        item1list.add("第一个-b");
        item1list.add("第一个-c");
        item1list.add("第一个-d");
        item1list.add("第一个-e");
        item1list.add("第一个-f");
        item1list.add("第一个-g");
        item1list.add("第一个-1");
        item1list.add("第一个-2");
        item1list.add("第一个-3");
        item1list.add("第一个-4");
        item1list.add("第一个-5");

        MapListDataItem<String, String> item1 = new MapListDataItem<String, String>("第一个", item1list);
        // These groups start with a key only; their values are attached in onKeysClick.
        item2 = new MapListDataItem<String, String>("第二个");
        item3 = new MapListDataItem<String, String>("第三个");
        item4 = new MapListDataItem<String, String>("第四个");
        item5 = new MapListDataItem<String, String>("第五个");
        item6 = new MapListDataItem<String, String>("第六个");

        list.add(item1);
        list.add(item2);
        list.add(item3);
        list.add(item4);
        list.add(item5);
        list.add(item6);
        setData(list);

        // init2 fills the waiting lists before the fragment is marked successful, so any key click
        // after that finds them ready; the dialog opens last.
        init2();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        init3();
    }

    BaseDialog dialog;
    View[] ivs;
    ViewPager vp;

    private void init3() {
        // The dialog, pager and image views are built only on the first call; later calls reuse
        // them and just return the pager to the first page.
        if (dialog == null) {
            ivs = new View[4];
            ImageView v1 = new ImageView(getActivity());
            ImageView v2 = new ImageView(getActivity());
            ImageView v3 = new ImageView(getActivity());
            ImageView v4 = new ImageView(getActivity());
            v1.setImageResource(R.drawable.ic_launcher);
            v2.setImageResource(R.drawable.ic_launcher);
            v3.setImageResource(R.drawable.ic_launcher);
            v4.setImageResource(R.drawable.ic_launcher);
            ivs[0] = v1;
            ivs[1] = v2;
            ivs[2] = v3;
            ivs[3] = v4;
            View inflate = View.inflate(getActivity(), R.layout.testdialog, null);
            vp = (ViewPager) inflate.findViewById(R.id.vp);

            vp.setAdapter(new MyPagerAdapter());
            dialog = new BaseDialog(getActivity());
            dialog.setContentView(inflate);
        }
        vp.setCurrentItem(0);
        dialog.setCanceledOnTouchOutside(false);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The integer division runs first: a 1920-pixel display gives 1920 / 5 = 384, times 4 =
        // 1536, while 1918 gives 383 * 4 = 1532 because the remainder is dropped.
        lp.height = display.getHeight() / 5 * 4;
        dialog.show();
    }

    private void init2() {
        item2list = new ArrayList<String>();
        item2list.add("第二个-a");
        item2list.add("第二个-b");
        item2list.add("第二个-c");
        item2list.add("第二个-d");
        item2list.add("第二个-e");
        item2list.add("第二个-f");
        item2list.add("第二个-g");
        item2list.add("第二个-1");
        item2list.add("第二个-2");
        item2list.add("第二个-3");
        item2list.add("第二个-4");
        item2list.add("第二个-5");

        item3list = new ArrayList<String>();
        item3list.add("第三个-a");
        item3list.add("第三个-b");
        item3list.add("第三个-c");
        item3list.add("第三个-d");
        item3list.add("第三个-e");
        item3list.add("第三个-f");
        item3list.add("第三个-g");
        item3list.add("第三个-1");
        item3list.add("第三个-2");
        item3list.add("第三个-3");
        item3list.add("第三个-4");
        item3list.add("第三个-5");

        item4list = new ArrayList<String>();
        item4list.add("第四个-a");
        item4list.add("第四个-b");
        item4list.add("第四个-c");
        item4list.add("第四个-d");
        item4list.add("第四个-e");
        item4list.add("第四个-f");
        item4list.add("第四个-g");
        item4list.add("第四个-1");
        item4list.add("第四个-2");
        item4list.add("第四个-3");
        item4list.add("第四个-4");
        item4list.add("第四个-5");

        item5list = new ArrayList<String>();
        item5list.add("第五个-a");
        item5list.add("第五个-b");
        item5list.add("第五个-c");
        item5list.add("第五个-d");
        item5list.add("第五个-e");
        item5list.add("第五个-f");
        item5list.add("第五个-g");
        item5list.add("第五个-1");
        item5list.add("第五个-2");
        item5list.add("第五个-3");
        item5list.add("第五个-4");
        item5list.add("第五个-5");

        item6list = new ArrayList<String>();
        item6list.add("第六个-a");
        item6list.add("第六个-b");
        item6list.add("第六个-c");
        item6list.add("第六个-d");
        item6list.add("第六个-e");
        item6list.add("第六个-f");
        item6list.add("第六个-g");
        item6list.add("第六个-1");
        item6list.add("第六个-2");
        item6list.add("第六个-3");
        item6list.add("第六个-4");
        item6list.add("第六个-5");
    }

    @Override
    public View getKeyView(View initView, Object key) {
        TextView tv;
        // A recycled view is taken to be a TextView, otherwise a new one is made; the key must be
        // a String for the cast below.
        if (initView != null) {
            tv = (TextView) initView;
        } else {
            tv = new TextView(getActivity());
        }

        tv.setText((String) key);
        tv.setTextSize(18);
        return tv;
    }

    @Override
    public View getValuesView(View initView, Object value) {
        TextView tv;
        // Same reuse rule as getKeyView, with much larger text for values, which must be Strings.
        if (initView != null) {
            tv = (TextView) initView;
        } else {
            tv = new TextView(getActivity());
        }
        tv.setText((String) value);
        tv.setTextSize(50);

        return tv;
    }

    @Override
    public void onValuesClick(int keyPosition, int position, Object values) {
        super.onValuesClick(keyPosition, position, values);

        ToastUtil.shortShow(values.toString());
    }

    @Override
    public void onKeysClick(final int keyPosition, Object key) {
        super.onKeysClick(keyPosition, key);

        ToastUtil.shortShow(key.toString());

        // Position 3 reopens the same dialog, which goes back to its first page.
        if (keyPosition == 3) {
            init3();
        }
        // The one-second wait runs off the UI thread so the screen stays responsive; keyPosition
        // is final so both anonymous classes can read it.
        new Thread() {
            @Override
            public void run() {
                SystemClock.sleep(1000);

                // If the fragment is detached before the second passes, getActivity() returns null
                // and the update is skipped.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The data change and refresh are posted to the UI thread, where views may be
                // touched.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Positions 1 to 4 attach the waiting list of item2 to item5 in turn;
                        // position 5 changes nothing and skips the refresh, while 0 or any other
                        // value changes nothing but still refreshes.
                        if (keyPosition == 1) {
                            item2.list = item2list;
                        } else if (keyPosition == 2) {
                            item3.list = item3list;
                        } else if (keyPosition == 3) {
                            item4.list = item4list;
                        } else if (keyPosition == 4) {
                            item5.list = item5list;
                        } else if (keyPosition == 5) {

                        }
                        if (keyPosition != 5) {
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }.start();
    }


    /**
     * Pages through the four fixed image views in ivs; a view can have only one parent, so
     * instantiateItem adds the stored view and destroyItem removes it, letting it be added again
     * later.
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return ivs.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the view itself, so a page matches its key object by
            // identity.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(ivs[position]);
            return ivs[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(ivs[position]);
        }
    }
}
