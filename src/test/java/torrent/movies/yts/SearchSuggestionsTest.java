/*
 * Checks the search suggestions from the toolbar's search action in MainActivity and
 * DetailsActivity, and how DetailsActivity looks up a movie from a picked suggestion: the loading
 * dialog, the Network Error dialog with retry and cancel, and a suggestion that matches nothing.
 * type opens the search action and fills its field; pickFirst fires the field's item listener by
 * hand and returns the DetailsActivity intent it started. ListMovies.Data.findMovie is also tested
 * directly on parsed JSON.
 */
package torrent.movies.yts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.bluelinelabs.logansquare.LoganSquare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import torrent.movies.yts.Views.mAutoCompleteView.mSearchView;
import torrent.movies.yts.models.ListMovies;
import torrent.movies.yts.models.SuggestionMovie;

@RunWith(RobolectricTestRunner.class)
public class SearchSuggestionsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    /** Types the query into the screen's search action; the suggestions listed for it. */
    private static AutoCompleteTextView type(Activity activity, String query) {
        MenuItem search = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        // The action view is the app's mSearchView, whose getTextView gives the field that fetches
        // suggestions.
        AutoCompleteTextView field = ((mSearchView) search.getActionView()).getTextView();
        field.setText(query);
        return field;
    }

    private static String suggestion(AutoCompleteTextView field, int position) {
        // Suggestions are SuggestionMovie items; title and year are joined with a space, as in
        // "Metropolis 1927".
        SuggestionMovie movie = (SuggestionMovie) field.getAdapter().getItem(position);
        return movie.getTitle() + " " + movie.getYear();
    }

    /**
     * Picks the first suggestion as the drop-down list does; the details screen that it asks for.
     * Robolectric's windows report themselves gone, so the text view opens no list of its own.
     */
    private static Intent pickFirst(Activity activity, AutoCompleteTextView field) {
        // This ListView plays the drop-down's part as the listener's parent and holds the same
        // adapter, so position 0 resolves to the first suggestion.
        ListView list = new ListView(activity);
        list.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(list, null, 0, 0);
        // A pick collapses the search action.
        assertFalse(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).isActionViewExpanded());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void suggestionsListAsTypedAndAPickOpensTheMovieFromListAndDetails() throws Exception {
        MainActivity main = TestSupport.startMain();
        AutoCompleteTextView field = type(main, "the");
        // "the" gives 4 suggestions, "zzz" none and "metro" one; the list follows each text
        // change.
        TestSupport.waitUntil(() -> field.getAdapter().getCount() == 4);
        assertEquals("The General 1926", suggestion(field, 0));
        field.setText("zzz");
        TestSupport.waitUntil(() -> field.getAdapter().getCount() == 0);
        field.setText("metro");
        TestSupport.waitUntil(() -> field.getAdapter().getCount() == 1);
        assertEquals("Metropolis 1927", suggestion(field, 0));

        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, pickFirst(main, field))
                .setup().windowFocusChanged(true).get();
        // Opening details from a suggestion shows a ProgressDialog, dismissed once the title is
        // filled in.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        TestSupport.waitUntil(() -> "Metropolis".equals(((TextView) details.findViewById(R.id.movieTitle)).getText().toString()));
        assertFalse(loading.isShowing());

        AutoCompleteTextView detailsField = type(details, "kid");
        TestSupport.waitUntil(() -> detailsField.getAdapter().getCount() == 1);
        Intent next = pickFirst(details, detailsField);
        // From DetailsActivity the pick is sent as JSON in the SuggestionMovie extra, the same
        // form the intents below build by hand.
        assertTrue(next.getStringExtra("SuggestionMovie").contains("\"title\":\"The Kid\""));
    }

    @Test
    public void aFailedLookupShowsTheNetworkErrorWhoseRetryLoadsAndCancelCloses() throws Exception {
        // Only a title and a year, so DetailsActivity has to look the movie up.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("SuggestionMovie", "{\"title\":\"Charade\",\"year\":1963}");
        // With the API stopped the lookup fails and the Network Error dialog appears.
        TestSupport.stopApi();
        DetailsActivity cancelled = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> networkError() != null);
        // Cancel finishes the activity once the looper has run.
        networkError().getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.isFinishing());

        DetailsActivity retried = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> networkError() != null);
        // Starting the API again before Retry lets the repeated lookup succeed and fill in the
        // title.
        TestSupport.startApi();
        networkError().getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> "Charade".equals(((TextView) retried.findViewById(R.id.movieTitle)).getText().toString()));
    }

    @Test
    public void aSuggestionThatNoMovieMatchesEndsTheLoading() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("SuggestionMovie", "{\"title\":\"Metropolis\",\"year\":1900}");
        Robolectric.buildActivity(DetailsActivity.class, intent).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.waitUntil(() -> !loading.isShowing());
    }

    @Test
    public void findMovieSkipsNullEntriesAndANullList() throws Exception {
        // A null entry in the movies list is skipped, and a null list gives null instead of an
        // exception.
        ListMovies.Data page = LoganSquare.parse("{\"movies\":[null,{\"title\":\"Metropolis\",\"year\":1927}]}", ListMovies.Data.class);
        assertEquals("Metropolis", page.findMovie("Metropolis", 1927).getTitle());
        assertNull(LoganSquare.parse("{\"movies\":null}", ListMovies.Data.class).findMovie("Metropolis", 1927));
    }

    private static AlertDialog networkError() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog counts only as a showing AlertDialog titled Network Error; anything else gives
        // null, so waitUntil keeps polling.
        boolean shown = dialog instanceof AlertDialog && dialog.isShowing()
                && "Network Error".equals(((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        return shown ? (AlertDialog) dialog : null;
    }
}
