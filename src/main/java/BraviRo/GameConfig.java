/*
 * Holds the game's shared settings as public, changeable statics: score, screen size, sound switch
 * and a few integer settings. Two- and three-element integer tables are filled once, when the
 * class first loads, and the rest of the game reads them directly.
 */
package BraviRo;

public final class GameConfig {
   public static int playerScore = 0;
   /**
    * The default size is 480 by 320. These fields are not final, so other code may replace them.
    */
   public static float screenWidth = 480.0F;
   public static float screenHeight = 320.0F;
   public static boolean soundEnabled = true;
   static int[] LOSER_DROP;
   static int[] LOSER_FADE;
   static int[] FLASH_PLAY_FRAMES;
   static int[] FLASH_FADE_FRAMES;
   public static int maxLives;
   public static int spawnDelay;
   public static int fallLimit;

   static {
      LOSER_DROP = new int[]{13, 13};
      LOSER_FADE = new int[]{10, 10};
      FLASH_PLAY_FRAMES = new int[]{-13, -13, -13};
      FLASH_FADE_FRAMES = new int[]{8, 8, 8};
      // The values are set here, in the static block, not at their declarations. fallLimit is the
      // only negative one.
      maxLives = 30;
      spawnDelay = 10;
      fallLimit = -100;
   }
}
