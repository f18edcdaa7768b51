package BraviRo;

import static org.junit.Assert.assertTrue;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * Starts GameMidlet in MicroEmulator in this JVM and drives it with pointer and key events, as the
 * host hands them on.
 */
final class Emulator {
   static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

   interface Condition {
      boolean holds();
   }

   /** Starts a new GameMidlet and returns its canvas once it is shown. */
   static GameCanvas2 start() {
      org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory",
            "--resizableDevice", "220", "176", "BraviRo.GameMidlet"});
      waitUntil("the game's canvas is shown", 10000, new Condition() {
         public boolean holds() {
            return running() != null && display().getCurrent() == running().canvas;
         }
      });
      return running().canvas;
   }

   /** The running game, on its main menu; a game is started when none runs. */
   static GameCanvas2 atMenu() {
      GameCanvas2 game = running() == null ? start() : running().canvas;
      waitForScreen(1, 15000);
      return game;
   }

   static GameMidlet running() {
      Object midlet = MIDletBridge.getCurrentMIDlet();
      return midlet instanceof GameMidlet ? (GameMidlet)midlet : null;
   }

   static DisplayAccess display() {
      return MIDletBridge.getMIDletAccess().getDisplayAccess();
   }

   static void waitUntil(String what, long millis, Condition condition) {
      long end = System.currentTimeMillis() + millis;
      while(!condition.holds()) {
         assertTrue("timed out waiting until " + what, System.currentTimeMillis() < end);
         pause(10);
      }
   }

   static void waitForScreen(final int index, long millis) {
      waitUntil("screen " + index + " (now " + GameConstants.startIndex + ")", millis, new Condition() {
         public boolean holds() {
            return GameConstants.startIndex == index;
         }
      });
   }

   /** Waits for about n paints. */
   static void frames(int n) {
      pause(n * 60L);
   }

   static void tap(int x, int y) {
      display().pointerPressed(x, y);
      frames(1);
      display().pointerReleased(x, y);
      frames(2);
   }

   static void key(int code) {
      display().keyPressed(code);
      display().keyReleased(code);
      frames(2);
   }

   static void pause(long millis) {
      try {
         Thread.sleep(millis);
      } catch (InterruptedException e) {
         throw new RuntimeException(e);
      }
   }
}
