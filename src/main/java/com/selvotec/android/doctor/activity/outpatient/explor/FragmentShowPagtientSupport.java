/*
 * Shows a patient's course records and attachments inside the doctor app through four nested
 * fragments and a set of static helpers. PatientCourseDetailFragment lists the details of one
 * PatientCourse as rows, and each row starts an implicit intent for its image, voice or text
 * content. PatientCourseDetailContentFragment builds a paged strip from one of three sources: a
 * local patient id, a PatientCourseDetail, or a map of bundle entries chosen by column. It hands
 * the items to ShowDetilPlayAdapter together with the ids and times that
 * PatientCourseDetailContentItemFragment later forwards to its viewers. The showPagtienImage
 * overloads size a host LinearLayout from the screen width and add the paging fragment to it.
 * Every fragment reads its inputs from Bundle arguments in onAttach, so instances must come from
 * the matching newInstance factory.
 */
package com.selvotec.android.doctor.activity.outpatient.explor;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.Eutils;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.cloudwise.agent.app.mobile.delegate.CWWebViewUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.ShowphotosActivity;
import com.selvotec.android.doctor.activity.telorder.CustomViewPager;
import com.selvotec.android.doctor.activity.telorder.TelOrderShowWebActivity;
import com.selvotec.android.doctor.adapter.outpatient.ShowDetilPlayAdapter;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.PatientCourse;
import com.selvotec.android.doctor.entity.PatientCourseDetail;
import com.selvotec.android.doctor.entity.PatientCourseDetailContent;
import com.selvotec.android.doctor.entity.PatientImage;
import com.selvotec.android.doctor.sqlite.GetPatientBySIdRquest;
import com.selvotec.android.doctor.util.ToastUtil;
import com.squareup.picasso.Picasso;

import selvotec.sqlite.doctor.Patient;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Holds no state of its own apart from the shared cartoon frames; it only groups the nested
 * fragments and the static helpers that place them.
 */
public class FragmentShowPagtientSupport {
    /**
     * Four voice-step drawables shared by every item fragment and passed to
     * AudioPlayUtil.playAudio as animation frames; the last one, cartoon[3], is also passed on its
     * own as a separate argument.
     */
    static int[] cartoon = {R.drawable.icon_voice_step1, R.drawable.icon_voice_step2, R.drawable.icon_voice_step3, R.drawable.icon_voice_step4};

    public static class PatientCourseDetailFragment extends Fragment {
        /**
         * The fully qualified class name, exposed so that callers can use it as a stable tag or
         * key.
         */
        public static final String NAME = PatientCourseDetailFragment.class.getName();
        /**
         * The container that show fills with one inflated row per course detail; it must be
         * assigned in onCreateView before init runs.
         */
        LinearLayout show_patient_content_detail;
        PatientCourse pc;
        List<PatientCourseDetail> pcdList;
        /**
         * tv_show, textView and tv_show_detail_content always point at the views of the row most
         * recently inflated by getLayout, because each call overwrites them.
         */
        RelativeLayout tv_show;
        TextView textView;
        TextView tv_show_detail_content;
        /**
         * Set by init from the screen width; show and getLayout do not read it.
         */
        int temp_width;

        /**
         * Stores the course as a Serializable under "ItemFragment_Param". onAttach reads it back
         * from there, so an instance created without these arguments fails in onAttach because
         * getArguments() is null.
         */
        public static PatientCourseDetailFragment newInstance(PatientCourse pc) {
            PatientCourseDetailFragment patientCourseDetailFragment = new PatientCourseDetailFragment();
            Bundle data = new Bundle();
            data.putSerializable("ItemFragment_Param", pc);
            patientCourseDetailFragment.setArguments(data);
            return patientCourseDetailFragment;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // Reads the course again on every attach, so a re-created fragment gets it back from
            // its arguments rather than from a field.
            pc = (PatientCourse) getArguments().getSerializable("ItemFragment_Param");
        }

        @Override
        public void onDetach() {
            super.onDetach();
            // 通过反射清空子 FragmentManager 的引用
            try {
                Field childFragmentManager = Fragment.class
                        .getDeclaredField("mChildFragmentManager");
                childFragmentManager.setAccessible(true);
                childFragmentManager.set(this, null);

            } catch (NoSuchFieldException e) {
                // Both checked reflection failures are rethrown unchecked, so a support library
                // without a field of that name makes every detach of this fragment crash instead
                // of continuing silently.
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Passing false for attachToRoot leaves adding the view to the FragmentManager, which
            // inserts the returned view into the container itself.
            View v = inflater.inflate(R.layout.fragment_patient_course_detail, container, false);
            show_patient_content_detail = (LinearLayout) v.findViewById(R.id.show_patient_content_detail);
            // init must run after the container lookup, because show adds every row to
            // show_patient_content_detail.
            init();
            return v;
        }

        public void init() {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            // Computes a third of the width left after a 40dp inset, less 20 px. For example, on a
            // 1080 px screen where dip2px returns 120, the result is (1080 - 120) / 3 - 20 = 300.
            temp_width = (width - UtilsContext.dip2px(getActivity(), 40)) / 3 - 20;
            show();
        }

        /**
         * Walks the course details in order and builds one row per detail with getLayout. It then
         * tags the row text and attaches a click listener that opens the row's content through an
         * implicit intent. The type checks run as image, then record, then text, so a detail
         * answering true to several of them gets only the first branch.
         */
        private void show() {
            pcdList = pc.getPatientCourseDetailList();
            // An empty detail list adds no rows and leaves the container empty; a null list from
            // the course throws here.
            final int count = pcdList.size();
            for (int i = 0; i < count; i++) {
                // This call has to come before any use of tv_show or tv_show_detail_content in
                // this pass, because it repoints those fields to the new row.
                View view = getLayout(i);
                if (pcdList.get(i).isImage()) {
                    // Appends to the "name：date" text that getLayout already set, so an image row
                    // reads, for example, "Check：2020-01-01(拍照)".
                    tv_show_detail_content.setText(tv_show_detail_content.getText().toString() + "(拍照)");
                    // A new final list per pass, so each listener captures only its own detail's
                    // content paths and not those of a later row.
                    final ArrayList<String> path = new ArrayList<String>();
                    List<PatientCourseDetailContent> mlist = pcdList.get(i).getPatientCourseDetailContent();
                    // Copies every content entry's getContent value in order, so the viewer
                    // receives the paths in the same order as the detail stores them.
                    for (int j = 0; j < mlist.size(); j++) {
                        path.add(mlist.get(j).getContent());
                    }
                    tv_show.setClickable(true);
                    tv_show.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/doctor/activity/outpatient/explor/FragmentShowPagtientSupport$PatientCourseDetailFragment$1",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            // Resolution of the custom action depends on an intent filter declared
                            // outside this class; if no activity matches, startActivity throws
                            // ActivityNotFoundException.
                            Intent in = new Intent("android.selvotec.showImage");
                            // The ArrayList resolves to the Serializable overload of putExtra, so
                            // the receiving activity reads the paths back from the "content"
                            // extra.
                            in.putExtra("content", path);
                            startActivity(in);
                        }
                    });
                } else if (pcdList.get(i).isRecord()) {
                    // Voice rows follow the same pattern as image rows, but tag the text "(语音)"
                    // and send the paths with the showVoice action.
                    tv_show_detail_content.setText(tv_show_detail_content.getText().toString() + "(语音)");
                    final ArrayList<String> path = new ArrayList<String>();
                    List<PatientCourseDetailContent> mlist = pcdList.get(i).getPatientCourseDetailContent();
                    for (int j = 0; j < mlist.size(); j++) {
                        path.add(mlist.get(j).getContent());
                    }
                    tv_show.setClickable(true);
                    tv_show.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/doctor/activity/outpatient/explor/FragmentShowPagtientSupport$PatientCourseDetailFragment$2",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            Intent in = new Intent("android.selvotec.showVoice");
                            in.putExtra("content", path);
                            startActivity(in);
                        }
                    });
                } else if (pcdList.get(i).isText()) {
                    tv_show_detail_content.setText(tv_show_detail_content.getText().toString() + "(手工)");
                    // Text details use only their first content entry, and it is fetched while the
                    // row is built rather than at click time. A text detail with no content
                    // entries therefore throws IndexOutOfBoundsException during show.
                    final PatientCourseDetailContent str = pcdList.get(i).getPatientCourseDetailContent().get(0);
                    tv_show.setClickable(true);
                    tv_show.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/doctor/activity/outpatient/explor/FragmentShowPagtientSupport$PatientCourseDetailFragment$3",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            Intent in = new Intent("android.selvotec.showText");
                            // Sends a single String under "content" instead of a list, unlike the
                            // image and voice branches.
                            in.putExtra("content", str.getContent());
                            startActivity(in);
                        }
                    });
                } else {
                    // Details that are none of the three types still get a row, but it cannot be
                    // clicked and shows no type tag.
                    tv_show.setClickable(false);
                }
                // The row is added only after its listener is set, and the container keeps the
                // rows in detail order.
                show_patient_content_detail.addView(view);
            }

        }

        /**
         * Inflates a standalone row with a null parent, so the layout params declared on the XML
         * root are dropped and addView later gives the row the container's default params.
         */
        private View getLayout(int index) {
            LinearLayout frameLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_patient_course_detail_content_without_show, null);
            textView = (TextView) frameLayout.findViewById(R.id.tv_show_item_title);
            tv_show = (RelativeLayout) frameLayout.findViewById(R.id.show_content_detail);
            tv_show_detail_content = (TextView) frameLayout.findViewById(R.id.content_tV);
            // Reads the category name and occur date of the detail at index; a detail without a
            // category throws here.
            String name = pcdList.get(index).getCategory().getName();
            String occurDate = pcdList.get(index).getOccurDate();
            // The title view is always hidden, so the visible text is the name and the date joined
            // by a full-width colon.
            textView.setVisibility(View.GONE);
            tv_show_detail_content.setText(name + "：" + occurDate);
            return frameLayout;
        }
    }

    // 患者资料.
    public static class PatientCourseDetailContentFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
        public static final String NAME = PatientCourseDetailContentFragment.class.getName();
        /**
         * The single course detail passed by the PatientCourseDetail factory, or null when the
         * fragment was created by another factory.
         */
        PatientCourseDetail pcd;
        ShowDetilPlayAdapter mAdapter;
        CustomViewPager vp_pcdc;
        ImageView iv_left;
        ImageView iv_right;
        /**
         * index is the page currently selected, and count is the number of items in the strip; the
         * arrow logic treats count - 3 as the last position to which the right arrow may step.
         */
        int index, count;
        /**
         * Every argument of the fragment converted into a map, which init searches by column when
         * neither a patient id nor a course detail was given.
         */
        Map<String, Object> list_object;
        String[] image;
        /**
         * column names the entry of list_object to show ("image", "annex", "handWriter" or
         * "attachments"), and column_index picks the attachment type when column is "attachments".
         */
        String column;
        String column_index;
        String refPatientId;
        String time;
        /**
         * In onAttach this collects the realAttachmentId of every attachment entry that has one.
         * It is refilled with image ids in init when the image group of "attachments" is shown,
         * and is passed to every adapter.
         */
        private ArrayList<String> realAttachmentId;
        private String patientCaseId;

        /**
         * The public no-argument constructor lets the framework re-create the fragment; inputs
         * then come back only through its saved arguments.
         */
        public PatientCourseDetailContentFragment() {
        }

        /**
         * Stores the course detail under "PlayFragment_Param". onAttach also reads the int, string
         * and column keys, which stay at 0 or null for this factory.
         */
        public static FragmentShowPagtientSupport.PatientCourseDetailContentFragment newInstance(PatientCourseDetail pcd) {
            FragmentShowPagtientSupport.PatientCourseDetailContentFragment patientCourseDetailContentFragment = new FragmentShowPagtientSupport.PatientCourseDetailContentFragment();
            Bundle data = new Bundle();
            data.putSerializable("PlayFragment_Param", pcd);
            patientCourseDetailContentFragment.setArguments(data);
            return patientCourseDetailContentFragment;
        }

        /**
         * The id is stored as an int. A value of 0 or below is treated by init as absent, so such
         * an id falls through to the other sources.
         */
        public static PatientCourseDetailContentFragment newInstance(int patientId) {
            PatientCourseDetailContentFragment patientCourseDetailContentFragment = new PatientCourseDetailContentFragment();
            Bundle data = new Bundle();
            data.putInt("PlayFragment_Param_int", patientId);
            patientCourseDetailContentFragment.setArguments(data);
            return patientCourseDetailContentFragment;
        }

        /**
         * Writes the extra strings into the caller's bundle and uses that same bundle as the
         * arguments. Every entity entry already in it therefore becomes visible to bundle2Map in
         * onAttach.
         */
        public static FragmentShowPagtientSupport.PatientCourseDetailContentFragment newInstance(Bundle bundle, String column, String column_index, String refPatientId, String time) {
            FragmentShowPagtientSupport.PatientCourseDetailContentFragment patientCourseDetailContentFragment = new FragmentShowPagtientSupport.PatientCourseDetailContentFragment();
            bundle.putString("column", column);
            bundle.putString("column_index", column_index);
            bundle.putString("refPatientId", refPatientId);
            bundle.putString("time", time);
            patientCourseDetailContentFragment.setArguments(bundle);
            return patientCourseDetailContentFragment;
        }

        /**
         * Sets only column, so column_index, refPatientId and time come from whatever the bundle
         * already holds. With column "attachments", the bundle must already contain column_index,
         * because init calls equals on it.
         */
        public static FragmentShowPagtientSupport.PatientCourseDetailContentFragment newInstance(Bundle bundle, String column) {
            FragmentShowPagtientSupport.PatientCourseDetailContentFragment patientCourseDetailContentFragment = new FragmentShowPagtientSupport.PatientCourseDetailContentFragment();
            bundle.putString("column", column);
            patientCourseDetailContentFragment.setArguments(bundle);
            return patientCourseDetailContentFragment;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // Each key is read on its own; keys that the chosen factory did not set give null, or
            // 0 for the int.
            pcd = (PatientCourseDetail) getArguments().getSerializable("PlayFragment_Param");
            patientId = getArguments().getInt("PlayFragment_Param_int");
            list_object = Eutils.bundle2Map(getArguments());
            column = getArguments().getString("column");
            column_index = getArguments().getString("column_index");
            refPatientId = getArguments().getString("refPatientId");

            time = getArguments().getString("time");
            // The string key "patientId" is separate from the int key "PlayFragment_Param_int", so
            // the case id and the local patient id never overwrite each other.
            patientCaseId=getArguments().getString("patientId");
            this.realAttachmentId=new ArrayList<>();

            // The unchecked cast assumes the value under column is a list of maps; a value of any
            // other type throws ClassCastException here.
            List<Map<String, Object>> list = (List<Map<String, Object>>) list_object.get(column);
            if (list != null) {
                // Only the "attachments" column fills the id list, and entries without a
                // realAttachmentId are skipped. For example, three attachments of which one lacks
                // the key give a list of two ids.
                if (column.equals("attachments")) {
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, Object> map = list.get(i);
                        if (map.get("realAttachmentId") != null) {
                            this.realAttachmentId.add(map.get("realAttachmentId").toString());
                        }
                    }
                }

            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_patient_course_detail_content, container, false);
            vp_pcdc = (CustomViewPager) v.findViewById(R.id.vp_pcdc);
            iv_left = (ImageView) v.findViewById(R.id.iv_left);
            // Both arrows get this fragment as their click listener before init runs, and onClick
            // tells them apart by view id.
            iv_left.setOnClickListener(this);
            iv_right = (ImageView) v.findViewById(R.id.iv_right);
            iv_right.setOnClickListener(this);
            // init needs vp_pcdc and both arrows to be assigned, so it has to run after every
            // findViewById above.
            init();
            return v;
        }

        /**
         * Collects the content paths or file paths for the first two sources; the map-based source
         * builds its own lists instead.
         */
        ArrayList<String> temp;
        int patientId;

        /**
         * Picks one source in a fixed order: a positive patientId first, then pcd, then
         * list_object. Each branch sets count and toggles scan scrolling, then builds mAdapter.
         * The shared tail then binds the adapter and resets the pager to the first page. Scan
         * scrolling is set to false for three items or fewer and to true above that; for example,
         * 3 items give false and 4 give true.
         */
        public void init() {
            temp = new ArrayList<String>();
            if (patientId > 0) {
                com.selvotec.android.doctor.entity.Patient mPatient = com.selvotec.android.doctor.entity.Patient.find(patientId);
                List<PatientImage> lPatientImages = mPatient.getPatientImageList();// 图像.
                count = lPatientImages.size();
                if (count <= 3) {
                    vp_pcdc.setScanScroll(false);
                } else {
                    vp_pcdc.setScanScroll(true);
                }
                for (int i = 0; i < count; i++) {
                    // Uses each patient image's raw file path, so this source always passes local
                    // file paths to the adapter.
                    temp.add(lPatientImages.get(i).getRawFilePath());
                }
                mAdapter = new ShowDetilPlayAdapter(getChildFragmentManager(), temp, 0, 2, refPatientId, time,patientCaseId,this.realAttachmentId);
            } else if (pcd != null) {
                List<PatientCourseDetailContent> pcdcList = pcd.getPatientCourseDetailContent();
                count = pcdcList.size();
                if (count <= 3) {
                    vp_pcdc.setScanScroll(false);
                } else {
                    vp_pcdc.setScanScroll(true);
                }
                for (int i = 0; i < count; i++) {
                    temp.add(pcdcList.get(i).getContent());
                }
                // status is 2 when the detail is an image and 1 for every other type, so record
                // and text details both go in as 1.
                int status;
                if (pcd.isImage()) {
                    status = 2;
                } else {
                    status = 1;
                }
                mAdapter = new ShowDetilPlayAdapter(getChildFragmentManager(), temp, 1, status, refPatientId, time,patientCaseId,this.realAttachmentId);
            } else if (list_object != null) {
                Object obj = list_object.get(column);
                if (obj instanceof List || obj instanceof Map || !(obj instanceof String)) {
                }
                List<Map<String, Object>> list = (List<Map<String, Object>>) list_object.get(column);
                // With no list under column, init returns before setAdapter and before registering
                // the page listener, so the pager stays empty and the arrows keep their layout
                // state.
                if (list == null)
                    return;
                count = list.size();
                if (count <= 3) {
                    vp_pcdc.setScanScroll(false);
                } else {
                    vp_pcdc.setScanScroll(true);
                }
                if (column.equals("image")) {
                    ArrayList<String> url = new ArrayList<String>();
                    ArrayList<String> thumbnailUrl = new ArrayList<String>();
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, Object> map = list.get(i);
                        url.add(map.get("thumbnailUrl").toString());
                        thumbnailUrl.add(map.get("url").toString());
                    }
                    // With zero entries no adapter is built, so mAdapter keeps its previous value,
                    // which is null on a first init, and the tail passes that to setAdapter.
                    if (count > 0) {
                        mAdapter = new ShowDetilPlayAdapter(getChildFragmentManager(), url, thumbnailUrl, 3, refPatientId, time,patientCaseId,this.realAttachmentId);
                    }
                } else if (column.equals("annex")) {
                    ArrayList<String> thumbnailUrl = new ArrayList<String>();
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, Object> map = list.get(i);
                        thumbnailUrl.add(map.get("thumbnailUrl").toString());
                    }
                    if (count > 0) {
                        // Annex entries supply only thumbnailUrl, and the same list is passed for
                        // both list parameters.
                        mAdapter = new ShowDetilPlayAdapter(getChildFragmentManager(), thumbnailUrl, thumbnailUrl, 4, refPatientId, time,patientCaseId,this.realAttachmentId);
                    }
                } else if (column.equals("handWriter")) {
                    ArrayList<String> reportType = new ArrayList<String>();
                    ArrayList<String> innerHtml = new ArrayList<String>();
                    // This local list takes the place of the realAttachmentId field in this
                    // branch, so the handwriting adapter receives exactly one id per entry of this
                    // column. Every entry must hold reportType, innerHtml and realAttachmentId, or
                    // toString throws.
                    ArrayList<String> realAttachmentId = new ArrayList<String>();
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, Object> map = list.get(i);
                        reportType.add(map.get("reportType").toString());
                        innerHtml.add(map.get("innerHtml").toString());
                        realAttachmentId.add(map.get("realAttachmentId").toString());
                    }
                    if (count > 0) {
                        mAdapter = new ShowDetilPlayAdapter(getChildFragmentManager(), reportType, innerHtml, 5, refPatientId, time,patientCaseId,realAttachmentId);
                    }
                } else if (column.equals("attachments")) {
                    List<Object> attachments = (List<Object>) list_object.get(column);
                    List<Object> imageArrayList = new ArrayList<Object>();
                    List<Object> handArrayList = new ArrayList<Object>();
                    List<Object> annexArrayList = new ArrayList<Object>();
                    // Splits the attachments into three groups by attachmentType and keeps their
                    // order within each group. Entries of any other type are dropped, and an entry
                    // without attachmentType throws.
                    for (int i = 0; i < attachments.size(); i++) {
                        Map<String, Object> map = (Map<String, Object>) attachments.get(i);
                        if ("image".equals(map.get("attachmentType").toString())) {
                            imageArrayList.add(map);
                        } else if ("handWriter".equals(map.get("attachmentType").toString())) {
                            handArrayList.add(map);
                        } else if ("annex".equals(map.get("attachmentType").toString())) {
                            annexArrayList.add(map);
                        }
                    }
                    if (column_index.equals("image")) {
                        // count is recomputed from the chosen group, replacing the total set from
                        // the whole list above. For example, 5 attachments with 2 images give
                        // count 2 for the image view.
                        count = imageArrayList.size();
                        if (count <= 3) {
                            vp_pcdc.setScanScroll(false);
                        } else {
                            vp_pcdc.setScanScroll(true);
                        }
                        ArrayList<String> url = new ArrayList<String>();
                        ArrayList<String> thumbnailUrl = new ArrayList<String>();
                        this.realAttachmentId.clear();
                        for (int i = 0; i < count; i++) {
                            Map<String, Object> map = (Map<String, Object>) imageArrayList.get(i);
                            url.add(map.get("thumbnailUrl").toString());
                            thumbnailUrl.add(map.get("url").toString());
                            // These ids replace the list filled in onAttach, one per image.
                            this.realAttachmentId.add(map.get("realAttachmentId").toString());
                        }
                        if (count > 0) {
                            mAdapter = new ShowDetilPlayAdapter(getChildFragmentManager(), url, thumbnailUrl, 3, refPatientId, time,patientCaseId,this.realAttachmentId);
                        }
                    } else if (column_index.equals("handWriter")) {
                        count = handArrayList.size();
                        if (count <= 3) {
                            vp_pcdc.setScanScroll(false);
                        } else {
                            vp_pcdc.setScanScroll(true);
                        }
                        ArrayList<String> reportType = new ArrayList<String>();
                        ArrayList<String> innerHtml = new ArrayList<String>();
                        for (int i = 0; i < count; i++) {
                            Map<String, Object> map = (Map<String, Object>) handArrayList.get(i);
                            reportType.add(map.get("reportType").toString());
                            innerHtml.add(map.get("innerHtml").toString());
                        }
                        if (count > 0) {
                            // Passes the field list built in onAttach, which holds the ids of
                            // every attachment that has one, in attachment order, rather than only
                            // the handwriting ids.
                            mAdapter = new ShowDetilPlayAdapter(getChildFragmentManager(), reportType, innerHtml, 5, refPatientId, time,patientCaseId,this.realAttachmentId);
                        }
                    } else if (column_index.equals("annex")) {
                        count = annexArrayList.size();
                        if (count <= 3) {
                            vp_pcdc.setScanScroll(false);
                        } else {
                            vp_pcdc.setScanScroll(true);
                        }
                        ArrayList<String> thumbnailUrl = new ArrayList<String>();
                        for (int i = 0; i < count; i++) {
                            Map<String, Object> map = (Map<String, Object>) annexArrayList.get(i);
                            thumbnailUrl.add(map.get("thumbnailUrl").toString());
                        }
                        if (count > 0) {
                            mAdapter = new ShowDetilPlayAdapter(getChildFragmentManager(), thumbnailUrl, thumbnailUrl, 4, refPatientId, time,patientCaseId,this.realAttachmentId);
                        }
                    }
                }
            }
            // Each init starts on the first page, and onClick and onPageSelected then move index
            // from there.
            index = 0;
            vp_pcdc.setAdapter(mAdapter);
            // Keeps up to three pages on each side of the current one alive, so nearby items are
            // not rebuilt while the user swipes.
            vp_pcdc.setOffscreenPageLimit(3);
            // A 7dp gap between pages, converted to pixels for the current display.
            int pageMargin = UtilsContext.dip2px(getActivity(), 7);
            vp_pcdc.setPageMargin(pageMargin);
            // Set before the page listener is registered, so this initial selection does not run
            // onPageSelected, and both arrow drawables come from the branch below.
            vp_pcdc.setCurrentItem(index);
            vp_pcdc.setOnPageChangeListener(this);
            // Both branches hide the two arrows. They differ only in the right arrow's drawable,
            // which is the active one when more than three items exist.
            if (count <= 3) {
                iv_left.setBackgroundResource(R.drawable.icon_arrow_left_blue_bg_nor);
                iv_right.setBackgroundResource(R.drawable.icon_arrow_right_blue_bg_nor);
                iv_left.setVisibility(View.GONE);
                iv_right.setVisibility(View.GONE);
            } else {
                iv_left.setBackgroundResource(R.drawable.icon_arrow_left_blue_bg_nor);
                iv_right.setBackgroundResource(R.drawable.icon_arrow_right_blue_bg);
                iv_left.setVisibility(View.GONE);
                iv_right.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps index in step with swipes, so the next arrow click steps from the page the
            // user actually reached.
            index = position;
            if (index <= 0) {
                iv_left.setBackgroundResource(R.drawable.icon_arrow_left_blue_bg_nor);
            } else {
                iv_left.setBackgroundResource(R.drawable.icon_arrow_left_blue_bg);
            }
            // The right arrow shows as inactive once index reaches count - 3. For example, with 5
            // items, positions 2 and above give the inactive drawable.
            if (index >= count - 3) {
                iv_right.setBackgroundResource(R.drawable.icon_arrow_right_blue_bg_nor);
            } else {
                iv_right.setBackgroundResource(R.drawable.icon_arrow_right_blue_bg);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onClick(View v) {
            // Reports the click to MobileDispatcher.monitorListener with this class path and
            // signature before acting on it.
            List<Object> list = new ArrayList<>();
            list.add(v);
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/doctor/activity/outpatient/explor/FragmentShowPagtientSupport$PatientCourseDetailContentFragment",
                    "onClick", "onClick(Landroid/view/View;)V");
            switch (v.getId()) {
                case R.id.iv_left:
                    // The left arrow steps back by one and clamps at 0, so repeated clicks on the
                    // first page leave it in place.
                    index--;
                    if (index < 0)
                        index = 0;
                    vp_pcdc.setCurrentItem(index);
                    break;
                case R.id.iv_right:
                    // The right arrow steps forward and clamps at count - 3. For example, with 5
                    // items, index 2 goes to 3 and is pulled back to 2. With fewer than three
                    // items, the clamp itself is negative, so 2 items give -1.
                    index++;
                    if (index > count - 3)
                        index = count - 3;
                    vp_pcdc.setCurrentItem(index);
                    break;
            }
        }
    }

    // 图片和音频.
    public static class PatientCourseDetailContentItemFragment extends Fragment {
        ImageView iv_pcdcif;
        ImageView iv_play_item_record;
        public static final String NAME = PatientCourseDetailContentItemFragment.class.getName();
        /**
         * Position of this item in patientImageUrlList; it is sent to the photo viewer as the
         * starting image and used in the handwriting branch to pick the web URL.
         */
        int index;
        private ArrayList<String> thumbnailUrl;
        /**
         * The full list of the strip's items, forwarded to the viewers so they can page through
         * all of them, not only this one.
         */
        ArrayList<String> patientImageUrlList;
        public static final int FSPS_1 = 1;// 语音类型.
        public static final int FSPS_2 = 2;// 本地图片类型.
        public static final int FSPS_3 = 3;// 网络图片类型.
        /**
         * Has no descriptive comment; in onCreateView this state loads the image and shows a toast
         * on click instead of opening a viewer.
         */
        public static final int FSPS_4 = 4;
        public static final int FSPS_5 = 5;// 手写描述
        /**
         * The single item this page renders. onCreateView uses it as an audio path, a file path,
         * an image URL or, for FSPS_5, as the text placed in tv_play_item.
         */
        String patientImageUrl;
        /**
         * Selects the branch in onCreateView; values outside 1 to 5 inflate the layout without
         * loading anything or adding listeners.
         */
        int state;
        ViewAnimator va_play_item;
        TextView tv_play_item;
        LinearLayout ll_play_item;
        private String refPatientId;
        private String time;
        private String patientCaseId;
        private ArrayList<String> realAttachmentId;
        /**
         * Starts false and is set to true only in the FSPS_3 branch, before that branch's listener
         * is attached; the listeners send it as "image_network".
         */
        boolean bool = false;

        public PatientCourseDetailContentItemFragment() {
        }

        /**
         * Packs every value into a new Bundle. The case id goes under "patientId", and onAttach
         * reads it back from that key into patientCaseId.
         */
        public static FragmentShowPagtientSupport.PatientCourseDetailContentItemFragment newInstance(String patientImageUrl,
                                                                                                     ArrayList<String>patientImageUrlList,
                                                                                                     int index,
                                                                                                     int state,
                                                                                                     String refPatientId,
                                                                                                     String time,
                                                                                                     String patientCaseId,
                                                                                                     ArrayList<String> thumbnailUrl,
                                                                                                     ArrayList<String> realAttachmentId) {
            FragmentShowPagtientSupport.PatientCourseDetailContentItemFragment patientCourseDetailContentItemFragment = new FragmentShowPagtientSupport.PatientCourseDetailContentItemFragment();
            Bundle data = new Bundle();
            data.putString("patientImageUrl", patientImageUrl);
            data.putStringArrayList("patientImageUrlList", patientImageUrlList);
            data.putInt("itemIndex", index);
            data.putInt("itemstate", state);
            data.putString("refPatientId", refPatientId);
            data.putString("time", time);
            data.putString("patientId",patientCaseId);
            data.putStringArrayList("thumbnailUrl",thumbnailUrl);
            data.putStringArrayList("realAttachmentId",realAttachmentId);
            patientCourseDetailContentItemFragment.setArguments(data);
            return patientCourseDetailContentItemFragment;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // Reads every argument on each attach, so the fields always match the bundle given by
            // newInstance even after re-creation.
            patientImageUrl = getArguments().getString("patientImageUrl");
            patientImageUrlList = getArguments().getStringArrayList("patientImageUrlList");
            index = getArguments().getInt("itemIndex");
            state = getArguments().getInt("itemstate");
            patientCaseId = getArguments().getString("patientId");
            refPatientId = getArguments().getString("refPatientId");
            thumbnailUrl = getArguments().getStringArrayList("thumbnailUrl");
            realAttachmentId = getArguments().getStringArrayList("realAttachmentId");
            time = getArguments().getString("time");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_patient_course_detail_content_item, container, false);
            va_play_item = (ViewAnimator) v.findViewById(R.id.vanim_play_item);
            iv_pcdcif = (ImageView) v.findViewById(R.id.iv_play_item);
            iv_play_item_record = (ImageView) v.findViewById(R.id.iv_play_item_record);
            ll_play_item = (LinearLayout) v.findViewById(R.id.ll_play_item);
            tv_play_item = (TextView) v.findViewById(R.id.tv_play_item);
            // state chooses the ViewAnimator child: 1 for voice, 0 for a local image and 2 for
            // handwriting. FSPS_3 and FSPS_4 do not call setDisplayedChild, so the animator shows
            // its default child.
            switch (state) {
                case FSPS_1:
                    va_play_item.setDisplayedChild(1);
                    UtilLog.i(getTag(), "本地音频路径：" + patientImageUrl);
                    // The voice page loads a fixed drawable, with the same drawable as placeholder
                    // and error, so the image never depends on the audio file.
                    Picasso.with(getActivity())
                            .load(R.drawable.icon_voice_pic)
                            .noFade()
                            .fit()
                            .centerInside()
                            .placeholder(R.drawable.icon_voice_pic)
                            .error(R.drawable.icon_voice_pic)
                            .into(iv_play_item_record);
                    iv_play_item_record.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/doctor/activity/outpatient/explor/FragmentShowPagtientSupport$PatientCourseDetailContentItemFragment$1",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            //播放动画
                            AudioPlayUtil.getInstance().playAudio(iv_play_item_record, patientImageUrl,cartoon, cartoon[3], 0);
                        }
                    });
                    break;
                case FSPS_2:
                    va_play_item.setDisplayedChild(0);
                    UtilLog.i(getTag(), "本地图片路径：" + patientImageUrl);
                    // fit() defers the decode until the ImageView has been laid out, and the image
                    // is then scaled down to that size and centred inside it.
                    Picasso.with(getActivity())
                            .load(new File(patientImageUrl))
                            .noFade()
                            .fit()
                            .centerInside()
                            .placeholder(R.drawable.icon_load_fail)
                            .error(R.drawable.icon_load_fail)
                            .into(iv_pcdcif);
                    iv_pcdcif.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/doctor/activity/outpatient/explor/FragmentShowPagtientSupport$PatientCourseDetailContentItemFragment$2",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            // A non-blank case id is parsed with Long.parseLong, which throws
                            // NumberFormatException for non-numeric text. It is looked up through
                            // GetPatientBySIdRquest, and the viewer intent is built in its
                            // onCallBack.
                            if (StringUtils.isNotBlank(patientCaseId)){
                                HelperFactory.getInstance().getDbHelper().exe(new GetPatientBySIdRquest(Long.parseLong(patientCaseId)) {
                                    @Override
                                    public void onCallBack(Patient patient) {
                                        Intent intent = new Intent(getActivity(), ShowphotosActivity.class);
                                        Bundle bundle = new Bundle();
                                        // "_Id" and "patientCaseId" are added only when a patient
                                        // was found; otherwise the intent carries neither key.
                                        if (patient != null) {
                                            bundle.putLong("_Id", patient.getId());
                                            bundle.putString("patientCaseId",patient.getSid() + "");
                                        }

                                        bundle.putStringArrayList("image", patientImageUrlList);
                                        bundle.putInt("image_index", index);
                                        // In this branch bool is never set, so a local image
                                        // always opens with "image_network" false.
                                        bundle.putBoolean("image_network", bool);// 图片类型的标识
                                        bundle.putBoolean("showBottom", true);
                                        bundle.putBoolean("fromTel", true);
                                        bundle.putBoolean("image_fragment", true);
                                        // "refPatientId" carries patientCaseId, not the
                                        // refPatientId field read in onAttach.
                                        bundle.putString("refPatientId", patientCaseId);
                                        bundle.putString("time",time);
                                        bundle.putStringArrayList("thumbnailUrl",thumbnailUrl);
                                        bundle.putStringArrayList("realAttachmentId",realAttachmentId);
                                        intent.putExtras(bundle);
                                        getActivity().startActivity(intent);
                                    }
                                });
                            }else {
                                // With a blank case id, the viewer opens at once with an empty
                                // "patientCaseId" and the same extras as the lookup path.
                                Intent intent = new Intent(getActivity(), ShowphotosActivity.class);
                                Bundle bundle = new Bundle();
                                {
                                    bundle.putString("patientCaseId","");
                                }
                                bundle.putStringArrayList("image", patientImageUrlList);
                                bundle.putInt("image_index", index);
                                bundle.putBoolean("image_network", bool);// 图片类型的标识
                                bundle.putBoolean("showBottom", true);
                                bundle.putBoolean("fromTel", true);
                                bundle.putBoolean("image_fragment", true);
                                bundle.putString("refPatientId", patientCaseId);
                                bundle.putString("time",time);
                                bundle.putStringArrayList("thumbnailUrl",thumbnailUrl);
                                bundle.putStringArrayList("realAttachmentId",realAttachmentId);
                                intent.putExtras(bundle);
                                getActivity().startActivity(intent);
                            }
                        }
                    });
                    break;
                case FSPS_3:
                    UtilLog.i(getTag(), "网络图片路径：" + patientImageUrl);
                    // Network images go through the app's image helper with the sizes 600 and 800
                    // and the load-fail drawable.
                    HelperFactory.getInstance().getImaghelper().load(patientImageUrl, iv_pcdcif, 600, 800, R.drawable.icon_load_fail);
                    // Set before the listener is created, so every click on this page reports a
                    // network image.
                    bool = true;
                    iv_pcdcif.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/doctor/activity/outpatient/explor/FragmentShowPagtientSupport$PatientCourseDetailContentItemFragment$3",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            if (StringUtils.isNotBlank(patientCaseId)){
                                // Same lookup as the local-image branch; only the order of the
                                // extras and the value of bool differ.
                                HelperFactory.getInstance().getDbHelper().exe(new GetPatientBySIdRquest(Long.parseLong(patientCaseId)) {
                                    @Override
                                    public void onCallBack(Patient patient) {
                                        Intent intent = new Intent(getActivity(), ShowphotosActivity.class);
                                        Bundle bundle = new Bundle();
                                        if (patient != null) {
                                            bundle.putLong("_Id", patient.getId());
                                            bundle.putString("patientCaseId",patient.getSid() + "");
                                        }

                                        bundle.putStringArrayList("image", patientImageUrlList);
                                        bundle.putInt("image_index", index);
                                        bundle.putBoolean("image_network", bool);// 图片类型的标识
                                        bundle.putBoolean("showBottom", true);
                                        bundle.putBoolean("image_fragment", true);
                                        bundle.putString("refPatientId", patientCaseId
                                        );
                                        bundle.putString("time", time);
                                        bundle.putBoolean("fromTel", true);
                                        bundle.putStringArrayList("thumbnailUrl",thumbnailUrl);
                                        bundle.putStringArrayList("realAttachmentId",realAttachmentId);
                                        intent.putExtras(bundle);
                                        getActivity().startActivity(intent);
                                    }
                                });
                            }else {
                                Intent intent = new Intent(getActivity(), ShowphotosActivity.class);
                                Bundle bundle = new Bundle();
                                {
                                    bundle.putString("patientCaseId","");
                                }
                                bundle.putStringArrayList("image", patientImageUrlList);
                                bundle.putInt("image_index", index);
                                bundle.putBoolean("image_network", bool);// 图片类型的标识
                                bundle.putBoolean("showBottom", true);
                                bundle.putBoolean("image_fragment", true);
                                bundle.putString("refPatientId", patientCaseId);
                                    bundle.putString("time", time);
                                bundle.putBoolean("fromTel", true);
                                bundle.putStringArrayList("thumbnailUrl",thumbnailUrl);
                                bundle.putStringArrayList("realAttachmentId",realAttachmentId);
                                intent.putExtras(bundle);
                                getActivity().startActivity(intent);
                            }
                        }
                    });
                    break;
                case FSPS_4:
                    // Annex pages cannot be opened: a click only shows a long toast, while the
                    // image below is still loaded into iv_pcdcif.
                    iv_pcdcif.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/doctor/activity/outpatient/explor/FragmentShowPagtientSupport$PatientCourseDetailContentItemFragment$4",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            ToastUtil.longShow("暂不支持查看此类型的病历");

                        }
                    });
                    HelperFactory.getInstance().getImaghelper().load(patientImageUrl, iv_pcdcif, R.drawable.icon_load_fail);
                    break;
                case FSPS_5:
                    // Handwriting pages show patientImageUrl as text, and the whole ll_play_item
                    // area reacts to clicks.
                    va_play_item.setDisplayedChild(2);
                    tv_play_item.setText(patientImageUrl);
                    ll_play_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/doctor/activity/outpatient/explor/FragmentShowPagtientSupport$PatientCourseDetailContentItemFragment$5",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            Intent intent = new Intent(PatientCourseDetailContentItemFragment.this.getActivity(), TelOrderShowWebActivity.class);
                            // Opens the web activity with the list entry at this item's index, so
                            // patientImageUrlList must have more than index entries or get throws.
                            intent.putExtra("imageUrl", patientImageUrlList.get(index).toString());
                            PatientCourseDetailContentItemFragment.this.getActivity().startActivity(intent);
                        }
                    });
                    break;
                default:
                    break;
            }
            return v;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Drops the fragment's references to both image views when it is destroyed; each check
            // only guards a field that may never have been set for this state.
            if (iv_play_item_record != null) {
                iv_play_item_record = null;
            }
            if (iv_pcdcif != null) {
                iv_pcdcif = null;
            }
        }
    }

    /**
     * Shows a single HTML string in a WebView, with a title button that closes the host activity.
     */
    public static class ShowWebFragment extends Fragment {
        WebView fragment_showweb;
        String value;
        TextView btn_title_left;

        /**
         * Stores the HTML under "ShowWebFragmentValue", which onAttach reads back.
         */
        public static ShowWebFragment newInstance(String value) {
            ShowWebFragment showWebFragment = new ShowWebFragment();
            Bundle data = new Bundle();
            data.putString("ShowWebFragmentValue", value);
            showWebFragment.setArguments(data);
            return showWebFragment;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            value = getArguments().getString("ShowWebFragmentValue");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_showwebview, container, false);
            fragment_showweb = (WebView) v.findViewById(R.id.fragment_showweb);

            CWWebViewUtil.addJavascriptInterface(fragment_showweb,"com/selvotec/android/doctor/activity/outpatient/explor/FragmentShowPagtientSupport$ShowWebFragment");
            btn_title_left = (TextView) v.findViewById(R.id.btn_title_left);
            // A null base URL loads the string as inline HTML in UTF-8; relative links in it have
            // no base to resolve against.
            fragment_showweb.loadDataWithBaseURL(null, value, "text/html", "utf-8", null);
            // JavaScript is switched on only after the load call is issued.
            fragment_showweb.getSettings().setJavaScriptEnabled(true);
            fragment_showweb.setWebChromeClient(new WebChromeClient());
            btn_title_left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/doctor/activity/outpatient/explor/FragmentShowPagtientSupport$ShowWebFragment$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                    // The back button finishes the whole host activity, not just this fragment.
                    getActivity().finish();
                }
            });
            return v;
        }


    }

    /**
     * Sets the container to full width with a height from the screen width and 20 px top and
     * bottom margins. For example, width 1080 with dip2px(40) = 120 gives (1080 - 120 - 3) / 3 -
     * 20 = 299. The fragment is added to R.id.show_patient_head_content, not to layout_id.
     */
    public static void showPagtienImage(FragmentActivity context, int layout_id, int patientId) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int temp_width = (width - UtilsContext.dip2px(context, 40) - 3) / 3 - 20;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, temp_width);
        lp.setMargins(0, 20, 0, 20);
        LinearLayout linearLayout = (LinearLayout) context.findViewById(layout_id);
        linearLayout.setLayoutParams(lp);
        // commitAllowingStateLoss lets the commit go through after the activity has saved its
        // state instead of throwing; the addition may then be lost if that state is restored.
        context.getSupportFragmentManager().beginTransaction().add(R.id.show_patient_head_content, FragmentShowPagtientSupport.PatientCourseDetailContentFragment.newInstance(patientId)).commitAllowingStateLoss();
    }

    public static void showPagtienImage(Fragment context, int layout_id, Map<String, Object> entity, String getName,
                                        String index, String refPatientId, String time) {
        // Skips all work when the host fragment is null or its activity is finishing, so no
        // fragment is added in those cases.
        if (context != null && !context.getActivity().isFinishing()) {
            DisplayMetrics dm = new DisplayMetrics();
            context.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int widthPixels = dm.widthPixels;
            // The height is a fixed 60dp, and the measured screen width above does not take part
            // in the size.
            int temp_width = UtilsContext.dip2px(context.getActivity(), 60);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, temp_width);
            LinearLayout linearLayout = (LinearLayout)
                    context.getActivity().findViewById(layout_id);
            linearLayout.setLayoutParams(lp);
            int leftMargin = UtilsContext.dip2px(context.getActivity(), 15);
            linearLayout.setPadding(leftMargin, 0, leftMargin, 0);
            // Uses the host fragment's own FragmentManager, so the new fragment is a sibling of
            // the host in layout_id rather than its child.
            context.getFragmentManager().beginTransaction().add(layout_id,
                    FragmentShowPagtientSupport.PatientCourseDetailContentFragment.newInstance(Eutils.map2Bundle(entity), getName, index,
                            refPatientId, time)).commitAllowingStateLoss();
        }
    }

    /**
     * Runs only while the activity is alive by the checks below. The height is half the width
     * minus a 40dp inset, less 35 px; for example, 1080 px with dip2px(40) = 120 gives 480 - 35 =
     * 445.
     */
    public static void showPagtienImage(FragmentActivity context, int layout_id, Map<String, Object> entity, String getName, String index, String refPatientId, String time) {
        if (!isActivityFinishingOrDestroyed(context)) {
            DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int temp_width = (width - UtilsContext.dip2px(context, 40)) / 2 - 35;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, temp_width);
            LinearLayout linearLayout = (LinearLayout) context.findViewById(layout_id);
            linearLayout.setLayoutParams(lp);
            linearLayout.setPadding(0, 10, 0, 10);
            context.getSupportFragmentManager().beginTransaction().add(layout_id, PatientCourseDetailContentFragment.newInstance(Eutils.map2Bundle(entity), getName,
                    index, refPatientId, time)).commitAllowingStateLoss();
        }
    }

    //判断activity是否已经 finishing 或者 destroyed状态
    public static boolean isActivityFinishingOrDestroyed(FragmentActivity context) {
        // Checks in order: a null or finishing activity, then a missing or destroyed support
        // FragmentManager, and finally isDestroyed where the platform offers it.
        if (context == null || context.isFinishing()) {
            return true;
        } else if (context.getSupportFragmentManager() == null || context.getSupportFragmentManager().isDestroyed()) {
            return true;
        } else {
            // isDestroyed exists only from API 17 (JELLY_BEAN_MR1); on older versions this last
            // check always reports false.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? context.isDestroyed() : false;
        }
    }

    /**
     * The container is looked up in the given view rather than in the activity, and no finishing
     * or destroyed check is made before the work.
     */
    public static void showPagtienImage(final FragmentActivity context, final int layout_id, final Bundle object, final String getName, View view) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int temp_width = (width - UtilsContext.dip2px(context, 40)) / 3 - 20;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, temp_width);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(layout_id);
        linearLayout.setLayoutParams(lp);
        linearLayout.setPadding(0, 15, 0, 15);
        // The transaction is posted to the container's message queue, so it runs after the current
        // pass on the UI thread. Through the activity's support manager, layout_id must then be
        // findable in the activity's hierarchy.
        linearLayout.post(new Runnable() {
            @Override
            public void run() {
                // Brackets the posted work with MobileDispatcher.CloudwiseThreadStart and
                // CloudwiseThreadEnd, with the fragment transaction in between.
                MobileDispatcher.CloudwiseThreadStart();
                context.getSupportFragmentManager().beginTransaction().add(layout_id, PatientCourseDetailContentFragment.newInstance(object, getName)).commitAllowingStateLoss();
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        });
    }
}
