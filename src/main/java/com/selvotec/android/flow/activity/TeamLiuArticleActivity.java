/*
 * Hosts an article-picking fragment under a title bar with cancel, confirm and a selection
 * counter. init binds views, finds the fragment in the layout, asks it to load articles, then
 * switches the title bar to its picker form. Confirm commits through the fragment only when the
 * fragment has selection content, and cancel just finishes. refreshNum shows the count and enables
 * confirm only while the count is positive.
 */
package com.selvotec.android.flow.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class TeamLiuArticleActivity extends AbsBaseActivity {
    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.tv_title)
    TextView title;
    @InjectView(R.id.tv_left)
    TextView leftTitle;
    @InjectView(R.id.tv_article_num)
    public TextView articleNum;
    @InjectView(R.id.tv_right)
    TextView rightTitle;
    @InjectView(R.id.tv_occupying)
    TextView occupying;
    TeamLiuArticleFragment fragment;

    @Override
    protected int getLayoutID() {
        return R.layout.team_article_listview;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        // Found by id in the layout; the cast fails if a fragment of another type sits there.
        fragment = (TeamLiuArticleFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_article_list);
        fragment.getArticleList();

        // Hides the back icon and shows text buttons instead: cancel on the left, confirm on the
        // right.
        ivLeft.setVisibility(View.GONE);
        title.setText("选择文章");
        leftTitle.setVisibility(View.VISIBLE);
        rightTitle.setText("确定");
        occupying.setVisibility(View.VISIBLE);

        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/activity/TeamLiuArticleActivity$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                // Confirm does nothing until the fragment reports selection content;
                // getSelectContent is queried on each tap.
                if (fragment.getSelectContent() != null && fragment.getSelectContent() != "") {
                    fragment.commitArticle();
                }
            }
        });
        leftTitle.setText("取消");
        leftTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/activity/TeamLiuArticleActivity$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                finish();
            }
        });
    }

    /**
     * Packs the five ids as extras; the caller gets the outcome in onActivityResult under
     * requestCode.
     */
    public static void startActivityForResult(
            Activity context,
            String baseFlowId,
            String providerId,
            String providerType,
            String acceptorId,
            String acceptorType,
            int requestCode) {
        Intent intent = new Intent(context,TeamLiuArticleActivity.class);
        intent.putExtra("baseFlowId", baseFlowId);
        intent.putExtra("providerId",providerId);
        intent.putExtra("providerType",providerType);
        intent.putExtra("acceptorId",acceptorId);
        intent.putExtra("acceptorType",acceptorType);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Called with the current selection count: for example, 3 shows "3" and makes confirm
     * clickable in the enabled color, while 0 or less hides the badge and disables confirm. Until
     * the first call, confirm stays clickable, and only the check in its listener stops a commit
     * without a selection.
     */
    public void refreshNum(int num){
        if(num > 0){
            articleNum.setVisibility(View.VISIBLE);
            articleNum.setText(String.valueOf(num));

            rightTitle.setTextColor(getResources().getColor(R.color.biz_account_btn_enable));
            rightTitle.setClickable(true);
        }else {
            articleNum.setVisibility(View.GONE);

            rightTitle.setTextColor(getResources().getColor(R.color.pre_text_gray_999));
            rightTitle.setClickable(false);
        }
    }
}
