// Stand-in for a type of the bundled location SDK that is not in the tree: an error answer: what failed (code) and which provider (source).
package com.nornera.android.location;
public class LocationError
{
    public static final int UNAVAILABLE = 1;
    public static final int INVALID_REQUEST = 2;
    public static final int EMPTY_REQUEST = 3;
    public static final int REQUEST_FAILED = 4;

    private final int code;
    private final int source;

    protected LocationError(int code, int source)
    {
        this.code = code;
        this.source = source;
    }

    public static LocationError unavailable(int source) { return new LocationError(UNAVAILABLE, source); }
    public static LocationError invalidRequest(int source) { return new LocationError(INVALID_REQUEST, source); }
    public static LocationError emptyRequest(int source) { return new LocationError(EMPTY_REQUEST, source); }
    public static LocationError requestFailed() { return new LocationError(REQUEST_FAILED, 0); }

    public int getCode() { return code; }

    public int getSource() { return source; }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof LocationError)) return false;
        LocationError that = (LocationError) o;
        return code == that.code && source == that.source && getClass() == o.getClass();
    }

    @Override
    public int hashCode() { return 31 * code + source; }

    @Override
    public String toString() { return getClass().getSimpleName() + "{code=" + code + ", source=" + source + '}'; }
}
