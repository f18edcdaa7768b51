/*
 * Checks Sprite.angle against Math.atan2 within 1e-9 in every quadrant, near the axes, on them and
 * at the origin.
 */
package BraviRo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SpriteTest {
   @Test
   public void angleMatchesAtan2InEveryQuadrantAndOnTheAxes() {
      double[][] points = {
         {3, 4}, {3, -4}, {-3, -4}, {-3, 4},
         {0.001, 1000}, {1000, -0.001}, {-1000, -0.001},
         {0, 5}, {5, 0}, {0, -5}, {-5, 0}, {0, 0}
      };
      for (double[] p : points) {
         assertEquals("angle(" + p[0] + ", " + p[1] + ")", Math.atan2(p[0], p[1]), Sprite.angle(p[0], p[1]), 1e-9);
      }
   }
}
