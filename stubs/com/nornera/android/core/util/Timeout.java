// Stand-in for a type of the bundled location SDK that is not in the tree: runs a Task on a handler once a delay has passed, unless cancelled.
package com.nornera.android.core.util;
import android.os.Handler;

public class Timeout
{
    private final Handler handler;
    private final Runnable runnable;

    public Timeout(Handler handler, final Task task)
    {
        this.handler = handler;
        this.runnable = new Runnable()
        {
            @Override
            public void run() { task.execute(); }
        };
    }

    public void start(long delayMillis) { handler.postDelayed(runnable, delayMillis); }

    public void cancel() { handler.removeCallbacks(runnable); }
}
