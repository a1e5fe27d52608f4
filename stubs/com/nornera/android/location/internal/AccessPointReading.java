// Stand-in for a type of the bundled location SDK that is not in the tree: one access point reading of a Wi-Fi scan.
package com.nornera.android.location.internal;
public interface AccessPointReading extends ScanResult2
{
}
