/*
 * Setup-profile contract that covers submitting SetupProfileData with a media image URL, opening a
 * date picker for an EditText, and opening an image-choice dialog. It also covers picking an area
 * manager through a search dialog and showing expenses data with its image list.
 */
package com.selrivik.cavitydentalstaffagency.views.view_interface;

import android.app.Activity;
import android.widget.EditText;

import com.selrivik.cavitydentalstaffagency.data.model.areaManagerModel.AreaManagerData;
import com.selrivik.cavitydentalstaffagency.data.model.expensesModel.ExpensesData;
import com.selrivik.cavitydentalstaffagency.data.model.expensesModel.ImagesBean;
import com.selrivik.cavitydentalstaffagency.data.model.registerModel.SetupProfileData;

import java.util.ArrayList;

public interface SetupProfileInterface {
    void setSetupProfile(SetupProfileData setupProfileData, String mediaImageUrl);
    void showDatePickerDialog(EditText editText);
    /**
     * Takes the hosting Activity, the area managers to search and the EditText tied to the pick.
     */
    void showSearchDialog(Activity activity, ArrayList<AreaManagerData> areaManagerDataList,
                          EditText etAreaManagerEmail);

    void showImageAlertDialog();

    void showExpenses(ExpensesData expensesData, ArrayList<ImagesBean> image);
}
