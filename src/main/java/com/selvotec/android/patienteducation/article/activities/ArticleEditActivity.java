/*
 * init reads the page type and article from the intent. When ArticleHelper holds a local draft
 * with the same article id, init uses that draft instead; otherwise it falls back to a new empty
 * article, so getEntity is never null after init. The delete button opens a confirmation dialog
 * whose positive action deletes the draft file and closes the page. adjustDeleteView is public and
 * can be called again whenever the content changes.
 */
package com.selvotec.android.patienteducation.article.activities;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.patienteducation.article.entity.ArticleContentEntity;

/**
 * 编辑一篇图文文章的页面，承载 ArticleEditFragment。
 * 持有正在编辑的文章（getEntity），列表各项的编辑都直接改动它；根据文章内容调整“删除”按钮是否可用。
 * 页面类型由 intent 的 ARTICLE_TYPE 给出：新建时文章为空，编辑时文章由 ARTICLE_ENTITY 传入。
 */
public class ArticleEditActivity extends AbsBaseActivity {

    public static final String ARTICLE_ENTITY = "entity";

    public static final String ARTICLE_TYPE = "type";

    public static final int CREATE_ARTICAL = 0;

    /**
     * Both edit types take the same path in this class; only CREATE_ARTICAL is treated
     * differently.
     */
    public static final int EDIT_ARTICAL_FROM_ARTICEL = 1;

    public static final int EDIT_ARTICAL_FROM_DRAFT = 2;

    private ArticleContentEntity mContentEntity;

    /**
     * Stays CREATE_ARTICAL when the intent carries no type.
     */
    private int mCurrentPageType = CREATE_ARTICAL;

    /**
     * 删除
     */
    private TextView mArticalDelete;

    @Override
    protected int getLayoutID() {
        return R.layout.basicedu_activity_article_edit_layout;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected int getActionBarLayoutID() {
        return R.layout.ptt_blank_aciton_bar;
    }

    @Override
    protected boolean isHideActionBar() {
        return true;
    }

    @Override
    protected void init() {
        mArticalDelete = (TextView) findViewById(R.id.artical_delete);
        mCurrentPageType = getIntent().getIntExtra(ARTICLE_TYPE, CREATE_ARTICAL);
        if (mCurrentPageType != CREATE_ARTICAL) {
            // Null when the extra is missing; the null check further down then supplies an empty
            // article.
            mContentEntity = (ArticleContentEntity) getIntent().getSerializableExtra(ARTICLE_ENTITY);
            // 本地已有同一文章的草稿时，编辑草稿，避免丢失未发送的改动
            if (mContentEntity != null && mContentEntity.getArticleId() != null
                    && mContentEntity.getArticleId().length() > 0) {
                ArticleContentEntity localDraftEntity = ArticleHelper.getInstance().getArticleById(mContentEntity.getArticleId());
                if (localDraftEntity != null) {
                    mContentEntity = localDraftEntity;
                }
            }
        }
        // Covers both the create case and an edit intent without a usable article, so later code
        // uses mContentEntity without null checks.
        if (mContentEntity == null) {
            mContentEntity = new ArticleContentEntity();
        }
        mArticalDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteArticleDialog();
            }
        });
        // Runs after the article is settled, so the button reflects the loaded or draft content.
        adjustDeleteView();
    }

    public ArticleContentEntity getEntity() {
        return mContentEntity;
    }

    /**
     * 根据文章内容调整删除view：只有新建且正文为空时不可删除
     */
    public void adjustDeleteView() {
        // For example, an article opened as a draft (type 2) stays deletable even with no text,
        // because only type 0 is disabled.
        if (mContentEntity.isContentWordsEmpty() && mCurrentPageType == CREATE_ARTICAL) {
            mArticalDelete.setTextColor(Color.parseColor("#999999"));
            // Not being clickable is what blocks the dialog; the grey colour only signals it.
            mArticalDelete.setClickable(false);
        } else {
            mArticalDelete.setTextColor(Color.parseColor("#48aeff"));
            mArticalDelete.setClickable(true);
        }
    }

    private void showDeleteArticleDialog() {
        // The keyboard is hidden first so it does not cover the dialog.
        KeyBoardManager.hide(this);
        new GeneralDialog(this).builder()
                .setCancelableOnTouchOutside(false)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setPositiveButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes by the content's draftName, then finishes the page.
                        ArticleHelper.getInstance().deleteArtileFile(mContentEntity.content.draftName);
                        finish();
                    }
                })
                .setMsg("您将删除正在编辑的文章全文")
                .show();
    }
}
