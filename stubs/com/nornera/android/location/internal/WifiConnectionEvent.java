// Stand-in for a type of the bundled location SDK that is not in the tree: the current Wi-Fi connection.
package com.nornera.android.location.internal;
import com.nornera.android.location.ProviderEvent;

public class WifiConnectionEvent implements ProviderEvent
{
    private final WifiConnection connection;
    private final long timestamp;

    public WifiConnectionEvent(WifiConnection connection, long timestamp)
    {
        this.connection = connection;
        this.timestamp = timestamp;
    }

    public WifiConnection getConnectionInfo() { return connection; }

    public long getTimestamp() { return timestamp; }
}
