/*
 * Checks the pause screen's ways in and out (icon, '#', soft key, another screen taking the
 * display) and the sound switches (icon, '*', left soft key), including which players start or
 * close when sound is on or off.
 */
package BraviRo;

import static BraviRo.Emulator.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Test;

public class PauseSoundTest {
   @Test
   public void pauseByIconHashAndSoftKeyResumeByPlayFireAndHashAndLeaveByMenu() {
      GameCanvas2 game = playing(1, 1);
      tap(198, 158);
      waitForScreen(4, 2000);
      tap(154, 114);
      waitForScreen(7, 2000);
      key('#');
      waitForScreen(4, 2000);
      key('#');
      waitForScreen(7, 2000);
      key(RIGHT_SOFT);
      waitForScreen(4, 2000);
      // From the pause screen, RIGHT then FIRE resumes play.
      key(RIGHT);
      key(FIRE);
      waitForScreen(7, 2000);
      // Showing another Displayable hides the canvas, which pauses the game; showing the canvas
      // again must leave it paused, so frames(5) gives it time to change back if it wrongly would.
      Display.getDisplay(running()).setCurrent(new Form("call"));
      waitForScreen(4, 2000);
      Display.getDisplay(running()).setCurrent(game);
      frames(5);
      assertEquals("back paused", 4, GameConstants.state);
      tap(66, 114);
      waitForScreen(3, 2000);
   }

   @Test
   public void iconStarAndLeftSoftKeyTurnSoundOffAndOnAndEffectsFollow() {
      final GameCanvas2 game = playing(1, 1);
      musicPlays(game, true);
      tap(22, 158);
      musicPlays(game, false);
      key(FIRE);
      assertFalse("a throw is silent", game.fireMusic.getState() == Player.STARTED);
      key('*');
      musicPlays(game, true);
      key(LEFT_SOFT);
      musicPlays(game, false);
      key(LEFT_SOFT);
      musicPlays(game, true);
      // fireMusic still holds the player of the silent throw; the next throw must close that one
      // and start a new one.
      Player silent = game.fireMusic;
      waitForTurn(game, 30000);
      key(FIRE);
      assertEquals("the silent throw's player is closed", Player.CLOSED, silent.getState());
      assertEquals("the next throw sounds", Player.STARTED, game.fireMusic.getState());
      key('#');
      waitForScreen(4, 2000);
      key('*');
      assertFalse(GameConstants.musicOn);
      key('*');
      assertTrue(GameConstants.musicOn);
      // Only pressed, not released, so the button's sound is checked without activating the
      // button.
      display().pointerPressed(154, 114);
      assertEquals("a touched button sounds", Player.STARTED, game.buttonMusic.getState());
   }

   static void musicPlays(final GameCanvas2 game, final boolean on) {
      waitUntil("music " + (on ? "on" : "off"), 2000, new Condition() {
         public boolean holds() {
            // musicOn, muteFlag and the background player's state must all agree before the wait
            // ends.
            return GameConstants.musicOn == on && game.muteFlag == (on ? 0 : 1) && (game.bgMusic.getState() == Player.STARTED) == on;
         }
      });
   }
}
