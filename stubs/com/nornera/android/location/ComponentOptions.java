// Stand-in for a type of the bundled location SDK that is not in the tree: the bus as handed to the visit detector.
package com.nornera.android.location;
public class ComponentOptions extends ComponentDispatcher
{
}
