package com.av111974.android;

import android.content.Context;

/** HPD's stored settings. */
final class SP {
    static final String PREFS = "hpd";
    static final String KEY_HOST = "host";

    /** The host that HPD posts to: the stored setting, or HPD's own host when none is stored. */
    static String getHost(Context context) {
        // The fallback is used only when no host is stored. A stored host comes back as it stands.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_HOST, HPD.decodedHost);
    }
}
