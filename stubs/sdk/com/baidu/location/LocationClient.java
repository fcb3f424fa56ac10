/*
 * Stand-in for the Baidu location SDK's LocationClient, a device: it reports the fix that the start or a
 * test has set with setDeviceLocation (none by default, then it reports nothing, like a device without a
 * fix). Listeners hear it on the main thread after requestLocation, while the client is started.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static volatile BDLocation deviceLocation;

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    /** Sets the fix the device reports from now on (null: no fix). */
    public static void setDeviceLocation(BDLocation fix) {
        deviceLocation = fix;
    }

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public int requestLocation() {
        final BDLocation fix = deviceLocation;
        if (!started || fix == null)
            return 1;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
                    l.onReceiveLocation(fix);
            }
        });
        return 0;
    }
}
