// Stand-in for the play-core internal runtime exception.
package com.google.android.play.core.internal;

public class zzbx extends RuntimeException {
  public zzbx(String message, Throwable cause) { super(message, cause); }
}
