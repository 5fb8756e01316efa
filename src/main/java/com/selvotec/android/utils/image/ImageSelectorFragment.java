/*
 * Shows a four-column grid of chosen images, ending in an add tile, with title, hint and link
 * texts around it. Tapping the add tile opens the local photo wall for a result. onActivityResult
 * turns the returned PhotoEntity items into ImageBaseEntity rows in ImageSelectorGridAdapter, and
 * a returned deletion list removes rows. Tapping an image opens ImageBrowserActivity, and its
 * delete button removes the row directly. Public setters may run before onCreateView has found the
 * views; in that case they post a message to uiUpdateHandler, which calls the same setter again
 * 100 ms later. The adapter and view holders read the count limits and flags when they count or
 * bind.
 */
package com.selvotec.android.utils.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.album.LocalPhotoWallActivity;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.utils.widget.LockableGridLayoutManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectorFragment extends Fragment
{
    /**
     * Message what codes for uiUpdateHandler; each code maps back to the setter that posted it.
     */
    private static final int WHAT_UPDATE_RIGHT_HINT = 101;
    private static final int WHAT_UPDATE_PHOTOGRAPH_TIP = 102;
    private static final int WHAT_UPDATE_NET_ALBUM = 103;
    private static final int WHAT_UPDATE_TITLE_TEXT = 104;
    private static final int WHAT_UPDATE_TITLE_TEXT_COLOR = 105;
    private static final int WHAT_UPDATE_TOP_HINT = 106;
    private static final int WHAT_UPDATE_TOP_HINT_COLOR = 107;
    private static final int WHAT_UPDATE_BOTTOM_HINT = 108;
    private static final int WHAT_UPDATE_BOTTOM_HINT_COLOR = 109;

    private Activity activity;
    /**
     * Inflated once and kept, so a later onCreateView call returns this same view without
     * searching for the child views again.
     */
    private View contentView;
    private RecyclerView recyclerView;
    private ImageSelectorGridAdapter adapter;
    /**
     * Container for the right-hand tip texts; its visibility depends on isShowRightHint and on
     * whether the list is empty.
     */
    private View layoutImageRightTips;
    private TextView tvImageRightTipsTitle;
    private TextView tvImageRightTips;
    private TextView tvImageRightSecondTips;
    private TextView tvTitle;
    private TextView tvTopHint;
    private TextView tvBottomHint;
    private TextView tvPhotographTip;
    private TextView tvNetAlbumHint;

    /**
     * Cap on the number of grid tiles, add tile included; getItemCount clamps to it.
     */
    private int maxShowCount = 20;
    /**
     * The add tile disappears when the local image count reaches this value; gotoAlbum also passes
     * it to the photo wall as the selection limit.
     */
    private int maxLocalCount = 9;
    /**
     * Read in ImageSelectorViewHolder.setItem to show or hide each delete button.
     */
    private boolean isDeletable = true;
    /**
     * When false, onSelectImageResult skips any returned image the list already holds, compared by
     * equals.
     */
    private boolean isCanSelectSame = true;
    /**
     * When false, onSelectImageResult hides the right tips once the list holds at least one image.
     */
    private boolean isShowRightHint = true;
    private boolean isNetAlbumEnabled = false;


    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so this field is set by the time initRecyclerView and
        // initPhotographTip read it.
        this.activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Guards inflation so the layout, adapter and spans are set up once per fragment instance,
        // even if the view is requested again.
        if (contentView == null)
        {
            // Inflated without a parent, so layout parameters declared on the layout's root are
            // not applied.
            contentView = inflater.inflate(R.layout.fragment_image_selector , null);

            tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
            tvTopHint = (TextView) contentView.findViewById(R.id.tvTopHint);
            tvPhotographTip = (TextView) contentView.findViewById(R.id.tvPhotographTip);
            recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
            layoutImageRightTips = contentView.findViewById(R.id.layoutImageRightTips);
            tvImageRightTipsTitle = (TextView) contentView.findViewById(R.id.tvImageRightTipsTitle);
            tvImageRightTips = (TextView) contentView.findViewById(R.id.tvImageRightTips);
            tvImageRightSecondTips = (TextView) contentView.findViewById(R.id.tvImageRightSecondTips);
            tvBottomHint = (TextView) contentView.findViewById(R.id.tvBottomHint);
            tvNetAlbumHint = (TextView) contentView.findViewById(R.id.tvNetAlbumHint);

            // The three init calls come after every findViewById because they write into the views
            // found above.
            initRecyclerView();
            initPhotographTip();
            initNetImageEntrance();
        }

        return contentView;
    }

    private void initPhotographTip()
    {
        // The last six characters become a clickable, colored link, so the string must be at least
        // six characters long; for a 20-character string the span covers indices 14 to 20.
        String tips = getString(R.string.photograph_tip);
        SpannableString spannableString = new SpannableString(tips);
        int start = tips.length() - 6;
        int end = tips.length();
        // Opening the guide page on tap needs the activity captured in onCreate.
        ClickableSpan clickableSpan = new PhotographTipClickableSpan(activity);
        spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same ARGB value that the span's updateDrawState sets, added as a separate span over the
        // same range.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF46A0F0);
        spannableString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPhotographTip.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        tvPhotographTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initNetImageEntrance()
    {
        String intoNetAlbumStr = getString(R.string.into_net_album);
        SpannableString spannableString = new SpannableString(intoNetAlbumStr);
        // The same last-six-characters rule as the photograph tip applies to this string.
        int start = intoNetAlbumStr.length() - 6;
        int end = intoNetAlbumStr.length();
        ClickableSpan clickableSpan = new TextClickSpan();
        spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF46A0F0);
        spannableString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvNetAlbumHint.setText(spannableString);
        tvNetAlbumHint.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initRecyclerView()
    {
        // Four tiles per row, with scrolling turned off through setScrollable(false).
        LockableGridLayoutManager layoutManager = new LockableGridLayoutManager(activity, 4);
        layoutManager.setScrollable(false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter constructor copies the fragment's activity, so it must be built after
        // onCreate.
        adapter = new ImageSelectorGridAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Both result codes are checked independently; a result with RESULT_OK and no
        // "selected_photos" extra returns before the RESULT_CODE_DELETE_IMAGE branch is reached.
        if (resultCode == Activity.RESULT_OK)
        {
            // The photo wall returns an ArrayList<PhotoEntity> under this key, and the unchecked
            // cast below relies on that.
            Serializable obj = data.getSerializableExtra("selected_photos");
            if (obj == null)
            {
                return;
            }
            ArrayList<PhotoEntity> selectedResult = (ArrayList<PhotoEntity>) obj;
            onSelectImageResult(selectedResult);
        }

        // RESULT_CODE_DELETE_IMAGE is the result code carrying a list of images deleted elsewhere
        // under KEY_DELETED_IMAGES.
        if (resultCode == ImageSelectorContants.RESULT_CODE_DELETE_IMAGE)
        {
            Serializable obj = data.getSerializableExtra(ImageSelectorContants.KEY_DELETED_IMAGES);
            if (obj != null)
            {
                ArrayList<ImageBaseEntity> deletedResult = (ArrayList<ImageBaseEntity>) obj;
                onDeleteImageResult(deletedResult);
            }
        }
    }

    /**
     * Each entry is removed by equals, and entries not in the list are ignored. Every removal
     * triggers a full notifyDataSetChanged.
     */
    private void onDeleteImageResult(ArrayList<ImageBaseEntity> deletedResult)
    {
        for (ImageBaseEntity item : deletedResult)
        {
            adapter.remove(item);
        }
    }

    /**
     * Copies each PhotoEntity into an ImageBaseEntity, mapping server_id to id, net_url to url and
     * url to path, and appends it. It then sets the right tips' visibility.
     */
    private void onSelectImageResult(ArrayList<PhotoEntity> selectedResult)
    {
        boolean isHaveSame = false;

        for (PhotoEntity entity : selectedResult)
        {
            ImageBaseEntity item = new ImageBaseEntity();
            item.id = entity.server_id;
            item.url = entity.net_url;
            item.thumbnailUrl = entity.thumbnailUrl;
            item.path = entity.url;
            // The duplicate check goes through ArrayList.indexOf and therefore
            // ImageBaseEntity.equals. With isCanSelectSame true, every item is appended, repeats
            // included.
            if (!isCanSelectSame && adapter.indexOf(item) >= 0)
            {
                isHaveSame = true;
                continue;
            }
            adapter.addData(item);
        }

        if (isHaveSame)
        {
            // One toast covers the whole batch, however many duplicates were skipped.
            ToastUtil.shortShow(R.string.image_selector_delete_same);
        }

        // The tips are hidden only when the hint is switched off and at least one image exists; in
        // every other case they are shown, including when the list is empty.
        if (!isShowRightHint && adapter.getRealListSize() > 0)
        {
            layoutImageRightTips.setVisibility(View.GONE);
        }
        else
        {
            layoutImageRightTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 最多显示图片的张数
     */
    public void setMaxShowCount(int maxShowCount)
    {
        // Before onCreateView the adapter is null, so the value is only stored and takes effect
        // when the adapter first counts items.
        this.maxShowCount = maxShowCount;

        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 最多选取本地相册图片的张数
     */
    public void setMaxLocalCount(int maxLocalCount)
    {
        // No refresh happens here; the grid uses the new limit on its next notifyDataSetChanged,
        // and gotoAlbum passes it to the photo wall.
        this.maxLocalCount = maxLocalCount;

    }

    /**
     * 是否可以选取相同的图片
     */
    public void setCanSelectSame(boolean isCanSelectSame)
    {
        // Affects only results that arrive after this call; images already in the list stay.
        this.isCanSelectSame = isCanSelectSame;

    }

    /**
     * Null or empty text clears and hides the title, and other text shows it. If tvTitle is not
     * found yet, the text is queued on uiUpdateHandler for 100 ms.
     */
    public void setTitleText(CharSequence text)
    {
        if (tvTitle == null)
        {
            Message msg = new Message();
            msg.what = WHAT_UPDATE_TITLE_TEXT;
            msg.obj = text;
            // The handler calls this same method after 100 ms; if tvTitle is still null, it queues
            // again, and this repeats until the view exists.
            uiUpdateHandler.sendMessageDelayed(msg, 100);
        }
        else
        {
            if (TextUtils.isEmpty(text))
            {
                tvTitle.setText(null);
                tvTitle.setVisibility(View.GONE);
            }
            else
            {
                tvTitle.setText(text);
                tvTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * When deferring, the string is resolved now with getString, so the handler replays it through
     * the CharSequence overload.
     */
    public void setTitleText(@StringRes int resId)
    {
        if (tvTitle == null)
        {
            Message msg = new Message();
            msg.what = WHAT_UPDATE_TITLE_TEXT;
            msg.obj = getString(resId);
            uiUpdateHandler.sendMessageDelayed(msg, 100);
        }
        else
        {
            // A resId of 0 or less clears and hides the title; a positive id sets the text without
            // changing visibility.
            if (resId <= 0)
            {
                tvTitle.setText(null);
                tvTitle.setVisibility(View.GONE);
            }
            else
            {
                tvTitle.setText(resId);
            }
        }
    }

    /**
     * When deferred, the color travels in msg.arg1.
     */
    public void setTitleColor(int color)
    {
        if (tvTitle == null)
        {
            Message msg = new Message();
            msg.what = WHAT_UPDATE_TITLE_TEXT_COLOR;
            msg.arg1 = color;
            uiUpdateHandler.sendMessageDelayed(msg, 100);
        }
        else
        {
            tvTitle.setTextColor(color);
        }
    }

    /**
     * Follows the same deferral and empty-text rule as setTitleText, applied to the top hint.
     */
    public void setTopHint(CharSequence text)
    {
        if (tvTopHint == null)
        {
            Message msg = new Message();
            msg.what = WHAT_UPDATE_TOP_HINT;
            msg.obj = text;
            uiUpdateHandler.sendMessageDelayed(msg, 100);
        }
        else
        {
            if (TextUtils.isEmpty(text))
            {
                tvTopHint.setText(null);
                tvTopHint.setVisibility(View.GONE);
            }
            else
            {
                tvTopHint.setText(text);
                tvTopHint.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Like setTitleText(int), the string is resolved now and replayed as text.
     */
    public void setTopHint(@StringRes int resId)
    {
        if (tvTopHint == null)
        {
            Message msg = new Message();
            msg.what = WHAT_UPDATE_TOP_HINT;
            msg.obj = getString(resId);
            uiUpdateHandler.sendMessageDelayed(msg, 100);
        }
        else
        {
            if (resId <= 0)
            {
                tvTopHint.setText(null);
                tvTopHint.setVisibility(View.GONE);
            }
            else
            {
                tvTopHint.setText(resId);
            }
        }
    }

    public void setTopHintColor(int color)
    {
        if (tvTopHint == null)
        {
            Message msg = new Message();
            msg.what = WHAT_UPDATE_TOP_HINT_COLOR;
            msg.arg1 = color;
            uiUpdateHandler.sendMessageDelayed(msg, 100);
        }
        else
        {
            tvTopHint.setTextColor(color);
        }
    }

    /**
     * Empty text clears and hides the bottom hint; non-empty text is set without changing
     * visibility.
     */
    public void setBottomHint(CharSequence text)
    {
        if (tvBottomHint == null)
        {
            Message msg = new Message();
            msg.what = WHAT_UPDATE_BOTTOM_HINT;
            msg.obj = text;
            uiUpdateHandler.sendMessageDelayed(msg, 100);
        }
        else
        {
            if (TextUtils.isEmpty(text))
            {
                tvBottomHint.setText(null);
                tvBottomHint.setVisibility(View.GONE);
            }
            else
            {
                tvBottomHint.setText(text);
            }
        }
    }

    /**
     * Resolved at once when deferred, and replayed through the CharSequence overload.
     */
    public void setBottomHint(@StringRes int resId)
    {
        if (tvBottomHint == null)
        {
            Message msg = new Message();
            msg.what = WHAT_UPDATE_BOTTOM_HINT;
            msg.obj = getString(resId);
            uiUpdateHandler.sendMessageDelayed(msg, 100);
        }
        else
        {
            if (resId <= 0)
            {
                tvBottomHint.setText(null);
                tvBottomHint.setVisibility(View.GONE);
            }
            else
            {
                tvBottomHint.setText(resId);
            }
        }
    }

    public void setBottomHintColor(int color)
    {
        if (tvBottomHint == null)
        {
            Message msg = new Message();
            msg.what = WHAT_UPDATE_BOTTOM_HINT_COLOR;
            msg.arg1 = color;
            uiUpdateHandler.sendMessageDelayed(msg, 100);
        }
        else
        {
            tvBottomHint.setTextColor(color);
        }
    }

    public void setNetAlbumEnabled(boolean enabled)
    {
        this.isNetAlbumEnabled= enabled;
    }

    /**
     * Passing true also sets isNetAlbumEnabled; passing false leaves that flag as it was.
     */
    public void setShowNetImageEntrance(boolean isShow)
    {
        if (isShow)
        {
            this.isNetAlbumEnabled = true;
        }

        if (tvNetAlbumHint == null)
        {
            Message msg = new Message();
            msg.what = WHAT_UPDATE_NET_ALBUM;
            // The boolean is autoboxed to Boolean so the handler can cast msg.obj back.
            msg.obj = isShow;
            uiUpdateHandler.sendMessageDelayed(msg, 100);
        }
        else
        {
            if (isShow)
            {
                tvNetAlbumHint.setVisibility(View.VISIBLE);
            }
            else
            {
                tvNetAlbumHint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Follows the same deferral pattern, with the flag carried in msg.obj as a Boolean.
     */
    public void setShowPhotographTip(boolean isShow)
    {
        if (tvPhotographTip == null)
        {
            Message msg = new Message();
            msg.what = WHAT_UPDATE_PHOTOGRAPH_TIP;
            msg.obj = isShow;
            uiUpdateHandler.sendMessageDelayed(msg, 100);
        }
        else
        {
            if (isShow)
            {
                tvPhotographTip.setVisibility(View.VISIBLE);
            }
            else
            {
                tvPhotographTip.setVisibility(View.GONE);
            }
        }
    }

    public void setShowSelectorRightHint(boolean isShow)
    {
        // The flag is stored first, so onSelectImageResult and deleteImage use it even while the
        // view update is still queued.
        isShowRightHint = isShow;

        if (layoutImageRightTips == null)
        {
            Message msg = new Message();
            msg.what = WHAT_UPDATE_RIGHT_HINT;
            msg.obj = isShow;
            uiUpdateHandler.sendMessageDelayed(msg, 100);
        }
        else
        {
            if (isShow)
            {
                layoutImageRightTips.setVisibility(View.VISIBLE);
            }
            else
            {
                layoutImageRightTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the adapter's own list object, not a copy, and returns null before onCreateView has
     * created the adapter.
     */
    public ArrayList<ImageBaseEntity> getSelectedImages()
    {
        return adapter == null ? null : adapter.getImageList();
    }

    /**
     * Rebinding every row makes each holder's setItem reapply the delete button visibility.
     */
    public void setDeletable(boolean deletable)
    {
        isDeletable = deletable;
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    // Re-applies settings that arrived before the views were inflated
    private Handler uiUpdateHandler = new Handler()
    {
        // The Handler was built without an explicit Looper, so it runs on the Looper of the thread
        // that constructed the fragment.
        @Override
        public void handleMessage(Message msg)
        {
            // Each case calls the setter that posted the message; that setter now applies the
            // value, or posts again if its view is still null.
            switch (msg.what)
            {
                case WHAT_UPDATE_RIGHT_HINT:
                    setShowSelectorRightHint((Boolean) msg.obj);
                    break;
                case WHAT_UPDATE_PHOTOGRAPH_TIP:
                    setShowPhotographTip((Boolean) msg.obj);
                    break;
                case WHAT_UPDATE_NET_ALBUM:
                    setShowNetImageEntrance((Boolean) msg.obj);
                    break;
                case WHAT_UPDATE_TITLE_TEXT:
                    setTitleText((CharSequence) msg.obj);
                    break;
                case WHAT_UPDATE_TITLE_TEXT_COLOR:
                    setTitleColor(msg.arg1);
                    break;
                case WHAT_UPDATE_TOP_HINT:
                    setTopHint((CharSequence) msg.obj);
                    break;
                case WHAT_UPDATE_TOP_HINT_COLOR:
                    setTopHintColor(msg.arg1);
                    break;
                case WHAT_UPDATE_BOTTOM_HINT:
                    setBottomHint((CharSequence) msg.obj);
                    break;
                case WHAT_UPDATE_BOTTOM_HINT_COLOR:
                    setBottomHintColor(msg.arg1);
                    break;
            }
        }
    };

    /**
     * Holds the selected images in insertion order and shows them as tiles, followed by one add
     * tile when the limits allow. It reads maxShowCount, maxLocalCount and isDeletable from the
     * enclosing fragment.
     */
    class ImageSelectorGridAdapter extends RecyclerView.Adapter<ImageSelectorViewHolder>
    {
        /**
         * View type for the add tile, which sits at the position equal to the list size.
         */
        public static final int VIEW_TYPE_ADD = -1;
        public static final int VIEW_TYPE_IMAGE = 1;

        private ArrayList<ImageBaseEntity> imageList = new ArrayList<>();
        private Activity activity;
        private LayoutInflater inflater;

        public ImageSelectorGridAdapter()
        {
            super();
            // Takes the fragment's activity, which is set in onCreate, to build the inflater.
            this.activity = ImageSelectorFragment.this.activity;
            this.inflater = LayoutInflater.from(activity);
        }

        /**
         * Appends every item of data, then refreshes the grid once.
         */
        public void addDataList(ArrayList<ImageBaseEntity> data)
        {

            if (imageList == null)
            {
                imageList = new ArrayList<>();
            }
            imageList.addAll(data);

            notifyDataSetChanged();
        }

        public void addData(ImageBaseEntity item)
        {
            if (imageList == null)
            {
                imageList = new ArrayList<>();
            }
            imageList.add(item);

            notifyDataSetChanged();
        }

        /**
         * Removes the first element equal to item; if none matches, the list is unchanged.
         */
        public void remove(ImageBaseEntity item)
        {
            if (imageList != null)
            {
                imageList.remove(item);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemViewType(int position)
        {
            // With three images, positions 0 to 2 are images and position 3 is the add tile. When
            // getItemCount leaves the add tile out, position equal to the size is never requested.
            int raalSize = getRealListSize();
            return (position == raalSize ? VIEW_TYPE_ADD : VIEW_TYPE_IMAGE);
        }

        @Override
        public ImageSelectorViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Both view types use one layout; onBindViewHolder decides whether it becomes an add
            // tile or an image.
            View itemView = inflater.inflate(R.layout.item_image_selector , null);
            return new ImageSelectorViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ImageSelectorViewHolder holder, int position)
        {
            if (getItemViewType(position) == VIEW_TYPE_ADD)
            {
                holder.setAddView();
            }
            else
            {
                ImageBaseEntity item = getItem(position);
                holder.setItem(item);
            }
        }

        /**
         * Returns null for positions at or past the list size; onBindViewHolder only asks for
         * image positions, which are in range.
         */
        private ImageBaseEntity getItem(int position)
        {
            ImageBaseEntity entity = null;
            if (imageList != null)
            {
                int size = imageList.size();
                if (position < size)
                {
                    entity = imageList.get(position);
                }
            }
            return entity;
        }

        /**
         * Counts the images plus one add tile, drops the add tile when the local count equals
         * maxLocalCount exactly, then caps at maxShowCount. With the defaults 20 and 9, five local
         * images give 6 tiles and nine give 9. With maxShowCount 4 and four images, 5 is capped to
         * 4, so the add tile drops off.
         */
        @Override
        public int getItemCount()
        {
            if (imageList == null)
            {
                return 1;
            }

            // Only images whose isLocalImage() returns true count toward maxLocalCount, even
            // though network images share the list.
            int localImageCount = 0;
            for (ImageBaseEntity image : imageList)
            {
                if (image.isLocalImage())
                {
                    localImageCount++;
                }
            }

            int itemCount = 0;
            if (localImageCount == maxLocalCount)
            {
                itemCount = imageList.size();
            }
            else
            {
                itemCount = imageList.size() + 1;
            }
            if (itemCount > maxShowCount)
            {
                itemCount = maxShowCount;
            }

            return itemCount;
        }

        /**
         * Counts images only, without the add tile, so it can differ from getItemCount.
         */
        public int getRealListSize()
        {
            return imageList == null ? 0 : imageList.size();
        }

        public ArrayList<ImageBaseEntity> getImageList()
        {
            return imageList;
        }

        public int indexOf(ImageBaseEntity item)
        {
            return imageList == null ? -1 : imageList.indexOf(item);
        }
    }

    /**
     * Binds one tile: either the add tile, with a null imageEntity, or an image with an optional
     * delete button. Clicks on both views reach onClick, which routes by view id and by whether
     * imageEntity is null.
     */
    class ImageSelectorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public ImageView ivImage;
        public View btnDelete;
        private ImageBaseEntity imageEntity;

        public ImageSelectorViewHolder(View itemView)
        {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            // btnDelete is looked up through a different R class than ivImage, and onClick
            // compares against that same id.
            btnDelete = itemView.findViewById(com.suirui.zhumu.R.id.btnDelete);

            ivImage.setOnClickListener(this);
            btnDelete.setOnClickListener(this);
            itemView.setTag(this);
        }

        public void setAddView()
        {
            // Clearing the entity makes a tap on ivImage open the album rather than the browser,
            // even when this holder was recycled from an image tile.
            imageEntity = null;

            ivImage.setImageResource(R.drawable.bg_image_selector_add);
            btnDelete.setVisibility(View.GONE);
        }

        /**
         * Images load through the helper from HelperFactory: local files by File, network images
         * by URL.
         */
        public void setImageLocal(String path)
        {
            HelperFactory.getInstance().getImaghelper().load(ivImage, new File(path));
        }

        public void setImageNet(String thumbUrl)
        {
            HelperFactory.getInstance().getImaghelper().load(thumbUrl, ivImage);
        }

        public void setItem(ImageBaseEntity entity)
        {
            this.imageEntity = entity;

            if (entity.isLocalImage())
            {
                setImageLocal(entity.path);
            }
            else
            {
                // Prefers the thumbnail URL, and falls back to the full url when the thumbnail is
                // empty.
                if (TextUtils.isEmpty(entity.thumbnailUrl))
                {
                    setImageNet(entity.url);
                }
                else
                {
                    setImageNet(entity.thumbnailUrl);
                }
            }
            // Checked again on every bind, which is why setDeletable refreshes the adapter.
            if (isDeletable)
            {
                btnDelete.setVisibility(View.VISIBLE);
            }
            else
            {
                btnDelete.setVisibility(View.GONE);
            }
        }

        public ImageBaseEntity getImageEntity()
        {
            return imageEntity;
        }

        @Override
        public void onClick(View view)
        {
            // The click is reported to MobileDispatcher.monitorListener with the clicked view
            // before it is handled.
            List<Object> list = new ArrayList<>();
            list.add(view);
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/utils/image/ImageSelectorFragment$ImageSelectorViewHolder", "onClick",
                    "onClick(Landroid/view/View;)V");
            switch (view.getId())
            {
                case com.suirui.zhumu.R.id.btnDelete:
                    deleteImage(imageEntity);
                    break;
                case R.id.ivImage:
                    // A null entity marks the add tile set up by setAddView.
                    if (imageEntity == null)
                    {
                        gotoAlbum();
                    }
                    else
                    {
                        browseImage(imageEntity);
                    }
                    break;
            }
        }
    }

    /**
     * After removal, the right tips reappear only if the hint is enabled and the list is now
     * empty; otherwise their visibility is left as it was.
     */
    private void deleteImage(ImageBaseEntity entity)
    {
        adapter.remove(entity);

        if (isShowRightHint && adapter.getRealListSize() == 0)
        {
            layoutImageRightTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the whole list and the tapped image's index; indexOf uses equals, so with duplicate
     * entries the index of the first match is used.
     */
    private void browseImage(ImageBaseEntity imageEntity)
    {
        ArrayList<ImageBaseEntity> imageList = adapter.getImageList();
        int index = imageList.indexOf(imageEntity);
        ImageBrowserActivity.startActivity(this, imageList, index);
    }

    private void gotoAlbum()
    {
        // Every image in the list, local and network, counts as already selected.
        int selectImageCounts = adapter.getImageList().size();
        // The result returns to onActivityResult, which checks only the result code, not this
        // request code; the fragment id is passed as a string.
        LocalPhotoWallActivity.startActivityForResult(this , selectImageCounts, maxLocalCount, ImageSelectorContants.REQUEST_CODE_SELECT_IMAGE, String.valueOf(getId()));
    }

    private class TextClickSpan extends ClickableSpan
    {
        public TextClickSpan()
        {
        }

        /**
         * Replaces the default link styling with a fixed color and underline, matching
         * PhotographTipClickableSpan.
         */
        @Override
        public void updateDrawState(TextPaint ds)
        {
            ds.setColor(0xFF46A0F0);
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget)
        {

        }
    }
}
