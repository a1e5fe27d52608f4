// Stand-in for a type of the bundled location SDK that is not in the tree: a scan that ended without a result.
package com.nornera.android.location;
public class ScanStatus extends LocationError
{
    public static final int DENIED = 5;
    public static final int EMPTY = 6;
    public static final int TIMEOUT = 7;
    public static final int UNCHANGED = 8;

    private ScanStatus(int code, int source) { super(code, source); }

    public static ScanStatus denied(int source) { return new ScanStatus(DENIED, source); }
    public static ScanStatus empty(int source) { return new ScanStatus(EMPTY, source); }
    public static ScanStatus timeout(int source) { return new ScanStatus(TIMEOUT, source); }
    public static ScanStatus unchanged(int source) { return new ScanStatus(UNCHANGED, source); }
}
