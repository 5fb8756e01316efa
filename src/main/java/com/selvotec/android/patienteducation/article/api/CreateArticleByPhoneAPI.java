/*
 * Submits an article written on the phone (title, body text, price, category and series) and
 * reports the outcome through the category-selection fragment's dialogs. The constructor maps its
 * arguments onto request parameter names, the base request runs the call, and then onSuccess or
 * onError is called with the fragment. Both callbacks first dismiss the fragment's waiting dialog.
 * A success flag of "1" stores the returned article id and shows the success dialog. A null
 * entity, null content or any other flag shows the error dialog.
 */
package com.selvotec.android.patienteducation.article.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.article.entity.CreateArticleByPhoneEntity;
import com.selvotec.android.patienteducation.article.fragment.SelectArticleClassificationFragment;

public class CreateArticleByPhoneAPI extends
		AbsAPIRequestNew<SelectArticleClassificationFragment, CreateArticleByPhoneEntity> {

	public CreateArticleByPhoneAPI(SelectArticleClassificationFragment fragment,
			String speechId, String userId, String articlePraText, String price, String articleTitle, String categoryId, String seriesId) {
		super(fragment);
	
		// The parameter names differ from the argument names: speechId is sent as "id",
		// articlePraText as "contentInfos" and seriesId as "typeId".
		putParams("id", speechId);
		putParams("userId", userId);
		putParams("contentInfos", articlePraText);
		putParams("articleTitle", articleTitle);
		putParams("categoryId", categoryId);
		putParams("typeId", seriesId);
		putParams("price", price);
		
		
	}

	@Override
	public Class<CreateArticleByPhoneEntity> getClazz() {
		return CreateArticleByPhoneEntity.class;
	}

	@Override
	public String getApi() {
		return "doctorarticle_createOrModifyArticleByPhone";
	}

	@Override
	public void onSuccess(
			SelectArticleClassificationFragment selectArticleClassificationFragment,
			CreateArticleByPhoneEntity createArticleByPhoneEntity) {
		selectArticleClassificationFragment.dismissWDialog();
		if (createArticleByPhoneEntity != null) {
			if (createArticleByPhoneEntity.getContent() != null) {
				if (createArticleByPhoneEntity.getContent().getSuccess()
						.equals("1")) {
					// The id is stored before the success dialog opens, so anything the dialog
					// starts can already read it.
					selectArticleClassificationFragment.setArticleId(createArticleByPhoneEntity.getContent().getId());
					selectArticleClassificationFragment.showSuccessDialog();
				} else {
					selectArticleClassificationFragment.showErrorDialog();
				}
			} else {
				selectArticleClassificationFragment.showErrorDialog();
			}
		} else {
			selectArticleClassificationFragment.showErrorDialog();
		}
	}

	@Override
	public void onError(
			SelectArticleClassificationFragment selectArticleClassificationFragment,
			int errorCode, String errorMsg) {
		selectArticleClassificationFragment.dismissWDialog();
		// Only this error path re-enables publishing; onSuccess never calls setPublishEnable.
		selectArticleClassificationFragment.setPublishEnable(true);
		// One exact server message is shown as a toast instead of the error dialog; every other
		// message opens the dialog.
		if(errorMsg.equals("此分类已删除")){
			ToastUtil.longShow(errorMsg);
		}else{
			selectArticleClassificationFragment.showErrorDialog();
		}

	}
}
