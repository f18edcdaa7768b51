package BraviRo;

/**
 * Every field here is a non-final static, so a write anywhere changes the value for all readers,
 * and none is inlined as a compile-time constant.
 */
public final class GameConstants {
  public static int startIndex = 0;
  public static float screenHeight = 220.0F;
  public static float screenWidth = 176.0F;
  public static boolean enabled = true;

  // These tables are built but never read
  static {
    byte[] BG_LAYER1_WIDTHS = new byte[] { 31, 33, 34, 35, 36, 39, 39, 41, 42, 42, 42, 42 };
    byte[] BG_LAYER1_HEIGHTS = new byte[] { -17, -13, -7, -3, 0, 7, 11, 16, 20, 24, 30, 33 };
    byte[] BG_LAYER1_OFFSETS = new byte[] { -12, -13, -15, -17, -17, -19, -20, -21, -21, -21, -21, -21 };

    int[] BG_LAYER1_FRAME_WIDTHS = new int[] { 8, 8 };
    int[] BG_LAYER1_FRAME_HEIGHTS = new int[] { -17, -15 };
  }

  static int[] waveSpeeds = new int[] { 13, 13 };
  static int[] waveAmplitudes = new int[] { 10, 10 };

  // These tables are built but never read
  static {
    int[] FONT_SMALL_STEPS = new int[] { 1, 0, 0 };
    int[] FONT_SMALL_ROWS = new int[] { -20, -20, -20 };
  }

  /**
   * These tables hold three entries but waveSpeeds and waveAmplitudes hold two, so index 2 is
   * valid only here.
   */
  static int[] waveOffsets = new int[] { -13, -13, -13 };
  static int[] waveSteps = new int[] { 8, 8, 8 };

  public static int spawnDelay = 30;
  public static int shotCooldown = 10;
  public static int offscreenLimit = -100;
}
