/*
 * Holds integer constants that give each listed name a fixed id, numbered in alphabetical order
 * from zero, so other code can refer to these names by number.
 */
package bramerex.ru.zalvitix;

public class BR {
  public static final int _all = 0;
  public static final int card = 1;
  public static final int cardItem = 2;
  public static final int client = 3;
  public static final int data = 4;
  public static final int item = 5;
  public static final int lesson = 6;
  public static final int money = 7;
  public static final int payment = 8;
  public static final int presenter = 9;
  public static final int user = 10;
}
