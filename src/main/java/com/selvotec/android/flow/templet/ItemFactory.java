/*
 * Maps a chat message's template id, privacy flag, sender and image count to an integer view type,
 * and turns a view type back into a new list item. getItemViewType picks one of four switch
 * methods from isOwn and whether isPrivate is "1". Each method compares talkUserId with the stored
 * userId to choose a left or right variant, and the two "Other" methods swap the sides.
 * getItemFromType looks the type up in a static class map, creates the item reflectively, hands it
 * the activity and presenter given to the constructor, and calls init. userId starts as the
 * current User's id, and setCurrentUserId replaces it for all later calls.
 */
package com.selvotec.android.flow.templet;

import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.flow.activity.BaseFlowActivity;
import com.selvotec.android.flow.presenter.BottomViewContract;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据模板类型创建消息条目
 */
public class ItemFactory{
    /**
     * View type codes. Each must be distinct because itemMap uses them as keys, and a duplicate
     * value would make a later put replace an earlier class. The shift sums give 1 through 15
     * here, apart from the right service item.
     */
    private static final int ITEM_SERVICE_LEFT = 1;  //服务项
    /**
     * (1 << 4) + 1 = 17, which stays clear of 2 to 15, the values used by the shift sums on the
     * following lines.
     */
    private static final int ITEM_SERVICE_RIGHT = (ITEM_SERVICE_LEFT << 4) + 1;
    private static final int ITEM_IMPORTANT_NOTICE = (ITEM_SERVICE_LEFT << 1); //重要通知
    private static final int ITEM_CUSTOM_NOTICE = (ITEM_SERVICE_LEFT << 1) + (ITEM_SERVICE_LEFT);  //自定义通知
    private static final int ITEM_TALK_LEFT = (ITEM_SERVICE_LEFT << 2);
    private static final int ITEM_TALK_RIGHT = (ITEM_SERVICE_LEFT << 2) + (ITEM_SERVICE_LEFT);
    private static final int ITEM_SINGLE_IMAGE_LEFT = (ITEM_SERVICE_LEFT << 2) + (ITEM_SERVICE_LEFT << 1);
    private static final int ITEM_SINGLE_IMAGE_RIGHT = (ITEM_SERVICE_LEFT << 2) + (ITEM_SERVICE_LEFT << 1) + (ITEM_SERVICE_LEFT);
    private static final int ITEM_MULTI_IMAGE_LEFT = (ITEM_SERVICE_LEFT << 3);
    private static final int ITEM_MULTI_IMAGE_RIGHT = (ITEM_SERVICE_LEFT << 3) + (ITEM_SERVICE_LEFT);
    private static final int ITEM_SOUND_LEFT = (ITEM_SERVICE_LEFT << 3) + (ITEM_SERVICE_LEFT << 1);//音频
    private static final int ITEM_SOUND_RIGHT = (ITEM_SERVICE_LEFT << 3) + (ITEM_SERVICE_LEFT << 1) + ITEM_SERVICE_LEFT;//音频
    private static final int ITEM_VIDEO_LEFT = (ITEM_SERVICE_LEFT << 3) + (ITEM_SERVICE_LEFT << 2);//视频
    private static final int ITEM_VIDEO_RIGHT = (ITEM_SERVICE_LEFT << 3) + (ITEM_SERVICE_LEFT << 2) + ITEM_SERVICE_LEFT;//视频
    private static final int ITEM_SHARE_LEFT = (ITEM_SERVICE_LEFT << 3) + (ITEM_SERVICE_LEFT << 2) + (ITEM_SERVICE_LEFT << 1);//分享
    private static final int ITEM_SHARE_RIGHT = (ITEM_SERVICE_LEFT << 3) + (ITEM_SERVICE_LEFT << 2) + (ITEM_SERVICE_LEFT << 1) + ITEM_SERVICE_LEFT;//分享
    /**
     * Private variants use fixed codes 50 to 57, outside the 1 to 17 range above, with the left
     * code even and the right code odd.
     */
    private static final int ITEM_PRI_TEXT_LEFT=50;
    private static final int ITEM_PRI_TEXT_RIGHT=51;
    private static final int ITEM_PRI_SOUND_LEFT=52;
    private static final int ITEM_PRI_SOUND_RIGHT=53;
    private static final int ITEM_PRI_IMAGE_LEFT=54;
    private static final int ITEM_PRI_IMAGE_RIGHT=55;
    private static final int ITEM_PRI_VIDEO_LEFT=56;
    private static final int ITEM_PRI_VIDEO_RIGHT=57;
    private static final int ITEM_HISTORY = 99;   //历史消息
    private static final int ITEM_TITLE = 98;
    private static final int ITEM_UPDATE = 100;   //有更新

    /**
     * Shared by every factory and filled once by the static block. Every code that the four
     * getItemViewType methods can return has an entry here, so getItemFromType finds a class for
     * each of them.
     */
    private static Map<Integer,Class<? extends BaseItem>> itemMap=new HashMap<Integer, Class<? extends BaseItem>>();
    static{
        itemMap.put(ITEM_SERVICE_LEFT, ServiceLeftItem.class);
        itemMap.put(ITEM_SERVICE_RIGHT, ServiceRightItem.class);
        itemMap.put(ITEM_IMPORTANT_NOTICE, ImportantNoticeItem.class);
        itemMap.put(ITEM_CUSTOM_NOTICE, CustomNoticeItem.class);
        itemMap.put(ITEM_TALK_LEFT, TalkLeftItem.class);
        itemMap.put(ITEM_TALK_RIGHT, TalkRightItem.class);
        itemMap.put(ITEM_SINGLE_IMAGE_LEFT, SingleImageLeftItem.class);
        itemMap.put(ITEM_SINGLE_IMAGE_RIGHT, SingleImageRightItem.class);
        itemMap.put(ITEM_MULTI_IMAGE_LEFT, MultiImageLeftItem.class);
        itemMap.put(ITEM_MULTI_IMAGE_RIGHT, MultiImageRightItem.class);
        itemMap.put(ITEM_SOUND_LEFT, SoundLeftItem.class);
        itemMap.put(ITEM_SOUND_RIGHT, SoundRightItem.class);
        itemMap.put(ITEM_VIDEO_LEFT, VideoLeftItem.class);
        itemMap.put(ITEM_VIDEO_RIGHT, VideoRightItem.class);
        itemMap.put(ITEM_SHARE_LEFT,ShareLeftItem.class);
        itemMap.put(ITEM_SHARE_RIGHT,ShareRightItem.class);
        itemMap.put(ITEM_PRI_TEXT_LEFT,PriTalkLeftItem.class);
        itemMap.put(ITEM_PRI_TEXT_RIGHT,PriTalkRightItem.class);
        itemMap.put(ITEM_PRI_IMAGE_LEFT, PriImageLeftItem.class);
        itemMap.put(ITEM_PRI_IMAGE_RIGHT, PriImageRightItem.class);
        itemMap.put(ITEM_PRI_SOUND_LEFT, PriSoundLeftItem.class);
        itemMap.put(ITEM_PRI_SOUND_RIGHT, PriSoundRightItem.class);
        itemMap.put(ITEM_PRI_VIDEO_LEFT, PriVideoLeftItem.class);
        itemMap.put(ITEM_PRI_VIDEO_RIGHT, PriVideoRightItem.class);
        itemMap.put(ITEM_HISTORY, HistoryItem.class);
        itemMap.put(ITEM_TITLE, TeamFlowTitleItem.class);
        itemMap.put(ITEM_UPDATE,UpdateItem.class);
    }

    /**
     * Compared with talkUserId to pick a side. A null userId makes every equals check false.
     */
    private String userId;
    private BaseFlowActivity activity;
    private BottomViewContract.Presenter presenter;

    /**
     * Example: templetId "3001", isPrivate "0", talkUserId equal to userId. With isOwn true this
     * gives ITEM_TALK_RIGHT (5), and with isOwn false it gives ITEM_TALK_LEFT (4). "1".equals
     * tolerates a null isPrivate, which is treated as non-private.
     */
    public int getItemViewType(String templetId,String isPrivate,String talkUserId,boolean singleImg,boolean isOwn){
        int viewType;
        if (isOwn){
            if ("1".equals(isPrivate)){
                viewType=getItemViewTypeForPrivate(templetId,talkUserId,singleImg);
            }else{
                viewType=getItemViewTypeForNonPrivate(templetId,talkUserId,singleImg);
            }
        }else{
            if ("1".equals(isPrivate)){
                viewType=getItemViewTypeForPrivateOther(templetId,talkUserId,singleImg);
            }else{
                viewType=getItemViewTypeForNonPrivateOther(templetId,talkUserId,singleImg);
            }
        }

        return viewType;
    }

    /**
     * Private mode has only text, image, sound and video layouts. singleImg is not read, and
     * "10000" and "10001" fall to ITEM_UPDATE. A switch on a null templetId throws
     * NullPointerException, and a null talkUserId throws NullPointerException at equals.
     */
    private int getItemViewTypeForPrivate(String templetId,String talkUserId,boolean singleImg){
        int viewType;
        switch (templetId){
            case "3001":
                viewType=talkUserId.equals(userId)?ITEM_PRI_TEXT_RIGHT:ITEM_PRI_TEXT_LEFT;
                break;

            case "3002":
                viewType=talkUserId.equals(userId)?ITEM_PRI_IMAGE_RIGHT:ITEM_PRI_IMAGE_LEFT;
                break;
            case "3003":
                viewType=talkUserId.equals(userId)?ITEM_PRI_SOUND_RIGHT:ITEM_PRI_SOUND_LEFT;
                break;
            case "3004":
                viewType=talkUserId.equals(userId)?ITEM_PRI_VIDEO_RIGHT:ITEM_PRI_VIDEO_LEFT;
                break;
            // These four templates have no private layout of their own, so they reuse the private
            // text item.
            case "3000":
            case "3005":
            case "3006":
            case "3007":
                viewType=talkUserId.equals(userId)?ITEM_PRI_TEXT_RIGHT:ITEM_PRI_TEXT_LEFT;
                break;
            default:
                viewType=ITEM_UPDATE;
                break;
        }
        return viewType;
    }

    /**
     * This is the only own-message path with notice, share, history and title types. Notices
     * (3006, 3007), history and title take no side.
     */
    private int getItemViewTypeForNonPrivate(String templetId,String talkUserId,boolean singleImg){
        int viewType;
        switch (templetId){
            case "3000":
                viewType = talkUserId.equals(userId) ? ITEM_SERVICE_RIGHT : ITEM_SERVICE_LEFT;
                break;
            case "3007":  //通知消息不分左右
                viewType = ITEM_CUSTOM_NOTICE;
                break;
            case "3006":
                viewType = ITEM_IMPORTANT_NOTICE;
                break;
            case "3001":
                viewType = talkUserId.equals(userId) ? ITEM_TALK_RIGHT : ITEM_TALK_LEFT;
                break;
            // Images split on singleImg as well as side. For example, an own image with singleImg
            // false yields ITEM_MULTI_IMAGE_RIGHT (9).
            case "3002":
                if (talkUserId.equals(userId)) {
                    viewType = singleImg ? ITEM_SINGLE_IMAGE_RIGHT : ITEM_MULTI_IMAGE_RIGHT;
                } else {
                    viewType = singleImg ? ITEM_SINGLE_IMAGE_LEFT : ITEM_MULTI_IMAGE_LEFT;
                }
                break;
            case "3003":
                viewType = talkUserId.equals(userId) ? ITEM_SOUND_RIGHT : ITEM_SOUND_LEFT;
                break;
            case "3004":
                viewType = talkUserId.equals(userId) ? ITEM_VIDEO_RIGHT : ITEM_VIDEO_LEFT;
                break;
            case "3005":
                viewType = talkUserId.equals(userId) ? ITEM_SHARE_RIGHT : ITEM_SHARE_LEFT;
                break;
            // These ids do not depend on talkUserId, so here a null talkUserId does not throw.
            case "10000":
                viewType = ITEM_HISTORY;
                break;
            case "10001":
                viewType = ITEM_TITLE;
                break;
            // Any unknown template id, including an empty string, maps to the update item (100).
            default:
                viewType = ITEM_UPDATE;
                break;
        }
        return viewType;
    }

    /**
     * Same cases as getItemViewTypeForPrivate with left and right swapped. A sender equal to
     * userId here yields the left code, for example 50 for "3001".
     */
    private int getItemViewTypeForPrivateOther(String templetId,String talkUserId,boolean singleImg){
        int viewType;
        switch (templetId){
            case "3001":
                viewType=talkUserId.equals(userId)?ITEM_PRI_TEXT_LEFT:ITEM_PRI_TEXT_RIGHT;
                break;
            case "3002":
                viewType=talkUserId.equals(userId)?ITEM_PRI_IMAGE_LEFT:ITEM_PRI_IMAGE_RIGHT;
                break;
            case "3003":
                viewType=talkUserId.equals(userId)?ITEM_PRI_SOUND_LEFT:ITEM_PRI_SOUND_RIGHT;
                break;
            case "3004":
                viewType=talkUserId.equals(userId)?ITEM_PRI_VIDEO_LEFT:ITEM_PRI_VIDEO_RIGHT;
                break;
            case "3000":
            case "3005":
            case "3006":
            case "3007":
                viewType=talkUserId.equals(userId)?ITEM_PRI_TEXT_LEFT:ITEM_PRI_TEXT_RIGHT;
                break;
            default:
                viewType=ITEM_UPDATE;
                break;
        }
        return viewType;
    }

    /**
     * Same cases as getItemViewTypeForNonPrivate with left and right swapped. Notices, history and
     * title keep the same codes.
     */
    private int getItemViewTypeForNonPrivateOther(String templetId,String talkUserId,boolean singleImg){
        int viewType;
        switch (templetId){
            case "3000":
                viewType = talkUserId.equals(userId) ? ITEM_SERVICE_LEFT : ITEM_SERVICE_RIGHT;
                break;
            case "3007":  //通知消息不分左右
                viewType = ITEM_CUSTOM_NOTICE;
                break;
            case "3006":
                viewType = ITEM_IMPORTANT_NOTICE;
                break;
            case "3001":
                viewType = talkUserId.equals(userId) ? ITEM_TALK_LEFT : ITEM_TALK_RIGHT;
                break;
            case "3002":
                if (talkUserId.equals(userId)) {
                    viewType = singleImg ? ITEM_SINGLE_IMAGE_LEFT : ITEM_MULTI_IMAGE_LEFT;
                } else {
                    viewType = singleImg ? ITEM_SINGLE_IMAGE_RIGHT : ITEM_MULTI_IMAGE_RIGHT;
                }
                break;
            case "3003":
                viewType = talkUserId.equals(userId) ? ITEM_SOUND_LEFT : ITEM_SOUND_RIGHT;
                break;
            case "3004":
                viewType = talkUserId.equals(userId) ? ITEM_VIDEO_LEFT : ITEM_VIDEO_RIGHT;
                break;
            case "3005":
                viewType = talkUserId.equals(userId) ? ITEM_SHARE_LEFT : ITEM_SHARE_RIGHT;
                break;
            case "10000":
                viewType = ITEM_HISTORY;
                break;
            case "10001":
                viewType = ITEM_TITLE;
                break;
            default:
                viewType = ITEM_UPDATE;
                break;
        }
        return viewType;
    }


    /**
     * Returns null when viewType has no map entry, because clazz.newInstance throws
     * NullPointerException and the catch-all swallows it. It also returns null when construction
     * fails. If setActivity, setPresenter or init throws, the already created item is still
     * returned. init runs only after both the activity and the presenter are set.
     */
    public ListViewItem getItemFromType(int viewType){
        Class<? extends BaseItem> clazz=itemMap.get(viewType);
        BaseItem item=null;
        try {
            // Needs an accessible no-argument constructor. Otherwise the IllegalAccessException or
            // InstantiationException is caught, and the method returns null.
            item=clazz.newInstance();
            item.setActivity(activity);
            item.setPresenter(presenter);
            item.init();
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        } catch (Throwable e){
        }
        return item;
    }

    /**
     * Only view types computed after this call use the new id. Types already computed stay the
     * same.
     */
    public void setCurrentUserId(String userId){
        this.userId=userId;
    }

    /**
     * Str.toString converts the singleton User's id into the default that later calls compare
     * against.
     */
    public ItemFactory(BaseFlowActivity activity,BottomViewContract.Presenter presenter){
        this.activity=activity;
        this.presenter=presenter;
        userId= Str.toString(User.getInstance().getUserId());
    }
}
