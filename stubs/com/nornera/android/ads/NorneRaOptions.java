// Local stand-in for the NorneRa ads SDK options (com.nornera.android.ads), not the vendor's code: it only holds
// the settings; no ads are fetched.
package com.nornera.android.ads;

import android.content.Context;

public class NorneRaOptions {
    private static NorneRaOptions instance;
    private String adsKey;
    private boolean logEnabled;

    public static synchronized NorneRaOptions getInstance(Context context) {
        if (instance == null) instance = new NorneRaOptions();
        return instance;
    }

    public void setAdsKey(String adsKey) {
        this.adsKey = adsKey;
    }

    public String getAdsKey() {
        return adsKey;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }
}
