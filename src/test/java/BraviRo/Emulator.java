package BraviRo;

import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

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

   /** Starts a new GameMidlet, with new record stores, and returns its canvas once it is shown. */
   static GameCanvas2 start() {
      return start("--resizableDevice", "220", "176");
   }

   static GameCanvas2 start(String... device) {
      java.util.List<String> args = new java.util.ArrayList<String>(java.util.Arrays.asList("--appclassloader", "system", "--rms", "memory"));
      args.addAll(java.util.Arrays.asList(device));
      args.add("BraviRo.GameMidlet");
      org.microemu.app.Headless.main(args.toArray(new String[0]));
      return shown(null);
   }

   /** Starts the MIDlet again in the same emulator, on the same record stores, and waits for its menu. */
   static GameCanvas2 restart() {
      GameCanvas2 old = running().canvas;
      ((org.microemu.app.Common)MIDletBridge.getMicroEmulator()).initMIDlet(true);
      GameCanvas2 game = shown(old);
      waitForScreen(1, 15000);
      return game;
   }

   private static GameCanvas2 shown(final GameCanvas2 old) {
      waitUntil("the game's canvas is shown", 10000, new Condition() {
         public boolean holds() {
            return running() != null && running().canvas != null && running().canvas != old
                  && display().getCurrent() == running().canvas;
         }
      });
      return running().canvas;
   }

   /** A new game, on its main menu. */
   static GameCanvas2 atMenu() {
      GameCanvas2 game = start();
      waitForScreen(1, 15000);
      return game;
   }

   /** A new game in play on the given level, unlocked through the level store and picked by touch. */
   static GameCanvas2 playing(int level, long seed) {
      GameCanvas2 game = atMenu();
      game.random = new java.util.Random(seed);
      store(game.scoreStore.levelRecord, "" + level);
      tap(110, 44);
      waitForScreen(3, 5000);
      tap(tileX(level), tileY(level));
      waitForScreen(7, 30000);
      return game;
   }

   /** Where the level select draws a level's tile. */
   static int tileX(int level) {
      return level <= 4 ? (int)((0.5F + (level - 1) * 0.36F) * 110.0F) : (int)((0.7F + (level - 5) % 3 * 0.36F) * 110.0F);
   }

   static int tileY(int level) {
      return level <= 4 ? 39 : (level <= 7 ? 88 : 136);
   }

   static void store(RecordStore record, String value) {
      try {
         record.setRecord(1, value.getBytes(), 0, value.length());
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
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
         pause(5);
      }
   }

   static void waitForScreen(final int index, long millis) {
      waitUntil("screen " + index + " (it was " + GameConstants.state + " when the wait began)", millis, new Condition() {
         public boolean holds() {
            return GameConstants.state == index;
         }
      });
   }

   /** Waits until the player may throw again: the turn is back and nothing is in flight. */
   static void waitForTurn(final GameCanvas2 game, long millis) {
      waitUntil("the turn returns", millis, new Condition() {
         public boolean holds() {
            return game.turn == 0 && !game.firing;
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
      keys(code, 1);
   }

   static void keys(int code, int times) {
      for(int i = 0; i < times; ++i) {
         // one display for both, as a key that ends the game leaves the emulator with none
         DisplayAccess display = display();
         display.keyPressed(code);
         display.keyReleased(code);
      }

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
