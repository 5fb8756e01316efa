/*
 * Renders one patient case entry as a list row with a type label and its color, a date, optional
 * body text, up to five attachment cells in a grid, and a line naming the posting doctor. init
 * runs once per inflated view to bind the views, then bindData runs for each entry shown. bindData
 * stores the entry, which the click handlers read later to open a detail screen. The nested grid
 * adapter builds voice or photo cells and sends their clicks back to goShowDetaile, which picks
 * the screen by the total attachment count.
 */
package com.selvotec.android.doctor.patientdetail;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsHorizontalAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.posttreatment.casefolder.FileDetailActivity;
import com.selvotec.android.posttreatment.casefolder.course.CourseAttachDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 病历一条记录
 *
 */
public class PatientInfoListTypeNewAdapteritem extends
        AbsAdapterItem<PatientInfoListTypeDataNew> {
    /**
     * Pattern used to print today's date when an entry has no usable time.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * Entry bound most recently; goShowDetaile reads it, so bindData must have run before any cell
     * is tapped.
     */
    private PatientInfoListTypeDataNew patientInfoListTypeData;
    /**
     * Copied onto each bound entry's shareType; stays 0 when the no-argument constructor is used.
     */
    private int enterType;
    @InjectView(R.id.type)
    TextView type;
    @InjectView(R.id.view_patient_course_bg)
    View view_patient_course_bg;
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.text)
    TextView text;
    @InjectView(R.id.tv_attachment_size)
    TextView attachment_size;
    @InjectView(R.id.create_doctor_name)
    TextView create_doctor_name;
    @InjectView(R.id.list_new)
    GridView list_new;

    public PatientInfoListTypeNewAdapteritem(int enterType) {
        this.enterType = enterType;
    }

    public PatientInfoListTypeNewAdapteritem() {
    }

    @Override
    public int getItemLayout() {
        return R.layout.a_item_patientinfo_adapter_type2_new;
    }

    @Override
    public void init(View contentView) {
        // Binds the annotated fields first; the root is then cast to ViewGroup and set to block
        // focus for its children, so focusable children such as the grid cannot take focus from
        // the row.
        ButterKnife.inject(this, contentView);
        ((ViewGroup) contentView)
                .setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

    }

    @Override
    public void bindData(PatientInfoListTypeDataNew patientInfoListTypeData) {
        this.patientInfoListTypeData = patientInfoListTypeData;
        // Writes this item's enterType into the entry, so the same object passed on to the detail
        // screens carries it.
        patientInfoListTypeData.shareType = enterType;
        String typeStr = patientInfoListTypeData.type;
        String textStr = patientInfoListTypeData.text_content;
        String timeStr = patientInfoListTypeData.time;
        String creatorName = patientInfoListTypeData.create_doctor_name;
        String shareUserld = patientInfoListTypeData.share_user_id;
        String shareUserName = patientInfoListTypeData.share_user_name;
        type.setText(typeStr);
        // 未分类或时间为 1970-01-01 时显示当天日期
        if (!"未分类".equals(typeStr)) {
            // A type other than 未分类 keeps its time string unless it is exactly 1970-01-01, which
            // is replaced by today's date in yyyy-MM-dd form.
            if ("1970-01-01".equals(timeStr)) {
                // A new formatter is built on each call and uses the device's default locale and
                // time zone.
                SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
                timeStr = sdf.format(new Date());
                time.setText(timeStr);

            } else {
                time.setText(timeStr);
            }
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
            timeStr = sdf.format(new Date());
            time.setText(timeStr);
        }

        // typeStr is dereferenced here, so the entry's type must be non-null. The 首诊 type and an
        // empty type get the first color; every other type gets the second.
        if (typeStr.equals("首诊") || typeStr.equals("")) {
            type.setTextColor(Color.parseColor("#d19134"));
        } else {
            type.setTextColor(Color.parseColor("#2c72da"));
        }
        // The body comes from text_content, not from the text field. null and "" both count as
        // empty and hide the view so it takes no space.
        if (StringUtils.isNotEmpty(textStr)) {
            text.setVisibility(View.VISIBLE);
            text.setText(textStr);

        } else {
            text.setVisibility(View.GONE);
        }
        // A null or empty attachment list hides the grid, the count badge and the badge
        // background.
        if (patientInfoListTypeData.list != null && patientInfoListTypeData.list.size() != 0) {
            list_new.setVisibility(View.VISIBLE);
            List<BaseEntity> five = new ArrayList<BaseEntity>();
            // Example: with 8 attachments the badge reads 8 and the grid gets items 0 to 4. With 3
            // attachments all three are shown and there is no badge.
            if (patientInfoListTypeData.list.size() > 5) {
                view_patient_course_bg.setVisibility(View.VISIBLE);
                attachment_size.setVisibility(View.VISIBLE);
                attachment_size.setText("" + patientInfoListTypeData.list.size());
                for (int i = 0; i < 5; i++) {
                    five.add(patientInfoListTypeData.list.get(i));
                }
            } else {
                attachment_size.setVisibility(View.GONE);
                view_patient_course_bg.setVisibility(View.GONE);
                five.addAll(patientInfoListTypeData.list);
            }
            // The listener captures the entry passed to this call, so a recycled row opens the
            // entry it currently shows. The tapped position indexes the full list as well, because
            // the shown cells are its first items.
            list_new.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tap's arguments are collected in a list and passed to monitorListener
                    // before the detail screen opens.
                    List<Object> args = new ArrayList<>();
                    args.add(parent);
                    args.add(view);
                    args.add(Integer.valueOf(position));
                    args.add(Long.valueOf(id));
                    MobileDispatcher.monitorListener(args,
                            "com/selvotec/android/doctor/patientdetail/PatientInfoListTypeNewAdapteritem$1", "onItemClick",
                            "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");

                    // Unlike goShowDetaile, this path opens the course attachment screen even when
                    // there are more than five attachments.
                    CourseAttachDetailActivity.startCourseAttachDetailActivityForResult(HelperFactory.getInstance().getTopActivity(), patientInfoListTypeData, position, 1, false);


                }
            });
            // A fresh adapter is built on every bind over the separate list of at most five items,
            // so the entry's own list is left unchanged.
            list_new.setAdapter(new MyGridViewAdapter(five));
        } else {
            list_new.setVisibility(View.GONE);
            attachment_size.setVisibility(View.GONE);
            view_patient_course_bg.setVisibility(View.GONE);
        }

        // Decides whose name goes in the posted-by line.
        String myName = "";
        UtilLog.d("--------share_user_id_str-------------------", shareUserld + "");
        UtilLog.d("--------User.getInstance().getUserId()-------------------", User.getInstance().getUserId() + "");
        String userDoctorName = User.getInstance().getDoctorName();
        // A null or whitespace-only share user id takes this branch. Here the creator is shown
        // only when the creator name is non-null and differs from the current user's doctor name;
        // otherwise the line is hidden.
        if (shareUserld == null || shareUserld.trim().length() <= 0) {
            UtilLog.d("--------share_user_id_str==0-------------------", creatorName + "");
            // Example: creator "A" with current doctor name "B" shows "A医生  发表". A null creator,
            // or a creator equal to the user's own doctor name, hides the line.
            if (creatorName != null && !creatorName.equals(userDoctorName)) {
                myName = creatorName;
                showCreateDoctor(myName);
            } else {
                create_doctor_name.setVisibility(View.GONE);
            }
        } else {
            // When a share user id is present the line is always shown, and the creator name is
            // used unless create_doctor_id is 0.
            myName = creatorName;
            // When create_doctor_id is 0 and the share id equals the current user id, the user's
            // doctor name is used, or the user name if the doctor name is empty. Any other share
            // id uses the stored share_user_name.
            if (0 == patientInfoListTypeData.create_doctor_id) {
                if (shareUserld.equals(String.valueOf(User.getInstance().getUserId()))) {
                    if (userDoctorName != null && userDoctorName.length() > 0) {
                        myName = userDoctorName;
                        UtilLog.d("--------userDoctorName-------------------", userDoctorName + "");
                    } else {
                        myName = User.getInstance().getUserName();
                        UtilLog.d("--------User.getInstance().getUserName()-------------------", User.getInstance().getUserName() + "");
                    }
                } else {
                    myName = shareUserName;
                }
            }
            UtilLog.d("--------create_doctor_name_str-------------------", myName + "");
            showCreateDoctor(myName);

        }

    }

    /**
     * Appends the fixed suffix to the name; a null name is printed as the text "null" by string
     * concatenation.
     */
    private void showCreateDoctor(String creatorName) {
        create_doctor_name.setVisibility(View.VISIBLE);
        create_doctor_name.setText(creatorName + "医生" + "  发表");
    }

    /**
     * Grid adapter over the shown attachments; it also receives the cells' click callbacks and
     * forwards them to goShowDetaile.
     */
    public class MyGridViewAdapter extends BaseAdapter implements VoiceAdapterItemNew.IVoiceAdapterItemNew, PhotoAdapterItemNew.IPhotoAdapterItem {

        public List<BaseEntity> list;

        public MyGridViewAdapter(List<BaseEntity> list) {
            super();
            this.list = list;

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * The two view types let the grid recycle voice cells apart from other cells: voice is
         * type 0, anything else is type 1.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int i) {
            return list.get(i) instanceof VoiceEntity ? 0 : 1;
        }

        /**
         * A recycled view carries its item in the tag, so only new views are inflated and
         * initialised, while every call rebinds the data. Cell classes exist here only for
         * VoiceEntity and PhotoEntity elements.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            AbsHorizontalAdapterItem item = null;
            if (view == null) {
                if (list.get(i) instanceof VoiceEntity) {
                    item = new VoiceAdapterItemNew(this);
                } else if (list.get(i) instanceof PhotoEntity) {
                    item = new PhotoAdapterItemNew(this);
                }
                // Passing a null parent means the layout params on the cell layout's root are not
                // applied.
                view = LayoutInflater.from(HelperFactory.getInstance().getContext())
                        .inflate(item.getItemLayout(), null, false);
                item.init(view);
                view.setTag(item);
            } else {
                item = (AbsHorizontalAdapterItem) view.getTag();
            }
            item.bindData(list.get(i), i);
            return view;
        }

        @Override
        public void onClickPhoto(PhotoEntity photoEntity, int position) {
            goShowDetaile(position);
        }

        @Override
        public void onClickVoice(VoiceEntity voiceEntity, int position) {
            goShowDetaile(position);
        }
    }

    /**
     * Chooses the screen by the full attachment count. More than five opens the file screen for
     * the whole entry; otherwise the course attachment screen opens at the tapped position.
     * Example: with 6 attachments, any tap opens the file screen.
     */
    public void goShowDetaile(int postion) {

        if (patientInfoListTypeData.list.size() > 5) {
            FileDetailActivity.startFileDetailActivity(HelperFactory.getInstance().getTopActivity(), patientInfoListTypeData);
        } else {

            CourseAttachDetailActivity.startCourseAttachDetailActivityForResult(HelperFactory.getInstance().getTopActivity(), patientInfoListTypeData, postion, 1, false);


        }


    }

}
