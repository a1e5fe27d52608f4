/*
 * Batches Bluetooth scan requests that arrive as BluetoothRequestEvent. An accepted request joins
 * pendingRequests and a scan starts; a Timeout of the configured scan lapse then stops the scan
 * and delivers one BluetoothScanResult to every pending request. start() starts the scanner and
 * registers the event listener, and stop() cancels the timer, stops the scanner and unregisters. A
 * request that fails the permission, config or support checks is answered at once with a denied
 * status. Status callbacks from the scanner are posted to the dispatcher and also answer and clear
 * all pending requests.
 */
package com.nornera.android.location.internal;

import android.Manifest;
import android.content.Context;

import com.nornera.android.core.AppContext;
import com.nornera.android.core.private_.Clock;
import com.nornera.android.core.util.Task;
import com.nornera.android.core.util.Timeout;
import com.nornera.android.core.util.Validator;
import com.nornera.android.location.ComponentDispatcher;
import com.nornera.android.location.EventListener;
import com.nornera.android.location.LocationComponent;
import com.nornera.android.location.ScanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class BluetoothScanComponent extends LocationComponent
{
    /**
     * Receives every status and result that is delivered to requests, so recording follows each
     * delivery.
     */
    DataRecorder dataSink;
    private ConfigProvider settings;
    private Clock timeProvider;
    protected BluetoothScanner bluetoothScanner;
    /**
     * Requests waiting for the current scan; it is emptied after each delivery so each request is
     * answered once.
     */
    protected List<BluetoothScanRequest> pendingRequests;
    protected ScanStatusCallback requestCallback;
    private Timeout throttleTimer;
    private EventListener<BluetoothRequestEvent> eventListener;

    public BluetoothScanComponent(Context context, ComponentDispatcher listener)
    {
        super(listener);

        AppContext.init(context);

        timeProvider = ServiceLocator.getClock();
        dataSink = ServiceLocator.getDataRecorder();
        settings = ServiceLocator.getConfigProvider();

        pendingRequests = new ArrayList<>();

        requestCallback = new ScanStatusCallback()
        {
            @Override
            public void onStatus(final ScanStatus result)
            {
                // Runs through the dispatcher like the component's other work; the list is copied
                // before delivery because it is cleared right after.
                listener.post(BluetoothScanComponent.this, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        listener.deliver(result, new ArrayList<>(pendingRequests));
                        dataSink.record(result);
                        pendingRequests.clear();
                    }
                });
            }
        };

        // Below Android 21 no scanner is created, so canScanBluetooth stays false and every
        // request is denied.
        if (isBluetoothSupported())
        {
            bluetoothScanner = new BluetoothScanner(new BluetoothScanHost(this), requestCallback);
        }
    }

    private boolean isBluetoothSupported() {
        return Validator.isAboveOrEqualsToAndroid21();
    }

    private boolean canScanBluetooth() {
        return hasBluetoothPermissions() && hasLocationPermission() && isBluetoothEnabled()
                && bluetoothScanner != null;
    }

    private void flushPendingRequests()
    {
        // The scan is stopped even when nothing is pending.
        bluetoothScanner.stopScan();

        // Results are read and delivered only if requests are still waiting; a status callback may
        // already have answered and cleared them.
        if (!pendingRequests.isEmpty())
        {
            Set<BluetoothSignal> scanResults = bluetoothScanner.getResults();
            BluetoothScanResult dataPoint = new BluetoothScanResult(scanResults, this.timeProvider.now());
            dispatcher.deliver(dataPoint, new ArrayList<>(pendingRequests));
            dataSink.record(dataPoint);
            pendingRequests.clear();
        }
    }

    @Override
    public void resume() { }

    @Override
    public void stop()
    {
        if (throttleTimer != null) throttleTimer.cancel();
        if (bluetoothScanner != null) bluetoothScanner.stop();
        dispatcher.unregister(BluetoothRequestEvent.class, eventListener);
        notifyStopped();
    }

    @Override
    public void pause() { }

    boolean isBluetoothEnabled()
    {
        LocationConfig settings = this.settings.getConfig();
        // Without a config, Bluetooth scanning counts as disabled and requests are denied.
        return settings != null ? settings.isBluetoothEnabled() : false;
    }

    boolean hasBluetoothPermissions()
    {
        return Validator.isPermissionEnabled(AppContext.get(), Manifest.permission.BLUETOOTH)
                && Validator.isPermissionEnabled(AppContext.get(), Manifest.permission.BLUETOOTH_ADMIN);
    }

    boolean hasLocationPermission() {
        // Either fine or coarse location permission is enough.
        return Validator.isPermissionEnabled(AppContext.get(), Manifest.permission.ACCESS_FINE_LOCATION) ||
                Validator.isPermissionEnabled(AppContext.get(), Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    public void start()
    {
        super.start();

        // Starting the scanner needs only the Bluetooth permissions; location permission and
        // config are checked for each request in enqueueRequest.
        if(hasBluetoothPermissions() && (bluetoothScanner != null))
            bluetoothScanner.start();

        // A new listener is created on each start; stop unregisters this same instance, so start
        // must run before stop.
        eventListener = new EventListener<BluetoothRequestEvent>(this)
        {
            @Override
            public void onEvent(BluetoothRequestEvent event)
            {
                enqueueRequest(event.getRequest());
            }

            @Override
            public LocationComponent getComponent()
            {
                return BluetoothScanComponent.this;
            }
        };

        dispatcher.register(BluetoothRequestEvent.class, eventListener);
    }

    long getScanInterval()
    {
        LocationConfig settings = this.settings.getConfig();
        // Falls back to the default lapse when no config is available.
        return settings != null ? settings.getBluetoothScanLapse() : LocationConfig.DEFAULT_BLUETOOTH_SCAN_LAPSE;
    }

    private void enqueueRequest(BluetoothScanRequest request)
    {
        if (canScanBluetooth())
        {
            // Queued before startScan so the flush or a status callback answers it.
            pendingRequests.add(request);

            // If startScan returns false, the request stays queued with no timer until a later
            // flush or status callback clears the list.
            if (bluetoothScanner.startScan())
            {
                Task flushCallback = new Task()
                {
                    @Override
                    public void execute()
                    {
                        flushPendingRequests();
                    }
                };

                throttleTimer = new Timeout(dispatcher.getWorker(this), flushCallback);
                throttleTimer.start(getScanInterval());
            }
        }
        else
        {
            // Denied requests are answered alone and never added to the queue.
            dispatcher.deliver(ScanStatus.denied(7), Collections.singletonList(request));
        }

    }
}
