package BraviRo;

/**
 * The thrown object: its position and its speed per frame.
 */
public final class Bullet {
   float x;
   float y;
   float vx;
   float vy;
}
