/*
 * Main screen: after BaseActivity's setup it shows the empty layout once DateChecker reports the
 * cutoff has passed. Otherwise it builds the tab pager, navigation drawer, share button, banner
 * ad, EULA and rate prompts. A launch counter in the "yts" preferences is bumped once per fresh
 * start and read right after, so the subtitles dialog appears on every second launch until the
 * user picks OK or Never. Back presses close the drawer first, and leaving then needs a second
 * press within two seconds.
 */
package torrent.movies.yts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.kobakei.ratethisapp.RateThisApp;

import torrent.movies.yts.tabs.TabsPagerAdapter;
import torrent.movies.yts.util.DateChecker;
import torrent.movies.yts.util.EulaDialog;
import torrent.movies.yts.util.RateHelper;
import torrent.movies.yts.util.ShareHelper;
import torrent.movies.yts.util.SubtitlesHelper;
import torrent.movies.yts.util.UpgradeHelper;

public class MainActivity extends BaseActivity implements
        NavigationView.OnNavigationItemSelectedListener{

	private AdView adView;
	private long lastBackPressed;
    private Toast exitToast;
    private AlertDialog subtitlesDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Returning here leaves adView and subtitlesDialog null, which is why the lifecycle
        // overrides below check them for null.
        if(!DateChecker.isBeforeCutoffDate()) {
            setContentView(R.layout.empty);
            return;
        }

        // The count is incremented before getLaunchCount is read below, so the first launch sees
        // 1.
        // A recreation, such as a rotation, is no new launch.
        if (savedInstanceState == null) {
            recordLaunch();
        }

		setContentView(R.layout.activity_main);
        runStartupTask();
        setupToolbar();
        setupViewPager();
        setupFab();
        setupRateDialog();
		setupAds();

		// Even counts show the dialog: the first launch reads 1 and skips it, and the second reads
		// 2 and shows it. A recreation keeps the count, so on an even count the dialog shows
		// again.
		if(getLaunchCount()%2 == 0){
			showSubtitlesDialog();
		}
    }

	@Override
	protected void onStart() {
		super.onStart();

        // onStart still runs after onCreate's early return, so the check repeats here to keep the
        // rate library away from the empty screen.
        if(!DateChecker.isBeforeCutoffDate()) {
            setContentView(R.layout.empty);
            return;
        }

		// This onCreate is the library's own per-start bookkeeping. showRateDialogIfNeeded then
		// compares its counts with the Config that setupRateDialog installed earlier in onCreate.
		RateThisApp.onCreate(this);
		RateThisApp.showRateDialogIfNeeded(this);
	}

    /**
     * commit writes synchronously, so getLaunchCount, called later in the same onCreate, already
     * sees the new value.
     */
    private void recordLaunch(){
        SharedPreferences prefs = getSharedPreferences("yts", Context.MODE_PRIVATE);
        int launches = prefs.getInt("mlaunches",0);
        SharedPreferences.Editor editor  = prefs.edit();
        editor.putInt("mlaunches",launches+1);
        editor.commit();
    }

    private int getLaunchCount(){
        SharedPreferences prefs = getSharedPreferences("yts",Context.MODE_PRIVATE);
        return prefs.getInt("mlaunches",0);
    }

	private void runStartupTask(){
        new EulaDialog(this).showEulaIfNeeded();
    }

    private void setupRateDialog(){
        // Yes and No both call stopRateDialog, so the prompt is not offered again. Cancel does
        // nothing, which leaves the prompt eligible on a later start.
        RateThisApp.setCallback(new RateThisApp.Callback() {
            @Override
            public void onYesClicked() {
                RateThisApp.stopRateDialog(MainActivity.this);
            }

            @Override
            public void onNoClicked() {
                RateThisApp.stopRateDialog(MainActivity.this);
            }

            @Override
            public void onCancelClicked() {

            }
        });

        // The thresholds are 2 days since install and 10 launches, as RateThisApp counts them.
        RateThisApp.Config dialogSettings = new RateThisApp.Config(2, 10);
        dialogSettings.setMessage(R.string.rate_dialog_message);
        RateThisApp.init(dialogSettings);

    }

    private void setupToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //hide title
        try {
            // getSupportActionBar can return null, and the catch only logs it so the rest of setup
            // continues.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }catch (NullPointerException e){
            System.out.println(e.toString());
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        // The toggle listens to the drawer so the toolbar icon follows it, and syncState matches
        // the icon to the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

    }

    private void setupViewPager(){
        ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        // Two pages on each side of the current one stay alive, so switching between nearby tabs
        // does not rebuild their fragments.
        pager.setOffscreenPageLimit(2);

        PagerAdapter pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(),this);
        pager.setAdapter(pagerAdapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        // The tabs take their count and titles from the adapter, so setAdapter must come before
        // this call.
        tabLayout.setupWithViewPager(pager);
    }

    private void setupFab(){
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareHelper.shareApp(MainActivity.this);
            }
        });
    }

	private void setupAds(){
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		adView.loadAd(adRequest);
	}

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is missing when the empty layout is showing, so back then finishes this
        // activity and every activity below it in the task.
        if(drawer == null){
            finishAffinity();
            super.onBackPressed();
        } else if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // lastBackPressed starts at 0, so the first press always takes the toast branch, and
            // exitToast is set before the exit branch uses it. Example: presses at t and t+1500 ms
            // exit, while a second press at t+2500 ms only shows the toast again and restarts the
            // window.
            if((lastBackPressed + 2000) > System.currentTimeMillis()){
                exitToast.cancel();
                super.onBackPressed();
            }else{
                exitToast = Toast.makeText(getBaseContext(), "Tap back button in order to exit" , Toast.LENGTH_SHORT);
                exitToast.show();
                lastBackPressed = System.currentTimeMillis();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home takes no action of its own; it only closes the drawer below.
        if (id == R.id.nav_home) {

        } else if (id == R.id.nav_search) {
            openAdvancedSearch();
        } else if (id == R.id.nav_share) {
            ShareHelper.shareApp(this);
        } else if (id == R.id.nav_rate) {
            RateHelper.rateApp(this);
        } else if (id == R.id.nav_upgrade) {
            UpgradeHelper.openUpgrade(this);
        }else if(id == R.id.subtitles){
            SubtitlesHelper.openSubtitlesApp(this);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the item as selected in the navigation view.
        return true;
    }

    private void openAdvancedSearch(){
        Intent intent = new Intent(this, AdvancedSearchActivity.class);
        startActivity(intent);
    }

	private void showSubtitlesDialog(){
        SharedPreferences prefs = getSharedPreferences("yts", Context.MODE_PRIVATE);

        // OK and Never both set this flag for good. Not Now leaves it false, so the dialog comes
        // back on the next even launch.
        if(!prefs.getBoolean("neverShowSubtitlesDialog",false)) {
            // Because the dialog is not cancelable, it closes only through one of its three
            // buttons; the reference is kept so onDestroy can dismiss it.
            subtitlesDialog = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle("YIFY Subtitles")
                    .setMessage("Would you like to download YIFY Subtitles App for downloading subtitles exclusively for YIFY releases?")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences prefs = getSharedPreferences("yts", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor  = prefs.edit();
                            editor.putBoolean("neverShowSubtitlesDialog",true);
                            editor.commit();
                            SubtitlesHelper.openSubtitlesApp(MainActivity.this);
                            dialog.dismiss();
                        }
                    })
                    .setNeutralButton("Not Now", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Never", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences prefs = getSharedPreferences("yts", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor  = prefs.edit();
                            editor.putBoolean("neverShowSubtitlesDialog",true);
                            editor.commit();
                            dialog.dismiss();
                        }
                    }).show();
        }
    }
	
	@Override
	public void onPause(){
		// The ad is paused before super.onPause, which disposes BaseActivity's subscription.
		if(adView != null)
			adView.pause();
		super.onPause();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		if(adView != null)
			adView.resume();
	}
	
	@Override
	public void onDestroy(){
		if(adView != null)
			adView.destroy();
        // Dismissing an open dialog here keeps its window from outliving the activity.
        if(subtitlesDialog != null)
            subtitlesDialog.dismiss();
		super.onDestroy();
	}
}
