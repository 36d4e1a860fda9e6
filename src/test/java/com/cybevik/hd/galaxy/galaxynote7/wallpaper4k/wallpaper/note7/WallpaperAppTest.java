/*
 * Drives the app through Robolectric, starting from its launcher activity, with one user journey
 * per test: the home grid, opening, saving and sharing a wallpaper, and the favourites screen and
 * its persistence. Each test begins with an empty favourites list and a fresh launch. The helpers
 * run the main looper so that fragment transactions and Picasso callbacks take effect before the
 * asserts. Images arrive over real network requests, so waitFor polls repeatedly instead of idling
 * once. Several tests replace the static MainActivity.URLs, which the grid reads when it binds
 * cells.
 */
package com.cybevik.hd.galaxy.galaxynote7.wallpaper4k.wallpaper.note7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.cybevik.hd.galaxy.galaxynote7.wallpaper4k.wallpaper.note7.Activities.MainActivity;
import com.cybevik.hd.galaxy.galaxynote7.wallpaper4k.wallpaper.note7.Fragments.FavouriteList;
import com.cybevik.hd.galaxy.galaxynote7.wallpaper4k.wallpaper.note7.Fragments.MainFragment;
import com.cybevik.hd.galaxy.galaxynote7.wallpaper4k.wallpaper.note7.Fragments.ShowWallpaper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

/** Each job as a user runs it, from the manifest's launcher activity; needs the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperAppTest {

    /**
     * launch() replaces this within a test, and every helper uses the current one.
     */
    AppCompatActivity activity;

    @Before
    public void start() throws Exception {
        // a new start of the app begins with no favourites in memory
        FavouriteList.listFavourite = new ArrayList<>();
        activity = launch();
    }

    /**
     * Finds the launcher class through the package manager, as a home screen would; setup() takes
     * the activity through create, start, resume and visible.
     */
    static AppCompatActivity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (AppCompatActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /**
     * Up to 100 rounds, each advancing the looper clock 300 ms and sleeping 20 ms of real time so
     * download threads can finish: about 30 s of looper time and 2 s of real time at most. The
     * final assert fails the test if the condition still does not hold.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    /**
     * Idling first runs pending commits and back-stack pops, so the lookup sees the fragment the
     * user would see.
     */
    Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    GridView grid(int id) {
        return activity.findViewById(id);
    }

    /**
     * Returns null while the image is hidden. Otherwise the scale type tells loaded cells (FIT_XY)
     * from failed ones (CENTER_INSIDE). The position counts children, which matches the adapter
     * position only while the grid is unscrolled.
     */
    static ImageView.ScaleType cell(GridView grid, int position) {
        ImageView image = grid.getChildAt(position).findViewById(R.id.imageViewFull);
        return image.getVisibility() == View.VISIBLE ? image.getScaleType() : null;
    }

    ShowWallpaper open(int gridId, int position) {
        GridView grid = grid(gridId);
        // Passes the position as the item id too.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return (ShowWallpaper) shown();
    }

    void back() {
        activity.onBackPressed();
        shown();
    }

    @Test
    public void homeGridLoadsEachAddressAndShowsOopsWhereOneFails() throws Exception {
        final GridView grid = grid(R.id.gridView);
        // Three items come from the wallpapers array.
        assertEquals(3, grid.getAdapter().getCount());
        waitFor(() -> cell(grid, 0) == ImageView.ScaleType.FIT_XY && cell(grid, 1) == ImageView.ScaleType.FIT_XY
                && cell(grid, 2) == ImageView.ScaleType.FIT_XY);

        // A copy is needed, because the list from Arrays.asList cannot grow.
        MainActivity.URLs = new ArrayList<>(MainActivity.URLs);
        MainActivity.URLs.add("http://localhost:8765/missing.png");
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        // The new fourth cell must appear and then settle on the failure scale type.
        waitFor(() -> grid.getChildCount() == 4 && cell(grid, 3) == ImageView.ScaleType.CENTER_INSIDE);
    }

    @Test
    public void wallpaperOpensFromTheHomeGridWithShareAndBackReturns() throws Exception {
        final ShowWallpaper wallpaper = open(R.id.gridView, 2);
        assertEquals(MainActivity.URLs.get(2), wallpaper.getArguments().getString("URL"));
        // Save enables only on a successful load, so this waits for Picasso's onSuccess.
        waitFor(() -> activity.findViewById(R.id.progressBarWallpaper).getVisibility() == View.GONE
                && activity.findViewById(R.id.save).isEnabled());
        assertTrue(ShowWallpaper.inShowWallpaper);
        assertEquals(View.VISIBLE, MainActivity.share.getVisibility());
        assertEquals(View.GONE, MainActivity.favList.getVisibility());

        // Back must undo the toolbar changes that ShowWallpaper made.
        back();
        assertTrue(shown() instanceof MainFragment);
        assertEquals(View.GONE, MainActivity.share.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.favList.getVisibility());
    }

    @Test
    public void wallpaperThatFailsToLoadShowsOopsAndCannotBeSaved() throws Exception {
        MainActivity.URLs = Collections.singletonList("http://localhost:8765/missing.png");
        open(R.id.gridView, 0);
        waitFor(() -> activity.findViewById(R.id.progressBarWallpaper).getVisibility() == View.GONE);
        ImageView image = activity.findViewById(R.id.imageViewWallpaper);
        assertEquals(R.drawable.oops, shadowOf(image.getDrawable()).getCreatedFromResId());
        // The failed load never calls onSuccess, so save stays disabled.
        assertFalse(activity.findViewById(R.id.save).isEnabled());
    }

    @Test
    public void favouritesScreenShowsStatusThenGridOpensAWallpaperAndUpGoesBack() throws Exception {
        MainActivity.favList.performClick();
        assertTrue(shown() instanceof FavouriteList);
        // The status view shows while no favourites exist.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.listStatus).getVisibility());
        back();

        // Favouriting wallpaper 1 should hide the status and leave exactly one cell in the
        // favourites grid.
        open(R.id.gridView, 1);
        activity.findViewById(R.id.favourite).performClick();
        back();
        MainActivity.favList.performClick();
        shown();
        assertEquals(View.GONE, activity.findViewById(R.id.listStatus).getVisibility());
        assertEquals(1, grid(R.id.gridViewFav).getAdapter().getCount());

        ShowWallpaper wallpaper = open(R.id.gridViewFav, 0);
        assertEquals(MainActivity.URLs.get(1), wallpaper.getArguments().getString("URL"));
        // Up pops one entry per click, going from ShowWallpaper to FavouriteList and then to
        // MainFragment.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(shown() instanceof FavouriteList);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(shown() instanceof MainFragment);
    }

    @Test
    public void favouriteAndUnfavouriteAreSavedAndReadBackOnANewStart() throws Exception {
        String url = MainActivity.URLs.get(0);
        open(R.id.gridView, 0);
        Button favourite = activity.findViewById(R.id.favourite);
        assertEquals(activity.getString(R.string.favourite), favourite.getText().toString());
        favourite.performClick();
        assertEquals(activity.getString(R.string.unfavourite), favourite.getText().toString());

        // Clearing memory and relaunching shows that the list is rebuilt from the stored
        // preferences.
        FavouriteList.listFavourite = new ArrayList<>();
        activity = launch();
        assertEquals(Collections.singletonList(url), FavouriteList.listFavourite);

        open(R.id.gridView, 0);
        activity.findViewById(R.id.favourite).performClick();
        // "stale" is only in memory; its absence after launch shows that the stored set replaces
        // the list rather than merging into it.
        FavouriteList.listFavourite.add("stale");
        activity = launch();
        assertTrue(FavouriteList.listFavourite.isEmpty());
    }

    @Test
    public void saveWritesTheWallpaperIntoTheAppsFolder() throws Exception {
        open(R.id.gridView, 1);
        waitFor(() -> activity.findViewById(R.id.save).isEnabled());
        activity.findViewById(R.id.save).performClick();
        // "green.png" is the last part of the address at position 1, as named by the save handler.
        File file = new File(MainFragment.directory, "green.png");
        assertEquals(activity.getString(R.string.app_name), file.getParentFile().getName());
        assertTrue(file.length() > 0);
        assertEquals(activity.getString(R.string.saved_to, file.getPath()), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheAddressThroughAChooser() throws Exception {
        open(R.id.gridView, 0);
        MainActivity.share.performClick();
        // The first started activity is the chooser, with the SEND intent inside EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(MainActivity.URLs.get(0), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
