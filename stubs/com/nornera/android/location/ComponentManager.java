// Stand-in for a type of the bundled location SDK that is not in the tree: the bus as the SDK host creates it; one instance serves every component.
package com.nornera.android.location;
public class ComponentManager extends ComponentListener
{
}
