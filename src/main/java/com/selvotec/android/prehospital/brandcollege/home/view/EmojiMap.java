/*
 * Keeps a process-wide table from emoji codes to asset file names, plus a lazily built list of
 * entries in code order. The table is filled once, by the getInstance call that creates the
 * instance, and the LinkedHashMap keeps insertion order for the grid.
 */
package com.selvotec.android.prehospital.brandcollege.home.view;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EmojiMap {

    private static EmojiMap mInstance;
    private static Map<String,String> mEmojiMap = new LinkedHashMap<>();
    private List<EmojiEntity> mList = new ArrayList<>();

    public static EmojiMap getInstance(){
        if(mInstance == null){
            synchronized (EmojiMap.class){
                if(mInstance == null){
                    mInstance = new EmojiMap();
                    // Codes are zero-padded to three digits: index 7 gives [:007] -> emoji7.png
                    // and index 12 gives [:012] -> emoji12.png, for 46 entries in total.
                    for(int index = 1;index <= 46;index++){
                        if(index > 9){
                            mEmojiMap.put("[:0"+index+"]","emoji"+index+".png");
                        }else{
                            mEmojiMap.put("[:00"+index+"]","emoji"+index+".png");
                        }
                    }
                }
            }
        }
        return mInstance;
    }

    public String getPath(String key){
        return mEmojiMap.get(key);
    }

    public List<EmojiEntity> getEmojiList(){
        // The list is built on the first call, while it is still empty. After that the same list
        // object is returned on every call.
        if(mList.size() == 0){
            Set<String> set = mEmojiMap.keySet();
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()){
                EmojiEntity entity = new EmojiEntity();
                entity.imgCode = iterator.next();
                entity.imgPath = mEmojiMap.get(entity.imgCode);
                mList.add(entity);
            }
        }
        return mList;
    }
}
