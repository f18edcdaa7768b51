/*
 * Starts the game and checks it runs from screen 0 through screen 9 to the menu, with one level
 * unlocked.
 */
package BraviRo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
   @Test
   public void showsTheTitleThenTheSplashThenTheMainMenu() {
      GameCanvas2 game = Emulator.start();
      assertEquals(0, GameConstants.state);
      Emulator.waitForScreen(9, 10000);
      Emulator.waitForScreen(1, 10000);
      assertEquals(1, game.unlockedLevels);
      assertEquals(1, game.menuIndex);
   }
}
