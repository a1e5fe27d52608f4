/*
 * Holds a single generated integer identifier constant named dataBinding.
 */
package androidx.databinding.a;

public final class a_2 {
    public static final int dataBinding;

    static {
        dataBinding = 0x7f090117;
    }
}
