/*
 * Exposes the "showEmpty" value of the default Firebase Realtime Database as a Flowable that emits
 * that node's value as a String each time it changes.
 */
package torrent.movies.yts.firebase;

import io.reactivex.Flowable;

import durdinapps.rxfirebase2.DataSnapshotMapper;
import durdinapps.rxfirebase2.RxFirebaseDatabase;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class ShowEmptyRepository {

    private DatabaseReference showEmptyRef;

    public ShowEmptyRepository(){
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        // The reference is resolved once here; each subscription to getShowEmpty's result attaches
        // its own listener to it.
        showEmptyRef = firebaseDatabase.getReference("showEmpty");
    }
    public Flowable<String> getShowEmpty(){
        return RxFirebaseDatabase.observeValueEvent(showEmptyRef, DataSnapshotMapper.of(String.class));
    }
}
