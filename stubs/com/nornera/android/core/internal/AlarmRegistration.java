// Stand-in for a type of the bundled location SDK that is not in the tree: one alarm to schedule: id, action, name, window and receiver.
package com.nornera.android.core.internal;
import android.content.BroadcastReceiver;

public final class AlarmRegistration
{
    final int id;
    final String action;
    final String name;
    final long minInterval;
    final long maxInterval;
    final Class<? extends BroadcastReceiver> receiver;

    private AlarmRegistration(Builder b)
    {
        id = b.id;
        action = b.action;
        name = b.name;
        minInterval = b.minInterval;
        maxInterval = b.maxInterval;
        receiver = b.receiver;
    }

    public static final class Builder
    {
        private int id;
        private String action;
        private String name;
        private long minInterval;
        private long maxInterval;
        private Class<? extends BroadcastReceiver> receiver;

        public Builder setId(int id) { this.id = id; return this; }
        public Builder setAction(String action) { this.action = action; return this; }
        public Builder setName(String name) { this.name = name; return this; }
        public Builder setMinInterval(long value) { this.minInterval = value; return this; }
        public Builder setMaxInterval(long value) { this.maxInterval = value; return this; }
        public Builder setReceiver(Class<? extends BroadcastReceiver> receiver) { this.receiver = receiver; return this; }
        public AlarmRegistration build() { return new AlarmRegistration(this); }
    }
}
