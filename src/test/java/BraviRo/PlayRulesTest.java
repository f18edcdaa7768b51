/*
 * Checks the throw rules on levels 1 from the player's side: a stone sends a throw back at a
 * quarter speed, a miss past the end passes the turn and each opponent return grows by one up to a
 * cap, and a win never lowers the stored level or score.
 */
package BraviRo;

import static BraviRo.Emulator.*;
import static BraviRo.PlayTest.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlayRulesTest {
   @Test
   public void aThrowThatMeetsAStoneComesBackAtAQuarterOfItsSpeed() {
      final GameCanvas2 game = playing(1, 1);
      keys(UP, ON_STONE);
      key(FIRE);
      // Read just after FIRE, this is the launch speed; a bounce flips its sign and keeps a
      // quarter, so vx 8 comes back as -2.
      final float vx = game.cannonBullets[0].vx;
      waitUntil("the throw bounces", 15000, new Condition() {
         public boolean holds() {
            return game.cannonBullets[0].vx < 0;
         }
      });
      assertEquals(-vx / 4, game.cannonBullets[0].vx, 1e-4);
      // A bounce on the stone keeps the turn with the player.
      assertEquals(0, game.turn);
   }

   @Test
   public void aThrowPastTheEndHandsTheTurnOverAndEachReturnIsOneStepStrongerUpToTheCap() {
      final GameCanvas2 game = playing(1, 1);
      keys(UP, PAST_END);
      int[] powers = new int[3];
      for(int round = 0; round < 3; ++round) {
         if(round == 2) {
            // The first two returns come out at 16 and 17; pushing enemyPower above enemyMaxPower
            // makes the third come out at 19.
            game.enemyPower = game.enemyMaxPower + 5;
         }

         key(FIRE);
         waitUntil("the opponent throws", 20000, new Condition() {
            public boolean holds() {
               return game.turn == 1 && game.cannonBullets[0].vx < 0;
            }
         });
         powers[round] = (int)game.shotPower;
         waitForTurn(game, 20000);
      }

      assertEquals("16 17 19", powers[0] + " " + powers[1] + " " + powers[2]);
   }

   @Test
   public void aWinBelowTheBestLevelAndScoreLeavesBothStoredThenThePopupsMenuButton() {
      GameCanvas2 game = playing(1, 1);
      // Both stored values exceed what this win gives, level 2 and score 500, so they must stay as
      // set.
      store(game.scoreStore.levelRecord, "5");
      store(game.scoreStore.scoreRecord, "100000");
      keys(UP, ON_TARGET);
      key(FIRE);
      waitForScreen(15, 20000);
      assertEquals(5, game.scoreStore.getLevelCount());
      assertEquals(100000, game.scoreStore.getHighScore());
      // (66, 114) is the popup's menu button, leading to level select.
      tap(66, 114);
      waitForScreen(3, 2000);
   }
}
