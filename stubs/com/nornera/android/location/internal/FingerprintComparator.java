// Stand-in for a type of the bundled location SDK that is not in the tree: whether two fingerprints are close enough in time to be compared.
package com.nornera.android.location.internal;
public final class FingerprintComparator
{
    private FingerprintComparator() {}

    public static boolean areCompatible(Fingerprint previous, Fingerprint current, long toleranceMillis)
    {
        return Math.abs(current.getTimestamp() - previous.getTimestamp()) <= toleranceMillis;
    }
}
