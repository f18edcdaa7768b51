package BraviRo;

/**
 * One unit on the field: a player's unit or a target. active is the number of hits a unit takes,
 * given by resetRound before set places it; set turns it into hitsLeft.
 */
public final class Sprite {
   float x;
   float y;
   float rotation;
   int imageIndex;
   int deadFrames;
   int hitsLeft;
   int active;

   public Sprite(float x, float y, float width, float height) {
      this.x = x;
      this.y = y;
   }

   /**
    * Places the unit for a new round: alive, unrotated, with the hits resetRound gave it.
    */
   public final void set(float x, float y, float width, float height, int imageIndex) {
      this.x = x;
      this.y = y;
      this.imageIndex = imageIndex;
      this.rotation = 0.0F;
      this.deadFrames = 0;
      this.hitsLeft = this.active;
   }

   /**
    * The angle of (x, y) from the positive x axis in radians, -PI..PI, like atan2. CLDC 1.1 has no
    * atan, so it is built from sqrt: each half-angle step t / (1 + sqrt(1 + t * t)) halves the
    * angle, and the series of atan is summed once the value is small.
    */
   public static final double angle(double y, double x) {
      double r = Math.sqrt(x * x + y * y);
      if(r == 0.0D) {
         return 0.0D;
      }

      if(y == 0.0D && x < 0.0D) {
         return Math.PI;
      }

      // atan2(y, x) = 2 * atan(y / (r + x)); the tangent of the half angle may still be large.
      double t = y / (r + x);
      double base = 0.0D;
      if(t > 1.0D || t < -1.0D) {
         base = t > 0.0D ? Math.PI / 2.0D : -Math.PI / 2.0D;
         t = -1.0D / t;
      }

      // two more halvings bring |t| under tan(PI / 16), about 0.2
      for(int i = 0; i < 2; ++i) {
         t = t / (1.0D + Math.sqrt(1.0D + t * t));
      }

      double sum = 0.0D;
      double power = t;
      for(int n = 1; n < 30; n += 2) {
         sum += (n % 4 == 1 ? power : -power) / (double)n;
         power *= t * t;
      }

      return 2.0D * (base + 4.0D * sum);
   }
}
