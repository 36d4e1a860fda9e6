/*
 * Shows the wallpaper passed as the "URL" argument and wires three actions to it. onCreateView
 * loads the image with Picasso and enables save only once the load succeeds. Favourite toggles the
 * address in the shared static FavouriteList.listFavourite and writes the whole list to the
 * "Preference" preferences under "Favourite List". Save writes the displayed bitmap as a PNG into
 * MainFragment.directory. Share, on the activity's static toolbar button, sends the address
 * through a chooser. The fragment also hides favList, shows share and sets the static
 * inShowWallpaper flag.
 */
package com.cybevik.hd.galaxy.galaxynote7.wallpaper4k.wallpaper.note7.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.cybevik.hd.galaxy.galaxynote7.wallpaper4k.wallpaper.note7.Activities.MainActivity;
import com.cybevik.hd.galaxy.galaxynote7.wallpaper4k.wallpaper.note7.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;

/**
 * Shows one wallpaper full size, from the "URL" argument, and lets the user favourite, save and
 * share it.
 */
public class ShowWallpaper extends Fragment {

    /**
     * Static, so one value is shared by every instance and outlives the fragment; this class only
     * ever sets it to true.
     */
    public static boolean inShowWallpaper = false;
    String url;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_show_wallpaper, container, false);
        inShowWallpaper = true;
        // Without setHasOptionsMenu, onOptionsItemSelected would not receive the Up item; the cast
        // requires the host to be an AppCompatActivity.
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // only share is shown on toolbar while a wallpaper is shown
        MainActivity.favList.setVisibility(View.GONE);
        MainActivity.share.setVisibility(View.VISIBLE);

        // getArguments() returns null when no Bundle was set, and the next call then throws a
        // NullPointerException.
        url = getArguments().getString("URL");
        final ImageView imageView = rootView.findViewById(R.id.imageViewWallpaper);
        final ProgressBar progressBar = rootView.findViewById(R.id.progressBarWallpaper);
        final Button favourite = rootView.findViewById(R.id.favourite);
        final Button save = rootView.findViewById(R.id.save);

        // The load is asynchronous, and either callback runs later on the main thread; on failure
        // Picasso puts the oops drawable in the view, and both paths hide the progress bar.
        Picasso.with(getContext())
                .load(url)
                .error(R.drawable.oops)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        progressBar.setVisibility(View.GONE);
                        // only a loaded wallpaper can be saved
                        save.setEnabled(true);
                    }

                    @Override
                    public void onError() {
                        progressBar.setVisibility(View.GONE);
                    }
                });

        favourite.setText(FavouriteList.listFavourite.contains(url) ? R.string.unfavourite : R.string.favourite);
        favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // add or remove, then save the list where MainFragment reads it
                if (!FavouriteList.listFavourite.remove(url)) {
                    FavouriteList.listFavourite.add(url);
                }
                // A copy goes into a set, so the list's order is not stored; apply writes in the
                // background.
                getActivity().getSharedPreferences("Preference", Context.MODE_PRIVATE).edit()
                        .putStringSet("Favourite List", new HashSet<>(FavouriteList.listFavourite)).apply();
                favourite.setText(FavouriteList.listFavourite.contains(url) ? R.string.unfavourite : R.string.favourite);
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // file name is the last part of the address
                File file = new File(MainFragment.directory, url.substring(url.lastIndexOf('/') + 1));
                // Save is enabled only after onSuccess, so this reads the loaded image, not the
                // oops drawable.
                Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                // For PNG, a lossless format, the quality argument is ignored; the stream is
                // closed even when compress fails.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    Toast.makeText(getContext(), getString(R.string.saved_to, file.getPath()), Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

        // The share button belongs to the activity, so each new view replaces this listener, and
        // share always sends the address of the most recently created wallpaper.
        MainActivity.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
                startActivity(Intent.createChooser(intent, getString(R.string.share)));
            }
        });
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up returns to the grid that opened this wallpaper
        if (item.getItemId() == android.R.id.home) {
            // Pops the top entry, which returns to whichever of MainFragment or FavouriteList
            // added this fragment.
            getFragmentManager().popBackStack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
