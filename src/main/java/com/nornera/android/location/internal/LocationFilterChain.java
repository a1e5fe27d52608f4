/*
 * Chooses which config filter adjusts location and visits settings for a service request, keeping
 * a separate active filter for each kind of data. A request no longer accepted by the active
 * filter resets the data to the stored defaults. The first filter in list order that accepts the
 * request is then applied and becomes active. The filter list is fixed at construction from the
 * stored filter parameters, so later parameter changes do not reach existing filters.
 */
package com.nornera.android.location.internal;

import android.content.Context;

import com.nornera.android.core.AppContext;
import com.nornera.android.core.log.Logger;
import com.nornera.android.location.ServiceRequest;

import java.util.ArrayList;
import java.util.List;

public class LocationFilterChain
{

    private static final String TAG = Logger.tag(LocationFilterChain.class);

    List<ConfigFilter> filters;
    ConfigFilter activeLocationFilter;
    ConfigFilter activeConfigFilter;

    public LocationFilterChain(Context context, TimeProvider clock, VisitPreferences preferences)
    {
        AppContext.init(context);
        filters = new ArrayList<>();
        initFilters(clock, preferences);
        activeLocationFilter = null;
        activeConfigFilter = null;
    }

    /**
     * Order matters: the reset happens before matching, so a newly matching filter is applied to
     * the defaults rather than to data shaped by the previous filter. If the active filter still
     * accepts the request, no reset occurs and the matched filter is applied to the incoming data
     * as given.
     */
    public LocationConfig applyLocationFilters(LocationConfig locationData, ServiceRequest request)
    {
        if (isActiveLocationFilterRejecting(request))
        {
            locationData = resetLocationConfig();
        }

        // The list is scanned in order, so an earlier filter that accepts the request wins over
        // the current active one.
        ConfigFilter matchingFilter = findMatchingFilter(request);
        if (matchingFilter != null)
        {
            activeLocationFilter = matchingFilter;
            locationData = matchingFilter.apply(locationData);
        }
        return locationData;
    }

    public VisitsConfig applyConfigFilters(VisitsConfig configData, ServiceRequest request)
    {
        if (isActiveConfigFilterRejecting(request))
        {
            configData = resetConfig();
        }

        ConfigFilter matchingFilter = findMatchingFilter(request);
        if (matchingFilter != null)
        {
            activeConfigFilter = matchingFilter;
            configData = matchingFilter.apply(configData);
        }
        return configData;
    }

    private boolean isActiveLocationFilterRejecting(ServiceRequest request)
    {
        return activeLocationFilter != null && !activeLocationFilter.accepts(request);
    }

    private boolean isActiveConfigFilterRejecting(ServiceRequest request)
    {
        return activeConfigFilter != null && !activeConfigFilter.accepts(request);
    }

    private ConfigFilter findMatchingFilter(ServiceRequest request)
    {
        for (ConfigFilter filter : filters)
        {
            if (filter.accepts(request))
            {
                return filter;
            }
        }
        return null;
    }

    /**
     * Clears the active filter before returning the defaults, so a request matched by no filter
     * leaves none active.
     */
    private LocationConfig resetLocationConfig()
    {
        activeLocationFilter = null;
        LocationConfig defaultConfig = new LocationConfig();
        WifiState wifiState = ComponentFactory.getConfigStore().getWifiState();
        if (wifiState != null)
        {
            defaultConfig = wifiState.getLocationConfig();
        }
        return defaultConfig;
    }

    private VisitsConfig resetConfig()
    {
        activeConfigFilter = null;
        VisitsConfig defaultConfig = new VisitsConfig();
        WifiState wifiState = ComponentFactory.getConfigStore().getWifiState();
        if (wifiState != null)
        {
            defaultConfig = wifiState.getVisitsConfig();
        }
        return defaultConfig;
    }

    /**
     * The order added is the matching priority: visit state, then visit transition, then visit
     * history, then time. A default WifiState supplies the parameters when none is stored.
     */
    private void initFilters(TimeProvider clock, VisitPreferences preferences)
    {
        WifiState wifiState = ComponentFactory.getConfigStore().getWifiState();
        if (wifiState == null)
        {
            wifiState = new WifiState();
        }
        FilterParams params = wifiState.getFilterParams();

        filters.add(new VisitStateConfigFilter(clock, preferences, params));
        filters.add(new VisitTransitionConfigFilter(clock, preferences, params));
        filters.add(new VisitHistoryConfigFilter(clock, preferences, params));
        filters.add(new TimeConfigFilter(clock, params));
    }
}
