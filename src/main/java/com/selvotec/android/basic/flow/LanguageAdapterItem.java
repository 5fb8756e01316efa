/*
 * Renders one quick-reply row: the title text, plus a new-badge image and a text colour that
 * depend on isVip and isOpen. The badge shows only for rows with isVip "1" while the stored
 * "newTitle" preference is false. Those rows are gray unless isOpen is "1"; all other rows are
 * black with no badge.
 */
package com.selvotec.android.basic.flow;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.doctor.R;

import org.apache.commons.lang.StringUtils;

/**
 * 常用语
 * <p/>
 * 传入实体类：LanguageEntity.LanguageEntityInfo
 */
public class LanguageAdapterItem extends AbsAdapterItem<LanguageEntity.LanguageEntityInfo> {

    private TextView title;
    private ImageView newTitle;

    /**
     * Parsed isVip value of the most recently bound row, overwritten on each bindData call.
     */
    int mIsvip=0;
    /**
     * Read once in init from the "newTitle" boolean preference, so a later change to that
     * preference only affects items initialised afterwards.
     */
    boolean isNotFirst=false;
    public static final int IS_VIP_CONSULTATION = 1;
    public static final String COLOR_BLACK = "#000000";
    public static final String COLOR_GRAY = "#969696";
    @Override
    public int getItemLayout() {
        return R.layout.bas_item_commom_language;
    }

    @Override
    public void init(View rootView) {
        title = (TextView) ButterKnife.findById(rootView, R.id.tv_common_language);
        newTitle = (ImageView) ButterKnife.findById(rootView, R.id.iv_common_new);
        isNotFirst= SharedPreferencesHelper.getInstace().getBooleanValue("newTitle");
    }

    @Override
    public void bindData(LanguageEntity.LanguageEntityInfo data) {
        String isVip = data.isVip;
        // A null or blank isVip means a plain row: no badge and black text.
        if(StringUtils.isBlank(isVip)){
            newTitle.setVisibility(View.GONE);
            title.setTextColor(Color.parseColor(COLOR_BLACK));
        }else{
            // Throws NumberFormatException if isVip is not an integer string, for example "yes".
            mIsvip=Integer.parseInt(isVip);
            // For values other than 1, newTitle is hidden and the text is black.
            if(mIsvip==IS_VIP_CONSULTATION){
                if(!isNotFirst){
                    newTitle.setVisibility(View.VISIBLE);
                }else{
                    newTitle.setVisibility(View.GONE);
                }
                // Only isOpen exactly "1" counts as open; null, "0" or any other value gives gray
                // text.
                if(data.isOpen==null|| !data.isOpen.equals("1")){
                    title.setTextColor(Color.parseColor(COLOR_GRAY));
                }else{
                    title.setTextColor(Color.parseColor(COLOR_BLACK));
                }
            }else{
                newTitle.setVisibility(View.GONE);
                title.setTextColor(Color.parseColor(COLOR_BLACK));
            }
        }
        title.setText(data.title);
    }
}
