// Stand-in for a type of the bundled location SDK that is not in the tree: a broadcast action handed to the components.
package com.nornera.android.location;
public class ActionEvent implements LocationEvent
{
    private final String action;

    public ActionEvent(String action) { this.action = action; }

    public String getAction() { return action; }
}
