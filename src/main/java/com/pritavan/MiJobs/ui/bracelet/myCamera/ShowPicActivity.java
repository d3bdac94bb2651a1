/*
 * Displays the picture file passed in IMG_PATH, with its size and path as text under it. A missing
 * width or height shows as 0.
 */
package com.pritavan.MiJobs.ui.bracelet.myCamera;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.base.BaseActivity;

/**
 * Shows the picture the band's shutter took: IMG_PATH, with its PIC_WIDTH and PIC_HEIGHT.
 */
public class ShowPicActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pic);
        enableReturning();
        // The whole file is decoded at its own size. A path that cannot be decoded gives a null
        // bitmap, which leaves the image empty.
        String path = getIntent().getStringExtra("IMG_PATH");
        int width = getIntent().getIntExtra("PIC_WIDTH", 0);
        int height = getIntent().getIntExtra("PIC_HEIGHT", 0);
        ((ImageView) findViewById(R.id.picture)).setImageBitmap(BitmapFactory.decodeFile(path));
        ((TextView) findViewById(R.id.picture_info)).setText(width + " x " + height + "\n" + path);
    }
}
