// Stand-in for a type of the bundled location SDK that is not in the tree: builds log tags from class names.
package com.nornera.android.core.log;
public final class LogTags
{
    private LogTags() {}

    public static String forClass(Class<?> type)
    {
        String name = type.getSimpleName();
        return name.length() > 23 ? name.substring(0, 23) : name;
    }

    public static String tagFor(Class<?> type) { return forClass(type); }
}
