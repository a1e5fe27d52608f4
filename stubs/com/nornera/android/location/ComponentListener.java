// Stand-in for a type of the bundled location SDK that is not in the tree: the bus as handed to the visit schedulers.
package com.nornera.android.location;
public class ComponentListener extends ComponentOptions
{
}
