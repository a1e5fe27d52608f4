// Stand-in for a type of the bundled location SDK that is not in the tree: a closed range of ints.
package com.nornera.android.core.private_;
public final class IntRange
{
    private final int min;
    private final int max;

    private IntRange(int min, int max)
    {
        this.min = min;
        this.max = max;
    }

    public static IntRange of(int min, int max) { return new IntRange(min, max); }

    public boolean contains(int value) { return value >= min && value <= max; }

    @Override public String toString() { return "[" + min + ", " + max + "]"; }
}
