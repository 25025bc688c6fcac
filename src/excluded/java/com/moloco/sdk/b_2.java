/*
 * Defines a protobuf lite message with no fields, backed by one shared default instance that is
 * created and registered with GeneratedMessageLite when the class loads. Every static parse method
 * and both newBuilder overloads delegate to GeneratedMessageLite, using that instance as the
 * prototype. The runtime drives the type through dynamicMethod, which returns fresh instances,
 * builders, schema info and a parser created lazily on first request.
 */
package com.moloco.sdk;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class b_2 extends
    GeneratedMessageLite<
        b_2, b_2.a_2> implements
    MessageLiteOrBuilder {
  /**
   * Shared by every caller of a(), getDefaultInstance(), newBuilder() and parser(), and used as
   * the prototype for parsing and building.
   */
  private static final b_2 DEFAULT_INSTANCE;
  static {
    b_2 defaultInstance = new b_2();
    DEFAULT_INSTANCE = defaultInstance;
    // Registration makes the default instance reachable through the runtime's lookup by class.
    GeneratedMessageLite.registerDefaultInstance(
      b_2.class, defaultInstance);
  }

  /**
   * Returns the same object as getDefaultInstance(): the shared empty message.
   */
  public static b_2 a() {
    return DEFAULT_INSTANCE;
  }

  public static b_2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static a_2 newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  public static a_2 newBuilder(b_2 prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Reads a varint length prefix and then exactly that many bytes, so several messages can be read
   * one after another from one stream; returns null if the stream is already at its end.
   */
  public static b_2 parseDelimitedFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static b_2 parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static b_2 parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static b_2 parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static b_2 parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static b_2 parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static b_2 parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static b_2 parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  /**
   * Unlike parseDelimitedFrom, treats everything left in the stream as one message.
   */
  public static b_2 parseFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static b_2 parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static b_2 parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static b_2 parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static com.google.protobuf.Parser<b_2> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  /**
   * Builder for b_2; with no fields to set, it only offers the inherited build, merge and clear
   * operations.
   */
  public static final class a_2 extends
      GeneratedMessageLite.Builder<
          b_2, a_2> implements
      MessageLiteOrBuilder {
    public a_2() {
      super(DEFAULT_INSTANCE);
    }
  }
  /**
   * Single dispatch point the protobuf runtime calls for per-type operations; any MethodToInvoke
   * value not handled below ends in UnsupportedOperationException.
   */
  @SuppressWarnings("unchecked")
  @java.lang.Override
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new b_2();
      }
      case NEW_BUILDER: {
        return new a_2();
      }
      // Builds the schema the runtime uses for parsing, serializing and equality; no field objects
      // are passed, so the array argument is null.
      case BUILD_MESSAGE_INFO: {
          // Message without fields
          return newMessageInfo(DEFAULT_INSTANCE, "\0\0", null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the volatile PARSER is read once without the lock, then read
        // again under the class lock, so only one parser is ever stored even when threads race
        // here.
        com.google.protobuf.Parser<b_2> parser = PARSER;
        if (parser == null) {
          synchronized (b_2.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<b_2>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      // A message without fields has nothing required, so it always reports itself initialized,
      // and the setter case below has nothing to record.
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }

  /**
   * Set lazily in GET_PARSER; volatile, so a parser stored by one thread is fully visible to
   * threads that read it outside the lock.
   */
  private static volatile com.google.protobuf.Parser<b_2> PARSER;

}
