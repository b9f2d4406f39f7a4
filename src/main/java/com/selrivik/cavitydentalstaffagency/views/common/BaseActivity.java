/*
 * Base class for the app's activities. onCreate makes the shared helpers, so subclasses must call
 * super.onCreate before touching sharedPrefsHelper, common, _utils or imageLoader. Permission
 * helpers let a screen check and request runtime permissions, skipping both below API 23. logout
 * clears the login flag from prefs and restarts MainActivity in a fresh task. The signature
 * helpers write a JPEG or SVG into a public Pictures folder, then ask the media scanner to index
 * it.
 */
package com.selrivik.cavitydentalstaffagency.views.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.selrivik.cavitydentalstaffagency.data.SharedPrefsHelper;
import com.selrivik.cavitydentalstaffagency.views.activity.MainActivity;
import com.selrivik.cavitydentalstaffagency.views.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Base of every screen: prefs, messages, validation, image loading, runtime permissions, logout
 * and saving a signature to the gallery.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * All four helpers are null until onCreate runs.
     */
    public SharedPrefsHelper sharedPrefsHelper;
    public Common common;
    public Utils _utils;
    public ImageLoader imageLoader;
    /**
     * Path of the image last picked or taken; empty while there is none.
     */
    public String picturePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefsHelper = new SharedPrefsHelper(PreferenceManager.getDefaultSharedPreferences(this));
        common = new Common();
        _utils = new Utils(this);
        // getInstance returns the Universal Image Loader's process-wide singleton, so the loader
        // itself must be configured elsewhere before any display call.
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Options for profile pictures: images are cached on disk, rotated by their EXIF orientation,
     * and shown without animation.
     */
    public DisplayImageOptions profilePic() {
        return new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    public boolean hasPermissions(Context context, String... permissions) {
        // Below API 23, or with a null context or permission list, the loop is skipped and the
        // method returns true. Otherwise one missing grant is enough to return false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public void requestPermissionsSafely(String[] permissions, int requestCode, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Results arrive in onRequestPermissionsResult of the given activity. Below API 23
            // nothing is requested and no callback comes.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /**
     * Asks first; on yes clears the login flag and restarts MainActivity as the only screen.
     */
    public void logout(final Context context, AlertDialog.Builder builder) {
        builder.setTitle("Logout")
                .setMessage("Are you sure you want to logout?")
                .setPositiveButton("Yes", (dialog, which) -> {
                    sharedPrefsHelper.put("isLogin", false);
                    Intent i = new Intent(context, MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK clears every activity in the task, so back
                    // cannot return to a logged-in screen.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    // Finishes the activity that called logout, not the context that was passed
                    // in.
                    finish();
                })
                .setNegativeButton("No", null)
                .show();
    }

    private File getAlbumStorageDir() {
        // Saves into a "SignaturePad" folder under the public Pictures directory. mkdirs returns
        // false when the folder already exists, and the result is not checked, so a real failure
        // shows up later as an IOException when the file is opened.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SignaturePad");
        dir.mkdirs();
        return dir;
    }

    public boolean addJpgSignatureToGallery(Bitmap signature) {
        try {
            // The name carries the current time in milliseconds; two saves in the same millisecond
            // would get the same name.
            File photo = new File(getAlbumStorageDir(), "Signature_" + System.currentTimeMillis() + ".jpg");
            saveBitmapToJPG(signature, photo);
            // Asks the media scanner to index the file so gallery apps can list it; the null
            // arguments mean no MIME type is given and no callback is made.
            MediaScannerConnection.scanFile(this, new String[]{photo.getPath()}, null, null);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        FileOutputStream stream = new FileOutputStream(photo);
        // JPEG quality 80 on a 0–100 scale.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }

    public boolean addSvgSignatureToGallery(String signatureSvg) {
        try {
            // Same folder and naming as the JPEG, with an .svg extension; the text is written as
            // given.
            File svgFile = new File(getAlbumStorageDir(), "Signature_" + System.currentTimeMillis() + ".svg");
            FileWriter writer = new FileWriter(svgFile);
            writer.write(signatureSvg);
            writer.close();
            MediaScannerConnection.scanFile(this, new String[]{svgFile.getPath()}, null, null);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
