// Stand-in for a type of the bundled location SDK that is not in the tree: an object that writes itself as JSON.
package com.nornera.android.core.internal;
import org.json.JSONObject;

public interface JsonSerializable
{
    JSONObject parseToJSON() throws JsonMappingException;
}
