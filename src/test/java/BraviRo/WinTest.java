/*
 * Wins level 1 and checks the stored score and unlock and the popup's retry and next buttons, then
 * wins level 10 and checks the last level's congratulations screen and its menu button.
 */
package BraviRo;

import static BraviRo.Emulator.*;
import static BraviRo.PlayTest.ON_TARGET;
import static org.junit.Assert.assertEquals;

import javax.microedition.media.Player;

import org.junit.Test;

public class WinTest {
   @Test
   public void winningSavesTheScoreUnlocksTheNextLevelAndOffersRetryAndNext() {
      GameCanvas2 game = playing(1, 1);
      keys(UP, ON_TARGET);
      key(FIRE);
      waitForScreen(15, 20000);
      assertEquals(Player.STARTED, game.levelCompleteMusic.getState());
      assertEquals(500, game.scoreStore.getHighScore());
      assertEquals(2, game.scoreStore.getLevelCount());
      // (110, 114) is retry, replaying level 1 with its target standing; (154, 114) is next,
      // loading level 2 with length 1300.
      tap(110, 114);
      waitForScreen(14, 2000);
      waitForScreen(7, 30000);
      assertEquals(1, game.selectedLevel);
      assertEquals(0, game.targetSprites[0].deadFrames);
      key(FIRE);
      waitForScreen(15, 20000);
      tap(154, 114);
      waitForScreen(14, 2000);
      assertEquals(2, game.selectedLevel);
      assertEquals(1300, game.levelLength);
   }

   @Test
   public void winningTheLastLevelEndsInCongratulationsThenItsMenuButton() {
      GameCanvas2 game = playing(10, 1);
      // the first three targets have fallen already; 130 UPs throw onto the last
      for(int i = 0; i < 3; ++i) {
         // A nonzero deadFrames makes these targets count as fallen, so one throw can win.
         game.targetSprites[i].deadFrames = 20;
      }

      keys(UP, 130);
      key(FIRE);
      waitForScreen(6, 30000);
      // Winning level 10 stores 11 as the unlocked level count.
      assertEquals(11, game.scoreStore.getLevelCount());
      // (77, 110) is the congratulations screen's menu button, leading to level select.
      tap(77, 110);
      waitForScreen(3, 2000);
   }
}
