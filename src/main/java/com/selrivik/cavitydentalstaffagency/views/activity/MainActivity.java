/*
 * Hosts the bottom-navigation tabs in one frame layout and relays results from child screens back
 * into the DBS form. The navigation listener swaps in a newly created fragment for each tab, sets
 * toolbar buttons from a login flag read once in onCreate, and records the shown fragment in
 * theSelectedFragment. The DBS launch methods and onActivityResult cast that fragment to DBSmain.
 * The team tab shows Rewards, or starts the practice login for request 969 when no practice id is
 * saved. Result 969 only sets a pending tab, which onStart applies. Picked or captured photos are
 * downscaled by saveBitmapToFile before reaching the form.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.dbs.DBSAddressBean;
import com.selrivik.cavitydentalstaffagency.data.model.dbs.DBSOtherNameBean;
import com.selrivik.cavitydentalstaffagency.views.common.BaseActivity;
import com.selrivik.cavitydentalstaffagency.views.common.FileUtils;
import com.selrivik.cavitydentalstaffagency.views.fragments.DBSmain;
import com.selrivik.cavitydentalstaffagency.views.fragments.Home;
import com.selrivik.cavitydentalstaffagency.views.fragments.JoinTeam;
import com.selrivik.cavitydentalstaffagency.views.fragments.More;
import com.selrivik.cavitydentalstaffagency.views.fragments.Rewards;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainActivity extends BaseActivity {

    @BindView(R.id.myProfileImage)
    ImageView profileImage;
    @BindView(R.id.logoutBtn)
    ImageView logoutBtn;
    @BindView(R.id.toolbar_title)
    TextView titleText;

    @BindView(R.id.navigation)
    public BottomNavigationView bottomNavigationView;
    @BindView(R.id.loginButton)
    Button loginBtn;
    @BindView(R.id.backImage)
    ImageView backImage;
    @BindView(R.id.practiceSignoutButton)
    Button signoutBtn;

    /**
     * Read from preferences once in onCreate, so a sign-in made elsewhere changes the buttons only
     * after this activity is created again.
     */
    Boolean login;

    /**
     * Built in onCreate and passed to logout; the practice sign-out dialog builds its own.
     */
    AlertDialog.Builder builder;
    Context context;

    /**
     * Set by the navigation listener, and null after the team tab or before the first selection;
     * a recreated activity takes the fragment the fragment manager restored. The DBSmain casts
     * below require the DBS tab to be current. Cases 1 and 2 catch a failed cast; 610 and 620 do
     * not.
     */
    Fragment theSelectedFragment;
    /**
     * A pending tab request: result 969 sets it, and checkToLoadFragment consumes it in onStart.
     * -1 means no tab is pending.
     */
    Boolean isToLoadAFragment = false;
    int toLoadFragment_ID = -1;

    /**
     * Removing "practice_id" makes the next team-tab visit take the login path of
     * launchSuitableRewardsActivity.
     */
    public void signoutPractice() {
        sharedPrefsHelper.deleteSavedData("practice_id");
        launchSuitableRewardsActivity_LoginScreen();
    }

    /**
     * The login result arrives as request 969. Selecting home right away runs the listener's home
     * case; any exception from that call is ignored.
     */
    public void launchSuitableRewardsActivity_LoginScreen() {
        Intent loginScreenIntent = new Intent(this, PracticeLoginActivity.class);
        startActivityForResult(loginScreenIntent, 969);
        try {
            bottomNavigationView.setSelectedItemId(R.id.home);
        } catch (Exception e) {}
    }

    /**
     * A saved practice id decides the branch: without one the practice login opens, with one the
     * Rewards fragment fills the frame and only the sign-out button stays visible.
     */
    public void launchSuitableRewardsActivity() {
        String practice_id = sharedPrefsHelper.get("practice_id", null);
        if (practice_id == null) {
            launchSuitableRewardsActivity_LoginScreen();
            signoutBtn.setVisibility(View.GONE);
        }
        else {
            loginBtn.setVisibility(View.GONE);
            logoutBtn.setVisibility(View.GONE);
            titleText.setText("Rewards");
            profileImage.setVisibility(View.GONE);
            signoutBtn.setVisibility(View.VISIBLE);
            fragmentTransaction(Rewards.newInstance());
        }
    }

    /**
     * Request 610; the result handler reads a "mode" extra from the returned data and treats any
     * mode other than "update" as a new name.
     */
    public void launchDBSaddName() {
        Intent intent = new Intent(this, DBSaddNameActivity.class);
        intent.putExtra("mode", "create");
        startActivityForResult(intent, 610);
    }

    /**
     * The id travels out with the current values; on return the handler uses the id found in the
     * result data, or -1 if it is absent.
     */
    public void launchDBSaddName_update(int id, DBSOtherNameBean otherNameBean) {
        Intent intent = new Intent(this, DBSaddNameActivity.class);
        intent.putExtra("mode", "update");
        intent.putExtra("id", id);
        intent.putExtra("surname", otherNameBean.Surname);
        intent.putExtra("forename", otherNameBean.Forename);
        intent.putExtra("date_from", otherNameBean.DateFrom);
        intent.putExtra("date_to", otherNameBean.DateTo);
        startActivityForResult(intent, 610);
    }

    /**
     * Request 620. After launching, toCheckAddresses is set on the current DBS fragment, so this
     * must be called while the DBS tab is shown.
     */
    public void launchDBSaddAddress() {
        Intent intent = new Intent(this, DBSaddAddressActivity.class);
        intent.putExtra("mode", "create");
        startActivityForResult(intent, 620);
        ((DBSmain) theSelectedFragment).toCheckAddresses = true;
    }


    /**
     * The extra keys here match those the 620 result handler reads back.
     */
    public void launchDBSaddAddress_update(int id, DBSAddressBean dbsAddressBean) {
        Intent intent = new Intent(this, DBSaddAddressActivity.class);
        intent.putExtra("mode", "update");
        intent.putExtra("id", id);
        intent.putExtra("postcode", dbsAddressBean.Postcode);
        intent.putExtra("address", dbsAddressBean.Address);
        intent.putExtra("city", dbsAddressBean.City);
        intent.putExtra("county", dbsAddressBean.County);
        intent.putExtra("country", dbsAddressBean.Country);
        intent.putExtra("date_from", dbsAddressBean.DateFrom);
        intent.putExtra("date_to", dbsAddressBean.DateTo);
        startActivityForResult(intent, 620);
        ((DBSmain) theSelectedFragment).toCheckAddresses = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Closes any dialog still open in common before the screen is built.
        common.dismissDialog();
        login = sharedPrefsHelper.get("isLogin", false);

        // From API 21 the dialog uses the platform Material alert theme; older devices get the
        // default builder theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }


        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                // Stays null in the team case, so theSelectedFragment becomes null after that tab.
                Fragment selectedFragment = null;
                // Hidden on every tab change; only the Rewards branch of
                // launchSuitableRewardsActivity shows it again.
                signoutBtn.setVisibility(View.GONE);

                switch (item.getItemId()) {

                    case R.id.home:
                        saveState();
                        titleText.setText("Home");
                        selectedFragment = Home.newInstance();
                        fragmentTransaction(selectedFragment);
                        break;
                    case R.id.team:
                        // This case commits no fragment itself; launchSuitableRewardsActivity
                        // either replaces the frame with Rewards or opens the practice login.
                        launchSuitableRewardsActivity();
                        break;
                    case R.id.joinTeam:
                        loginBtn.setVisibility(View.GONE);
                        logoutBtn.setVisibility(View.GONE);
                        titleText.setText("Book Nurse");
                        profileImage.setVisibility(View.GONE);
                        selectedFragment = JoinTeam.newInstance();
                        fragmentTransaction(selectedFragment);
                        break;
                    case R.id.dbs:
                        loginBtn.setVisibility(View.GONE);
                        logoutBtn.setVisibility(View.GONE);
                        titleText.setText("DBS");
                        profileImage.setVisibility(View.GONE);
                        selectedFragment = DBSmain.newInstance();
                        fragmentTransaction(selectedFragment);
                        break;
                    case R.id.more:
                        // Logout appears on More only for a logged-in user, using the login value
                        // read in onCreate.
                        if (login) {
                            logoutBtn.setVisibility(View.VISIBLE);
                            profileImage.setVisibility(View.GONE);
                        } else {
                            logoutBtn.setVisibility(View.GONE);
                        }
                        loginBtn.setVisibility(View.GONE);
                        titleText.setText("More");
                        selectedFragment = More.newInstance();
                        fragmentTransaction(selectedFragment);
                        break;
                }

                theSelectedFragment = selectedFragment;
                // Returning true lets the bar mark the tapped item as selected.
                return true;
            }
        });

        // The first Home is shown without going through the listener, so theSelectedFragment stays
        // null until a tab is chosen. A recreated activity keeps the tab the fragment manager
        // restored, so a result from the add-name, add-address or image screens reaches its form.
        if (savedInstanceState != null) {
            theSelectedFragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            return;
        }
        // On a first start, Home is committed directly with the matching toolbar state.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        titleText.setText("Home");
        saveState();
        transaction.replace(R.id.frame_layout, Home.newInstance());
        transaction.commit();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applies any tab left pending by result 969.
        checkToLoadFragment();
    }

    /**
     * replace removes whatever fragment the frame held; commit schedules the change rather than
     * running it at once.
     */
    private void fragmentTransaction(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout, fragment);
        transaction.commit();
    }

    @OnClick({R.id.logoutBtn, R.id.loginButton, R.id.myProfileImage, R.id.practiceSignoutButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginButton:
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                break;
            case R.id.logoutBtn:
                logout(MainActivity.this, builder);
                break;
            case R.id.myProfileImage:
                startActivity(new Intent(MainActivity.this, MyProfileActivity.class));
                break;
            case R.id.practiceSignoutButton:
                // Only the Yes button signs out; No closes the dialog without any change.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                signoutPractice();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };
                // A local builder with the default theme, separate from the builder field that
                // logout uses.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Are you sure you want to sign out?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
                break;
        }
    }

    /**
     * Despite the name, nothing is stored: it only sets toolbar visibility from login. Back is
     * always hidden; a logged-in user sees the profile image, and a logged-out user sees the login
     * button.
     */
    private void saveState() {
        if (login) {
            backImage.setVisibility(View.GONE);
            profileImage.setVisibility(View.VISIBLE);
            logoutBtn.setVisibility(View.GONE);
            loginBtn.setVisibility(View.GONE);
        } else {
            backImage.setVisibility(View.GONE);
            profileImage.setVisibility(View.GONE);
            logoutBtn.setVisibility(View.GONE);
            loginBtn.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Shared by the 610 and 620 cases to hold the mode returned by the child screen.
        String mode;

        switch(requestCode) {

            // Photo taken with the camera
            case 1:
                try
                {
                    // The camera result uses the uri and path the DBS presenter holds. The same
                    // file is passed as source and target, so the downscaled JPEG replaces the
                    // original photo.
                    DBSmain dbsMain = (DBSmain) theSelectedFragment;
                    Uri selectedImage = dbsMain.presenter.fileUri;
                    String picturePath = dbsMain.presenter.imageFilePath;
                    // With no uri, the form receives null and the unprocessed path.
                    if (selectedImage != null) {
                        Log.v("DEBUG1111", "DEBUG1111 : selectedImage: " + selectedImage.getPath());
                        Log.v("DEBUG1111", "DEBUG1111 : picturePath: " + picturePath);
                        File existingFile = new File(picturePath);
                        Log.v("DEBUG1111", "DEBUG1111 : existingFile: " + existingFile.getPath());
                        File newCompressedFile = saveBitmapToFile(existingFile, existingFile);
                        Log.v("DEBUG1111", "DEBUG1111 : newCompressedFile: " + newCompressedFile.getPath());
                        picturePath = newCompressedFile.getPath();
                        selectedImage = Uri.fromFile(newCompressedFile);
                    }
                    dbsMain.imgUploaders_displayImage(selectedImage, picturePath);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;

            // Image picked from the gallery
            case 2:
                try
                {
                    DBSmain dbsMain = (DBSmain) theSelectedFragment;
                    // A cancelled pick can return null data; the resulting exception is caught
                    // below and nothing is shown.
                    Uri selectedImage = data.getData();
                    String picturePath = null;
                    if (selectedImage != null) {

                        File newImage = null;
                        try {
                            // If creating the file fails, newImage stays null, saveBitmapToFile
                            // returns null, and the getPath call below throws into the outer
                            // catch.
                            newImage = dbsMain.presenter.createImageFile();
                        } catch (IOException ex) {

                        }
                        // The picked image is read through the path FileUtils.getPath gives and
                        // left untouched; only the copy in newImage is compressed.
                        File existingFile = new File(FileUtils.getPath(this, selectedImage));
                        File newCompressedFile = saveBitmapToFile(existingFile, newImage);
                        picturePath = newCompressedFile.getPath();
                        selectedImage = Uri.fromFile(newCompressedFile);
                    }
                    dbsMain.imgUploaders_displayImage(selectedImage, picturePath);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;

            case 610:
                DBSOtherNameBean recievedBean = new DBSOtherNameBean();
                // Results without data or without a "mode" extra, such as a cancelled screen, are
                // ignored.
                if (data != null && data.hasExtra("mode")) {
                    mode = data.getStringExtra("mode");
                    // is_delete defaults to -1 when absent. Deletion happens only in update mode,
                    // because only an existing entry has an id; for example, create mode with
                    // is_delete 1 does nothing.
                    int isDelete = data.getIntExtra("is_delete", -1);
                    if (isDelete == 1) {
                        if (mode.equals("update")) {
                            int id = data.getIntExtra("id", -1);
                            ((DBSmain) theSelectedFragment).deleteAName(id);
                        }
                    } else {
                        recievedBean.Surname = data.getStringExtra("surname");
                        recievedBean.Forename = data.getStringExtra("forename");
                        recievedBean.DateFrom = data.getStringExtra("date_from");
                        recievedBean.DateTo = data.getStringExtra("date_to");
                        DBSmain delegatedFragment = (DBSmain) theSelectedFragment;
                        if (mode.equals("update")) {
                            // A missing id arrives as -1.
                            int id = data.getIntExtra("id", -1);
                            delegatedFragment.updateAName(id, recievedBean);
                        } else {
                            delegatedFragment.addAName(recievedBean);
                        }
                    }
                }
                break;

            // Same flow as 610 for addresses: no data or mode is ignored, delete needs update
            // mode, and otherwise the address is updated by id or added.
            case 620:
                DBSAddressBean addressBean = new DBSAddressBean();
                if (data != null && data.hasExtra("mode")) {
                    mode = data.getStringExtra("mode");
                    int isDelete = data.getIntExtra("is_delete", -1);
                    if (isDelete == 1) {
                        if (mode.equals("update")) {
                            int id = data.getIntExtra("id", -1);
                            ((DBSmain) theSelectedFragment).deleteAddress(id);
                        }
                    } else {
                        addressBean.Postcode = data.getStringExtra("postcode");
                        addressBean.Address = data.getStringExtra("address");
                        addressBean.City = data.getStringExtra("city");
                        addressBean.County = data.getStringExtra("county");
                        addressBean.Country = data.getStringExtra("country");
                        addressBean.DateFrom = data.getStringExtra("date_from");
                        addressBean.DateTo = data.getStringExtra("date_to");
                        DBSmain delegatedFragment = (DBSmain) theSelectedFragment;
                        if (mode.equals("update")) {
                            int id = data.getIntExtra("id", -1);
                            delegatedFragment.updateAddress(id, addressBean);
                        } else {
                            delegatedFragment.addAddress(addressBean);
                        }
                    }
                }
                break;

            case 969:
                // Only the presence of "success" is checked, not its value. Anything else,
                // including a cancel with null data, queues the home tab.
                if (data != null && data.hasExtra("success")) {
                    isToLoadAFragment = true;
                    toLoadFragment_ID = R.id.team;
                }
                else {
                    isToLoadAFragment = true;
                    toLoadFragment_ID = R.id.home;
                }
                break;

            default:
        }
    }

    /**
     * Reads the source twice: once for its bounds and once for a sampled decode, then writes the
     * bitmap as JPEG to newFile. Returns newFile, or null on any exception. Source and target may
     * be the same file.
     */
    public File saveBitmapToFile(File existingFile, File newFile) {
        try {
            // Decode only the image bounds to calculate the inSampleSize
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 6;
            FileInputStream inputStream = new FileInputStream(existingFile);
            BitmapFactory.decodeStream(inputStream , null, options);
            inputStream.close();

            // The new size we want to scale to
            final int REQUIRED_SIZE = 75;

            // Find the correct scale value. It should be the power of 2.
            int scale = 1;
            // With bounds of 4000x3000, scale doubles 1, 2, 4, 8, 16, 32. It stops at 32 because
            // 3000/32/2 = 46 is below 75. The decode then yields about 125x93 pixels.
            while(options.outWidth / scale / 2 >= REQUIRED_SIZE &&
                    options.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            inputStream = new FileInputStream(existingFile);
            Bitmap selectedBitmap = BitmapFactory.decodeStream(inputStream , null, o2);
            inputStream.close();

            FileOutputStream outputStream = new FileOutputStream(newFile);
            // Always written as JPEG at quality 85, whatever the source format was.
            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
            outputStream.close();

            return newFile;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Selecting the item runs the navigation listener as a tap would. The flag and id are reset on
     * every call, so a request is applied at most once.
     */
    private void checkToLoadFragment() {
        if (isToLoadAFragment == true) {
            bottomNavigationView.setSelectedItemId(toLoadFragment_ID);
        }
        isToLoadAFragment = false;
        toLoadFragment_ID = -1;
    }
}
