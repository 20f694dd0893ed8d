// Stand-in for RxFirebase's DataSnapshotMapper (not served here): casts a database value to a class.
package durdinapps.rxfirebase2;

import io.reactivex.functions.Function;

public class DataSnapshotMapper<U> implements Function<Object, U> {
    private final Class<U> clazz;

    private DataSnapshotMapper(Class<U> clazz) {
        this.clazz = clazz;
    }

    public static <U> DataSnapshotMapper<U> of(Class<U> clazz) {
        return new DataSnapshotMapper<>(clazz);
    }

    @Override
    public U apply(Object value) {
        return clazz.cast(value);
    }
}
