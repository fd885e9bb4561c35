/*
 * Scales a bitmap uniformly so its width matches the display width, or roughly half of it.
 */
package com.wt.parent.mobilekh.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.WindowManager;

/**
 * XY轴压缩图片工具类
 */

public class WPictureFitXYUtils {
    public Bitmap scaleImg(Context context, Bitmap bitmap,Boolean isSmall) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int newWidth = windowManager.getDefaultDisplay().getWidth();
        // For a 1080-pixel display this gives 510.
        if (isSmall) newWidth = newWidth/2 - 30;
        //尺寸按比例缩放到目标宽度
        float scaleWidth = (float) newWidth / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        // The true flag filters the resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
