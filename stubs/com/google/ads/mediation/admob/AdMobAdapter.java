package com.google.ads.mediation.admob;

/** Stand-in for the AdMob mediation adapter: only used as a key for network extras. */
public class AdMobAdapter {
}
