// Stand-in for Google Play services' GoogleApiClient (no registry here serves it). Sign-in is
// in memory: see StandIn (com.google.android.gms.games.multiplayer.turnbased).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.multiplayer.turnbased.StandIn;

/**
 * Client for the Play Games services. connect() posts the outcome to the main thread: onConnected
 * (null hint) for StandIn.localPlayer, or onConnectionFailed when StandIn.signInFails is set.
 */
public class GoogleApiClient {
    private final ConnectionCallbacks connectionCallbacks;
    private final OnConnectionFailedListener connectionFailedListener;
    private boolean connecting;
    private boolean connected;

    GoogleApiClient(Builder builder) {
        connectionCallbacks = builder.connectionCallbacks;
        connectionFailedListener = builder.connectionFailedListener;
    }

    /**
     * Does nothing while connected or already connecting.
     */
    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                finishConnect();
            }
        });
    }

    private void finishConnect() {
        // A disconnect() before this ran drops the attempt.
        if (!connecting) {
            return;
        }
        connecting = false;
        if (StandIn.signInFails) {
            if (connectionFailedListener != null) {
                // This ConnectionResult carries no error code or resolution, unlike the real one.
                connectionFailedListener.onConnectionFailed(new ConnectionResult());
            }
        } else {
            connected = true;
            if (connectionCallbacks != null) {
                connectionCallbacks.onConnected(null);
            }
        }
    }

    public void disconnect() {
        connecting = false;
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private ConnectionCallbacks connectionCallbacks;
        private OnConnectionFailedListener connectionFailedListener;

        /**
         * The context is ignored here; the real builder keeps it for the client it builds.
         */
        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            connectionFailedListener = listener;
            return this;
        }

        /**
         * The API and scope are dropped here, whereas the real builder adds them to what the
         * client asks Play services for.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
