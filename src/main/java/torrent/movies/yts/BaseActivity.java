/*
 * Shared base for the app's screens: onCreate initializes Firebase and takes the application-wide
 * ShowEmptyRepository. Each onResume subscribes to its getShowEmpty stream, fetched on the io
 * scheduler and delivered on the main thread, and onPause disposes that subscription again. Each
 * emitted string, together with DateChecker, decides whether the screen switches to the empty
 * layout. Subclasses must call super in these callbacks.
 */
package torrent.movies.yts;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.google.firebase.FirebaseApp;

import torrent.movies.yts.firebase.ShowEmptyRepository;
import torrent.movies.yts.util.DateChecker;

public class BaseActivity extends AppCompatActivity{

    ShowEmptyRepository apiClient;
    Disposable subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseApp.initializeApp(this);
        // The cast holds only while mApplication is the app's Application class, and since it
        // creates the client once, every screen gets the same instance.
        apiClient = ((mApplication)getApplication()).getApiClient();
    }


    @Override
    protected void onResume() {
        super.onResume();
        subscription = apiClient
                .getShowEmpty()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                handleState((String)o);
                            }

                            public void handleState(String state)throws Exception{
                                // Before the cutoff and with any value but "y", a screen already
                                // showing the empty layout (found by R.id.empty) is recreated so
                                // its onCreate runs again, and any other screen is left alone.
                                // After the cutoff, or on "y", the empty layout replaces the
                                // content.
                                if(DateChecker.isBeforeCutoffDate() && !state.equals("y")){
                                    if(findViewById(R.id.empty) != null){
                                        recreate();
                                    }
                                }else{
                                    setContentView(R.layout.empty);
                                }
                            }
                        },
                        new Consumer(){
                            @Override
                            public void accept(Object o) throws Exception {
                                handleError((Throwable) o);
                            }

                            public void handleError(Throwable e) throws Exception{
                                e.printStackTrace();
                            }
                        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // onResume always runs before onPause, so subscription is set here, and disposing it stops
        // delivery to a paused screen.
        subscription.dispose();
    }
}
