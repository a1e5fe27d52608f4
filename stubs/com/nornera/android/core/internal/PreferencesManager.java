// Stand-in for a type of the bundled location SDK that is not in the tree: named SharedPreferences; collections are kept as JSON arrays of strings.
package com.nornera.android.core.internal;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Collection;

public final class PreferencesManager
{
    private final Context context;

    private PreferencesManager(Context context) { this.context = context; }

    public static PreferencesManager getInstance(Context context) { return new PreferencesManager(context); }

    public Preferences getPreferences(String name)
    {
        return new Preferences(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static final class Preferences
    {
        private final SharedPreferences prefs;
        private final SharedPreferences.Editor editor;

        Preferences(SharedPreferences prefs)
        {
            this.prefs = prefs;
            this.editor = prefs.edit();
        }

        public boolean contains(String key) { return prefs.contains(key); }

        public int getInt(String key) { return prefs.getInt(key, 0); }

        public boolean getBoolean(String key) { return prefs.getBoolean(key, false); }

        public String getString(String key) { return prefs.getString(key, null); }

        /** The stored value, or def when absent; a collection default is filled with the stored strings. */
        @SuppressWarnings("unchecked")
        public <T> T get(String key, T def)
        {
            if (!prefs.contains(key)) return def;
            if (def instanceof Collection)
            {
                Collection<String> target = (Collection<String>) def;
                target.clear();
                try
                {
                    JSONArray array = new JSONArray(prefs.getString(key, "[]"));
                    for (int i = 0; i < array.length(); i++) target.add(array.getString(i));
                }
                catch (JSONException e)
                {
                    return def;
                }
                return def;
            }
            return (T) prefs.getAll().get(key);
        }

        public Preferences put(String key, Object value)
        {
            if (value == null) editor.remove(key);
            else if (value instanceof Integer) editor.putInt(key, (Integer) value);
            else if (value instanceof Long) editor.putLong(key, (Long) value);
            else if (value instanceof Float) editor.putFloat(key, (Float) value);
            else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else if (value instanceof Collection) editor.putString(key, new JSONArray((Collection<?>) value).toString());
            else editor.putString(key, value.toString());
            return this;
        }

        public Preferences remove(String key)
        {
            editor.remove(key);
            return this;
        }

        public boolean commit() { return editor.commit(); }
    }
}
