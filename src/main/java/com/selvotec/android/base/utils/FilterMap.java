/*
 * HashMap whose filterPut logs and skips null or empty-string keys and values, and returns the map
 * so puts can be chained.
 */
package com.selvotec.android.base.utils;

import com.android.comm.utils.UtilLog;

import java.util.HashMap;
import java.util.Map;

public class FilterMap<K,V> extends HashMap<K, V> {

	 public  Map<K, V> filterPut(K key, V value) {
		 if(key==null||value==null||key.equals("")||value.equals("")){
			 UtilLog.e("key or value is null");
		 }else{
			 super.put(key, value);
		 }
		 return  this;
	}
}
