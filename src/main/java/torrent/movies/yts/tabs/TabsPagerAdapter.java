package torrent.movies.yts.tabs;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import torrent.movies.yts.tabs.latest.LatestFragment;
import torrent.movies.yts.tabs.saved.SavedFragment;
import torrent.movies.yts.tabs.toprated.TopRatedFragment;

/**
 * Adapter for the three tabs. The page count and the tab titles both come from titles, and getItem(int)
 * creates a new fragment for each position.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

    /**
     * The order here must match the cases in getItem(int), and the array length sets the page count.
     */
    private String[] titles = {"Latest", "Top Rated", "Saved"};

    final int count;

    public TabsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        count = titles.length;
    }

    // Number of pages
    @Override
    public int getCount() {
        return count;
    }

    // Fragment shown on the given page
    @Override
    public Fragment getItem(int i) {
        // Positions outside 0 to 2 fall through to default and return null.
        Fragment fragment = null;
        switch (i) {
            case 0:
                fragment = new LatestFragment();
                break;
            case 1:
                fragment = new TopRatedFragment();
                break;
            case 2:
                fragment = new SavedFragment();
                break;
            default:
                break;
        }
        return fragment;
    }

    // Tab title of the given page
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }



}
