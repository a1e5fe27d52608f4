// Stand-in for a type of the bundled location SDK that is not in the tree: writes a fingerprint as JSON and reads it back.
package com.nornera.android.location.internal;
import com.nornera.android.core.internal.JsonMappingException;
import com.nornera.android.core.internal.JsonSerializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class FingerprintSerializer implements JsonSerializable
{
    private final Fingerprint fingerprint;
    private final JSONObject json;

    public FingerprintSerializer(Fingerprint fingerprint)
    {
        this.fingerprint = fingerprint;
        this.json = null;
    }

    public FingerprintSerializer(JSONObject json)
    {
        this.fingerprint = null;
        this.json = json;
    }

    @Override
    public JSONObject parseToJSON() throws JsonMappingException
    {
        try
        {
            JSONObject out = new JSONObject().put("timestamp", fingerprint.getTimestamp())
                    .put("elapsed", fingerprint.elapsedRealtime);
            Position p = fingerprint.getPosition();
            if (p != null)
            {
                out.put("position", new JSONObject().put("lat", p.latitude).put("lon", p.longitude)
                        .put("acc", p.accuracy).put("time", p.time).put("provider", p.provider));
            }
            WifiConnection w = fingerprint.getWifiConnection();
            if (w != null)
            {
                out.put("wifi", new JSONObject().put("bssid", w.bssid).put("ssid", w.ssid)
                        .put("freq", w.frequency).put("rssi", w.rssi).put("time", w.timestamp));
            }
            ScanSample s = fingerprint.getScan();
            if (s != null)
            {
                JSONArray entries = new JSONArray();
                for (ScanEntry e : s.entries) entries.put(new JSONObject().put("bssid", e.bssid).put("level", e.level));
                out.put("scan", new JSONObject().put("time", s.timestamp).put("elapsed", s.elapsedTime)
                        .put("source", s.source).put("entries", entries));
            }
            return out;
        }
        catch (JSONException e)
        {
            throw new JsonMappingException(e);
        }
    }

    public Fingerprint deserialize() throws JsonMappingException
    {
        try
        {
            Fingerprint.Builder b = new Fingerprint.Builder().timestamp(json.getLong("timestamp"))
                    .elapsedRealtime(json.getLong("elapsed"));
            JSONObject p = json.optJSONObject("position");
            if (p != null)
            {
                b.position(new Position(p.getDouble("lat"), p.getDouble("lon"), (float) p.getDouble("acc"),
                        p.getLong("time"), p.optString("provider", null)));
            }
            JSONObject w = json.optJSONObject("wifi");
            if (w != null)
            {
                b.wifiConnection(new WifiConnection(w.optString("bssid", null), w.optString("ssid", null),
                        w.getInt("freq"), w.getInt("rssi"), w.getLong("time")));
            }
            JSONObject s = json.optJSONObject("scan");
            if (s != null)
            {
                List<ScanEntry> entries = new ArrayList<>();
                JSONArray array = s.getJSONArray("entries");
                for (int i = 0; i < array.length(); i++)
                {
                    JSONObject e = array.getJSONObject(i);
                    entries.add(new ScanEntry(e.getString("bssid"), e.getInt("level")));
                }
                b.scan(new ScanSample.Builder().entries(entries).timestamp(s.getLong("time"))
                        .elapsedTime(s.getLong("elapsed")).source(s.getInt("source")).build());
            }
            return b.build();
        }
        catch (JSONException e)
        {
            throw new JsonMappingException(e);
        }
    }
}
