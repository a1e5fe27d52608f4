// Local stand-in for the NorneRa ads SDK (com.nornera.android.ads), not the vendor's code: init only records that
// it happened and with which options; no ads service is contacted.
package com.nornera.android.ads;

import android.content.Context;
import android.util.Log;

public final class NorneRa {
    private static NorneRaOptions options;

    private NorneRa() {
    }

    public static synchronized void init(Context context, NorneRaOptions options) {
        NorneRa.options = options;
        if (options != null && options.isLogEnabled()) Log.i("NorneRa", "initialised with key " + options.getAdsKey());
    }

    public static synchronized boolean isInitialized() {
        return options != null;
    }
}
