package com.jalterel.main.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.small.elephant.R;

import com.b.a.b.d_2;
import com.b.a.b.e_2;

import java.io.File;

public class ImageLoaderManager {

    private static ImageLoaderManager instance;
    private d_2 imageLoader = d_2.a();
    private Context context;

    private ImageLoaderManager(){

    }

    public void init(Context context) {
        this.context = context;
        initConfig(context);
    }

    public static void initConfig(Context context) {
        e_2.a_2 config = new e_2.a_2(context);
        config.a(3);
        config.a();
        config.a(new com.b.a.a.a.b.c_2());
        config.b(5 * 1024 * 1024);
        config.a(com.b.a.b.a.g.LIFO);
        File externalCacheDir = getDiskCacheDir(context);
        config.a(new com.b.a.a.a.a.b_2(externalCacheDir));
        config.b();
        com.b.a.c.c_2.a();
        d_2.a().a(config.c());
    }

    public static ImageLoaderManager getInstance(){
        if (instance == null) {
            synchronized (ImageLoaderManager.class){
                if (instance == null) {
                    instance = new ImageLoaderManager();
                }
            }
        }
        return instance;
    }

   public static void displayImage(String uri, ImageView view) {
        if (TextUtils.isEmpty(uri) || (view == null)) {
            return;
        }
        com.b.a.b.c_2 options = new com.b.a.b.c_2.a_2().a(true)
            .b(true).a(Bitmap.Config.RGB_565).a(com.b.a.b.a.d.EXACTLY)
            .b(R.mipmap.shouye_morentupianda).c(R.mipmap.shouye_morentupianda).a(R.mipmap.shouye_morentupianda).a();
        d_2.a().a(uri, view, options);
    }
    
    public void loadThumbnail(final String url, final int width, final int height, final int tag, final DialogCallback<Bitmap> callback) {
        if (callback == null) return;
        try {
            com.b.a.b.a.e imageSize = new com.b.a.b.a.e(width,height);
            com.b.a.b.c_2 options = new com.b.a.b.c_2.a_2().a(true)
                    .b(true)
                    .a(Bitmap.Config.RGB_565)
                    .a(com.b.a.b.a.d.EXACTLY_STRETCHED)
                    .a();

            d_2.a().a(url, imageSize, options, new com.b.a.b.f.a_2() {
                @Override
                public void a(String s, View view) {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.shouye_morentupianda);
                    callback.onConfirmWith(scaleBitmap(bitmap, width, height),tag);
                }
                @Override
                public void a(String s, View view, com.b.a.b.a.b_2 b) {
                //no op
                }
                @Override
                public void a(String s, View view, Bitmap bitmap) {
                    callback.onConfirmWith(bitmap,tag);
                }
                @Override
                public void b(String s, View view) {
                    loadThumbnail(url, width,height,tag,callback);
                }
            });
        }catch (Exception ex){
            // ignore
        }
    }

    public static File getDiskCacheDir(Context context) {
        String cachePath;
        if ("mounted".equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + "elephant_cache/");
    }

    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        float scaleHeight = ((float) newHeight) / height;
        float scaleWidth = ((float) newWidth) / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap result = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return result;
    }
}
