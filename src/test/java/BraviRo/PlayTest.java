/*
 * Plays level 1 and 2 through key and touch aiming and checks the aim path, a felled target's
 * score, the opponent's return throw and the game over screen that follows when the opponent fells
 * the last unit.
 */
package BraviRo;

import static BraviRo.Emulator.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class PlayTest {
   /** UP presses from the first aim: onto level 1's target, onto its stone, past the level's end. */
   static final int ON_TARGET = 52, ON_STONE = 47, PAST_END = 60;


   @Test
   public void keysAimThrowAndFellTheTarget() {
      final GameCanvas2 game = playing(1, 1);
      // Two UP presses from the first aim are enough to draw the dotted path; aimDotY[3] samples
      // its height.
      keys(UP, 2);
      assertTrue("the dotted path shows", game.cannonDistance > 0);
      float raised = game.aimDotY[3];
      keys(DOWN, 4);
      assertTrue("DOWN lowers the path", game.aimDotY[3] > raised);
      // Net UP count is 2 - 4 + (52 + 2) = 52, exactly ON_TARGET.
      keys(UP, ON_TARGET + 2);
      key(FIRE);
      assertEquals("the throw sounds", Player.STARTED, game.fireMusic.getState());
      waitUntil("the target falls", 15000, new Condition() {
         public boolean holds() {
            return game.targetSprites[0].deadFrames > 0;
         }
      });
      // Felling level 1's single target scores 500.
      assertEquals(500, game.score);
   }

   @Test
   public void touchAimsAndThrowsThenTheOpponentThrowsBack() {
      final GameCanvas2 game = playing(1, 1);
      // Pressing starts aiming; dragging by 10 px left and 10 px up sets an angle expected at 53.6
      // within 0.5.
      display().pointerPressed(200, 40);
      frames(2);
      assertTrue("the dotted path shows", game.cannonDistance > 0);
      display().pointerDragged(190, 30);
      frames(2);
      assertEquals(53.6, game.angle, 0.5);
      display().pointerReleased(190, 30);
      waitUntil("the throw leaves a trail", 5000, new Condition() {
         public boolean holds() {
            return game.firing && game.trailLength > 3;
         }
      });
      waitUntil("the view reaches the opponents", 15000, new Condition() {
         public boolean holds() {
            // The view has scrolled to the far end once scrollX drops below 220 - levelLength.
            return game.scrollX < 220 - game.levelLength;
         }
      });
      waitUntil("the opponent throws", 5000, new Condition() {
         public boolean holds() {
            return game.turn == 1 && game.cannonBullets[0].vx < 0;
         }
      });
      // The opponent's first return has power 16, the same start PlayRulesTest sees.
      assertEquals(16.0F, game.shotPower, 0.0F);
      waitForTurn(game, 15000);
   }

   @Test
   public void theOpponentsThrowFellsTheLastUnitThenGameOverRetries() {
      final GameCanvas2 game = playing(2, 1);
      long end = System.currentTimeMillis() + 90000;
      // Throws whenever the player may and the view has stopped scrolling, until play ends; with
      // seed 1 on level 2 the opponent fells the player's unit.
      while(GameConstants.state == 7) {
         assertTrue("timed out before the unit fell", System.currentTimeMillis() < end);
         if(game.turn == 0 && !game.firing && game.scrollSpeed == 0.0F) {
            key(FIRE);
         }

         pause(20);
      }

      // Play ends on screen 12 with the unit down, then moves to screen 5 with its music; tapping
      // (143, 110) there retries level 2 with the unit standing again.
      assertEquals(12, GameConstants.state);
      assertTrue(game.playerSprites[0].deadFrames > 0);
      waitForScreen(5, 15000);
      assertEquals(Player.STARTED, game.goMusic.getState());
      tap(143, 110);
      waitForScreen(14, 2000);
      assertEquals(2, game.selectedLevel);
      assertEquals(0, game.playerSprites[0].deadFrames);
   }
}
