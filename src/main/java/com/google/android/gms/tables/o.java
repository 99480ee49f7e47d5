/*
 * Holds a shared static array of exactly two h instances, a p and then a q, each built from h.a of
 * a literal.
 */
package com.google.android.gms.tables;

final class o {
  static final h[] a = {new p(h.a("")),
      new q(h.a(""))
  };
}
