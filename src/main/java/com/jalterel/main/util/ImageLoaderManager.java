/*
 * Sets up Universal Image Loader and wraps its display and load calls for the app. init stores a
 * context and configures the global loader with a disk cache in an app cache folder, LIFO task
 * order and memory caching of one size per image. displayImage and loadThumbnail depend on that
 * setup having run first. loadThumbnail reports bitmaps through a DialogCallback, first a scaled
 * placeholder when loading starts and then the loaded image, each tagged with the caller's tag.
 */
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class ImageLoaderManager {

    private static ImageLoaderManager instance;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Set by init. loadThumbnail needs it to decode the placeholder, so init must be called before
     * any thumbnail loads.
     */
    private Context context;

    /**
     * Private, so an instance comes only from getInstance.
     */
    private ImageLoaderManager(){

    }

    public void init(Context context) {
        this.context = context;
        // Configures the global ImageLoader, which every caller shares, not just this instance.
        initConfig(context);
    }

    public static void initConfig(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // Priority 3 lies between the minimum of 1 and the normal 5, keeping decode threads below
        // the UI thread.
        config.threadPriority(3);
        // Only one decoded size of each image is kept in memory.
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());
        config.diskCacheSize(5 * 1024 * 1024);
        // LIFO runs the newest requests first, so images just brought into view load before older
        // ones.
        config.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO);
        File externalCacheDir = getDiskCacheDir(context);
        config.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(externalCacheDir));
        config.writeDebugLogs();
        // Turns off all of the library's logging, which also silences the debug logs enabled
        // above.
        com.nostra13.universalimageloader.utils.L.disableLogging();
        ImageLoader.getInstance().init(config.build());
    }

    public static ImageLoaderManager getInstance(){
        // Double-checked locking: the outer check skips the lock once an instance exists, and the
        // inner check keeps two threads from both creating one.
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
        // An empty URI or a null view returns before any options are built.
        if (TextUtils.isEmpty(uri) || (view == null)) {
            return;
        }
        // Each call builds fresh options: memory and disk caching, RGB_565 at 2 bytes per pixel
        // instead of 4, and one placeholder image for empty, failed and in-progress loads.
        com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
            .showImageForEmptyUri(R.mipmap.shouye_morentupianda).showImageOnFail(R.mipmap.shouye_morentupianda).showImageOnLoading(R.mipmap.shouye_morentupianda).build();
        ImageLoader.getInstance().displayImage(uri, view, options);
    }
    
    public void loadThumbnail(final String url, final int width, final int height, final int tag, final DialogCallback<Bitmap> callback) {
        // With nothing to report to, no load is started.
        if (callback == null) return;
        try {
            // Decode target size; EXACTLY_STRETCHED below lets the library scale the image to this
            // size, even upward.
            com.nostra13.universalimageloader.core.assist.ImageSize imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(width,height);
            com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
                    .build();

            ImageLoader.getInstance().loadImage(url, imageSize, options, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    // When loading starts, the callback first gets the placeholder scaled to width
                    // x height so the caller can show something at the right size. It is called
                    // again when loading completes.
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.shouye_morentupianda);
                    callback.onConfirmWith(scaleBitmap(bitmap, width, height),tag);
                }
                // On failure no further call is made, so the caller keeps the placeholder from
                // onLoadingStarted.
                @Override
                public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason b) {
                //no op
                }
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    callback.onConfirmWith(bitmap,tag);
                }
                @Override
                public void onLoadingCancelled(String s, View view) {
                    // A cancelled load is started again with the same arguments, so the callback
                    // can fire more than once for one request.
                    loadThumbnail(url, width,height,tag,callback);
                }
            });
        }catch (Exception ex){
            // ignore
        }
    }

    public static File getDiskCacheDir(Context context) {
        String cachePath;
        // Uses the external cache folder when storage is mounted or built in, and the internal one
        // otherwise; elephant_cache/ is appended to whichever is chosen.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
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
        // The x and y factors are separate, so the aspect ratio is not kept: a 200x100 bitmap
        // scaled to 50x50 gets 0.25 across and 0.5 down.
        float scaleHeight = ((float) newHeight) / height;
        float scaleWidth = ((float) newWidth) / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Passing true turns on filtering for a smoother scaled result.
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }
}
