/*
 * Serves WifiScanRequest events with Wi‑Fi scan results. A cached WifiScanResult no older than
 * getScanTimeout (2 s) is returned at once. Otherwise the request is queued and, if no scan is
 * outstanding, WifiController.requestScan is called and a timer of the configured Wi‑Fi scan
 * timeout is started. A BroadcastReceiver for the scan-results and Wi‑Fi-state actions runs
 * onScanResults on the worker. onScanResults answers every queued request with an unchanged, new
 * or denied outcome, and LastScanHolder detects unchanged scans. Without scan permission, a
 * single-signal result built from the current connection is used when connection fallback is
 * enabled.
 */
package com.nornera.android.location.internal;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.nornera.android.core.AppContext;
import com.nornera.android.core.log.LogTags;
import com.nornera.android.core.private_.Clock;
import com.nornera.android.core.util.Task;
import com.nornera.android.core.util.Timeout;
import com.nornera.android.location.ComponentDispatcher;
import com.nornera.android.location.EventListener;
import com.nornera.android.location.LocationComponent;
import com.nornera.android.location.ScanStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class WifiScanComponent extends LocationComponent
{
    public static final String TAG = LogTags.forClass(WifiScanComponent.class);

    /**
     * Maximum age (60 minutes) of the newest signal in the system's stored scan for start() to
     * seed the cache from it.
     */
    private static long CACHE_DURATION_MS = TimeUnit.MINUTES.toMillis(60);

    /**
     * How long cachedResult may be served directly instead of starting a scan.
     */
    private static long SCAN_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(2);

    private WifiController wifiScanner;

    private WifiScanResult cachedResult;

    private Timeout timer;

    ScanResultsReceiver scanReceiver;

    /**
     * Tracked so that the receiver is never registered or unregistered twice.
     */
    boolean receiverRegistered;

    private Set<WifiScanRequest> pendingRequests;

    /**
     * True from an accepted requestScan until results or the timeout arrive; while it is set, new
     * requests only join the queue.
     */
    private boolean isWaiting;

    private DataRecorder dataSink;

    private ConfigProvider settings;

    private Clock clock;

    LastScanHolder resultCache;

    private EventListener<WifiRequestEvent> scanListener;

    public WifiScanComponent(Context context, ComponentDispatcher listener)
    {
        super(listener);

        AppContext.init(context);

        scanReceiver = new ScanResultsReceiver();
        pendingRequests = new HashSet<>();
        isWaiting = false;

        settings = ServiceLocator.getConfigProvider();

        clock = ServiceLocator.getClock();

        dataSink = ServiceLocator.getDataRecorder();

        wifiScanner = ServiceLocator.getWifiController();

        scanListener = new EventListener<WifiRequestEvent>(this)
        {
            @Override
            public void onEvent(WifiRequestEvent event)
            {
                handleRequest(event.getRequest());
            }
        };

        resultCache = new LastScanHolder();
    }

    @Override
    public void resume()
    {
        if (!receiverRegistered && wifiScanner.hasWifiManager())
        {
            registerScanReceiver();
        }

        // On resume, a cached result of any age answers the queued requests and ends the wait.
        if (cachedResult != null)
        {
            dispatcher.deliver(
                    cachedResult,
                    new HashSet<>(pendingRequests
                    )
            );
            if (timer != null) timer.cancel();
            isWaiting = false;
            pendingRequests.clear();
        }
    }

    @Override
    public void stop()
    {
        pendingRequests.clear();
        isWaiting = false;

        if (timer != null) timer.cancel();

        if (receiverRegistered)
        {
            unregisterScanReceiver();
        }

        dispatcher.unregister(WifiRequestEvent.class, scanListener);

        notifyStopped();
    }

    @Override
    public void pause()
    {
        if (receiverRegistered)
        {
            unregisterScanReceiver();
        }
    }

    protected void registerScanReceiver()
    {
        IntentFilter wifiIntentFilter = new IntentFilter();
        wifiIntentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        wifiIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        // Broadcasts are delivered on the worker's handler, and onReceive posts to the dispatcher
        // again.
        AppContext.get().registerReceiver(scanReceiver, wifiIntentFilter, "",
                dispatcher.getWorker(this).getHandler()
        );
        receiverRegistered = true;
    }

    private void unregisterScanReceiver()
    {
        if (receiverRegistered)
        {
            AppContext.get().unregisterReceiver(scanReceiver);
            receiverRegistered = false;
        }
    }

    private boolean isConnectionFallbackEnabled()
    {
        LocationConfig settings = this.settings.getConfig();
        // Without a config, connection fallback defaults to on.
        return settings != null ? settings.isConnectionFallbackEnabled() : true;
    }

    protected long getScanTimeout()
    {
        return SCAN_TIMEOUT_MS;
    }

    protected long getScanInterval()
    {
        LocationConfig settings = this.settings.getConfig();
        return settings != null ? settings.getWifiScanTimeout() : LocationConfig.DEFAULT_WIFI_SCAN_TIMEOUT;
    }

    @Override
    public void start()
    {
        super.start();

        dispatcher.register(WifiRequestEvent.class, scanListener);

        if (wifiScanner.hasWifiManager())
        {
            registerScanReceiver();

            WifiConnection info = wifiScanner.getWifiConnectionInfo();
            Boolean is5GHzSupported = wifiScanner.is5GHzSupported();
            List<ScanResult> scanResults = wifiScanner.getScanResults();
            // The cache is left alone when the system's results equal the last cached scan,
            // including when both are null.
            if (!resultCache.matches(scanResults))
            {
                if (wifiScanner.isPermissionGranted())
                {
                    resultCache.set(scanResults);
                    List<WifiSignal> signals = toWifiSignals(scanResults);
                    Long timestamp = getLatestTimestamp(signals);
                    // Example: if the newest signal is 30 minutes old, cachedResult is seeded; if
                    // it is 90 minutes old, or no signal has a timestamp, nothing is cached.
                    if (signals != null && info != null && isCacheValid(timestamp))
                    {
                        cachedResult = new WifiScanResult.Builder()
                                .signals(signals)
                                .connection(info)
                                .timestamp(timestamp)
                                .supports5GHz(is5GHzSupported)
                                .build();
                    }
                }
                else
                {
                    if (isConnectionFallbackEnabled() && info != null)
                    {
                        cachedResult = new WifiScanResult.Builder()
                                .signals(buildConnectionSignal(info))
                                .connection(info)
                                .timestamp(clock.now())
                                .supports5GHz(is5GHzSupported)
                                .build();
                    }
                }
            }
        }
    }

    private List<WifiSignal> toWifiSignals(List<ScanResult> results)
    {
        return results != null ? buildSignalList(results, wifiScanner.getWifiConnectionInfo()): null;
    }

    static List<WifiSignal> buildSignalList(List<ScanResult> scanResults, WifiConnection connectionInfo)
    {
        List<WifiSignal> signals = new ArrayList<>();

        for (ScanResult scanResult : scanResults)
        {
            String connectionBSSID = connectionInfo != null ? connectionInfo.getBssid() : null;
            // A signal is marked connected only when its BSSID equals the current connection's
            // BSSID.
            boolean connected = connectionBSSID != null && connectionBSSID.equals(scanResult.BSSID);
            signals.add(
                    WifiSignal.from(scanResult, connected)
            );
        }

        return signals;
    }

    private void handleRequest(WifiScanRequest request)
    {
        long now = clock.now();
        // Example: a result cached at t=1000 answers a request at 2500 (1500 ≤ 2000); a request at
        // 3500 queues and scans.
        if (cachedResult != null && (now - cachedResult.getTimestamp()) <= getScanTimeout())
        {
            dispatcher.deliver(cachedResult, Collections.singletonList(request));
            dataSink.record(cachedResult);
        }
        else
        {
            if (!isWaiting)
            {
                // Queued before requestScan so that both the denial and the later results reach
                // this request.
                pendingRequests.add(request);

                if (wifiScanner.requestScan())
                {
                    isWaiting = true;

                    Task callback = new Task()
                    {
                        @Override
                        public void execute()
                        {
                            // Sends the timeout only if the wait is still open with requests
                            // queued; otherwise the results already answered them.
                            if (isWaiting && !pendingRequests.isEmpty())
                            {
                                dispatchResult(ScanStatus.timeout(4));
                            }
                        }
                    };

                    timer = new Timeout(dispatcher.getWorker(this), callback);
                    timer.start(getScanInterval());
                }
                else
                {
                    // When the scan cannot start, every queued request, including this one, gets a
                    // denied status.
                    dispatchResult(ScanStatus.denied(4));
                }
            }
            else
            {
                pendingRequests.add(request);
            }
        }
    }

    private void dispatchResult(ScanStatus result)
    {
        dispatcher.deliver(
                result,
                new HashSet<>(pendingRequests)
        );
        dataSink.record(result);
        isWaiting = false;
        pendingRequests.clear();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private Long getLatestTimestamp(List<WifiSignal> signals)
    {
        Long timestamp = null;
        if (signals != null && signals.size() > 0)
        {
            for (WifiSignal signal : signals)
            {
                if (signal.hasTimestamp())
                {
                    // Takes the maximum over the signals that carry a timestamp; it stays null if
                    // none do, which makes isCacheValid false.
                    timestamp = Math.max(signal.getTimestamp(), timestamp != null ? timestamp : 0);
                }
            }
        }

        return timestamp;
    }

    void onScanResults()
    {
        // Cleared first so that every outcome below ends the wait and lets the next request start
        // a scan.
        isWaiting = false;
        if (timer != null)
        {
            timer.cancel();
        }

        List<ScanResult> results = wifiScanner.getScanResults();

        // An unchanged scan answers requests with a status and leaves cachedResult and its
        // timestamp untouched.
        if (resultCache.matches(results))
        {
            ScanStatus result = ScanStatus.unchanged(4);
            dispatcher.deliver(
                    result,
                    new HashSet<>(pendingRequests
                    )
            );
            dataSink.record(result);
            pendingRequests.clear();
        }
        else
        {
            WifiConnection info = wifiScanner.getWifiConnectionInfo();
            Boolean is5GHzSupported = wifiScanner.is5GHzSupported();

            boolean hasPermission = wifiScanner.isPermissionGranted();
            Collection<WifiSignal> signals = toWifiSignals(results);
            // A full result needs permission and non-null results; the single-signal result needs
            // no permission, fallback enabled and a connection.
            boolean hasFullResult = hasPermission && signals != null;
            boolean hasSingleResult = !hasPermission && isConnectionFallbackEnabled() && info != null;

            if (hasFullResult || hasSingleResult)
            {
                // The fingerprint is stored only when a result is built; a denied outcome keeps
                // the previous one.
                resultCache.set(results);
                long now = clock.now();

                cachedResult = new WifiScanResult.Builder()
                        .signals(hasFullResult ? signals : buildConnectionSignal(info))
                        .connection(info)
                        .timestamp(now)
                        .supports5GHz(is5GHzSupported)
                        .build();

                dispatcher.deliver(
                        cachedResult,
                        new HashSet<>(pendingRequests)
                );
                dataSink.record(cachedResult);
                pendingRequests.clear();
            }
            else
            {
                ScanStatus result = ScanStatus.denied(4);
                dispatcher.deliver(
                        result,
                        new HashSet<>(pendingRequests
                        )
                );
                dataSink.record(result);
                pendingRequests.clear();
            }
        }
    }

    private boolean isCacheValid(Long timestamp)
    {
        // Strict comparison: a timestamp exactly 60 minutes old no longer counts as valid.
        return timestamp != null && CACHE_DURATION_MS > (clock.now() - timestamp);
    }

    private Collection<WifiSignal> buildConnectionSignal(WifiConnection info)
    {
        Collection<WifiSignal> signals = new ArrayList<>();
        // info must be non-null; every caller checks this before calling.
        signals.add(
                new WifiSignal.Builder()
                        .bssid(info.getBssid())
                        .ssid(info.getSsid())
                        .frequency(info.getFrequency())
                        .rssi(info.getRssi())
                        .connected(true)
                        .build()
        );
        return signals;
    }

    class ScanResultsReceiver extends BroadcastReceiver
    {
        public ScanResultsReceiver()
        {
            super();
        }

        @Override
        public void onReceive(Context context, final Intent intent)
        {
            dispatcher.post(WifiScanComponent.this, new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // A state broadcast counts only when Wi‑Fi was disabled, which answers
                            // pending requests at once; an intent without the state extra is
                            // treated as scan results.
                            if (intent.hasExtra(WifiManager.EXTRA_WIFI_STATE))
                            {
                                if (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0) ==
                                        WifiManager.WIFI_STATE_DISABLED)
                                {
                                    onScanResults();
                                }
                            }
                            else
                            {
                                onScanResults();
                            }
                        }
                    }
            );
        }
    }

}
