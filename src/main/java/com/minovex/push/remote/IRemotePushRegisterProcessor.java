/*
 * Contract for registering remote push delivery with a callback and for undoing that registration.
 */
package com.minovex.push.remote;

import config.PushCallback;

public interface IRemotePushRegisterProcessor {

    void register(PushCallback pushCallback);

    void unregister();

}
