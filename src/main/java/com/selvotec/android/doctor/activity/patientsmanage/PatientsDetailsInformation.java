/*
 * Shows one patient course record passed in the launching Intent: its type, date, optional remark
 * and, below them, its detail contents grouped by category and date. onCreate stops before
 * building the screen when the required permissions are missing. Otherwise init binds the views
 * and setData reads the record and hands its detail list to addView. addView sorts every content
 * item into image, voice and text buckets keyed by "categoryId:date", orders the keys by date and
 * inflates one section per non-empty bucket, filling them through addimage, addVoice and addText.
 * Voice bubbles are sized from MediaPlayer durations taken from local files or downloaded
 * temporary copies, and they play through the shared AudioPlayUtil, which onPause stops.
 */
package com.selvotec.android.doctor.activity.patientsmanage;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvotec.android.doctor.SelvotecApplication;
import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.MyImageUtil;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.android.comm.utils.permissions.PermissionCheckUtil;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.ShowphotosActivity;
import com.selvotec.android.doctor.activity.telorder.util.FileUtils;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.PatientCourse;
import com.selvotec.android.doctor.entity.PatientCourseDetail;
import com.selvotec.android.doctor.entity.PatientCourseDetailCategory;
import com.selvotec.android.doctor.entity.PatientCourseDetailContent;
import com.selvotec.android.doctor.util.ToastUtil;
import com.support.v7a.appcompat.utils.file.FileHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Activity that also handles the back-button click and forwards permission results. The grouping
 * state lives in the instance fields below and is rebuilt on each addView call.
 */
public class PatientsDetailsInformation extends Activity implements View.OnClickListener,ActivityCompat.OnRequestPermissionsResultCallback{

    private TextView outpatient_title;
    private TextView tv_title_context;
    private TextView tv_time;
    private TextView tv_bz;
    private TextView tv_bz_context;
    private LinearLayout ll_context;
    /**
     * Record read from the Intent in setData. If the extra is absent, getSerializableExtra returns
     * null and the first getter call in setData throws NullPointerException.
     */
    private PatientCourse patientcourse;
    private Bitmap bitmap;
    private LinearLayout ll_image_context_l;
    private LinearLayout ll_voice_context_l;
    private LinearLayout ll_text_context_l;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter and insert calls to MobileDispatcher bracket the method, and the early-return
        // path also calls insert, so both exits of onCreate report completion.
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        // Without the required permissions the activity finishes before setContentView, so init
        // and setData never run and no view field is bound.
        if (!PermissionCheckUtil.checkNecessaryPermissions(this)) {
            PermissionUtil.getInstance().clearFragmentManagerInsideFragments(this);
            finish();
            MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
            return;
        }
        // requestWindowFeature has to run before setContentView, because Android throws if a
        // window feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_patient_details_info);
        // init must run before setData, which writes into the views that init looks up.
        init();
        setData();
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
    }


    /**
     * Binds the header views and the ll_context container that addView fills with sections.
     */
    private void init() {
        outpatient_title = (TextView) findViewById(R.id.outpatient_title);
        tv_title_context = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_bz = (TextView) findViewById(R.id.tv_bz);
        tv_bz_context = (TextView) findViewById(R.id.tv_bz_context);


        ll_context = (LinearLayout) findViewById(R.id.ll_context);


    }



    /**
     * Set to true by addimage once any image falls back to its server URL. It is never reset to
     * false.
     */
    private boolean bool=false;

    private void setData() {
        outpatient_title.setText(R.string.disease_info);
        Intent intent = getIntent();
        // The caller must store the record under exactly this key, or patientcourse ends up null.
        patientcourse = (PatientCourse) intent.getSerializableExtra("PatientCourse");
        tv_title_context.setText(patientcourse.getTypeDesc());
        tv_time.setText(patientcourse.getOccurDate());
        String remark = patientcourse.getRemark();
        // StringUtils.isEmpty treats null and "" alike, so in both cases the remark label and its
        // value are hidden.
        if(StringUtils.isEmpty(remark)){
            tv_bz.setVisibility(View.GONE);
            tv_bz_context.setVisibility(View.GONE);
        }else{
            tv_bz.setVisibility(View.VISIBLE);
            tv_bz_context.setVisibility(View.VISIBLE);
            tv_bz_context.setText(remark);
        }
        // The for-each in addView throws NullPointerException if the record's detail list is null.
        addView(patientcourse.getPatientCourseDetailList());

    }

    /**
     * Distinct group keys in first-seen order. addView then sorts them by date.
     */
    ArrayList<String> array;
    /**
     * Section views built for the current key. The list is cleared at the start of each key.
     */
    ArrayList<View> items;
    /**
     * Stays true until the first section of the current key has been built.
     */
    boolean flg;
    /**
     * Works in two passes: it first buckets every content item by kind under its "categoryId:date"
     * key, then walks the sorted keys and appends up to three sections per key to ll_context.
     */
    public void addView(List<PatientCourseDetail> list) {
        // Clearing the maps lets a second call start from empty buckets instead of merging with
        // the groups of an earlier record.
        date.clear();
        value_img.clear();
        value_record.clear();
        value_txt.clear();
        map.clear();
        array = new ArrayList<>();
        items = new ArrayList<>();
        for (PatientCourseDetail pc_detail : list) {
            List<PatientCourseDetailContent> content1 = pc_detail.getPatientCourseDetailContent();
            UtilLog.i("content1",""+content1);
            // Each content item builds its key from the category id and the trimmed occur date.
            // For example, category 7 with date D gives "7:D", so items that share both land in
            // one group.
            for(PatientCourseDetailContent item : content1){
                UtilLog.i("item.getCategoryId()+item.getOccurDate().trim()",item.getCategoryId()+item.getOccurDate().trim());
                // Only the first item seen with a key appends that key to array, so each group is
                // rendered once. map also stores the key's category id for the later category
                // lookup.
                if(map.get(item.getCategoryId()+":"+item.getOccurDate().trim())==null){
                    array.add(item.getCategoryId()+":"+item.getOccurDate().trim());
                    map.put(item.getCategoryId()+":"+item.getOccurDate().trim(),item.getCategoryId());
                }
                // The three kind checks are separate ifs, not else-ifs, so an item flagged as more
                // than one kind is added to every matching bucket.
                if(item.isImage()){
                    List<PatientCourseDetailContent> mlist = value_img.get(item.getCategoryId()+":"+item.getOccurDate().trim());
                    if(mlist==null){
                        mlist = new ArrayList<>();
                    }
                    mlist.add(item);
                    value_img.put(item.getCategoryId()+":"+item.getOccurDate().trim(),mlist);
                }if(item.isRecord()){
                List<PatientCourseDetailContent> mlist = value_record.get(item.getCategoryId()+":"+item.getOccurDate().trim());
                if(mlist==null){
                    mlist = new ArrayList<>();
                }
                mlist.add(item);
                value_record.put(item.getCategoryId()+":"+item.getOccurDate().trim(),mlist);
            }if(item.isText()){
                List<PatientCourseDetailContent> mlist = value_txt.get(item.getCategoryId()+":"+item.getOccurDate().trim());
                if(mlist==null){
                    mlist = new ArrayList<>();
                }
                mlist.add(item);
                value_txt.put(item.getCategoryId()+":"+item.getOccurDate().trim(),mlist);
            }

            }
        }
        // Sorts the keys by their date part from earliest to latest. Collections.sort is stable,
        // so keys with equal dates keep their first-seen order.
        Collections.sort(array,new SortByAge());
        // Each key yields at most three sections, always in the order image, voice, text, and only
        // for buckets that hold items.
        for(final String value : array){
            items.clear();
            // flg lets only the first section built for this key show its context, category and
            // time. Later sections of the same key hide them, so the group reads as one block. For
            // example, a key with images and text shows the header on the image section and hides
            // it on the text section.
            flg = true;

            final List<PatientCourseDetailContent> img = value_img.get(value);
            final List<PatientCourseDetailContent> record = value_record.get(value);
            final List<PatientCourseDetailContent> txt = value_txt.get(value);
            if(img != null && img.size()>0){
                View view  = View.inflate(this, R.layout.item_patient_details_image,null);
                LinearLayout ll_image_context  = (LinearLayout) view.findViewById(R.id.ll_image_context);
                TextView tv_image_category = (TextView) view.findViewById(R.id.tv_image_category);
                TextView tv_image_time = (TextView) view.findViewById(R.id.tv_image_time);
                if(flg){
                    ll_image_context.setVisibility(View.VISIBLE);
                    tv_image_category.setVisibility(View.VISIBLE);
                    tv_image_time.setVisibility(View.VISIBLE);
                    flg = false;
                }else{
                    ll_image_context.setVisibility(View.GONE);
                    tv_image_category.setVisibility(View.GONE);
                    tv_image_time.setVisibility(View.GONE);
                }
                // Looks up the category by the id stored in map. A missing category, or one whose
                // name is empty, falls back to a fixed label.
                PatientCourseDetailCategory patientCourseDetailCategory = PatientCourseDetailCategory.findByServerId(map.get(value));
                if(patientCourseDetailCategory!=null){
                    tv_image_category.setText(StringUtils.isNotEmpty(patientCourseDetailCategory.getName())?patientCourseDetailCategory.getName():"未分类");
                }else{
                    tv_image_category.setText("未分类");
                }
                // Comparing the shown text with the fallback label detects uncategorized groups.
                // For images this also hides the time.
                if(tv_image_category.getText().toString().equals("未分类")){
                    tv_image_category.setTextColor(Color.parseColor("#000000"));
                    tv_image_time.setVisibility(View.GONE);
                }
                // The time comes from the first item in the bucket. Removing "00:00:00" drops a
                // midnight time part and leaves the date followed by a space.
                tv_image_time.setText(img.get(0).getOccurDate().replace("00:00:00",""));
                LinearLayout ll_image_context_play  = (LinearLayout) view.findViewById(R.id.ll_image_context_play);
                if(img.size()>0){
                    addimage(ll_image_context_play,img);
                }else{
                    ll_image_context_play.setVisibility(View.GONE);
                }
                items.add(view);
            }
            if(record != null && record.size()>0){
                 View view  = View.inflate(this, R.layout.item_patient_details_voice,null);
                LinearLayout ll_voice_context  = (LinearLayout) view.findViewById(R.id.ll_voice_context);
                TextView tv_voice_category = (TextView) view.findViewById(R.id.tv_voice_category);
                TextView tv_voice_time = (TextView) view.findViewById(R.id.tv_voice_time);
                if(flg){
                    ll_voice_context.setVisibility(View.VISIBLE);
                    tv_voice_category.setVisibility(View.VISIBLE);
                    tv_voice_time.setVisibility(View.VISIBLE);
                    flg = false;
                }else{
                    ll_voice_context.setVisibility(View.GONE);
                    tv_voice_category.setVisibility(View.GONE);
                    tv_voice_time.setVisibility(View.GONE);
                }
                // Same category lookup and fallback as the image section, but an uncategorized
                // voice group keeps its time visible and turns grey.
                PatientCourseDetailCategory patientCourseDetailCategory = PatientCourseDetailCategory.findByServerId(map.get(value));
                if(patientCourseDetailCategory!=null){
                    tv_voice_category.setText(StringUtils.isNotEmpty(patientCourseDetailCategory.getName())?patientCourseDetailCategory.getName():"未分类");
                }else{
                    tv_voice_category.setText("未分类");
                }
                if(tv_voice_category.getText().toString().equals("未分类")){
                    tv_voice_category.setTextColor(Color.parseColor("#666666"));
                }
                tv_voice_time.setText(record.get(0).getOccurDate().replace("00:00:00",""));
                LinearLayout ll_voice_context_play  = (LinearLayout) view.findViewById(R.id.ll_voice_context_play);
                if(record.size()>0){
                    ll_voice_context_play.setVisibility(View.VISIBLE);
                    // Clears the play container before addVoice appends the bubbles.
                    ll_voice_context_play.removeAllViews();
                    addVoice(ll_voice_context_play,record);
                }else{
                    ll_voice_context_play.setVisibility(View.GONE);
                }
                items.add(view);
            }

            if(txt != null && txt.size()>0){
                View view  = View.inflate(this, R.layout.item_patient_details_text,null);

                LinearLayout ll_text_context  = (LinearLayout) view.findViewById(R.id.ll_text_context);
                TextView tv_text_category = (TextView) view.findViewById(R.id.tv_text_category);
                TextView tv_text_time = (TextView) view.findViewById(R.id.tv_text_time);
                if(flg){
                    ll_text_context.setVisibility(View.VISIBLE);
                    tv_text_category.setVisibility(View.VISIBLE);
                    tv_text_time.setVisibility(View.VISIBLE);
                    flg = false;
                }else{
                    ll_text_context.setVisibility(View.GONE);
                    tv_text_category.setVisibility(View.GONE);
                    tv_text_time.setVisibility(View.GONE);
                }
                // Same category lookup and fallback as the other sections, with grey text for an
                // uncategorized group.
                PatientCourseDetailCategory patientCourseDetailCategory = PatientCourseDetailCategory.findByServerId(map.get(value));
                if(patientCourseDetailCategory!=null){
                    tv_text_category.setText(StringUtils.isNotEmpty(patientCourseDetailCategory.getName())?patientCourseDetailCategory.getName():"未分类");
                }else{
                    tv_text_category.setText("未分类");
                }
                if(tv_text_category.getText().toString().equals("未分类")){
                    tv_text_category.setTextColor(Color.parseColor("#666666"));
                }
                tv_text_time.setText(txt.get(0).getOccurDate().replace("00:00:00",""));
                LinearLayout ll_text_context_play  = (LinearLayout) view.findViewById(R.id.ll_text_context_play);
                addText(ll_text_context_play,txt);
                items.add(view);
            }
            // Appends the sections in build order, so the page follows the sorted keys and the
            // image, voice, text order inside each key.
            for(View view : items){
                ll_context.addView(view);
            }
        }


    }




    /**
     * Orders group keys by the text after their first colon. When the date carries a time, split
     * also cuts at the time's colons, so index 1 holds the date and hour, such as "D 00".
     * compare_date reads only its leading yyyy-MM-dd. If either key has nothing after its colon,
     * the result is -1 whatever the other key holds.
     */
    class SortByAge implements Comparator<String> {
        @Override
        public int compare(String o1, String o2) {
            String[] arr_1 = o1.split(":");
            String[] arr_2 = o2.split(":");
            if(arr_1.length>1 && arr_2.length>1){
                return compare_date(arr_1[1],arr_2[1]);
            }else{
                return -1;
            }

        }


    }

    /**
     * Group key to category id, filled in addView and read when labelling each section.
     */
    Map<String, String> map = new HashMap<>();
    Map<String, LinearLayout> map_base = new HashMap<>();
    Map<String, String> date = new HashMap<>();

    /**
     * Per-kind buckets from group key to that group's content items, in list order. All three are
     * rebuilt by addView.
     */
    Map<String, List<PatientCourseDetailContent>> value_img = new HashMap<>();
    Map<String, List<PatientCourseDetailContent>> value_record = new HashMap<>();
    Map<String, List<PatientCourseDetailContent>> value_txt = new HashMap<>();



    /**
     * 比较两个字符串格式(YYYY-MM-DD)日期前后 如果DATE1在DATE2之前，则返回-1,之后返回1,相同返回0
     */

    public static int compare_date(String DATE1, String DATE2) {

        // This returns -1 when DATE1 is strictly earlier than DATE2 and 1 when it is later. Equal
        // dates return 0, so the sort's comparator stays consistent. So does a parse failure,
        // which is printed and otherwise ignored.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // DateFormat.parse(String) starts at the beginning of the text and may stop before its
            // end, so trailing text after the yyyy-MM-dd part, such as an hour, is ignored.
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() < dt2.getTime()) {
                return -1;
            }
            if (dt1.getTime() > dt2.getTime()) {
                return 1;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        UtilLog.i("onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/doctor/activity/patientsmanage/PatientsDetailsInformation", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.outpatient_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    int state;

    @Override
    protected void onPause() {
        super.onPause();
        AudioPlayUtil.getInstance().stopPlay();
    }

    /**
     * Adds one square thumbnail per image item to the given row. Each thumbnail opens
     * ShowphotosActivity at its own position in the group.
     */
    private void addimage(LinearLayout ll_image_context, final List<PatientCourseDetailContent> list) {
        // The two lists are filled in parallel, so an item has the same index in both. indexOf
        // returns the first match, so two items with the same path or URL both open at the first
        // one's index.
        final ArrayList<String> locality_url_list = new ArrayList<>();
        final ArrayList<String> net_url_list = new ArrayList<>();
        for (PatientCourseDetailContent item : list) {
            locality_url_list.add(item.getContent());
            net_url_list.add(item.getServerUrl());
        }
        ArrayList<String> fianl_list = locality_url_list;
        for (final PatientCourseDetailContent item : list) {
            ImageView imageview = new ImageView(this);
            // dip2px turns 80 dp into pixels for this screen. The same value sizes the view, the
            // network load and the local decode.
            final int image_px = UtilsContext.dip2px(this,80);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(image_px,image_px);
            layoutParams.setMargins(UtilsContext.dip2px(this,6),0,UtilsContext.dip2px(this,6),0);
            imageview.setLayoutParams(layoutParams);
            FileHelper fileHelper = FileHelper.getInstance();
            // With no local file the image loads from its server URL. With no URL either, return
            // ends the whole method, so this image and every later one in the group get no
            // thumbnail.
            if(!fileHelper.isFileExist(item.getContent())){
                if(TextUtils.isEmpty(item.getServerUrl())){
                    return ;
                }
                String neturl = item.getServerUrl();
                neturl.replace("1920_1080","120_120");
                HelperFactory.getInstance().getImaghelper().load(neturl,imageview,image_px,image_px);
                // As soon as one image has no local file, the click list for the rest of this
                // group becomes the server URLs. The activity-wide bool is also set to true. Each
                // image's click handler uses the list it was built with to pick its lookup.
                fianl_list = net_url_list;
                this.bool=true;
            }else{
                // Decodes the local file scaled by MyImageUtil with image_px as the target size,
                // rather than loading it at full size.
                Bitmap bitmap = MyImageUtil.compressImage(item.getContent(), image_px);
                new BitmapDrawable(bitmap);
                imageview.setImageBitmap(bitmap);
            }
            // Each image captures the list that was current when it was built. For example, with
            // three images where the second has no local file, the first opens the local list at
            // index 0, and the second and third open the server list at indices 1 and 2.
            final ArrayList<String> final_list = fianl_list;
            final boolean network = final_list == net_url_list;

            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> clickArgs = new ArrayList<>();
                    clickArgs.add(v);
                    MobileDispatcher.monitorListener(clickArgs,
                            "com/selvotec/android/doctor/activity/patientsmanage/PatientsDetailsInformation$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    int i = 0;
                    // When the list holds server URLs, the tapped image is located by its server
                    // URL. Otherwise it is located by its local path. indexOf gives -1 when the
                    // value is not in final_list.
                    if (network) {
                        i = final_list.indexOf(item.getServerUrl());
                    } else {
                        i = final_list.indexOf(item.getContent());
                    }
                    Intent intent = new Intent(PatientsDetailsInformation.this, ShowphotosActivity.class);
                    // The extras pass ShowphotosActivity the list, the start index, whether the
                    // entries are network URLs, and the image_fragment flag set to true.
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("image", final_list);
                    bundle.putInt("image_index", i);
                    bundle.putBoolean("image_network", network);
                    bundle.putBoolean("image_fragment", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            ll_image_context.addView(imageview);
        }

    }


    /**
     * Items with a server URL are resolved by FileUtils.loadingPlay, whose Success callback passes
     * a URL to getDurationNet. Items without one go straight to getDuration. Either path appends a
     * bubble to the container only in its MediaPlayer prepared callback.
     */
    private void addVoice(final LinearLayout ly_image_context, List<PatientCourseDetailContent> list) {


        for (final PatientCourseDetailContent item : list) {
            if (StringUtils.isNotEmpty(item.getServerUrl())) {
                // state is a single field shared by every voice item. Each loop pass overwrites
                // it. Each bubble passes its own value to playAudio: 1 for server-backed items and
                // 0 for local ones.
                state = 1;
                FileUtils.loadingPlay(item, new FileUtils.LoadingCallBack() {
                    @Override
                    public void Success(final String url) {
                        getDurationNet(url, ly_image_context);

                    }
                });
            } else {
                state = 0;
                getDuration(item, ly_image_context);
            }
        }

    }

    /**
     * Joins every text item into one 17sp black TextView, each followed by a newline. For example,
     * items "a" and "b" give "a\nb\n".
     */
    private void addText(LinearLayout ll_text_context, List<PatientCourseDetailContent> mlist) {
        TextView textview_context = new TextView(this);
        textview_context.setTextSize(17);
        textview_context.setTextColor(Color.parseColor("#000000"));
        StringBuilder stringBuilder = new StringBuilder();
        for(PatientCourseDetailContent patientCourseDetailContent:mlist){
            stringBuilder.append(patientCourseDetailContent.getContent()+"\n");}
        textview_context.setText(stringBuilder.toString());
        ll_text_context.addView(textview_context);
    }


    /**
     * Uses a MediaPlayer to read the clip's length, then builds a voice bubble for a local-only
     * item and appends it to the container.
     */
    private void getDuration(final PatientCourseDetailContent item, final LinearLayout ll_context_item) {

        final MediaPlayer mp = new MediaPlayer();
        try {
            String localUrl = item.getContent();
            FileHelper fileHelper = FileHelper.getInstance();
            // Prefers the local file and falls back to the server URL. With neither, it shows a
            // toast and returns, so no bubble is added.
            if (fileHelper.isFileExist(localUrl)) {
                mp.setDataSource(item.getContent());
            } else {
                if (TextUtils.isEmpty(item.getServerUrl())) {
                    ToastUtil.longShow("发送错误，本地删除了未上传的文件");
                    return;
                }
                mp.setDataSource(item.getServerUrl());
            }
            // prepare() blocks until the source is ready. Any failure is printed and the listener
            // below is still registered.
            mp.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // getDuration reports milliseconds.
                int size = mp.getDuration();
                View view = View.inflate(PatientsDetailsInformation.this, R.layout.item_voice1, null);
                final RelativeLayout imageview_image = (RelativeLayout) view.findViewById(R.id.iv_voice);
                TextView textview_time = (TextView) view.findViewById(R.id.tv_voice_name);
                final TextView textview_delete= (TextView) view.findViewById(R.id.tv_delete);
                textview_delete.setVisibility(View.GONE);
                final ImageView iv_voice_animation= (ImageView) view.findViewById(R.id.iv_voice_animation);
                // The integer division happens before the cast. For example, 15999 ms gives 15 s,
                // so wb is 0.25 and the width is 30 + 220 × 0.25 = 85 dp. A 90 s clip gives wb
                // 1.5, which is capped to 1 for 250 dp.
                float voicelong = (float) (size / 1000);
                // bubble width grows with duration, capped at one minute
                float wb = voicelong / 60;
                if (wb > 1) {
                    wb = 1;
                }
                // The dp result is converted to pixels and written straight into the bubble's
                // existing layout params.
                int width = UtilsContext.dip2px(PatientsDetailsInformation.this,30+220 * wb);
                imageview_image.getLayoutParams().width = width;
                imageview_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> clickArgs = new ArrayList<>();
                        clickArgs.add(v);
                        MobileDispatcher.monitorListener(clickArgs,
                                "com/selvotec/android/doctor/activity/patientsmanage/PatientsDetailsInformation$3$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                        int[] imagds = new int[]{R.drawable.icon_voice_play_left_1,R.drawable.icon_voice_play_left_2,R.drawable.icon_voice_play_left_3};
                        // Plays the item's content path through the shared player. It passes the
                        // three frame drawables, the third frame again as a separate argument, and
                        // 0, the same value addVoice stores in state for local items.
                        AudioPlayUtil.getInstance().playAudio(
                                iv_voice_animation,
                                item.getContent(),
                                imagds,
                                R.drawable.icon_voice_play_left_3,
                                0);
                    }
                });
                // Labels whole seconds, so 15999 ms shows as 15″.
                textview_time.setText(size / 1000 + "″");
                ll_context_item.addView(view);
            }
        });
    }

    /**
     * Downloads the clip from the URL into a temporary cache file, opens it with a MediaPlayer to
     * read the duration, and builds the same bubble as getDuration. Tapping this bubble plays the
     * URL in mode 1.
     */
    private void getDurationNet(final String url,final LinearLayout ll_context_item) {

        final MediaPlayer mp = new MediaPlayer();
        try {
            // createTempFile inserts a generated part between the prefix and the suffix.
            // deleteOnExit removes the file only when the VM exits normally.
            File tempMp3 = File.createTempFile("tempvoice", "mp3", SelvotecApplication.getInstance().getCacheDir());
            tempMp3.deleteOnExit();
            FileOutputStream fos = new FileOutputStream(tempMp3);
            // The sound helper's bytes are written in a single call, and the stream is closed
            // before the file is reopened for reading.
            fos.write(HelperFactory.getInstance().getSoundHelper().load(url));
            fos.close();

            FileInputStream fileInputStream = new FileInputStream(tempMp3);

            // The player reads from the open file descriptor rather than from a path.
            mp.setDataSource(fileInputStream.getFD());
            mp.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int size = mp.getDuration();
                View view = View.inflate(PatientsDetailsInformation.this, R.layout.item_voice1, null);
                final RelativeLayout imageview_image = (RelativeLayout) view.findViewById(R.id.iv_voice);
                TextView textview_time = (TextView) view.findViewById(R.id.tv_voice_name);
                final ImageView iv_voice_animation= (ImageView) view.findViewById(R.id.iv_voice_animation);
                final TextView textview_delete= (TextView) view.findViewById(R.id.tv_delete);
                textview_delete.setVisibility(View.GONE);
                // Same sizing as getDuration: whole seconds over 60, capped at 1, mapped to 30 to
                // 250 dp.
                float voicelong = (float) (size / 1000);
                float wb = voicelong / 60;
                if (wb > 1) {
                    wb = 1;
                }


                int width = UtilsContext.dip2px(PatientsDetailsInformation.this,30+220 * wb);
                imageview_image.getLayoutParams().width = width;
                imageview_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> clickArgs = new ArrayList<>();
                        clickArgs.add(v);
                        MobileDispatcher.monitorListener(clickArgs,
                                "com/selvotec/android/doctor/activity/patientsmanage/PatientsDetailsInformation$4$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                        int[] imagds = new int[]{R.drawable.icon_voice_play_left_1,R.drawable.icon_voice_play_left_2,R.drawable.icon_voice_play_left_3};
                        // Plays the URL passed in, not the temporary file, with mode 1.
                        AudioPlayUtil.getInstance().playAudio(iv_voice_animation, url, imagds, R.drawable.icon_voice_play_left_3,1);
                    }
                });
                textview_time.setText(size / 1000 + "″");
                ll_context_item.addView(view);
            }
        });
    }












    @Override
    public void onStart() {
        // The enter and insert calls to MobileDispatcher bracket the framework's onStart, as they
        // do in onCreate.
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onStart");
        super.onStart();
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStart");
    }

    @Override
    public void onStop() {
        // The enter and insert calls to MobileDispatcher bracket the framework's onStop.
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onStop");
        super.onStop();
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStop");
    }
}
