/*
 * Builds a dialog offering three ways to start a new article (picture-and-text, audio and video)
 * plus a close button. The constructor inflates the layout and wires each option to log a Umeng
 * click event, open the matching creation screen and then dismiss the dialog. Finally it wraps the
 * view in a Dialog, which callers open with show.
 */
package com.selvotec.android.patienteducation.article.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.article.activities.ArticleEditNewActivity;
import com.selvotec.android.patienteducation.audio.activity.WriteOutLineStepActivity;
import com.selvotec.android.patienteducation.video.activity.CreateVideoArticleActivity;

import java.util.ArrayList;
import java.util.List;

public class ChoseArticleTypeDialog {

		private Dialog mDialog;

	/**
	 * 选择创建文章的类型
	 *
	 * @param context
	 */
	public ChoseArticleTypeDialog(final Activity context) {
		View view = LayoutInflater.from(context).inflate(R.layout.chose_artice_type, null);
		// Each handler first reports the clicked view through MobileDispatcher, then does its own
		// work.
		view.findViewById(R.id.rl_pic_text_article).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/patienteducation/article/view/ChoseArticleTypeDialog$1", "onClick",
						"onClick(Landroid/view/View;)V");
				UmengUtil.umengClick(context, "article_tuwen");
				// Starts the editor for a result with request code 101 and null input. The dialog
				// is dismissed only after the new screen has been launched.
				ArticleEditNewActivity.startArticleEditActivityForResult(context, null, 0, 101, false);
				dismiss();
			}
		});

		view.findViewById(R.id.rl_audio_article).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/patienteducation/article/view/ChoseArticleTypeDialog$2", "onClick",
						"onClick(Landroid/view/View;)V");
				UmengUtil.umengClick(context, "article_yuyin");
				// The audio option opens the outline-writing screen with null data and code 4081.
				WriteOutLineStepActivity.startActivity(context, null, 4081);
				dismiss();

			}
		});

		view.findViewById(R.id.rl_video_article).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/patienteducation/article/view/ChoseArticleTypeDialog$3", "onClick",
						"onClick(Landroid/view/View;)V");
				UmengUtil.umengClick(context, "article_shiping");
				CreateVideoArticleActivity.startActivity(context);
				dismiss();
			}
		});
		view.findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/patienteducation/article/view/ChoseArticleTypeDialog$4", "onClick",
						"onClick(Landroid/view/View;)V");
				dismiss();

			}
		});
		
		mDialog = new Dialog(context, R.style.AlertDialogStyle);
		// Touching outside the dialog cancels it, the same as the close button.
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setContentView(view);

	}

	public void show() {
		if (mDialog != null) {
			mDialog.show();
		}
	}

	public void dismiss() {
		// Checking isShowing turns dismiss into a no-op when the dialog was never shown or is
		// already closed, so it can be called more than once.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
