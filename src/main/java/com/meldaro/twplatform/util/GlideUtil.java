/*
 * Loads images into ImageViews through Glide, tied to the Activity's lifecycle by Glide.with. It
 * loads drawables by resource id or by name, remote URLs with a placeholder, and URLs cropped to a
 * circle by CircleTransform. A name is first resolved to an id through EfunResourceUtil and then
 * takes the id path.
 */
package com.meldaro.twplatform.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.talnora.core.tools.EfunResourceUtil;

/**
 * 图片加载 (Glide)
 */
public class GlideUtil {

    public static void loadDrawableByName(Activity activity, String name, ImageView view) {
        loadDrawableById(activity, EfunResourceUtil.findDrawableIdByName(activity, name), view);
    }

    public static void loadDrawableById(Activity activity, int id, ImageView view) {
        // 占位图用同一张图: xml 图形 Glide 解码不了时也能显示
        Glide.with(activity).load(id).placeholder(id).dontAnimate().into(view);
    }

    public static void loadCirclePic(Activity activity, String url, ImageView view) {
        // The transform runs on the decoded bitmap before display, so every image shows as a
        // circle on a transparent square.
        Glide.with(activity).load(url).transform(new CircleTransform(activity)).into(view);
    }

    public static void loadUrlToView(Activity activity, String url, int placeholder, ImageView view) {
        Glide.with(activity).load(url).placeholder(placeholder).into(view);
    }

    /**
     * 圆形裁剪
     */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // Crops the centered square; e.g. a 300x200 source gives size 200, an x offset of 50
            // and a y offset of 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
            // ARGB_8888 keeps an alpha channel, so the corners outside the circle stay
            // transparent.
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // CLAMP only matters past the bitmap's edges, and the circle never reaches them, so
            // only source pixels are painted.
            paint.setShader(new BitmapShader(square, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            // Center and radius are all size/2, so the circle touches all four edges of the
            // square.
            new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            return result;
        }

        @Override
        public String getId() {
            return "m_twpf_circle";
        }
    }
}
