package torrent.movies.yts.util;

import android.content.Context;

import torrent.movies.yts.R;

public class ImageLoaderProvider {
    private static com.e.a.b.d_2 imageLoader;

    /**
     * Created lazily on first call. Later calls return the same instance and ignore their context.
     */
    public static com.e.a.b.d_2 getImageLoader(Context context) {
        if (imageLoader != null)
            return imageLoader;

        imageLoader = com.e.a.b.d_2.a();
        configureImageLoader(imageLoader, context);

        return imageLoader;
    }

    private static void configureImageLoader(com.e.a.b.d_2 imageLoader, Context context) {
        com.e.a.b.c_2 defaultOptions = new com.e.a.b.c_2.a_2()
                .a(R.drawable.placeholder)
                .b(R.drawable.error)
                .c(R.drawable.error)
                .b(true)
                .a(true)
                .a(com.e.a.b.a.d_2.EXACTLY)
                .a(new com.e.a.b.c.b_2(300))
                .a();

        // The application context is used so the shared loader never holds on to an activity.
        com.e.a.b.e_2 config = new com.e.a.b.e_2.a_2(context.getApplicationContext())
                .a(defaultOptions)
                .a(new com.e.a.a.b.a.c_2())
                .a();
        imageLoader.a(config);
    }
}
