package torrent.movies.yts.util;

import android.content.Context;

import torrent.movies.yts.R;

public class ImageLoaderProvider {
    private static com.nostra13.universalimageloader.core.ImageLoader imageLoader;

    /**
     * Created lazily on first call. Later calls return the same instance and ignore their context.
     */
    public static com.nostra13.universalimageloader.core.ImageLoader getImageLoader(Context context) {
        if (imageLoader != null)
            return imageLoader;

        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        configureImageLoader(imageLoader, context);

        return imageLoader;
    }

    private static void configureImageLoader(com.nostra13.universalimageloader.core.ImageLoader imageLoader, Context context) {
        com.nostra13.universalimageloader.core.DisplayImageOptions defaultOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.placeholder)
                .showImageForEmptyUri(R.drawable.error)
                .showImageOnFail(R.drawable.error)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300))
                .build();

        // The application context is used so the shared loader never holds on to an activity.
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache())
                .build();
        imageLoader.init(config);
    }
}
