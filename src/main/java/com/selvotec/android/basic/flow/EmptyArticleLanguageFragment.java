/*
 * Shows a fixed empty-state screen. After injecting its views, init hides the left icon and the
 * right title. It shows a left text that finishes the host activity. It then sets a hard-coded
 * title, image and message and marks the fragment as successful.
 */
package com.selvotec.android.basic.flow;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class EmptyArticleLanguageFragment extends AbsBaseFragment {

    @InjectView(R.id.iv_left)
    ImageView ivLeft;

    @InjectView(R.id.tv_title)
    TextView title;

    @InjectView(R.id.tv_left)
    TextView leftTitle;

    @InjectView(R.id.tv_right)
    TextView rightTitle;

    @InjectView(R.id.iv_articleLanguage_image)
    ImageView image;

    @InjectView(R.id.tv_articleLanguage_text)
    TextView text;

    @InjectView(R.id.tv_occupying)
    TextView occupying;

    /**
     * Type codes that EmptyArticleLanguageActivity reads from the "type" intent extra and passes
     * to setType.
     */
    public static final int EMPTY_DATA_TYPE_ARTICLE = 0;
    public static final int EMPTY_DATA_TYPE_LANGUAGE = 1;
    private int type = EMPTY_DATA_TYPE_ARTICLE;

    @Override
    protected int getContentLayout() {
        return R.layout.bas_flow_fragment_empty_articlelanguage;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Must come first, because every view field used below is null until injection.
        ButterKnife.inject(this, contentView);

        ivLeft.setVisibility(View.GONE);

        leftTitle.setVisibility(View.VISIBLE);
        leftTitle.setText("取消");
        rightTitle.setVisibility(View.GONE);
        occupying.setVisibility(View.VISIBLE);

        leftTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> viewList = new ArrayList<>();
                viewList.add(v);
                MobileDispatcher.monitorListener(viewList, "com/selvotec/android/basic/flow/EmptyArticleLanguageFragment$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                // Closes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });
        title.setText("选择文章");
        image.setBackgroundResource(R.drawable.bas_flow_empty_article);
        text.setText("您还没有撰写过个人文章\n请用电脑在您的好大夫个人网站中撰写");
        // Sets the status directly, since this screen loads no data before showing.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

    }

    @Override
    public void setFragmentType(int type) {

    }

    public void setType(int type) {
        this.type = type;
    }
}
