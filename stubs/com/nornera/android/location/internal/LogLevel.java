// Stand-in for a type of the bundled location SDK that is not in the tree: log levels.
package com.nornera.android.location.internal;
public enum LogLevel
{
    DEBUG, INFO, WARN, ERROR
}
