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
import com.cybevik.hd.galaxy.galaxynote7.wallpaper4k.wallpaper.note7.Activities.MainActivity;
import com.cybevik.hd.galaxy.galaxynote7.wallpaper4k.wallpaper.note7.R;

// This is adapter used for Main Activity

public class WallpaperAdapter extends BaseAdapter {
    private Context context;

    public WallpaperAdapter(Context wallpaperContext) {
        context = wallpaperContext;
    }

    @Override
    public int getCount() {
        // The count is read from the static MainActivity.URLs list on each layout pass, so the
        // grid shows only as many cells as that list holds.
        return MainActivity.URLs.size();
    }

    @Override
    public Object getItem(int i) {
        // Gives back the position itself; callers index MainActivity.URLs with it to get the URL.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // grid_item.xml is used as item under grid view
        if (view == null) {
            // Inflated only when no recycled view is given. Recycled views carry the previous
            // cell's state, which is why visibility is reset before every load.
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.grid_item, null);
        }
        final ImageView imagePreview = view.findViewById(R.id.imageViewFull);
        final ProgressBar progressBar = view.findViewById(R.id.progressBarItem);

        // setting imageView invisible till it is loading image
        imagePreview.setVisibility(View.INVISIBLE);
        // setting progress bar to visible
        progressBar.setVisibility(View.VISIBLE);


        // Starts a fresh load for this position each time the cell is bound. The image is
        // downscaled to 200x200 for the grid.
        Picasso.with(context)
                .load(MainActivity.URLs.get(position))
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

                        // Stretch the loaded thumbnail to fill the cell exactly.
                        imagePreview.setScaleType(ImageView.ScaleType.FIT_XY);
                    }

                    @Override
                    public void onError() {
                        // setting imageView to visible to show
                        // the error image
                        imagePreview.setVisibility(View.VISIBLE);
                        // hiding progressBar when loading failed
                        progressBar.setVisibility(View.GONE);
                        // The error drawable is centred and scaled down only, so it is not
                        // distorted.
                        imagePreview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                });

        return view;

    }
}
