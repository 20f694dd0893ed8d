/*
 * Shows one movie's details. The movie comes either fully serialized in the "HeavyMovie" extra, or
 * as a "SuggestionMovie" extra whose title and year are first used to fetch the matching movie
 * over the network. Either way, checkIfSaved asks the bookmark store whether the movie is saved,
 * and only then does bindMovie fill the views, build one panel per torrent and wire the save menu
 * item. The options menu and the movie can arrive in either order, so both onCreateOptionsMenu and
 * bindMovie set the save icon and its toggle, each only once the other's data exists.
 * Subscriptions go into one CompositeDisposable, which onDestroy clears along with open dialogs
 * and the ad.
 */
package torrent.movies.yts;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.crash.FirebaseCrash;
import com.tapadoo.alerter.Alerter;

import java.io.IOException;
import java.util.List;

import ru.dimorinny.floatingtextbutton.FloatingTextButton;

import torrent.movies.yts.Views.mAutoCompleteView.mSearchView;
import torrent.movies.yts.api.BookmarkStore;
import torrent.movies.yts.api.MirrorApi;
import torrent.movies.yts.models.HeavyMovie;
import torrent.movies.yts.models.ListMovies;
import torrent.movies.yts.models.SuggestionMovie;
import torrent.movies.yts.ui.dialogs.NoAppsDialog;
import torrent.movies.yts.ui.dialogs.TorrentOptionsDialog;
import torrent.movies.yts.util.IntentHelper;
import torrent.movies.yts.util.KeyboardHelper;
import torrent.movies.yts.util.MagnetHelper;
import torrent.movies.yts.util.RateHelper;
import torrent.movies.yts.util.ShareHelper;
import torrent.movies.yts.util.SubtitlesHelper;
import torrent.movies.yts.util.UpgradeHelper;

public class DetailsActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Created on the first network load and reused on retries and new intents; it is shown
     * non-cancellable until the fetch succeeds or fails.
     */
    private ProgressDialog loadingDialog;
    /**
     * Holds the most recent error dialog so onDestroy can dismiss it if it is still showing.
     */
    private AlertDialog errorDialog;
    /**
     * Null until bindMovie runs; onCreateOptionsMenu checks it before wiring the save item, and
     * the magnet button reads its title.
     */
    private HeavyMovie movie;
    /**
     * Parsed for network loads; its title is logged with every crash report raised from the fetch
     * callbacks.
     */
    private SuggestionMovie suggestion;
    private BookmarkStore repository;
    /**
     * Kept from onCreateOptionsMenu so a movie bound later can still update the save item; null
     * until the menu exists.
     */
    private Menu menu;
    /**
     * Collects the bookmark check and network subscriptions so onDestroy can dispose of them all
     * with one clear call.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // The repository must be set before loadMovie runs, because checkIfSaved uses it on both
        // loading paths.
        repository = ((mApplication) getApplication()).getLocalStorage();
        setupToolbar();
        loadMovie();
        loadAds();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // loadMovie reads getIntent(), so the new intent is stored first; otherwise the old extras
        // would be loaded again.
        setIntent(intent);
        loadMovie();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar can return null; the exception is caught and logged so the drawer
        // setup below still runs.
        try {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (NullPointerException ne) {
            Log.e("yts", ne.toString());
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    private void loadAds() {
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * The raw Consumers cast the emitted value to Boolean and the error to Throwable. On success,
     * the saved flag is stored on the movie before bindMovie, so the star icon starts in the right
     * state. On error, the failure is only printed and reported, and the movie is not bound.
     */
    private void checkIfSaved(final HeavyMovie movie) {
        disposables.add(repository.isBookmarked(movie).subscribe(new Consumer() {
            @Override
            public void accept(Object object) throws Exception {
                onSaveLoaded((Boolean) object);
            }

            public void onSaveLoaded(Boolean saved) throws Exception {
                movie.setSaved(saved);
                bindMovie(movie);
            }
        }, new Consumer() {
            @Override
            public void accept(Object object) throws Exception {
                onSaveError((Throwable) object);
            }

            public void onSaveError(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                FirebaseCrash.report(throwable);

            }
        }));

    }

    /**
     * Takes one of two paths depending on the extras. An IOException from parsing either extra is
     * logged and nothing is shown.
     */
    private void loadMovie() {

        try {
            final Intent intent = getIntent();
            if (intent.hasExtra("HeavyMovie")) {
                checkIfSaved(LoganSquare.parse(intent.getStringExtra("HeavyMovie"), HeavyMovie.class));
            } else {
                // The dialog is built once and reused, so Retry from showNetworkError shows the
                // same dialog again instead of stacking new ones.
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog(this);
                }
                loadingDialog.setIndeterminate(true);
                loadingDialog.setMessage("Loading...");
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                suggestion = LoganSquare.parse(intent.getStringExtra("SuggestionMovie"), SuggestionMovie.class);
                // Fetches page 1 of results for the suggestion's title and year. The work runs on
                // the io scheduler, and results are delivered on the main thread so the dialog and
                // views can be touched.
                MirrorApi.fetchListMovies(suggestion.getTitle(), suggestion.getYear(), 1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(new Observer() {
                            @Override
                            public void onNext(Object object) {
                                onMovies((ListMovies) object);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                try {
                                    // Registering the disposable lets onDestroy's clear cancel a
                                    // request still in flight; any failure here is reported with
                                    // the title.
                                    disposables.add(d);
                                } catch (Exception e) {
                                    FirebaseCrash.log(suggestion.getTitle());
                                    FirebaseCrash.report(e);
                                }
                            }


                            public void onMovies(ListMovies movies) {
                                try {

                                    // Only the first match is used. An empty or missing list
                                    // throws inside this try, is reported with the title and
                                    // ends the loading dialog.
                                    final HeavyMovie movie = movies.data.movies.get(0);
                                    checkIfSaved(movie);
                                    loadingDialog.dismiss();

                                } catch (Exception e) {
                                    loadingDialog.dismiss();
                                    FirebaseCrash.log(suggestion.getTitle());
                                    FirebaseCrash.report(e);
                                }
                            }

                            // A network failure dismisses the loading dialog and offers Retry,
                            // which runs loadMovie again with the same intent.
                            @Override
                            public void onError(Throwable e) {
                                try {
                                    e.printStackTrace();
                                    loadingDialog.dismiss();
                                    showNetworkError();
                                } catch (Exception e1) {
                                    FirebaseCrash.log(suggestion.getTitle());
                                    FirebaseCrash.report(e1);
                                }
                            }

                            // Nothing happens on completion; the result is handled in onNext and
                            // failures in onError.
                            @Override
                            public void onComplete() {

                            }
                        });
            }
        } catch (IOException e) {
            Log.e("yts", e.toString());
        }
    }

    /**
     * Stores the movie for the menu and magnet handlers, then fills every view from it. Image URLs
     * are passed to the application's shared image loader.
     */
    private void bindMovie(final HeavyMovie movie) {

        this.movie = movie;

        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbarLayout);

        // Shows the movie title only while the app bar is fully collapsed. The scroll range is
        // read on the first offset event and then cached. For example, with a range of 300, an
        // offset of -300 gives 300 + -300 = 0, so the title is set. Any other offset after that
        // sets a single space, and titleShown makes that reset happen only once per collapse.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean titleShown = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle(movie.getTitle());
                    titleShown = true;
                } else if (titleShown) {
                    collapsingToolbar.setTitle(" ");
                    titleShown = false;
                }
            }
        });

        // The medium screenshot is the preview image; tapping the trailer view opens the movie's
        // YouTube URL through openTrailer.
        final ImageView previewView = (ImageView) findViewById(R.id.youtube_preview);
        ((mApplication) getApplication()).getImageLoader().displayImage(movie.getMediumScreenshotUrl(), previewView);

        ImageView youtubeView = (ImageView) this.findViewById(R.id.youtube_trailer);

        youtubeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openTrailer(movie.getYoutubeUrl());
            }
        });
        ((TextView) findViewById(R.id.movieTitle)).setText(movie.getTitle());

        ((TextView) findViewById(R.id.movie_runtime)).setText(movie.getRuntime() + " mins");
        ((TextView) findViewById(R.id.movie_release_year)).setText(movie.getYear() + "");
        ((TextView) findViewById(R.id.movie_mpa_rating)).setText(movie.getMpaRating());

        ((TextView) findViewById(R.id.genres)).setText(TextUtils.join(", ", movie.getGenres()));
        ((TextView) findViewById(R.id.movieDescription)).setText(movie.getDescriptionFull());

        // The poster uses the large cover image from the same application image loader as the
        // preview.
        ImageView posterView = (ImageView) findViewById(R.id.moviePosterImage);
        ((mApplication) getApplication()).getImageLoader().displayImage(movie.getLargeCoverImage(), posterView);

        RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        ratingBar.setRating(movie.getRating());

        // The cast expects the rating bar's progress drawable to be a LayerDrawable; only layer 2
        // is tinted with the primary color, using SRC_ATOP.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();

        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

        ((TextView) findViewById(R.id.imdbRating)).setText(movie.getRating() + "/10");

        // Opens the movie's own page URL through IntentHelper.
        Button openYTS = (Button) findViewById(R.id.yts_link);
        openYTS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentHelper.openViewIntent(movie.getUrl(), DetailsActivity.this);
            }
        });

        // The IMDb page URL is built by appending the movie's IMDb code to the title path.
        Button openIMDB = (Button) findViewById(R.id.imdb_link);
        openIMDB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentHelper.openViewIntent("http://www.imdb.com/title/" + (movie.getImdbCode()), DetailsActivity.this);
            }
        });
        // The scroll view gets one child built from the torrent list; a null or empty list gives
        // the placeholder layout instead.
        HorizontalScrollView qualityScroll = (HorizontalScrollView) findViewById(R.id.quality_scroll);
        qualityScroll.addView(buildTorrentsView(movie.getTorrents(), qualityScroll));

        // When the menu does not exist yet, this is skipped and onCreateOptionsMenu wires the save
        // item later, because movie is set by then.
        if (menu != null) {
            final MenuItem saveItem = menu.findItem(R.id.action_save);
            if (movie.isSaved()) {
                saveItem.setIcon(R.drawable.ic_star_filled);
            } else {
                saveItem.setIcon(R.drawable.ic_star_outline);
            }

            // A tap toggles the bookmark in the store, flips the local flag and swaps the star
            // icon. It then shows a half-second alert: "Saved" on the primary color or "Removed"
            // on red. Returning false lets normal menu handling continue.
            saveItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    repository.toggleBookmark(movie);
                    movie.setSaved(!movie.isSaved());
                    if (movie.isSaved()) {
                        saveItem.setIcon(R.drawable.ic_star_filled);
                    } else {
                        saveItem.setIcon(R.drawable.ic_star_outline);
                    }
                    Alerter.create(DetailsActivity.this)
                            .setBackgroundColorRes(movie.isSaved() ? R.color.colorPrimary : R.color.red)
                            .setText(movie.isSaved() ? "Saved" : "Removed").setDuration(500L)
                            .show();

                    return false;
                }
            });
        }
    }

    /**
     * Sets the container's weight sum to the torrent count, so with three torrents the sum is 3,
     * and the child panels' weights are measured against it.
     */
    private View buildTorrentsView(List<HeavyMovie.Torrent> torrents, ViewGroup container) {
        View torrentsView;
        if (torrents == null || torrents.size() == 0) {
            torrentsView = getLayoutInflater().inflate(R.layout.empty_torrents, container, false);
        } else {
            // The shade is chosen by index modulo 3, so with four torrents the indices 0 to 3 get
            // 400, 500, 600 and then 400 again.
            int[] backgroundColors = {
                    R.color.blue_grey400,
                    R.color.blue_grey500,
                    R.color.blue_grey600};
            torrentsView = getLayoutInflater().inflate(R.layout.torrents, container, false);
            LinearLayout torrentsContainer = (LinearLayout) torrentsView.findViewById(R.id.torrents_container);
            torrentsContainer.setWeightSum(torrents.size());
            for (int i = 0; i < torrents.size(); i++) {
                ViewGroup torrentView = buildTorrentView(torrents.get(i), torrentsContainer);
                // colors repeat when there are more torrents than colors
                torrentView.setBackgroundResource(backgroundColors[i % backgroundColors.length]);
                torrentsContainer.addView(torrentView);
            }
        }
        return torrentsView;
    }

    /**
     * Inflates one panel without attaching it, because the caller adds it to the container. The
     * panel shows quality, size, seeders and leechers, and has two download buttons.
     */
    private ViewGroup buildTorrentView(final HeavyMovie.Torrent torrent, ViewGroup container) {
        LinearLayout torrentView = (LinearLayout) getLayoutInflater().inflate(R.layout.torrent, container, false);
        ((TextView) torrentView.findViewById(R.id.quality_text)).setText(torrent.getQuality());
        ((TextView) torrentView.findViewById(R.id.size_text)).setText(torrent.getSize());
        ((TextView) torrentView.findViewById(R.id.seeds_text)).setText(torrent.getSeeds() + " Seeders");
        ((TextView) torrentView.findViewById(R.id.leech_text)).setText(torrent.getPeers() + " Leechers");

        FloatingTextButton torrentButton = (FloatingTextButton) torrentView.findViewById(R.id.torrent_button);
        torrentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When openViewIntent returns 0, the torrent URL could not be opened here, and
                // NoAppsDialog is shown instead.
                int result = IntentHelper.openViewIntent(torrent.getUrl(), DetailsActivity.this);
                if (result == 0) {
                    NoAppsDialog.newInstance().show(getSupportFragmentManager(), "No Apps found");
                }
            }
        });

        FloatingTextButton magnetButton = (FloatingTextButton) torrentView.findViewById(R.id.magnet_button);
        magnetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The magnet link is built from the torrent hash and the bound movie's title. When
                // opening it returns 0, TorrentOptionsDialog gets the same hash and title.
                int result = IntentHelper.openViewIntent(
                        MagnetHelper.buildMagnet(
                                torrent.getHash(),
                                movie.getTitle()),
                        DetailsActivity.this);
                if (result == 0) {
                    TorrentOptionsDialog.newInstance(torrent.getHash(), movie.getTitle())
                            .show(getSupportFragmentManager(), "option prompt");
                }
            }
        });
        return torrentView;
    }

    /**
     * Closes an open drawer before going back. With no drawer in the layout, finishAffinity also
     * closes the activities below this one in the task.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer == null) {
            finishAffinity();
            super.onBackPressed();
        } else if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is stored before anything else so bindMovie can reach the save item if the
        // movie is bound after this point.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.details_activity_menu, menu);

        final MenuItem saveItem = menu.findItem(R.id.action_save);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final mSearchView searchView = (mSearchView) MenuItemCompat.getActionView(searchItem);

        // A chosen suggestion is serialized to JSON, the search view is collapsed, and the JSON is
        // opened as a new details screen through openSuggestion.
        searchView.getCompositeOnItemEventListener().addOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SuggestionMovie movie = (SuggestionMovie) parent.getItemAtPosition(position);
                String movieObject = null;
                try {
                    movieObject = LoganSquare.serialize(movie);
                } catch (IOException e) {
                    System.out.println(e.toString());
                }
                MenuItemCompat.collapseActionView(searchItem);
                openSuggestion(movieObject);
            }
        });

        // Expanding the search view shows the keyboard for its text field; collapsing it clears
        // the text and focus. Returning true lets both actions proceed.
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                KeyboardHelper.showKeyboard(searchView.getTextView());
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                searchView.getTextView().setText("");
                searchView.getTextView().clearFocus();
                return true;
            }
        });

        // The save item is wired here only if a movie was bound before the menu was created;
        // otherwise bindMovie does it.
        if (movie != null) {
            if (movie.isSaved()) {
                saveItem.setIcon(R.drawable.ic_star_filled);
            } else {
                saveItem.setIcon(R.drawable.ic_star_outline);
            }

            saveItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    repository.toggleBookmark(movie);
                    movie.setSaved(!movie.isSaved());
                    if (movie.isSaved()) {
                        saveItem.setIcon(R.drawable.ic_star_filled);
                    } else {
                        saveItem.setIcon(R.drawable.ic_star_outline);
                    }
                    Alerter.create(DetailsActivity.this)
                            .setBackgroundColorRes(movie.isSaved() ? R.color.colorPrimary : R.color.red)
                            .setText(movie.isSaved() ? "Saved" : "Removed").setDuration(500L)
                            .show();

                    return false;
                }
            });
        }
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each choice runs its helper or opens a screen, then the drawer is closed and true is
        // returned to mark the item selected.
        if (id == R.id.nav_home) {
            openHome();
        } else if (id == R.id.nav_search) {
            openAdvancedSearch();
        } else if (id == R.id.nav_share) {
            ShareHelper.shareApp(this);
        } else if (id == R.id.nav_rate) {
            RateHelper.rateApp(this);
        } else if (id == R.id.nav_upgrade) {
            UpgradeHelper.openUpgrade(this);

        } else if (id == R.id.subtitles) {
            SubtitlesHelper.openSubtitlesApp(this);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    private void openAdvancedSearch() {
        Intent i = new Intent(this, AdvancedSearchActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing search screen in the
        // task, instead of stacking another on top.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private void openHome() {
        Intent i = new Intent(this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * The serialized suggestion goes under "SuggestionMovie", which sends loadMovie down the
     * network path.
     */
    private void openSuggestion(String movie) {
        Intent i = new Intent(this, DetailsActivity.class);
        i.putExtra("SuggestionMovie", movie);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * ActivityNotFoundException means no app can view the trailer URL, so a dismissible dialog
     * explains this instead of crashing.
     */
    private void openTrailer(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)));
        } catch (ActivityNotFoundException ex) {
            errorDialog = new AlertDialog.Builder(this).setCancelable(false)
                    .setTitle("No App Found")
                    .setMessage("No application found that can show trailer.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
        }

    }

    /**
     * The dialog cannot be cancelled, so the user must choose. Retry runs loadMovie again and
     * reuses the loading dialog, while Cancel finishes the activity.
     */
    private void showNetworkError() {
        errorDialog = new AlertDialog.Builder(this).setCancelable(false)
                .setTitle("Network Error")
                .setMessage("Please check the network and retry.")
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        loadMovie();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                }).show();
    }

    @Override
    public void onPause() {
        // The ad is paused before super and resumed after it, so it runs only while the screen is
        // in the foreground.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The ad is destroyed and any showing dialogs are dismissed so no window outlives the
        // activity. Clearing the disposables stops pending callbacks from reaching views that no
        // longer exist.
        if (adView != null) {
            adView.destroy();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        disposables.clear();

        super.onDestroy();
    }
}
