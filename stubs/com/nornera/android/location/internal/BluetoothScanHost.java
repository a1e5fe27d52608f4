// Stand-in for a type of the bundled location SDK that is not in the tree: what the Bluetooth scanner runs for: its component.
package com.nornera.android.location.internal;
import android.content.Context;

import com.nornera.android.core.AppContext;

public final class BluetoothScanHost
{
    private final BluetoothScanComponent component;

    public BluetoothScanHost(BluetoothScanComponent component) { this.component = component; }

    Context getContext() { return AppContext.get(); }
}
