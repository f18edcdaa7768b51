/*
 * Drives the main menu by touch and by keys and checks the screen each entry opens, the way back
 * from it, exiting, and what the high score and level select screens paint.
 */
package BraviRo;

import static BraviRo.Emulator.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MenuTest {
   static final int WHITE = 0xFFFFFF;

   @Test
   public void touchHighlightsOnPressOpensOnReleaseAndEachScreenGoesBackByItsButton() {
      GameCanvas2 game = atMenu();
      // Each pair is the y at which an entry is touched and the screen its release opens; the
      // array starts at the second entry, so pair i highlights menu index i + 2.
      int[][] entries = {{75, 2}, {105, 10}, {136, 11}};
      for(int i = 0; i < entries.length; ++i) {
         display().pointerPressed(110, entries[i][0]);
         frames(2);
         assertEquals(i + 2, game.menuIndex);
         // The press alone only highlights; the menu must still be showing until the release.
         assertEquals(1, GameConstants.state);
         display().pointerReleased(110, entries[i][0]);
         waitForScreen(entries[i][1], 2000);
         // (206, 158) is the back button on each of these screens.
         tap(206, 158);
         waitForScreen(1, 2000);
      }

      tap(110, 44);
      waitForScreen(3, 2000);
      tap(206, 158);
      waitForScreen(1, 2000);
   }

   @Test
   public void keysWrapOverTheEntriesFireOpensOneAndTheRightSoftKeyGoesBack() {
      GameCanvas2 game = atMenu();
      // UP from the first entry wraps to the fourth, and DOWN from the fourth wraps back to the
      // first.
      key(UP);
      assertEquals(4, game.menuIndex);
      key(DOWN);
      assertEquals(1, game.menuIndex);
      int[] screens = {3, 2, 10, 11};
      for(int entry = 1; entry <= 4; ++entry) {
         // entry - 1 DOWN presses from index 1 reach the entry, which only works because going
         // back resets the index to 1, as checked below.
         keys(DOWN, entry - 1);
         key(FIRE);
         waitForScreen(screens[entry - 1], 2000);
         key(RIGHT_SOFT);
         waitForScreen(1, 2000);
         assertEquals(1, game.menuIndex);
      }
   }

   @Test
   public void theCrossButtonAndTheRightSoftKeyExit() {
      atMenu();
      tap(203, 163);
      waitUntil("the game has ended", 2000, new Condition() {
         public boolean holds() {
            // running() turns null once the current MIDlet is no longer a GameMidlet.
            return running() == null;
         }
      });
      atMenu();
      key(RIGHT_SOFT);
      assertNull(running());
   }

   @Test
   public void highScoreShowsTheBestScoreStoredAndLevelSelectNumbersItsPlayableTiles() {
      GameCanvas2 game = atMenu();
      store(game.scoreStore.scoreRecord, "4321");
      tap(110, 136);
      waitForScreen(11, 2000);
      // four digits centred 89, 96, 104 and 111 px across, none at 119
      assertEquals(WHITE, pixel(game, 111, 118));
      assertNotEquals(WHITE, pixel(game, 119, 118));
      tap(206, 158);
      waitForScreen(1, 2000);
      tap(110, 44);
      waitForScreen(3, 2000);
      assertEquals("level 1 is numbered", WHITE, pixel(game, tileX(1), tileY(1)));
      assertNotEquals("level 2 is locked", WHITE, pixel(game, tileX(2), tileY(2)));
   }

   static int pixel(GameCanvas2 game, int x, int y) {
      // Paints into an offscreen image of the same 220 by 176 size that start() gives the device,
      // then masks off alpha so the result compares with WHITE.
      Image screen = Image.createImage(220, 176);
      game.paint(screen.getGraphics());
      int[] rgb = new int[1];
      screen.getRGB(rgb, 0, 1, x, y, 1, 1);
      return rgb[0] & 0xFFFFFF;
   }
}
