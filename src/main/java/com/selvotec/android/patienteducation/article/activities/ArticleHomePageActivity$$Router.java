/*
 * Starts the article home screen for a result by naming its class inside the caller's package, and
 * checks an injection target's type before reading that activity's intent.
 */
package com.selvotec.android.patienteducation.article.activities;

public final class ArticleHomePageActivity$$Router {
  public static void start(android.app.Activity source, int requestCode, String url) {
    android.content.Intent intent = new android.content.Intent();
    // The activity is named by a string, so renaming or moving the class means updating this
    // literal too.
    intent.setClassName(source.getPackageName(), "com.selvotec.android.patienteducation.article.activities.ArticleHomePageActivity");
    android.net.Uri uri = android.net.Uri.parse(url);
    source.startActivityForResult(intent, requestCode);
  }
  public static void inject(Object target) {
    if (target instanceof ArticleHomePageActivity) {
      ArticleHomePageActivity activity = (ArticleHomePageActivity)target;
      android.content.Intent intent = activity.getIntent();
    }
  }
}
