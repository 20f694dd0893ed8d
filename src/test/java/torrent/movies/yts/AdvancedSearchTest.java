/*
 * Robolectric tests of the advanced search screen, run against the API that setUp starts. The
 * helpers drive the form the way a user would. openFilter taps a filter row and returns the
 * options dialog that the form shows. option scrolls the dialog's list until a label matches.
 * choose taps that row with real touch events and then presses a dialog button.
 */
package torrent.movies.yts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import torrent.movies.yts.filter.MovieFilter;
import torrent.movies.yts.filter.options.SearchFragment;
import torrent.movies.yts.filter.results.ResultsFragment;

@RunWith(RobolectricTestRunner.class)
public class AdvancedSearchTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    /**
     * Runs the main-looper tasks due in the next 50 ms, which is enough for posted fragment
     * transactions and layouts to settle.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Taps the filter's row of the form; the dialog of its options. */
    private static AlertDialog openFilter(AdvancedSearchActivity activity, int row) {
        ListView filters = (ListView) activity.findViewById(R.id.filtersList);
        // The row index is also passed as the id; the view argument is null because no row view is
        // needed.
        filters.performItemClick(null, row, row);
        idle();
        Fragment form = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The filter's label doubles as the tag under which its options dialog sits in the form's
        // child fragment manager.
        String name = (String) filters.getItemAtPosition(row);
        return (AlertDialog) ((DialogFragment) form.getChildFragmentManager().findFragmentByTag(name)).getDialog();
    }

    /** The option's row of the dialog, scrolled into view. */
    private static View option(AlertDialog dialog, String label) {
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // Rows are bound only when on screen, so each position is scrolled to before its view
            // holder is looked up.
            list.scrollToPosition(position);
            idle();
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            if (((TextView) row.findViewById(R.id.textView)).getText().toString().equals(label)) {
                return row;
            }
        }
        throw new AssertionError("no option " + label);
    }

    /** Taps the option as a finger would, then presses the dialog's button. */
    private static void choose(AlertDialog dialog, String label, int button) {
        View row = option(dialog, label);
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The tap goes through the list's dispatchTouchEvent, so item touch listeners see it. The
        // 50 ms between down and up is far below a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        dialog.getButton(button).performClick();
        idle();
    }

    private static boolean checked(AlertDialog dialog, String label) {
        return ((AppCompatRadioButton) option(dialog, label).findViewById(R.id.radioButton)).isChecked();
    }

    @Test
    public void okTakesTheTappedOptionAndCancelKeepsTheOldOne() {
        AdvancedSearchActivity activity = Robolectric.buildActivity(AdvancedSearchActivity.class).setup().get();
        AlertDialog genre = openFilter(activity, 1);
        assertTrue(checked(genre, "All"));
        choose(genre, "Horror", Dialog.BUTTON_POSITIVE);
        // Comedy is picked in a reopened dialog but then cancelled, which must leave Horror as the
        // saved choice.
        choose(openFilter(activity, 1), "Comedy", Dialog.BUTTON_NEGATIVE);
        genre = openFilter(activity, 1);
        assertTrue(checked(genre, "Horror"));
        // Exactly one option is checked: the one confirmed with OK.
        assertTrue(!checked(genre, "Comedy") && !checked(genre, "All"));
    }

    @Test
    public void searchWithFiltersListsTheMatchingMoviesInOrderAndBackReturnsToTheForm() throws Exception {
        AdvancedSearchActivity activity = Robolectric.buildActivity(AdvancedSearchActivity.class).setup().get();
        choose(openFilter(activity, 1), "Horror", Dialog.BUTTON_POSITIVE);
        // Row 3 is the sort filter; the last test shows that Alphabetical becomes a sort by title.
        choose(openFilter(activity, 3), "Alphabetical", Dialog.BUTTON_POSITIVE);
        activity.findViewById(R.id.search_button).performClick();
        idle();
        Fragment results = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(results instanceof ResultsFragment);
        RecyclerView list = (RecyclerView) results.getView();
        // Waits until the four matching movies have arrived from the API.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        String[] titles = {"Carnival of Souls", "Night of the Living Dead", "Nosferatu", "The Little Shop of Horrors"};
        // Runs from last to first, scrolling each position into view before reading its bound
        // title; the expected order is alphabetical.
        for (int i = titles.length - 1; i >= 0; i--) {
            list.scrollToPosition(i);
            idle();
            assertEquals(titles[i], ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.movie_title)).getText().toString());
        }
        // After the backward loop, row 0 is on screen, so its holder exists and can be clicked.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records the started intent instead of launching it, and only the intent's
        // target class is checked.
        assertEquals(DetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SearchFragment);

        ((EditText) activity.findViewById(R.id.edittext)).setText("night");
        ((EditText) activity.findViewById(R.id.edittext)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // A text search from the form's field with the search action also ends on a results list,
        // here holding one movie.
        idle();
        RecyclerView night = (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        TestSupport.waitUntil(() -> night.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aRecreatedFormKeepsOneFormItsFiltersAndItsOpenDialog() {
        ActivityController<AdvancedSearchActivity> controller = Robolectric.buildActivity(AdvancedSearchActivity.class).setup();
        // Saves a sort order, then leaves the dialog of row 1 open while the activity is
        // recreated.
        choose(openFilter(controller.get(), 3), "Alphabetical", Dialog.BUTTON_POSITIVE);
        openFilter(controller.get(), 1);
        AdvancedSearchActivity activity = controller.recreate().get();
        idle();
        int forms = 0;
        // Counting instances catches a second form being added on recreation alongside the
        // restored one.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            forms += fragment instanceof SearchFragment ? 1 : 0;
        }
        assertEquals(1, forms);
        Fragment form = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The open dialog is restored under its tag Genre, and a choice made in it still updates
        // the recreated form.
        choose((AlertDialog) ((DialogFragment) form.getChildFragmentManager().findFragmentByTag("Genre")).getDialog(), "Horror", Dialog.BUTTON_POSITIVE);
        activity.findViewById(R.id.search_button).performClick();
        idle();
        Fragment results = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The search hands the results fragment a serialized MovieFilter holding both the sort
        // chosen before recreation and the genre chosen after it.
        MovieFilter filter = (MovieFilter) results.getArguments().getSerializable("filter");
        assertEquals("horror", filter.getGenre());
        assertEquals("title", filter.getSortBy());
    }
}
