/*
 * Lets the user crop one image and hands the result back to the caller. onCreate resolves the
 * source URI through AppUtils, reads the ratio, fixed-ratio and oval options from the intent
 * extras (each with a default) and starts loading the image asynchronously. The crop view's
 * listeners are attached in onStart and removed in onStop, so load and crop results arrive only
 * while the activity is started. Pressing OK starts an asynchronous crop whose bitmap is written
 * as a JPEG into the cache directory and returned with RESULT_OK; any other click closes without a
 * result.
 */
package com.fenroza.app.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCropperActivity extends BaseActivity implements View.OnClickListener,
        CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener {

    /**
     * the image uri to crop
     */
    public Uri sourceUri;

    /**
     * the options that were set for the crop view
     */
    public int aspectRatioX = 20;
    public int aspectRatioY = 20;
    public boolean fixedAspectRatio = false;
    public boolean customBackHandling;

    public CropImageView cropImageView;

    /**
     * Holds the most recent successful crop, which is the bitmap written to cropped.jpeg.
     */
    public Bitmap croppedBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_cropper);

        findViewById(R.id.hamburger_main).setVisibility(View.GONE);

        cropImageView = (CropImageView) findViewById(R.id.crop_image_view);

        sourceUri = AppUtils.getImageUri(this, getIntent());
        if(sourceUri == null) {
            finish();
        }

        // Missing extras fall back to an empty bundle, so every option takes its default: a 20 by
        // 20 ratio, no fixed ratio and a rectangular shape.
        Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        aspectRatioX = bundle.getInt("ar_x", 20);
        aspectRatioY = bundle.getInt("ar_y", 20);
        fixedAspectRatio = bundle.getBoolean("ar_fixed", false);
        boolean isOval = bundle.getBoolean("is_oval", false);

        cropImageView.setAspectRatio(aspectRatioX, aspectRatioY);
        cropImageView.setFixedAspectRatio(fixedAspectRatio);
        // The load finishes later and reports to onSetImageUriComplete once the listener is
        // attached in onStart.
        cropImageView.setImageUriAsync(sourceUri);
        cropImageView.setCropShape(isOval? CropImageView.CropShape.OVAL : CropImageView.CropShape.RECTANGLE);

        findViewById(R.id.action_ok).setOnClickListener(this);
        findViewById(R.id.action_cancel).setOnClickListener(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // ar_x and ar_y are read without defaults, so a bundle that lacks them yields 0 through
        // Bundle.getInt.
        aspectRatioX = savedInstanceState.getInt("ar_x");
        aspectRatioY = savedInstanceState.getInt("ar_y");
        fixedAspectRatio = savedInstanceState.getBoolean("ar_fixed", fixedAspectRatio);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys that onCreate reads from the intent extras.
        outState.putInt("ar_x", aspectRatioX);
        outState.putInt("ar_y", aspectRatioY);
        outState.putBoolean("ar_fixed", fixedAspectRatio);
    }

    @Override
    public void onBackPressed() {
        customBackHandling = false;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_ok:
                // OK only starts the crop; the activity stays open until onCropImageComplete
                // handles the result, which is why this returns before the finish below.
                cropImageView.getCroppedImageAsync();
                return;
        }
        // Any other click, including cancel, finishes with no result set, so the caller receives
        // RESULT_CANCELED; passing 0 and 0 suppresses the transition animation.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop so that load and crop callbacks reach only a started activity.
        cropImageView.setOnSetImageUriCompleteListener(this);
        cropImageView.setOnCropImageCompleteListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        cropImageView.setOnSetImageUriCompleteListener(null);
        cropImageView.setOnCropImageCompleteListener(null);
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        // Only a failed load is reported to the user; a successful one needs nothing further here.
        if(error != null) {
            FenrozaApp.showShortToast(this, "Something went wrong. Try again");
        }
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {

        if(result.getError() == null) {
            croppedBitmap = result.getBitmap();

            String cropUri = "";
            // The file name is fixed, so each crop overwrites the previous cropped.jpeg in the
            // cache directory.
            File cropFile = new File(getCacheDir(), "cropped.jpeg");

            try (FileOutputStream out = new FileOutputStream(cropFile)) {
                // Quality 100 is the JPEG maximum. cropUri is set only after the write and flush
                // succeed, so an IOException leaves it empty and the user gets the error toast
                // below.
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                cropUri = cropFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Uri resultUri = null;
            if (!TextUtils.isEmpty(cropUri))
                resultUri = Uri.parse(cropUri);

            if (resultUri != null) {
                Intent resultData = new Intent();
                // The data is parsed from a bare absolute path, so the URI carries a path and no
                // file scheme.
                resultData.setData(resultUri);
                setResult(Activity.RESULT_OK, resultData);
                finish();
                overridePendingTransition(0, 0);
            } else
                FenrozaApp.showShortToast(this, "Something went wrong. Try again");


        } else {
            FenrozaApp.showShortToast(this, "Something went wrong. Try again");
        }
    }
}
