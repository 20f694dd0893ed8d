/*
 * Builds a single-line AutoCompleteTextView inside a frame and feeds it suggestions from
 * MirrorApi. Each text change cancels the previous request and, unless the text is blank, starts a
 * new one on the io scheduler. The result or error is handed to the SuggestionsAdapter on the main
 * thread, and the adapter refreshes the drop-down. Drop-down clicks go to a single
 * CompositeOnItemEventListener that callers reach through its getter. Detaching the view cancels
 * any request still running.
 */
package torrent.movies.yts.Views.mAutoCompleteView;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import torrent.movies.yts.Views.mAutoCompleteView.EventListeners.CompositeOnItemEventListener;
import torrent.movies.yts.api.MirrorApi;
import torrent.movies.yts.models.SuggestionMovies;

/**
 * The search action's view: a text field whose every change asks the mirrors for suggestions and
 * lists them below it. Clicks on a suggestion go to the composite listener.
 */
public class mSearchView extends FrameLayout {
    private final AutoCompleteTextView textView;
    private final SuggestionsAdapter adapter;
    private final CompositeOnItemEventListener compositeOnItemEventListener = new CompositeOnItemEventListener();
    /**
     * The single request in flight, if any. It is kept so that newer text, or detaching the view,
     * can dispose of it.
     */
    private Disposable request;

    public mSearchView(Context context) {
        this(context, null);
    }

    public mSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new AutoCompleteTextView(context);
        textView.setHint("Search movies");
        textView.setSingleLine(true);
        // A threshold of 1 lets the drop-down open after the first typed character.
        textView.setThreshold(1);
        adapter = new SuggestionsAdapter(context);
        textView.setAdapter(adapter);
        textView.setOnItemClickListener(compositeOnItemEventListener);
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including ones made in code: setting the text to empty
                // disposes the pending request and, because the text is blank, starts no new one.
                requestSuggestions(s.toString());
            }
        });
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Only the answer to the latest text is listed; an empty text asks nothing.
     */
    private void requestSuggestions(String query) {
        // Disposing first stops a slow answer for older text from reaching the adapter. For
        // example, after typing 'ni' and then 'nig', only the answer for 'nig' is listed.
        if (request != null) {
            request.dispose();
        }
        // Blank text leaves the suggestions already in the adapter as they are, since nothing is
        // sent that would clear them.
        if (query.trim().isEmpty()) {
            return;
        }
        request = MirrorApi.searchSuggestions(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SuggestionMovies>() {
                    @Override
                    public void accept(SuggestionMovies response) throws Exception {
                        adapter.onResponse(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        adapter.onFailure(throwable);
                    }
                });
    }

    public CompositeOnItemEventListener getCompositeOnItemEventListener() {
        return compositeOnItemEventListener;
    }

    public AutoCompleteTextView getTextView() {
        return textView;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (request != null) {
            request.dispose();
        }
        super.onDetachedFromWindow();
    }
}
