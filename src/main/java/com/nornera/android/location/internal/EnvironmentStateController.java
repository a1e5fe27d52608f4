/*
 * Produces one environment state event for each result or error of its scan request by chaining
 * three classifiers. Bus subscriptions made in start cache the latest Wi-Fi scan result and
 * statistics rebuilt from the latest readings, and onStarted posts the request whose answer
 * triggers classification. The activity sample is tried first, then the strongest access point's
 * signal range, then the statistics, and the first nonzero code is posted with the clock's time.
 * Without cached data and a usable activity sample, the posted state is 0.
 */
package com.nornera.android.location.internal;

import android.content.Context;

import com.nornera.android.core.AppContext;
import com.nornera.android.core.log.LogTags;
import com.nornera.android.core.private_.Clock;
import com.nornera.android.location.ComponentManager;
import com.nornera.android.location.EventSubscriber;
import com.nornera.android.location.LocationComponent;
import com.nornera.android.location.LocationError;

import java.util.Collection;

public class EnvironmentStateController extends LocationComponent
{
	private static final String logTag = LogTags.forClass(EnvironmentStateController.class);
	SignalThresholdChecker thresholdChecker;
	SignalRangeClassifier signalClassifier;
	EnvironmentClassifier environmentClassifier;
	private Clock clock;
	private SettingsProvider settings;
	private EventSubscriber<WifiScanEvent> scanListener;
	private EventSubscriber<ScanResultsEvent> resultsListener;

	private WifiScanEvent scanResult;

	private WifiScanStats scanStats;

	EnvironmentEventListener eventListener;

	public EnvironmentStateController(Context context, ComponentManager listener)
	{
		super(listener);
		AppContext.set(context);

		settings = ComponentFactory.getSettingsProvider();
		clock = ComponentFactory.getClock();

		EnvironmentConfig config = getConfig();

		thresholdChecker = new SignalThresholdChecker(getSignalThreshold());

		signalClassifier = new SignalRangeClassifier(config.getStrongSignalRange(),config.getWeakSignalRange());
		environmentClassifier = new EnvironmentClassifier(config);

		scanListener = new EventSubscriber<WifiScanEvent>( this ) {

			@Override
			public void onEvent(WifiScanEvent result) {
				setScanResult(result);
			}
		};

		resultsListener = new EventSubscriber<ScanResultsEvent>( this ) {

			@Override
			public void onEvent(ScanResultsEvent stats) {
				updateScanStats(stats);
			}
		};

		// Receives the answer to the ScanRequest posted in onStarted; an error skips the activity
		// step and classifies from cached scan data alone.
		eventListener = new EnvironmentEventListener( this )
		{
			@Override
			public void onScanEvent(ScanEvent event)
			{
				handleEvent(event);
			}

			@Override
			public void onLocationError(LocationError locationError)
			{
				updateState();
			}

		};

	}

	private EnvironmentConfig getConfig()
	{
		EnvironmentConfig config = settings.getEnvironmentConfig();
		if(config == null)
		{
			config = new EnvironmentConfig();
		}
		return config;
	}

	private void updateState()
	{
		updateEnvironmentState();
	}

	private void updateEnvironmentState()
	{
		// Each branch posts exactly one state event; a missing or unclassifiable scan result falls
		// through to the statistics.
		if(scanResult != null)
		{
			Collection<ScanResult2> collection = scanResult.getScanResults();
			int state = signalClassifier.classify(collection);
			if(isKnownState(state)) {
				dispatchState(new EnvironmentStateEvent(state, clock.now()));
			}
			else{
				emitStateFromStats();
			}
		}else
		{
			emitStateFromStats();
		}
	}

	private void emitStateFromStats()
	{
		int state = 0;
		// Without statistics the state stays 0 and is still posted, so every path through the
		// chain ends in an event.
		if(scanStats!= null)
		{
			state = environmentClassifier.classify(scanStats);
		}
		dispatchState(new EnvironmentStateEvent(state, clock.now()));
	}

	@Override
	public void start()
	{
		super.start();
		bus.subscribe(WifiScanEvent.class, scanListener);
		bus.subscribe(ScanResultsEvent.class, resultsListener);
	}

	@Override
	public void onStarted()
	{
		bus.post(new ScanRequest(eventListener));
	}

	@Override
	public void stop()
	{
		bus.unsubscribe(WifiScanEvent.class, scanListener);
		bus.unsubscribe(ScanResultsEvent.class, resultsListener);
		onStopped();
	}

	@Override
	public void reset()
	{

	}

	private void handleScanEvent(ScanEvent event)
	{
		int state;
		ActivitySample activity = event.getActivitySample();
		state = thresholdChecker.classify(activity);

		if(isKnownState(state))
		{
			dispatchState(new EnvironmentStateEvent(state, clock.now()));
		}
		else
		{
			updateEnvironmentState();
		}
	}

	private int getSignalThreshold()
	{
		WifiState state = settings.getWifiState();
		// Falls back to a confidence threshold of 75; an IN_VEHICLE sample at 80 then yields 2,
		// one at 70 yields 0.
		return (state != null) ? state.getActivityConfig().getMinConfidence() : 75;
	}

	private void setScanResult(WifiScanEvent result)
	{
		scanResult = result;
	}

	private void updateScanStats(ScanResultsEvent stats)
	{
		// A null event keeps the previous statistics instead of clearing them.
		if(stats != null)
		{
			scanStats = WifiScanStats.fromReadings(stats.getReadings());
		}
	}

	private void handleEvent(ScanEvent event)
	{
		// A null result is treated like an unknown activity and goes straight to the Wi-Fi based
		// steps.
		if(event != null)
		{
			handleScanEvent(event);
		}
		else
		{
			updateEnvironmentState();
		}
	}

	private void dispatchState(EnvironmentStateEvent state)
	{
		bus.post(state);
	}

	private boolean isKnownState(int state)
	{
		// 0 is the undecided code returned by all three classifiers, so any other value ends the
		// chain.
		return state != 0;
	}
}
