/*
 * Shows a note post as a title and a body rendered from HTML, looking up its two text views in
 * init, which must run before bindData.
 */
package com.selvotec.android.consultationonline.item;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.consultationonline.entity.ConsultationFlowEntity;
import com.selvotec.android.doctor.R;

public class NoteFlowItem extends AbsAdapterItem<ConsultationFlowEntity.Posts> {

    @Override
    public int getItemLayout() {
        return R.layout.item_note_flow;
    }

    private TextView tvNoteTitle;
    private TextView tvNoteContent;

    @Override
    public void init(View view) {
        tvNoteTitle = (TextView)view.findViewById(R.id.tv_note_title);
        tvNoteContent = (TextView)view.findViewById(R.id.tv_note_content);
    }

    @Override
    public void bindData(ConsultationFlowEntity.Posts item) {
        tvNoteTitle.setText(item.note.title);
        // Html.fromHtml turns the stored markup into styled text instead of showing the tags
        // literally.
        tvNoteContent.setText(Html.fromHtml(item.note.noteContent));
    }
}
