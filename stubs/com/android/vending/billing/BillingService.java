/*
 * Stand-in for the app store's billing service (no client library for it is served here),
 * modelled on the calls AdviatorAd makes. It answers unpaid: nothing is owned and every purchase
 * ends not completed. Only a test's own call to answerPaid(true) makes purchases complete; a
 * completed purchase is then owned for the rest of the process, as the store keeps it.
 */
package com.android.vending.billing;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class BillingService {

    /** Hears how a purchase flow ended. */
    public interface PurchaseListener {
        void onPurchaseFinished(String productId, boolean purchased);
    }

    private static boolean paid;
    private static final Set<String> owned = new HashSet<String>();

    /** For tests only: whether the user pays in the purchase flow; false also forgets what was bought. */
    public static void answerPaid(boolean answer) {
        paid = answer;
        if (!answer) owned.clear();
    }

    public boolean isSubscribed(String productId) {
        return owned.contains(productId);
    }

    /** Runs the purchase flow for productId and reports its end later on the main thread. */
    public void subscribe(final String productId, final PurchaseListener listener) {
        final boolean purchased = paid;
        if (purchased) owned.add(productId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseFinished(productId, purchased);
            }
        });
    }
}
