/*
 * Pairs an image's file path with an Android Uri, plus the two string fields isClickedValue and
 * isSelectView.
 */
package com.selrivik.cavitydentalstaffagency.data.model.expensesModel;

import android.net.Uri;

public class ImagesBean {

    public String isClickedValue;
    public String imagePath;
    public String isSelectView;
    public Uri imageUri;
}
