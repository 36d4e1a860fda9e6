/*
 * Feeds the favourites grid: each cell is a grid_item view whose image Picasso loads from the URL
 * at the same index in the shared static FavouriteList.listFavourite. The count is read from that
 * list on every call, so callers must run notifyDataSetChanged after the list changes or is
 * replaced. While a load is pending the image is hidden behind a progress bar, and the Picasso
 * callback swaps them back whether the load succeeds or fails.
 */
package com.cybevik.hd.galaxy.galaxynote7.wallpaper4k.wallpaper.note7.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.cybevik.hd.galaxy.galaxynote7.wallpaper4k.wallpaper.note7.Fragments.FavouriteList;
import com.cybevik.hd.galaxy.galaxynote7.wallpaper4k.wallpaper.note7.R;

// This is adapter used for list that includes all favourite images

public class FavouriteList_Adapter extends BaseAdapter {

    Context context;

    public FavouriteList_Adapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return FavouriteList.listFavourite.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the URL; code that needs the URL must index
        // listFavourite itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled convertView is reused as it is; only when none is given is a new cell
            // inflated, with no parent, since the GridView attaches it.
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.grid_item, null);
        }
        final ImageView imagePreview = convertView.findViewById(R.id.imageViewFull);
        final ProgressBar progressBar = convertView.findViewById(R.id.progressBarItem);

        // setting imageView invisible till it is loading image
        imagePreview.setVisibility(View.INVISIBLE);
        // setting progress bar to visible
        progressBar.setVisibility(View.VISIBLE);
        // Visibility is reset above on every call because a recycled cell may still show an
        // earlier image; resize(200, 200) keeps thumbnails small, and the error drawable replaces
        // the image if the URL fails to load.
        Picasso.with(context)
                .load(FavouriteList.listFavourite.get(position))
                .placeholder(R.color.colorBlack)
                .resize(200, 200)
                .error(R.drawable.oops)
                .into(imagePreview, new Callback() {
                    @Override
                    public void onSuccess() {
                        // setting imageView to visible when
                        // image is loaded
                        imagePreview.setVisibility(View.VISIBLE);
                        // hiding progressBar when image is loaded
                        progressBar.setVisibility(View.GONE);

                        // A loaded thumbnail is stretched to fill the cell, while the error
                        // drawable below is centred and only scaled down, so it keeps its shape.
                        imagePreview.setScaleType(ImageView.ScaleType.FIT_XY);
                    }

                    @Override
                    public void onError() {
                        // setting imageView to visible to show
                        // the error image
                        imagePreview.setVisibility(View.VISIBLE);
                        // hiding progressBar when loading failed
                        progressBar.setVisibility(View.GONE);
                        imagePreview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                });

        return convertView;
    }
}
