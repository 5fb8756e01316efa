/*
 * Shows a paged, refreshable list of articles in which the user checks entries and returns their
 * values joined with "<br>" to the calling activity. getArticleList requests ten items for
 * mPageIndex; onFresh restarts at page 1 and onNextPage advances the page. The success callback
 * replaces or extends both the adapter and content, which mirrors the adapter rows and backs item
 * clicks and selection. The header offers cancel, which only finishes, and confirm, which sets
 * result code 102 with the extra selected_article when something is selected.
 */
package com.selvotec.android.basic.flow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import java.util.ArrayList;
import java.util.List;

public class ArticleFragment extends AbsBaseDragListFragment {

    @InjectView(R.id.iv_left)
    ImageView ivLeft;

    @InjectView(R.id.tv_title)
    TextView title;

    @InjectView(R.id.tv_left)
    TextView leftTitle;

    @InjectView(R.id.tv_article_num)
    TextView articleNum;

    @InjectView(R.id.tv_right)
    TextView rightTitle;

    @InjectView(R.id.tv_occupying)
    TextView occupying;

    /**
     * Holds every loaded article in adapter order; onItemClick indexes it with position minus one,
     * so it must stay in step with setData and addData.
     */
    private List<ArticleEntity.ArticleEntityInfo> content;
    ArticleEntity.ArticleEntityInfo article;

    /**
     * Last joined selection; getSelectContent overwrites it only when at least one article is
     * checked.
     */
    private String selectValue = "";

    private int mPageIndex = 1;
    /**
     * Checked count cached by getNum; onItemClick reads the value left from the previous click to
     * apply its cap.
     */
    private int num = 0;
    /**
     * Value handed to the base class through getMode: 2 after a refresh and 4 once the last page
     * has loaded.
     */
    private int mTouchMode = 2;

    @Override
    protected void onFresh() {
        // Mode goes back to 2 and is applied before the page-1 request, undoing a 4 set when an
        // earlier load reached the end.
        resetPageIndex(1);
        mTouchMode = 2;
        refreshMode();
        getArticleList();
    }

    @Override
    protected int getMode() {
        return mTouchMode;
    }

    @Override
    protected void onNextPage() {
        // Advances the page before the request; a failed page is rolled back in onError.
        resetPageIndex(++mPageIndex);
        getArticleList();
    }

    private void resetPageIndex(int pageIndex) {
        this.mPageIndex = pageIndex;
    }

    private int getPageIndex() {
        return mPageIndex;
    }

    public void getArticleList() {
        HelperFactory.getInstance().getAPIHelper()
                .putAPI(new GetArticleListAPI(
                        new GetArticleListAPI.GetArticleListAPIRequest() {

                            @Override
                            public String getPageId() {
                                // Reads the field at call time rather than a value captured when
                                // the request object was built.
                                return String.valueOf(mPageIndex);
                            }

                            @Override
                            public String getPageSize() {
                                return "10";
                            }
                        },
                        new GetArticleListAPI.GetArticleListAPIRequestResponse() {
                            @Override
                            public void onSuccess(
                                    ArticleEntity articleEntity) {
                                // A null or empty list leaves content and the adapter untouched.
                                // Page 1 clears content and replaces the adapter data, and later
                                // pages append to both, which keeps the indices aligned.
                                if (articleEntity.content.articleList != null && articleEntity.content.articleList.size() > 0) {
                                    if (getPageIndex() == 1) {
                                        content.clear();
                                    }
                                    content.addAll(articleEntity.content.articleList);
                                    if (getPageIndex() == 1) {
                                        setData(articleEntity.content.articleList);
                                    } else {
                                        addData(articleEntity.content.articleList);
                                    }
                                    updata();
                                    pullDone();
                                }

                                // 判断是否是最后一页
                                if (articleEntity.content.pageInfo.pages.equals("0")
                                        || articleEntity.content.pageInfo.nowpage.equals(articleEntity.content.pageInfo.pages)) {
                                    mTouchMode = 4;
                                    refreshMode();
                                    pullDone();
                                }
                                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                            }

                            @Override
                            public void onError(int errorCode, String msg) {
                                pullDone();
                                defaultErrorHandle(errorCode, msg);
                                // A failed first page shows the error state; a failed later page
                                // leaves the fragment status as it is.
                                if (mPageIndex == 1) {
                                    setFragmentStatus(FRAGMENT_STATUS_ERROR);
                                } else {
                                    resetPageIndex(mPageIndex - 1);
                                }
                            }
                        }));
    }


    @Override
    protected int getHeaderLayout() {
        return R.layout.font_size_adjust_actionbar;
    }

    /**
     * 将选中文章的value用"<br>"拼接起来
     */
    private String getSelectContent() {
        // Collects the value of each checked article in list order; for checked values a, b and c
        // the result is "a<br>b<br>c".
        List<String> selectContent = new ArrayList<String>();
        for (ArticleEntity.ArticleEntityInfo article : content) {
            if (article.getIsChecked()) {
                selectContent.add(article.value);
            }
        }
        if (selectContent.size()!=0&&!selectContent.isEmpty()){
            for(int i=0;i<selectContent.size();i++){
                if(i>0){
                    selectValue =selectValue + "<br>"+selectContent.get(i);
                }else{
                    selectValue = selectContent.get(i);
                }
            }
        }
        return selectValue;
    }

    private int getNum() {
        // Recounts checked articles from content, stores the count in num and also returns it.
        List<String> selectContent = new ArrayList<String>();
        for (ArticleEntity.ArticleEntityInfo article : content) {
            if (article.getIsChecked()) {
                selectContent.add(article.value);

            }
        }
        if (selectContent.size()==0||selectContent.isEmpty()){
            num=0;
        }else{
            num=selectContent.size();
        }
        return num;
    }


    @Override
    protected void onInitHeader(View convertView) {
        ButterKnife.inject(this, convertView);
        ivLeft.setVisibility(View.GONE);
        title.setText("选择文章");
        leftTitle.setVisibility(View.VISIBLE);
        rightTitle.setText("确定");
        occupying.setVisibility(View.VISIBLE);
        // Confirm starts grey and turns blue in onItemClick once an article is checked.
        rightTitle.setTextColor(getResources().getColor(R.color.flow_text_gray));
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/flow/ArticleFragment$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                selectValue = getSelectContent();
                // Nothing is returned while the selection is empty; otherwise the joined values go
                // back with result code 102 under selected_article.
                if(selectValue!=null&&selectValue!=""){
                    Intent intent = new Intent();
                    intent.putExtra("selected_article", selectValue);
                    getActivity().setResult(102, intent);
                    getActivity().finish();
                }
            }
        });
        leftTitle.setText("取消");
        leftTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/flow/ArticleFragment$4", "onClick",
                        "onClick(Landroid/view/View;)V");
                getActivity().finish();
            }
        });
        super.onInitHeader(convertView);
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new ArticleAdapterItem();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        content = new ArrayList<ArticleEntity.ArticleEntityInfo>();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is not an article, so rows map to content at position minus one; for example,
        // position 3 selects content index 2.
        if (position > 0) {
            article = content.get(position - 1);
            if (article.getIsChecked()){
                article.switchChecked();
                updata();
            }else{
                // num still holds the count from before this click, so with 99 checked a new check
                // is refused while unchecking is always allowed. At 98 the click goes through and
                // the count reaches 99.
                if(num>98){
                    return;
                }
                article.switchChecked();
                updata();
            }
            // Refreshes num after the toggle so the badge and the confirm colour show the new
            // count.
            getNum();
            if (num>0){
                articleNum.setVisibility(View.VISIBLE);
                articleNum.setText(String.valueOf(num));
                rightTitle.setTextColor(getResources().getColor(R.color.blue_title));
            }else{
                articleNum.setVisibility(View.GONE);
                rightTitle.setTextColor(getResources().getColor(R.color.flow_text_gray));
            }
        }


    }

}
