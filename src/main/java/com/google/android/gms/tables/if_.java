/*
 * Wraps raw bytes via the parent constructor; b returns h.a applied to a string literal.
 */
package com.google.android.gms.tables;

final class if_ extends fi {
  if_(byte[] rawBytes) {
    super(rawBytes);
  }

  @Override
  protected byte[] b() {
    return h.a("");
  }
}
