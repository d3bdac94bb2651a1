/*
 * Stand-in for com.github.lany192.blurdialog.BlurDialogFragment (lany192 BlurDialogFragment, not
 * served by any registry): a DialogFragment that, while shown, lays a blurred (and optionally
 * dimmed) picture of its activity's window over that window. Written from
 * ui/bracelet/card/AddCardDialog's overrides.
 */
package com.github.lany192.blurdialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

public abstract class BlurDialogFragment extends DialogFragment {
    private ImageView blurView;

    /**
     * Whether the action bar is blurred too; if not, the picture starts below it.
     */
    protected boolean isActionBarBlurred() {
        return false;
    }

    /**
     * The window is shrunk by this factor before it is blurred.
     */
    protected float getDownScaleFactor() {
        return 4f;
    }

    /**
     * Box blur radius in pixels of the shrunk picture.
     */
    protected int getBlurRadius() {
        return 8;
    }

    protected boolean isDimmingEnable() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Activity activity = getActivity();
        if (blurView != null || activity == null) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int top = 0;
        if (!isActionBarBlurred() && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null && bar.isShowing()) top = bar.getHeight();
        }
        float scale = Math.max(1f, getDownScaleFactor());
        int width = Math.max(1, (int) (decor.getWidth() / scale));
        int height = Math.max(1, (int) ((decor.getHeight() - top) / scale));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1 / scale, 1 / scale);
        canvas.translate(0, -top);
        decor.draw(canvas);
        blur(bitmap, getBlurRadius());
        blurView = new ImageView(activity);
        blurView.setScaleType(ImageView.ScaleType.FIT_XY);
        blurView.setImageBitmap(bitmap);
        if (isDimmingEnable()) blurView.setColorFilter(0x66000000);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = top;
        decor.addView(blurView, params);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (blurView != null) {
            ((ViewGroup) blurView.getParent()).removeView(blurView);
            blurView = null;
        }
    }

    /**
     * Box blur, rows then columns, each pixel the mean of its neighbours within the radius.
     */
    private static void blur(Bitmap bitmap, int radius) {
        if (radius < 1) return;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        pass(pixels, w, h, 1, w, radius);
        pass(pixels, h, w, w, 1, radius);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void pass(int[] px, int length, int lines, int step, int lineStep, int radius) {
        int[] out = new int[length];
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int j = Math.max(0, i - radius); j <= Math.min(length - 1, i + radius); j++, n++) {
                    int c = px[base + j * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                out[i] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
            for (int i = 0; i < length; i++) px[base + i * step] = out[i];
        }
    }
}
