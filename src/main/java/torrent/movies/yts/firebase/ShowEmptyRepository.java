package torrent.movies.yts.firebase;

import a.a.a_2;
import a.a.b_2;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class ShowEmptyRepository {

    private DatabaseReference showEmptyRef;

    public ShowEmptyRepository(){
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        showEmptyRef = firebaseDatabase.getReference("showEmpty");
    }
    public b.a.d_2<String> getShowEmpty(){
        return b_2.a(showEmptyRef, a_2.a(String.class));
    }
}
