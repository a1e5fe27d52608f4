// Stand-in for a type of the bundled location SDK that is not in the tree: one end of a visit, with its location fix.
package com.nornera.android.location.internal;
public final class Visit
{
    private final LocationFix locationFix;

    public Visit(LocationFix locationFix) { this.locationFix = locationFix; }

    public LocationFix getLocationFix() { return locationFix; }
}
