// Stand-in for a type of the bundled location SDK that is not in the tree: a broadcast intent handed to the components.
package com.nornera.android.location;
import android.content.Intent;
import android.os.Bundle;

public class IntentEvent implements LocationEvent
{
    private final Intent intent;

    public IntentEvent(Intent intent) { this.intent = intent; }

    public String getAction() { return intent.getAction(); }

    public Bundle getExtras() { return intent.getExtras(); }
}
