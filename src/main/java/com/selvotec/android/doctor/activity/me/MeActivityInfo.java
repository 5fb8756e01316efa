/*
 * Shows and edits the signed-in doctor's profile as a list of rows built from server data.
 * onRequest calls requestDocInfo, which queues a doctoruser_getDoctorInfos request.
 * onEntityCallback then rebuilds the rows through initData and refreshes MeAdapter; an error
 * rebuilds a reduced set through initDataCallBack instead. Tapping a row either opens the activity
 * stored under "clazz" or shows a DialogSet whose layout id picks the editor, and the dialog's
 * confirm view calls confirm, which reads the value through dim and sends
 * doctoruser_modifyDoctorInfo before the profile is requested again. Avatar changes go from camera
 * or gallery through a crop screen returning code 2000 to a PostFileClient upload, and the logout
 * row clears stored credentials and finishes.
 */
package com.selvotec.android.doctor.activity.me;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.comm.activity.ProfileLogicListActivity;
import com.android.comm.consts.Config;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.entity.PageEntity;
import com.android.comm.platform.PostFileClient;
import com.android.comm.platform.RequestCallBack;
import com.android.comm.utils.ImageUtils;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.biz.netcalculate.utils.UpdateNetDataUtil;
import com.selvotec.android.doctor.SelvotecApplication;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.bookingorder.BookingOrderOpenServicesRegisterActivity;
import com.selvotec.android.doctor.activity.cache.ImageLoader;
import com.selvotec.android.doctor.activity.login.MyUserLogListener;
import com.selvotec.android.doctor.activity.netcase.CaseSet;
import com.selvotec.android.doctor.activity.netcase.NetCaseSetActivity;
import com.selvotec.android.doctor.activity.netcase.NetCaseSetShowActivity;
import com.selvotec.android.doctor.activity.telorder.TelOrderSettingsActivity;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.doctor.adapter.me.GridAdapter;
import com.selvotec.android.doctor.adapter.me.MeAdapter;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Extends ProfileLogicListActivity and overrides its onInitAdapter, onRequest and onInitTitle
 * hooks to supply the adapter, the initial load and the title. Implements OnDateSetListener so the
 * birthday row's DatePickerDialog reports back here.
 */
public class MeActivityInfo extends ProfileLogicListActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Created in onInitAdapter over getmList() itself. Rows change by clearing and refilling that
     * list and then calling notifyDataSetChanged.
     */
    private MeAdapter adapterIntent;
    /**
     * The logout confirmation built by showDialog. onDialogLeftClick and onDialogRightClick
     * dismiss this instance, so they act on whatever showDialog created last.
     */
    SelvotecDialog selvotecDialog;

    /**
     * The editor dialog shown last. Each row tap replaces it, and onCancel, onTakePic,
     * onPhotoChoice, onHearIconReset and confirm all act on this latest one.
     */
    private DialogSet dialogSet;
    /**
     * Avatar value copied from the latest profile response in initData.
     */
    String headImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_me);
        // adapterIntent is assigned in onInitAdapter; this line hands that same instance to the
        // list.
        this.setListAdapter(adapterIntent);
    }

    /**
     * Row labels for the profile list. onListItemClick finds a row's action by comparing its
     * "title" text with these names, so the names must stay distinct.
     */
    public enum title {
        ICON("头像", 0), SEX("性别", 1), BIRTHDAY("出生日期", 2), GRADE("职称", 3), EDUCATEGRADE("教学职称", 4), SPECIALIZE("擅长", 5), INTRO("介绍",
                6), NETCASE("网上咨询设置", 7), SCHEDULE("预约转诊设置", 8), TELCASE("电话咨询设置", 9), QUITE("退出登录", 10);

        title(String nm, int id) {
            this.name = nm;
            this.index = id;
        }

        /**
         * The setters change a constant for the whole process. A new name alters both the rows
         * built afterwards and the text onListItemClick compares against.
         */
        public void setName(String inf) {
            this.name = inf;
        }

        public String getName() {

            return this.name;
        }

        public void setIndex(int inf) {
            this.index = inf;
        }

        public int getIndex() {

            return this.index;
        }

        private String name;
        private int index;
    }

    @Override
    protected void onRequest() {
        // Each load, first or repeated, ends in requestDocInfo.
        super.onRequest();
        requestDocInfo();
    }

    /**
     * Builds the profile fetch from APIRequest and queues it on the API helper. Its result comes
     * back in onEntityCallback or onErrorCallBack with action doctoruser_getDoctorInfos. It also
     * runs after a successful field edit or avatar change, so the list always reflects the server.
     */
    private void requestDocInfo() {
        BaseAPIForOld api = new BaseAPIForOld(this, new APIRequest(), new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
        showProgress();
    }

    @Override
    public void onErrorCallBack(String action, int errNo, String error) {
        // When a request fails, the list falls back to the reduced rows (avatar, sex, birthday and
        // logout, with no values), so logout stays reachable.
        super.onErrorCallBack(action, errNo, error);
        initDataCallBack();
        adapterIntent.notifyDataSetChanged();
    }

    @Override
    public void onEntityCallback(String action, int errNo, String error, Map<String, Object> data) {
        super.onEntityCallback(action, errNo, error, data);
        // Progress is removed first for every action, before the action-specific handling.
        removeProgress();

        if ("doctoruser_getDoctorInfos".equals(action)) {
            if (data != null) {
                initData(data);
                // The avatar value is kept in two stores. SHARE_FILE_USER_IMG is later read to
                // build the cache key of the old avatar when it is replaced.
                SharedPreferences.Editor editor = getSharedPreferences("User", MODE_PRIVATE).edit();
                editor.putString("headImage", getMapValueByKey(data, "headImage"));
                editor.commit();
                ShareData.savePHONEDATE(this, "SHARE_FILE_USER_IMG", getMapValueByKey(data, "headImage"));
                adapterIntent.notifyDataSetChanged();
            }
        } else if ("doctoruser_modifyDoctorInfo".equals(action)) {
            // A nonzero errNo produces no tip and no reload here.
            if (errNo == 0) {
                showTip("更新成功");
                requestDocInfo();
            }
        } else if ("doctoruser_updateDoctorHeadImage".equals(action)) {
            if (errNo == 0) {
                showTip("头像更换成功");
                // The old avatar's cache entry is dropped before requestDocInfo. This order
                // matters because the URL is read from SHARE_FILE_USER_IMG, which the reload
                // overwrites with the new one. The key uses a 100dp square converted to pixels.
                int size = UtilsContext.dip2px(this, 100);
                HelperFactory.getInstance().getSoundHelper()
                        .delete(ImageLoader.getCacheKey(ShareData.getPHONEDATE(this, "SHARE_FILE_USER_IMG"), size, size));
                requestDocInfo();
            }
        }
    }

    /**
     * Builds the reduced row set: spacer, avatar, spacer, sex, birthday, spacer, logout, spacer,
     * for eight rows. None of these rows carries server values.
     */
    private void initDataCallBack() {
        getmList().clear();

        Map<String, Object> item = new HashMap<String, Object>();

        // Each row is a map whose "type" is a layout resource id. A row that has only a type is a
        // spacer separating groups.
        item.put("type", R.layout.item_null_transparent);
        this.addObject(item);

        item = new HashMap<String, Object>();
        item.put("title", title.ICON.getName());
        item.put("type", R.layout.item_drawable_text_img_right);
        item.put("drawableRight", R.drawable.icon_arrow_right_gray);
        this.addObject(item);

        item = new HashMap<String, Object>();
        item.put("type", R.layout.item_null_transparent);
        this.addObject(item);

        item = new HashMap<String, Object>();
        item.put("type", R.layout.item_drawable_text_subtext);
        item.put("title", title.SEX.getName());
        item.put("drawableRight", R.drawable.icon_arrow_right_gray);
        this.addObject(item);

        item = new HashMap<String, Object>();
        item.put("title", title.BIRTHDAY.getName());
        item.put("subtitle", "不对外公开");
        item.put("drawableRight", R.drawable.icon_arrow_right_gray);
        item.put("type", R.layout.item_drawable_text_subtext);
        this.addObject(item);

        item = new HashMap<String, Object>();
        item.put("type", R.layout.item_null_transparent);
        this.addObject(item);

        item = new HashMap<String, Object>();
        item.put("title", title.QUITE.getName());
        item.put("type", R.layout.item_drawable_text_blue);
        this.addObject(item);

        item = new HashMap<String, Object>();
        item.put("type", R.layout.item_null_transparent);
        this.addObject(item);
    }

    /**
     * Rebuilds every row from a profile response. The base rows always appear. Grade, teaching
     * grade, specialty and intro appear only when isSpace is "1" and spaceId is non-empty, and
     * each service row appears only when its flag is "1". For example, with isSpace "1", spaceId
     * "12", isCaseOpened "1" and the other flags "0", there are 14 rows: spacer, avatar, spacer,
     * sex, birthday, four profile rows, spacer, net case, spacer, logout, spacer.
     */
    private void initData(Map<String, Object> map) {
        getmList().clear();
        Map<String, Object> item = new HashMap<String, Object>();
        item.put("type", R.layout.item_null_transparent);
        this.addObject(item);
        item = new HashMap<String, Object>();
        item.put("title", title.ICON.getName());
        item.put("type", R.layout.item_drawable_text_img_right);
        item.put("drawableRight", R.drawable.icon_arrow_right_gray);
        // The raw response value goes into the row, and the same value cast to String is kept in
        // headImage.
        item.put("headImage", map.get("headImage"));
        headImage = (String) map.get("headImage");
        this.addObject(item);
        item = new HashMap<String, Object>();
        item.put("type", R.layout.item_null_transparent);
        this.addObject(item);
        item = new HashMap<String, Object>();
        item.put("type", R.layout.item_drawable_text_subtext);
        item.put("title", title.SEX.getName());
        item.put("subtitle", getMapValueByKey(map, "sex"));
        item.put("drawableRight", R.drawable.icon_arrow_right_gray);
        this.addObject(item);

        item = new HashMap<String, Object>();
        item.put("title", title.BIRTHDAY.getName());
        String age = getMapValueByKey(map, "age");
        // The subtitle always shows the fixed text. The real value sits under "age", which
        // onListItemClick reads to seed the date picker.
        item.put("subtitle", "不对外公开");
        item.put("age", age);
        item.put("drawableRight", R.drawable.icon_arrow_right_gray);
        item.put("type", R.layout.item_drawable_text_subtext);
        this.addObject(item);
        if ("1".equals(getMapValueByKey(map, "isSpace"))) {
            if (getMapValueByKey(map, "spaceId").length() != 0) {
                // Copied to static fields so that the static nested DialogSet can mark the current
                // value in its grid. They are assigned in the same block that adds the grade rows,
                // so they are set before those rows can be tapped.
                grade = getMapValueByKey(map, "grade");
                educateGrade = getMapValueByKey(map, "educateGrade");
                item = new HashMap<String, Object>();
                item.put("title", title.GRADE.getName());
                item.put("subtitle", getMapValueByKey(map, "grade"));
                item.put("type", R.layout.item_drawable_text_subtext);
                item.put("drawableRight", R.drawable.icon_arrow_right_gray);
                this.addObject(item);

                item = new HashMap<String, Object>();
                item.put("title", title.EDUCATEGRADE.getName());
                item.put("subtitle", getMapValueByKey(map, "educateGrade"));
                item.put("type", R.layout.item_drawable_text_subtext);
                item.put("drawableRight", R.drawable.icon_arrow_right_gray);
                this.addObject(item);

                item = new HashMap<String, Object>();
                item.put("title", title.SPECIALIZE.getName());
                item.put("subtitle", getMapValueByKey(map, "specialize"));
                item.put("type", R.layout.item_drawable_text_subtext);
                item.put("drawableRight", R.drawable.icon_arrow_right_gray);
                this.addObject(item);

                item = new HashMap<String, Object>();
                item.put("title", title.INTRO.getName());
                item.put("subtitle", getMapValueByKey(map, "intro"));
                item.put("type", R.layout.item_drawable_text_subtext);
                item.put("drawableRight", R.drawable.icon_arrow_right_gray);
                this.addObject(item);

                item = new HashMap<String, Object>();
                item.put("type", R.layout.item_null_transparent);
                this.addObject(item);
                // Each flag equal to "1" adds a row carrying "clazz". onListItemClick launches
                // that class instead of opening an editor dialog.
                String isBookingOpened = getMapValueByKey(map, "isBookingOpened");
                String isPhoneOpened = getMapValueByKey(map, "isPhoneOpened");
                String isCaseOpened = getMapValueByKey(map, "isCaseOpened");
                if ("1".equals(isCaseOpened)) {
                    item = new HashMap<String, Object>();
                    item.put("title", title.NETCASE.getName());
                    item.put("type", R.layout.item_drawable_text_subtext);
                    item.put("drawableRight", R.drawable.icon_arrow_right_gray);
                    item.put("clazz", NetCaseSetActivity.class);
                    this.addObject(item);
                }
                if ("1".equals(isBookingOpened)) {
                    item = new HashMap<String, Object>();
                    item.put("title", title.SCHEDULE.getName());
                    item.put("type", R.layout.item_drawable_text_subtext);
                    item.put("clazz", BookingOrderOpenServicesRegisterActivity.class);
                    item.put("drawableRight", R.drawable.icon_arrow_right_gray);
                    this.addObject(item);
                }
                if ("1".equals(isPhoneOpened)) {
                    item = new HashMap<String, Object>();
                    item.put("drawableRight", R.drawable.icon_arrow_right_gray);
                    item.put("title", title.TELCASE.getName());
                    item.put("type", R.layout.item_drawable_text_subtext);
                    item.put("clazz", TelOrderSettingsActivity.class);
                    this.addObject(item);
                }

            }
        }
        // The closing group (spacer, logout, spacer) is appended whatever isSpace says, so logout
        // is always the last real row.
        item = new HashMap<String, Object>();
        item.put("type", R.layout.item_null_transparent);
        this.addObject(item);

        item = new HashMap<String, Object>();
        item.put("title", title.QUITE.getName());
        item.put("type", R.layout.item_drawable_text_blue);
        this.addObject(item);

        item = new HashMap<String, Object>();
        item.put("type", R.layout.item_null_transparent);
        this.addObject(item);
    }

    @Override
    protected void onInitAdapter() {
        // The adapter wraps the list returned by getmList(), not a copy. In-place changes in
        // initData appear after notifyDataSetChanged.
        adapterIntent = new MeAdapter(this, getmList(), null);
    }

    /**
     * Builds the logout question from the doctor name plus the user name in parentheses, when one
     * exists. For doctor name D and user name U the text contains "D (U)"; with a null user name
     * only "D" appears.
     */
    private void showDialog() {

        Bundle bundle = new Bundle();
        bundle.putString("title", this.getString(R.string.app_name));
        bundle.putString("left", this.getString(R.string.cancel));
        bundle.putString("right", this.getString(R.string.confirm));
        String userName = User.getInstance().getUserName();
        if (userName != null) {
            userName = " (" + userName + ")";
        } else {
            userName = "";
        }
        bundle.putString("content", "您确定要退出" + User.getInstance().getDoctorName() + userName + "账户吗？");
        selvotecDialog = SelvotecDialog.newInstance(bundle);
        selvotecDialog.show(this.getSupportFragmentManager(), this.getString(R.string.app_name));
    }

    /**
     * Public with a single View parameter, which is the form Android uses for onClick handlers
     * declared in layout XML.
     */
    public void onDialogLeftClick(View v) {
        selvotecDialog.dismiss();
    }

    /**
     * Logout order: dismiss, log the user out, drop stored password entries, wipe the "config"
     * preferences, reset the password-check flag and clear the database. It then reports result
     * -11, runs the listener's logout and reLogin, refreshes network data and finishes.
     */
    public void onDialogRightClick(View v) {
        selvotecDialog.dismiss();
        User.getInstance().logout();
        UtilLog.i("---->登出后本地存储信息：" + HelperFactory.getInstance().getGlobalHelper().getDoctorInfo().toString());
        // SHARE_FILE_WJMIMA is removed only when it holds a non-empty value. SHARE_FILE_MIMA is
        // removed unconditionally.
        if (!"".equals(ShareData.getPHONEDATE(this, "SHARE_FILE_WJMIMA"))) {
            ShareData.removePHONEDATE(this, "SHARE_FILE_WJMIMA");
        }
        ShareData.removePHONEDATE(this, "SHARE_FILE_MIMA");
        SharedPreferences.Editor editor = getSharedPreferences("config", MODE_PRIVATE).edit();
        // clear() followed by commit() empties the whole "config" file synchronously before the
        // next steps run.
        editor.clear().commit();
        SelvotecApplication.STATE_APPLICATION_USER_CHECK_PWD = false;
        HelperFactory.getInstance().getDbHelper().clearDb();

        // -11 tells the activity that started this one for a result that the user logged out.
        this.setResult(-11);
        MyUserLogListener listener = new MyUserLogListener();
        listener.logout();
        listener.reLogin();
        UpdateNetDataUtil.updateNetDataByNettype(this);
        this.finish();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Every row built here is a HashMap, so the cast holds for any position in the list.
        HashMap<String, Object> item = (HashMap<String, Object>) getmList().get(position);
        Object clzz = item.get("clazz");
        // Rows with a "clazz" entry navigate to that activity; all other rows are dispatched by
        // their title text.
        if (null != clzz && (clzz instanceof Class<?>)) {
            Intent intent = new Intent();
            intent.setClass(this, (Class<?>) clzz);
            if ((Class<?>) clzz == BookingOrderOpenServicesRegisterActivity.class) {
                // The booking screen is opened with state 0.
                intent.putExtra("state", 0);
            } else if ((Class<?>) clzz == NetCaseSetActivity.class) {
                // For the net-case row, control passes to CaseSet. The callback registered here
                // opens NetCaseSetShowActivity, and the return keeps the NetCaseSetActivity intent
                // from being started.
                CaseSet set = new CaseSet();
                set.setonCallBack(new CaseSet.CallBack() {
                    @Override
                    public void onCallBack(Map<String, Object> map) {
                        MeActivityInfo.this.startActivity(new Intent(MeActivityInfo.this, NetCaseSetShowActivity.class));
                    }
                });
                set.isSet();
                return;
            }
            // Request code 0 matches none of the codes handled in onActivityResult, so only the
            // superclass sees those results.
            startActivityForResult(intent, 0);
        } else {
            String text = getMapValueByKey(item, "title");
            if (title.QUITE.getName().equals(text)) {
                showDialog();
            } else if (title.ICON.getName().equals(text)) {
                Bundle bundle = new Bundle();
                bundle.putInt("layoutId", R.layout.dialog_set_head_icon);
                dialogSet = DialogSet.newInstance(bundle);
                dialogSet.show(this.getSupportFragmentManager(), "");
            } else if (title.SEX.getName().equals(text)) {
                Bundle bundle = new Bundle();
                bundle.putInt("layoutId", R.layout.dialog_set_sex);
                bundle.putString("content", getMapValueByKey(item, "subtitle"));
                dialogSet = DialogSet.newInstance(bundle);
                dialogSet.show(this.getSupportFragmentManager(), "");
            } else if (title.BIRTHDAY.getName().equals(text)) {
                // Keeps the first ten characters. A "yyyy-MM-dd HH:mm:ss" value becomes the
                // "yyyy-MM-dd" form that showDatePickerDialog slices by position.
                String age = getMapValueByKey(item, "age");
                if (age.length() > 10) {
                    age = age.substring(0, 10);
                }
                showDatePickerDialog(age);

            } else if (title.GRADE.getName().equals(text)) {
                Bundle bundle = new Bundle();
                bundle.putInt("layoutId", R.layout.dialog_set_grade);
                // The options list travels serialized in the arguments. The current value is
                // marked again in initGridView from the static grade field.
                bundle.putSerializable("content", getArray(R.array.grade, text));
                dialogSet = DialogSet.newInstance(bundle);
                dialogSet.show(this.getSupportFragmentManager(), "");
            } else if (title.EDUCATEGRADE.getName().equals(text)) {
                Bundle bundle = new Bundle();
                bundle.putInt("layoutId", R.layout.dialog_set_educate);
                bundle.putSerializable("content", getArray(R.array.edu_grade, text));
                dialogSet = DialogSet.newInstance(bundle);
                dialogSet.show(this.getSupportFragmentManager(), "");
            } else if (title.SPECIALIZE.getName().equals(text)) {
                Bundle bundle = new Bundle();
                bundle.putInt("layoutId", R.layout.dialog_set_specialize);
                bundle.putString("content", getMapValueByKey(item, "subtitle"));
                dialogSet = DialogSet.newInstance(bundle);
                dialogSet.show(this.getSupportFragmentManager(), "");
            } else if (title.INTRO.getName().equals(text)) {
                Bundle bundle = new Bundle();
                bundle.putInt("layoutId", R.layout.dialog_set_intro);
                bundle.putString("content", getMapValueByKey(item, "subtitle"));
                dialogSet = DialogSet.newInstance(bundle);
                dialogSet.show(this.getSupportFragmentManager(), "");
            }
        }
    }

    /**
     * The birthday picker last shown; it reports back through onDateSet.
     */
    private DatePickerDialog dialog;

    /**
     * The date as it stood when the picker opened, with a zero-based month. onDateSet compares the
     * picked date against these.
     */
    int serverYear;
    int serverMonth;
    int serverDay;

    /**
     * Expects "yyyy-MM-dd" and reads fixed positions: characters 0–3 for the year, 5–6 for the
     * month and 8–9 for the day. The month is reduced by one because DatePicker months start at 0,
     * so "MM" = "03" gives serverMonth 2.
     */
    private void showDatePickerDialog(String getCurrentBirthday) {
        // An empty value only shows a toast; no dialog opens.
        if (StringUtils.isEmpty(getCurrentBirthday)) {
            Toast.makeText(this, "读取日期失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        serverYear   = Integer.parseInt(getCurrentBirthday.substring(0, 4));// 年
        serverMonth  = Integer.parseInt(getCurrentBirthday.substring(5, 7)) - 1;// 月
        serverDay    = Integer.parseInt(getCurrentBirthday.substring(8, 10));// 日
        dialog       = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, this, serverYear, serverMonth, serverDay);
        dialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // An update is sent only when the date changed. The text has no zero padding: monthOfYear
        // 2 and dayOfMonth 7 give the suffix "-3-7".
        if (year != serverYear || monthOfYear != serverMonth || dayOfMonth != serverDay) {
            postUpdateDocInfo("birthday", year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
        }
    }

    /**
     * Static so DialogSet can read them. They are shared by every instance of this activity and
     * hold the values from the last profile that had the grade rows.
     */
    static String grade;
    static String educateGrade;

    /**
     * Turns a string-array resource into one map per entry, with "title" set to the entry and
     * "checked" set only on entries equal to key. It returns an ArrayList of HashMaps so the
     * result can be stored with putSerializable.
     */
    private ArrayList<Map<String, Object>> getArray(int res, String key) {
        ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        List<String> array = Arrays.asList(getResources().getStringArray(res));
        for (String item : array) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("title", item);
            if (item.equals(key)) {
                map.put("checked", "checked");
            }
            data.add(map);
        }
        return data;
    }

    @Override
    protected String onInitTitle() {
        return "个人信息";
    }

    /**
     * The null check covers a cancel that arrives before any editor dialog was created.
     */
    public void onCancel(View view) {
        if (dialogSet != null)
            dialogSet.dismiss();
    }

    /**
     * A static nested fragment, so it reaches outside state only through its arguments, the static
     * grade fields and activity methods bound to layout clicks. The "layoutId" argument selects
     * both the layout and the behaviour. The "content" argument carries the current value, either
     * as a String or as a serialized option list.
     */
    public static class DialogSet extends DialogFragment {
        /**
         * The bundle is set through setArguments, so the fragment manager can restore it when it
         * re-creates the fragment.
         */
        public static DialogSet newInstance(Bundle bundle) {
            DialogSet dialogSet = new DialogSet();
            dialogSet.setArguments(bundle);
            return dialogSet;
        }

        /**
         * dialogView is the inflated layout, calendar tracks the birthday layout's picker, and
         * list is the working copy of the grid options.
         */
        View      dialogView;
        Calendar  calendar;
        List<Object> list;

        @SuppressWarnings("unchecked")
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog    = new Dialog(getActivity(), R.style.health_confirm_dialog);
            int layoutId     = getArguments().getInt("layoutId");
            dialogView       = getActivity().getLayoutInflater().inflate(layoutId, null);
            dialog.setContentView(dialogView);
            // The layout id decides how the inflated view is pre-filled. Layouts not listed are
            // shown as inflated.
            switch (layoutId) {
            case R.layout.dialog_set_birthday:
                DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.dp);
                initDatePicker(datePicker, getArguments().getString("content"));
                break;
            case R.layout.dialog_set_sex:
                // Checks the radio button that matches the stored value. A null or empty value
                // leaves both buttons unchecked, which dim then rejects.
                if (null != getArguments().getString("content")
                        && 0 < getArguments().getString("content").length()) {
                    ((RadioButton) dialogView.findViewById(R.id.rb_man)).setChecked(getArguments().getString("content").equals("男"));
                    ((RadioButton) dialogView.findViewById(R.id.rb_wman)).setChecked(getArguments().getString("content").equals("女") ? true
                            : false);
                } else {
                    ((RadioButton) dialogView.findViewById(R.id.rb_man)).setChecked(false);
                    ((RadioButton) dialogView.findViewById(R.id.rb_wman)).setChecked(false);
                }
                break;
            case R.layout.dialog_set_grade:
            case R.layout.dialog_set_educate:
                GridView gridView = (GridView) dialogView.findViewById(R.id.gridview);
                initGridView(layoutId, gridView, (List<Map<String, Object>>) getArguments().getSerializable("content"));
                break;
            // The text field is pre-filled and the cursor is moved to the end of the existing
            // text.
            case R.layout.dialog_set_specialize:
            case R.layout.dialog_set_intro:
                ((EditText) dialogView.findViewById(R.id.tv_content)).setText(getArguments().getString("content"));
                EditText content = (EditText) dialogView.findViewById(R.id.tv_content);
                Selection.setSelection(content.getText(), content.getText().length());
                break;
            default:
                break;
            }
            // The confirm view is tagged with the layout id so that confirm can choose the server
            // key. Layouts without tv_confirm get no tag.
            View view = dialogView.findViewById(R.id.tv_confirm);
            if (view != null) {
                view.setTag(layoutId);
            }
            return dialog;
        }

        /**
         * The option currently selected in the grid; dim returns it as the new value.
         */
        String checkedText;

        /**
         * Works on a copy of the options and marks the current static value. A tap then moves the
         * single mark to the tapped cell.
         */
        private void initGridView(int layoutId, GridView gridView, List<Map<String, Object>> list) {
            this.list = new ArrayList<Object>();
            this.list.addAll(list);
            if (layoutId == R.layout.dialog_set_grade) {
                checkedText = grade;
                addCheck(grade);
            } else if (layoutId == R.layout.dialog_set_educate) {
                checkedText = educateGrade;
                addCheck(educateGrade);
            }

            gridView.setAdapter(new GridAdapter(getActivity(), this.list, null));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped cell is cast to TextView and its text becomes the choice, so
                    // GridAdapter must produce TextView cells.
                    checkedText = ((TextView) view).getText().toString();
                    // The mark is cleared first and then added, so exactly one option stays marked
                    // unless labels repeat.
                    clearCheck();
                    addCheck(checkedText);
                    ((GridAdapter) parent.getAdapter()).notifyDataSetChanged();
                }
            });
        }

        /**
         * Marks every entry whose title equals str; duplicate labels would all be marked.
         */
        protected void addCheck(String str) {
            for (Object object : list) {
                @SuppressWarnings("unchecked")
                Map<String, Object> map = (Map<String, Object>) object;
                if (str.equals(map.get("title"))) {
                    map.put("checked", "checked");
                }
            }
        }

        /**
         * Removes the mark from every entry.
         */
        protected void clearCheck() {
            for (Object object : list) {
                @SuppressWarnings("unchecked")
                Map<String, Object> map = (Map<String, Object>) object;
                map.remove("checked");
            }
        }

        /**
         * Splits a "y-M-d" string on "-" and converts its 1-based month to Calendar's zero-based
         * one. The change listener keeps calendar in step with the picker; it stores the month
         * unchanged because both use zero-based months.
         */
        private void initDatePicker(DatePicker datePicker, String birthday) {

            calendar = Calendar.getInstance();

            String[] data     = birthday.split("-");
            int year          = Integer.valueOf(data[0]);
            int monthOfYear   = Integer.valueOf(data[1]);
            int dayOfMonth    = Integer.valueOf(data[2]);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear - 1);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            datePicker.init(year, monthOfYear - 1, dayOfMonth, new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                }
            });
        }

        /**
         * Reads the edited value for the current layout. A valid value dismisses the dialog and is
         * returned; an invalid one shows a toast, returns null and leaves the dialog open. Text
         * input is trimmed, so "  abc  " returns "abc" and whitespace alone returns null.
         */
        public String dim() {
            int layoutId = getArguments().getInt("layoutId");
            String data = "";
            switch (layoutId) {
            case R.layout.dialog_set_birthday:
                dismiss();
                // Adds one back to Calendar's zero-based month for the text sent to the server.
                data = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                break;
            case R.layout.dialog_set_grade:
            case R.layout.dialog_set_educate:
                if (null == checkedText || checkedText.length() < 1) {
                    data = null;
                    Toast.makeText(getActivity(), "请选择职称", Toast.LENGTH_SHORT).show();
                } else {
                    dismiss();
                    data = checkedText;
                }
                break;
            case R.layout.dialog_set_specialize:
            case R.layout.dialog_set_intro:
                if (((EditText) dialogView.findViewById(R.id.tv_content)).getText().toString().trim().length() < 1) {
                    data = null;
                    Toast.makeText(getActivity(), "内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    dismiss();
                    data = ((EditText) dialogView.findViewById(R.id.tv_content)).getText().toString().trim();
                }
                break;
            case R.layout.dialog_set_sex:
                if (((RadioButton) dialogView.findViewById(R.id.rb_man)).isChecked()) {
                    dismiss();
                    data = "男";
                } else if (((RadioButton) dialogView.findViewById(R.id.rb_wman)).isChecked()) {
                    dismiss();
                    data = "女";
                } else {
                    data = null;
                    Toast.makeText(getActivity(), "请选择性别", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
            }
            return data;
        }

        @Override
        public void onStart() {
            // The monitor is notified before super.onStart, and onStop notifies it after
            // super.onStop.
            NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());

            super.onStart();
            // Stretches the dialog window to full screen width with wrapped height. getDialog()
            // can be null, hence the check.
            if (getDialog() != null) {
                WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                params.width  = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                getDialog().getWindow().setAttributes(params);
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());

        }
    }

    /**
     * Request codes for the gallery and the camera. The crop screen uses the literal 2000.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE     = 255;
    private static final int CAPTURE_CAMERA_ACTIVITY_REQUEST_CODE = 254;

    /**
     * Static, so the camera output path outlives a re-created activity instance within the same
     * process.
     */
    private static       File mImageFile;

    /**
     * The chooser dialog is dismissed before the camera opens.
     */
    public void onTakePic(View view) {
        dialogSet.dismiss();
        startIntentCamera();
    }

    /**
     * Analytics are recorded only when Config.RELEASE is true. Mounted external storage and the
     * "attachment" directory are required. The camera writes into a file named by the current
     * milliseconds, passed through EXTRA_OUTPUT.
     */
    private void startIntentCamera() {
        if (Config.RELEASE) {
            MobclickAgent.onEvent(this, "AddRecord_TakePhoto");
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = ImageUtils.getDirctoryByName("attachment");
            if (dir != null) {
                mImageFile = new File(dir, System.currentTimeMillis() + ".jpg");
                // Any file already at that name is deleted, and an empty one is created before the
                // camera writes to it.
                if (mImageFile.exists()) {
                    mImageFile.delete();
                }
                try {
                    mImageFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Uri fileUri = Uri.fromFile(mImageFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(intent, CAPTURE_CAMERA_ACTIVITY_REQUEST_CODE);
            } else {
                showTip("打开相机失败");
            }
        } else {
            showTip("您的sdcard不能读写，请确认您的sdcard是否是可写状态");
        }
    }

    /**
     * Any app handling image content can answer; the result returns under code 255.
     */
    private void startIntentImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        this.startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    public void onPhotoChoice(View view) {
        dialogSet.dismiss();
        startIntentImage();
    }

    /**
     * Resets the avatar on the server instead of uploading a file.
     */
    public void onHearIconReset(View view) {
        dialogSet.dismiss();
        postDefaultHeadImg();
    }

    /**
     * dim supplies the value. When it is null or empty, nothing is sent and the dialog stays open.
     * Otherwise the view's tag is mapped to the field key; for example, the intro layout with
     * "abc" sends key "intro" and value "abc".
     */
    public void confirm(View view) {
        String string = dialogDismiss();
        if (null == string || string.length() < 1) {
            return;
        }
        Object tag = view.getTag();
        // The tag holds the boxed layout id set in onCreateDialog; it is parsed back through its
        // text.
        int layout = Integer.valueOf(tag.toString());
        switch (layout) {
        case R.layout.dialog_set_birthday:
            postUpdateDocInfo("birthday", string);
            break;
        case R.layout.dialog_set_educate:
            postUpdateDocInfo("educateGrade", string);
            break;
        case R.layout.dialog_set_grade:
            postUpdateDocInfo("grade", string);
            break;
        case R.layout.dialog_set_intro:
            postUpdateDocInfo("intro", string);
            break;
        case R.layout.dialog_set_sex:
            postUpdateDocInfo("sex", string);
            break;
        case R.layout.dialog_set_specialize:
            postUpdateDocInfo("specialize", string);
            break;
        default:
            break;
        }
    }

    /**
     * Returns "" when no dialog exists, which confirm treats as nothing to send.
     */
    private String dialogDismiss() {
        String string = "";
        if (dialogSet != null) {
            string = dialogSet.dim();
        }
        return string;
    }

    /**
     * Sends one field per request. The reply arrives as doctoruser_modifyDoctorInfo, which reloads
     * the profile when errNo is 0.
     */
    private void postUpdateDocInfo(String key, Object value) {
        BaseAPIForOld api = new BaseAPIForOld(this, new UpdateDocInfoAPIRequest(key, value), new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
        showProgress();
    }

    /**
     * Uses the same action as a photo upload but sends default=1 and no file. Success is handled
     * by the doctoruser_updateDoctorHeadImage branch of onEntityCallback, which drops the old
     * cached avatar and reloads.
     */
    private class DefaultHeadImgAPIRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "doctoruser_updateDoctorHeadImage";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", String.valueOf(User.getInstance().getUserId()));
            params.put("default", "1");
            return params;
        }

    }

    /**
     * One key/value pair for the profile-modify action, as chosen in confirm or onDateSet.
     */
    private class UpdateDocInfoAPIRequest extends AbsAPIRequest {
        private String key;
        private Object value;

        public UpdateDocInfoAPIRequest(String key, Object value) {
            super();
            this.key   = key;
            this.value = value;
        }

        @Override
        public String getApi() {
            return "doctoruser_modifyDoctorInfo";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", String.valueOf(User.getInstance().getUserId()));
            params.put("key", key);
            // The value is sent as text, except that one grade label is replaced by a fixed ASCII
            // token before sending.
            String valueInfo = value.toString();
            if ("grade".equals(key) && "住院医师".equals(value)) {
                valueInfo = "zhuyuanyishi";
            }
            params.put("value", valueInfo);
            return params;
        }

    }

    /**
     * Fetches the full profile for the current user id.
     */
    private class APIRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "doctoruser_getDoctorInfos";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", String.valueOf(User.getInstance().getUserId()));
            return params;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the crop screen opens only when the output file exists.
        if (requestCode == CAPTURE_CAMERA_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {// 照相
                if (mImageFile != null && mImageFile.exists()) {
                    cutHeadFromCamera(mImageFile.getAbsolutePath());
                }
            }
        }
        // Gallery result: the returned Uri is resolved to a file path by GetImgPathHelper and
        // passed to cutHead. A null Uri shows a tip.
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {// 相册/图库
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        String path = GetImgPathHelper.getPath(this, uri);
                        cutHead(path);
                    } else {
                        showTip("读取图片失败");
                    }
                }
            }
        }
        // Crop result: the "bitmap" extra holds encoded image bytes. They are decoded, written to
        // a timestamped PNG and uploaded. The result code is not checked; only a null Intent stops
        // this step.
        if (requestCode == 2000) {
            if (data != null) {
                byte[] bis = data.getByteArrayExtra("bitmap");
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bis, 0, bis.length);
                File upload = ImageUtils.bitmapToFile(bitmap, "SelvotecImg", System.currentTimeMillis()
                        + ".png");
                uploadImage(upload);
                // The upload reads the written file, not the bitmap, so the bitmap can be recycled
                // right after the file is produced.
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * Nothing is sent when there is no connection or the file could not be written.
     */
    private void uploadImage(File upload) {
        if (!SelvotecApplication.isConnection()) {
            showTip("您的互联网好像没有连接，请连接之后再试");
            return;
        }
        if (upload == null) {
            showTip("读取图片文件失败");
            return;
        }

        // The client is created once and reused. Its action and callback are set only at creation,
        // while the file and parameters are set again for each upload.
        if (postFileClient == null) {
            postFileClient = new PostFileClient();
            postFileClient.setActionName("doctoruser_updateDoctorHeadImage");
            postFileClient.setCallBack(callBack);
        }
        postFileClient.setPostFile(upload);
        postFileClient.setPostParam("userId", User.getInstance().getUserId());
        postFileClient.setPostParam("type", "image");
        postFileClient.setPostParam("certificateToken", User.getInstance().getCertificateToken());
        postFileClient.asyncPost();
        showProgress();
    }

    /**
     * Receives the upload outcome. Every path out of it removes the progress indicator.
     */
    private RequestCallBack callBack = new RequestCallBack() {

        @Override
        public void onActionCallBack(String action, int status, String msg) {
            removeProgress();
        }

        @Override
        public void onEntityCallback(String action, int status, String msg, Map<String, Object> map) {
            // The cached avatar stored under the list's size-based key is dropped before onRequest
            // reloads the profile, so the old picture is not shown again.
            int size = UtilsContext.dip2px(MeActivityInfo.this, 100);
            HelperFactory.getInstance().getSoundHelper()
                    .delete(ImageLoader.getCacheKey(ShareData.getPHONEDATE(MeActivityInfo.this, "SHARE_FILE_USER_IMG"), size, size));
            // The success tip and the dismissal happen only when the reported action is
            // "uploadAttachment". The cache drop and the reload run for every entity result.
            if ("uploadAttachment".equals(action)) {
                dialogSet.dismiss();
                showTip("头像更换成功");
            }
            removeProgress();
            // Reloads the profile, which also stores the new avatar URL.
            onRequest();
        }

        @Override
        public void onErrorCallBack(String action, int status, String msg) {
            // A tip appears only for a nonzero status with a non-null message; progress is removed
            // either way.
            if (status != 0 && msg != null) {
                showTip(msg);

            }
            removeProgress();
        }

        // List results are not handled for this upload.
        @Override
        public void onEntityListCallback(String action, int status, String msg, List<Map<String, Object>> list,
                PageEntity pageEntity) {

        }
    };


    /**
     * Created lazily by uploadImage and reused for later uploads.
     */
    PostFileClient postFileClient;

    /**
     * Queues the default-avatar request and shows progress until the reply arrives.
     */
    private void postDefaultHeadImg() {
        BaseAPIForOld api = new BaseAPIForOld(this, new DefaultHeadImgAPIRequest(), new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
        showProgress();
    }

    /**
     * Opens CutHeadActivity with the path under "head_path"; its result returns under code 2000.
     * An empty path, such as one the gallery Uri could not resolve, shows a format toast.
     */
    public void cutHead(String path) {
        if (!TextUtils.isEmpty(path)) {

            Intent intent = new Intent(this, CutHeadActivity.class);
            intent.putExtra("head_path", path);
            this.startActivityForResult(intent, 2000);

        } else {
            Toast.makeText(this, "文件格式不支持！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as cutHead, but an empty path does nothing and shows no toast.
     */
    public void cutHeadFromCamera(String path) {
        if (!TextUtils.isEmpty(path)) {
            Intent intent = new Intent(this, CutHeadActivity.class);
            intent.putExtra("head_path", path);
            this.startActivityForResult(intent, 2000);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is passed here and in onPause, so the two analytics calls pair up.
        UmengUtil.umengOnActivityResume(MeActivityInfo.this, "doctor_personalinformation ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtil.umengOnActivityPause(MeActivityInfo.this, "doctor_personalinformation ");
    }
}
