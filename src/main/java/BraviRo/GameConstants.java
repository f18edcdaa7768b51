package BraviRo;

/**
 * Every field here is a non-final static, so a write anywhere changes the value for all readers,
 * and none is inlined as a compile-time constant.
 */
public final class GameConstants {
  public static int state = 0;
  public static float designWidth = 220.0F;
  public static float designHeight = 176.0F;
  public static boolean musicOn = true;

  static int[] ballOffsetX = new int[] { 13, 13 };
  static int[] ballOffsetY = new int[] { 10, 10 };

  /**
   * These tables hold three entries but ballOffsetX and ballOffsetY hold two, so index 2 is
   * valid only here.
   */
  static int[] targetOffsetX = new int[] { -13, -13, -13 };
  static int[] targetOffsetY = new int[] { 8, 8, 8 };

  public static int scrollSpeed = 30;
  public static int introScrollSpeed = 10;
  public static int drawOffsetY = -100;
}
