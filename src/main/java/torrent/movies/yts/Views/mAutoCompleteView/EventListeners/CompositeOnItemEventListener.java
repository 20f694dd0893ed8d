/*
 * Fans a single item click out to every listener registered through addOnClickListener, calling
 * each with the same arguments in the order they were added.
 */
package torrent.movies.yts.Views.mAutoCompleteView.EventListeners;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

public class CompositeOnItemEventListener implements AdapterView.OnItemClickListener {

    /**
     * Duplicates are kept, so a listener added twice runs twice per click, and there is no way to
     * remove one.
     */
    private List<AdapterView.OnItemClickListener> listeners = new ArrayList<>();
    private CompositeOnItemEventListener instance;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        for (AdapterView.OnItemClickListener listener : listeners) {
            listener.onItemClick(parent, view, position, id);
        }

    }

    public void addOnClickListener(AdapterView.OnItemClickListener listener){
        listeners.add(listener);
    }
}
