/*
 * Main screen: it fixes portrait orientation, starts the ad and subscription checks inherited from
 * AdviatorAd, reserves space under the pager when a banner loads, and links three custom tabs to a
 * ViewPager in both directions. The options menu hides the ad-removal item once prefs report a
 * subscription, and its generator item opens GeneratorActivity.
 */
package com.aldalix.biceps;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AdviatorAd {
    /**
     * Starts false in each new instance, so onCreate calls runSubscribeTimeout once and then sets
     * the flag.
     */
    Boolean isSubscribeChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final float density = displayMetrics.density;
        // Screen height in dp, used to pick the bottom margin when an ad loads.
        final float dpHeight = displayMetrics.heightPixels / displayMetrics.density;

        final AdView adView = findViewById(R.id.adView);
        Log.i("LOG", "isSubscribeChecked - " + isSubscribeChecked);

        runAd();
        runCheckSubscribe();

        if(!isSubscribeChecked){
            runSubscribeTimeout();
            isSubscribeChecked = true;
        }

        // Its RelativeLayout bottom margin is the value the ad listener below changes when a
        // banner loads or fails.
        final LinearLayout adLayout = findViewById(R.id.viewPager);
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adLayout.getLayoutParams();

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                // Margins by height band: up to 400dp gets 32dp, above 400 up to 720dp gets 50dp,
                // above 720dp gets 90dp; at density 2 and 600dp that is round(50 * 2) = 100
                // pixels.
                if (dpHeight<=400) params.bottomMargin = Math.round((75-43) * density);
                if (dpHeight>400 && dpHeight <=720) params.bottomMargin = Math.round((75-25) * density);
                if (dpHeight>720) params.bottomMargin = Math.round(90 * density);

                adLayout.setLayoutParams(params);
            }
            @Override
            public void onAdFailedToLoad(int error) {
                // A failed load returns the space by dropping the margin to zero.
                params.bottomMargin = 0;
                adLayout.setLayoutParams(params);
            }
        });

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TabLayout tabLayout = findViewById(R.id.tab_layout);

        TabLayout.Tab tab1 = tabLayout.newTab();
        TabLayout.Tab tab2 = tabLayout.newTab();
        TabLayout.Tab tab3 = tabLayout.newTab();


        View tabView1 = getLayoutInflater().inflate(R.layout.tab_view, null);
        ImageView tabIcon1 = tabView1.findViewById(R.id.tabIcon);
        TextView tabText1 = tabView1.findViewById(R.id.tabText);
        tabIcon1.setImageResource(R.drawable.ic_tab_muscle);
        tabText1.setText(R.string.tab_muscle);

        View tabView2 = getLayoutInflater().inflate(R.layout.tab_view, null);
        ImageView tabIcon2 = tabView2.findViewById(R.id.tabIcon);
        TextView tabText2 = tabView2.findViewById(R.id.tabText);
        tabIcon2.setImageResource(R.drawable.ic_tab_exercise);
        tabText2.setText(R.string.tab_exercise);

        View tabView3 = getLayoutInflater().inflate(R.layout.tab_view, null);
        ImageView tabIcon3 = tabView3.findViewById(R.id.tabIcon);
        TextView tabText3 = tabView3.findViewById(R.id.tabText);
        tabIcon3.setImageResource(R.drawable.ic_tab_workout);
        tabText3.setText(R.string.tab_workout);

        tab1.setCustomView(tabView1);
        tab2.setCustomView(tabView2);
        tab3.setCustomView(tabView3);

        // Added in reverse, so position 0 is the workout tab, 1 the exercise tab and 2 the muscle
        // tab; that position is what the pager receives below.
        tabLayout.addTab(tab3);
        tabLayout.addTab(tab2);
        tabLayout.addTab(tab1);

        final ViewPager viewPager = findViewById(R.id.pager);
        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Pager swipes select the matching tab, and the tab listener below moves the pager, so
        // both stay in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.appbar_main, menu);

        final MenuItem disableAd = menu.findItem(R.id.disableAd);

        // The null check covers a menu resource without that item.
        if(isSubscribedFromPrefs() && disableAd != null){
            disableAd.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Matched by the title literal rather than the item id, so this branch runs only while the
        // shown title equals the literal exactly; the switch below still runs afterwards.
        if (item.getTitle().equals("Убрать рекламму")){
            runSubscribe();
        }

        switch (item.getItemId()) {
            case R.id.action_generator:
                Intent intent = new Intent(this, GeneratorActivity.class);
                startActivity(intent);
                // Both branches return the superclass result after any action.
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
