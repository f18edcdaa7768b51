/*
 * Runs a MIDP game screen. It loads images and six MIDI players, lays out each level's player and
 * target sprites, and maps key presses and repeats onto the shared GameConstants.state number and
 * onto menu and aim fields. A repaint is requested about every 50 ms. Drawing and pointer input go
 * to the GameCanvas helper held in input, which shares the gauge, touch, aim and selection fields
 * that the key handlers here write. Setup order matters: the helper is created before loadImages,
 * loadImages ends by calling resetRound, and the score store and players come after. resetRound
 * lays out sprites from selectedLevel, so callers set that field first and may overwrite
 * scrollSpeed afterwards.
 */
package BraviRo;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public final class GameCanvas2 extends Canvas implements Runnable {
   Image[] infoBoxImages;
   Image[] opoStonImages;
   /**
    * Five Bullet objects, all created once in loadImages.
    */
   private Bullet[] enemyBullets;
   /**
    * Reset to 0 by resetRound at the start of each round, together with roundState, turn and
    * throwTimer.
    */
   int landing = 0;
   public Player bgMusic;
   int playerCount = 0;
   boolean turnStarted;
   int roundState;
   Image crossButtonImage;
   Image nextLevelButtonImage;
   int trailLength;
   Image[] blastImages;
   float angle;
   /**
    * Counts FIRE key repeats in state 7 while no shot is flying. It jumps from 0 to 4, then rises
    * by one per repeat and stops at 30. A launch, or a repeat while firing, sets it back to 0.
    */
   int dodgeTimer;
   Image[] objectOImages;
   Image popupBarImage;
   Image congratulationsImage;
   int stoneCount;
   Sprite[] targetSprites;
   int levelLength = 0;
   /**
    * Index of the player sprite that throws. resetRound sets it to playerCount - 1, the last
    * active player, and each key press in state 7 reads that sprite for the aim point.
    */
   int activePlayerIndex = 1;
   float scrollX;
   /**
    * Number of selectable levels, read from the score store in the constructor. Level grid index i
    * can start only while this is at least i + 1.
    */
   int unlockedLevels;
   Image[] digitImages;
   Image gameTitleImage;
   public Player fireMusic;
   Image backImage;
   /**
    * Held negative: resetRound sets it to minus the intro scroll speed, and starting a level from
    * the grid then overwrites it with minus the normal scroll speed.
    */
   float scrollSpeed;
   Image[] gunBlastImages;
   Image dotImage;
   Image scoreImage;
   Image gameOverImage;
   /**
    * Helper that paint and the pointer handlers hand over to entirely. The key handlers here also
    * write its gauge, touch, aim and selectedIndex fields, so both objects share the control
    * state.
    */
   private GameCanvas input;
   /**
    * Set per level in resetRound. Across levels 1 to 10 it ranges from 19 to 30 while enemyPower
    * ranges from 16 to 25, and each level's maximum is 3 to 7 above its power.
    */
   int enemyMaxPower;
   Image lockImage;
   MIDlet midlet;
   Image levelWinImage;
   public Player levelCompleteMusic;
   Image playButtonImage;
   Image[] userGirlImages;
   Image[] objectPImages;
   Image splashImage;
   int bonusScore;
   /**
    * Picked at random on each resetRound from 0 to objectPImages.length - 1, which is 0 to 3 with
    * the four images loaded.
    */
   int objectIndex;
   Image[] userStonImages;
   float screenWidth;
   Image fontStripImage;
   Image newGameImage;
   Image[] soundIcons;
   /**
    * Shared generator for objectIndex and bonusState.
    */
   Random random = new Random();
   /**
    * Persists the level, score and music entries as strings. It is created in the constructor
    * after the images load.
    */
   ScoreStore scoreStore;
   float screenHeight;
   /**
    * Two slots, enough for levels 5, 7 and 9, which place two players. resetRound sets active to 1
    * on the ones a level uses.
    */
   Sprite[] playerSprites;
   int bonusCount;
   /**
    * Parked at (-500, -500) by each resetRound.
    */
   float blastX = 0.0F;
   int targetCount = 0;
   Image[] opoBoyAltImages;
   Image highScoreTextImage;
   Image[] userGirlPair;
   /**
    * Trail point pools, 800 entries per axis. resetRound does not clear them.
    */
   float[] trailX;
   float blastY = 0.0F;
   int animFrame = 0;
   float cannonY;
   Image aboutUsImage;
   /**
    * Starts at 10, but each resetRound, including the one that ends loadImages, sets it to 100.
    */
   int landedFrames = 10;
   int loadStage = 0;
   Image aboutUsTextImage;
   /**
    * A single bullet whose velocity resetRound zeroes and whose position it parks at (-100, -100).
    */
   Bullet[] cannonBullets;
   int waitTimer;
   int bonusState;
   Image[] scoreDigitImages;
   float cannonX;
   Image[] userStonAltImages;
   int enemyPower;
   /**
    * Starts at 1000. Choosing a level from the grid and both choices in states 5 and 6 set it to
    * 0.
    */
   int score = 1000;
   int throwTimer = 0;
   int energy = 100;
   Image menuButtonImage;
   Image helpTextImage;
   float[] trailY;
   Image retryButtonImage;
   Image helpImage;
   Image highScoreImage;
   /**
    * True from the FIRE press that launches a shot. While it is set, UP and DOWN presses no longer
    * move the gauge and FIRE does not launch again.
    */
   boolean firing;
   Image pauseTextImage;
   int activeTargetIndex = 1;
   /**
    * Highlighted choice in whichever menu state is active: 1 to 4 in state 1, 1 to 2 in states 4,
    * 5 and 6, and 1 to 3 in state 15, each wrapping at both ends. 0 is written when leaving some
    * menus.
    */
   int menuIndex = 1;
   float[] aimDotY;
   Image backgroundImage;
   public Player buttonMusic;
   Image levelImage;
   Image pauseImage;
   Image unlockImage;
   public Player goMusic;
   boolean levelFinished;
   float[] aimDotX;
   Image menuImage;
   /**
    * Stone position for each target. Each target sprite is placed relative to its entry.
    */
   Sprite[] targetPositions;
   /**
    * True from construction until the first key press in state 7.
    */
   boolean startup;
   /**
    * 0 lets the sound effect players start. Any other value makes each effect method stop its
    * player and return.
    */
   int muteFlag;
   /**
    * Set to 10 by UP or DOWN repeats and to 5 by a launch. It is cleared to 0 by both choices in
    * states 5 and 6 and by key -7 in state 12.
    */
   int moveTimer;
   int startY = -20;
   /**
    * Aim distance divided by 20 in integer arithmetic, set when a shot launches.
    */
   float shotPower = 0.0F;
   float enemyAngle;
   public Player giftMusic;
   /**
    * Only entry 0 is placed by resetRound, as the stone that every player sprite is positioned
    * from. Entry 1 keeps its constructed zeros.
    */
   Sprite[] playerPositions;
   Image[] opoBoyImages;

   /**
    * Called by the platform when the canvas leaves the screen. States 7 and 14 fall back to state
    * 4 with choice 1 highlighted, and the sound players are stopped.
    */
   protected final void hideNotify() {
      try {
         if(GameConstants.state == 7 || GameConstants.state == 14) {
            GameConstants.state = 4;
            this.menuIndex = 1;
         }

         // The six stops share one try block, so an exception from one of them skips the stops
         // after it.
         this.bgMusic.stop();
         this.giftMusic.stop();
         this.fireMusic.stop();
         this.goMusic.stop();
         this.levelCompleteMusic.stop();
         this.buttonMusic.stop();
      } catch (Exception e) {
      }

   }

   /**
    * Starts bg.mid when music is on and stops it otherwise. It is called when entering state 7
    * from state 4, on each sound toggle that turns music on, and by the replay and next-level
    * choices in state 15.
    */
   public final void playBackgroundMusic() {
      try {
         // Background music follows GameConstants.musicOn, while the other sounds check muteFlag.
         if(GameConstants.musicOn) {
            // A player in any state but STARTED is closed and recreated from the resource, so
            // music that was stopped starts again from the beginning instead of resuming.
            if(this.bgMusic.getState() != Player.STARTED) {
               this.bgMusic.close();
               this.bgMusic = Manager.createPlayer(this.getClass().getResourceAsStream("/bg.mid"), "audio/midi");
            }

            // realize and prefetch do nothing more on a player already past those states, and
            // start on a started player returns at once, so a call while the music plays leaves it
            // running.
            this.bgMusic.realize();
            this.bgMusic.prefetch();
            this.bgMusic.start();
         } else {
            this.bgMusic.stop();
         }
      } catch (Exception e) {
      }

   }

   /**
    * Follows the same close-and-recreate pattern as the background music. It is gated by muteFlag
    * instead of musicOn and returns early when the player was never created.
    */
   public final void playFireSound() {
      try {
         if(this.fireMusic == null) {
            return;
         }

         if(this.muteFlag != 0) {
            this.fireMusic.stop();
            return;
         }

         if(this.fireMusic.getState() != Player.STARTED) {
            this.fireMusic.close();
            this.fireMusic = Manager.createPlayer(this.getClass().getResourceAsStream("/fire.mid"), "audio/midi");
         }

         this.fireMusic.realize();
         this.fireMusic.prefetch();
         this.fireMusic.start();
      } catch (Exception e) {
      }

   }

   /**
    * Stops the background music first, even when the effect is muted or its player is null, so
    * this cue plays alone.
    */
   public final void playGoSound() {
      try {
         this.bgMusic.stop();
         if(this.goMusic == null) {
            return;
         }

         if(this.muteFlag != 0) {
            this.goMusic.stop();
            return;
         }

         if(this.goMusic.getState() != Player.STARTED) {
            this.goMusic.close();
            this.goMusic = Manager.createPlayer(this.getClass().getResourceAsStream("/go.mid"), "audio/midi");
         }

         this.goMusic.realize();
         this.goMusic.prefetch();
         this.goMusic.start();
      } catch (Exception e) {
      }

   }

   /**
    * Like playGoSound, stops the background music before the level-complete cue.
    */
   public final void playLevelCompleteSound() {
      try {
         this.bgMusic.stop();
         if(this.levelCompleteMusic == null) {
            return;
         }

         if(this.muteFlag != 0) {
            this.levelCompleteMusic.stop();
            return;
         }

         if(this.levelCompleteMusic.getState() != Player.STARTED) {
            this.levelCompleteMusic.close();
            this.levelCompleteMusic = Manager.createPlayer(this.getClass().getResourceAsStream("/lc.mid"), "audio/midi");
         }

         this.levelCompleteMusic.realize();
         this.levelCompleteMusic.prefetch();
         this.levelCompleteMusic.start();
      } catch (Exception e) {
      }

   }

   /**
    * Played on FIRE in state 4. It leaves the background music running.
    */
   public final void playButtonSound() {
      try {
         if(this.buttonMusic == null) {
            return;
         }

         if(this.muteFlag != 0) {
            this.buttonMusic.stop();
            return;
         }

         if(this.buttonMusic.getState() != Player.STARTED) {
            this.buttonMusic.close();
            this.buttonMusic = Manager.createPlayer(this.getClass().getResourceAsStream("/button.mid"), "audio/midi");
         }

         this.buttonMusic.realize();
         this.buttonMusic.prefetch();
         this.buttonMusic.start();
      } catch (Exception e) {
      }

   }

   public GameCanvas2(MIDlet midlet) {
      // Players start null, so the effect methods can tell whether creation worked.
      this.bgMusic = null;
      this.giftMusic = null;
      this.fireMusic = null;
      this.goMusic = null;
      this.levelCompleteMusic = null;
      this.buttonMusic = null;
      this.muteFlag = 0;
      this.startup = true;
      this.midlet = midlet;
      // Full-screen mode is set before getWidth and getHeight are read, so the stored size covers
      // the whole display.
      this.setFullScreenMode(true);
      this.screenWidth = this.getWidth();
      this.screenHeight = this.getHeight();
      GameConstants.state = 0;

      try {
         // input must exist before loadImages, because resetRound at the end of loading writes
         // input.introTimer.
         this.input = new GameCanvas(this);
         this.loadImages();
         this.scoreStore = new ScoreStore();
         // first run: store defaults for levels, score and music
         if(this.scoreStore.count() == 0) {
            this.scoreStore.putLevels("1");
            this.scoreStore.putScore("1");
            this.scoreStore.putMusic("0");
         }

         // Read once here. The level grid checks it before starting a level.
         this.unlockedLevels = this.scoreStore.getLevelCount();

         // The players are created in a fixed order. If one fails, the stack trace is printed and
         // that player and the ones after it stay null, so the effect methods return without
         // sound.
         try {
            this.bgMusic = Manager.createPlayer(this.getClass().getResourceAsStream("/bg.mid"), "audio/midi");
            this.giftMusic = Manager.createPlayer(this.getClass().getResourceAsStream("/gift.mid"), "audio/midi");
            this.fireMusic = Manager.createPlayer(this.getClass().getResourceAsStream("/fire.mid"), "audio/midi");
            this.goMusic = Manager.createPlayer(this.getClass().getResourceAsStream("/go.mid"), "audio/midi");
            this.levelCompleteMusic = Manager.createPlayer(this.getClass().getResourceAsStream("/lc.mid"), "audio/midi");
            this.buttonMusic = Manager.createPlayer(this.getClass().getResourceAsStream("/button.mid"), "audio/midi");
         } catch (Exception e) {
            e.printStackTrace();
            return;
         }
      } catch (Exception e) {
      }

   }

   /**
    * Loads every image, builds the sprite, bullet and trail pools, then calls resetRound. The
    * whole body shares one catch that swallows everything, so an exception leaves the fields after
    * it unset.
    */
   private void loadImages() {
      this.loadStage = 0;

      try {
         // Unlike the rest, this image uses Image.createImage directly, so a missing file throws
         // and skips all later loading instead of storing null.
         this.pointImage = new Image[1];
         this.pointImage[0] = Image.createImage("/point_500.png");
         this.gameTitleImage = loadImage("gameneeti.jpg");
         this.backgroundImage = loadImage("background.jpg");
         this.blastImages = new Image[5];

         for(int i = 0; i < 5; ++i) {
            this.blastImages[i] = loadImage("blast" + i + ".png");
         }

         this.objectPImages = new Image[4];
         this.objectOImages = new Image[4];

         for(int i = 0; i < this.objectPImages.length; ++i) {
            this.objectPImages[i] = loadImage("object_p" + i + ".png");
         }

         for(int i = 0; i < this.objectOImages.length; ++i) {
            this.objectOImages[i] = loadImage("object_o" + i + ".png");
         }

         this.opoBoyImages = new Image[3];

         for(int i = 0; i < this.opoBoyImages.length; ++i) {
            this.opoBoyImages[i] = loadImage("opo_boy" + i + ".png");
         }

         // The alternate array loads the same files as opoBoyImages.
         this.opoBoyAltImages = new Image[3];

         for(int i = 0; i < this.opoBoyAltImages.length; ++i) {
            this.opoBoyAltImages[i] = loadImage("opo_boy" + i + ".png");
         }

         this.opoStonImages = new Image[4];

         for(int i = 0; i < this.opoStonImages.length; ++i) {
            this.opoStonImages[i] = loadImage("opo_Ston2" + i + ".png");
         }

         this.userGirlImages = new Image[2];

         for(int i = 0; i < this.userGirlImages.length; ++i) {
            this.userGirlImages[i] = loadImage("user_girl" + i + ".png");
         }

         // Loads the same two files as userGirlImages.
         this.userGirlPair = new Image[2];
         this.userGirlPair[0] = loadImage("user_girl0.png");
         this.userGirlPair[1] = loadImage("user_girl1.png");
         this.userStonImages = new Image[4];
         this.userStonImages[0] = loadImage("user_Ston1.png");
         this.userStonImages[1] = loadImage("user_Ston2.png");
         this.userStonImages[2] = loadImage("user_Ston3.png");
         this.userStonImages[3] = loadImage("user_Ston4.png");
         this.userStonAltImages = new Image[4];
         this.userStonAltImages[0] = loadImage("user_Ston11.png");
         this.userStonAltImages[1] = loadImage("user_Ston12.png");
         this.userStonAltImages[2] = loadImage("user_Ston13.png");
         this.userStonAltImages[3] = loadImage("user_Ston14.png");
         this.gunBlastImages = new Image[4];

         int index;
         for(index = 0; index < this.gunBlastImages.length; ++index) {
            this.gunBlastImages[index] = loadImage("Gunblast_" + index + ".png");
         }

         this.dotImage = loadImage("dot.png");
         this.menuImage = loadImage("menu.jpg");
         this.splashImage = loadImage("splash.jpg");
         this.newGameImage = loadImage("newgame.png");
         this.helpImage = loadImage("help.png");
         this.highScoreImage = loadImage("highscore.png");
         this.aboutUsImage = loadImage("aboutus.png");
         this.crossButtonImage = loadImage("crossbutton.png");
         this.helpTextImage = loadImage("helptext.png");
         this.lockImage = loadImage("lock.png");
         this.unlockImage = loadImage("unlock.png");
         this.backImage = loadImage("back.png");
         this.soundIcons = new Image[2];
         this.soundIcons[0] = loadImage("soundon.png");
         this.soundIcons[1] = loadImage("soundoff.png");
         this.pauseImage = loadImage("pause.png");
         this.popupBarImage = loadImage("Popupbar.png");
         this.levelWinImage = loadImage("levelwin.png");
         this.congratulationsImage = loadImage("congratulations.png");
         this.gameOverImage = loadImage("gameover.png");
         this.pauseTextImage = loadImage("pausetxt.png");
         this.levelImage = loadImage("level.png");
         this.scoreImage = loadImage("score.png");
         this.playButtonImage = loadImage("playbtn.png");
         this.retryButtonImage = loadImage("retrybtn.png");
         this.nextLevelButtonImage = loadImage("nextlevelbtn.png");
         this.menuButtonImage = loadImage("menubtn.png");
         this.infoBoxImages = new Image[2];
         this.infoBoxImages[0] = loadImage("scorebox.png");
         this.infoBoxImages[1] = loadImage("levelbox.png");
         this.aboutUsTextImage = loadImage("aboutustxt.png");
         this.highScoreTextImage = loadImage("high_score.png");
         this.fontStripImage = loadImage("fontstrip.png");
         // Two player slots and four target slots bound the counts resetRound can use. Level 9
         // uses all six.
         this.playerSprites = new Sprite[2];
         this.playerPositions = new Sprite[2];
         this.targetSprites = new Sprite[4];
         this.targetPositions = new Sprite[4];

         for(index = 0; index < this.playerSprites.length; ++index) {
            this.playerSprites[index] = new Sprite(0.0F, 0.0F, 0.0F, 0.0F);
            this.playerPositions[index] = new Sprite(0.0F, 0.0F, 0.0F, 0.0F);
         }

         for(index = 0; index < this.targetSprites.length; ++index) {
            this.targetSprites[index] = new Sprite(0.0F, 0.0F, 0.0F, 0.0F);
            this.targetPositions[index] = new Sprite(0.0F, 0.0F, 0.0F, 0.0F);
         }

         this.cannonBullets = new Bullet[1];
         this.cannonBullets[0] = new Bullet();
         this.trailX = new float[800];
         this.trailY = new float[800];

         // Every trail point starts at -100 on both axes.
         for(index = 0; index < this.trailX.length; ++index) {
            this.trailX[index] = -100.0F;
            this.trailY[index] = -100.0F;
         }

         // Fifty points per axis, allocated here but not filled.
         this.aimDotX = new float[50];
         this.aimDotY = new float[50];
         this.enemyBullets = new Bullet[5];

         for(index = 0; index < this.enemyBullets.length; ++index) {
            this.enemyBullets[index] = new Bullet();
         }

         // resetRound runs last because it reads the stone, girl and boy images and writes into
         // the sprite and bullet objects built above.
         this.loadFontStrips();
         this.resetRound();
      } catch (Exception e) {
      }

   }

   /**
    * Cuts each ten-digit strip image into ten equal slices, with digit i at slice i. fontstrip.png
    * is loaded again here, apart from fontStripImage.
    */
   private void loadFontStrips() {
      this.digitImages = new Image[10];
      this.scoreDigitImages = new Image[10];
      Image fontStrip = loadImage("fontstrip.png");

      int i;
      for(i = 0; i < this.digitImages.length; ++i) {
         // x = i * width / 10 in integer arithmetic. A 100-pixel strip gives slices at 0, 10, ...,
         // 90, each 10 wide. A 105-pixel strip gives slice 3 at 31 and slice 9 at 94, leaving the
         // last pixel unused. Transform 0 copies the region unrotated.
         this.digitImages[i] = Image.createImage(fontStrip, i * fontStrip.getWidth() / this.digitImages.length, 0, fontStrip.getWidth() / this.digitImages.length, fontStrip.getHeight(), 0);
      }

      Image fontStripScore = loadImage("fontstripscore.png");

      for(i = 0; i < this.scoreDigitImages.length; ++i) {
         this.scoreDigitImages[i] = Image.createImage(fontStripScore, i * fontStripScore.getWidth() / this.scoreDigitImages.length, 0, fontStripScore.getWidth() / this.scoreDigitImages.length, fontStripScore.getHeight(), 0);
      }

   }

   /**
    * Clears per-round flags and timers, then lays out stones, players and targets for
    * selectedLevel. Values outside 1 to 10, such as the 0 present during loading, match no case,
    * so only the shared resets and the first stone run, and the counts keep their previous values.
    */
   final void resetRound() {
      this.roundState = 0;
      this.turnStarted = false;
      this.turn = 0;
      this.pendingShot = false;
      this.bossDefeated = false;
      this.levelFinished = false;
      this.objectIndex = this.random.nextInt(this.objectPImages.length);
      GameConstants.drawOffsetY = 0;
      this.throwTimer = 0;
      this.landing = 0;
      this.angle = 90.0F;
      this.scrollX = 0.0F;
      this.energy = 100;
      this.animFrame = 0;
      this.blastX = -500.0F;
      this.blastY = -500.0F;
      this.landedFrames = 100;
      this.cannonBullets[0].vy = 0.0F;
      this.cannonBullets[0].vx = 0.0F;
      this.cannonBullets[0].x = -100.0F;
      this.cannonBullets[0].y = -100.0F;
      this.scrollSpeed = -GameConstants.introScrollSpeed;
      this.input.introTimer = 0;
      // The user stone height sets the ground line for both sides. The target stones only
      // contribute their half width.
      float stonHalfHeight = this.userStonImages[0].getHeight() / 2.0F;
      // This is integer division. An odd height of 25 gives 12.0 here, while the
      // stone height above is halved as a float (12.5).
      float girlHalfHeight = this.userGirlImages[0].getHeight() / 2;
      // Not a half: the girl width divided by 2.9, so a 58-pixel image gives 20.0.
      float girlWidth = this.userGirlImages[0].getWidth() / 2.9F;
      float boyHalfHeight = this.opoBoyImages[0].getHeight() / 2;
      // Also integer division before widening, like girlHalfHeight.
      float boyHalfWidth = this.opoBoyImages[0].getWidth() / 2;
      float stoneHalfWidth = this.opoStonImages[0].getWidth() / 2;
      // The player stone sits half its width from x = 0, at 176 minus its half height. A 40 by 30
      // stone gives (20, 161).
      this.playerPositions[0].set(0.0F + this.userStonImages[0].getWidth() / 2, 176.0F - stonHalfHeight, 0.0F, 0.0F, 0);
      // Each case sets how many players and targets take part, the last index of each as active,
      // the enemy power range, the level length, and where each sprite stands.
      switch(this.selectedLevel) {
      case 1:
         this.playerSprites[0].active = 1;
         this.targetSprites[0].active = 1;
         this.playerCount = 1;
         this.targetCount = 1;
         this.stoneCount = 1;
         this.activePlayerIndex = this.playerCount - 1;
         this.activeTargetIndex = this.targetCount - 1;
         this.enemyPower = 16;
         this.enemyMaxPower = 19;
         this.levelLength = 1200;
         // With a 30-pixel-high stone and a 40-pixel-high girl: 161 - (15 + 20 - 8) - 7 = 127.
         this.playerSprites[0].set(this.playerPositions[0].x + 1.0F, this.playerPositions[0].y - (stonHalfHeight + girlHalfHeight - 8.0F) - 7.0F, girlWidth, girlHalfHeight, 0);
         // The target stone is placed back from the level length by its half width. A 50-pixel
         // target stone gives 1200 - 25 = 1175.
         this.targetPositions[0].set(this.levelLength - stoneHalfWidth, 176.0F - stonHalfHeight, 0.0F, 0.0F, 0);
         this.targetSprites[0].set(this.targetPositions[0].x - 5.0F, this.targetPositions[0].y - (stonHalfHeight + boyHalfHeight - 5.0F) - 5.0F, boyHalfWidth, boyHalfHeight, 0);
         break;
      case 2:
         this.playerSprites[0].active = 1;
         this.targetSprites[0].active = 1;
         this.stoneCount = 1;
         this.playerCount = 1;
         this.targetCount = 1;
         this.activePlayerIndex = this.playerCount - 1;
         this.activeTargetIndex = this.targetCount - 1;
         this.enemyPower = 20;
         this.enemyMaxPower = 24;
         this.levelLength = 1300;
         this.playerSprites[0].set(this.playerPositions[0].x, this.playerPositions[0].y - (stonHalfHeight + girlHalfHeight - 8.0F) - 5.0F, girlWidth, girlHalfHeight, 1);
         // Only half of the stone half height is subtracted, so with a 30-pixel stone y is 168.5,
         // lower on screen than the 161 of level 1.
         this.targetPositions[0].set(this.levelLength - stoneHalfWidth, 176.0F - stonHalfHeight / 2.0F, 0.0F, 0.0F, 0);
         this.targetSprites[0].set(this.targetPositions[0].x, this.targetPositions[0].y - (stonHalfHeight + boyHalfHeight), boyHalfWidth, boyHalfHeight, 1);
         break;
      case 3:
         this.playerSprites[0].active = 1;
         this.targetSprites[0].active = 1;
         this.playerCount = 1;
         this.targetCount = 1;
         this.stoneCount = 1;
         this.activePlayerIndex = this.playerCount - 1;
         this.activeTargetIndex = this.targetCount - 1;
         this.enemyPower = 20;
         this.enemyMaxPower = 25;
         this.levelLength = 1400;
         this.playerSprites[0].set(this.playerPositions[0].x, this.playerPositions[0].y - (stonHalfHeight + girlHalfHeight - 8.0F) - 6.0F, girlWidth, girlHalfHeight, 0);
         this.targetPositions[0].set(this.levelLength - stoneHalfWidth, 176.0F - stonHalfHeight, 0.0F, 0.0F, 0);
         this.targetSprites[0].set(this.targetPositions[0].x - 5.0F, this.targetPositions[0].y - (stonHalfHeight + boyHalfHeight) - 5.0F, boyHalfWidth, boyHalfHeight, 2);
         break;
      case 4:
         this.playerSprites[0].active = 1;
         this.targetSprites[0].active = 1;
         this.targetSprites[1].active = 1;
         this.playerCount = 1;
         this.stoneCount = 2;
         this.targetCount = 2;
         this.activePlayerIndex = this.playerCount - 1;
         this.activeTargetIndex = this.targetCount - 1;
         this.enemyPower = 20;
         this.enemyMaxPower = 26;
         this.levelLength = 1500;
         this.playerSprites[0].set(this.playerPositions[0].x, this.playerPositions[0].y - (stonHalfHeight + girlHalfHeight - 8.0F) - 7.0F, girlWidth, girlHalfHeight, 0);
         this.targetPositions[0].set(this.levelLength - stoneHalfWidth, 176.0F - stonHalfHeight, 0.0F, 0.0F, 0);
         this.targetSprites[0].set(this.targetPositions[0].x, this.targetPositions[0].y - (stonHalfHeight + boyHalfHeight), boyHalfWidth, boyHalfHeight, 1);
         // The second stone is 3 half widths back, one full stone width left of the first. With 25
         // as the half width, that is 1425 against 1475.
         this.targetPositions[1].set(this.levelLength - 3.0F * stoneHalfWidth, 176.0F - stonHalfHeight / 2.0F, 0.0F, 0.0F, 0);
         this.targetSprites[1].set(this.targetPositions[1].x, this.targetPositions[1].y - (stonHalfHeight + boyHalfHeight - 5.0F), boyHalfWidth, boyHalfHeight, 0);
         break;
      case 5:
         this.playerSprites[0].active = 1;
         this.playerSprites[1].active = 1;
         this.targetSprites[0].active = 1;
         this.targetSprites[1].active = 1;
         this.playerCount = 2;
         this.stoneCount = 2;
         this.targetCount = 2;
         this.activePlayerIndex = this.playerCount - 1;
         this.activeTargetIndex = this.targetCount - 1;
         this.enemyPower = 22;
         this.enemyMaxPower = 27;
         this.levelLength = 1500;
         // Two-player levels put player 0 one and a half girl widths left of the stone's x and
         // player 1 one girl width plus one pixel right of it. With x = 20 and girlWidth = 20,
         // that is -10 and 41.
         this.playerSprites[0].set(this.playerPositions[0].x - 3.0F * girlWidth / 2.0F, this.playerPositions[0].y - (stonHalfHeight + girlHalfHeight - 8.0F) - 5.0F, girlWidth, girlHalfHeight, 1);
         this.playerSprites[1].set(this.playerPositions[0].x + girlWidth + 1.0F, this.playerPositions[0].y - (stonHalfHeight + girlHalfHeight - 8.0F), girlWidth, girlHalfHeight, 0);
         this.targetPositions[0].set(this.levelLength - stoneHalfWidth, 176.0F - stonHalfHeight, 0.0F, 0.0F, 0);
         this.targetSprites[0].set(this.targetPositions[0].x, this.targetPositions[0].y - (stonHalfHeight + boyHalfHeight), boyHalfWidth, boyHalfHeight, 1);
         this.targetPositions[1].set(this.levelLength - 3.0F * stoneHalfWidth, 176.0F - stonHalfHeight / 2.0F, 0.0F, 0.0F, 0);
         this.targetSprites[1].set(this.targetPositions[1].x - 5.0F, this.targetPositions[1].y - (stonHalfHeight + boyHalfHeight - 5.0F) - 10.0F, boyHalfWidth, boyHalfHeight, 2);
         break;
      case 6:
         this.playerSprites[0].active = 1;
         this.targetSprites[0].active = 1;
         this.targetSprites[1].active = 1;
         this.playerCount = 1;
         this.stoneCount = 2;
         this.targetCount = 2;
         this.activePlayerIndex = this.playerCount - 1;
         this.activeTargetIndex = this.targetCount - 1;
         this.enemyPower = 22;
         this.enemyMaxPower = 28;
         this.levelLength = 1700;
         this.playerSprites[0].set(this.playerPositions[0].x - 1.0F, this.playerPositions[0].y - (stonHalfHeight + girlHalfHeight - 10.0F) - 10.0F, girlWidth, girlHalfHeight, 0);
         this.targetPositions[0].set(this.levelLength - stoneHalfWidth, 176.0F - stonHalfHeight, 0.0F, 0.0F, 0);
         this.targetSprites[0].set(this.targetPositions[0].x - 5.0F, this.targetPositions[0].y - (stonHalfHeight + boyHalfHeight) - 5.0F, boyHalfWidth, boyHalfHeight, 2);
         // A negative term is subtracted: 176 - (7.5 - 10) = 178.5 with a 15-pixel half height, so
         // this stone sits below the ground line.
         this.targetPositions[1].set(this.levelLength - 2.0F * stoneHalfWidth - 10.0F, 176.0F - (stonHalfHeight / 2.0F - 10.0F), 0.0F, 0.0F, 1);
         this.targetSprites[1].set(this.targetPositions[1].x - 5.0F, this.targetPositions[1].y - (stonHalfHeight + boyHalfHeight - 5.0F) - 5.0F, boyHalfWidth, boyHalfHeight, 0);
         break;
      case 7:
         this.playerSprites[0].active = 1;
         this.playerSprites[1].active = 1;
         this.targetSprites[0].active = 1;
         this.targetSprites[1].active = 1;
         this.targetSprites[2].active = 1;
         this.playerCount = 2;
         this.stoneCount = 3;
         this.targetCount = 3;
         this.activePlayerIndex = this.playerCount - 1;
         this.activeTargetIndex = this.targetCount - 1;
         this.enemyPower = 24;
         this.enemyMaxPower = 30;
         this.levelLength = 1800;
         this.playerSprites[0].set(this.playerPositions[0].x - 3.0F * girlWidth / 2.0F, this.playerPositions[0].y - (stonHalfHeight + girlHalfHeight - 10.0F) - 7.0F, girlWidth, girlHalfHeight, 1);
         this.playerSprites[1].set(this.playerPositions[0].x + girlWidth + 1.0F, this.playerPositions[0].y - (stonHalfHeight + girlHalfHeight - 10.0F), girlWidth, girlHalfHeight, 0);
         // A quarter of the half height is subtracted: 176 - 3.75 = 172.25 with a 15-pixel half
         // height.
         this.targetPositions[0].set(this.levelLength - stoneHalfWidth, 176.0F - stonHalfHeight / 4.0F, 0.0F, 0.0F, 1);
         this.targetSprites[0].set(this.targetPositions[0].x - 10.0F, this.targetPositions[0].y - (stonHalfHeight + boyHalfHeight) - 5.0F, boyHalfWidth, boyHalfHeight, 2);
         this.targetPositions[1].set(this.levelLength - 3.0F * stoneHalfWidth + 10.0F, 176.0F - stonHalfHeight, 0.0F, 0.0F, 0);
         this.targetSprites[1].set(this.targetPositions[1].x - 8.0F, this.targetPositions[1].y - (stonHalfHeight + boyHalfHeight - 5.0F) - 5.0F, boyHalfWidth, boyHalfHeight, 1);
         this.targetPositions[2].set(this.levelLength - 4.0F * stoneHalfWidth, 176.0F - stonHalfHeight / 4.0F, 0.0F, 0.0F, 1);
         this.targetSprites[2].set(this.targetPositions[2].x - 8.0F, this.targetPositions[2].y - (stonHalfHeight + boyHalfHeight - 5.0F) - 5.0F, boyHalfWidth, boyHalfHeight, 0);
         break;
      case 8:
         this.playerSprites[0].active = 1;
         this.targetSprites[0].active = 1;
         this.targetSprites[1].active = 1;
         this.targetSprites[2].active = 1;
         this.playerCount = 1;
         this.stoneCount = 3;
         this.targetCount = 3;
         this.activePlayerIndex = this.playerCount - 1;
         this.activeTargetIndex = this.targetCount - 1;
         this.enemyPower = 23;
         this.enemyMaxPower = 30;
         this.levelLength = 1800;
         this.playerSprites[0].set(this.playerPositions[0].x, this.playerPositions[0].y - (stonHalfHeight + girlHalfHeight - 10.0F) - 5.0F, girlWidth, girlHalfHeight, 0);
         this.targetPositions[0].set(this.levelLength - stoneHalfWidth, 176.0F - stonHalfHeight / 4.0F, 0.0F, 0.0F, 1);
         this.targetSprites[0].set(this.targetPositions[0].x - 5.0F, this.targetPositions[0].y - (stonHalfHeight + boyHalfHeight) - 5.0F, boyHalfWidth, boyHalfHeight, 2);
         this.targetPositions[1].set(this.levelLength - 3.0F * stoneHalfWidth + 10.0F, 176.0F - stonHalfHeight, 0.0F, 0.0F, 0);
         this.targetSprites[1].set(this.targetPositions[1].x - 5.0F, this.targetPositions[1].y - (stonHalfHeight + boyHalfHeight - 5.0F) - 5.0F, boyHalfWidth, boyHalfHeight, 1);
         this.targetPositions[2].set(this.levelLength - 4.0F * stoneHalfWidth, 176.0F - stonHalfHeight / 4.0F, 0.0F, 0.0F, 1);
         this.targetSprites[2].set(this.targetPositions[2].x - 5.0F, this.targetPositions[2].y - (stonHalfHeight + boyHalfHeight - 5.0F) - 5.0F, boyHalfWidth, boyHalfHeight, 0);
         break;
      case 9:
         this.playerSprites[0].active = 1;
         this.playerSprites[1].active = 1;
         this.targetSprites[0].active = 1;
         this.targetSprites[1].active = 1;
         this.targetSprites[2].active = 1;
         this.targetSprites[3].active = 1;
         this.playerCount = 2;
         this.stoneCount = 4;
         this.targetCount = 4;
         this.activePlayerIndex = this.playerCount - 1;
         this.activeTargetIndex = this.targetCount - 1;
         this.enemyPower = 25;
         this.enemyMaxPower = 29;
         this.levelLength = 2200;
         this.playerSprites[0].set(this.playerPositions[0].x - 3.0F * girlWidth / 2.0F, this.playerPositions[0].y - (stonHalfHeight + girlHalfHeight - 10.0F) - 7.0F, girlWidth, girlHalfHeight, 1);
         this.playerSprites[1].set(this.playerPositions[0].x + girlWidth, this.playerPositions[0].y - (stonHalfHeight + girlHalfHeight - 12.0F), girlWidth, girlHalfHeight, 0);
         // Levels 9 and 10 push the target group 20 pixels right. With 25 as the half width, the
         // first stone is at 2195 and the fourth, 6 half widths back plus 40, at 2090.
         this.targetPositions[0].set(this.levelLength - stoneHalfWidth + 20.0F, 176.0F - stonHalfHeight / 4.0F, 0.0F, 0.0F, 1);
         this.targetSprites[0].set(this.targetPositions[0].x - 10.0F, this.targetPositions[0].y - (stonHalfHeight + boyHalfHeight) - 5.0F, boyHalfWidth, boyHalfHeight, 2);
         this.targetPositions[1].set(this.levelLength - 3.0F * stoneHalfWidth + 10.0F + 20.0F, 176.0F - stonHalfHeight, 0.0F, 0.0F, 0);
         this.targetSprites[1].set(this.targetPositions[1].x - 8.0F, this.targetPositions[1].y - (stonHalfHeight + boyHalfHeight) - 5.0F, boyHalfWidth, boyHalfHeight, 1);
         this.targetPositions[2].set(this.levelLength - 4.0F * stoneHalfWidth + 20.0F, 176.0F - stonHalfHeight / 4.0F, 0.0F, 0.0F, 1);
         this.targetSprites[2].set(this.targetPositions[2].x - 8.0F, this.targetPositions[2].y - (stonHalfHeight + boyHalfHeight - 5.0F), boyHalfWidth, boyHalfHeight, 1);
         this.targetPositions[3].set(this.levelLength - 6.0F * stoneHalfWidth + 40.0F, 176.0F - stonHalfHeight, 0.0F, 0.0F, 0);
         this.targetSprites[3].set(this.targetPositions[3].x - 8.0F, this.targetPositions[3].y - (stonHalfHeight + boyHalfHeight - 5.0F), boyHalfWidth, boyHalfHeight, 0);
         break;
      case 10:
         this.playerSprites[0].active = 1;
         this.targetSprites[0].active = 1;
         this.targetSprites[1].active = 1;
         this.targetSprites[2].active = 1;
         this.targetSprites[3].active = 1;
         this.playerCount = 1;
         this.stoneCount = 4;
         this.targetCount = 4;
         this.activePlayerIndex = this.playerCount - 1;
         this.activeTargetIndex = this.targetCount - 1;
         this.enemyPower = 24;
         this.enemyMaxPower = 30;
         this.levelLength = 2200;
         this.playerSprites[0].set(this.playerPositions[0].x + 1.0F, this.playerPositions[0].y - (stonHalfHeight + girlHalfHeight - 10.0F) - 10.0F, girlWidth, girlHalfHeight, 0);
         this.targetPositions[0].set(this.levelLength - stoneHalfWidth + 20.0F, 176.0F - stonHalfHeight / 4.0F, 0.0F, 0.0F, 1);
         this.targetSprites[0].set(this.targetPositions[0].x - 10.0F, this.targetPositions[0].y - (stonHalfHeight + boyHalfHeight) - 5.0F, boyHalfWidth, boyHalfHeight, 2);
         this.targetPositions[1].set(this.levelLength - 3.0F * stoneHalfWidth + 10.0F + 20.0F, 176.0F - stonHalfHeight, 0.0F, 0.0F, 0);
         this.targetSprites[1].set(this.targetPositions[1].x - 6.0F, this.targetPositions[1].y - (stonHalfHeight + boyHalfHeight) - 5.0F, boyHalfWidth, boyHalfHeight, 1);
         this.targetPositions[2].set(this.levelLength - 4.0F * stoneHalfWidth + 20.0F, 176.0F - stonHalfHeight / 4.0F, 0.0F, 0.0F, 1);
         this.targetSprites[2].set(this.targetPositions[2].x - 6.0F, this.targetPositions[2].y - (stonHalfHeight + boyHalfHeight - 5.0F) - 5.0F, boyHalfWidth, boyHalfHeight, 0);
         this.targetPositions[3].set(this.levelLength - 6.0F * stoneHalfWidth + 40.0F, 176.0F - stonHalfHeight, 0.0F, 0.0F, 0);
         this.targetSprites[3].set(this.targetPositions[3].x - 6.0F, this.targetPositions[3].y - (stonHalfHeight + boyHalfHeight - 5.0F) - 5.0F, boyHalfWidth, boyHalfHeight, 0);
      }

   }

   /**
    * Pointer events go to the helper with code 1 for press, 3 for drag and 2 for release.
    */
   public final void pointerPressed(int x, int y) {
      this.input.handlePointerEvent(1, x, y);
   }

   protected final void pointerDragged(int x, int y) {
      this.input.handlePointerEvent(3, x, y);
   }

   public final void pointerReleased(int x, int y) {
      this.input.handlePointerEvent(2, x, y);
   }

   /**
    * All drawing is done by the helper.
    */
   public final void paint(Graphics g) {
      this.input.paint(g);
   }

   /**
    * Never returns. Each pass asks for a repaint, about twenty a second, so the game advances at a
    * pace a player can follow; exceptions are swallowed so the loop keeps going.
    */
   public final void run() {
      while(true) {
         try {
            Thread.sleep(50L);
            // repaint only queues a paint request. paint runs later on the event thread.
            this.repaint();
         } catch (Exception e) {
         }
      }
   }

   /**
    * Names are resolved from the root of the application's resources. On any failure it prints the
    * exception and returns null, so the caller gets a null entry instead of an exception.
    */
   private static Image loadImage(String name) {
      try {
         return Image.createImage("/" + name);
      } catch (Exception e) {
         System.out.println("object not come " + e);
         return null;
      }
   }

   protected final void keyReleased(int keyCode) {
      int gameAction = this.getGameAction(keyCode);
      // Only state 7 reacts to key releases.
      switch(GameConstants.state) {
      case 7:
         // The first release in a turn picks bonusState 0 or 1 once. It is not picked again until
         // resetRound clears turnStarted.
         if(!this.turnStarted) {
            this.bonusState = this.random.nextInt(2);
            this.menuIndex = 0;
            this.turnStarted = true;
         }

         switch(gameAction) {
         // UP and DOWN fall through into the LEFT and RIGHT case, so releasing any of the four
         // clears both angle flags.
         case UP:
         case DOWN:
         case LEFT:
         case RIGHT:
            this.angleUpPressed = false;
            this.angleDownPressed = false;
         }
      }

   }

   protected final void keyRepeated(int keyCode) {
      int gameAction = this.getGameAction(keyCode);
      switch(GameConstants.state) {
      case 7:
         GameCanvas handler = this.input;
         switch(gameAction) {
         // Each repeat shifts the gauge by 2 even while firing. The angle flag and moveTimer 10 are
         // only set when not firing. UP sets angleUpPressed and DOWN sets angleDownPressed.
         case UP: {
            handler.gaugeStart -= 2;
            if(!this.firing) {
               this.moveTimer = 10;
               this.angleUpPressed = true;
               this.angleDownPressed = false;
            }

            return;
         }
         case LEFT:
            this.angleDownPressed = false;
            this.angleUpPressed = false;
            return;
         case RIGHT:
            this.angleDownPressed = false;
            this.angleUpPressed = false;
            return;
         case DOWN: {
            handler.gaugeStart += 2;
            if(!this.firing) {
               this.moveTimer = 10;
               this.angleDownPressed = true;
               this.angleUpPressed = false;
            }

            return;
         }
         // From 0, one repeat gives 4, and 26 more reach 30, where later repeats keep it.
         case FIRE:
            this.angleDownPressed = false;
            this.angleUpPressed = false;
            if(!this.firing) {
               if(this.dodgeTimer == 0) {
                  this.dodgeTimer = 4;
               } else if(this.dodgeTimer != 30) {
                  ++this.dodgeTimer;
               }
            } else {
               this.dodgeTimer = 0;
            }
         }
      }
   }

   /**
    * Handles one key press in three passes: optional remapping of key codes, a switch on
    * GameConstants.state driven by the game action, then direct checks of the possibly remapped
    * key code. The direct checks see whatever state the switch left.
    */
   protected final void keyPressed(int keyCode) {
      boolean remapped = false;
      // gameAction comes from the raw key code before any remapping. The remapped keyCode only
      // affects the direct keyCode checks further down (KEY_NUM4, KEY_NUM6, KEY_STAR, KEY_POUND,
      // -7 and -6).
      int gameAction = this.getGameAction(keyCode);
      // QWERTY devices without digit game actions: map letter keys onto keypad codes
      if(this.getGameAction(KEY_NUM0) == 0 && this.getGameAction(KEY_NUM1) == 0 && this.getGameAction(KEY_NUM2) == 0 && this.getGameAction(KEY_NUM3) == 0 && this.getGameAction(KEY_NUM4) == 0 && this.getGameAction(KEY_NUM5) == 0 && this.getGameAction(KEY_NUM6) == 0 && this.getGameAction(KEY_NUM7) == 0 && this.getGameAction(KEY_NUM8) == 0 && this.getGameAction(KEY_NUM9) == 0) {
         if(keyCode == 106) {
            keyCode = KEY_POUND;
            remapped = true;
         }

         if(keyCode == 117) {
            keyCode = KEY_STAR;
            remapped = true;
         }

         if(keyCode == 109) {
            keyCode = KEY_NUM0;
            remapped = true;
         }

         if(keyCode == 114) {
            keyCode = KEY_NUM1;
            remapped = true;
         }

         if(keyCode == 116) {
            keyCode = KEY_NUM2;
            remapped = true;
         }

         // From here each check also needs remapped to be false, so a code already mapped earlier
         // is not mapped again.
         if(keyCode == 121 && !remapped) {
            keyCode = KEY_NUM3;
            remapped = true;
         }

         if(keyCode == 102 && !remapped) {
            keyCode = KEY_NUM4;
            remapped = true;
         }

         if(keyCode == 103 && !remapped) {
            keyCode = KEY_NUM5;
            remapped = true;
         }

         if(keyCode == 104 && !remapped) {
            keyCode = KEY_NUM6;
            remapped = true;
         }

         if(keyCode == 118 && !remapped) {
            keyCode = KEY_NUM7;
            remapped = true;
         }

         if(keyCode == 98 && !remapped) {
            keyCode = KEY_NUM8;
            remapped = true;
         }

         // This last mapping leaves remapped unchanged. Nothing reads it afterwards.
         if(keyCode == 110 && !remapped) {
            keyCode = KEY_NUM9;
         }
      }

      switch(GameConstants.state) {
      case 1: {
         GameCanvas handler = this.input;
         switch(gameAction) {
         // menuIndex wraps within 1 to 4.
         case UP:
            if(this.menuIndex != 1) {
               --this.menuIndex;
            } else {
               this.menuIndex = 4;
            }
            break;
         case DOWN:
            if(this.menuIndex != 4) {
               ++this.menuIndex;
            } else {
               this.menuIndex = 1;
            }
            break;
         case FIRE:
            // Choice 1 opens the level grid at the first cell, and choices 2, 3 and 4 jump to
            // states 2, 10 and 11.
            switch(this.menuIndex) {
            case 1:
               GameConstants.state = 3;
               handler.selectedIndex = 0;
               this.menuIndex = 0;
               break;
            case 2:
               GameConstants.state = 2;
               break;
            case 3:
               GameConstants.state = 10;
               break;
            case 4:
               GameConstants.state = 11;
            }
         }
         break;
      }
      // Level grid of indexes 0 to 9, two per row. UP and DOWN move a row and stop at the top and
      // bottom rows, so index 5 goes to 3 on UP. LEFT and RIGHT step through all ten and wrap.
      case 3: {
         GameCanvas handler = this.input;
         switch(gameAction) {
         case UP:
            if(handler.selectedIndex != 0 && handler.selectedIndex != 1) {
               handler.selectedIndex -= 2;
            }
            break;
         case LEFT:
            if(handler.selectedIndex != 0) {
               --handler.selectedIndex;
            } else {
               handler.selectedIndex = 9;
            }
            break;
         case RIGHT:
            if(handler.selectedIndex != 9) {
               ++handler.selectedIndex;
            } else {
               handler.selectedIndex = 0;
            }
            break;
         case DOWN:
            if(handler.selectedIndex != 8 && handler.selectedIndex != 9) {
               handler.selectedIndex += 2;
            }
            break;
         case FIRE:
            // With unlockedLevels 3, indexes 0, 1 and 2 can start, which are levels 1 to 3.
            if(this.unlockedLevels >= handler.selectedIndex + 1) {
               // selectedLevel must be set before resetRound, which switches on it. scrollSpeed is
               // set after, because resetRound overwrites it.
               this.selectedLevel = handler.selectedIndex + 1;
               this.resetRound();
               this.score = 0;
               GameConstants.state = 14;
               this.scrollSpeed = -GameConstants.scrollSpeed;
            }
         }
         break;
      }
      // Two choices, 1 and 2, wrapping at both ends.
      case 4: {
         switch(gameAction) {
         case LEFT:
            if(this.menuIndex != 1) {
               --this.menuIndex;
            } else {
               this.menuIndex = 2;
            }
            break;
         case RIGHT:
            if(this.menuIndex != 2) {
               ++this.menuIndex;
            } else {
               this.menuIndex = 1;
            }
            break;
         case FIRE:
            this.playButtonSound();
            // Choice 1 goes back to the level grid. Choice 2 sets the effect mute and the music
            // from musicOn, then enters state 7.
            switch(this.menuIndex) {
            case 1:
               GameConstants.state = 3;
               this.menuIndex = 1;
               break;
            case 2:
               // muteFlag is set from musicOn before moving to state 7, so the sound effects match
               // the music setting.
               if(GameConstants.musicOn) {
                  this.muteFlag = 0;
               } else {
                  this.muteFlag = 1;
               }

               if(GameConstants.musicOn) {
                  this.playBackgroundMusic();
               } else {
                  try {
                     this.bgMusic.stop();
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }

               GameConstants.state = 7;
            }
         }
         break;
      }
      // Choice 1 goes to the level grid, and choice 2 replays the same selectedLevel in state 14.
      // Both reset the round, the score and moveTimer.
      case 5:
      case 6: {
         switch(gameAction) {
         case LEFT:
            if(this.menuIndex != 1) {
               --this.menuIndex;
            } else {
               this.menuIndex = 2;
            }
            break;
         case RIGHT:
            if(this.menuIndex != 2) {
               ++this.menuIndex;
            } else {
               this.menuIndex = 1;
            }
            break;
         case FIRE:
            switch(this.menuIndex) {
            case 1:
               GameConstants.state = 3;
               this.score = 0;
               this.resetRound();
               this.moveTimer = 0;
               this.menuIndex = 0;
               break;
            case 2:
               this.resetRound();
               this.moveTimer = 0;
               this.score = 0;
               GameConstants.state = 14;
            }
         }
         break;
      }
      // Each press first copies the gauge into the touch point, and the active player's position
      // plus its GameConstants offsets into the aim point. The preview calls below therefore use
      // the touch point read before their 2-pixel change.
      case 7: {
         this.startup = false;
         GameCanvas handler = this.input;
         handler.touchX = handler.gaugeEnd;
         handler.touchY = handler.gaugeStart - GameConstants.drawOffsetY;
         handler.aimX = this.playerSprites[this.activePlayerIndex].x + GameConstants.ballOffsetX[this.activePlayerIndex];
         handler.aimY = this.playerSprites[this.activePlayerIndex].y + GameConstants.ballOffsetY[this.activePlayerIndex];
         // KEY_NUM4 and KEY_NUM6, including f and h after remapping, keep pendingShot. Any other
         // key clears it.
         switch(keyCode) {
         case KEY_NUM4:
         case KEY_NUM6:
            break;
         default:
            this.pendingShot = false;
         }

         switch(gameAction) {
         case UP: {
            if(!this.firing) {
               handler.gaugeStart -= 2;
               handler.previewTrajectory(handler.touchX, handler.touchY, handler.aimX, handler.aimY);
            }
            break;
         }
         case DOWN: {
            if(!this.firing) {
               handler.gaugeStart += 2;
               handler.previewTrajectory(handler.touchX, handler.touchY, handler.aimX, handler.aimY);
            }
            break;
         }
         case FIRE:
            // launched and menuIndex are set even while a shot is in flight. Only the launch
            // itself is skipped then, and the turn is left as it is.
            handler.launched = true;
            if(!this.firing) {
               // A 120 by 50 offset gives a distance of 130, and 130 / 20 in integer arithmetic
               // makes shotPower 6.0.
               int distance = (int)Math.sqrt((handler.touchX - handler.aimX) * (handler.touchX - handler.aimX) + (handler.touchY - handler.aimY) * (handler.touchY - handler.aimY));
               this.shotPower = distance / 20;
               this.firing = true;
               handler.launchShot(handler.touchX, handler.touchY, handler.aimX, handler.aimY);
               this.dodgeTimer = 0;
               this.moveTimer = 5;
               this.animFrame = 0;
               this.explosionFrame = 0;
            }

            this.menuIndex = 0;
         }
         break;
      }
      // Three choices wrapping from 1 to 3: the level grid, a replay of this level, or the next
      // level while selectedLevel is below 10. The last two restart the music only when it is on.
      case 15: {
         switch(gameAction) {
         case LEFT:
            if(this.menuIndex != 1) {
               --this.menuIndex;
            } else {
               this.menuIndex = 3;
            }
            break;
         case RIGHT:
            if(this.menuIndex != 3) {
               ++this.menuIndex;
            } else {
               this.menuIndex = 1;
            }
            break;
         case FIRE:
            switch(this.menuIndex) {
            case 1:
               GameConstants.state = 3;
               this.menuIndex = 0;
               break;
            case 2:
               if(GameConstants.musicOn) {
                  this.playBackgroundMusic();
               }

               this.resetRound();
               GameConstants.state = 14;
               break;
            case 3:
               if(this.selectedLevel < 10) {
                  if(GameConstants.musicOn) {
                     this.playBackgroundMusic();
                  }

                  this.selectedLevel++;
                  this.resetRound();
                  GameConstants.state = 14;
               }
            }
         }
      }
      }

      // In state 1 this key closes the application. States 2, 3, 10 and 11 return to state 1 and
      // then fall through to the break of the group that does nothing.
      if(keyCode == -7) {
         switch(GameConstants.state) {
         case 1:
            this.midlet.notifyDestroyed();
            break;
         case 2:
         case 3:
         case 10:
         case 11:
            GameConstants.state = 1;
            this.menuIndex = 1;
         case 4:
         case 5:
         case 6:
         case 8:
         case 9:
         default:
            break;
         case 7:
         case 13:
            GameConstants.state = 4;
            this.menuIndex = 1;
            this.input.selectedIndex = 0;
            break;
         // State 12 returns to the level grid with the first cell selected.
         case 12:
            GameConstants.state = 3;
            this.input.selectedIndex = 0;
            this.moveTimer = 0;
         }
      }

      // '*' (or u) toggles sound in states 4 and 7. muteFlag is flipped along with musicOn, not
      // set from it.
      if(keyCode == KEY_STAR) {
         switch(GameConstants.state) {
         case 4:
         case 7:
            GameConstants.musicOn = !GameConstants.musicOn;
            if(this.muteFlag == 0) {
               this.muteFlag = 1;
            } else {
               this.muteFlag = 0;
            }

            if(!GameConstants.musicOn) {
               try {
                  this.bgMusic.stop();
               } catch (Exception e) {
                  e.printStackTrace();
               }
            } else {
               this.playBackgroundMusic();
            }
         }
      }

      // Pound switches between states 4 and 7. Going to 4 highlights choice 1.
      if(keyCode == KEY_POUND) {
         switch(GameConstants.state) {
         case 4:
            GameConstants.state = 7;
            break;
         case 7:
            GameConstants.state = 4;
            this.menuIndex = 1;
         }
      }

      // Key -6 toggles music in state 7. In state 13, while below level 10, it advances to the
      // next level without touching the music.
      if(keyCode == -6) {
         switch(GameConstants.state) {
         case 7:
            // The assignment inside the condition flips musicOn and tests the new value.
            if(GameConstants.musicOn = !GameConstants.musicOn) {
               this.muteFlag = 0;
            } else {
               this.muteFlag = 1;
            }

            if(GameConstants.musicOn) {
               this.playBackgroundMusic();
            } else {
               try {
                  this.bgMusic.stop();
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            return;
         case 13:
            if(this.selectedLevel < 10) {
               this.selectedLevel++;
               this.resetRound();
               GameConstants.state = 14;
            }
         }
      }
   }

   // nearest-neighbour resize by the given width and height factors
   public static Image scaleImage(Image source, double scaleX, double scaleY) {
      int srcWidth = source.getWidth();
      int srcHeight = source.getHeight();
      int dstWidth = (int)(scaleX * srcWidth);
      int dstHeight = (int)(scaleY * srcHeight);
      int[] srcPixels = new int[srcHeight * srcWidth];
      source.getRGB(srcPixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);
      // A factor that truncates either size to 0 makes the divisions below throw
      // ArithmeticException.
      int[] dstPixels = new int[dstWidth * dstHeight];
      // After a row, srcIndex has moved exactly one source row, so rowSkip adds the further whole
      // rows that the height ratio skips. Halving 20 rows to 10 gives a rowSkip of one row.
      int rowSkip = srcHeight / dstHeight * srcWidth - srcWidth;
      int rowRemainder = srcHeight % dstHeight;
      int colStep = srcWidth / dstWidth;
      // The column error spreads the remainder. Ten source columns into 4 pick columns 0, 2, 5 and
      // 7 and end at 10, the next row's start. Two into 4 pick 0, 0, 1, 1.
      int colRemainder = srcWidth % dstWidth;
      int dstIndex = 0;
      int srcIndex = 0;
      int rowError = 0;

      for(int row = dstHeight; row > 0; --row) {
         int colError = 0;

         for(int col = dstWidth; col > 0; --col) {
            dstPixels[dstIndex++] = srcPixels[srcIndex];
            srcIndex += colStep;
            if((colError += colRemainder) >= dstWidth) {
               colError -= dstWidth;
               ++srcIndex;
            }
         }

         srcIndex += rowSkip;
         if((rowError += rowRemainder) >= dstHeight) {
            rowError -= dstHeight;
            srcIndex += srcWidth;
         }
      }

      // true keeps the alpha channel of the copied pixels.
      return Image.createRGBImage(dstPixels, dstWidth, dstHeight, true);
   }

   /**
    * Set by UP repeats when not firing, cleared by DOWN, LEFT, RIGHT and FIRE repeats and by any
    * arrow release.
    */
   boolean angleUpPressed;
   int turn;
   int cannonDistance;
   int frameCount;
   int lives;
   boolean touchStarted;
   boolean touchHandled;
   /**
    * Cleared by resetRound and by any state 7 key press except KEY_NUM4 and KEY_NUM6.
    */
   boolean pendingShot;
   boolean angleDownPressed;
   boolean bossDefeated;
   int enemyWait;
   /**
    * Reset to 0 on each launch.
    */
   int explosionFrame;
   /**
    * One-entry array, loaded directly at the start of loadImages.
    */
   Image[] pointImage;
   /**
    * Level 1 to 10, set from the grid as selectedIndex + 1 and raised by the next-level choices.
    * The default 0 matches no layout in resetRound.
    */
   int selectedLevel = 0;
}
