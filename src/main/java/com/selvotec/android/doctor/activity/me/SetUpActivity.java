/*
 * Builds and handles the settings list. onInitialize fills getmList() with row maps whose "type"
 * entry is a layout id for MeAdapter, with transparent spacer rows between groups. onListItemClick
 * handles a tap either by the row's "clazz" entry, which starts that activity, or by its title
 * text. A static reference to the running instance is kept in setUpActivity from onCreate until
 * onDestroy, and onUpdateList rebuilds the rows so text that depends on stored settings is
 * recomputed.
 */
package com.selvotec.android.doctor.activity.me;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.comm.activity.ProfileLogicListActivity;
import com.selvotec.android.doctor.SelvotecApplication;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.doctor.adapter.me.MeAdapter;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.AppUpateNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.tencent.mars.xlog.FileLogUploader;

import java.util.HashMap;
import java.util.Map;

public class SetUpActivity extends ProfileLogicListActivity implements MeAdapter.ISetUpActivity {
    private MeAdapter adapterIntent;
    /**
     * Set only when onCreate runs without finishing and cleared in onDestroy, so readers get null
     * once the screen is destroyed.
     */
    public static SetUpActivity setUpActivity;
    /**
     * Time in milliseconds of the last accepted version-check tap; 0 means none yet.
     */
    private long checkUpdateClickTime;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        getWindow().setBackgroundDrawable(null);
        getScreenLayout().setBackgroundResource(R.color.netcase_bg);
        if (!mIsFinishing) {
            setChildContentView(R.layout.activity_setup);
            // Hands the list the adapter created in onInitAdapter, which wraps the same getmList()
            // that onInitialize fills.
            setListAdapter(adapterIntent);
            setUpActivity = this;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setUpActivity = null;
    }

    @Override
    protected void onInitAdapter() {
        if (!mIsFinishing) {
            adapterIntent = new MeAdapter(this, getmList(), null, this);
        }

    }

    /**
     * Reads "msgconfig" from the private "config" preferences, defaulting to true when it was
     * never saved.
     */
    private boolean getMesConfig() {
        SharedPreferences pre = getSharedPreferences("config", Context.MODE_PRIVATE);
        return pre.getBoolean("msgconfig", true);
    }

    private boolean getWifiConfig() {
        return HelperFactory.getInstance().getGlobalHelper().getSelectOnlyWifi();
    }

    private boolean getSyncConfig() {
        SharedPreferences pre = getSharedPreferences("config", Context.MODE_PRIVATE);
        return pre.getBoolean("syncconfig", true);
    }


    @Override
    protected void onInitialize() {
        super.onInitialize();
        // Clearing first lets onUpdateList call this again without doubling every row.
        getmList().clear();
        HashMap<String, Object> map = new HashMap<String, Object>();
        HashMap<String, Object> mapTopV = new HashMap<String, Object>();
        //上部空白view
        mapTopV.put("type", R.layout.item_null_transparent);
        addObject(mapTopV);

        map = new HashMap<String, Object>();

        // An empty stored value under SHARE_FILE_MIMA gives the title for setting a privacy
        // password, any other value the title for turning it off; onListItemClick matches on these
        // exact titles.
        if ("".equals(ShareData.getPHONEDATE(this, "SHARE_FILE_MIMA"))) {
            map.put("title", "设置隐私密码");
        } else {
            map.put("title", "关闭隐私密码");
        }
        map.put("subtitle", "");
        map.put("type", R.layout.item_drawable_text_subtext);
        addObject(map);

        //  中部空白
        mapTopV = new HashMap<String, Object>();
        mapTopV.put("type", R.layout.item_null_transparent);
        addObject(mapTopV);

        //接受消息通知
        map = new HashMap<String, Object>();
        map.put("title", "接收消息通知");
        // Radio rows take the string "checked" or an empty string rather than a boolean.
        map.put("checked", getMesConfig() ? "checked" : "");
        map.put("rb1", "接收");
        map.put("rb2", "不接收");
        map.put("type", R.layout.item_drawable_text_radiogroup);
        addObject(map);

        //空白
        mapTopV = new HashMap<String, Object>();
        mapTopV.put("type", R.layout.item_null_transparent);
        addObject(mapTopV);

        //自动同步数据
        map = new HashMap<String, Object>();
        map.put("title", "自动同步数据");
        // This row reflects the only-Wi-Fi choice from the global helper, not the syncconfig
        // preference.
        map.put("checked", getWifiConfig() ? "checked" : "");
        map.put("rb1", "仅Wi-Fi");
        map.put("rb2", "Wi-Fi+3G/4G");
        map.put("type", R.layout.item_set_syn_net_config);
        addObject(map);

        //空白
        mapTopV = new HashMap<String, Object>();
        mapTopV.put("type", R.layout.item_null_transparent);
        addObject(mapTopV);

        //检测新版本
        // 当前版本
        String version = "v" + SelvotecApplication.getApplicationVersion();
        map = new HashMap<String, Object>();
        map.put("title", "检测新版本");
        map.put("subtitle", "当前版本:" + version);
        map.put("type", R.layout.item_drawable_text_subtext);
        addObject(map);

        //空白
        mapTopV = new HashMap<String, Object>();
        mapTopV.put("type", R.layout.item_null_transparent);
        addObject(mapTopV);

        //服务条款
        map = new HashMap<String, Object>();
        map.put("title", "服务条款");
        // Rows with a "clazz" entry are opened directly by onListItemClick; the remaining rows are
        // recognised by title.
        map.put("clazz", TermsOfServices.class);
        map.put("drawableRight", R.drawable.icon_arrow_right_gray_server);
        map.put("type", R.layout.item_drawable_text_underline_margin);
        addObject(map);

        //关于我们
        map = new HashMap<String, Object>();
        map.put("title", "关于我们");
        map.put("clazz", AboutActivity.class);
        map.put("drawableRight", R.drawable.icon_arrow_right_gray_server);
        map.put("type", R.layout.item_drawable_text_no_topline);
        addObject(map);

        //上传手机系统错误日志
        map = new HashMap<>();
        map.put("title", "上传手机系统错误记录");
        map.put("type", R.layout.item_upload_log);
        addObject(map);

        //清除缓存
        map = new HashMap<>();
        map.put("title", "清除缓存");
        map.put("type", R.layout.item_clear_cache);
        addObject(map);

        //网络诊断
        map = new HashMap<String, Object>();
        map.put("title", "网络诊断");
        map.put("clazz", NetDiagnoseActivity.class);
        map.put("drawableRight", R.drawable.icon_arrow_right_gray_server);
        map.put("type", R.layout.item_drawable_text_no_topline);
        addObject(map);
    }

    /**
     * All rows come from onInitialize in one go, so there is no next page to request.
     */
    @Override
    protected void onRequestListNextPage() {
    }

    @Override
    protected String onInitTitle() {
        return getString(R.string.set);
    }

    @Override
    protected void onListItemClick(ListView listView, View v, int position,
                                   long id) {
        Map<String, Object> map = (HashMap<String, Object>) getmList()
                .get(position);
        // The instanceof check is false for null too, so spacer rows and title-handled rows go to
        // the else branch.
        Object clazz = map.get("clazz");
        if (clazz != null && clazz instanceof Class) {
            startActivityForResult(new Intent(this, (Class<?>) clazz), 0);
        } else {
            if (getMapValueByKey(map, "title").equals("设置隐私密码") ||
                    getMapValueByKey(map, "title").equals("关闭隐私密码")) {
                // The state extra is 0 when no privacy password is stored and 2 when one is, with
                // request code 18 in both cases.
                if ("".equals(ShareData.getPHONEDATE(this, "SHARE_FILE_MIMA"))) {
                    Intent intent = new Intent(this, PrivacyPasswordAcitvity.class);
                    intent.putExtra("state", 0);
                    startActivityForResult(intent, 18);
                } else {
                    Intent intent = new Intent(this, PrivacyPasswordAcitvity.class);
                    intent.putExtra("state", 2);
                    startActivityForResult(intent, 18);
                }
            } else if (getMapValueByKey(map, "title").endsWith("检测新版本")) {
                /*******
                 * 增加短时间多次检测新版本防护
                 */
                if (checkUpdateClickTime == 0 || (checkUpdateClickTime + 1000) <= System.currentTimeMillis()) {
                    checkUpdateClickTime = System.currentTimeMillis();
                    AppUpateNew.getInstance().checkUpdate(this, "1");
                }
            } else if ("上传手机系统错误记录".equals(getMapValueByKey(map, "title"))) {
                FileLogUploader.getInstance().setActivity(this).upload(2);
            } else if ("清除缓存".equals(getMapValueByKey(map, "title"))) {
                // Only the sound helper's cache is cleared; the success toast follows as soon as
                // the call returns.
                HelperFactory.getInstance().getSoundHelper().clearCache();
                ToastUtil.longShow("清除成功");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Rebuilds all rows from current settings and then notifies the adapter, so it needs
     * adapterIntent to have been created by onInitAdapter.
     */
    protected void onUpdateList() {
        onInitialize();
        adapterIntent.notifyEmptyDataSetChanged();
    }


    @Override
    public void load() {
        //不做任何处理
    }

}
