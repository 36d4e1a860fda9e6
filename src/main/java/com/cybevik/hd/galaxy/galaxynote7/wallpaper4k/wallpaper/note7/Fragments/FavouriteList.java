package com.cybevik.hd.galaxy.galaxynote7.wallpaper4k.wallpaper.note7.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.cybevik.hd.galaxy.galaxynote7.wallpaper4k.wallpaper.note7.Activities.MainActivity;
import com.cybevik.hd.galaxy.galaxynote7.wallpaper4k.wallpaper.note7.Adapter.FavouriteList_Adapter;
import com.cybevik.hd.galaxy.galaxynote7.wallpaper4k.wallpaper.note7.R;

import java.util.ArrayList;

/**
 * Shows saved favourite wallpapers in a grid. The list, views and adapter are static so the
 * adapter and other classes can reach them.
 */
public class FavouriteList extends Fragment {

    /**
     * MainFragment swaps this reference for a new list built from preferences, so keep no
     * long-lived reference to an older instance.
     */
    public static ArrayList<String> listFavourite = new ArrayList<>();
    /**
     * These hold the views from the latest onCreateView; favouriteListCheck needs them set, so it
     * cannot run before this fragment has created its view once.
     */
    static GridView gridViewFav;
    static TextView favStatus;
    public static FavouriteList_Adapter favouriteList_adapter;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favourite_list, container, false);
        // setting inShowWallpaper to false as it is not from showWallpaper
        ShowWallpaper.inShowWallpaper = false;
        // Enable option menu
        setHasOptionsMenu(true);
        // showing back button on toolbar
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        gridViewFav = rootView.findViewById(R.id.gridViewFav);
        favStatus = rootView.findViewById(R.id.listStatus);

        //hide button and views on toolbar
        MainActivity.favList.setVisibility(View.GONE);
        MainActivity.share.setVisibility(View.GONE);

        // A new adapter is made on each view creation and replaces the static one.
        favouriteList_adapter = new FavouriteList_Adapter(getActivity());

        gridViewFav.setAdapter(favouriteList_adapter);
        //notifying adapter once data is changed
        favouriteList_adapter.notifyDataSetChanged();

        // function to check favourite list with this method
        favouriteListCheck();

        gridViewFav.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Bundle <key,value> is used to pass image url to show wallpaper
                Bundle bundle = new Bundle();
                // The clicked position indexes listFavourite directly, so the list order decides
                // which URL is opened.
                bundle.putString("URL", listFavourite.get(position));
                // using ShowWallpaper to view image
                ShowWallpaper showWallpaper = new ShowWallpaper();
                showWallpaper.setArguments(bundle);
                // replace with addToBackStack lets back and up return to this grid.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, showWallpaper).addToBackStack(null).commit();
                MainActivity.interstitialAd.show();
            }
        });
        return rootView;
    }

    // Main Check for showing list or Status
    public static void favouriteListCheck() {
        // An empty list shows the status text in place of the grid; otherwise the grid is shown
        // and the text hidden.
        if (listFavourite.isEmpty()) {

            // show empty status as no favourites are in list
            favStatus.setVisibility(View.VISIBLE);
            gridViewFav.setVisibility(View.GONE);
        } else {
            // show Grid view with favourite images
            gridViewFav.setVisibility(View.VISIBLE);
            favStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh on resume so any change to listFavourite made while another fragment was on top
        // shows in the grid and status.
        favouriteList_adapter.notifyDataSetChanged();

        favouriteListCheck();

        // onResume also runs on return from other screens, so the same toolbar state as in
        // onCreateView is applied again.
        ShowWallpaper.inShowWallpaper = false;
        MainActivity.favList.setVisibility(View.GONE);
        MainActivity.share.setVisibility(View.GONE);

        MainActivity.interstitialAd.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // getting current item in Toolbar as item
        switch (item.getItemId()) {
            // Up pops the back stack when it has entries; with none, it acts like the back button.
            case android.R.id.home:
                // determining whether there is a fragment to go back to
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    // sending user to previous fragment
                    getFragmentManager().popBackStack();
                } else {
                    // else sending user to previous activity if he is not in any fragment
                    getActivity().onBackPressed();
                }
                return true;

            default:
                // let the superclass handle other items
                return super.onOptionsItemSelected(item);
        }
    }
}
