/*
 * Draws every screen of a two-sided shooting game and turns pointer events into state changes,
 * driven by the shared integer GameConfig.state that both paint and handlePointer switch on. Each
 * paint call is one frame: menu states draw images and count ticks, while the play states go
 * through runGameStep, which advances the ball, the camera scroll (game.yOffset) and the turn
 * sequence before drawing the scene and any popup. handlePointer records the button under a type 1
 * event in game.subMenuIndex and acts on it at a type 2 event, so the hit tests and the draw
 * positions must use the same points. Nearly all game data lives in fields of the GameCanvas held
 * in game. Positions are kept either in design coordinates or in a normalized -1..1 space, and
 * toNormX/toNormY and toScreenX/toScreenY convert them to screen pixels.
 */
package BraviRo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;

// Main gameplay and menu screen renderer and input handler
public final class GameScreen extends Canvas
{
  	/**
  	 * The canvas that owns the images, sprites, level data and settings; this screen reads and
  	 * changes its fields directly every frame.
  	 */
  	GameCanvas game;
	/**
	 * Scratch value for saveLevelProgress: the level a win unlocks, one past the current level.
	 */
	private int nextLevel;
    /**
     * Frame counter for the timed intro screens in states 0 and 9, reset to 0 at each switch; it
     * also advances every fourth tick during play and every frame in the popups.
     */
    private int animTick = 0;
    /**
     * Advanced once per 8 animTick steps in the popups and in state 100; whenever it is a multiple
     * of 8 the popups also advance game.tickCount.
     */
    private int slowTick;
    /**
     * Steps since the last hit: the hit blast image is drawn while it is below 5, and a target's
     * score marker rises 12 pixels per step. Every player or target hit resets it to 0.
     */
    private int shotFrames;
	/**
	 * Pause counter for the intro scroll in state 14; once it passes 50 it is pinned at 100, so
	 * the scroll back is started only once.
	 */
	int fadeTimer;
    /**
     * Level tile highlighted on the select screen: 0 to 3 for the top row, 4 to 9 for the two
     * lower rows, 100 when none is.
     */
    private int selectedIndex = 100;
	/**
	 * Muzzle point of the latest shot in design coordinates, without the scroll offset; the gun
	 * blast images are drawn here.
	 */
	private float aimX;
	private float aimY;
	/**
	 * Ball rotation in degrees, raised by 10 each drawn frame, so a full turn takes 36 frames;
	 * launchBall resets it.
	 */
	private float spinAngle;
	
    /**
     * Design-space point where state 100 draws its figure.
     */
    private float focusX = 240.0F;
	private float focusY = 160.0F;
    /**
     * Set true by an aiming event (type 3) in play and false by launchBall. It picks which stones
     * the ball bounces off and which ball image is drawn.
     */
    private boolean launched = false;
	/**
	 * Point of the latest play event, with GameConfig.drawOffsetY taken off y so it lines up with
	 * sprite coordinates.
	 */
	private int touchX;
    private int touchY;
	/**
	 * Ball anchor of the active player sprite, the origin that aim and shot vectors are measured
	 * from.
	 */
	private float targetX;
    private float targetY;

    GameScreen(GameCanvas game)
    {
		this.game = game;
    }

    /**
     * Renders one frame for the current GameConfig.state. The switch also runs timers and state
     * changes, so every call advances the game even when there is no input.
     */
    @Override
    public final void paint(Graphics g)
    {
		switch (GameConfig.state)
		{
			case 0:
			    // State 0 clears to white and shows the background. The test comes before the
			    // increment, so animTick must reach 51: the first 51 calls only draw, and the 52nd
			    // switches to the splash in state 9 and restarts the count.
			    g.setColor(255, 255, 255);
			    g.fillRect(0, 0, this.getWidth(), this.getHeight());
			    this.drawImageAt(g, this.game.gameBackgroundImage, 0.0F, 0.0F);
			    if (this.animTick > 50)
			    {
				    GameConfig.state = 9;
				    this.animTick = 0;
			    }
			    this.animTick++;
			    return;
			case 1:
			    // Main menu: four buttons stacked at y 0.6, 0.2, -0.2 and -0.6, plus an exit
			    // button at 80% size in the top right. handlePointer hit-tests these same points.
			    this.drawImageAt(g, this.game.menuImage, 0.0F, 0.0F);
			    this.drawImageAt(g, this.game.newGameImage, 0.0F, 0.6F);
			    this.drawImageAt(g, this.game.helpImage, 0.0F, 0.2F);
			    this.drawImageAt(g, this.game.aboutUsImage, 0.0F, -0.2F);
			    this.drawImageAt(g, this.game.highScoreImage, 0.0F, -0.6F);
			    this.drawImageScaled(g, this.game.crossButtonImage, 0.8F, 0.85F, 0.8F);
			    // The button chosen by the last press (subMenuIndex 1 to 5) is drawn again on top
			    // as press feedback: 1.1 times larger, or full size for the exit button.
			    switch (this.game.subMenuIndex)
			    {
			    	   case 1:
			    	        this.drawImageScaled(g, this.game.newGameImage, 1.1F, 0.0F, 0.6F);
			    	        break;
			    	   case 2:
			    	        this.drawImageScaled(g, this.game.helpImage, 1.1F, 0.0F, 0.2F);
			    	        break;
			    	   case 3:
			    	        this.drawImageScaled(g, this.game.aboutUsImage, 1.1F, 0.0F, -0.2F);
			    	        break;
			    	   case 4:
			    	        this.drawImageScaled(g, this.game.highScoreImage, 1.1F, 0.0F, -0.6F);
			    	        break;
			    	   case 5:
			    	        this.drawImageScaled(g, this.game.crossButtonImage, 1.0F, 0.85F, 0.8F);
			    }
			    return;
			case 2:
			case 10:
			case 11:
			    // The help, about and high score screens share the menu background and the back
			    // button; only the text image differs.
			    this.drawImageAt(g, this.game.menuImage, 0.0F, 0.0F);
			    switch (GameConfig.state)
			    {
			    case 2:
			    	 this.drawImageAt(g, this.game.helpTextImage, 0.0F, 0.0F);
			    	 break;
			    case 10:
			    	 this.drawImageAt(g, this.game.aboutUsTextImage, 0.0F, 0.0F);
			    	 break;
			    case 11:
    			    // Estimated half width of the score text: the digit count times half a font
    			    // image's width. Example: score 1234 with a 20-pixel font image gives 4 * 10 =
    			    // 40, so the number starts 40 pixels left of the middle.
    			    int scoreWidthInPixels = ("" + this.game.settings.getHighScore()).length() * this.game.fontImages[0].getWidth() / 2;
    			    this.drawImageAt(g, this.game.highScoreTextImage, 0.0F, 0.0F);
    			    // y is a quarter of the text image's height plus 30 pixels below the middle,
    			    // less half the font height.
    			    this.drawNumberRegion(g, this.game.settings.getHighScore(), (this.game.getWidth() - this.game.fontImages[0].getWidth() / 10) / 2 - scoreWidthInPixels, this.game.getHeight() / 2 - this.game.fontImages[0].getHeight() / 2 + this.game.highScoreTextImage.getHeight() / 4 + 30);
    			    break;
			    }
			    this.drawMenuButton(g);
			    break;
			case 3:
			    this.drawImageAt(g, this.game.menuImage, 0.0F, 0.0F);
			    // Count of levels the player may start, read from the settings store; level n is
			    // open when this count is at least n.
			    int unlocked_levels = this.game.settings.getUnlockedLevels();
			    float k;
			    float p;
			    // The top row holds levels 1 to 4 at x = -0.5 + i * 0.36, that is -0.5, -0.14,
			    // 0.22 and 0.58, all at y 0.55.
			    for (int i = 0; i < 4; i++)
			    {
				    // unlocked_levels > i means level i + 1 is open. Open tiles show their number;
				    // closed tiles show only the lock image.
				    if (unlocked_levels > i)
				    {
				    	k = -0.5F + i % 4 * 0.36F;
				    	p = 0.55F;
				    	this.drawImageAt(g, this.game.unlockImage, k, p);
				        this.drawNumberRegion(g, i + 1, toScreenX(k), toScreenY(p));
				        // A tile highlighted by handlePointer is drawn again at 1.2 times size,
				        // with its number drawn on top so it stays visible.
				        if (this.selectedIndex == i)
				        {
					        k = -0.5F + i % 4 * 0.36F;
					        this.drawImageScaled(g, this.game.unlockImage, 1.2F, k, p);
					        this.drawNumberRegion(g, i + 1, toScreenX(-0.5F + i % 4 * 0.36F), toScreenY(0.55F));
				        }
				    }
				    else
				    {
				    	k = -0.5F + i % 4 * 0.36F;
				    	this.drawImageAt(g, this.game.lockImage, k, 0.55F);
				    }
			    }
			    // Levels 5 to 10 sit in two rows of three at x -0.3, 0.06 and 0.42, with y 0.0 for
			    // i 0 to 2 and y -0.55 for i 3 to 5.
			    for (int i = 0; i < 6; i++)
			    {
				    if (unlocked_levels >= i + 5)
				    {
				    	k = -0.3F + i % 3 * 0.36F;
				    	p = i < 3 ? 0.0F : -0.55F;
				    	this.drawImageAt(g, this.game.unlockImage, k, p);
				        // Level 10 has two digits, so its number starts 0.045 further left (x
				        // -0.345 + i % 3 * 0.36) to sit centred on the tile.
				        if (i + 5 > 9)
				        {
				           this.drawNumberRegion(g, i + 5, toScreenX(-0.34500003F + i % 3 * 0.36F), toScreenY(p));
				        }
				        else
				        {
				           this.drawNumberRegion(g, i + 5, toScreenX(k), toScreenY(p));
				        }
				        // selectedIndex i + 4 covers these six tiles, matching what handlePointer
				        // stores for them.
				        if (this.selectedIndex == i + 4)
				        {
				        	k = -0.3F + i % 3 * 0.36F;
					        this.drawImageScaled(g, this.game.unlockImage, 1.2F, k, p);
					        if (i + 5 > 9)
					        {
					            this.drawNumberRegion(g, i + 5, toScreenX(-0.34500003F + i % 3 * 0.36F), toScreenY(p));
					        }
					        else
					        {
					            // The highlighted single-digit number is placed at -0.29, 0.01
					            // right of the number on the plain tile.
					            this.drawNumberRegion(g, i + 5, toScreenX(-0.29000002F + i % 3 * 0.36F), toScreenY(p));
					        }
				        }
				    }
				    else
				    {
				    	k = -0.3F + i % 3 * 0.36F;
				    	p = i < 3 ? 0.0F : -0.55F;
				    	this.drawImageAt(g, this.game.lockImage, k, p);
				    }
			    }
			    this.drawMenuButton(g);
			    return;
			// All play states share one routine. It updates and draws the scene, then draws the
			// popup for the pause, fail, win or game-over states.
			case 4:
			case 5:
			case 6:
			case 7:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
				runGameStep(g);
				return;
			case 9:
			    // Splash screen: the same 51-frame count as state 0, then the main menu in state
			    // 1.
			    this.drawImageAt(g, this.game.splashImage, 0.0F, 0.0F);
				if (this.animTick > 50)
			    {
				    GameConfig.state = 1;
				    this.animTick = 0;
			    }
				this.animTick++;
				return;
			case 100:
			    // State 100 shows one figure at focusX/focusY with the trail; every 8 frames
			    // game.posY grows by 10 and slowTick by 1.
			    animTick++;
			    if (this.animTick % 8 == 0)
			    {
				    this.slowTick++;
				    this.game.posY += 10.0F;
			    }
			    // Forces the first target and the first figure as the active pair.
			    this.game.rightCount = 1;
                this.game.leftCount = 0;
                this.drawImageNormAt(g, this.game.girlImages[this.game.leftCount], this.focusX, this.focusY);
				this.drawTrail(g);
		}
    }
	
	/**
	 * Draws an image centred on a point of the normalized space, where x and y run from -1 to 1
	 * and y points up.
	 */
	private void drawImageAt(Graphics g, Image img, float px, float py)
    {
        g.drawImage(img, toScreenX(px), toScreenY(py), Graphics.HCENTER | Graphics.VCENTER);
    }
    /**
     * Same as drawImageAt, but first scales the image by the same factor in both axes through
     * GameCanvas.scaleImage. It runs every frame for each highlighted button.
     */
    private void drawImageScaled(Graphics g, Image img, float scale, float px, float py)
    {
    	img = GameCanvas.scaleImage(img, scale, scale);
        g.drawImage(img, toScreenX(px), toScreenY(py), Graphics.HCENTER | Graphics.VCENTER);
    }
	/**
	 * Centres an image on a design-space point, converted first to normalized space and then to
	 * screen pixels.
	 */
	private void drawImageNormAt(Graphics g, Image img, float px, float py)
    {
        g.drawImage(img, toScreenX(toNormX(px)), toScreenY(toNormY(py)), Graphics.HCENTER | Graphics.VCENTER);
    }

    /**
     * Maps a design x to normalized x: it scales by screenWidth / designWidth, divides by
     * screenWidth and re-centres. When that scale is exact, px = designWidth / 2 gives 0 and px =
     * designWidth gives 1.
     */
    private float toNormX(float px)
    {
        return ((px * (this.game.screenWidth / GameConfig.designWidth)) / this.game.screenWidth - 0.5F) * 2.0F;
    }

    /**
     * Same as toNormX for y, with the sign flipped because design y grows downward and normalized
     * y grows upward. With an exact scale, py = 0 gives 1, the top of the screen.
     */
    private float toNormY(float px)
    {
        return ((px * (this.game.screenHeight / GameConfig.designHeight)) / this.game.screenHeight - 0.5F) * -2.0F;
    }

	/**
	 * Back button at (0.88, -0.8), bottom right. subMenuIndex 100 marks it as pressed, and it is
	 * then drawn again 1.5 times larger.
	 */
	private void drawMenuButton(Graphics g)
    {
		this.drawImageAt(g, this.game.backImage, 0.88F, -0.8F);
		if (this.game.subMenuIndex == 100)
		{
			this.drawImageScaled(g, this.game.backImage, 1.5F, 0.88F, -0.8F);
		}
    }

    /**
     * Hands the turn back to the player. The camera returns to the player end (yOffset 0), gravity
     * is off (scrollOffset 0), scrolling stops, hit tests go back to the targets (hitCount 0) and
     * the ball is parked off screen at (-100, -100). Clearing needsRedraw lets paint clear
     * jumpFlag and shotFlag, so the player can fire again.
     */
    private void resetBall()
    {
		this.game.needsRedraw = false;
        this.game.yOffset = 0.0F;
        this.game.scrollOffset = 0.0F;
        this.game.velocityY = 0.0F;
        this.game.hitCount = 0;
		Bullet rc = this.game.bulletSprites[0];
		this.game.bulletSprites[0].vy = 0.0F;
		rc.vx = 0.0F;
		this.game.bulletSprites[0].x = -100.0F;
		this.game.bulletSprites[0].y = -100.0F;
    }
	/**
	 * Fills game.xSpeeds/ySpeeds with the aiming preview dots and stores their count in
	 * game.screenOffsetY. Each dot steps by game.gravity in x and by a growing game.friction in y.
	 * The arrays must hold at least as many entries as the count.
	 */
	private void aimShot(float targetX, float targetY, float startX, float startY)
		{
			float ax;
			float ay;
			
			ax = targetX - startX;
			ay = targetY - startY;
			// One dot per 15 pixels of touch distance. The int cast drops the remainder, so an aim
			// under 15 pixels gives no dots. Example: a vector (90, 120) has length 150, giving 10
			// dots.
			this.game.screenOffsetY = (int) (Math.sqrt(ax * ax + ay * ay) / 15.0);
			double ang = Sprite.atan2(ay, ax);
			// gravity and friction hold the per-dot x and y steps: the dot count times the cosine
			// and the sine of the aim angle, so longer aims also spread the dots further apart.
			this.game.gravity = (float) (this.game.screenOffsetY * Math.cos(ang));
			this.game.friction = (float) (this.game.screenOffsetY * Math.sin(ang));
			// posY is the aim angle in degrees, kept within 40 to 90 here and after every play
			// event.
			if (this.game.posY <= 40.0F)
			{
				this.game.posY = 40.0F;
			}
			if (this.game.posY >= 90.0F)
			{
				this.game.posY = 90.0F;
			}
			float bx = this.game.playerSprites[this.game.leftCount].x + GameConfig.ballOffsetX[this.game.leftCount];
			float by = this.game.playerSprites[this.game.leftCount].y + GameConfig.ballOffsetY[this.game.leftCount];
			// Rotates the vector (10, 10) by posY + 42 degrees; subtracting it from the anchor
			// gives the first dot. Example: posY 48 gives 90 degrees, so offX = -10 and offY = 10,
			// and the first dot sits 10 right of and 10 above the anchor.
			float offX = (float) (10.0 * Math.cos(Math.toRadians(this.game.posY + 42.0F)) - 10.0 * Math.sin(Math.toRadians(this.game.posY + 42.0F)));
            float offY = (float) (10.0 * Math.cos(Math.toRadians(this.game.posY + 42.0F)) + 10.0 * Math.sin(Math.toRadians(this.game.posY + 42.0F)));
			this.game.xSpeeds[0] = bx - offX;
			this.game.ySpeeds[0] = by - offY;
			// The y step grows by 0.25 before every dot, so with 10 dots the steps run from
			// friction + 0.25 to friction + 2.5. This bends the dotted line downward, like the
			// ball's fall of 0.25 per frame.
			this.game.friction += 0.25F;
			for (int i = 1; i < this.game.screenOffsetY; i++)
			{
				this.game.xSpeeds[i] = this.game.xSpeeds[i - 1] + this.game.gravity;
				this.game.ySpeeds[i] = this.game.ySpeeds[i - 1] + this.game.friction;
				this.game.friction += 0.25F;
			}
    }
	/**
	 * Sets up the opponent's shot. The ball is placed at the muzzle of the active target,
	 * game.objectSprites[rightCount], and hitCount 1 makes runGameStep test it against the player
	 * sprites. launched false selects the opponent's ball image and the player's stone for
	 * bounces. prepareShot gives the ball its speed later.
	 */
	private void launchBall()
    {
		this.game.hitCount = 1;
        this.game.scrollOffset = 0.0F;
        this.game.bulletSprites[0].vx = 0.0F;
		this.game.bulletSprites[0].vy = 0.0F;
        this.game.posX = 0.0F;
		launched = false;
		// posX is the shot angle in degrees; nextInt(8) yields 0 to 7, so it falls between 158 and
		// 165.
		this.game.posX = this.game.random.nextInt(8) + 158;
		// Target offsets are read modulo their table length, so any rightCount gives a valid
		// index.
		float f6 = this.game.objectSprites[this.game.rightCount].x + GameConfig.targetOffsetX[this.game.rightCount % GameConfig.targetOffsetX.length];
		float f7 = this.game.objectSprites[this.game.rightCount].y + GameConfig.targetOffsetY[this.game.rightCount % GameConfig.targetOffsetY.length];
		// Rotates (10, 10) by 145 - posX degrees, for example -15 degrees for posX 160; the result
		// is subtracted from the target's anchor to place the muzzle.
		float f8 = (float) (10.0 * Math.cos(Math.toRadians(180.0F - this.game.posX + -35.0F)) - 10.0 * Math.sin(Math.toRadians(180.0F - this.game.posX + -35.0F)));
        float f9 = (float) (10.0 * Math.cos(Math.toRadians(180.0F - this.game.posX + -35.0F)) + 10.0 * Math.sin(Math.toRadians(180.0F - this.game.posX + -35.0F)));
		this.game.bulletSprites[0].x = f6 - f8;
        this.game.bulletSprites[0].y = f7 - f9;
		// The same point is kept in aimX/aimY, where the opponent's gun blast is drawn once
		// levelScore passes 10.
		aimX = f6 - f8;
        aimY = f7 - f9;
        // Picks which pair of ball images is used; image lookups take this index modulo 4.
        this.game.randomObjectIndex = this.game.random.nextInt(this.game.objectPImages.length);
		spinAngle = 0.0F;
    }	
	/**
	 * Draws the recorded flight path: screenOffsetX points from xPositions/yPositions, shifted by
	 * the current scroll so they stay fixed to the world.
	 */
	private void drawTrail(Graphics g)
    {
		for (int i = 0; i < this.game.screenOffsetX; i++)
		{
				this.drawImageNormAt(g, this.game.dotImage, this.game.xPositions[i] + this.game.yOffset, this.game.yPositions[i]);
		}
    }
	
	/**
	 * Fires the prepared opponent shot. The camera velocity is set to -vx so the view follows the
	 * ball, and yOffset starts at the target end, 400 - levelWidth.
	 */
	private void prepareShot()
    {
		this.game.timer = 0;
        // The shot speed is minFrame, which rises by one per shot and is capped at maxFrame, so
        // later shots fly faster.
        this.game.scrollOffset = this.game.minFrame++;
		if (this.game.scrollOffset > this.game.maxFrame)
		{
			this.game.scrollOffset = this.game.maxFrame;
		}
		// Example: posX 160 gives 180 - 160 = 20 degrees, so vx = -speed * 0.94 and vy = -speed *
		// 0.34, and the ball leaves moving left and up.
		this.game.bulletSprites[0].vx = -(float) (this.game.scrollOffset * Math.cos(Math.toRadians(180.0F - this.game.posX)));
        this.game.bulletSprites[0].vy = -(float) (this.game.scrollOffset * Math.sin(Math.toRadians(180.0F - this.game.posX)));
        this.game.velocityY = -this.game.bulletSprites[0].vx;
		this.game.yOffset = 400.0F - this.game.levelWidth;
		// In the level-cleared states 13 and 16 no ball is fired: it stays parked, and the camera
		// pans back toward the player at scrollSpeed.
		if (GameConfig.state == 13 || GameConfig.state == 16)
        {
			this.game.velocityY = GameConfig.scrollSpeed;
            this.game.bulletSprites[0].x = this.game.bulletSprites[0].y = -100.0F;
            this.game.bulletSprites[0].vy = this.game.bulletSprites[0].vx = 0.0F;
        }
		this.game.jumpOffset = -20;
		// State 13 pans back silently, without the fire sound.
		if (GameConfig.state != 13)
		{
			this.game.playFireMusic();
		}
    }
	/**
	 * Runs one play frame. Unless the game is paused (state 4), it advances timers, clamps and
	 * moves the camera, moves the ball, tests hits and bounces, and drives the turn sequence
	 * through game.bonus. It then draws the world, the HUD, the sprites and the popup for the
	 * state, so a paused game shows a frozen scene.
	 */
	private void runGameStep(Graphics g)
    {
		this.drawImageAt(g, this.game.menuImage, 0.0F, 0.0F);
		if (GameConfig.state != 4)
        {
            // tickCount counts frames; every fourth frame advances animTick, timer, shotFrames and
            // spawnTimer, so these animations run at a quarter of the frame rate.
            this.game.tickCount++;
            if (this.game.tickCount % 4 == 0)
			{
				this.animTick++;
                this.game.timer++;
                this.shotFrames++;
				this.game.spawnTimer++;
            }
            // Every eighth frame spawnTimer gets an extra step, and frameCount rises whenever
            // spawnTimer is then a multiple of 4.
            if (this.game.tickCount % 8 == 0)
			{
				this.game.spawnTimer++;
                if (this.game.spawnTimer % 4 == 0)
				{
					this.game.frameCount++;
                }
            }
            // yOffset is the world-to-screen x shift, kept between 400 - levelWidth (the target
            // end) and 0 (the player end). A move that would pass either limit stops the camera
            // and leaves yOffset 0.05 beyond that limit, which makes the end-of-scroll test
            // further down true on the same frame.
            if (this.game.velocityY < 0.0F && this.game.yOffset + this.game.velocityY < 400.0F - this.game.levelWidth)
            {
				this.game.velocityY = 0.0F;
                this.game.yOffset = 400.0F - this.game.levelWidth - 0.05F;
            }
            if (this.game.velocityY > 0.0F && this.game.yOffset + this.game.velocityY > 0.0F)
            {
				this.game.velocityY = 0.0F;
                this.game.yOffset = 0.05F;
            }
			this.game.yOffset = this.game.yOffset + this.game.velocityY;
            // The ball moves by its velocity. Gravity of 0.25 per frame is added to vy only while
            // scrollOffset is non-zero; a shot sets it and resetBall clears it.
            this.game.bulletSprites[0].x += this.game.bulletSprites[0].vx;
			this.game.bulletSprites[0].y += this.game.bulletSprites[0].vy;
			if (this.game.scrollOffset != 0.0F)
			{
				this.game.bulletSprites[0].vy = this.game.bulletSprites[0].vy + 0.25F;
			}
			// While the ball moves right its position is appended to the trail. The index rises
			// first, so slot 0 keeps the launch point that handlePointer stored. Any frame with vx
			// <= 0 empties the trail.
			if (this.game.bulletSprites[0].vx > 0.0F)
			{
				this.game.screenOffsetX++;
                this.game.xPositions[this.game.screenOffsetX] = this.game.bulletSprites[0].x;
                this.game.yPositions[this.game.screenOffsetX] = this.game.bulletSprites[0].y;
            }
            else
			{
				this.game.screenOffsetX = 0;
            }
            // With hitCount 1 (the opponent's ball), each standing player sprite is tested with a
            // box of half its image size less 5 pixels, raised 9 pixels. The loop stops at the
            // first hit.
            for (int hitIndex = 0; hitIndex < this.game.leftRows && this.game.hitCount == 1; hitIndex++)
			{
                float f2 = this.game.playerSprites[hitIndex].x + this.game.yOffset;
                float f3 = this.game.playerSprites[hitIndex].y - 9.0F;
                float f4 = this.game.girlImages[0].getWidth() / 2 - 5;
                float f5 = this.game.girlImages[0].getHeight() / 2 - 5;
                float f6 = this.game.bulletSprites[0].x + this.game.yOffset;
                float f7 = this.game.bulletSprites[0].y;
                float f8 = this.game.objectOImages[this.game.randomObjectIndex % 4].getWidth() / 2 - 5;
                if (this.game.playerSprites[hitIndex].state == 0
					&& rectsOverlap(f2, f3, f4, f5, f6, f7, f8))
                {
					int freedIndex = 0;
                    // Marks the hit point for the blast drawn while shotFrames is below 5.
                    this.game.cameraX = this.game.playerSprites[hitIndex].x + this.game.yOffset;
                    this.game.cameraY = this.game.playerSprites[hitIndex].y;
					this.shotFrames = 0;
                    this.game.playerSprites[hitIndex].angle = 0.0F;
					// This is GameCanvas's resetBall, not this class's; the lines after it park
					// the ball at y -100, which the lose check for state 12 looks for.
					this.game.resetBall();
					this.game.bulletSprites[0].y = -100.0F;
					this.game.bulletSprites[0].vy = 0.0F;
					// Each hit takes one from hits. At 0 or below, state becomes 1, which starts
					// the fall animation drawn further down.
					this.game.playerSprites[hitIndex].hits--;
					if (this.game.playerSprites[hitIndex].hits <= 0)
					{
						this.game.playerSprites[hitIndex].state++;
                    }
					// The highest-index sprite still standing becomes the active shooter
					// (leftCount). If none is found and the current one is out of hits, state 12
					// starts the losing sequence.
					for (int i = this.game.leftRows - 1; i >= 0; i--)
					{
						if (this.game.playerSprites[i].state == 0)
						{
							this.game.leftCount = i;
							freedIndex++;
							break;
						}
                    }
					if (freedIndex == 0 && this.game.playerSprites[this.game.leftCount].hits <= 0)
                    {
						GameConfig.state = 12;
                    }
					break;
				}
            }
            // With hitCount 0 (the player's ball), the same test runs against the standing
            // targets, sized by the first target base image.
            for (int hitIndex = 0; hitIndex < this.game.rightRows && this.game.hitCount == 0; hitIndex++)
			{
                float f2 = this.game.objectSprites[hitIndex].x + this.game.yOffset;
                float f3 = this.game.objectSprites[hitIndex].y;
                float f4 = this.game.objectBaseSprites[0].getWidth() / 2 - 5;
                float f5 = this.game.objectBaseSprites[0].getHeight() / 2 - 5;
                float f6 = this.game.bulletSprites[0].x + this.game.yOffset;
                float f7 = this.game.bulletSprites[0].y;
                float f8 = this.game.objectPImages[this.game.randomObjectIndex % 4].getWidth() / 2 - 5;
                if (this.game.objectSprites[hitIndex].state == 0
					&& rectsOverlap(f2, f3, f4, f5, f6, f7, f8))
                {
					this.game.resetBall();
					int freedIndex = 0;
                    this.game.cameraX = this.game.objectSprites[hitIndex].x + this.game.yOffset;
                    this.game.cameraY = this.game.objectSprites[hitIndex].y;
                    this.game.objectSprites[hitIndex].angle = 0.0F;
					this.shotFrames = 0;
					this.game.bulletSprites[0].y = -100.0F;
					this.game.bulletSprites[0].vy = 0.0F;
					this.game.objectSprites[hitIndex].hits--;
					// A hit that leaves the target standing scores 500 only when soundFlag is 2. A
					// finishing hit always scores 500 and starts the target's fall.
					if (this.game.objectSprites[hitIndex].hits > 0)
					{
						switch (this.game.soundFlag)
						{
							case 2:
								this.game.attemptCount += 500;
								break;
						}
					}
					if (this.game.objectSprites[hitIndex].hits <= 0)
					{
						this.game.attemptCount += 500;
						this.game.objectSprites[hitIndex].state++;
                    }
					// As for the players, the highest-index standing target becomes the active
					// shooter; with none left the level is won.
					for (int i = this.game.rightRows - 1; i >= 0; i--)
					{
						if (this.game.objectSprites[i].state == 0)
						{
							this.game.rightCount = i;
							freedIndex++;
							break;
						}
                    }
					if (freedIndex == 0 && this.game.objectSprites[this.game.rightCount].hits <= 0)
                    {
						// saveLevelProgress runs here and again below and re-reads the stored
						// count at its end, so game.unlockedLevels ends as the stored value rather
						// than game.level.
						if (this.game.settings.getUnlockedLevels() <= this.game.level)
						{
							this.saveLevelProgress();
							this.game.unlockedLevels = this.game.level;
						}
						// Levels below 10 go to state 13, which pans back and then shows the win
						// popup. Level 10 and above go to state 16, which pans back and then
						// enters state 6.
						if (this.game.level < 10)
						{
							GameConfig.state = 13;
							this.saveLevelProgress();
						}
						else
						{
							GameConfig.state = 16;
							this.saveLevelProgress();
						}
                    }
					break;
				}
            }
			// While launched, the ball bounces off each stone in baseSprites. The box is half the
			// stone width less 10 wide and half its height tall, centred a quarter height down. A
			// hit reverses vx and cuts it to a quarter, e.g. 8 becomes -2; vy is kept.
			for (int i = 0; i < this.game.rowCount; i++)
			{
				if (this.launched)
				{
					float f2 = this.game.baseSprites[i].x + this.game.yOffset;
					float f3 = this.game.baseSprites[i].y + this.game.stoneImages[0].getHeight() / 4;
					float f4 = this.game.stoneImages[0].getWidth() / 2 - 10;
					float f5 = this.game.stoneImages[0].getHeight() / 2;
					float f6 = this.game.bulletSprites[0].x + this.game.yOffset;
					float f7 = this.game.bulletSprites[0].y;
					float f8 = this.game.objectPImages[this.game.randomObjectIndex % 4].getWidth() / 2 - 5;
					if (rectsOverlap(f2, f3, f4, f5, f6, f7, f8))
					{
						this.game.bulletSprites[0].vx = -this.game.bulletSprites[0].vx / 4.0F;
                    }
                }
            }
		// When not launched, the ball is tested the same way against the player's own stone.
		float f2 = this.game.playerBaseSprites[0].x + this.game.yOffset;
        float f3 = this.game.playerBaseSprites[0].y + this.game.userStoneImages[0].getHeight() / 4;
		float f4 = this.game.userStoneImages[0].getWidth() / 2 - 10;
		float f5 = this.game.userStoneImages[0].getHeight() / 2;
        float f6 = this.game.bulletSprites[0].x + this.game.yOffset;
        float f7 = this.game.bulletSprites[0].y;
		float f8 = this.game.objectOImages[this.game.randomObjectIndex % 4].getWidth() / 2 - 5;
		if (!this.launched)
        {
			if (rectsOverlap(f2, f3, f4, f5, f6, f7, f8))
            {
				this.game.bulletSprites[0].vx = -this.game.bulletSprites[0].vx / 4.0F;
            }
        }
		// maxObjects counts frames since the ball fell; when it reaches 4 the camera pan further
		// down starts.
		this.game.maxObjects++;
		// A ball below y 240 ends the shot, except in state 14 or while a turn change is already
		// pending (bonus non-zero). hitCount 0 means it was the player's ball, so bonus 1 passes
		// the turn to the opponent; otherwise bonus 2 returns it to the player.
		if (this.game.bulletSprites[0].y > 240.0F && this.game.bonus == 0 && GameConfig.state != 14)
        {
			this.game.maxObjects = 0;
			if (this.game.hitCount == 0)
			{
				this.game.velocityY = 0.0F;
				this.game.bonus = 1;
			}
			else
			{
				this.game.velocityY = 0.0F;
				this.game.bonus = 2;
			}
		}
		// True once the camera is past either end, as left by the clamp above.
		if (this.game.yOffset < 400.0F - this.game.levelWidth || this.game.yOffset > 0.0F)
        {
			// Intro scroll (state 14): at the player end play starts in state 7. At the target end
			// it waits until fadeTimer reaches 51, then scrolls back at scrollSpeed.
			if (GameConfig.state == 14)
			{		
				if (this.game.yOffset > 0.0F)
                {
					GameConfig.state = 7;
					this.game.velocityY = 0.0F;
				}
				else
				{
					this.fadeTimer++;
					if (this.fadeTimer > 50 && this.fadeTimer < 100)
					{
						this.fadeTimer = 100;
						this.game.velocityY = GameConfig.scrollSpeed;
					}
				}
			}
			else
			{
				this.game.velocityY = 0.0F;
			}
			// With bonus 1, levelScore counts frames at the target end. On the first frame
			// (levelScore 1) the opponent's ball is set up, from 11 its gun blast shows, and at 21
			// the shot fires and the count resets.
			if (this.game.bonus == 1)
            {
				this.game.levelScore++;
                if (this.game.levelScore > 20)
                {
					this.game.bonus = 0;
					this.prepareShot();
					this.game.levelScore = 0;
				}
                else if (this.game.levelScore < 2)
				{
					this.launchBall();
				}
            }
            else if (this.game.bonus == 2)
            {
				this.game.bonus = 0;
				this.resetBall();
            }
        }
		// Losing sequence: once the ball is parked at y -100 and every player sprite's fall has
		// reached state 20, the camera pans toward the targets. Case 12 below then shows the fail
		// popup.
		if (GameConfig.state == 12 && this.game.yOffset > -100.0F && this.game.bulletSprites[0].y == -100.0F)
        {
			int freedIndex = 0;
            for (int i = 0; i < this.game.leftRows; i++)
            {
				if (this.game.playerSprites[i].state < 20)
                {
					freedIndex++;
                    break;
                }
            }
			if (freedIndex == 0)
			{
				this.game.velocityY = -GameConfig.scrollSpeed;
            }
        }
		// During play, a ball that leaves the left edge returns the turn to the player.
		if (this.game.bulletSprites[0].x < 0.0F && GameConfig.state == 7)
        {
			this.resetBall();
        }
		if (GameConfig.state == 12 && this.game.yOffset > this.game.levelWidth)
        {
			this.game.velocityY = 0.0F;
        }
		// A ball past levelWidth sets bonus 3, which fires the opponent's shot through the same
		// 21-frame count as bonus 1, without waiting for a pan.
		if (this.game.bulletSprites[0].x > this.game.levelWidth)
		{
			this.game.bonus = 3;
        }
		if (this.game.bonus == 3)
        {
			this.game.levelScore++;
            if (this.game.levelScore > 20)
            {
				this.game.bonus = 0;
				this.prepareShot();
				this.game.levelScore = 0;
			}
            else if (this.game.levelScore < 2)
			{
				this.launchBall();
			}
        }
	}
        // Ground tiles start at design x 200 and run across the level width plus one tile, moving
        // with the scroll.
        for (int i = 0; i * this.game.groundImage.getWidth() <= this.game.levelWidth; i++)
		{
			this.drawImageNormAt(g, this.game.groundImage, 200.0F + i * this.game.groundImage.getWidth() + this.game.yOffset, 120.0F);
		}		
		// During play the background music is restarted unless the player is already in
		// Player.STARTED (400), or stopped when music is off.
		if (GameConfig.state == 7)
        {
			if (GameConfig.musicOn)
            {
				if (this.game.bgMusicPlayer.getState() != 400)
					{
						this.game.startBackgroundMusic();
					}
                }
                else
				{
					try
					{
						this.game.bgMusicPlayer.stop();
                    }
                    catch (MediaException e)
					{
						e.printStackTrace();
					}
                }
				// Input flags are cleared only while no shot is in flight, so handlePointer
				// ignores aim, fire and HUD events until resetBall clears needsRedraw.
				if (!this.game.needsRedraw)
                {
					this.game.jumpFlag = false;
                    this.game.shotFlag = false;
                }
            }
    	// The player's stone is drawn stretched 1.5 times in height. Levels 5, 7 and 9 use another
    	// image set, drawn 0.3 units higher and 3 units further left; the frame comes from timer.
    	if (this.game.level == 5 || this.game.level == 7 || this.game.level == 9)
        {
			this.drawImageNormAt(g, GameCanvas.scaleImage(this.game.userStoneAltImages[this.game.timer % this.game.userStoneImages.length], 1.0, 1.5), this.game.playerBaseSprites[0].x + this.game.yOffset + 10.0F, this.game.playerBaseSprites[0].y + GameConfig.drawOffsetY - 0.3F);
        }
		else
		{
			this.drawImageNormAt(g, GameCanvas.scaleImage(this.game.userStoneImages[this.game.timer % this.game.userStoneImages.length], 1.0, 1.5), this.game.playerBaseSprites[0].x + this.game.yOffset + 13.0F, this.game.playerBaseSprites[0].y + GameConfig.drawOffsetY);
		}
		for (int i = 0; i < this.game.rowCount; i++)
        {
			if (this.game.baseSprites[i].type == 0)
			{
				this.drawImageNormAt(g, this.game.stoneImages[this.game.timer % this.game.stoneImages.length], this.game.baseSprites[i].x + this.game.yOffset, this.game.baseSprites[i].y + GameConfig.drawOffsetY);
            }
            else
			{
				this.drawImageNormAt(g, this.game.stoneImages[this.game.timer % this.game.stoneImages.length], this.game.baseSprites[i].x + this.game.yOffset, this.game.baseSprites[i].y + GameConfig.drawOffsetY);
            }
        }
		// x for the score digits: -0.85, plus half the score image's width in pixels, plus 0.04.
		// The offsets 50 and 357 added below turn this into screen pixel positions for drawNumber.
		float score_World_Point_X = -0.85F + this.game.scoreImage.getWidth() / 2 + 0.04F;
		if (GameConfig.state == 7 || GameConfig.state == 14)
		{
			this.drawImageAt(g, this.game.popupImages[0], -0.72F, 0.8F);
			this.drawImageAt(g, this.game.scoreImage, -0.85F, 0.82F);
			this.drawNumber(g, this.game.attemptCount, score_World_Point_X + 50.0F, 0.81F);
			this.drawImageAt(g, this.game.popupImages[1], 0.81F, 0.8F);
			this.drawImageAt(g, this.game.levelImage, 0.76F, 0.82F);
			this.drawNumber(g, this.game.level, score_World_Point_X + 357.0F, 0.81F);
		}
		// The ball is drawn only while no turn change is pending. The player's ball spins forward
		// and draws its trail; the opponent's ball spins the other way.
		if (this.game.bonus == 0)
		{
			if (this.launched)
				{
					this.drawImageRotated(g, this.game.objectPImages[this.game.randomObjectIndex % 4], spinAngle % 360.0F, this.game.bulletSprites[0].x + this.game.yOffset, this.game.bulletSprites[0].y + GameConfig.drawOffsetY);
                    this.drawTrail(g);
					spinAngle += 10.0F;
                }
                else
				{
					this.drawImageRotated(g, this.game.objectOImages[this.game.randomObjectIndex % 4], -spinAngle % 360.0F, this.game.bulletSprites[0].x + this.game.yOffset, this.game.bulletSprites[0].y + GameConfig.drawOffsetY);
					spinAngle += 10.0F;
				}
		}		
		// Standing player sprites are drawn with the aim preview dots. A sprite that was hit out
		// tips 5 degrees per frame from state 1 until state 20, then is no longer drawn: 19
		// frames, ending at -95 degrees.
		for (int i = 0; i < this.game.leftRows; i++)
        {
			if (this.game.playerSprites[i].state == 0)
			{
				this.drawImageNormAt(g, this.game.girlImages[this.game.playerSprites[i].type], this.game.playerSprites[i].x + this.game.yOffset + 15.0F, this.game.playerSprites[i].y + GameConfig.drawOffsetY - 9.0F);
				for (int j = 0; j < this.game.screenOffsetY; j++)
                {
					this.drawImageNormAt(g, this.game.dotImage, this.game.xSpeeds[j], this.game.ySpeeds[j]);
                }
            }
            else if (this.game.playerSprites[i].state < 20)
			{
				// Resetting levelScore while a sprite falls holds back the opponent's next shot
				// until the fall ends.
				this.game.levelScore = 0;
				this.game.playerSprites[i].state++;
				this.game.jumpOffset += 3;
				this.game.playerSprites[i].angle -= 5.0F;
				this.drawImageRotated(g, this.game.girlFrames[this.game.playerSprites[i].type], this.game.playerSprites[i].angle, this.game.playerSprites[i].x + this.game.yOffset, this.game.playerSprites[i].y + GameConfig.drawOffsetY);
            }
        }
		// Aiming sets blastTimer to 10, where it holds; firing sets it to 5. From there it drops
		// by one per frame, and the muzzle flash shows at the player's muzzle for values 4 down to
		// 0, after which the non-zero test stops it.
		if (this.game.blastTimer != 0)
        {
			int randomGirlIndex = this.game.playerSprites[this.game.leftCount].type;
			if (this.game.blastTimer < 10)
			{
				this.game.blastTimer--;
			}
			if (this.game.blastTimer < 5)
			{
				// Mirrored muzzle blast
				Image ballImage = Image.createImage(this.game.gunBlastImages[this.game.timer % this.game.gunBlastImages.length], 0, 0, this.game.gunBlastImages[this.game.timer % this.game.gunBlastImages.length].getWidth(), this.game.gunBlastImages[this.game.timer % this.game.gunBlastImages.length].getHeight(), 2);
				this.drawImageNormAt( g, ballImage, this.aimX + this.game.yOffset, this.aimY + GameConfig.drawOffsetY );
            }
        }
		// Standing targets draw their base image; during the opponent's countdown its gun blast
		// shows at aimX/aimY once levelScore passes 10.
		for (int i = 0; i < this.game.rightRows; i++)
        {
			if (this.game.objectSprites[i].state == 0)
			{
				this.drawImageNormAt(g, this.game.objectBaseSprites[this.game.objectSprites[i].type], this.game.objectSprites[i].x + this.game.yOffset, this.game.objectSprites[i].y + GameConfig.drawOffsetY);
				if (this.game.levelScore > 0)
				{
					int randomBoyIndex = this.game.objectSprites[this.game.rightCount].type;
				}
                if (this.game.levelScore > 10)
                {
					this.drawImageNormAt(g, this.game.gunBlastImages[this.game.timer % this.game.gunBlastImages.length], this.aimX + this.game.yOffset, this.aimY + GameConfig.drawOffsetY);
				}
            }
            else if (this.game.objectSprites[i].state < 20)
			{
                // A falling target sets soundFlag to 2, which lets a later non-finishing hit
                // score. pointImages[2] rises 12 pixels per shotFrames step when the hit was right
                // of x 300. Falling targets tip +5 degrees per frame until state 20.
                this.game.soundFlag = 2;
                if (this.game.cameraX > 300.0F)
                {
					this.drawImageNormAt(g, this.game.pointImages[this.game.soundFlag], toScreenX(toNormX(this.game.objectSprites[i].x + this.game.yOffset)), this.game.cameraY - 45.0F - this.shotFrames * 12);
                }
                this.game.levelScore = 0;
                this.game.objectSprites[i].state++;
                this.game.objectSprites[i].angle += 5.0F;
                this.game.jumpOffset += 3;
				this.drawImageRotated(g, this.game.objectFrames[this.game.objectSprites[i].type], this.game.objectSprites[i].angle, toScreenX(toNormX(this.game.objectSprites[i].x + this.game.yOffset)), toScreenY(toNormY(this.game.objectSprites[i].y + GameConfig.drawOffsetY)));
            }
        }
		// Four frames after the ball fell, the pan starts: toward the targets for bonus 1, back to
		// the player for bonus 2. The increment stops this from running twice. States 13 and 16
		// are skipped because prepareShot already set their pan.
		if (this.game.maxObjects == 4)
		{
			this.game.maxObjects++;
			if (GameConfig.state != 13 && GameConfig.state != 16)
			{
				if (this.game.bonus == 1)
				{
					this.game.velocityY = -GameConfig.scrollSpeed;
				}
				else if (this.game.bonus == 2)
				{
					this.game.velocityY = GameConfig.scrollSpeed;
				}
			}
		}
		// Hit blast at the point stored at the last hit, advancing with shotFrames.
		if (this.shotFrames < 5)
        {
			this.drawImageNormAt(g, this.game.blastImages[this.shotFrames % this.game.blastImages.length], this.game.cameraX, this.game.cameraY + GameConfig.drawOffsetY);
        }			
			switch (GameConfig.state)
            {
                // Pause popup: the music stops, and menu and play buttons are drawn at 80% size;
                // the pressed one is drawn again at full size over its copy.
                case 4:
                       try
					   {
                            this.game.bgMusicPlayer.stop();
                       }
                       catch (MediaException e)
					   {
                            e.printStackTrace();
                       }
                       this.animTick++;
                       if (this.animTick % 8 == 0)
                          this.slowTick++;
                       if (this.slowTick % 8 == 0)
                          this.game.tickCount++;
					   this.drawImageAt(g, this.game.popupBarImage, 0.0F, 0.0F);
					   this.drawImageAt(g, this.game.pauseTextImage, 0.0F, -0.25F);
					   this.drawImageScaled(g, this.game.menuButtonImage, 0.8F, -0.3F, -0.55F);
					   this.drawImageScaled(g, this.game.playButtonImage, 0.8F, 0.3F, -0.55F);
                       if (this.game.subMenuIndex == 1)
					   {
					       this.drawImageAt(g, this.game.menuButtonImage, -0.3F, -0.55F);
                       }
                       else if (this.game.subMenuIndex == 2)
					   {
					       this.drawImageAt(g, this.game.playButtonImage, 0.3F, -0.55F);
                       }
                       break;
                // The fail (5) and game over (6) popups share one layout with menu and retry
                // buttons; only the title image differs.
                case 6:
                       case 5:
                       try
					   {
                            this.game.bgMusicPlayer.stop();
                       }
                       catch (MediaException e)
					   {
                            e.printStackTrace();
                       }
                       this.animTick++;
                       if (this.animTick % 8 == 0)
                          this.slowTick++;
                       if (this.slowTick % 8 == 0)
                          this.game.tickCount++;
					   this.drawImageAt(g, this.game.popupBarImage, 0.0F, 0.0F);
					   if (GameConfig.state == 5)
					   {
					       this.drawImageAt(g, this.game.levelFailImage, 0.0F, -0.25F);
					   }
				  	   else
					   {
					       this.drawImageAt(g, this.game.gameOverImage, 0.0F, -0.25F);
					   }
					   this.drawImageScaled(g, this.game.menuButtonImage, 0.8F, -0.3F, -0.6F);
					   this.drawImageScaled(g, this.game.retryButtonImage, 0.8F, 0.3F, -0.6F);
                       if (this.game.subMenuIndex == 1)
					   {
					       this.drawImageAt(g, this.game.menuButtonImage, -0.3F, -0.6F);
                       }
                       else if (this.game.subMenuIndex == 2)
					   {
					       this.drawImageAt(g, this.game.retryButtonImage, 0.3F, -0.6F);
                       }
                       break;
                // Losing pan: once the next step would pass the target end, progress is saved and
                // the fail popup (state 5) shows.
                case 12:
                       if (this.game.yOffset + this.game.velocityY < 400.0F - this.game.levelWidth)
                       {
                           this.game.saveLevelProgress();
                           GameConfig.state = 5;
                       }
                       break;
                // Win popup with menu, retry and next-level buttons at x -0.3, 0 and 0.3.
                case 15:
                       try
					   {
                            this.game.bgMusicPlayer.stop();
                       }
                       catch (MediaException e)
					   {
                            e.printStackTrace();
                       }
                       this.animTick++;
                       if (this.animTick % 8 == 0)
                          this.slowTick++;
                       if (this.slowTick % 8 == 0)
                          this.game.tickCount++;
					   this.drawImageAt(g, this.game.popupBarImage, 0.0F, 0.0F);
					   this.drawImageAt(g, this.game.levelWinImage, 0.0F, -0.25F);
					   this.drawImageScaled(g, this.game.menuButtonImage, 0.8F, -0.3F, -0.6F);
					   this.drawImageScaled(g, this.game.retryButtonImage, 0.8F, 0.0F, -0.6F);
					   this.drawImageScaled(g, this.game.nextLevelButtonImage, 0.8F, 0.3F, -0.6F);
                       switch (this.game.subMenuIndex)
					   {
                            case 1:
					             this.drawImageAt(g, this.game.menuButtonImage, -0.3F, -0.6F);
                                 break;
                            case 2:
					             this.drawImageAt(g, this.game.retryButtonImage, 0.0F, -0.6F);
                                 break;
                            case 3:
					             this.drawImageAt(g, this.game.nextLevelButtonImage, 0.3F, -0.6F);
                       }
                       break;
                // Level-cleared pan: once the camera would reach the player end, endLevel runs;
                // state 13 then moves to the win popup and state 16 to state 6.
                case 13:
                case 16:
                       if (this.game.yOffset + this.game.velocityY >= 0.0F)
                       {
                           this.game.endLevel();
                           if (GameConfig.state == 13)
                           {
                               GameConfig.state = 15;
                           }
                           else
                           {
                               GameConfig.state = 6;
                           }
                       }
                       break;
            }	
		// HUD buttons: the sound toggle bottom left (its image chosen by musicOn) and pause bottom
		// right, each enlarged 1.2 times while pressed.
		if (GameConfig.state == 7)
        {
			this.drawImageAt(g, this.game.soundImages[GameConfig.musicOn ? 0 : 1], -0.9F, -0.85F);
			this.drawImageAt(g, this.game.pauseImage, 0.9F, -0.85F);
            switch (this.game.subMenuIndex)
            {
                case 1:
                this.drawImageScaled(g, this.game.soundImages[GameConfig.musicOn ? 0 : 1], 1.2F, -0.9F, -0.85F);
                break;
                case 2:
                this.drawImageScaled(g, this.game.pauseImage, 1.2F, 0.9F, -0.85F);
            }
        }
	}
	
	/**
	 * Draws an image rotated by angle degrees about its centre, centred on (px, py) taken directly
	 * as screen pixels. Each destination pixel is mapped back to the nearest source pixel using
	 * sine and cosine in 8.8 fixed point (scaled by 256, shifted right by 8). Two int arrays of
	 * width times height are allocated on every call.
	 */
	private void drawImageRotated(Graphics g, Image img, float angle, float px, float py)
    {
		float angle2 = angle;
        Image img2 = img;
        int targetW = img.getWidth();
        int targetH = img2.getHeight();
        int[] rgbData = new int[targetW * targetH];
        img2.getRGB(rgbData, 0, targetW, 0, 0, targetW, targetH);
        int[] rotRgb = new int[targetW * targetH];
        float f = (float) Math.sin(angle2 * Math.PI / 180.0);
        float f2 = (float) Math.cos(angle2 * Math.PI / 180.0);
        int ai1 = (int) (256.0F * f);
        int ai3 = (int) (256.0F * f2);
        // m and n are the destination pixel's offsets from the centre. Example at 90 degrees: ai1
        // = 256 and ai3 = 0, so destination (n, m) reads source (m, -n) relative to the centre.
        int m = -(targetH >> 1);
        for (int i = 0; i < targetH; i++)
        {
			int n = -(targetW >> 1);
            for (int j = 0; j < targetW; j++)
            {
				int i1 = (n * ai3 + m * ai1) >> 8;
                int j1 = (-n * ai1 + m * ai3) >> 8;
                int k = i1 + (targetW >> 1);
                int l = j1 + (targetH >> 1);
                // Samples that fall outside the source are clamped to the nearest edge, so the
                // corners repeat border pixels instead of turning clear.
                if (k < 0)
                {
					k = 0;
                }
                if (l < 0)
                {
					l = 0;
                }
                if (k > targetW - 1)
                {
					k = targetW - 1;
                }
                if (l > targetH - 1)
                {
					l = targetH - 1;
                }
                rotRgb[j + i * targetW] = rgbData[k + l * targetW];
                n++;
			}
            m++;
        }
        g.drawImage(Image.createRGBImage(rotRgb, targetW, targetH, true), (int) px, (int) py, Graphics.HCENTER | Graphics.VCENTER);
	}	
	/**
	 * Handles a pointer event at screen (i, j) for the current state and always returns true. In
	 * menus, type 1 records the button under the point in game.subMenuIndex, and type 2 acts on it
	 * and clears it; in play, type 3 aims. Any non-zero subMenuIndex left afterwards triggers
	 * game.onButtonHighlight.
	 */
	public final boolean handlePointer(int type, int i, int j)
    {
        switch (GameConfig.state)
        {
            default:
                   break;
            case 1:
            // All five main menu buttons use the new-game image's half size. The touch counts as a
            // square of half size 0.05, so this is in effect a point-in-box test.
            float halfW = this.game.newGameImage.getWidth() / 2;
            float halfH = this.game.newGameImage.getHeight() / 2;
            if (type == 1)
            {
                if (rectsOverlap(toScreenX(0.0F), toScreenY(0.6F), halfW, halfH, i, j, 0.05F))
                {
                    this.game.subMenuIndex = 1;
                }
                if (rectsOverlap(toScreenX(0.0F), toScreenY(0.2F), halfW, halfH, i, j, 0.05F))
                {
                    this.game.subMenuIndex = 2;
                }
                if (rectsOverlap(toScreenX(0.0F), toScreenY(-0.2F), halfW, halfH, i, j, 0.05F))
                {
                    this.game.subMenuIndex = 3;
                }
                if (rectsOverlap(toScreenX(0.0F), toScreenY(-0.6F), halfW, halfH, i, j, 0.05F))
                {
                    this.game.subMenuIndex = 4;
                }
                if (rectsOverlap(toScreenX(0.85F), toScreenY(0.8F), halfW, halfH, i, j, 0.05F))
                {
                    this.game.subMenuIndex = 5;
                }
            }
            if (type == 2)
            {
                // Acts on the button recorded at the press, not on the release point, so a release
                // anywhere commits the last pressed button.
                switch (this.game.subMenuIndex)
                {
                    case 1:
                        GameConfig.state = 3;
                        break;
                    case 2:
                        GameConfig.state = 2;
                        break;
                    case 3:
                        GameConfig.state = 10;
                        break;
                    case 4:
                        GameConfig.state = 11;
                        break;
                    case 5:
                        // notifyDestroyed tells the platform that the MIDlet has ended.
                        this.game.midlet.notifyDestroyed();
                }
                this.game.subMenuIndex = 0;
            }
            break;
            case 2:
            case 10:
            case 11:
            if (type == 1)
            {
                this.game.subMenuIndex = 0;
                // The back button is tested with its full width and height as half sizes, so its
                // hit area is twice the image in each direction.
                if (rectsOverlap(toScreenX(0.88F), toScreenY(-0.8F), this.game.backImage.getWidth(), this.game.backImage.getHeight(), i, j, 0.05F))
                {
                    this.game.subMenuIndex = 100;
                }
            }
            if (type == 2)
            {
                if (rectsOverlap(toScreenX(0.88F), toScreenY(-0.8F), this.game.backImage.getWidth(), this.game.backImage.getHeight(), i, j, 0.05F))
                {
                    GameConfig.state = 1;
                }
                this.game.subMenuIndex = 0;
            }
            break;
            case 3:
            int unlocked_levels = this.game.settings.getUnlockedLevels();
            if (type == 1)
            {
                float x2;
                float y2;
                x2 = 0.88F;
                y2 = -0.8F;
                this.game.subMenuIndex = 0;
                if (rectsOverlap(toScreenX(x2), toScreenY(y2), this.game.backImage.getWidth(), this.game.backImage.getHeight(), i, j, 0.05F))
                {
                    this.game.subMenuIndex = 100;
                }
                // m + 1 | 0 equals m + 1. Top-row tiles highlight whether locked or not, while
                // paint enlarges only open ones.
                for (int m = 0; m < 4; m = m + 1 | 0)
                {
                    x2 = -0.5F + m % 4 * 0.36F;
                    y2 = 0.55F;
                    if (rectsOverlap(toScreenX(x2), toScreenY(y2), this.game.unlockImage.getWidth() / 2, this.game.unlockImage.getHeight() / 2, i, j, 0.05F))
                    {
                        this.game.subMenuIndex = m + 1;
                        this.selectedIndex = m;
                    }
                }
                for (int n = 0; n < 6; n = n + 1 | 0)
                {
                    x2 = -0.3F + n % 3 * 0.36F;
                    y2 = n < 3 ? 0.0F : -0.55F;
                    // Lower tiles highlight only when open.
                    if (unlocked_levels >= n + 5)
                    {
                        if (rectsOverlap(toScreenX(x2), toScreenY(y2), this.game.unlockImage.getWidth() / 2, this.game.unlockImage.getHeight() / 2, i, j, 0.05F))
                        {
                            this.game.subMenuIndex = n + 5;
                            this.selectedIndex = n + 4;
                        }
                    }
                }
            }
            if (type == 2)
            {
                float fBack = 0.88F;
                float fBackY = -0.8F;
                if (rectsOverlap(toScreenX(fBack), toScreenY(fBackY), this.game.backImage.getWidth(), this.game.backImage.getHeight(), i, j, 0.05F))
                {
                    GameConfig.state = 1;
                }
                // A release on an open tile starts that level: the level is set and rebuilt, the
                // score is cleared, and the intro scroll (state 14) begins with the camera kicked
                // toward the targets at kickSpeed.
                for (int g = 0; g < 4; g = g + 1 | 0)
                {
                    float x2 = -0.5F + g % 4 * 0.36F;
                    float y2 = 0.55F;
                    if (rectsOverlap(toScreenX(x2), toScreenY(y2), this.game.unlockImage.getWidth() / 2, this.game.unlockImage.getHeight() / 2, i, j, 0.05F) && unlocked_levels >= g + 1)
                    {
                        this.game.level = g + 1;
                        this.game.resetLevel();
                        this.game.attemptCount = 0;
                        GameConfig.state = 14;
                        if (GameConfig.musicOn) this.game.startBackgroundMusic();
                        this.game.velocityY = -GameConfig.kickSpeed;
                    }
                }
                for (int p = 0; p < 6; p = p + 1 | 0)
                {
                    float x2 = -0.3F + p % 3 * 0.36F;
                    float y2 = p < 3 ? 0.0F : -0.55F;
                    if (rectsOverlap(toScreenX(x2), toScreenY(y2), this.game.unlockImage.getWidth() / 2, this.game.unlockImage.getHeight() / 2, i, j, 0.05F) && unlocked_levels >= p + 5)
                    {
                        this.game.level = p + 5;
                        this.game.resetLevel();
                        this.game.attemptCount = 0;
                        GameConfig.state = 14;
                        if (GameConfig.musicOn) this.game.startBackgroundMusic();
                        this.game.velocityY = -GameConfig.kickSpeed;
                    }
                }
                this.game.subMenuIndex = 0;
                // Clears the tile highlight after every release.
                this.selectedIndex = 100;
            }
            break;
            case 15:
            if (type == 1)
            {
                this.game.subMenuIndex = 0;
                float p = -0.6F;
                if (rectsOverlap(toScreenX(-0.3F), toScreenY(p), this.game.menuButtonImage.getWidth() / 2, this.game.menuButtonImage.getHeight() / 2, i, j, 0.05F))
                {
                    this.game.subMenuIndex = 1;
                }
                // The retry and next buttons are tested with their own widths but the menu
                // button's height.
                if (rectsOverlap(toScreenX(0.0F), toScreenY(p), this.game.retryButtonImage.getWidth() / 2, this.game.menuButtonImage.getHeight() / 2, i, j, 0.05F))
                {
                    this.game.subMenuIndex = 2;
                }
                if (rectsOverlap(toScreenX(0.3F), toScreenY(p), this.game.nextLevelButtonImage.getWidth() / 2, this.game.menuButtonImage.getHeight() / 2, i, j, 0.05F))
                {
                    this.game.subMenuIndex = 3;
                }
            }
            if (type == 2)
            {
                switch (this.game.subMenuIndex)
                {
                    case 1:
                        GameConfig.state = 3;
                        break;
                    case 2:
                        // Retry keeps the score in attemptCount. Next level works only below level
                        // 10 and also keeps the score, so points add up across levels.
                        if (GameConfig.musicOn) this.game.startBackgroundMusic();
                        this.game.resetLevel();
                        GameConfig.state = 14;
                        break;
                    case 3:
                        if (this.game.level >= 10) break;
                        if (GameConfig.musicOn) this.game.startBackgroundMusic();
                        this.game.level++;
                        this.game.resetLevel();
                        GameConfig.state = 14;
                }
                this.game.subMenuIndex = 0;
            }
            break;
            case 4:
            if (type == 1)
            {
                this.game.subMenuIndex = 0;
                float p = -0.55F;
                if (rectsOverlap(toScreenX(-0.3F), toScreenY(p), this.game.menuButtonImage.getWidth() / 2, this.game.menuButtonImage.getHeight() / 2, i, j, 0.05F))
                {
                    this.game.subMenuIndex = 1;
                }
                if (rectsOverlap(toScreenX(0.3F), toScreenY(p), this.game.playButtonImage.getWidth() / 2, this.game.playButtonImage.getHeight() / 2, i, j, 0.05F))
                {
                    this.game.subMenuIndex = 2;
                }
            }
            if (type == 2)
            {
                if (this.game.subMenuIndex == 1)
                {
                    GameConfig.state = 3;
                }
                else if (this.game.subMenuIndex == 2)
                {
                    // Resuming sets soundMuted from musicOn; paint restarts the music in state 7.
                    if (GameConfig.musicOn) this.game.soundMuted = 0;
                    else this.game.soundMuted = 1;
                    GameConfig.state = 7;
                }
                this.game.subMenuIndex = 0;
            }
            break;
            case 5:
            case 6:
            if (type == 1)
            {
                this.game.subMenuIndex = 0;
                float p = -0.6F;
                // Both popup buttons here are tested with the back image's half size.
                if (rectsOverlap(toScreenX(-0.3F), toScreenY(p), this.game.backImage.getWidth() / 2, this.game.backImage.getHeight() / 2, i, j, 0.05F))
                {
                    this.game.subMenuIndex = 1;
                }
                if (rectsOverlap(toScreenX(0.3F), toScreenY(p), this.game.backImage.getWidth() / 2, this.game.backImage.getHeight() / 2, i, j, 0.05F))
                {
                    this.game.subMenuIndex = 2;
                }
            }
            if (type == 2)
            {
                float p = -0.6F;
                if (rectsOverlap(toScreenX(-0.3F), toScreenY(p), this.game.backImage.getWidth() / 2, this.game.backImage.getHeight() / 2, i, j, 0.05F))
                {
                    // Menu clears the score and level state and returns to level select; retry
                    // restarts the level with score 0 through the intro scroll.
                    GameConfig.state = 3;
                    this.game.attemptCount = 0;
                    this.game.resetLevel();
                    this.game.blastTimer = 0;
                }
                if (rectsOverlap(toScreenX(0.3F), toScreenY(p), this.game.backImage.getWidth() / 2, this.game.backImage.getHeight() / 2, i, j, 0.05F))
                {
                	if (GameConfig.musicOn)
					{
                       this.game.startBackgroundMusic();
					}
                    this.game.resetLevel();
                    this.game.blastTimer = 0;
                    this.game.attemptCount = 0;
                    GameConfig.state = 14;
                }
                this.game.subMenuIndex = 0;
            }
            break;
            case 7:
            this.touchX = i;
            // Same shift as the sprites' draw offset, so touch and sprite positions compare
            // directly.
            this.touchY = j - GameConfig.drawOffsetY;
            this.targetX = this.game.playerSprites[this.game.leftCount].x + GameConfig.ballOffsetX[this.game.leftCount];
            this.targetY = this.game.playerSprites[this.game.leftCount].y + GameConfig.ballOffsetY[this.game.leftCount];
            if (type == 1)
            {
                this.game.subMenuIndex = 0;
                // The pause button is tested with the sound image's size.
                if (rectsOverlap(toScreenX(-0.9F), toScreenY(-0.85F), this.game.soundImages[0].getWidth() / 2, this.game.soundImages[0].getHeight() / 2, i, j, 0.05F))
                {
                    this.game.subMenuIndex = 1;
                }
                if (rectsOverlap(toScreenX(0.9F), toScreenY(-0.85F), this.game.soundImages[0].getWidth() / 2, this.game.soundImages[0].getHeight() / 2, i, j, 0.05F))
                {
                    this.game.subMenuIndex = 2;
                }
            }
            // jumpFlag lets one button release through until paint clears it, which happens only
            // while no ball is in flight. Each such release also sets soundFlag to 0 or 1.
            if (type == 2 && !this.game.jumpFlag)
            {
                this.game.soundFlag = this.game.random.nextInt(2);
                switch (this.game.subMenuIndex)
                {
                    case 1:
                        GameConfig.musicOn = !GameConfig.musicOn;
                        if (GameConfig.musicOn)
                        {
                            this.game.soundMuted = 0;
                            break;
                        }
                        this.game.soundMuted = 1;
                        break;
                    case 2:
                        GameConfig.state = 4;
                }
                this.game.subMenuIndex = 0;
                this.game.jumpFlag = true;
            }
            // Only points with j > 0 aim or fire; any other point hides the preview dots. shotFlag
            // then blocks further aim and fire events until paint clears it.
            if (j > 0)
            {
                if (!this.game.shotFlag)
                {
                    switch (type)
                    {
                        case 1:
                            aimShot(this.touchX, this.touchY, this.targetX, this.targetY);
                            break;
                        case 2:
                            // Firing needs an earlier aim (blastTimer above 0) and no ball in
                            // flight.
                            if (!this.game.needsRedraw && this.game.blastTimer > 0)
                            {
                                int distance = (int) Math.sqrt((this.touchX - this.targetX) * (this.touchX - this.targetX) + (this.touchY - this.targetY) * (this.touchY - this.targetY));
                                // scrollOffset becomes the distance / 20 in whole pixels, so a
                                // pull under 20 pixels gives 0 and the ball then flies without
                                // gravity.
                                this.game.scrollOffset = distance / 20;
                                this.game.needsRedraw = true;
                                float f9 = this.touchX;
                                float f10 = this.touchY;
                                float f11 = this.targetX;
                                float f12 = this.targetY;
                                float f24 = f11;
                                float f25 = f10;
                                float f5 = f9;
                                GameScreen this2 = this;
                                float f26 = f5 - f24;
                                float f27 = f25 - f12;
                                // Launch speed is the touch distance from the anchor divided by
                                // 15, along the angle Sprite.atan2 gives: a distance of 150 gives
                                // speed 10.
                                float f28 = (float) Math.sqrt(f26 * f26 + f27 * f27) / 15.0F;
                                double Angle = Sprite.atan2(f27, f26);
                                this2.game.bulletSprites[0].vx = (float) (f28 * Math.cos(Angle));
                                this2.game.bulletSprites[0].vy = (float) (f28 * Math.sin(Angle));
                                if (this2.game.speed > 0) --this2.game.speed;
                                if (this2.game.posY <= 40.0F)
                                {
                                    this2.game.posY = 40.0F;
                                }
                                if (this2.game.posY >= 90.0F)
                                {
                                    this2.game.posY = 90.0F;
                                }
                                float f29 = this2.game.playerSprites[this2.game.leftCount].x + GameConfig.ballOffsetX[this2.game.leftCount];
                                float f13 = this2.game.playerSprites[this2.game.leftCount].y + GameConfig.ballOffsetY[this2.game.leftCount];
                                // Muzzle: (30, 30) rotated by posY + 42 degrees and subtracted
                                // from the anchor, three times the preview's offset. It is the
                                // ball's start, slot 0 of the trail and the flash point.
                                float f30 = (float) (30.0 * Math.cos(Math.toRadians(this2.game.posY + 42.0F)) - 30.0 * Math.sin(Math.toRadians(this2.game.posY + 42.0F)));
                                float f7 = (float) (30.0 * Math.cos(Math.toRadians(this2.game.posY + 42.0F)) + 30.0 * Math.sin(Math.toRadians(this2.game.posY + 42.0F)));
                                this2.aimX = f29 - f30;
                                this2.aimY = f13 - f7;
                                this2.game.xPositions[0] = this2.game.bulletSprites[0].x = f29 - f30;
                                this2.game.yPositions[0] = this2.game.bulletSprites[0].y = f13 - f7;
                                // The camera moves opposite to vx so the view follows the ball.
                                this2.game.velocityY = -this2.game.bulletSprites[0].vx;
                                this2.game.bonus = 0;
                                this2.game.jumpOffset = -20;
                                this2.game.playFireMusic();
                                // blastTimer 5 starts the flash countdown in paint; screenOffsetY
                                // 0 hides the preview dots.
                                this.game.blastTimer = 5;
                                this.game.timer = 0;
                                this.game.screenOffsetY = 0;
                            }
                            this.game.subMenuIndex = 0;
                            break;
                        case 3:
                            // Aiming events outside the two corner zones at (-0.8, -0.8) and (0.8,
                            // -0.8) set blastTimer to 10, arming the next release to fire.
                            if (!rectsOverlap(toScreenX(-0.8F), toScreenY(-0.8F), this.game.soundImages[0].getWidth() / 2, this.game.soundImages[0].getHeight() / 2, i, j, 0.05F) && !rectsOverlap(toScreenX(0.8F), toScreenY(-0.8F), this.game.soundImages[0].getWidth() / 2, this.game.soundImages[0].getHeight() / 2, i, j, 0.05F))
                            {
                                this.game.blastTimer = 10;
                                this.launched = true;
                                if (this.game.posY >= 40.0F && this.game.posY <= 90.0F)
                                {
                                    // posY becomes the touch angle in degrees folded into the aim
                                    // range: a non-negative angle a gives |a - 180|, a negative
                                    // one -(a + 180). Example: 130 gives 50; 150 gives 30, which
                                    // the clamp below raises to 40.
                                    this.game.posY = (float) Sprite.atan2(this.touchX - this.targetX, this.touchY - this.targetY);
                                    this.game.posY = (float) Math.toDegrees(this.game.posY);
                                    if (this.game.posY >= 0.0F)
                                    {
                                        this.game.posY = Math.abs(this.game.posY - 180.0F);
                                    }
                                    else
                                    {
                                        this.game.posY = -(this.game.posY + 180.0F);
                                    }
                                }
                                if (GameConfig.state != 4)
                                {
                                    aimShot(this.touchX, this.touchY, this.targetX, this.targetY);
                                }
                            }
                            break;
                    }
                    this.game.shotFlag = true;
                }
            }
            else
            {
                this.game.screenOffsetY = 0;
            }
            // Every play event ends with posY inside 40 to 90, which the aim and muzzle formulas
            // depend on.
            if (this.game.posY <= 40.0F)
            {
                this.game.posY = 40.0F;
            }
            if (this.game.posY >= 90.0F)
            {
                this.game.posY = 90.0F;
            }
            break;
        }
        if (this.game.subMenuIndex != 0)
        {
            this.game.onButtonHighlight();
        }
        return true;
    }
	/**
	 * Saves progress to the record stores. The score goes as decimal text into record 1 of
	 * highScoreStore when it beats the stored best, and level + 1 goes into record 1 of levelStore
	 * when it beats the unlocked count. Example: winning level 4 with 4 unlocked stores 5. Storage
	 * errors are dropped, and game.unlockedLevels is re-read at the end.
	 */
	private void saveLevelProgress()
	{
        if (this.game.attemptCount > this.game.settings.getHighScore())
		{
			byte[] bytes = ("" + this.game.attemptCount).getBytes();
			try
			{
				this.game.settings.highScoreStore.setRecord(1, bytes, 0, bytes.length);
			}
			catch (Exception e) {}
        }
        this.nextLevel = this.game.level;
		this.nextLevel++;
        if (this.nextLevel > this.game.settings.getUnlockedLevels())
        {
			byte[] bytes = ("" + this.nextLevel).getBytes();
			try
			{
				this.game.settings.levelStore.setRecord(1, bytes, 0, bytes.length);
			}
			catch (Exception e) {}
        }
        this.game.unlockedLevels = this.game.settings.getUnlockedLevels();
    }	
    /**
     * True when a box centred at A with half sizes halfWidthA and halfHeightA and a square centred
     * at B with half size halfSizeB touch or overlap; touching edges count. Example: A at (100,
     * 100) with half sizes 20 and 10, and B at (125, 105) with half size 5, give 25 <= 25 and 5 <=
     * 15, so true.
     */
    private static boolean rectsOverlap(float centerXA, float centerYA, float halfWidthA, float halfHeightA, float centerXB, float centerYB, float halfSizeB)
    {
        if (Math.abs(centerXB - centerXA) <= halfWidthA + halfSizeB && Math.abs(centerYB - centerYA) <= halfHeightA + halfSizeB)
        {
            return true;
        }
        return false;
    }
	/**
	 * Normalized x (-1 left, 1 right) to pixels as (f + 1) * screenWidth / 2; for example 0.5 on a
	 * 240-wide screen gives 180.
	 */
	private int toScreenX(float f)
    {
        return (int) ((f + 1.0F) * this.game.screenWidth / 2.0F);
    }

    /**
     * y is flipped so that 1 is the top row: (1 - f) * screenHeight / 2, for example 0.6 on a
     * 320-high screen gives 64.
     */
    private int toScreenY(float f)
    {
        return (int) ((1.0F - f) * this.game.screenHeight / 2.0F);
    }
    /**
     * Draws each digit from digitImages at startX + i * digit width, with startX in screen pixels
     * and y from toScreenY(0.81). Characters that are not digits, such as a minus sign, are
     * skipped.
     */
    private void drawNumber(Graphics g, int number, float startX, float baseY)
    {
		float fontCharWidth = this.game.digitImages[0].getWidth();
        String numStr = "" + number;
        for (int i = 0; i < numStr.length(); i++)
        {
			int digitValue = numStr.charAt(i) - 48;
            if (digitValue >= 0 && digitValue < this.game.digitImages.length)
            {
				g.drawImage(this.game.digitImages[digitValue], (int) (startX + i * fontCharWidth), toScreenY(0.81F), Graphics.HCENTER | Graphics.VCENTER);
            }
        }
    }   
	/**
	 * Draws digits from a strip image of ten equal cells for 0 to 9: digit d comes from x = d * W
	 * / 10, and each next digit is placed (W - 5) / 10 further right, in whole pixels. Example: a
	 * strip 200 wide gives 20-pixel cells placed 19 apart. Expects a non-negative number, since
	 * every character is taken as a digit.
	 */
	private void drawNumberRegion(Graphics g, int number, int x, int y)
    {
		String numStr = number + "";
        for (int i = 0; i < numStr.length(); i++)
        {
			char digitChar = numStr.charAt(i);
            int digitIndex = digitChar - 48;
            g.drawRegion(this.game.fontStripImage, digitIndex * this.game.fontStripImage.getWidth() / 10, 0, this.game.fontStripImage.getWidth() / 10, this.game.fontStripImage.getHeight(), 0, x + i * (this.game.fontStripImage.getWidth() - 5) / 10, y, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}
