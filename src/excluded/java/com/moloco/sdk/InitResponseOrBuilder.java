/*
 * Read-only accessors for an init response: latency in milliseconds, with a success or failure
 * result selected by a case enum.
 */
package com.moloco.sdk;

import com.google.protobuf.MessageLiteOrBuilder;

public interface InitResponseOrBuilder extends MessageLiteOrBuilder {
    InitResponse2.InitStatusCase getInitStatusCase();

    long getLatencyMs();

    InitSuccess getSuccess();

    InitFailure getFailure();

    boolean hasSuccess();

    boolean hasFailure();

    boolean hasLatencyMs();
}
