/*
 * Response model whose content is a plain list of strings.
 */
package com.selvotec.android.prehospital.drgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;

public class OwnReceived extends ResponseData{

    public ArrayList<String> content;
}
