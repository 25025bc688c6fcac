/*
 * Read accessors for a protobuf lite message holding a server or client error, plus which error
 * case is set.
 */
package com.moloco.sdk;

import com.google.protobuf.MessageLiteOrBuilder;

public interface b0_2 extends MessageLiteOrBuilder {
  boolean hasServerError();

  a0_2.e_2 getServerError();

  boolean hasClientError();

  a0_2.b_2 getClientError();

  public a0_2.d getErrorTypeCase();
}
