// Stand-in for a type of the bundled location SDK that is not in the tree: a fingerprint of a place already visited.
package com.nornera.android.location.internal;
public final class FingerprintCacheEntry
{
    final Fingerprint fingerprint;

    public FingerprintCacheEntry(Fingerprint fingerprint) { this.fingerprint = fingerprint; }
}
