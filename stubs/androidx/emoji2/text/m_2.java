// Stand-in for a string-joining helper.
package androidx.emoji2.text;

public final class m_2 {
  public static String c(String s, int i) { return s + i; }
}
