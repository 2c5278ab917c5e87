package com.wellaren.hez2.controller;

import com.wellaren.hez2.util.NetworkUtils;

/**
 * Base of the home screen; holds the ad settings it reads at start.
 */
public class BaseMainController extends BaseActivity {

    /**
     * No remote configuration service is used: the ad flags keep the values the home screen
     * works with, an AdMob banner and interstitial with Chartboost through mediation.
     */
    protected void fetchRemoteConfig() {
        // All four flags are fixed in code; nothing here reads a remote or stored setting.
        NetworkUtils.setBannerActive(true, self());
        NetworkUtils.setInterActive(true, self());
        NetworkUtils.setChartboostOnlyActive(false, self());
        NetworkUtils.setMediationActive(true, self());
    }
}
