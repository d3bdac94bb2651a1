package com.pritavan.MiJobs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.pritavan.MiJobs.ui.bracelet.myCamera.CameraActivity;

import java.io.File;
import java.io.IOException;

/**
 * Camera screens and the pictures the app passes around (head photos are Base64 strings).
 */
public class CameraUtils {
    private static final String TAG = "CameraUtils";
    private static CameraUtils instance;

    public static CameraUtils getInstance() {
        if (instance == null) {
            instance = new CameraUtils();
        }
        return instance;
    }

    /**
     * Opens the band-shutter camera for request code 0. Its result holds IMG_PATH, PIC_WIDTH and
     * PIC_HEIGHT.
     */
    public void camera(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class), 0);
    }

    /**
     * The system camera, asked to write its full-size photo into file (shared through the app's
     * FileProvider).
     */
    public static Intent takeFullSizePhoto(Activity activity, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * The empty file at path, with its folders.
     */
    public static File createPhotoFile(Context context, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            Log.e(TAG, "createPhotoFile: " + path, e);
        }
        return file;
    }

    /**
     * The view drawn into a bitmap; a view not laid out yet is laid out at its wanted size.
     */
    public static Bitmap createBitmap(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Takes the picture off the view and frees its bitmap.
     */
    public static void releaseImageViewResouce(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        imageView.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
