/*
 * Shows the items of one patient record, photos and voice clips, in a full-screen pager. The
 * record's text, type, time and a page counter sit in an overlay below the pager.
 * startShowDetaileActivity packs the record and a start index into the intent. init reads them
 * back, fills the text area, builds MyAdapter over the record's list and jumps to that index.
 * Turning a page updates the counter and the action-bar title, and a MyViewPagerOnclickImp event
 * from EventBus toggles the action bar and overlay through showChange. Pausing stops any audio
 * that is still playing, and destroying the screen unregisters it from EventBus.
 */
package com.selvotec.android.doctor.patientdetail;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.recording.FragmentShowImg;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.InputEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ShowDetaileActivity extends AbsDoctorActivity implements ViewPager.OnPageChangeListener {

    @InjectView(R.id.vp_content)
    public ViewPager vp_content;
    @InjectView(R.id.tv_textinformation)
    public TextView tv_textinformation;
    @InjectView(R.id.tv_textinformation_more)
    public TextView tv_textinformation_more;
    @InjectView(R.id.tv_type)
    public TextView tv_type;
    @InjectView(R.id.tv_time)
    public TextView tv_time;
    @InjectView(R.id.tv_page)
    public TextView tv_page;
    @InjectView(R.id.iv_up_down)
    public ImageView iv_up_down;
    @InjectView(R.id.rl_buttom)
    public RelativeLayout rl_buttom;
    @InjectView(R.id.rl_textinformation)
    public RelativeLayout rl_textinformation;
    @InjectView(R.id.rl_buttom_content)
    public RelativeLayout rl_buttom_content;
    private MyAdapter myAdapter;
    /**
     * Items shown by the pager, taken from data.list; init, changeActivity and the adapter all
     * index into this same list.
     */
    private ArrayList<BaseEntity> list;
    private PatientInfoListTypeDataNew data;
    /**
     * Start index from the intent, defaulting to 0; it sets the first counter text, the title and
     * the pager's first item.
     */
    private int postion;
    /**
     * Whether the action bar and bottom overlay are visible. showChange flips this before acting,
     * so a caller sets the opposite of the state it wants to end in.
     */
    private boolean isshow = true;

    @Override
    protected int getLayoutID() {
        return R.layout.a_activity_showdetaile;
    }

    @Override
    protected void init() {
        UtilLog.i("= =ShowDetaileActivity init");
        // Views must be injected before any line below touches them.
        ButterKnife.inject(this);
        RelativeLayout rl_actoinbar = (RelativeLayout) ButterKnife.findById(getSupportActionBar().getCustomView(),
                R.id.rl_actoinbar);
        rl_actoinbar.setBackgroundColor(getResources().getColor(R.color.black));
        openShowLeftText();
        data = (PatientInfoListTypeDataNew) getIntent().getSerializableExtra("DATA");
        postion = getIntent().getIntExtra("POSTION", 0);
        // Without data, no text, counter or list is set up here.
        if (data != null) {
            list = (ArrayList<BaseEntity>) data.list;

            if (data.text_content != null) {
                tv_textinformation.setText(data.text_content);
                tv_textinformation_more.setText(data.text_content);
                tv_textinformation_more.setVerticalScrollBarEnabled(true);
                tv_textinformation_more.setMovementMethod(ScrollingMovementMethod.getInstance());// 文本框滚动事件
                tv_textinformation.setVisibility(View.VISIBLE);
                // The line count is only known after layout, so this check is posted to run once
                // the text view has been measured. Text of three lines or fewer gets no expand
                // arrow; longer text is cut to three lines and the arrow appears.
                tv_textinformation.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tv_textinformation.getLineCount() <= 3) {
                            iv_up_down.setVisibility(View.GONE);
                        } else {
                            tv_textinformation.setMaxLines(3);
                            iv_up_down.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                tv_textinformation.setVisibility(View.GONE);
                iv_up_down.setVisibility(View.GONE);
            }
            tv_type.setText(data.type);
            tv_time.setText(data.time);
            // The counter is 1-based: a start index of 2 in a list of 5 shows (3/5).
            tv_page.setText("(" + (postion + 1) + "/" + list.size() + ")");
        }

        setDataViewPager();
        // Registering makes onEvent receive MyViewPagerOnclickImp posts; the matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(this);
        setActionBarTitle(list.get(postion).category_name);

    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    public static void startShowDetaileActivity(Activity activity, PatientInfoListTypeDataNew data, int postion) {
        Intent intent = new Intent(activity, ShowDetaileActivity.class);
        intent.putExtra("DATA", data);
        intent.putExtra("POSTION", postion);
        activity.startActivity(intent);
    }

    /**
     * Switches between the clipped three-line text and the scrollable full text. If the clipped
     * view is showing, it is hidden, the full view is shown and the arrow turns down; otherwise
     * the reverse happens and the clipped view goes back to three lines.
     */
    @OnClick(R.id.iv_up_down)
    public void textChange(View view) {
        if (tv_textinformation.getVisibility() == View.VISIBLE) {
            iv_up_down.setImageResource(R.drawable.voice_down_icon);
            tv_textinformation_more.setVisibility(View.VISIBLE);
            tv_textinformation.setVisibility(View.GONE);
            tv_textinformation.setMaxLines(5);

        } else {
            iv_up_down.setImageResource(R.drawable.voice_up_icon);
            tv_textinformation_more.setVisibility(View.GONE);
            tv_textinformation.setVisibility(View.VISIBLE);
            tv_textinformation.setMaxLines(3);
        }
    }

    /**
     * The adapter is set before setCurrentItem so that the start index has pages to land on.
     */
    private void setDataViewPager() {
        UtilLog.i("= =setDataViewPager");
        myAdapter = new MyAdapter(getSupportFragmentManager(), list);
        vp_content.setAdapter(myAdapter);
        vp_content.setOnPageChangeListener(this);
        vp_content.setCurrentItem(postion);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Forcing isshow to false before the toggle means every page change ends with the action bar
     * and bottom overlay visible, whatever state they were in.
     */
    @Override
    public void onPageSelected(int position) {
        UtilLog.i("= =onPageSelected:" + position);
        changeActivity(position);
        isshow = false;
        showChange();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Keeps the counter and the title in step with the page; position must be a valid index into
     * list.
     */
    public void changeActivity(int position) {
        tv_page.setText("(" + (position + 1) + "/" + list.size() + ")");
        setActionBarTitle(list.get(position).category_name);
    }

    /**
     * EventBus delivers MyViewPagerOnclickImp posts here through the onEvent method name, and each
     * post flips the overlay.
     */
    public void onEvent(MyViewPagerOnclickImp imp) {
        UtilLog.i("= =Event Callback");
        showChange();
    }

    /**
     * Starting from visible, one call hides the action bar and overlay and the next call shows
     * them again.
     */
    public void showChange() {
        isshow = !isshow;
        if (isshow) {
            getSupportActionBar().show();
            rl_buttom_content.setVisibility(View.VISIBLE);
        } else {
            getSupportActionBar().hide();
            rl_buttom_content.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The audio player is a shared singleton, so stopping it here keeps a clip from playing on
        // after the screen is left.
        if (AudioplayUtilNew.getInstance().isPlay()) {
            AudioplayUtilNew.getInstance().stopPlay();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super means no event is delivered to an activity that is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Builds one fragment per list entry, chosen by the entry's runtime type.
     * FragmentStatePagerAdapter keeps only nearby fragments alive and saves the state of the
     * others.
     */
    public static class MyAdapter extends FragmentStatePagerAdapter {

        private List<BaseEntity> list;

        public MyAdapter(FragmentManager fm, List<BaseEntity> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            AbsBaseFragment fragment = null;
            UtilLog.i("= = getItem position");
            BaseEntity baseEntity = list.get(position);
            // Photos go to FragmentShowImg and voice clips to ShowVoiceFragment; input entries and
            // any other type get no fragment, so null is returned.
            if (baseEntity instanceof PhotoEntity) {
                UtilLog.i("= =PhotoEntity show");
                fragment = FragmentShowImg.newInstance((PhotoEntity) baseEntity);
            } else if (baseEntity instanceof VoiceEntity) {
                UtilLog.i("= =VoiceEntity show");
                fragment = ShowVoiceFragment.newInstance((VoiceEntity) baseEntity);
            } else if (baseEntity instanceof InputEntity) {
                UtilLog.e("= =InputEntity show");
            } else {
                UtilLog.e("= =BaseEntity show have not fand");
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return list != null ? list.size() : 0;
        }
    }
}
