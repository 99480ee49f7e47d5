/*
 * Passes its byte array unchanged to fi's constructor and overrides b to return h.a of a fixed
 * string literal.
 */
package com.google.android.gms.tables;

final class m extends fi {

  m(byte[] value) {
    super(value);
  }

  @Override
  protected byte[] b() { return h.a(""); }
}
