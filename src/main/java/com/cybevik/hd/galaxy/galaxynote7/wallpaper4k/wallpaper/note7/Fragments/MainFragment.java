/*
 * Sets up the home screen, a grid of every wallpaper in MainActivity.URLs. onCreateView restores
 * saved favourites into the shared FavouriteList.listFavourite, creates the app's folder in
 * external storage, and wires each cell to open ShowWallpaper with that cell's URL. It and
 * onResume set the same shared toolbar state, because other fragments such as FavouriteList change
 * it.
 */
package com.cybevik.hd.galaxy.galaxynote7.wallpaper4k.wallpaper.note7.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cybevik.hd.galaxy.galaxynote7.wallpaper4k.wallpaper.note7.Activities.MainActivity;
import com.cybevik.hd.galaxy.galaxynote7.wallpaper4k.wallpaper.note7.Adapter.WallpaperAdapter;
import com.cybevik.hd.galaxy.galaxynote7.wallpaper4k.wallpaper.note7.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

public class MainFragment extends Fragment {

    /**
     * Public and static so other code can reach the folder made in onCreateView; it stays null
     * until then.
     */
    public static File directory;
    WallpaperAdapter wallpaperAdapter;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    GridView gridView;

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // This screen is not the wallpaper viewer, so the shared flag is cleared; the favourites
        // button is shown and share is hidden.
        ShowWallpaper.inShowWallpaper = false;

        //show favourite button
        MainActivity.favList.setVisibility(View.VISIBLE);
        MainActivity.share.setVisibility(View.GONE);

        // Favourites persist in a private preferences file named Preference, under the key
        // Favourite List, as a string set.
        sharedPreferences = getActivity().getSharedPreferences("Preference", Context.MODE_PRIVATE);

        // Available "Editor" class for editing preference values
        editor = sharedPreferences.edit();

        // checking if a favourite list was saved previously or not
        if (sharedPreferences.contains("Favourite List")) {
            Set<String> listFav = sharedPreferences.getStringSet("Favourite List", null);
            // The set is copied into a new list that replaces the shared reference, so
            // FavouriteList_Adapter sees it on its next getCount; a Set keeps no order, so grid
            // order need not match the order favourites were added.
            FavouriteList.listFavourite = new ArrayList<>(listFav);
        }

        gridView = rootView.findViewById(R.id.gridView);


        wallpaperAdapter = new WallpaperAdapter(getContext());
        // setting adapter to grid view
        gridView.setAdapter(wallpaperAdapter);

        // Making Directory in external storage with name app_name
        directory = new File(Environment.getExternalStorageDirectory()
                .toString() + "/" + getResources().getString(R.string.app_name));
        // The path is the external storage root, a slash and the app_name string; mkdirs also
        // creates missing parent folders and changes nothing if the folder already exists.
        directory.mkdirs();

        // Every items of grid item will have this listener
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Bundle <key,value> is used to pass image url to show wallpaper
                Bundle bundle = new Bundle();
                bundle.putString("URL", MainActivity.URLs.get(position));
                // using ShowWallpaper to view image
                ShowWallpaper showWallpaper = new ShowWallpaper();
                showWallpaper.setArguments(bundle);
                // Replacing the container and adding the transaction to the back stack lets Back
                // return to this grid.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, showWallpaper).addToBackStack(null).commit();
                MainActivity.interstitialAd.show();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming, for example after Back from ShowWallpaper, restores the flag and toolbar
        // buttons that other screens may have changed, and shows the interstitial again.
        ShowWallpaper.inShowWallpaper = false;
        MainActivity.share.setVisibility(View.GONE);
        MainActivity.favList.setVisibility(View.VISIBLE);
        MainActivity.interstitialAd.show();
    }
}
