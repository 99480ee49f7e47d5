package com.google.android.gms.tables;

final class r {
  static final h[] a = {new s(h.a("")),
      new t(h.a(""))};
}
