/*
 * Keeps a copy of the settings map and a weakly held UI event sender, and sendJsonRsp forwards
 * JSON strings to that sender while it is still reachable. The constructor registers itself as the
 * instance inst() returns, so inst() gives null until one is constructed, and the most recently
 * constructed object wins.
 */
package se.telmeno.pakblesvc;

import android.content.Context;
import android.util.ArrayMap;

import java.lang.ref.WeakReference;
import java.util.Map;

public class BackgroundServiceImpl {
    private static final String TAG = "BackgroundServiceImpl";
    private static BackgroundServiceImpl mInst;
    private ArrayMap<String, String> settingsMap;
    /**
     * Held weakly, so the sender can be garbage-collected; sendJsonRsp then silently drops
     * messages.
     */
    private WeakReference<BackgroundServiceUIEventSenderIF> uiEventSender = new WeakReference(null);


    public BackgroundServiceImpl(Context context) {
        mInst = this;
    }

    public static BackgroundServiceImpl inst() {
        if (mInst != null) {
            return mInst;
        }
        return null;
    }

    public void addEventSender(BackgroundServiceUIEventSenderIF eventSender) {
        this.uiEventSender = new WeakReference(eventSender);
    }

    public void destroy() {
    }

    public Map<String, String> getSettings() {
        return this.settingsMap;
    }

    public synchronized void sendJsonRsp(String jsonRsp) {
        BackgroundServiceUIEventSenderIF eventSender = this.uiEventSender.get();
        if (!(eventSender == null)) {
            eventSender.sendString(jsonRsp);
        }
    }

    public void setSettings(Map<String, String> settingsMap) {
        // Copies into a fresh map so later changes to the caller's map do not show through
        // getSettings.
        this.settingsMap = new ArrayMap();
        this.settingsMap.putAll(settingsMap);
    }
}
