/*
 * Starts the game on the device that keyboard-device.xml describes and drives it by key codes
 * alone: FIRE twice reaches play, then j pauses and resumes while u toggles music.
 */
package BraviRo;

import static BraviRo.Emulator.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class KeyboardTest {
   @Test
   public void lettersStandInForTheKeypadOnAKeyboardWhoseDigitsCarryNoGameAction() {
      start("--device", "BraviRo/keyboard-device.xml");
      waitForScreen(1, 15000);
      key(FIRE);
      key(FIRE);
      waitForScreen(7, 30000);
      key('j');
      waitForScreen(4, 2000);
      key('u');
      assertFalse(GameConstants.musicOn);
      key('u');
      assertTrue(GameConstants.musicOn);
      key('j');
      waitForScreen(7, 2000);
   }
}
