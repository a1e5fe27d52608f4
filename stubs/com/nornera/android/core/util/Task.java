// Stand-in for a type of the bundled location SDK that is not in the tree: a unit of work run by a Timeout.
package com.nornera.android.core.util;
public interface Task
{
    void execute();
}
