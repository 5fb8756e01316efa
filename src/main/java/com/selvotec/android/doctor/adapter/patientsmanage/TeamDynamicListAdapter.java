/*
 * Renders a team activity feed in which each row is a Map, and the row's "type" string picks one
 * of four layouts: doctor post, patient event, header or shared article. getConverView asks
 * getItemViewType for a layout index and inflates from viewType only when no view is recycled;
 * bindView then hands the row to the matching bind method, which fills avatar, time and HTML
 * content. Links inside content are rebuilt as MyURLSpan spans, each carrying an Intent with the
 * patient id, group id and patient name. A link tap records its view in click_view, and the doctor
 * and header content listeners check that field so a link tap does not also open the case detail
 * on the TeamDynamicList host. setGroupId must run before rows bind for the group id to reach
 * those intents.
 */
package com.selvotec.android.doctor.adapter.patientsmanage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.comm.adapter.ListAdapter;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.DateUtil;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.MeActivityInfo;
import com.selvotec.android.doctor.activity.patientsmanage.TeamDynamicList;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;
import java.util.Map;

/**
 * Relies on inherited helpers (getEntity, getList, getActivity, inflateView, getMapValueByKey).
 * The host activity must be a TeamDynamicList, because the content click listeners cast
 * getActivity() to it and any other host throws ClassCastException on a plain tap.
 */
public class TeamDynamicListAdapter extends ListAdapter {

    /**
     * Copied into every link Intent as "groupId" at bind time, so rows bound before setGroupId
     * keep null in their spans until they are bound again.
     */
    private String groupServerId;
    /**
     * Overwritten on each patient-row bind with that row's "patientCaseIds" value, so between
     * binds it holds only the list of the last patient row bound.
     */
    private List<String> patientArray;
    /**
     * Layout.id数组，出现在getView调用。viewType数组的Layout的布局种类需一致
     * 返回getViewTypeCount决定
     */
    int viewType[] = {R.layout.item_team_dynamic_doctor_content,
            R.layout.item_team_dynamic_user_content,
            R.layout.item_team_dynamic_header,
            R.layout.item_team_dynamic_doctor_article};

    /**
     * Shared between MyURLSpan.onClick, which stores the tapped TextView here, and the doctor and
     * header content listeners, which compare against it and reset it to null when it matches.
     */
    View click_view;
    /**
     * Reassigned on every patient-row bind, so the listener that reads it logs the time view of
     * whichever patient row was bound most recently, not necessarily the tapped one.
     */
    private TextView tvTimeP;
    /**
     * Same list reference handed to the superclass; the binding code reads rows through getEntity
     * and getList rather than this field.
     */
    private List<Object> list;

    /**
     * The value is captured into span Intents only when rows are bound, so a later change affects
     * only rows bound afterwards.
     */
    public void setGroupId(String groupId) {
        this.groupServerId = groupId;
    }

    /**
     * Values of a row's "type" entry. getItemViewType groups them: DoctorPatientPost, OutPatient
     * and Message go to 0, the six patient kinds from here to DoctorComment go to 1, Header and
     * OperationMember go to 2, and ShareArticle goes to 3.
     */
    public static final String DYNAMIC_USER_ORDER = "BookingOrder";
    public static final String DYNAMIC_USER_GIFT = "PresentOrder";
    public static final String DYNAMIC_USER_PHONE = "TelOrder";
    public static final String DYNAMIC_USER_PATIENT_SIGNIN = "PatientSignin";
    public static final String DYNAMIC_USER_AND_DOCTOR_CONTENT = "PatientDoctorPost";
    public static final String DYNAMIC_USER_THANKS_LETTER = "DoctorComment";
    public static final String DYNAMIC_DOCTOR_AND_USER_CONTENT = "DoctorPatientPost";
    public static final String DYNAMIC_DOCTOR_TINGZHEN = "OutPatient";
    public static final String DYNAMIC_DOCTOR_SEND_MESSAGE = "Message";
    public static final String DYNAMIC_HEADER = "Header";
    public static final String DYNAMIC_DOCTOR_DELETE_USER = "OperationMember";
    public static final String DYNAMIC_DOCTOR_ARTICLE = "ShareArticle";

    /**
     * Keeps the list passed to the superclass in its own field as well; rows are expected to be
     * Map<String, Object> entries with keys such as "type", "time" and "content".
     */
    public TeamDynamicListAdapter(FragmentActivity activity, List<Object> list, PageEntity page) {
        super(activity, list, page);
        this.list = list;
    }

    @Override
    protected View getConverView(int position, View convertView, ViewGroup parent) {
        // ListView passes back only a view created for the same getItemViewType value, so
        // inflating solely when convertView is null keeps the layout matched with viewType[type].
        int type = getItemViewType(position);
        if (convertView == null) {
            convertView = inflateView(viewType[type]);
        }
        //加载数据给view
        bindView(getEntity(position), convertView, type);

        return convertView;
    }

    /**
     * 加数据给convertView
     * @param entity 列表数据
     * @param convertView 视图
     * @param type 类型：通过type做判断，加载哪种给定Layout
     */
    private void bindView(Map<String, Object> entity, View convertView, int type) {

        // type is the index from getItemViewType; each case calls the bind method for the layout
        // at that index in viewType, and any other value binds nothing.
        if (convertView != null) {
            switch (type) {
                case 0: // 医生版数据
                    bindDoctorView(entity, convertView);
                    break;
                case 1: // 用户端数据
                    bindPatientsView(entity, convertView);
                    break;
                case 2:
                    bindHeaderView(entity, convertView);
                    break;
                case 3:
                    bindArticleView(entity, convertView);
                    // The whole row map becomes the tag of article_layout, so any code reading
                    // that view's tag gets the row the view is currently showing.
                    convertView.findViewById(R.id.article_layout).setTag(entity);
                    break;
            }
        }
    }

        /**
         * Reads the row's "type" entry through getMapValueByKey; getItemViewType calls equals on
         * the result, so it must not return null.
         */
        private String getDynamicTypeByPosition(int position) {
            return getMapValueByKey(getEntity(position), "type");
        }
    @Override
    public int getViewTypeCount() {
        // Four layouts, matching the 0..3 indices getItemViewType returns, so ListView keeps a
        // separate recycle pool per layout.
        return viewType.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Stays -1 only for the position one past the list. A type string not listed below is
        // bound with the doctor layout (0), so every row gets an index inside viewType.
        int type = -1;
        if (position == getList().size()) {
        } else {
            String returnType = getDynamicTypeByPosition(position);
            // An empty or unlisted type string is bound with the doctor layout (0).
            if (returnType.equals(DYNAMIC_DOCTOR_AND_USER_CONTENT) || returnType.equals(DYNAMIC_DOCTOR_TINGZHEN)
                    || returnType.equals(DYNAMIC_DOCTOR_SEND_MESSAGE) || returnType.equals("")) {
                type = 0;
            } else if (returnType.equals(DYNAMIC_USER_ORDER) || returnType.equals(DYNAMIC_USER_AND_DOCTOR_CONTENT)
                    || returnType.equals(DYNAMIC_USER_GIFT) || returnType.equals(DYNAMIC_USER_THANKS_LETTER)
                    || returnType.equals(DYNAMIC_USER_PHONE) || returnType.equals(DYNAMIC_USER_PATIENT_SIGNIN)) {
                type = 1;
            } else if (returnType.equals(DYNAMIC_HEADER) || returnType.equals(DYNAMIC_DOCTOR_DELETE_USER)) {
                // OperationMember rows share the header layout and bindHeaderView with Header
                // rows.
                type = 2;
            } else if (returnType.equals(DYNAMIC_DOCTOR_ARTICLE)) {
                type = 3;
            } else {
                type = 0;
            }
        }
        return type;
    }

    private void bindView(int position, View convertView) {

    }

    /**
     * Fills a doctor-post row with the avatar, the time and the HTML content. It then rewrites the
     * content links into MyURLSpan spans and sets a plain-tap listener that opens the case detail.
     * A non-Map argument leaves the view untouched.
     */
    private void bindDoctorView(Object object, View convertView) {
        if (object instanceof Map) {
            final Map<String, Object> dynamic = (Map<String, Object>) object;// 一行的放入多个view的内容
            // 设置头像
            String image = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE).getString("headImage", "");
            if (image.length() == 0) {
                User user = User.getInstance();
                image = user.getHeadImageUrl();
            }
            if (image != null && image.length() != 0) {
                // The same value, 100 converted by UtilsContext.dip2px, is passed as both width
                // and height of the load request.
                int size = UtilsContext.dip2px(getActivity(), 100);
                ImageView iv = (ImageView) convertView.findViewById(R.id.tv_doctor_pic);
                // Tapping the avatar opens MeActivityInfo, the same screen for every doctor row,
                // since the image comes from the current user's data rather than the row.
                iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);

                        Intent intent = new Intent(getActivity(), MeActivityInfo.class);

                        getActivity().startActivity(intent);
                    }
                });
                HelperFactory.getInstance().getImaghelper().load(image, iv, size, size);
            }

            // 填充日期时间
            Object value = dynamic.get("time");
            TextView tv = (TextView) convertView.findViewById(R.id.tv_doctor_time);
            tv.setText(value == null ? "" : value.toString());

            // 填充内容
            value = dynamic.get("content");
            tv = (TextView) convertView.findViewById(R.id.tv_doctor_content);
            // Parsing as HTML turns <a> tags into URLSpan ranges for the rewrite below, and
            // LinkMovementMethod makes spans in this TextView receive taps.
            tv.setText(Html.fromHtml(value == null ? "" : value.toString()));
            ((TextView) convertView.findViewById(R.id.tv_doctor_content)).setMovementMethod(LinkMovementMethod.getInstance());
            // Needs a non-null "type" entry; only DoctorPatientPost rows get the yellow right
            // arrow after the content.
            if (dynamic.get("type").equals(DYNAMIC_DOCTOR_AND_USER_CONTENT)) {
                Drawable img_off = getActivity().getResources().getDrawable(R.drawable.icon_arrow_right_yellow);
                // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
                img_off.setBounds(30, 0, img_off.getMinimumWidth() + 30, img_off.getMinimumHeight());
                ((TextView) convertView.findViewById(R.id.tv_doctor_content)).setCompoundDrawables(null, null, img_off, null);
            }
            CharSequence text = ((TextView) convertView.findViewById(R.id.tv_doctor_content)).getText();
            // style copies the text, and clearSpans strips every span, including bold or other
            // formatting from the HTML; only the new MyURLSpans are laid back over the original
            // link ranges. Example: "<a href='x'>Li</a> came" gives one URLSpan over 0..2, which
            // is replaced by one MyURLSpan over 0..2.
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) ((TextView) convertView.findViewById(R.id.tv_doctor_content)).getText();
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.clearSpans();// should clear old spans
                for (int i = 0; i < urls.length; i++) {
                    URLSpan url = urls[i];

                    // A missing "patientid" becomes an empty string extra. "patientName" is cast
                    // to String, so a non-string value there throws ClassCastException.
                    Object patientId = dynamic.get("patientid");
                    String patientid = patientId == null ? "" : patientId.toString();
                    Intent intent = new Intent();
                    intent.putExtra("patientId", patientid);
                    intent.putExtra("groupId", groupServerId);
                    String patientName = (String) dynamic.get("patientName");
                    intent.putExtra("patientName", patientName);
                    new TeamDynamicList();
                    // Each span gets its own Intent, built from this row's map at bind time.
                    MyURLSpan myURLSpan = new MyURLSpan(url.getURL(), getActivity(), intent);
                    // The new span uses the start and end the original URLSpan had in sp, which
                    // hold in style because style is a copy of the same characters.
                    style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                ((TextView) convertView.findViewById(R.id.tv_doctor_content)).setText(style);
                // Set only when the text is Spannable; a plain tap passes the whole row map to
                // TeamDynamicList.showNetCaseDetail.
                convertView.findViewById(R.id.tv_doctor_content).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        // If MyURLSpan.onClick already stored this view in click_view, the tap
                        // landed on a link. The mark is cleared and no detail opens, so the next
                        // plain tap on this view opens it again.
                        if (v != click_view) {
                            ((TeamDynamicList) getActivity()).showNetCaseDetail(dynamic);
                        } else {
                            click_view = null;
                        }
                    }
                });
            }

        }
    }

    @SuppressLint("NewApi")
    private void bindPatientsView(Object object, View convertView) {
        if (object instanceof Map) {
            final Map<String, Object> dynamic = (Map<String, Object>) object;// 一行的放入多个view的内容
            Object value = dynamic.get("time");
            UtilLog.e(" bindPatientsView ", " bindPatientsView time " + value);
            tvTimeP = ((TextView) convertView.findViewById(R.id.tv_user_time));

            tvTimeP.setText(value == null ? "" : value.toString());
            // The listener reads the shared tvTimeP field at tap time, not a local reference to
            // this row's view.
            tvTimeP.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    UtilLog.e("tvTime.setOnClickListener", "   "+ tvTimeP.getText());
                }
            });
            value = dynamic.get("type");
            // Read null-safely here for the icon choice. Any type without its own icon,
            // PatientDoctorPost included, falls to icon_dynamic_case.
            String type = value == null ? "" : value.toString();

            if (type.equals(DYNAMIC_USER_PHONE)) {
                ((ImageView) convertView.findViewById(R.id.patientTypeIcon)).setBackgroundDrawable(getActivity()
                        .getResources().getDrawable(R.drawable.icon_dynamic_tel));
            } else if (type.equals(DYNAMIC_USER_ORDER)) {
                ((ImageView) convertView.findViewById(R.id.patientTypeIcon)).setBackgroundDrawable(getActivity()
                        .getResources().getDrawable(R.drawable.icon_dynamic_bookingorder));
            } else if (type.equals(DYNAMIC_USER_GIFT)) {
                ((ImageView) convertView.findViewById(R.id.patientTypeIcon)).setBackgroundDrawable(getActivity()
                        .getResources().getDrawable(R.drawable.icon_dynamic_present));
            } else if (type.equals(DYNAMIC_USER_THANKS_LETTER)) {
                ((ImageView) convertView.findViewById(R.id.patientTypeIcon)).setBackgroundDrawable(getActivity()
                        .getResources().getDrawable(R.drawable.icon_dynamic_letter));
            } else if (type.equals(DYNAMIC_USER_PATIENT_SIGNIN)) {
                ((ImageView) convertView.findViewById(R.id.patientTypeIcon)).setBackgroundDrawable(getActivity()
                        .getResources().getDrawable(R.drawable.icon_dynamic_old));
            } else {
                ((ImageView) convertView.findViewById(R.id.patientTypeIcon)).setBackgroundDrawable(getActivity()
                        .getResources().getDrawable(R.drawable.icon_dynamic_case));
            }
            // Unlike the icon choice, this comparison needs a non-null "type" entry;
            // PatientDoctorPost rows get the yellow arrow after the content.
            if (dynamic.get("type").equals(DYNAMIC_USER_AND_DOCTOR_CONTENT)) {
                Drawable img_off = getActivity().getResources().getDrawable(R.drawable.icon_arrow_right_yellow);
                // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
                img_off.setBounds(30, 0, img_off.getMinimumWidth() + 30, img_off.getMinimumHeight());
                ((TextView) convertView.findViewById(R.id.tv_user_content)).setCompoundDrawables(null, null, img_off, null);
            }
            // Needs a non-null "headimage" entry. An empty value falls back to the logged-in
            // user's head image URL, and a null or empty result skips the load.
            String image = dynamic.get("headimage").toString();
            if (image.length() == 0) {
                User user = User.getInstance();
                image = user.getHeadImageUrl();
            }

            if (image != null && image.length() != 0) {
                int size = UtilsContext.dip2px(getActivity(), 100);
                ImageView iv = (ImageView) convertView.findViewById(R.id.tv_user_pic);
                // The listener builds an Intent holding the row's patientId, groupId and
                // patientName. "patientid" must be non-null when the avatar is tapped, since
                // toString is called on it.
                iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        Intent intent = new Intent();
                        intent.putExtra("patientId", dynamic.get("patientid").toString());
                        intent.putExtra("groupId", groupServerId);
                        String patientName = (String) dynamic.get("patientName");
                        intent.putExtra("patientName", patientName);
                    }
                });
                HelperFactory.getInstance().getImaghelper().load(image, iv, size, size);
            }

            // 设置病人名字
            value = dynamic.get("patientName");
            TextView tv = (TextView) convertView.findViewById(R.id.tv_user_name);
            tv.setText(value == null ? "" : value.toString());

            // 填充内容
            value = dynamic.get("content");
            tv = (TextView) convertView.findViewById(R.id.tv_user_content);

            // Set without Html.fromHtml, so the text carries no URLSpans from markup; with none
            // found, urls is empty and the text is set back without spans.
            tv.setText(value == null ? "" : value.toString());

            ((TextView) convertView.findViewById(R.id.tv_user_content)).setMovementMethod(LinkMovementMethod.getInstance());
            ((LinearLayout) convertView.findViewById(R.id.layout_patient)).setTag(dynamic);

            CharSequence text = ((TextView) convertView.findViewById(R.id.tv_user_content)).getText();
            if (text instanceof Spannable) {
                int end = text.length();

                Spannable sp = (Spannable) ((TextView) convertView.findViewById(R.id.tv_user_content)).getText();

                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.clearSpans();// should clear old spans
                for (int i = 0; i < urls.length; i++) {
                    URLSpan url = urls[i];
                    Object patientId = dynamic.get("patientid");
                    Object patientCaseIds = dynamic.get("patientCaseIds");
                    String patientName = (String) dynamic.get("patientName");

                    patientArray = (List) patientCaseIds;
                    String patientid;
                    // With a non-empty case-id list, the i-th span returned by getSpans takes the
                    // i-th id, so the list needs at least as many entries as there are links. A
                    // null or empty list sends the row's "patientid" to every link. Example: two
                    // links with ["c1","c2"] give c1 and c2; no list and patientid 7 give "7" to
                    // both.
                    if (null != patientArray && patientArray.size() != 0) {
                        patientid = patientArray.get(i).toString();
                    } else {
                        patientid = patientId == null ? "" : patientId.toString();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("patientId", patientid);
                    intent.putExtra("groupId", groupServerId);
                    intent.putExtra("patientName", patientName);
                    new TeamDynamicList();
                    MyURLSpan myURLSpan = new MyURLSpan(url.getURL(), getActivity(), intent);
                    style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                ((TextView) convertView.findViewById(R.id.tv_user_content)).setText(style);
            }
        }
    }

    /**
     * Fills a header or member-operation row with a formatted time and HTML content, rebuilds
     * links as MyURLSpan, and sets the same plain-tap detail listener as doctor rows.
     */
    private void bindHeaderView(Object object, View convertView) {
        if (object instanceof Map) {
            final Map<String, Object> dynamic = (Map<String, Object>) object;

            // 填充日期时间
            Object value = dynamic.get("time");
            // Needs a non-null "time" entry, since toString is called before any check; a null
            // result from DateUtil.changeStringToDate shows as empty text.
            String times = DateUtil.changeStringToDate(value.toString());
            TextView tv = (TextView) convertView.findViewById(R.id.tv_header_time);
            tv.setText(times == null ? "" : times.toString());

            // 填充内容
            value = dynamic.get("content");
            tv = (TextView) convertView.findViewById(R.id.tv_header_content);
            // As in doctor rows, HTML parsing creates the URLSpans, and LinkMovementMethod lets
            // the rebuilt MyURLSpans receive taps.
            tv.setText(Html.fromHtml(value == null ? "" : value.toString()));
            ((TextView) convertView.findViewById(R.id.tv_header_content)).setMovementMethod(LinkMovementMethod.getInstance());

            CharSequence text = ((TextView) convertView.findViewById(R.id.tv_header_content)).getText();
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) ((TextView) convertView.findViewById(R.id.tv_header_content)).getText();
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.clearSpans();// should clear old spans
                for (int i = 0; i < urls.length; i++) {
                    URLSpan url = urls[i];

                    Object patientId = dynamic.get("patientid");
                    // A missing "patientid" becomes an empty string in the link Intent.
                    String patientid = patientId == null ? "" : patientId.toString();
                    Intent intent = new Intent();
                    intent.putExtra("patientId", patientid);
                    intent.putExtra("groupId", groupServerId);
                    String patientName = (String) dynamic.get("patientid");
                    intent.putExtra("patientName", patientName);
                    new TeamDynamicList();
                    MyURLSpan myURLSpan = new MyURLSpan(url.getURL(), getActivity(), intent);
                    style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                }
                ((TextView) convertView.findViewById(R.id.tv_header_content)).setText(style);
                // Only a tap not already marked by MyURLSpan in click_view opens the detail; a
                // marked tap just resets click_view.
                convertView.findViewById(R.id.tv_header_content).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        if (v != click_view) {
                            ((TeamDynamicList) getActivity()).showNetCaseDetail(dynamic);
                        } else {
                            click_view = null;
                        }
                    }
                });
            }
        }
    }

    /**
     * Fills a shared-article row: the current user's avatar, the time, a linked HTML line from
     * "top", and the article title and content. A non-Map argument leaves the view untouched.
     */
    private void bindArticleView(Object object, View convertView) {
        if (object instanceof Map) {
            final Map<String, Object> dynamic = (Map<String, Object>) object;// 一行的放入多个view的内容
            // 设置头像
            String image = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE).getString("headImage", "");
            if (image.length() == 0) {
                User user = User.getInstance();
                image = user.getHeadImageUrl();
            }
            if (image != null && image.length() != 0) {
                int size = UtilsContext.dip2px(getActivity(), 100);
                ImageView iv = (ImageView) convertView.findViewById(R.id.tv_doctor_pic);
                iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);

                        Intent intent = new Intent(getActivity(), MeActivityInfo.class);

                        getActivity().startActivity(intent);
                    }
                });
                HelperFactory.getInstance().getImaghelper().load(image, iv, size, size);
            }

            // 填充日期时间
            Object value = dynamic.get("time");
            UtilLog.e(" bindArticleView ", " bindArticleView time " + value);
            TextView tv = (TextView) convertView.findViewById(R.id.tv_article_time);
            tv.setText(value == null ? "" : value.toString());

            // 设置病人名字
            value = dynamic.get("top");
            tv = (TextView) convertView.findViewById(R.id.tv_article_patient_title);
            // The "top" HTML line is the only field in this layout whose links are rewritten into
            // MyURLSpan and made tappable through LinkMovementMethod.
            tv.setText(Html.fromHtml(value == null ? "" : value.toString()));
            ((TextView) convertView.findViewById(R.id.tv_article_patient_title)).setMovementMethod(LinkMovementMethod.getInstance());

            CharSequence text1 = ((TextView) convertView.findViewById(R.id.tv_article_patient_title)).getText();
            if (text1 instanceof Spannable) {
                int end = text1.length();
                Spannable sp = (Spannable) ((TextView) convertView.findViewById(R.id.tv_article_patient_title)).getText();
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text1);
                // This clears all spans from the copy, including any formatting from the "top"
                // markup, before the MyURLSpans are added.
                style.clearSpans();// should clear old spans
                for (int i = 0; i < urls.length; i++) {
                    URLSpan url = urls[i];

                    Object patientId = dynamic.get("patientid");
                    // A missing "patientid" becomes an empty string extra, as in the other rows.
                    String patientid = patientId == null ? "" : patientId.toString();
                    Intent intent = new Intent();
                    intent.putExtra("patientId", patientid);
                    intent.putExtra("groupId", groupServerId);
                    String patientName = (String) dynamic.get("patientid");
                    intent.putExtra("patientName", patientName);
                    new TeamDynamicList();
                    MyURLSpan myURLSpan = new MyURLSpan(url.getURL(), getActivity(), intent);
                    style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                ((TextView) convertView.findViewById(R.id.tv_article_patient_title)).setText(style);
            }
            // 文章标题
            value = dynamic.get("title");
            tv = (TextView) convertView.findViewById(R.id.tv_article_title);
            // Title and content are parsed as HTML, but neither gets LinkMovementMethod, so links
            // in them do not respond to taps.
            tv.setText(Html.fromHtml((value == null ? "" : value.toString())));

            // 文章内容
            value = dynamic.get("content");
            tv = (TextView) convertView.findViewById(R.id.tv_article_content);
            tv.setText(Html.fromHtml((value == null ? "" : value.toString())));
        }
    }

    /**
     * A ClickableSpan that keeps the host context and an Intent per link. Its tap handler only
     * marks the tapped view in the outer adapter's click_view and logs; the url argument is not
     * kept.
     */
    public class MyURLSpan extends ClickableSpan {
        Context mContext;
        Intent intent;

        public MyURLSpan(String url, Context context, Intent intent) {
            mContext = context;
            this.intent = intent;
        }

        @Override
        public void onClick(View v) {
            NBSEventTrace.onClickEvent(v);
            // Storing v lets the doctor and header content listeners see v == click_view for this
            // tap and skip opening the detail.
            click_view = v;
            // Logs the id of the tapped view at error level through UtilLog.
            UtilLog.e("MyURLSpan", " MyURLSpan -***************- v.getId() = " + v.getId());

        }
    }
}
