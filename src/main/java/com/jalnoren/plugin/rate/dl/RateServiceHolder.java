/*
 * Lazily creates one shared FeedbackApi through NetworkManager, locking on the FeedbackApi class.
 */
package com.jalnoren.plugin.rate.dl;

import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

public class RateServiceHolder {

    private static FeedbackApi service;

    public static FeedbackApi getService() {
        if (service == null) {
            synchronized (FeedbackApi.class) {
                // Checked again inside the lock so two racing threads don't both create a service.
                if (service == null) {
                    service = NetworkManager.create(FeedbackApi.class);
                }
            }
        }
        return service;
    }

}
