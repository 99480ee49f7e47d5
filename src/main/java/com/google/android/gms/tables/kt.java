/*
 * Specializes fi with constructor bytes and makes b return bytes produced by h.a.
 */
package com.google.android.gms.tables;

final class kt extends fi {
  kt(byte[] bArray) {
    super(bArray);
  }

  @Override
  protected byte[] b() {
    return h.a("");
  }
}
