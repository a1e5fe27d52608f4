// Stand-in for a type of the bundled location SDK that is not in the tree: list-valued SparseArray helper.
package com.nornera.android.core.util;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public final class SparseArrayUtils
{
    private SparseArrayUtils() {}

    public static <T> void addToList(SparseArray<List<T>> array, int key, T item)
    {
        List<T> list = array.get(key);
        if (list == null)
        {
            list = new ArrayList<>();
            array.put(key, list);
        }
        list.add(item);
    }
}
