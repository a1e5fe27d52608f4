// Stand-in for a type of the bundled location SDK that is not in the tree: hears how a Bluetooth scan ended.
package com.nornera.android.location.internal;
import com.nornera.android.location.ScanStatus;

public interface ScanStatusCallback
{
    void onStatus(ScanStatus status);
}
