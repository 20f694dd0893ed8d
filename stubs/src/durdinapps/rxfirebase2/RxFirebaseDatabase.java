// Stand-in for RxFirebase's RxFirebaseDatabase (not served here), over the database stand-in.
package durdinapps.rxfirebase2;

import com.google.firebase.database.DatabaseReference;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

public class RxFirebaseDatabase {

    /**
     * The path's value mapped by the mapper; a path without a value emits nothing.
     */
    public static <T> Flowable<T> observeValueEvent(final DatabaseReference ref, DataSnapshotMapper<T> mapper) {
        return Maybe.fromCallable(ref::readValue).map(mapper).toFlowable();
    }
}
