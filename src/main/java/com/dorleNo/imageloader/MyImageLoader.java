/*
 * Decodes an image file into an ImageView at a power-of-two reduction sized to the display's
 * pixels, reading the bounds first and then the pixels.
 */
package com.dorleNo.imageloader;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.ImageView;

/**
 * 加载本地图片，按屏幕大小缩小后显示
 */
public class MyImageLoader {
    private int maxWidth, maxHeight;

    public MyImageLoader(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        maxWidth = dm.widthPixels;
        maxHeight = dm.heightPixels;
    }

    public void displayImage(ImageView view, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Halve the size until the picture fits the screen, so a large photo fits in memory.
        int sample = 1;
        // Halving stops once the next step would fall below the screen both ways. For example,
        // 1000x800 on a 320x470 screen: 500 >= 320 gives 2, then 250 and 200 are both smaller, so
        // the image decodes at 500x400.
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        view.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }
}
