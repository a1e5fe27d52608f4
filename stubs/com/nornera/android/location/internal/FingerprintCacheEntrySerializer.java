// Stand-in for a type of the bundled location SDK that is not in the tree: writes a cache entry as JSON and reads it back.
package com.nornera.android.location.internal;
import com.nornera.android.core.internal.JsonMappingException;
import com.nornera.android.core.internal.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance serves one direction: built from an entry it only writes JSON, built from JSON it
 * only reads; JSON errors become JsonMappingException.
 */
public final class FingerprintCacheEntrySerializer implements JsonSerializable
{
    private final FingerprintCacheEntry entry;
    private final JSONObject json;

    public FingerprintCacheEntrySerializer(FingerprintCacheEntry entry)
    {
        this.entry = entry;
        this.json = null;
    }

    public FingerprintCacheEntrySerializer(JSONObject json)
    {
        this.entry = null;
        this.json = json;
    }

    @Override
    public JSONObject parseToJSON() throws JsonMappingException
    {
        try
        {
            return new JSONObject().put("fingerprint", new FingerprintSerializer(entry.fingerprint).parseToJSON());
        }
        catch (JSONException e)
        {
            throw new JsonMappingException(e);
        }
    }

    public FingerprintCacheEntry deserialize() throws JsonMappingException
    {
        try
        {
            return new FingerprintCacheEntry(new FingerprintSerializer(json.getJSONObject("fingerprint")).deserialize());
        }
        catch (JSONException e)
        {
            throw new JsonMappingException(e);
        }
    }
}
