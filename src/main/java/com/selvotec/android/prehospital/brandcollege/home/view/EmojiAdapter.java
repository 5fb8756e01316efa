/*
 * Shows each emoji entry as an image cell in a RecyclerView grid and reports taps to an
 * OnEmojiItemClickListener by adapter position. The picture is decoded from the app assets under
 * emoji/ each time a cell is bound. The list given to the constructor is kept by reference, so the
 * caller's indices match the adapter's positions. EmojiBoardFragment relies on this when it looks
 * the tapped entry up again in its own list.
 */
package com.selvotec.android.prehospital.brandcollege.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.cloudwise.agent.app.mobile.g2.BitmapInjector;
import com.selvotec.android.posttreatment.flow.views.SquareImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {

    private Context mContext;
    private List<EmojiEntity> mList;
    private OnEmojiItemClickListener mItemClickListener;

    public EmojiAdapter(Context context, List<EmojiEntity> list, OnEmojiItemClickListener emojiItemClickListener) {
        mContext = context;
        mList = list;
        mItemClickListener = emojiItemClickListener;
    }

    @Override
    public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every cell is built in code rather than inflated. It fills the column width, and FIT_XY
        // stretches the bitmap to the cell's bounds.
        SquareImageView view = new SquareImageView(mContext);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        return new EmojiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EmojiViewHolder holder, final int position) {
        // The asset path is emoji/ plus the entry's imgPath, for example emoji/emoji7.png. If
        // opening fails, the exception is only printed and the stream is still null when it
        // reaches the decoder.
        InputStream is = null;
        try {
            is = mContext.getAssets().open("emoji/" + mList.get(position).imgPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapInjector.decodeStream(is,"android.graphics.BitmapFactory","decodeStream");
        ((ImageView) holder.itemView).setImageBitmap(bitmap);
        // A new listener is set on every bind, so a recycled cell reports the position it was most
        // recently bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                // The clicked view and a method descriptor go to MobileDispatcher.monitorListener
                // first; then the tap is forwarded as the bound position.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/home/view/EmojiAdapter$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                mItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class EmojiViewHolder extends RecyclerView.ViewHolder {

        public EmojiViewHolder(View itemView) {
            super(itemView);
        }
    }

    interface OnEmojiItemClickListener {
        void onItemClick(int position);
    }
}
