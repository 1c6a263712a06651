/*
 * Single callback that SslConfig.getInstance invokes once, when it first creates the instance.
 */
package com.ralbetec.jalnoren.bbnetwork;

/**
 * Told when the network's SSL settings are first set up, inside the creation of the default
 * network.
 */
public interface InitCallback {
    void onInit();
}
