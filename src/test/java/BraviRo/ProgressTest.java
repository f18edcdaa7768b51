/*
 * Checks that level unlocking is kept in the level store: a first run unlocks only level 1,
 * winning it unlocks level 2 across a restart, and a stored count lets keys pick the last level.
 */
package BraviRo;

import static BraviRo.Emulator.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProgressTest {
   @Test
   public void aFirstRunUnlocksLevelOneOnlyAndAWonLevelOutlastsARestart() {
      GameCanvas2 game = atMenu();
      // A first run stores the default count 1 in the level store.
      assertEquals(1, game.scoreStore.getLevelCount());
      key(FIRE);
      waitForScreen(3, 2000);
      keys(RIGHT, 1);
      key(FIRE);
      // RIGHT then FIRE and the tap both aim at level 2, which is locked, so level select stays
      // shown.
      tap(tileX(2), tileY(2));
      assertEquals("level 2 is locked", 3, GameConstants.state);
      tap(tileX(1), tileY(1));
      waitForScreen(7, 30000);
      keys(UP, PlayTest.ON_TARGET);
      key(FIRE);
      waitForScreen(15, 20000);

      // Restarting on the same record stores shows the win's unlock and score were kept.
      game = restart();
      assertEquals(2, game.unlockedLevels);
      assertEquals(500, game.scoreStore.getHighScore());
      key(FIRE);
      waitForScreen(3, 2000);
      keys(RIGHT, 1);
      key(FIRE);
      waitForScreen(14, 2000);
      assertEquals(2, game.selectedLevel);
   }

   @Test
   public void levelSelectMovesByKeysStartsTheChosenLevelAndGoesBack() {
      GameCanvas2 game = atMenu();
      // The count is read at start, so a restart is needed for the stored 10 to unlock all tiles.
      store(game.scoreStore.levelRecord, "10");
      game = restart();
      key(FIRE);
      waitForScreen(3, 2000);
      tap(206, 158);
      waitForScreen(1, 2000);
      key(DOWN);
      key(FIRE);
      waitForScreen(3, 2000);
      // 0 -> 2 -> 3 -> 1 -> 0, then LEFT wraps to 9: level 10
      key(DOWN);
      key(RIGHT);
      key(UP);
      key(LEFT);
      key(LEFT);
      key(FIRE);
      waitForScreen(14, 2000);
      assertEquals(10, game.selectedLevel);
   }
}
