/*
 * Lazily configures and hands out the library's shared image loader, with default display options
 * that apply to every image it loads.
 */
package torrent.movies.yts.util;

import android.content.Context;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import torrent.movies.yts.R;

public class ImageLoaderProvider {
    private static ImageLoader imageLoader;

    /**
     * The first call configures the loader with its context; later calls return the cached
     * instance and ignore theirs.
     */
    public static ImageLoader getImageLoader(Context context) {
        if (imageLoader != null)
            return imageLoader;

        imageLoader = ImageLoader.getInstance();
        configureImageLoader(imageLoader, context);

        return imageLoader;
    }

    private static void configureImageLoader(ImageLoader imageLoader, Context context) {
        // A placeholder is shown while loading, and the error drawable for an empty URI or a
        // failed load. Images are cached on disk and in memory, scaled to the exact target size
        // and faded in over 300 ms.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.placeholder)
                .showImageForEmptyUri(R.drawable.error)
                .showImageOnFail(R.drawable.error)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        // The application context is used so the loader does not hold on to the activity that
        // first asked for it.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new WeakMemoryCache())
                .build();
        imageLoader.init(config);
    }
}
