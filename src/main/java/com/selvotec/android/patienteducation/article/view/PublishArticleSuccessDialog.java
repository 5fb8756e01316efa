/*
 * Each override passes the same arguments to the parent and returns this in place of the parent's
 * result, relying on covariant return types; all dialog state lives in the parent.
 */
package com.selvotec.android.patienteducation.article.view;

import android.content.Context;
import android.view.View;

/**
 * 发表文章成功/失败的提示对话框。
 * 对话框本身来自 posttreatment 的同名类；这里把各个链式设置方法的返回类型收窄为本类，
 * 使 new PublishArticleSuccessDialog(context).builder().setTitle(..)... 的结果可直接赋给本类变量。
 */
public class PublishArticleSuccessDialog extends com.selvotec.android.posttreatment.article.view.PublishArticleSuccessDialog {

    public PublishArticleSuccessDialog(Context context) {
        super(context);
    }

    /**
     * A setter added to the parent later keeps returning the parent type unless it is overridden
     * here in the same way, and a chain through it would lose this class's static type.
     */
    @Override
    public PublishArticleSuccessDialog builder() {
        super.builder();
        return this;
    }

    @Override
    public PublishArticleSuccessDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public PublishArticleSuccessDialog setMsg(String msg) {
        super.setMsg(msg);
        return this;
    }

    @Override
    public PublishArticleSuccessDialog setMsg(String msg, int color) {
        super.setMsg(msg, color);
        return this;
    }

    @Override
    public PublishArticleSuccessDialog setCancelable(boolean cancel) {
        super.setCancelable(cancel);
        return this;
    }

    @Override
    public PublishArticleSuccessDialog setCancelableOnTouchOutside(boolean cancel) {
        super.setCancelableOnTouchOutside(cancel);
        return this;
    }

    @Override
    public PublishArticleSuccessDialog setPositiveButton(String text, View.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public PublishArticleSuccessDialog setNegativeButton(String text, View.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }
}
