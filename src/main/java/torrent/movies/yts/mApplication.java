/*
 * Holds one process-wide image loader, ShowEmptyRepository and BookmarkStore. Each is created on
 * first request and returned on every later call, so activities that reach it through
 * getApplication share the same instances.
 */
package torrent.movies.yts;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;

import torrent.movies.yts.api.BookmarkStore;
import torrent.movies.yts.firebase.ShowEmptyRepository;
import torrent.movies.yts.util.ImageLoaderProvider;

public class mApplication extends Application {

    private ImageLoader imageLoader;
    private ShowEmptyRepository apiClient;
    private BookmarkStore localStorage;
	@Override
	public void onCreate() {
        super.onCreate();
	}
	
	public ImageLoader getImageLoader(){
        if(imageLoader == null){
            imageLoader = ImageLoaderProvider.getImageLoader(this);

        }

        return imageLoader;
	}

    public ShowEmptyRepository getApiClient(){
        if(apiClient == null){
            apiClient = new ShowEmptyRepository();
        }

        return apiClient;
    }


    public BookmarkStore getLocalStorage(){
        if(localStorage == null){
            // Built with the application context, which lasts as long as the process rather than
            // as long as one activity.
            localStorage = new BookmarkStore(getApplicationContext());
        }

        return localStorage;
    }

	
}
