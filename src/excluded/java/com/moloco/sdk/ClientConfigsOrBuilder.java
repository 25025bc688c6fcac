/*
 * Read-only accessors shared by a protobuf-lite message and its builder for common, Android or iOS
 * configuration, with presence checks.
 */
package com.moloco.sdk;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ClientConfigsOrBuilder extends MessageLiteOrBuilder {
    ClientConfigs.CommonConfigs getCommonConfigs();

    ClientConfigs.AndroidConfig getAndroidConfig();

    ClientConfigs.IosConfig getIosConfig();

    /**
     * Reports which of the configuration fields is currently set.
     */
    ClientConfigs.ClientConfigsCase getClientConfigsCase();

    boolean hasCommonConfigs();

    boolean hasAndroidConfig();

    boolean hasIosConfig();
}
