/*
 * Checks MainActivity under Robolectric: tabs and pager moving together, the list pages, the
 * banner's bottom margin for each screen height, and removing ads through BillingService. start()
 * idles the main looper after setup, so posted work is finished before anything is asserted.
 * BillingService keeps its paid and owned state in static fields that last across tests in one
 * process, so the @After hook resets them.
 */
package com.aldalix.biceps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vending.billing.BillingService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static PageFragment page(MainActivity activity, int page) {
        // Pages are found by their "page" argument, not by their position in the manager. This
        // returns null for a page the pager has not created yet, which is why
        // pagesListExercisesAndMuscles moves to page 2 first.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("page") == page) return (PageFragment) fragment;
        }
        return null;
    }

    /** The texts of the page's list rows on screen. */
    static String pageRows(MainActivity activity, int page) {
        StringBuilder rows = new StringBuilder();
        ListView list = page(activity, page).getListView();
        // Only rows that are laid out as child views are read, so longer lists can be cut off; the
        // exercise count is therefore checked through the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText()).append('\n');
        }
        return rows.toString();
    }

    static int bottomMargin(MainActivity activity) {
        return ((RelativeLayout.LayoutParams) activity.findViewById(R.id.viewPager).getLayoutParams()).bottomMargin;
    }

    @After
    public void unpaid() {
        // answerPaid(false) also clears what was bought, so a purchase made in one test is gone in
        // the next.
        BillingService.answerPaid(false);
    }

    @Test
    public void tabsAndPagerMoveTogether() {
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, tabs.getTabCount());
        String[] texts = {"Тренировки", "Упражнения", "Мышцы"};
        for (int i = 0; i < 3; i++) {
            TextView text = tabs.getTabAt(i).getCustomView().findViewById(R.id.tabText);
            assertEquals(texts[i], text.getText().toString());
        }

        // Both directions are checked: choosing a tab moves the pager, and moving the pager
        // selects the tab.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void pagesListExercisesAndMuscles() {
        MainActivity activity = start();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Бицепс\nТрицепс\n", pageRows(activity, 2));
        String exercises = pageRows(activity, 1);
        assertTrue(exercises, exercises.startsWith("Подъём штанги на бицепс стоя\n"));
        // 12 is the number of seeded exercises.
        assertEquals(12, page(activity, 1).getListAdapter().getCount());
    }

    @Test
    public void bannerMarginFollowsScreenHeightAndClearsOnFailure() {
        // Each pair holds a screen height in dp and the expected margin in dp: 360 gives 32, 640
        // gives 50 and 800 gives 90. At density 2 the middle pair would expect 100 px.
        int[][] bands = {{360, 32}, {640, 50}, {800, 90}};
        for (int[] band : bands) {
            // The qualifiers are set before start so that the new activity is created with that
            // screen height.
            RuntimeEnvironment.setQualifiers("h" + band[0] + "dp");
            MainActivity activity = start();
            float density = activity.getResources().getDisplayMetrics().density;
            assertEquals(Math.round(band[1] * density), bottomMargin(activity));
        }

        MainActivity activity = start();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the ad load is expected to fail, and the margin is expected to
        // drop to 0.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ((AdView) activity.findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, bottomMargin(activity));
    }

    @Test
    public void unpaidPurchaseKeepsAds() {
        MainActivity activity = start();
        // Billing answers unpaid here, so the purchase listener returns at once: the banner and
        // the menu item stay, and nothing is stored.
        toolbarMenu(activity).performIdentifierAction(R.id.disableAd, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertTrue(disableAdItem(activity).isVisible());
        assertFalse(activity.isSubscribedFromPrefs());
    }

    @Test
    public void paidPurchaseRemovesAdsNowAndOnNextStart() {
        // Paying is switched on before start, but nothing is owned yet, so the ad-removal item is
        // still shown at first.
        BillingService.answerPaid(true);
        MainActivity activity = start();
        assertTrue(disableAdItem(activity).isVisible());

        toolbarMenu(activity).performIdentifierAction(R.id.disableAd, 0);
        // The purchase result is posted to the main looper, so idling has to happen before the
        // banner and the menu change.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertFalse(disableAdItem(activity).isVisible());

        // The second activity reads only the stored answer, so it starts with the banner gone and
        // the item hidden.
        MainActivity next = start();
        assertEquals(View.GONE, next.findViewById(R.id.adView).getVisibility());
        assertFalse(disableAdItem(next).isVisible());
    }

    @Test
    public void delayedOfferRunsTheFlowOnceTheDelayHasPassed() {
        BillingService.answerPaid(true);
        MainActivity activity = start();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At 1000 ms before SUBSCRIBE_DELAY (59000 ms) the delayed offer has not run; 1000 ms more
        // runs it, the purchase completes and true is stored.
        looper.idleFor(Duration.ofMillis(AdviatorAd.SUBSCRIBE_DELAY - 1000));
        assertFalse(activity.isSubscribedFromPrefs());
        looper.idleFor(Duration.ofMillis(1000));
        assertTrue(activity.isSubscribedFromPrefs());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void generatorItemOpensGenerator() {
        MainActivity activity = start();
        // Choosing the generator item starts an intent for GeneratorActivity.
        toolbarMenu(activity).performIdentifierAction(R.id.action_generator, 0);
        assertEquals(GeneratorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    static Menu toolbarMenu(MainActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    static MenuItem disableAdItem(MainActivity activity) {
        return toolbarMenu(activity).findItem(R.id.disableAd);
    }
}
