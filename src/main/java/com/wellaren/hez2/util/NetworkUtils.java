/*
 * Reads and writes ad-related boolean flags in the app's preferences through Preferences, each
 * under a fixed key. Only the two flags with getters here can be read through this class. The
 * banner and interstitial flags can only be written here, and the code that reads them is
 * elsewhere.
 */
package com.wellaren.hez2.util;

import android.content.Context;

public class NetworkUtils {

    public static boolean isChartboostOnlyActive(Context c) {

        return Preferences.getBoolean(c, "ad_chartboost_only_active");
    }

    public static boolean isMediationActive(Context c) {

        return Preferences.getBoolean(c, "ad_mediation_active");
    }

    public static void setBannerActive(boolean active, Context c) {

        Preferences.put(c, "ad_banner_active", active);
    }

    public static void setInterActive(boolean active, Context c) {

        Preferences.put(c, "ad_inter_active", active);
    }

    public static void setChartboostOnlyActive(boolean active, Context c) {

        Preferences.put(c, "ad_chartboost_only_active", active);
    }

    public static void setMediationActive(boolean active, Context c) {

        Preferences.put(c, "ad_mediation_active", active);
    }
}
