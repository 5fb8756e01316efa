/*
 * Builds the editing block for one image in an article: the image, a caption box shown on demand
 * and a delete button. The entity passed in is the backing record; when none is given, a new image
 * entity is created. The caption watcher writes every change into that entity's subTitle and caps
 * it at 200 characters. A delete tap reports the block's root view to onDeleteViewListener. A
 * delete key on an already empty caption hides the caption box.
 */
package com.selvotec.android.patienteducation.article.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.entity.BaseIArticleEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ArticleEditAddPhotoView extends BaseArticleEditView {
    private String mImageUrl;
    private String mImageDesc;
    private EditText mEditPhotoDesc;

    private ArticleEditRelativeLayout mPhotoView;
    private RelativeLayout mRlImgDesc;
    private TextView mTvDelImg;
    private ImageView mImageView;
    private BaseIArticleEntity mBaseIArticleEntity;

    /**
     * The entity's url overrides the url argument, and its turl is used when url is empty. desc is
     * only stored; the caption shown comes from the entity's subTitle.
     */
    public ArticleEditAddPhotoView(Activity activity, String url, String desc, BaseIArticleEntity baseIArticleEntity) {
        mImageUrl = url;
        mImageDesc = desc;
        mBaseIArticleEntity = baseIArticleEntity;
        if (baseIArticleEntity != null) {
            if (TextUtils.isEmpty(baseIArticleEntity.url)) {
                mImageUrl = baseIArticleEntity.turl;
            } else {
                mImageUrl = baseIArticleEntity.url;
            }
        }
        initView(activity);
    }


    @SuppressLint("InflateParams")
    private void initView(Context ct) {
        mPhotoView = (ArticleEditRelativeLayout) LayoutInflater.from(ct).inflate(R.layout.view_article_edit_photo, null);

        mPhotoView.setViewType(ArticleEditRelativeLayout.PHOTO_VIEW);
        mPhotoView.setImageUrl(mImageUrl);

        mRlImgDesc = (RelativeLayout) mPhotoView.findViewById(R.id.rl_img_desc);
        mTvDelImg = (TextView) mPhotoView.findViewById(R.id.tv_del_img);
        mEditPhotoDesc = (EditText) mPhotoView.findViewById(R.id.et_photo_decs);
        mPhotoView.setPhotoEditText(mEditPhotoDesc);

        // With no entity, a new one is made with paragraphType "2" and the image path in url.
        // Every other text field is set to empty, so later reads get non-null strings.
        if (mBaseIArticleEntity == null) {
            mBaseIArticleEntity = new BaseIArticleEntity();
            mBaseIArticleEntity.paragraphType = "2";
            mBaseIArticleEntity.url = mImageUrl;
            mBaseIArticleEntity.paragraphContent = "";
            mBaseIArticleEntity.turl = "";
            mBaseIArticleEntity.subTitle = "";

            mBaseIArticleEntity.paragraphId = "";
            mBaseIArticleEntity.attachmentIds = "";
        }
        mEditPhotoDesc.setText(TextUtils.isEmpty(mBaseIArticleEntity.subTitle) ? "" : mBaseIArticleEntity.subTitle);

        // The caption box stays hidden until there is a caption or the description area is tapped.
        if (TextUtils.isEmpty(mBaseIArticleEntity.subTitle)) {
            mEditPhotoDesc.setVisibility(View.GONE);
        } else {
            mEditPhotoDesc.setVisibility(View.VISIBLE);
            mEditPhotoDesc.setText(mBaseIArticleEntity.subTitle);
        }

        mEditPhotoDesc.setOnFocusChangeListener(onFocusChangeListener);
        mEditPhotoDesc.setOnKeyListener(onKeyListener);

        mPhotoView.setBodyEditText(mEditPhotoDesc);
        mPhotoView.setBaseArticleEditView(this);
        mPhotoView.setBaseIArticleEntity(mBaseIArticleEntity);

        //处理网络大图
        mImageView = (ImageView) mPhotoView.findViewById(R.id.iv_add_image);
        // A path starting with http is loaded as a network URL, and any other non-empty path as a
        // local file. An empty path loads nothing, so the image view stays as inflated.
        if (!StringUtils.isEmpty(mImageUrl) && mImageUrl.startsWith("http")) {
            HelperFactory.getInstance().getImaghelper().load(mImageUrl, mImageView, R.drawable.article_default_image);
        } else if (!StringUtils.isEmpty(mImageUrl) && mImageUrl.startsWith("http")) {
            HelperFactory.getInstance().getImaghelper().load(mImageUrl, mImageView, R.drawable.article_default_image);
        } else if (!StringUtils.isEmpty(mImageUrl)) {
            HelperFactory.getInstance().getImaghelper().load(mImageView,
                    new File(mImageUrl), R.drawable.article_default_image);
        }
        mRlImgDesc.setOnClickListener(imgDescOnClickListener);
        mTvDelImg.setOnClickListener(imgDeleteOnClickListener);

        mEditPhotoDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The raw text is stored before the limit check. The setText below runs this
                // watcher again and stores the truncated text.
                mBaseIArticleEntity.subTitle = editable.toString();

                // Counted on trimmed text: a trimmed caption of 201 characters is cut to 200,
                // trimmed again, and the cursor is put at the end.
                if (editable.toString().trim().length() > 200) {
                    String temString = editable.toString().trim().substring(0, 200).trim();
                    mEditPhotoDesc.setText(temString);
                    mEditPhotoDesc.setSelection(temString.length());
                    ToastUtil.shortShow("图片描述最多200个字");
                }
            }
        });
    }

    /**
     * Replaces only this field. The layout keeps the entity it got in initView, but the caption
     * watcher reads the field and writes to the new entity.
     */
    public void setArticleEntity(BaseIArticleEntity entity) {
        mBaseIArticleEntity = entity;
    }

    public BaseIArticleEntity getBaseIArticleEntity() {
        return mBaseIArticleEntity;
    }

    @Override
    public View getView() {
        return mPhotoView;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    /**
     * Reads the live caption text, not the desc passed to the constructor.
     */
    public String getImageDesc() {
        return mEditPhotoDesc != null ? mEditPhotoDesc.getText().toString() : "";
    }

    /**
     * Caption length seen at the previous delete key event. It starts at 1 so the first event
     * can't hide the box.
     */
    private int editLastButOne = 1;

    private View.OnClickListener imgDescOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/patienteducation/article/view/ArticleEditAddPhotoView$2", "onClick",
                    "onClick(Landroid/view/View;)V");
            mEditPhotoDesc.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Removal is left to the listener. Without one, the tap is only reported to the dispatcher.
     */
    private View.OnClickListener imgDeleteOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/patienteducation/article/view/ArticleEditAddPhotoView$3", "onClick",
                    "onClick(Landroid/view/View;)V");
            if (onDeleteViewListener != null) {
                onDeleteViewListener.onDelete(mPhotoView);
            }
        }
    };

    /**
     * Runs for both press and release of the delete key, before the EditText applies it. With
     * caption "a": the press sees length 1, the release sees 0 and records 0, and the next press
     * sees 0 after 0 and hides the box. Returning false lets the EditText still handle the key.
     */
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            //当点击删除按钮时
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                String descText = mEditPhotoDesc.getText().toString();
                int lastButOne = descText.length();
                if (editLastButOne == 0 && lastButOne == 0) {
                    mEditPhotoDesc.setVisibility(View.GONE);
                    editLastButOne = 1;
                }
                editLastButOne = lastButOne;
            }
            return false;
        }
    };
}
