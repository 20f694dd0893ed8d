/*
 * Shows a search box and a list of filter names, keeps the current MovieFilter, and hands the
 * query and that filter to a SearchListener. Tapping a filter name opens a FilterOptionsDialog
 * with the matching label and value arrays and the filter's current value. The dialog reports back
 * through onFilterChosen, which writes the value into the filter. The filter survives recreation
 * through the saved instance state, and both the keyboard's search action and the search button go
 * through submitSearch.
 */
package torrent.movies.yts.filter.options;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import torrent.movies.yts.R;
import torrent.movies.yts.filter.MovieFilter;

public class SearchFragment extends Fragment implements FilterSelectionListener
{
    private ListView filtersList;
    private EditText queryInput;
    private ImageButton searchButton;
    private SearchListener listener;

    /**
     * These names fill the list rows and choose the dialog. showFilterDialog compares against
     * these entries, but onFilterChosen compares against literal strings, so a rename has to
     * change both places.
     */
    final String[] filterNames = {"Quality", "Genre", "Rating", "Sort By"};
    /**
     * Each label array is parallel to the values array after it: the dialog shows the label, and
     * the filter stores the value at the same index.
     */
    String[] qualityLabels = {"All", "720p", "1080p", "3D"};
    String[] qualityValues = {"all", "720p", "1080p", "3D"};
    String[] genreLabels = {"All","Action","Adventure","Animation","Biography","Comedy","Crime",
            "Documentary","Drama","Family","Fantasy","Film-noir","Game-show","History",
            "Horror","Music","Musical","Mystery","News","Reality-tv","Romance","Sci-fi",
            "Sport","Talk-show","Thriller","War","Western"};
    String[] genreValues = {"all","action","adventure","animation","biography","comedy","crime",
            "documentary","drama","family","fantasy","film-noir","game-show","history",
            "horror","music","musical","mystery","news","reality-tv","romance","sci-fi",
            "sport","talk-show","thriller","war","western"};
    String[] ratingLabels = {"All", "9+", "8+", "7+", "6+", "5+", "4+", "3+", "2+", "1+"};
    /**
     * "All" maps to "0", which equals MovieFilter's default minimum rating, so the Rating dialog
     * first opens on All.
     */
    String[] ratingValues = {"0", "9", "8", "7", "6", "5", "4", "3", "2", "1"};
    String[] sortLabels = {"Latest", "Seeds", "Peers", "Year", "Rating", "Likes", "Alphabetical", "Downloads"};
    /**
     * None of these equals MovieFilter's default "latest", so until a sort is chosen the Sort By
     * dialog finds no match and FilterOptionsAdapter falls back to its first entry, Latest.
     */
    String[] sortValues = {"date_added", "seeds", "peers", "year", "rating", "like_count", "title", "download_count"};
    private MovieFilter filter = new MovieFilter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Replaces the default filter with the one onSaveInstanceState stored under the same
            // key.
            filter = (MovieFilter) savedInstanceState.getSerializable("filter");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("filter", filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
      super.onViewCreated(view, savedInstanceState);

      // Both setups look views up through getView(), which already returns the inflated view at
      // this point.
      setupSearchBox();

      setupFilterList();
    }

    private void setupFilterList()
    {
        filtersList = (ListView) getView().findViewById(R.id.filtersList);
        FilterNamesAdapter adapter = new FilterNamesAdapter(getActivity(), filterNames);
        filtersList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing focus triggers the search box's focus listener, which hides the soft
                // keyboard before the dialog opens.
                queryInput.clearFocus();
                // The adapter's items are the filterNames strings, so the clicked name goes
                // straight into showFilterDialog.
                showFilterDialog((String) parent.getItemAtPosition(position));
            }
        });
        filtersList.setAdapter(adapter);
    }

    private void showFilterDialog(String filterName)
    {
        FilterOptionsDialog newFragment;

        // Each branch passes the filter's current value for that filter, so the dialog starts on
        // the current choice.
        if(filterName.equals(filterNames[0]))
        {
            newFragment = FilterOptionsDialog.newInstance(filter.getQuality(), filterName, qualityLabels, qualityValues);
        }
        else if(filterName.equals(filterNames[1]))
        {
            newFragment = FilterOptionsDialog.newInstance(filter.getGenre(), filterName, genreLabels, genreValues);
        }
        else if(filterName.equals(filterNames[2]))
        {
            newFragment = FilterOptionsDialog.newInstance(filter.getMinimumRating(), filterName, ratingLabels, ratingValues);
        }
        else if(filterName.equals(filterNames[3]))
        {
            newFragment = FilterOptionsDialog.newInstance(filter.getSortBy(), filterName, sortLabels, sortValues);
        }
        else
        {
            // A name that matches no branch gets a dialog with an empty list.
            newFragment = FilterOptionsDialog.newInstance("", filterName, new String[0], new String[0]);
        }

        // Setting the listener here covers the first showing. Showing through the child fragment
        // manager makes this fragment the dialog's parent, so the dialog's parent-fragment
        // fallback still reaches it after recreation. The tag is the filter name.
        newFragment.setListener(this);
        newFragment.show(this.getChildFragmentManager(), filterName);
    }

    private void setupSearchBox()
    {
        queryInput = (EditText) getView().findViewById(R.id.edittext);
        queryInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the keyboard whenever the search box loses focus, using the window token
                // of the view that lost it.
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        queryInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is handled. Other actions return false, so
                // their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearch();
                    handled = true;
                }
                return handled;
            }
        });
        searchButton = (ImageButton) getView().findViewById(R.id.search_button);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSearch();
            }
        });
    }

    private void submitSearch()
    {
        // Passes the current filter object itself; no copy is made here.
        notifySearch(queryInput.getText().toString(), filter);
    }

    private void notifySearch(String value, MovieFilter filter)
    {
        // With no listener set, a search is silently dropped.
        if (listener != null) listener.onSearch(value, filter);
    }

    @Override
    public void onFilterChosen(String filterName, String value)
    {
        // A name that matches no branch is ignored, and the filter stays unchanged.
        if(filterName.equals("Quality"))
        {
            filter.setQuality(value);
        }
        else if(filterName.equals("Genre"))
        {
            filter.setGenre(value);
        }
        else if(filterName.equals("Rating"))
        {
            filter.setMinimumRating(value);
        }
        else if(filterName.equals("Sort By"))
        {
            filter.setSortBy(value);
        }
    }

    public void setSearchListener(SearchListener listener)
    {
        this.listener = listener;
    }

    public interface SearchListener
    {
        void onSearch(String query, MovieFilter filter);
    }
}
