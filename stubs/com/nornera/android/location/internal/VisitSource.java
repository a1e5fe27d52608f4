// Stand-in for a type of the bundled location SDK that is not in the tree: one source of a visit decision: the matcher and its verdict.
package com.nornera.android.location.internal;
public final class VisitSource
{
    private final String name;
    private final int result;

    public VisitSource(String name, int result)
    {
        this.name = name;
        this.result = result;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof VisitSource && name.equals(((VisitSource) o).name) && result == ((VisitSource) o).result;
    }

    @Override
    public int hashCode() { return 31 * name.hashCode() + result; }

    @Override
    public String toString() { return name + ":" + result; }
}
