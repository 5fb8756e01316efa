/*
 * Single-method callback contract; implementers receive onPhotoDelete with no arguments.
 */
package com.selvotec.android.prehospital.brandcollege.communication.adapter;

public interface IDeletePhotoInterface
{
	public void onPhotoDelete();
}
