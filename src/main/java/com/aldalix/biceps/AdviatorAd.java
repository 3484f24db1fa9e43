package com.aldalix.biceps;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.android.vending.billing.BillingService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Base of MainActivity: the ad banner and the paid subscription that removes it. The answer of
 * billing is stored, so the banner and the ad-removal item follow it from the next start on.
 */
public class AdviatorAd extends AppCompatActivity {
    static final String SUBSCRIBE_ID = "disable_ad";
    /**
     * In milliseconds, as postDelayed takes it: 60 * 1000 is one minute.
     */
    static final long SUBSCRIBE_DELAY = 60 * 1000;
    private static final String PREFS = "subscribe";
    private static final String KEY_SUBSCRIBED = "subscribed";

    final BillingService billing = new BillingService();

    /** Loads the banner into R.id.adView, or hides it when a subscription is stored. */
    protected void runAd() {
        AdView adView = findViewById(R.id.adView);
        if (isSubscribedFromPrefs()) {
            adView.setVisibility(View.GONE);
        } else {
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    /** Asks billing whether the ad-removal subscription is owned and stores the answer. */
    protected void runCheckSubscribe() {
        // False is stored too when billing owns nothing, so a stored subscription that lapsed
        // shows ads again from the next start.
        storeSubscribed(billing.isSubscribed(SUBSCRIBE_ID));
    }

    protected boolean isSubscribedFromPrefs() {
        // False when nothing is stored yet, so a first start shows the banner.
        return getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean(KEY_SUBSCRIBED, false);
    }

    /** Offers the subscription once, after a delay, unless one is stored by then. */
    protected void runSubscribeTimeout() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the delay ends, not when it is posted, so a purchase made in that
                // minute skips the offer.
                if (!isSubscribedFromPrefs()) runSubscribe();
            }
        }, SUBSCRIBE_DELAY);
    }

    /** Starts the purchase flow; a completed purchase is stored and removes the banner and the menu item. */
    protected void runSubscribe() {
        billing.subscribe(SUBSCRIBE_ID, new BillingService.PurchaseListener() {
            @Override
            public void onPurchaseFinished(String productId, boolean purchased) {
                // A flow that ends without a purchase leaves the stored answer, the banner and the
                // menu as they were.
                if (!purchased) return;
                storeSubscribed(true);
                findViewById(R.id.adView).setVisibility(View.GONE);
                // Rebuilds the options menu so it can follow the new stored answer.
                supportInvalidateOptionsMenu();
            }
        });
    }

    private void storeSubscribed(boolean subscribed) {
        // apply() writes to disk in the background, but reads in this process see the new value at
        // once.
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean(KEY_SUBSCRIBED, subscribed).apply();
    }
}
