/*
 * Detects visits by turning the latest scan results, location and Wi-Fi connection into
 * fingerprints, comparing each new fingerprint with the last stored one, and posting state changes
 * and visit start or exit events on the event bus. Each provider is asked for data through
 * startProviders until it has answered with data or an error. Once all have answered, ready is set
 * and evaluateVisit runs; after that, fresh scans go through emitEnvironmentUpdate instead. Last
 * state, last fingerprint and the open visit's id, fingerprint and exit flag persist in
 * VisitPreferences between runs. Config and mode changes rebuild the per-provider matchers, then
 * recreate the fingerprint cache and the evaluator so they use the new matchers.
 */
package com.nornera.android.location.internal;

import android.content.Context;
import android.location.Location;
import android.os.SystemClock;

import com.nornera.android.core.Checks;
import com.nornera.android.core.internal.Clock;
import com.nornera.android.core.log.LogTags;
import com.nornera.android.location.ComponentOptions;
import com.nornera.android.location.EventListener;
import com.nornera.android.location.LocationComponent;
import com.nornera.android.location.LocationError;
import com.nornera.android.location.ProviderEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class VisitDetector extends LocationComponent {

    /**
     * Maximum age of a scan sample, 3 minutes or 180000 ms, checked in isVisitFresh against the
     * clock's current time minus the sample timestamp.
     */
    private static final long VISIT_TIMEOUT = TimeUnit.MINUTES.toMillis(3);
    private static final String LOG_TAG = LogTags.tagFor(VisitDetector.class);

    /**
     * Replaced by applyConfig only when a config that is not equal arrives; the filter builders
     * and the sample matcher read their rule settings from it.
     */
    VisitConfig config;
    /**
     * Holds three entries, one per provider event class, each with its listener, its matcher, a
     * requested flag and a result that stays null until the provider answers, true on data and
     * false on error.
     */
    protected Map<Class<? extends ProviderEvent>, ProviderState> providerStates;
    private ModeListener changeListener;
    protected FingerprintCache fingerprintManager;
    protected EnvironmentEvaluator environmentManager;
    /**
     * Latest sample from a ScanEvent; isActivityMismatched reads it.
     */
    ActivitySample lastActivitySample;
    /**
     * Loaded from storage in the constructor and replaced by onModeChanged; getModeFor uses it to
     * pick each matcher's mode.
     */
    int mode;
    protected VisitPreferences storage;
    protected EnvironmentEventListener locationHandler;
    /**
     * Set after startDetection and cleared in onDestroy; onRefresh checks it so detection is not
     * started twice.
     */
    boolean active;
    private SampleMatcher matcher;
    private Position lastPosition;
    /**
     * Set by refreshState once every provider has a result; until then provider callbacks call
     * refreshState, and afterwards fresh scans call emitEnvironmentUpdate.
     */
    protected boolean ready;
    /**
     * Latest SourcesEvent; fillReportFilter merges its sources into every sources set before it is
     * reported.
     */
    SourcesEvent reportFilter;
    /**
     * Latest fresh scan, stored by ScanEventListener; it becomes the scan part of every
     * fingerprint built here.
     */
    private ScanSample lastVisit;
    private WifiConnection lastWifiInfo;
    private Clock clock;

    /**
     * Casts to ConfigChangedEvent, so any other ConfigEvent delivered here throws
     * ClassCastException.
     */
    private EventListener<ConfigEvent> configListener = new EventListener<ConfigEvent>(this) {
        @Override
        public void onEvent(ConfigEvent event) {
            applyConfig(((ConfigChangedEvent) event).getConfig());
        }
    };
    private EventListener<EnvironmentStateEvent> modeListener = new EventListener<EnvironmentStateEvent>(this) {
        @Override
        public void onEvent(EnvironmentStateEvent event) {
            onModeChanged(event);
        }
    };
    private EventListener<SourcesEvent> filterListener = new EventListener<SourcesEvent>(this) {
        @Override
        public void onEvent(SourcesEvent event) {
            reportFilter = event;
        }
    };

    /**
     * The order matters: config must exist before the filter builders read it, mode must be loaded
     * before getModeFor uses it, and providerStates must be filled before getMatchers collects
     * their matchers.
     */
    public VisitDetector(Context context, ComponentOptions options) {
        super(options);
        Checks.initialized(context);

        clock = ComponentFactory.getClock();
        config = createConfig();
        storage = new VisitPreferences(Checks.getContext());
        mode = storage.getEnvironmentState();

        providerStates = new HashMap<>();
        providerStates.put(ScanResultsEvent.class, new ProviderState(
                new ScanEventListener(),
                buildVisitFilter(
                        getModeFor(ScanResultsEvent.class)
                )
        ));
        providerStates.put(LocationEvent.class, new ProviderState(
                new GpsListener(),
                buildLocationFilter(
                        getModeFor(LocationEvent.class)
                )
        ));
        providerStates.put(WifiConnectionEvent.class, new ProviderState(
                new WifiListener(),
                buildEnvironmentFilter(
                        getModeFor(WifiConnectionEvent.class)
                )
        ));

        changeListener = new ModeListener();
        locationHandler = new VisitLocationListener();
        matcher = new SampleMatcher(
                config.getSampleMatcherConfig()
        );

        // The fingerprint cache and the evaluator are built from the same set of matchers, config
        // and storage.
        Set<FingerprintMatcher> matchers = getMatchers();
        fingerprintManager = new FingerprintCache.Builder()
                .context(context)
                .preferences(storage)
                .matchers(matchers)
                .config(config)
                .build();
        environmentManager = new EnvironmentEvaluator.Builder()
                .context(context)
                .preferences(storage)
                .matchers(matchers)
                .config(config)
                .build();
    }

    /**
     * Called from onCreate and onRefresh; it adds the three provider listeners, the refresh
     * listener and the ScanEvent handler.
     */
    private void registerListeners() {
        for (Map.Entry<Class<? extends ProviderEvent>, ProviderState> item : providerStates.entrySet()) {
            eventBus.register(item.getKey(), item.getValue().getListener());
        }
        eventBus.register(ProviderRefreshEvent.class, changeListener);
        eventBus.register(ScanEvent.class, locationHandler);
    }

    /**
     * Clears lastActivitySample so that isActivityMismatched stays false until a new ScanEvent
     * arrives.
     */
    private void startDetection() {
        lastActivitySample = null;
        fingerprintManager.start();
        environmentManager.start();

        // The answer comes to locationHandler's onScanEvent, which calls startProviders while not
        // ready, so providers are requested only after this sample request.
        eventBus.post(new SampleRequest(locationHandler));
        active = true;
    }

    /**
     * Gives true only when every provider failed (result false); a null result counts as not
     * stopped, so results false, false, null give false.
     */
    private boolean allProvidersStopped() {
        boolean result = true;
        for (Map.Entry<Class<? extends ProviderEvent>, ProviderState> state : providerStates.entrySet()) {
            result &= state.getValue().getResult() != null && !state.getValue().getResult();
        }
        return result;
    }

    /**
     * Counts any answer, data or error, as ready.
     */
    private boolean allProvidersReady() {
        boolean result = true;
        for (Map.Entry<Class<? extends ProviderEvent>, ProviderState> state : providerStates.entrySet()) {
            result &= state.getValue().getResult() != null;
        }
        return result;
    }

    /**
     * Posts a request only for providers that have no result and no request outstanding; the
     * requested flag stops duplicate requests until that provider's callback clears it.
     */
    private void startProviders() {
        for (Map.Entry<Class<? extends ProviderEvent>, ProviderState> state : providerStates.entrySet()) {
            if (state.getValue().getResult() == null && !state.getValue().isRequested()) {
                if (state.getKey() == ScanResultsEvent.class) {
                    eventBus.post(ScanRequest.create((ScanResultsListener) state.getValue().getListener()));
                } else if (state.getKey() == LocationEvent.class) {
                    eventBus.post(LocationRequest.create((LocationUpdateListener) state.getValue().getListener()));
                } else if (state.getKey() == WifiConnectionEvent.class) {
                    eventBus.post(WifiConnectionRequest.create((WifiConnectionListener) state.getValue().getListener()));
                }
                state.getValue().setRequested(true);
            }
        }
    }

    private void refreshState() {
        if (allProvidersReady()) {
            ready = true;
            evaluateVisit();
        } else {
            startProviders();
        }
    }

    /**
     * When the last activity sample is a mismatch (see isActivityMismatched), nothing is evaluated
     * and the stored last fingerprint is kept.
     */
    private void evaluateVisit() {
        // getLastState gives 3 when no usable state is stored.
        int state = storage.getLastState();
        // When every provider failed, state 4 is dispatched with no fingerprints and only the
        // filter's sources, and the stored last fingerprint is left as it was.
        if (allProvidersStopped()) {
            Set<VisitSource> flags = new HashSet<>();
            fillReportFilter(flags);
            dispatchState(state, 4, null, null, flags);
        } else if (!isActivityMismatched()) {
            Fingerprint lastFp = storage.getLastFingerprint();
            long cachedTimestamp = SystemClock.elapsedRealtime();
            long timestamp = clock.currentTimeMillis();

            Fingerprint currentFp = new Fingerprint.Builder()
                    .scan(lastVisit)
                    .position(lastPosition)
                    .wifiConnection(lastWifiInfo)
                    .elapsedRealtime(cachedTimestamp)
                    .timestamp(timestamp)
                    .build();
            // A cache hit counts as a match without asking the per-provider matchers.
            if (fingerprintManager.contains(currentFp)) {
                CachedMatch cachedMatch = new CachedMatch("cached_fp", MatchResult.MATCH);
                handleStableVisit(state, currentFp, lastFp, cachedMatch.toSources());
            } else if (lastFp != null) {
                // A conclusive match leads to handleStableVisit, a conclusive mismatch to
                // handleEnvironmentChange, and anything else is left to the evaluator.
                MatchResult result = findBestMatch(lastFp, currentFp);
                if (result.isMatch()) {
                    handleStableVisit(state, currentFp, lastFp, result.getSources());
                } else if (result.isMismatch()) {
                    handleEnvironmentChange(state, currentFp, lastFp, result.getSources());
                } else {
                    EvaluationResult evaluation = environmentManager.evaluate(currentFp, state);
                    handleEvaluation(state, currentFp, lastFp, evaluation, true);
                }
            } else {
                // With no stored fingerprint there is nothing to match against, so the evaluator
                // decides alone.
                EvaluationResult evaluation = environmentManager.evaluate(currentFp, state);
                handleEvaluation(state, currentFp, null, evaluation, true);
            }
            // Stored after each of these branches, so the next evaluation compares against this
            // fingerprint.
            storage.setLastFingerprint(currentFp);
        }
    }

    /**
     * The evaluator sees a fingerprint built from the scan only, while the full fingerprint with
     * position and Wi-Fi is dispatched and stored; forceDispatch is false, so a state is posted
     * only when it changes or a new entry differs from the last visit.
     */
    private void emitEnvironmentUpdate() {
        int state = storage.getLastState();
        Fingerprint lastFp = storage.getLastFingerprint();
        long cachedTimestamp = SystemClock.elapsedRealtime();
        long timestamp = clock.currentTimeMillis();
        Fingerprint envFp = new Fingerprint.Builder()
                .scan(lastVisit)
                .elapsedRealtime(cachedTimestamp)
                .timestamp(timestamp)
                .build();
        Fingerprint fullFp = new Fingerprint.Builder()
                .scan(lastVisit)
                .position(lastPosition)
                .wifiConnection(lastWifiInfo)
                .elapsedRealtime(cachedTimestamp)
                .timestamp(timestamp)
                .build();
        EvaluationResult evaluation = environmentManager.evaluate(envFp, state);
        handleEvaluation(state, fullFp, lastFp, evaluation, false);
        storage.setLastFingerprint(fullFp);
    }

    /**
     * True when no visit id is stored or the stored visit has already exited.
     */
    private boolean hasNoActiveVisit() {
        return storage.getLastVisitId() == null || storage.isLastVisitExit();
    }

    /**
     * Collects each provider's current matcher; called again after matchers are replaced, so it
     * always reflects providerStates.
     */
    private Set<FingerprintMatcher> getMatchers() {
        Set<FingerprintMatcher> matchers = new HashSet<>();
        for (ProviderState state : providerStates.values()) {
            matchers.add(state.getMatcher());
        }
        return matchers;
    }

    /**
     * With no sample yet this is false, so evaluation is not blocked.
     */
    private boolean isActivityMismatched() {
        ActivitySample location = this.lastActivitySample;
        return location != null && matcher.matchSample(null, location).isMismatch();
    }

    /**
     * Builds and starts a new cache from the current config and matchers.
     */
    private void recreateFingerprintManager() {
        fingerprintManager = new FingerprintCache.Builder()
                .context(Checks.getContext())
                .preferences(storage)
                .matchers(getMatchers())
                .config(config)
                .build();
        fingerprintManager.start();
    }

    private void recreateEnvironmentManager() {
        environmentManager = new EnvironmentEvaluator.Builder()
                .context(Checks.getContext())
                .preferences(storage)
                .matchers(getMatchers())
                .config(config)
                .build();
        environmentManager.start();
    }

    /**
     * An unknown Wi-Fi state (null) counts as enabled; consent must be granted as well.
     */
    private boolean isAllowed() {
        WifiState wifi = ComponentFactory.getStateRepository().getWifiState();
        return (wifi == null || wifi.isEnabled())
                && ComponentFactory.getConsentManager().isGranted();
    }

    /**
     * Uses a default VisitConfig when no Wi-Fi state is known.
     */
    private VisitConfig createConfig() {
        WifiState wifi = ComponentFactory.getStateRepository().getWifiState();
        return wifi != null ? wifi.getVisitConfig() : new VisitConfig();
    }

    @Override
    public void onRefresh() {
        if (!active) {
            // Does nothing while active, so repeated refreshes do not restart detection.
            if (isAllowed() && canUseLocation()) {
                registerListeners();
                startDetection();
            }
        }
    }

    @Override
    public void onStart() {
        // Starts detection without registering provider listeners here; onCreate registers them
        // when allowed.
        eventBus.post(new ConfigSubscription(0, configListener));
        if (isAllowed() && canUseLocation()) {
            startDetection();
        }
    }

    /**
     * Unregisters every listener added in onCreate and registerListeners, then clears active so a
     * later onRefresh could start again.
     */
    @Override
    public void onDestroy() {
        for (Map.Entry<Class<? extends ProviderEvent>, ProviderState> state : providerStates.entrySet()) {
            eventBus.unregister(state.getKey(), state.getValue().getListener());
        }
        eventBus.unregister(ProviderRefreshEvent.class, changeListener);
        eventBus.unregister(ConfigChangedEvent.class, configListener);
        eventBus.unregister(ScanEvent.class, locationHandler);
        eventBus.unregister(EnvironmentStateEvent.class, modeListener);
        eventBus.unregister(SourcesEvent.class, filterListener);
        active = false;
        stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These three listeners are registered whether or not detection is allowed, so config,
        // mode and sources updates are tracked from creation.
        eventBus.register(ConfigChangedEvent.class, configListener);
        eventBus.register(EnvironmentStateEvent.class, modeListener);
        eventBus.register(SourcesEvent.class, filterListener);
        if (isAllowed() && canUseLocation()) {
            registerListeners();
        }
    }

    /**
     * Wi-Fi matcher with one connection rule and an empty second rule list.
     */
    private WifiFingerprintMatcher buildEnvironmentFilter(int mode) {
        WifiConnectionRule mobileProvider = new WifiConnectionRule(config.getWifiRuleConfig());
        return new WifiFingerprintMatcher(
                Collections.singletonList(mobileProvider),
                Collections.emptyList(),
                mode
        );
    }

    /**
     * Scan matcher with a similarity rule in the first list and a stability rule in the second.
     */
    private ScanFingerprintMatcher buildVisitFilter(int mode) {
        ScanSimilarityRule providerFilter = new ScanSimilarityRule(config);
        ScanStabilityRule visitFilter = new ScanStabilityRule();
        return new ScanFingerprintMatcher(
                Collections.singletonList(providerFilter),
                Collections.singletonList(visitFilter),
                mode
        );
    }

    private LocationFingerprintMatcher buildLocationFilter(int mode) {
        LocationDistanceRule filter = new LocationDistanceRule(config.getLocationRuleConfig());
        return new LocationFingerprintMatcher(
                Collections.singletonList(filter),
                Collections.emptyList(),
                mode
        );
    }

    /**
     * A null location leaves the result untouched but still clears requested, so startProviders
     * may ask again.
     */
    private void onLocation(Location location) {
        if (location != null) {
            lastPosition = Position.fromLocation(location);
            providerStates.get(LocationEvent.class).setResult(true);
            if (!ready) {
                refreshState();
            }
        }
        providerStates.get(LocationEvent.class).setRequested(false);
    }

    /**
     * Skips everything, with no dispatch and no stored state, when the last and current
     * fingerprints are not compatible within the config tolerance.
     */
    private void handleStableVisit(int state, Fingerprint currentFp, Fingerprint lastFp, Set<VisitSource> coveredProviders) {
        if (lastFp != null) {
            if (!FingerprintComparator.areCompatible(lastFp, currentFp, config.getFingerprintTolerance())) {
                return;
            }
        }
        fillReportFilter(coveredProviders);
        dispatchState(state, 2, currentFp, lastFp, coveredProviders);
        // The evaluator's confirmed time may be null; endVisit then falls back to the new
        // fingerprint's timestamp.
        Long confirmedEntry = environmentManager.confirmState(2,
                Collections.singleton(currentFp));
        // A new visit starts when the previous state was 1, the fingerprint no longer matches the
        // last visit's, or no visit is open; an open visit is ended first.
        if (state == 1
                || differsFromLastVisit(currentFp)
                || hasNoActiveVisit()) {
            if (!hasNoActiveVisit()) {
                endVisit(currentFp, lastFp, coveredProviders, confirmedEntry);
            }
            startVisit(currentFp, lastFp, coveredProviders, currentFp.getTimestamp());
        }
        storage.setLastState(2);
    }

    /**
     * forceDispatch is true from evaluateVisit and false from emitEnvironmentUpdate; the stored
     * state only changes when a dispatch happens.
     */
    private void handleEvaluation(int state, Fingerprint newFp, Fingerprint lastFp,
                                  EvaluationResult evaluation, boolean forceDispatch) {
        fillReportFilter(evaluation.getSources());
        int resultState = evaluation.getState();
        if (forceDispatch
                || state != resultState
                || (evaluation.hasEntry() && differsFromLastVisit(newFp))) {
            dispatchState(state, resultState, newFp, lastFp, evaluation.getSources());
            storage.setLastState(resultState);
        }
        // On state 1 an open visit ends only if the evaluator reports an exit.
        if (resultState == 1) {
            if (evaluation.hasExit() && !hasNoActiveVisit()) {
                endVisit(newFp, lastFp, evaluation.getSources(), evaluation.getExitTimestamp());
            }
        } else if (resultState == 2) {
            if (evaluation.hasEntry()) {
                if (state == 1
                        || differsFromLastVisit(newFp)
                        || hasNoActiveVisit()) {
                    if (evaluation.hasExit() && !hasNoActiveVisit()) {
                        endVisit(newFp, lastFp, evaluation.getSources(), evaluation.getExitTimestamp());
                    }
                    // The visit start uses the last fingerprint's time when one exists: last at
                    // 1000 and new at 1060 start the visit at 1000.
                    startVisit(newFp,
                            lastFp,
                            evaluation.getSources(),
                            lastFp != null ? lastFp.getTimestamp() : newFp.getTimestamp()
                    );
                }
            }
        }
    }

    /**
     * True unless some matcher matches the new fingerprint against the stored last visit
     * fingerprint, which may be null when none is stored.
     */
    private boolean differsFromLastVisit(Fingerprint newFp) {
        return !FingerprintMatcher.matchAny(
                getMatchers(),
                Collections.singleton(storage.getLastVisitFingerprint()), newFp
        ).isMatch();
    }

    /**
     * Dispatches state 1, confirms it with the evaluator using no fingerprints, ends any open
     * visit and stores state 1; onScanEvent calls this with a null new fingerprint.
     */
    private void handleEnvironmentChange(int state, Fingerprint newFp, Fingerprint lastFp,
                                         Set<VisitSource> coveredProviders) {
        fillReportFilter(coveredProviders);
        dispatchState(state, 1, newFp, lastFp, coveredProviders);
        Long confirmedEntry = environmentManager.confirmState(1,
                Collections.<Fingerprint>emptyList());
        if (!hasNoActiveVisit()) {
            endVisit(newFp, lastFp, coveredProviders, confirmedEntry);
        }
        storage.setLastState(1);
    }

    /**
     * The exit flag is set before publishing while the visit id is kept, so hasNoActiveVisit turns
     * true through the flag; the time is the confirmed entry, else the new fingerprint's time,
     * else 0.
     */
    private void endVisit(Fingerprint newFp, Fingerprint lastFp, Set<VisitSource> coveredProviders, Long confirmedEntry) {
        storage.setLastVisitExit(true);
        final long timestamp = confirmedEntry != null ? confirmedEntry :
                (newFp != null ? newFp.getTimestamp() : 0);
        publishVisitEvent("exit",
                storage.getLastVisitFingerprint(),
                newFp,
                lastFp,
                storage.getLastVisitId(),
                coveredProviders,
                timestamp
        );
    }

    /**
     * Records the visit fingerprint, teaches every matcher and the cache about it, then stores a
     * random id with the exit flag cleared before posting the "visit" event.
     */
    private void startVisit(Fingerprint newFp, Fingerprint lastFp, Set<VisitSource> coveredProviders, long timestamp) {
        storage.setLastVisitFingerprint(newFp);
        updateMatchers(newFp);
        fingerprintManager.add(newFp);
        String visitId = UUID.randomUUID().toString();
        storage.setLastVisitId(visitId);
        storage.setLastVisitExit(false);
        publishVisitEvent("visit",
                null,
                newFp,
                lastFp,
                visitId,
                coveredProviders,
                timestamp
        );
    }

    /**
     * Among conclusive results the highest matcher priority wins: with priorities 1 and 3 both
     * conclusive, the 3 result is kept. Priority starts at -1 so priority 0 can win, ties keep the
     * first found in map order, and with no conclusive result the unknown result is returned.
     */
    private MatchResult findBestMatch(Fingerprint lastKnown, Fingerprint newFp) {
        MatchResult winner = new MatchResult("unknown", MatchResult.UNKNOWN);
        int priority = -1;
        for (ProviderState state : providerStates.values()) {
            FingerprintMatcher matcher = state.getMatcher();
            MatchResult result = matcher.match(lastKnown, newFp);
            int matcherPriority = matcher.getPriority();
            if (result.isConclusive()) {
                if (matcherPriority > priority) {
                    priority = matcherPriority;
                    winner = result;
                }
            }
        }
        return winner;
    }

    void updateMatchers(Fingerprint newFp) {
        for (ProviderState state : providerStates.values()) {
            state.getMatcher().update(newFp);
        }
    }

    /**
     * Reports to the state reporter and also posts a StateChangedEvent, so both receive every
     * transition.
     */
    private void dispatchState(int oldState, int newState, Fingerprint newFp, Fingerprint oldFp, Set<VisitSource> flags) {
        StateChangeReport stateEvent = new StateChangeReport.Builder()
                .previousState(oldState)
                .newState(newState)
                .sources(flags)
                .build();
        ComponentFactory.getStateReporter().report(stateEvent);
        eventBus.post(new StateChangedEvent(newState, newFp, oldFp));
    }

    /**
     * Adds to the given set in place, so the caller's set, such as an evaluation's sources, is
     * changed.
     */
    private Set<VisitSource> fillReportFilter(Set<VisitSource> filters) {
        SourcesEvent filter = reportFilter;
        if (filter != null) {
            filters.addAll(filter.getSources());
        }
        return filters;
    }

    /**
     * Lists are filled in the order old, reference, new, skipping null parts; hasPosition looks
     * only at the new fingerprint.
     */
    private void publishVisitEvent(String eventType, Fingerprint oldFp, Fingerprint newFp, Fingerprint referenceFp,
                                   String visitId, Set<VisitSource> coveredProviders, long timestamp) {
        ArrayList<ScanSample> visits = new ArrayList<>();
        ArrayList<Position> positions = new ArrayList<>();
        ArrayList<WifiConnection> infos = new ArrayList<>();
        if (oldFp != null) {
            collectParts(oldFp, visits, positions, infos);
        }
        if (referenceFp != null) {
            collectParts(referenceFp, visits, positions, infos);
        }
        if (newFp != null) {
            collectParts(newFp, visits, positions, infos);
        }

        boolean hasLocation = newFp != null ? newFp.getPosition() != null : false;

        VisitEvent eventObject = new VisitEvent.Builder()
                .scans(visits)
                .positions(positions)
                .wifiConnections(infos)
                .type(eventType)
                .timestamp(timestamp)
                .hasPosition(hasLocation)
                .visitId(visitId)
                .sources(coveredProviders)
                .build();
        eventBus.post(eventObject);
    }

    private void collectParts(Fingerprint source, List<ScanSample> visits,
                              List<Position> positions,
                              List<WifiConnection> infos) {
        addIfNotNull(visits, source.getScan());
        addIfNotNull(positions, source.getPosition());
        addIfNotNull(infos, source.getWifiConnection());
    }

    private <T> void addIfNotNull(List<T> list, T object) {
        if (object != null) {
            list.add(object);
        }
    }

    /**
     * Example: now 1000000 and sample 850000 give age 150000, within 180000, so fresh; an age of
     * exactly 180000 still counts.
     */
    private boolean isVisitFresh(ScanSample visit) {
        return clock.currentTimeMillis() - visit.getTimestamp() <= VISIT_TIMEOUT;
    }

    /**
     * Does nothing for an equal config; otherwise it rebuilds all three matchers and the sample
     * matcher before recreating the cache and evaluator, which take the new matchers.
     */
    private void applyConfig(VisitConfig newConfig) {
        if (!config.equals(newConfig)) {
            config = newConfig;
            providerStates.get(ScanResultsEvent.class).setMatcher(
                    buildVisitFilter(getModeFor(ScanResultsEvent.class))
            );
            providerStates.get(LocationEvent.class).setMatcher(
                    buildLocationFilter(getModeFor(LocationEvent.class))
            );
            providerStates.get(WifiConnectionEvent.class).setMatcher(
                    buildEnvironmentFilter(getModeFor(WifiConnectionEvent.class))
            );
            matcher = new SampleMatcher(newConfig.getSampleMatcherConfig());
            recreateFingerprintManager();
            recreateEnvironmentManager();
        }
    }

    /**
     * With mode 2 the scan matcher gets 0 and the location matcher 2; with any other mode the scan
     * matcher gets 2 and the location matcher 0; Wi-Fi always gets 1.
     */
    private int getModeFor(Class<? extends ProviderEvent> modeClass) {
        if (modeClass == ScanResultsEvent.class) {
            return mode != 2 ? 2 : 0;
        } else if (modeClass == LocationEvent.class) {
            return mode == 2 ? 2 : 0;
        }
        return 1;
    }

    /**
     * Only the scan and location matchers are rebuilt because getModeFor gives Wi-Fi 1 whatever
     * the mode.
     */
    private void onModeChanged(EnvironmentStateEvent event) {
        mode = event.getEnvironmentState();
        storage.setEnvironmentState(mode);

        providerStates.get(ScanResultsEvent.class).setMatcher(
                buildVisitFilter(getModeFor(ScanResultsEvent.class))
        );
        providerStates.get(LocationEvent.class).setMatcher(
                buildLocationFilter(getModeFor(LocationEvent.class))
        );

        recreateFingerprintManager();
        recreateEnvironmentManager();
    }

    boolean canUseLocation() {
        return PermissionChecker.hasLocationPermission(Checks.getContext());
    }

    @Override
    public void onStop() {}

// Helper classes

    private class ModeListener extends EventListener<ProviderRefreshEvent> {

        ModeListener() {
            super(VisitDetector.this);
        }

        @Override
        public void onEvent(ProviderRefreshEvent event) {
            // Merges the current filter's sources into the event's own set, then asks for a scan
            // unless one is pending; the answer is handled by ScanEventListener.
            fillReportFilter(event.getSources());
            if (!providerStates.get(ScanResultsEvent.class).isRequested()) {
                eventBus.post(ScanRequest.create((ScanResultsListener) providerStates.get(ScanResultsEvent.class).getListener()));
                providerStates.get(ScanResultsEvent.class).setRequested(true);
            }
        }
    }

    private class ScanEventListener extends ScanResultsListener {

        ScanEventListener() {
            super(VisitDetector.this);
        }

        @Override
        public void onScanResults(ScanResultsEvent event) {
            // Cleared first so a retry below or from startProviders can post again.
            providerStates.get(ScanResultsEvent.class).setRequested(false);
            Collection<ScanEntry> samples = ScanEntry.fromResults(event.getResults());
            ScanSample visit = new ScanSample.Builder()
                    .entries(samples)
                    .timestamp(event.getTimestamp())
                    .elapsedTime(event.getElapsedTime())
                    .source(event.getSource())
                    .build();
            // Before ready, a stale scan triggers a new request and is dropped; after ready, stale
            // scans are just ignored.
            if (!isVisitFresh(visit)) {
                if (!ready) {
                    eventBus.post(ScanRequest.create((ScanResultsListener) providerStates.get(ScanResultsEvent.class).getListener()));
                    providerStates.get(ScanResultsEvent.class).setRequested(true);
                    return;
                }
            }
            if (isVisitFresh(visit)) {
                lastVisit = visit;
                providerStates.get(ScanResultsEvent.class).setResult(true);
                if (!ready) {
                    refreshState();
                } else {
                    emitEnvironmentUpdate();
                }
            }
        }

        @Override
        public void onLocationError(LocationError error) {
            providerStates.get(ScanResultsEvent.class).setRequested(false);
            // A false result still counts as answered for allProvidersReady and toward
            // allProvidersStopped.
            providerStates.get(ScanResultsEvent.class).setResult(false);
            if (!ready) {
                refreshState();
            }
        }
    }

    private class GpsListener extends LocationUpdateListener {

        GpsListener() {
            super(VisitDetector.this);
        }

        @Override
        public void onLocationUpdate(Location location, boolean continues) {
            onLocation(location);
        }

        @Override
        public void onLocationError(LocationError error) {
            providerStates.get(LocationEvent.class).setRequested(false);
            providerStates.get(LocationEvent.class).setResult(false);
            if (!ready) {
                refreshState();
            }
        }
    }

    private class WifiListener extends WifiConnectionListener {

        WifiListener() {
            super(VisitDetector.this);
        }

        @Override
        public void onWifiConnection(WifiConnectionEvent event) {
            lastWifiInfo = new WifiConnection(event.getConnectionInfo(), event.getTimestamp());
            providerStates.get(WifiConnectionEvent.class).setResult(true);
            if (!ready) {
                refreshState();
            }
            // Cleared after refreshState; this provider already has a result, so startProviders
            // inside it would not request it again anyway.
            providerStates.get(WifiConnectionEvent.class).setRequested(false);
        }

        @Override
        public void onLocationError(LocationError error) {
            providerStates.get(WifiConnectionEvent.class).setRequested(false);
            providerStates.get(WifiConnectionEvent.class).setResult(false);
            if (!ready) {
                refreshState();
            }
        }
    }

    private class VisitLocationListener extends EnvironmentEventListener {

        VisitLocationListener() {
            super(VisitDetector.this);
        }

        @Override
        public void onScanEvent(ScanEvent event) {
            // On a mismatch the environment change is handled with a null new fingerprint and
            // providers are not started; a null event goes straight to startProviders.
            if (event != null) {
                lastActivitySample = event.getSample();
                MatchResult result = matcher.matchSample(null, lastActivitySample);
                if (result.isMismatch()) {
                    handleEnvironmentChange(
                            storage.getLastState(),
                            null,
                            storage.getLastFingerprint(),
                            result.getSources()
                    );
                    return;
                }
            }
            if (!ready) {
                startProviders();
            }
        }

        @Override
        public void onLocationError(LocationError locationError) {
            if (!ready) {
                startProviders();
            }
        }
    }
}
