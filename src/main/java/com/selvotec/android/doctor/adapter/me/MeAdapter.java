/*
 * Binds a settings-style list in which each row map names a layout resource id under "type".
 * getItemViewType turns that id into an index into the layout table, and getConverView inflates
 * that layout and passes it to a binder chosen by the index. Radio-group rows write the chosen
 * option back into the row map. For three known titles they also write it to the "config" shared
 * preferences or the global helper's Wi-Fi flag. The sync-state and radio-group binders keep the
 * last bound views in fields so the host can read them, and the sync binder calls
 * ISetUpActivity.load.
 */
package com.selvotec.android.doctor.adapter.me;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.comm.adapter.ListAdapter;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MeAdapter extends ListAdapter {

    /**
     * Layout table indexed by view type: getItemViewType must return the slot of the row's layout
     * here, and getViewTypeCount reports the table's length. A new layout therefore needs an entry
     * here and a case in getItemViewType, plus a case in bindViewByType if it shows data.
     */
    int[] view = new int[] {
            R.layout.item_null_transparent,// 0
            R.layout.item_drawable_text,  //1
            R.layout.item_drawable_text_img,
            R.layout.item_drawable_text_underline_margin,
            R.layout.item_drawable_text_no_topline,
            R.layout.item_drawable_text_trans,  //5
            R.layout.item_drawable_text_radiogroup,
            R.layout.item_drawable_text_subtext,
            R.layout.item_drawable_text_blue,
            R.layout.item_drawable_text_img_right,
            R.layout.item_drawable_text_for_message,   //10
            R.layout.item_drawable_text_for_towdc,
            R.layout.item_drawable_text_notopline_underline_margin,
            R.layout.item_sync_text_state,
            R.layout.item_set_syn_net_config,
            R.layout.item_upload_log,
            R.layout.item_clear_cache, // 16

    };


    public MeAdapter(FragmentActivity activity, List<Object> list, PageEntity page) {
        super(activity, list, page);
    }

    /**
     * Used only by bindTextSync. Only the four-argument constructor sets it, and it stays null
     * with the three-argument one, so type-13 rows need that constructor.
     */
    ISetUpActivity iSetUpActivity;

    public MeAdapter(FragmentActivity activity, List<Object> list, PageEntity page, ISetUpActivity setUpActivity) {
        super(activity, list, page);
        iSetUpActivity = setUpActivity;
    }

    @Override
    protected View getConverView(int position, View convertView, ViewGroup parent) {
        Map<String, Object> map = getEntity(position);
        int type = getItemViewType(position);
        // A new view is inflated on every call, whatever convertView holds, so no row reuses a
        // recycled view.
        convertView = inflateView(view[type]);
        bindViewByType(convertView, type, map);
        return convertView;
    }

    /**
     * Types 11, 15 and 16 fall to default and keep their layout's static content, and type 0 binds
     * nothing either. Types that share a binder need layouts holding every id that binder looks
     * up; for example, types 6 and 14 both need the rg group and both radio buttons.
     */
    private void bindViewByType(View convertView, int type, Map<String, Object> map) {
        switch (type) {
            case 0:
                bindNullItem();
                break;
            case 1:
            case 12:
            case 3:
            case 4:
            case 8:
                bindDrawableText(convertView, map);
                break;
            case 9:
            case 2:
                bindLogoText(convertView, map);
                break;
            case 5:
                bindTextTrans(convertView, map);
                break;
            case 14:
            case 6:
                bindTextRadioGroup(convertView, map);
                break;
            case 7:
                bindTextSubTitle(convertView, map);
                break;
            case 10:
                bindDrawableTextForMessage(convertView, map);
                break;
            case 13:
                bindTextSync(convertView, map);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the subtitle view in textSync_content_sbu so getTextSync can update it later, then
     * asks the host to load. This happens on every bind of the row, so load runs again each time
     * the list redraws it.
     */
    private void bindTextSync(View convertView, Map<String, Object> map) {
        TextView tv = (TextView) convertView.findViewById(R.id.tv_content);
        tv.setText(getMapValueByKey(map, "title"));
        textSync_content_sbu = (TextView) convertView.findViewById(R.id.tv_content_sub);
        textSync_content_sbu.setText(getMapValueByKey(map, "subtitle"));
        iSetUpActivity.load();
    }

    /**
     * Implemented by the host so that a sync-state row can trigger loading when it is bound.
     */
    public interface ISetUpActivity {
        void load();
    }


    /**
     * Subtitle view of the last sync-state row bound; it is null until a type-13 row has been
     * drawn.
     */
    TextView textSync_content_sbu;

    public TextView getTextSync() {
        return textSync_content_sbu;
    }

    /**
     * Radio group of the most recently bound type-6 or type-14 row; if there are several such
     * rows, only the last one drawn is kept.
     */
    RadioGroup TextRadioGroup;

    public RadioGroup getTextRadioGroup() {
        return TextRadioGroup;
    }


    private void bindTextSubTitle(View convertView, Map<String, Object> map) {
        TextView tv = (TextView) convertView.findViewById(R.id.tv_content);
        tv.setText(getMapValueByKey(map, "title"));
        tv = (TextView) convertView.findViewById(R.id.tv_content_sub);
        tv.setText(getMapValueByKey(map, "subtitle"));
        // The "check new version" row gets its subtitle enlarged to 16 sp.
        if ("检测新版本".equals(getMapValueByKey(map, "title"))) {
            ((TextView) convertView.findViewById(R.id.tv_content_sub)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    /**
     * The change listener is installed before the stored choice is applied. As a result, the
     * setChecked call below also runs the listener, which rewrites the map and, for the matching
     * titles, stores the same preference value again.
     */
    private void bindTextRadioGroup(View convertView, final Map<String, Object> map) {
        TextRadioGroup = (RadioGroup) convertView.findViewById(R.id.rg);
        TextRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                List<Object> list = new ArrayList<>();
                list.add(group);
                list.add(Integer.valueOf(checkedId));
                // Hands the group and checked id to MobileDispatcher before the row's own handling
                // runs.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/adapter/me/MeAdapter$1",
                        "onCheckedChanged", "onCheckedChanged(Landroid/widget/RadioGroup;I)V");
                String title = getMapValueByKey(map, "title");
                // Stores "checked" for the first button and an empty string otherwise, the form
                // the bind below tests, so a redrawn row shows the last choice.
                map.put("checked", checkedId == R.id.rg_1 ? "checked" : "");
                // Titles are matched literally. The notification and cloud rows save true for rg_1
                // and false for rg_2 under msgconfig or syncconfig in the private config
                // preferences, committing synchronously. Any other checked id writes nothing.
                if ("接收消息通知".equals(title)) {
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE).edit();
                    if (checkedId == R.id.rg_1) {
                        editor.putBoolean("msgconfig", true);
                        editor.commit();

                    } else if (checkedId == R.id.rg_2) {
                        editor.putBoolean("msgconfig", false);
                        editor.commit();

                    }
                } else if ("同步到云端".equals(title)) {
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE).edit();
                    if (checkedId == R.id.rg_1) {
                        editor.putBoolean("syncconfig", true);
                        editor.commit();

                    } else if (checkedId == R.id.rg_2) {
                        editor.putBoolean("syncconfig", false);
                        editor.commit();

                    }
                } else if ("自动同步数据".equals(title)) {
                    getActivity().getSharedPreferences("config", Context.MODE_PRIVATE).edit();
                    // For the auto-sync row the choice goes through setIsOnlyWifiSyn instead: true
                    // for rg_1, false for rg_2.
                    if (checkedId == R.id.rg_1) {
                        setIsOnlyWifiSyn(true);

                    } else if (checkedId == R.id.rg_2) {
                        setIsOnlyWifiSyn(false);

                    }
                }
            }
        });
        RadioButton rb1 = (RadioButton) convertView.findViewById(R.id.rg_1);
        RadioButton rb2 = (RadioButton) convertView.findViewById(R.id.rg_2);
        rb1.setText(getMapValueByKey(map, "rb1"));
        rb2.setText(getMapValueByKey(map, "rb2"));
        // Any stored value other than "checked", including a missing one, selects the second
        // button, so a row starts on rg_2 unless its map says otherwise.
        if ("checked".equals(getMapValueByKey(map, "checked"))) {
            rb1.setChecked(true);
        } else {
            RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.rg_2);
            radioButton.setChecked(true);
        }
        // The shared binder fills the title and side drawables, so the radio-group layouts must
        // also hold tv_content.
        bindDrawableText(convertView, map);
    }

    /**
     * Stores the flag through the global helper from HelperFactory rather than in the config
     * preferences used by the other two radio rows.
     */
    private void setIsOnlyWifiSyn(boolean isOnlyWifiSyn) {
        HelperFactory.getInstance().getGlobalHelper().putSelectOnlyWifi(isOnlyWifiSyn);
    }


    private void bindTextTrans(View convertView, Map<String, Object> map) {
        TextView tv = (TextView) convertView.findViewById(R.id.tv_content);
        tv.setText(getMapValueByKey(map, "title"));

    }

    /**
     * Reads "subTitle" with a capital T, unlike the "subtitle" key used by the subtitle and sync
     * binders. It loads headImage into iv_logo at 100 by 100 dp, converted to pixels for the
     * current display.
     */
    private void bindLogoText(View convertView, Map<String, Object> map) {
        TextView tv = (TextView) convertView.findViewById(R.id.tv_content);
        tv.setText(getMapValueByKey(map, "title"));
        tv = (TextView) convertView.findViewById(R.id.tv_content_sub);
        tv.setText(getMapValueByKey(map, "subTitle"));
        String url = getMapValueByKey(map, "headImage");
        int icon_width = UtilsContext.dip2px(getActivity(), 100);
        int icon_height = UtilsContext.dip2px(getActivity(), 100);
        HelperFactory.getInstance().getImaghelper()
                .load(url, (ImageView) convertView.findViewById(R.id.iv_logo), icon_width, icon_height);
    }

    private void bindNullItem() {

    }


    /**
     * drawableLeft and drawableRight hold drawable resource ids as decimal strings, and an empty
     * value means no drawable on that side. For example, a left id with an empty right shows only
     * the left icon, while both empty clears all four sides. A non-numeric value makes
     * Integer.valueOf throw NumberFormatException.
     */
    private void bindDrawableText(View convertView, Map<String, Object> map) {
        TextView tv = (TextView) convertView.findViewById(R.id.tv_content);
        tv.setText(getMapValueByKey(map, "title"));
        String drawableLeft = getMapValueByKey(map, "drawableLeft");
        String drawableRight = getMapValueByKey(map, "drawableRight");
        if (drawableLeft.length() == 0 && drawableRight.length() == 0) {
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable drawable1 = null;
            Drawable drawable2 = null;
            if (drawableLeft.length() != 0) {
                drawable1 = getDrawable(Integer.valueOf(drawableLeft));
            }
            if (drawableRight.length() != 0) {
                drawable2 = getDrawable(Integer.valueOf(drawableRight));
            }
            tv.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, drawable2, null);
        }
    }

    /**
     * Unlike bindDrawableText, this puts the drawables on the backgrounds of imageView1 and
     * imageView2, not on the text. When both values are empty, only the text's compound drawables
     * are cleared, and the two image views keep whatever their layout gives them.
     */
    private void bindDrawableTextForMessage(View convertView, Map<String, Object> map) {
        TextView tv = (TextView) convertView.findViewById(R.id.tv_content);
        tv.setText(getMapValueByKey(map, "title"));
        String drawableLeft = getMapValueByKey(map, "drawableLeft");
        String drawableRight = getMapValueByKey(map, "drawableRight");
        String isShow = getMapValueByKey(map, "hasUnread");// 是否显示红点
        UtilLog.i("isShow---->  " + isShow);
        // Only the exact value "1" shows the red point. Anything else hides it with GONE, so it
        // takes no space in the row.
        if (isShow.equals("1")) {
            ((ImageView) convertView.findViewById(R.id.red_point)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) convertView.findViewById(R.id.red_point)).setVisibility(View.GONE);
        }

        if (drawableLeft.length() == 0 && drawableRight.length() == 0) {
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable drawable1 = null;
            Drawable drawable2 = null;
            if (drawableLeft.length() != 0) {
                drawable1 = getDrawable(Integer.valueOf(drawableLeft));
            }
            if (drawableRight.length() != 0) {
                drawable2 = getDrawable(Integer.valueOf(drawableRight));
            }
            ((ImageView) convertView.findViewById(R.id.imageView1)).setBackgroundDrawable(drawable1);
            ((ImageView) convertView.findViewById(R.id.imageView2)).setBackgroundDrawable(drawable2);
        }
    }

    /**
     * Must cover every index getItemViewType returns; the table length is 17, matching indexes 0
     * to 16.
     */
    @Override
    public int getViewTypeCount() {
        return view.length;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's "type" is a layout resource id in decimal. For example, the id of
        // item_drawable_text maps to 1, that layout's slot in the view table. A non-numeric value
        // throws NumberFormatException, and an id not listed falls back to the base adapter's
        // type.
        Map<String, Object> entity = getEntity(position);
        String type = getMapValueByKey(entity, "type");
        int layoutId = Integer.valueOf(type);
        switch (layoutId) {
            case R.layout.item_null_transparent:
                return 0;
            case R.layout.item_drawable_text:
                return 1;
            case R.layout.item_drawable_text_underline_margin:
                return 3;
            case R.layout.item_drawable_text_img:
                return 2;
            case R.layout.item_drawable_text_no_topline:
                return 4;
            case R.layout.item_drawable_text_blue:
                return 8;
            case R.layout.item_drawable_text_trans:
                return 5;
            case R.layout.item_drawable_text_radiogroup:
                return 6;
            case R.layout.item_drawable_text_subtext:
                return 7;
            case R.layout.item_drawable_text_for_message:
                return 10;
            case R.layout.item_sync_text_state:
                return 13;
            case R.layout.item_set_syn_net_config:
                return 14;
            case R.layout.item_upload_log:
                return 15;
            case R.layout.item_drawable_text_for_towdc:
                return 11;
            case R.layout.item_drawable_text_notopline_underline_margin:
                return 12;
            case R.layout.item_drawable_text_img_right:
                return 9;
            case R.layout.item_clear_cache:
                return 16;
            default:
                return super.getItemViewType(position);
        }
    }
}
