/*
 * Reads the wallpaper addresses into URLs and keeps the toolbar buttons and the interstitial in
 * static fields that the fragments reach directly, so onCreate must run before any fragment uses
 * them, and each new activity overwrites them. The favourite button swaps FavouriteList into
 * fragment_container on the back stack.
 */
package com.cybevik.hd.galaxy.galaxynote7.wallpaper4k.wallpaper.note7.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.InterstitialAd;
import com.cybevik.hd.galaxy.galaxynote7.wallpaper4k.wallpaper.note7.Fragments.FavouriteList;
import com.cybevik.hd.galaxy.galaxynote7.wallpaper4k.wallpaper.note7.Fragments.MainFragment;
import com.cybevik.hd.galaxy.galaxynote7.wallpaper4k.wallpaper.note7.R;

import java.util.Arrays;
import java.util.List;

/**
 * Launcher activity: holds the toolbar with its two buttons, the wallpaper addresses and the
 * interstitial that the fragments use, and shows MainFragment in fragment_container.
 */
public class MainActivity extends AppCompatActivity {

    public static List<String> URLs;
    public static Button favList;
    public static Button share;
    public static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // ShowWallpaper calls getSupportActionBar, which would give null without this toolbar.
        setSupportActionBar(findViewById(R.id.toolbar));

        // Arrays.asList gives a fixed-size list, so adding to URLs throws; code that needs to add
        // must copy it first.
        URLs = Arrays.asList(getResources().getStringArray(R.array.wallpapers));
        favList = findViewById(R.id.favList);
        share = findViewById(R.id.share);
        interstitialAd = new InterstitialAd(this);

        // favourite button opens the favourite list, back returns to the grid
        favList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // addToBackStack lets Back pop FavouriteList and bring back the fragment that was
                // showing before.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new FavouriteList()).addToBackStack(null).commit();
            }
        });

        // a re-created activity keeps the fragments it had
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new MainFragment()).commit();
        }
    }
}
