/*
 * Hosts an advanced movie search screen. A search form fragment fills the container, and when the
 * form reports a query and filter, the activity swaps in a results fragment that receives them as
 * arguments. The form reports back through a listener, which is set when the form is first added
 * and again whenever the fragment manager attaches one. A navigation drawer routes to home, share,
 * rate, upgrade and subtitles helpers. A banner ad is loaded on create and then paused, resumed
 * and destroyed with the activity.
 */
package torrent.movies.yts;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import torrent.movies.yts.filter.MovieFilter;
import torrent.movies.yts.filter.options.SearchFragment;
import torrent.movies.yts.filter.results.ResultsFragment;
import torrent.movies.yts.util.RateHelper;
import torrent.movies.yts.util.ShareHelper;
import torrent.movies.yts.util.SubtitlesHelper;
import torrent.movies.yts.util.UpgradeHelper;

public class AdvancedSearchActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        SearchFragment.SearchListener {
    /**
     * Kept so the lifecycle methods can pause, resume and destroy the banner; they check for null
     * because it is assigned only once loadAdView has run.
     */
    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_search);
        setupToolbar();
        loadAdView();
        // The listener is set before the fragment is added, so onSearch receives the query and
        // filter chosen in it. A recreated activity keeps the form restored with it, which
        // onAttachFragment hands this listener.
        if (savedInstanceState == null) {
            SearchFragment searchFragment = new SearchFragment();
            searchFragment.setSearchListener(this);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fragment_container,searchFragment);
            ft.commit();
        }
    }

    /**
     * Called for every fragment attached here, including forms restored after the activity is
     * recreated, so a restored form gets its listener back; other fragment types are ignored.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof SearchFragment) {
            ((SearchFragment) fragment).setSearchListener(this);
        }
    }

    /**
     * The query and filter travel as arguments under the keys "query" and "filter", which the
     * results fragment must read with the same keys; putSerializable needs MovieFilter to be
     * Serializable.
     */
    @Override
    public void onSearch(String query, MovieFilter filter) {
        Bundle args = new Bundle();
        args.putString("query", query);
        args.putSerializable("filter", filter);

        ResultsFragment resultsFragment = new ResultsFragment();
        resultsFragment.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replacing rather than adding, with a back stack entry, means Back pops the results and
        // shows the form again with its state.
        ft.replace(R.id.fragment_container, resultsFragment).addToBackStack(null);
        ft.commit();
    }

    private void loadAdView() {

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * The toggle links the toolbar's drawer icon to the drawer, and syncState makes the icon match
     * whether the drawer is currently open.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Advanced Search");

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * With no drawer in the layout, finishAffinity closes this activity and those below it in the
     * task. An open drawer is closed instead of going back, and otherwise the default handling
     * pops the results fragment or leaves.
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

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The search item has an empty branch, so choosing it only closes the drawer; every choice
        // returns true, which marks the item as selected.
        if (id == R.id.nav_home) {
            openHome();
        } else if (id == R.id.nav_search) {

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

    /**
     * No intent flags are set here, unlike the details screen, so a home activity is started on
     * top of this one in the task.
     */
    private void openHome() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onPause() {
        // The ad is paused before super and resumed after it, so it is idle whenever the activity
        // is not in the foreground.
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
        // The ad is destroyed before super.onDestroy so its resources are released while the
        // activity still exists.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
