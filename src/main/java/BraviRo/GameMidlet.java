package BraviRo;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game: creates GameCanvas2 once, sets its run() loop going and shows it.
 */
public final class GameMidlet extends MIDlet {
   GameCanvas2 canvas;

   protected final void startApp() {
      if(this.canvas == null) {
         this.canvas = new GameCanvas2(this);
         new Thread(this.canvas).start();
      }

      Display.getDisplay(this).setCurrent(this.canvas);
   }

   protected final void pauseApp() {
   }

   protected final void destroyApp(boolean unconditional) {
   }
}
