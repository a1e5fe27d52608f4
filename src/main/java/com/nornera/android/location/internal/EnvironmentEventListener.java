package com.nornera.android.location.internal;

import com.nornera.android.location.LocationComponent;
import com.nornera.android.location.LocationError;
import com.nornera.android.location.LocationEvent;
import com.nornera.android.location.RequestCallback;

/**
 * Receives the results of a request as {@link ScanEvent} objects and its
 * {@link LocationError errors}, forwarding each of them to a dedicated
 * abstract method.
 */
public abstract class EnvironmentEventListener extends RequestCallback
{
	public EnvironmentEventListener(LocationComponent listener)
	{
		super(listener);
	}

	/**
	 * Every result must be a ScanEvent; any other LocationEvent throws ClassCastException here. A
	 * null event passes the cast and reaches onScanEvent as null.
	 */
	@Override public void onResult(LocationEvent event)
	{
		dispatchScanEvent((ScanEvent) event);
	}

	/**
	 * Pipeline to the {@link #onScanEvent(ScanEvent)} method.
	 */
	public void dispatchScanEvent(ScanEvent event) {
		onScanEvent(event);
	}

	@Override public void onError(LocationError error)
	{
		onLocationError(error);
	}

	public abstract void onScanEvent(ScanEvent event);

	public abstract void onLocationError(LocationError error);
}
