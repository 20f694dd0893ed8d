/*
 * Feeds the search field's drop-down with movie suggestions pushed in from outside. onResponse and
 * onFailure replace the whole list and refresh the views. getView shows each suggestion as its
 * title over its year in the platform's two-line row. The filter never narrows the list; it hands
 * back what was last pushed and turns a picked item back into text for the field.
 */
package torrent.movies.yts.Views.mAutoCompleteView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import torrent.movies.yts.Views.mAutoCompleteView.EventListeners.AutoCompleteAdapterListener;
import torrent.movies.yts.models.SuggestionMovie;
import torrent.movies.yts.models.SuggestionMovies;

/**
 * Lists the suggestions of the last answer, title and year a row. The mirror has already matched
 * them to the text, so the filter keeps them all.
 */
public class SuggestionsAdapter extends BaseAdapter implements Filterable, AutoCompleteAdapterListener {
    private final Context context;
    private List<SuggestionMovie> suggestions = new ArrayList<>();

    public SuggestionsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(SuggestionMovies response) {
        // A response without data becomes an empty list rather than null, so getCount and getItem
        // never meet null.
        suggestions = response.getData() != null ? response.getData() : new ArrayList<SuggestionMovie>();
        notifyDataSetChanged();
    }

    @Override
    public void onFailure(Throwable t) {
        t.printStackTrace();
        // On failure the old suggestions are cleared, so rows from an earlier text do not stay on
        // screen.
        suggestions = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public SuggestionMovie getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just row positions, so the same id can mean a different movie after a new
        // response.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is offered; otherwise it inflates the platform's two-line
        // layout, whose text1 and text2 hold the title and the year.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        SuggestionMovie movie = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(movie.getTitle());
        ((TextView) row.findViewById(android.R.id.text2)).setText(String.valueOf(movie.getYear()));
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = suggestions;
                results.count = suggestions.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // This is the text the field is set to when a suggestion is picked: the title
                // alone, without the year.
                return ((SuggestionMovie) resultValue).getTitle();
            }
        };
    }
}
