/*
 * Opens the camera in onResume and releases it in onPause. The preview starts once both the camera
 * and the preview surface exist, whichever of the two comes first. The band's shutter reaches
 * takePicture through the listener set on BleManager. The JPEG is written to the app's DCIM
 * folder, and the activity finishes with the file's path and the picture size. The listener is
 * cleared in onDestroy.
 */
package com.pritavan.MiJobs.ui.bracelet.myCamera;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pritavan.MiJobs.BleSDK.ble.BleManager;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The band-shutter camera: shows the camera's preview and takes a picture each time the band's
 * shutter is pressed, then answers its caller (request code 0) with IMG_PATH, PIC_WIDTH and
 * PIC_HEIGHT.
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {
    private Camera camera;
    private SurfaceHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        enableReturning();
        ((SurfaceView) findViewById(R.id.preview)).getHolder().addCallback(this);
        // While the activity is paused, camera is null, so a shutter press from the band is
        // ignored.
        BleManager.getInstance().setTakePhotoListener(this::takePicture);
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera = Camera.open();
        // If the surface already exists the preview starts here; otherwise surfaceCreated starts
        // it when the surface arrives.
        if (holder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            // Released so that other apps can open the camera, and nulled so that takePicture and
            // surfaceCreated skip it until the next onResume.
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        BleManager.getInstance().setTakePhotoListener(null);
        super.onDestroy();
    }

    private void takePicture() {
        if (camera == null) {
            return;
        }
        // Only the JPEG callback is given. It runs after the capture with the compressed bytes and
        // the camera that took them.
        camera.takePicture(null, null, (data, c) -> {
            // The name is the current time in milliseconds, so each shot gets its own file.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_DCIM), System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                showToast(e.getMessage());
                // After a failed write the activity stays open and sets no result.
                return;
            }
            // The size is read from the camera's current parameters, not from the saved image.
            Camera.Size size = c.getParameters().getPictureSize();
            Intent result = new Intent();
            result.putExtra("IMG_PATH", file.getPath());
            result.putExtra("PIC_WIDTH", size.width);
            result.putExtra("PIC_HEIGHT", size.height);
            setResult(RESULT_OK, result);
            finish();
        });
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            showToast(e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
    }
}
