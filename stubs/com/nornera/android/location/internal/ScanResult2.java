// Stand-in for a type of the bundled location SDK that is not in the tree: one reading of a Wi-Fi or Bluetooth scan.
package com.nornera.android.location.internal;
public interface ScanResult2
{
    int getLevel();
}
