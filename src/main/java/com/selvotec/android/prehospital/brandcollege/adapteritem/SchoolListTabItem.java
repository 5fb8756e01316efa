/*
 * A list header item for a college page. It draws four tabs and one of three empty-state panels
 * chosen by the stored courseType code: "1" is article, "2" is video, "5" is discussion and "6" is
 * communicate. The owner sets the code with setCurrentSelected, the role with setUserRole and the
 * isShowEmpty flag, then a bind applies the tab highlight and panel visibility. Clicks on the
 * three tab containers are passed to the fragment, which also supplies colors, strings and the
 * hosting activity. Clicks in the empty panels start case discussion or communication creation.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.brandcollege.communication.activity.CreateCommunicationActivity;
import com.selvotec.android.prehospital.brandcollege.home.TrainingHomeActivity;
import com.selvotec.android.prehospital.brandcollege.home.TrainingHomeListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌学院详情页中，模块选择的Adapter
 */
public class SchoolListTabItem extends AbsAdapterItem<Object> implements View.OnClickListener{
    @InjectView(R.id.tz_school_tab_communicate_tv)
    TextView communicate_tv;

    @InjectView(R.id.tz_school_tab_communicate_line)
    View communicate_line;

    @InjectView(R.id.tz_school_tab_video_tv)
    TextView video_tv;

    @InjectView(R.id.tz_school_tab_video_line)
    View video_line;

    @InjectView(R.id.tz_school_tab_article_tv)
    TextView article_tv;

    @InjectView(R.id.tz_school_tab_article_line)
    View article_line;

    @InjectView(R.id.discussionTv)
    TextView discussionTv;

    @InjectView(R.id.discussionLine)
    View discussionLine;

    /**
     * Container of the communicate tab, despite the field name.
     */
    @InjectView(R.id.tz_school_tab_communicate_layout)
    RelativeLayout all_layout;

    @InjectView(R.id.tz_school_tab_video_layout)
    RelativeLayout video_layout;

    @InjectView(R.id.tz_school_tab_article_layout)
    RelativeLayout article_layout;
    /**
     * The empty-state panels are found by id in init rather than injected.
     */
    public LinearLayout empty_coures_layout;
    public LinearLayout empty_case_layout;
    public LinearLayout empty_communicate_layout;
    //设置默认选择的模块
    private String courseType = "";
    /**
     * With the default role "2", tapping publish shows a no-permission dialog instead of opening
     * the creation screen.
     */
    private String role = "2";
    TrainingHomeListFragment fragment;
    private String mSchoolID;
    /**
     * When false, the panel matching courseType is set to GONE. When true, it is VISIBLE.
     */
    public boolean isShowEmpty;

    private TextView mCaseDiscuss;
    private TextView mPublishCommunicate;

    /**
     * The fragment provides the activity, resources and tab callbacks. schoolID is passed on when
     * a communication is created.
     */
    public SchoolListTabItem(TrainingHomeListFragment fragment, String schoolID) {
        this.fragment = fragment;
        mSchoolID = schoolID;
    }

    @Override
    public int getItemLayout() {
        return R.layout.tz_item_school_tab_layout;
    }

    @Override
    public void init(View contentView) {
        // Injection must precede the lookups below. The panels must exist in the layout, because
        // their children are searched next.
        ButterKnife.inject(this, contentView);
        empty_coures_layout = (LinearLayout) contentView.findViewById(R.id.empty_coures_layout);
        empty_case_layout = (LinearLayout) contentView.findViewById(R.id.empty_case_layout);
        empty_communicate_layout = (LinearLayout) contentView.findViewById(R.id.empty_publish_communicate_layout);

        // Each button is searched inside its own panel, not in the whole item view.
        mCaseDiscuss = (TextView) empty_case_layout.findViewById(R.id.tv_case_discuss);
        mPublishCommunicate = (TextView) empty_communicate_layout.findViewById(R.id.tv_publish_communicate);

        mCaseDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // The clicked view and a class and method label are passed to MobileDispatcher
                // before the real handling runs.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/adapteritem/SchoolListTabItem$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                ((TrainingHomeActivity) fragment.getActivity()).startCaseDiscussActivity();
            }
        });

        mPublishCommunicate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/adapteritem/SchoolListTabItem$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                // The role is read at click time, so setUserRole takes effect without a rebind.
                if (role.equals("2"))
                    fragment.showAssistantDoctorDialog(fragment.getString(R.string.brandcollege_no_permission_publish_communicate));
                else
                    CreateCommunicationActivity.startActivity(fragment.getActivity(), mSchoolID, role);
            }
        });
    }

    @Override
    public void bindData(Object o) {
        // Listeners are set on every bind. Panel visibility is applied first, then the highlight,
        // both from the current courseType. The initial courseType "" matches no code, so neither
        // changes until setCurrentSelected is called.
        all_layout.setOnClickListener(this);
        video_layout.setOnClickListener(this);
        article_layout.setOnClickListener(this);
        isShowEmptiy();
        select(courseType);
    }

    /**
     * Maps the code to a panel: "1" and "2" share the course panel, "5" uses the case panel and
     * "6" uses the communicate panel. For example, "5" with isShowEmpty true shows the case panel
     * and hides the other two. Any other code keeps type at -1 and leaves all three panels as they
     * were.
     */
    private void isShowEmptiy() {
        int shpwType = View.GONE;
        if (isShowEmpty) {
            shpwType = View.VISIBLE;
        }
        int type = -1;
        switch (courseType) {
            case "1":
                type = 0;
                break;
            case "2":
                type = 1;
                break;
            case "5":
                type = 2;
                break;
            case "6":
                type = 3;
                break;
        }

        switch (type) {
            case 0:
            case 1:
                empty_coures_layout.setVisibility(shpwType);
                empty_case_layout.setVisibility(View.GONE);
                empty_communicate_layout.setVisibility(View.GONE);
                break;
            case 2:
                empty_coures_layout.setVisibility(View.GONE);
                empty_case_layout.setVisibility(shpwType);
                empty_communicate_layout.setVisibility(View.GONE);
                break;
            case 3:
                empty_coures_layout.setVisibility(View.GONE);
                empty_case_layout.setVisibility(View.GONE);
                empty_communicate_layout.setVisibility(shpwType);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/brandcollege/adapteritem/SchoolListTabItem", "onClick",
                "onClick(Landroid/view/View;)V");
        // Tab clicks are ignored while the fragment reports getIsRequestCallBack() as false. The
        // highlight is not changed here; it changes only when bindData runs with a new courseType.
        if (fragment.getIsRequestCallBack()) {
            switch (v.getId()) {
                case R.id.tz_school_tab_communicate_layout:
                    fragment.tabItemSelectorCommunicate();
                    break;
                case R.id.tz_school_tab_article_layout:
                    fragment.tabItemSelectorArticle();
                    break;
                case R.id.tz_school_tab_video_layout:
                    fragment.tabItemSelectorVideo();
                    break;
            }
        }
    }

    /**
     * Every tab is reset first, so exactly one tab ends up highlighted after a select.
     */
    private void unselsectAllTab() {
        setSelector(communicate_tv, communicate_line, false);
        setSelector(video_tv, video_line, false);
        setSelector(article_tv, article_line, false);
        setSelector(discussionTv, discussionLine, false);
    }

    private void selectorCommunicate() {
        unselsectAllTab();
        setSelector(communicate_tv, communicate_line, true);
    }

    private void selectorVideo() {
        unselsectAllTab();
        setSelector(video_tv, video_line, true);
    }

    private void selectorArticle() {
        unselsectAllTab();
        setSelector(article_tv, article_line, true);
    }

    /**
     * Selected tabs get color_48aeff and a visible underline. Unselected tabs get black text and
     * an INVISIBLE underline, which keeps its space so the tabs do not shift.
     */
    private void setSelector(TextView tv, View line, boolean selector) {
        if (selector) {
            tv.setTextColor(fragment.getResources().getColor(R.color.color_48aeff));
            line.setVisibility(View.VISIBLE);
        } else {
            tv.setTextColor(fragment.getResources().getColor(R.color.black));
            line.setVisibility(View.INVISIBLE);
        }
    }

    //选中对应的tab
    private void select(String courseType) {
        // An unknown or empty code matches no case and leaves the previous highlight in place.
        switch (courseType) {
            case "6":
                selectorCommunicate();
                break;
            //视频
            case "2":
                selectorVideo();
                break;
            //文章
            case "1":
                selectorArticle();
                break;
            //案例讨论 区别普通tab
            case "5":
                // The discussion tab has no selector helper and is highlighted directly after
                // clearing all tabs.
                unselsectAllTab();
                setSelector(discussionTv, discussionLine, true);
                break;
        }
    }

    /**
     * 设置当前选择项
     *
     * @param type
     */
    public void setCurrentSelected(String type) {
        // Only stores the code. Nothing changes on screen until the next bindData.
        courseType = type;
    }

    /**
     * 设置用户身份
     */
    public void setUserRole(String role) {
        // Used by the publish button's click handler.
        this.role = role;
    }

}
