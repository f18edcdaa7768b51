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

  // These tables are built but never read
  static {
    byte[] BG_LAYER1_WIDTHS = new byte[] { 31, 33, 34, 35, 36, 39, 39, 41, 42, 42, 42, 42 };
    byte[] BG_LAYER1_HEIGHTS = new byte[] { -17, -13, -7, -3, 0, 7, 11, 16, 20, 24, 30, 33 };
    byte[] BG_LAYER1_OFFSETS = new byte[] { -12, -13, -15, -17, -17, -19, -20, -21, -21, -21, -21, -21 };

    int[] BG_LAYER1_FRAME_WIDTHS = new int[] { 8, 8 };
    int[] BG_LAYER1_FRAME_HEIGHTS = new int[] { -17, -15 };
  }

  static int[] ballOffsetX = new int[] { 13, 13 };
  static int[] ballOffsetY = new int[] { 10, 10 };

  // These tables are built but never read
  static {
    int[] FONT_SMALL_STEPS = new int[] { 1, 0, 0 };
    int[] FONT_SMALL_ROWS = new int[] { -20, -20, -20 };
  }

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
