// Stand-in for a type of the bundled location SDK that is not in the tree: one provider of the visit detector: its listener, matcher, result and pending request.
package com.nornera.android.location.internal;
import com.nornera.android.location.ResultListener;

public final class ProviderState
{
    private final ResultListener<?> listener;
    private FingerprintMatcher matcher;
    private Boolean result;
    private boolean requested;

    public ProviderState(ResultListener<?> listener, FingerprintMatcher matcher)
    {
        this.listener = listener;
        this.matcher = matcher;
    }

    public ResultListener<?> getListener() { return listener; }
    public FingerprintMatcher getMatcher() { return matcher; }
    public void setMatcher(FingerprintMatcher matcher) { this.matcher = matcher; }
    public Boolean getResult() { return result; }
    public void setResult(boolean result) { this.result = result; }
    public boolean isRequested() { return requested; }
    public void setRequested(boolean requested) { this.requested = requested; }
}
