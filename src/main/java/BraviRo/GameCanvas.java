/*
 * Runs a two-sided throwing game and its menus on one canvas. paint draws whichever screen
 * GameConstants.state names, and handlePointerEvent moves between states. On menu screens a type 1
 * event marks the control under the point in menuIndex, which paint enlarges, and a type 2 event
 * acts on it. In play, touches aim through previewTrajectory and fire through launchShot. Each
 * later paint steps the flight, hit tests and scrolling in drawScene, and the landing, throwTimer
 * and turn fields on GameCanvas2 hand the turn to the enemy (resetCatapult, then prepareNextShot)
 * and back (resetShot). saveProgress writes progress to the score store.
 */
package BraviRo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Draws every screen and handles touch input by switching on GameConstants.state; most game
 * state lives in GameCanvas2. Game logic advances inside paint, so its speed follows the repaint
 * rate.
 */
public final class  GameCanvas extends Canvas
{

	/**
	 * Shared model: images, sounds, sprites, scroll and turn fields all live on this object, and
	 * every method here reads and writes them through it. Changes made by the pointer handler are
	 * therefore seen by the next paint.
	 */
	GameCanvas2 game;
	
	GameCanvas(GameCanvas2 game_)
	{
		game=game_;
	}

	
	/**
	 * tick counts paints on the title, splash and popup screens. hitTimer counts fourth frames
	 * since the last hit, and the blast and the rising points image are drawn from it. level is
	 * scratch space for saveProgress.
	 */
	private int level,tick = 0,animTick,hitTimer;
	/**
	 * introTimer paces the intro scroll of state 14. selectedIndex is the highlighted level cell
	 * on level select: 0 to 3 for levels 1 to 4, and 4 to 9 for levels 5 to 10. The value 100
	 * matches no cell, so it clears the highlight.
	 */
	int introTimer,selectedIndex = 0;
	/**
	 * launchX and launchY hold the start point of the current shot or throw, where the muzzle
	 * flash is drawn. rotation is the projectile's spin in degrees, raised by 10 each frame it is
	 * drawn. pivotX and pivotY are read only by state 100.
	 */
	private float launchX,launchY,rotation,pivotX = 140.0F,pivotY = 160.0F;
	/**
	 * A type 3 touch in play sets this, and resetCatapult clears it. When true, the flying object
	 * uses objectPImages and bounces off enemy stones. When false, it uses objectOImages and
	 * bounces off the player's stone.
	 */
	boolean launched = false;
	  /**
	   * The last touch in play, in world coordinates, and the active player's ball point it is
	   * measured from. Aim direction and power come from their difference.
	   */
	  int touchX,touchY;
	   float aimX,aimY;
	   int gaugeStart = 60,gaugeEnd = 200;
	
	 /**
	  * Each call draws one frame for the current state. States 0 and 9 time themselves with tick,
	  * and 1, 2, 3, 10 and 11 are static menus. States 4 to 7 and 12 to 16 all draw through
	  * drawScene, which also steps the game. A new state needs a case here and in
	  * handlePointerEvent.
	  */
	 public final void paint(Graphics g)
	 {
switch(GameConstants.state)
{case 0:
	g.setColor(255,255,255);
	g.fillRect(0, 0,this.getWidth(), this.getHeight());
	  drawImage(g, game.gameTitleImage, 0.0f, 0.0f);
	  
	  
	  // The title stays until tick passes 100 paints (about five seconds), then the splash (state 9)
	  // runs for the same count before the menu (state 1).
	  if( tick>100)
	  {
		 
	        	  GameConstants.state=9;
	        	tick=0;  
	          
	      }
	  tick++;
	
	break;
	
case 1:

	  // Menu entries sit in one column at normalized y 0.5, 0.15, -0.2 and -0.55, with positive y
	  // pointing up. These positions must match the hit boxes in handlePointerEvent case 1.
	  drawImage(g, game.menuImage, 0.0f, 0.0f);
	  drawImage(g, game.newGameImage, 0.0f, 0.5f);
	  drawImage(g, game.helpImage, 0.0f, 0.15f);
	  drawImage(g, game.aboutUsImage, 0.0f, -0.2f);
	  drawImage(g, game.highScoreImage, 0.0f, -0.55f);
	  drawScaledImage(g, game.crossButtonImage, 0.8f, 0.85f, -0.85f);
	  // The marked entry is drawn a second time, scaled 1.1, over its normal copy. menuIndex 0
	  // draws no highlight.
	  switch (game.menuIndex)
	  {
	    case 1: 
	      drawScaledImage(g, game.newGameImage, 1.1f, 0.0f, 0.5f);
	      break;
	    case 2: 
	      drawScaledImage(g, game.helpImage, 1.1f, 0.0f, 0.15f);
	      break;
	    case 3: 
	      drawScaledImage(g, game.aboutUsImage, 1.1f, 0.0f, -0.2f);
	      break;
	    case 4: 
	      drawScaledImage(g, game.highScoreImage, 1.1f, 0.0f, -0.55f);
	      break;
	    case 5: 
	      drawScaledImage(g, game.crossButtonImage, 1.0f, 0.85f, -0.85f);
	      break;
	  }
	  
	  break;

	  case 2:
	  case 10:
	  case 11:
		
		  drawImage(g, game.menuImage, 0.0f, 0.0f);
		  switch (GameConstants.state)
		  {
		  case 2:
		    drawImage(g, game.helpTextImage, 0.0f, 0.0f);
		    break;
		  case 10: 
		    drawImage(g, game.aboutUsTextImage, 0.0f, 0.0f);
		    break;
		  case 11: 
		    drawImage(g, game.highScoreTextImage, 0.0f, 0.0f);
		    // Centres one cell of scoreDigitImages (a tenth of its width) and moves it 20 px left.
		    // The y starts half a digit above the screen's middle, then moves down a quarter of
		    // the text image's height plus 18 px.
		    int scoreX = (game.getWidth() - game.scoreDigitImages[0].getWidth() / 10) / 2 - 
		    20;
		    int scoreY = game.getHeight() / 2 - game.scoreDigitImages[0].getHeight() / 2 + game.highScoreTextImage.getHeight() / 
		    4 + 18;
		    
		    drawDigits(g, game.scoreStore.getHighScore(), scoreX, scoreY);
		  }
		  drawMenuButton(g);
		  break;
	  case 3: 
		  drawImage(g, game.menuImage, 0.0f, 0.0f);
		  // n is the count of reachable levels read from the score store, and level k counts as
		  // open when n is at least k. The top row holds levels 1 to 4 at x -0.5, -0.14, 0.22 and
		  // 0.58, y 0.55. Open cells show lockImage with the number, and closed ones show
		  // unlockImage.
		  int n = game.scoreStore.getLevelCount();
		  int i;
		  for (i = 0; i < 4; i++)
		  {
		    if (n > i)
		    {
		      drawImage(g, game.lockImage, -0.5f + i % 4 * 0.36f, 0.55f);
		      drawDigits(g, i + 1, this.toScreenX(-0.5f + i % 4 * 0.36f), 
		        this.toScreenY(0.55f));
		      if (selectedIndex == i) {
		        drawScaledImage(g, game.lockImage, 1.2f, -0.5f + selectedIndex % 
		          4 * 0.36f, 0.55f);
		        drawDigits(g, i + 1, this.toScreenX(-0.5f + i % 4 * 0.36f), 
		          this.toScreenY(0.55f));
		      }
		    } else {
		      drawImage(g, game.unlockImage, -0.5f + i % 4 * 0.36f, 0.55f);
		    }
		  }
		  // Levels 5 to 10 fill two rows of three at x -0.3, 0.06 and 0.42. The first three sit at
		  // y 0 and the rest at -0.55. Level 10 has two digits, so its number starts at -0.345 to
		  // stay centred.
		  for (i = 0; i < 6; i++) {
		    if (n >= i + 5) {
		      drawImage(g, game.lockImage, -0.3f + i % 3 * 0.36f, i < 3 ? 
		        0.0f : -0.55f);
		      
		      if (i + 5 > 9) {
		        drawDigits(g, i + 5, this.toScreenX(-0.345f + i % 3 * 0.36f), 
		          this.toScreenY(i < 3 ? 0.0f : -0.55f));
		      } else {
		        drawDigits(g, i + 5, this.toScreenX(-0.3f + i % 3 * 0.36f), 
		          this.toScreenY(i < 3 ? 0.0f : -0.55f));
		      }
		      // selectedIndex i + 4 marks this cell, and (selectedIndex - 1) % 3 equals i % 3
		      // here. For level 8, i is 3 and selectedIndex is 7, and 6 % 3 gives column 0, the
		      // same as i % 3.
		      if (selectedIndex == i + 4) {
		        drawScaledImage(g, game.lockImage, 1.2f, -0.3f + (selectedIndex - 
		          1) % 3 * 0.36f, i < 3 ? 0.0f : -0.55f);
		        if (i + 5 > 9) {
		          drawDigits(g, i + 5, this.toScreenX(-0.345f + i % 3 * 0.36f), 
		            this.toScreenY(i < 3 ? 0.0f : -0.55f));
		        } else {
		          drawDigits(g, i + 5, this.toScreenX(-0.29f + i % 3 * 0.36f), 
		            this.toScreenY(i < 3 ? 0.0f : -0.55f));
		        }
		      }
		    } else {
		      drawImage(g, game.unlockImage, -0.3f + i % 3 * 0.36f, i < 
		        3 ? 0.0f : -0.55f);
		    }
		  }
		  drawMenuButton(g);
		  
		  break;
	  // Spins an empty loop dodgeTimer times, the shot speed stored by launchShot. It then falls
	  // through to draw the scene like the other play states.
	  case 7:
		  for(i=0;i<game.dodgeTimer;i++);
		  
	  // All play states draw through drawScene. It steps the game in each of them except 4
	  // (pause), and ends with the state's popup or transition check.
	  case 4:
	  case 5:
	  case 6:
		  
	  case 12:
	  
	    drawScene(g);
	    break;

	  case 9:
		 
		  drawImage(g, game.splashImage, 0.0f, 0.0f);
		
		  if( tick>100)
		  {
			 
		        	  GameConstants.state=1;
		        	tick=0;  
		          
		      }
		  tick++;
		
		  break;
	case 13:
		 
	case 14:
	case 15:
	case 16:
		drawScene(g);
		break;
	// Every eighth paint, state 100 raises animTick by 1 and game.angle by 10. It fixes the active
	// target at 1 and the player at 0, and draws the player image at pivotX, pivotY in world
	// coordinates, with no background.
	case 100:
		 tick++;
		  
		  if(tick%8==0){
		  animTick++;
		  game.angle+=10;
		  }
		  
		  game.activeTargetIndex=1;
		
		  game.activePlayerIndex=0;
	
		  drawWorldImage(g, game.userGirlImages[game.activePlayerIndex],pivotX,pivotY);
		  
			
	}
}

	 
	 /**
	  * Takes normalized coordinates, -1 to 1 on each axis with y pointing up, and converts them
	  * with toScreenX and toScreenY. On a 240 by 320 screen, (0, 0.5) lands at pixel (120, 80).
	  */
	 private void drawImage(Graphics g, Image img, float x, float y)
	   {
	     // x and y place the image centre.
	     g.drawImage(img, toScreenX(x), toScreenY(y), Graphics.HCENTER | Graphics.VCENTER);
	   }
	   
	   /**
	    * Uses the same placement as drawImage, but draws the image GameCanvas2.scaleImage returns
	    * for the given factor on both axes. That image is requested anew on every call, so each
	    * highlighted button is rescaled every frame.
	    */
	   private void drawScaledImage(Graphics g, Image img, float scale, float x, float y)
	   {
	     Image scaledImg = GameCanvas2.scaleImage(img, scale, scale);
	     g.drawImage(scaledImg, toScreenX(x), toScreenY(y), Graphics.HCENTER | Graphics.VCENTER);
	   }
	   
	   /**
	    * Takes world coordinates and passes them through normalized space to pixels. The two steps
	    * cancel each other's offset, so a world x ends at pixel x * (screenWidth / designWidth) /
	    * screenWidth * screenWidth, truncated.
	    */
	   private void drawWorldImage(Graphics g, Image img, float x, float y)
	   {
	     g.drawImage(img, toScreenX(toNormalizedX(x)), toScreenY(
	       toNormalizedY(y)), 
	       Graphics.HCENTER | Graphics.VCENTER);
	   }
	   
	   /**
	    * Computes x * (screenWidth / designWidth) / screenWidth, the point's fraction of the
	    * screen width, then maps 0..1 to -1..1. A fraction of 0.25 gives -0.5.
	    */
	   private float toNormalizedX(float x)
	   {
	     x = x * (game.screenWidth / GameConstants.designWidth) / game.screenWidth;
	     return (x - 0.5f) * 2.0f;
	   }
	   
	   /**
	    * Works like toNormalizedX for height, but the sign is flipped because world y grows
	    * downward and normalized y grows upward. A fraction of 0.25 gives 0.5, which toScreenY
	    * turns back into a quarter of the screen height.
	    */
	   private float toNormalizedY(float y)
	   {
	     y = y * (game.screenHeight / GameConstants.designHeight) / game.screenHeight;
	     return (y - 0.5f) * -2.0f;
	   }
	   
	   /**
	    * Draws the back button in the lower right of the info and level-select screens. When a
	    * press lands on it, menuIndex becomes 100 and the button is drawn again at 1.5 scale.
	    */
	   private void drawMenuButton(Graphics g)
	   {
	     drawImage(g, game.backImage, 0.88f, -0.8f);
	     if (game.menuIndex == 100) {
	       drawScaledImage(g, game.backImage, 1.5f, 0.88f, -0.8f);
	     }
	   }
	
	 
	 /**
	  * Returns the turn to the player: turn 0, no flight, and the bullet parked at (-100,
	  * -100).
	  */
	 private void resetShot()
	 {
		 // Clearing firing lets the next type 2 touch fire again and lets drawScene clear
		 // turnStarted and touchHandled on its next frame. Setting turn to 0 switches the hit
		 // tests to the enemy targets.
		 game.firing = false;
		  game.scrollX=0;
		  game.shotPower=0;
		 
		 game.scrollSpeed=0;
		
		 game.turn=0;
			
			game.cannonBullets[0].vy=0;
		
			game.cannonBullets[0].vx=0;
		
			
			game.cannonBullets[0].x=-100;
			game.cannonBullets[0].y=-100;
	
	 }

	   /**
	    * Fires the player's shot from a drag. Speed is the drag length divided by 15, and the
	    * direction comes from Sprite.angle of the vertical and horizontal differences. The caller
	    * sets shotPower first, and drawScene applies gravity only while shotPower is nonzero. The
	    * method also uses one unit of energy while any is left, and clamps game.angle to 40..90.
	    */
	   void launchShot(float gaugeX,float gaugeY,float gaugePointerX, float gaugePointerY)
		 {

		   // A drag of 150 px gives speed 10, so dodgeTimer, which state 7 spins on, is also 10.
		   float speed=(float)Math.sqrt((gaugeX-gaugePointerX)*(gaugeX-gaugePointerX)+(gaugeY-gaugePointerY)*(gaugeY-gaugePointerY))/15.0F;
		
		   game.dodgeTimer=(int)speed;
		   double ta=Sprite.angle((gaugeY-gaugePointerY),(gaugeX-gaugePointerX));
			
		   	game.cannonBullets[0].vx =(float)(speed* Math.cos(ta));
		   	game.cannonBullets[0].vy = (float)(speed* Math.sin(ta));
		   	
		 	if(game.energy>0)
		 	{game.energy--;
		 	}
		 		if(game.angle<=40)
				 {game.angle=40;
				 }
		 		if(game.angle>=90)
		 		{
		 			game.angle=90;
				 
				 }
		 		
		 		float playerX=game.playerSprites[game.activePlayerIndex].x+GameConstants.ballOffsetX[game.activePlayerIndex];
		 		
		 		float playerY=game.playerSprites[game.activePlayerIndex].y+GameConstants.ballOffsetY[game.activePlayerIndex];

		 		// muzzle offset of the gun, rotated by the aim angle
		 	float offsetX=(float)(30.0*Math.cos(Math.toRadians(game.angle+42))-30.0*Math.sin(Math.toRadians(game.angle+42)));
			float offsetY=(float)(30.0*Math.cos(Math.toRadians(game.angle+42))+30.0*Math.sin(Math.toRadians(game.angle+42)));
			
	 	       // The start point is the ball point minus a 30-unit offset turned by angle + 42
	 	       // degrees. At angle 48 the sum is 90 and the offset is (-30, 30), so the shot
	 	       // starts 30 right of and 30 above the ball.
	 	       launchX=playerX-offsetX;
	 	  		launchY=playerY-offsetY;
	 	  	
	 	  	// trailX[0] and trailY[0] hold the launch point, and drawScene appends from index 1.
	 	  	game.trailX[0]=game.cannonBullets[0].x=playerX-offsetX;
			game.trailY[0]=game.cannonBullets[0].y=playerY-offsetY;
		
			// A shot moving right (vx > 0) gets a negative scrollSpeed, so the world slides left
			// and the view follows the bullet.
			game.scrollSpeed=-game.cannonBullets[0].vx;
		        // landing 0 arms the one-time landing check in drawScene. The projectile image is
		        // picked at random for each shot.
		        game.landing=0;
		        game.startY=-20;	
		       game.objectIndex=game.random.nextInt(game.objectPImages.length);
		       game.playFireSound();
	  }
	   /**
	    * Fills aimDotX and aimDotY with the aim dots. cannonDistance is both the speed and the
	    * number of dots: a 150 px drag gives speed 10 and 10 dots, and with no touch yet it is 20.
	    * The arrays must hold that many entries. Gravity of 0.25 per step matches the flight in
	    * drawScene.
	    */
	   void previewTrajectory(float gaugeX,float gaugeY,float gaugePointerX, float gaugePointerY)
		 {

		   game.cannonDistance=(int)(Math.sqrt((gaugeX-gaugePointerX)*(gaugeX-gaugePointerX)+(gaugeY-gaugePointerY)*(gaugeY-gaugePointerY))/15.0);
		   double ta=Sprite.angle(gaugeY-gaugePointerY,gaugeX-gaugePointerX);
			
		   game.cannonX=(float)(game.cannonDistance* Math.cos(ta));
		   game.cannonY = (float)(game.cannonDistance* Math.sin(ta));
		   	
		 		if(game.angle<=40)
				 {game.angle=40;
				 }
		 		if(game.angle>=90)
		 		{
		 			game.angle=90;
				 
				 }
		 		
		 		float playerX=game.playerSprites[game.activePlayerIndex].x+GameConstants.ballOffsetX[game.activePlayerIndex];
		 		
		 		float playerY=game.playerSprites[game.activePlayerIndex].y+GameConstants.ballOffsetY[game.activePlayerIndex];

		 	// The dotted path starts 10 units from the ball, not the 30 used by launchShot, so the
		 	// first dot sits closer to the player than the real launch point.
		 	float offsetX=(float)(10.0*Math.cos(Math.toRadians(game.angle+42))-10.0*Math.sin(Math.toRadians(game.angle+42)));
			float offsetY=(float)(10.0*Math.cos(Math.toRadians(game.angle+42))+10.0*Math.sin(Math.toRadians(game.angle+42)));
			
		 	game.aimDotX[0]=playerX-offsetX;
	  		         game.aimDotY[0]=playerY-offsetY;
			
	  		         // Gravity is added before the first step, so the second dot already lies 0.25
	  		         // lower than a straight line would put it.
	  		         game.cannonY+=0.25f;
	  		         if(!game.touchStarted)
	  		         {
	  		        	 game.cannonDistance=20;
	  		         }
     	  		
	  // dotted aim path: each point follows the previous one under gravity
	  for(int i =1;i<game.cannonDistance;i++)
	  {
		  game.aimDotX[i]=game.aimDotX[i-1]+game.cannonX;
	  		         game.aimDotY[i]=game.aimDotY[i-1]+game.cannonY;
			
	  		         game.cannonY+=0.25f;
     	  	}
	  }
	   
	   
	   /*Catapult-Style*/
	   
	   private void resetCatapult()
		  {
		   // Sets up the enemy's throw with turn 1 and the bullet at rest at the enemy's
		   // launch point. enemyAngle falls in 158..165, because nextInt(8) gives 0..7.
		   game.turn = 1;
		   game.shotPower = 0.0f;
		    game.cannonBullets[0].vx = 0.0f;
		    game.cannonBullets[0].vy = 0.0f;
		    game.enemyAngle=0.0f;
		    launched = false;
		    game.enemyAngle =game.random.nextInt(8) + 158;

			    // The throw starts from the active target's point. Taking the index modulo the
			    // offset table length keeps the lookup in range for any activeTargetIndex.
			    float x = game.targetSprites[game.activeTargetIndex].x + GameConstants.targetOffsetX[game.activeTargetIndex %  GameConstants.targetOffsetX.length];
			    float y =game.targetSprites[game.activeTargetIndex].y + GameConstants.targetOffsetY[game.activeTargetIndex %  GameConstants.targetOffsetY.length];
			    // The offset has radius 10, turned by 180 - enemyAngle - 35 degrees. With
			    // enemyAngle 160 that is -15 degrees, giving gX about 12.2 and gY about 7.1, so
			    // the throw starts left of and above the target point.
			    float gX =(float)(10.0*Math.cos(Math.toRadians(180.0f - game.enemyAngle + -35)) -  
			                 10.0*Math.sin(Math.toRadians(180.0f - game.enemyAngle +  
			                 -35)));
			    float gY =(float)(10.0*Math.cos(Math.toRadians(180.0f - game.enemyAngle +  
			                 -35)) + 
			                 10.0*Math.sin(Math.toRadians(180.0f - game.enemyAngle +  
			                 -35)));
			    
			    
			    
			    game.cannonBullets[0].x = x -gX;
			   game.cannonBullets[0].y = y -gY;
			    // launchX and launchY let drawScene show the enemy's flash at this point while
			    // throwTimer is above 10.
			    launchX = x -gX;
			    launchY = y -gY;

			    
			   // Picks a random projectile index for the enemy, and the spin restarts from 0.
			   game.objectIndex = game.random.nextInt(game.objectPImages.length);
			    rotation = 0f;
			    
		    }
		   /**
		    * Enemy throw. Power is enemyPower before its increment, so each throw is one step
		    * stronger, up to enemyMaxPower. With enemyAngle 160 and power 10, vx is about -9.4
		    * and vy about -3.4 (left and up). scrollX restarts at its lower bound and follows
		    * the throw. In states 13 and 16 the bullet is parked instead, and the view scrolls
		    * back.
		    */
		   private void prepareNextShot()
		   {
			   
			   // animFrame restarts at 0 with each throw, and the flash and stone frames are
			   // picked from it.
			   game.animFrame = 0; 
			   game.shotPower=game.enemyPower++;
			   if (game.shotPower>game.enemyMaxPower)
				   
			   {
				   game.shotPower=game.enemyMaxPower;
				   }
			 
			    game.cannonBullets[0].vx = -(float)(game.shotPower* Math.cos(Math.toRadians(180.0f - game.enemyAngle)));

	    game.cannonBullets[0].vy = -(float)(game.shotPower* Math.sin(Math.toRadians(180.0f - game.enemyAngle)));
	    game.scrollSpeed = -game.cannonBullets[0].vx;
	    game.scrollX = 220.0f - (game.levelLength);
	    if (GameConstants.state  == 13 || GameConstants.state == 16) {

	    	game.scrollSpeed = GameConstants.scrollSpeed;
		      game.cannonBullets[0].y = game.cannonBullets[0].x = -100.0f;
		       game.cannonBullets[0].vx = (game.cannonBullets[0].vy = 0.0f);
		       game.shotPower = 0.0f;
	    }
	    game.startY = -20;
	    // State 13 throws silently.
	    if(GameConstants.state != 13)
	   {
	    game.playFireSound(); }
	    }
	   	   
	   /**
	    * Draws one frame of a level in back-to-front order: background, stones, projectile and
	    * trail, players with aim dots, muzzle flash, targets, blast, the state's popup, then the
	    * play icons. Unless the game is paused (state 4), it first advances the world one step, so
	    * everything drawn uses this frame's positions.
	    */
	   private void drawScene(Graphics g)
	   
	   {
	    drawImage(g, game.menuImage, 0.0f, 0.0f); 
	    int p = 0;
	    int i = 0;
	    int j = 0;
	    if (GameConstants.state != 4)
	    {
	     // Game state advances inside paint, once per repaint. frameCount counts frames, and every
	     // fourth frame steps tick, animFrame, hitTimer and lives.
	     game.frameCount++;
	     if (game.frameCount%4 == 0)
	     {
	      tick++;
	      game.animFrame++;
	      hitTimer++;
	      // lives rises by one on every fourth frame and once more on every eighth, so three times
	      // per eight frames. bonusCount steps when that second rise lands on a multiple of 4.
	      game.lives++;
	     }
	     if (game.frameCount%8 == 0)
	     {
	      game.lives++;
	      if (game.lives%4 == 0) {
	       game.bonusCount++;
	      }
	     }
	     // scrollX is the horizontal offset added to every world x. scrollSpeed is added to it
	     // each frame, and the result is kept between 220 - levelLength and 0. Stopping 0.05 past
	     // an edge (with levelLength 1000 that is -780.05) lets the out-of-range check further
	     // down see that the scroll has finished.
	     if ((game.scrollSpeed< 0.0f) && (game.scrollX+ game.scrollSpeed < 220.0f - game.levelLength))
	     {
	      game.scrollSpeed= 0.0f;
	      game.scrollX= (220.0f - game.levelLength) - 0.05f;
	     }
	     if ((game.scrollSpeed> 0.0f) && (game.scrollX+ game.scrollSpeed > 0.0f))
	     {
	      game.scrollSpeed= 0.0f;
	      game.scrollX= 0.05f;
	     }
	     game.scrollX+= game.scrollSpeed;
	     
	     // Position is updated before velocity: the bullet moves by its old velocity, then gravity
	     // adds 0.25. A throw with vy -3.42 rises for 14 frames before it starts to fall.
	     game.cannonBullets[0].x += game.cannonBullets[0].vx;
	     game.cannonBullets[0].y += game.cannonBullets[0].vy;
	     // A bullet at rest (shotPower 0 after a reset) does not fall.
	     if (game.shotPower!= 0.0f) {
	     game.cannonBullets[0].vy += 0.25f;
	     }
	     // The trail is recorded only while the bullet moves right. trailX and trailY need one
	     // entry for each frame of such a flight. Moving left or standing still clears the trail.
	     if (game.cannonBullets[0].vx > 0.0f)
	      {
	      // The pre-increment keeps index 0 as the launch point. The draw loop shows entries 0 to
	      // trailLength - 1.
	      game.trailLength++;
	      game.trailX[game.trailLength] = game.cannonBullets[0].x;
	       game.trailY[game.trailLength] = game.cannonBullets[0].y;
	       
	      }
	      else
	      {
	       game.trailLength = 0;
	      }
	      // enemy shot against the player's units
	      for (i = 0; i < game.playerCount && game.turn == 1; i++)
	      {
	        // Each living unit is tested against the bullet as two boxes. The unit's box is
	        // centred 20 right of and 10 above its position, with half-sizes of half the player
	        // image less 5. The bullet's margin is half its image width less 5. scrollX is added
	        // to both x values, so it cancels.
	        if ((game.playerSprites[i].deadFrames == 0) && 
	          (isHit(game.playerSprites[i].x + game.scrollX + 20.0F, 
	          game.playerSprites[i].y - 10.0F, game.userGirlImages[0].getWidth()/2 - 5.0F, 
	          game.userGirlImages[0].getHeight()/2 - 5.0F, game.cannonBullets[0].x + game.scrollX, 
	          game.cannonBullets[0].y, game.objectOImages[(game.objectIndex % 4)].getWidth()/2 - 5.0F) == true))
	        {

	          // A hit starts the blast at the unit (hitTimer 0), parks the bullet at y -100 with
	          // no vertical speed, and takes one of the unit's hits. When its hits reach 0, the
	          // unit starts its death animation.
	          game.blastX= (game.playerSprites[i].x + game.scrollX);
	          game.blastY= game.playerSprites[i].y;
	          hitTimer= 0;
	          game.playerSprites[i].rotation = 0.0F;
	          game.cannonBullets[0].y = -100.0F;
	          game.cannonBullets[0].vy = 0.0F;
	          game.playerSprites[i].hitsLeft--;
	          if (game.playerSprites[i].hitsLeft <= 0) {
	           game.playerSprites[i].deadFrames++;
	          }
	          j = 0;
	          // The highest-index living unit becomes active, and j records whether one was found.
	          // If none is left and the active unit is out of hits, state 12 starts the defeat
	          // sequence.
	          for (p = game.playerCount- 1; p >= 0; p--)
	          {
	           if (game.playerSprites[p].deadFrames == 0)
	           {
	        	   game.activePlayerIndex = p;
	            j++;
	            break;
	           }
	          }
	          if ((j == 0) && (game.playerSprites[game.activePlayerIndex].hitsLeft <= 0))
	          {
	           GameConstants.state = 12;
	          }
	          // The break limits each frame to one hit.
	          break;
	        }
	       }
	      // player shot against the targets
	      for (i = 0; i < game.targetCount && game.turn == 0; i++)
	      {
	        // Uses the same box test for the targets, centred on each target's position, with the
	        // player's projectile image giving the margin.
	        if ((game.targetSprites[i].deadFrames == 0) && 
	         (isHit(game.targetSprites[i].x + game.scrollX, game.targetSprites[i].y, 
	         game.opoBoyImages[0].getWidth()/2 - 5.0F, game.opoBoyImages[0].getHeight()/2 - 5.0F, 
	         game.cannonBullets[0].x + game.scrollX, game.cannonBullets[0].y, 
	         game.objectPImages[game.objectIndex].getWidth()/2 - 5.0F) == true))
	        {
	         game.blastX= (game.targetSprites[i].x + game.scrollX);
	         game.blastY= game.targetSprites[i].y;
	         game.targetSprites[i].rotation = 0.0F;
	         hitTimer= 0;
	         game.cannonBullets[0].y = -100.0F;
	         game.cannonBullets[0].vy = 0.0F;
	         game.targetSprites[i].hitsLeft--;
	         // A hit that does not kill pays 500 only when bonusState is 2. The death branch of
	         // the target drawing loop below sets that value, and each turn-starting release in
	         // state 7 sets it back to 0 or 1. A kill always pays 500.
	         if (game.targetSprites[i].hitsLeft > 0) {
	          switch (game.bonusState)
	          {
	          case 2: 
	           game.score+= 500;
	           break;
	          }
	         }
	         if (game.targetSprites[i].hitsLeft <= 0)
	         {
	           game.score+= 500;
	       game.targetSprites[i].deadFrames++;
	         }
	         j = 0;
	         // As with the players, the highest-index living target becomes active; if none is
	         // left, the level is won.
	         for (p = game.targetCount - 1; p >= 0; p--)
	         {
	          if (game.targetSprites[p].deadFrames == 0)
	          {
	           game.activeTargetIndex = p;
	           j++;
	           break;
	          }
	         }
	         if ((j == 0) && (game.targetSprites[game.activeTargetIndex].hitsLeft <= 0))
	         {
	     	   // Saves early when this level is the furthest reached, so the next one unlocks.
	     	   // saveProgress writes only when the score or the level count grows.
	     	   if(game.scoreStore.getLevelCount()<=game.selectedLevel)
	     	   {
	     		   saveProgress();
	     	  game.unlockedLevels=game.selectedLevel;   
	     	   }
	           // Levels 1 to 9 go to state 13, which scrolls back and shows the level-win popup
	           // (state 15). Level 10 goes to state 16, which ends on the congratulations screen
	           // (state 6).
	           if(game.selectedLevel <10)
	           {   
	        	   GameConstants.state  =13;
					saveProgress();
	           }
	        	  else
	        	{ 
	        		 GameConstants.state =16;
	        		saveProgress();
	        	}
	          }
	         break;
	        }
	      }
	      // While launched is true, the player's projectile bounces off any enemy stone it
	      // overlaps: vx is reversed and cut to a quarter, so 8 becomes -2. Since vx is then
	      // negative, the trail is cleared on the next frame.
	      for (i = 0; i < game.stoneCount; i++)
	      {
	       if ((launched) && 
	    		   (isHit(game.targetPositions[i].x + game.scrollX, 
	        game.targetPositions[i].y + game.opoStonImages[0].getHeight()/4, 
	        game.opoStonImages[0].getWidth()/2 - 10.0F, game.opoStonImages[0].getHeight()/2, game.cannonBullets[0].x + 
	        		   game.scrollX, game.cannonBullets[0].y, 
	        		   game.objectPImages[(game.objectIndex % 4)].getWidth()/2 - 5.0F) == true))
	       {
		 
	    	   game.cannonBullets[0].vx = (-game.cannonBullets[0].vx / 4.0f);

	       }
	      }
	     // The enemy's projectile bounces the same way off the player's stone.
	     if ( (launched==false )&& 
	    		   isHit(game.playerPositions[0].x + game.scrollX, 
	           game.playerPositions[0].y + game.userStonImages[0].getHeight()/4, 
	           game.userStonImages[0].getWidth()/2 - 10.0F, game.userStonImages[0].getHeight()/2, game.cannonBullets[0].x + 
	        		   game.scrollX, game.cannonBullets[0].y, 
	        		   game.objectOImages[(game.objectIndex % 4)].getWidth()/2 - 5.0F) == true)
	      {
	    	  game.cannonBullets[0].vx = (-game.cannonBullets[0].vx / 4.0f);
	      }
	      
	        game.landedFrames++;
	     // This runs once per shot, because landing must still be 0, and never in the intro
	     // state 14. A player shot (turn 0) becomes landing 1 and an enemy shot becomes
	     // landing 2.
	     if ((game.cannonBullets[0].y> 176.0F) && (game.landing== 0) && (GameConstants.state != 14))
	     {
	      game.landedFrames= 0;
	      if (game.turn== 0)
	      {
	       game.scrollSpeed= 0.0f;

	       game.landing= 1;
	      }
	      else
	      {
	       game.scrollSpeed= 0.0f;
	       game.landing= 2;
	      }
	     }
	     // This block runs only while scrollX sits past an edge, which the clamps above produce
	     // when a scroll reaches its end.
	     if ((game.scrollX< 220.0F - game.levelLength) || (game.scrollX> 0.0F))
	     {
	      // Intro scroll in state 14. Reaching the right edge starts play in state 7. At the left
	      // edge, introTimer waits about 50 frames and then latches at 100, so the return scroll
	      // starts only once.
	      if (GameConstants.state  == 14)
	      {
	       if (game.scrollX> 0.0f)
	       {
	    	   GameConstants. state  = 7;
	        game.scrollSpeed= 0.0f;
	       }
	       else
	       {
	        introTimer++;
	        if ((introTimer> 50) && (introTimer < 100))
	        {
	         introTimer= 100;
	        
	         game.scrollSpeed= GameConstants.scrollSpeed;
	        }
	       }
	      }
	      else {
	       // Outside the intro, reaching an edge stops the scroll.
	       game.scrollSpeed= 0.0f;
	      }
	      // landing 1 means the player's shot landed. On throwTimer 1 the enemy throw is
	      // positioned. After 21 frames the enemy throws. throwTimer goes back to 0 on any frame
	      // where a death animation plays.
	      if (game.landing== 1)
	      {
	       game.throwTimer++;
	       if (game.throwTimer> 20)
	       {
	        game.landing= 0;
	        prepareNextShot();

	        game.throwTimer= 0;
	       }
	       else if (game.throwTimer< 2) {
	        resetCatapult();
	       }
	      }
	      else if (game.landing== 2)
	      {
	       // landing 2 means the enemy shot landed. The player's shot is reset right away, with
	       // turn back to 0.
	       game.landing= 0;
	       resetShot();
	      }
	     }
	     // Handles defeat in three conditions: the bullet is parked, scrollX is above -100, and
	     // every unit has finished its death animation (deadFrames 20 or more). The view then
	     // scrolls with -GameConstants.scrollSpeed, and the state 12 case below opens the
	     // game-over popup at the left bound. i serves as a flag that some unit is still alive or
	     // falling.
	     if ((GameConstants.state  == 12) && 
	      (game.scrollX> -100.0F) && (game.cannonBullets[0].y == -100.0F))
	     {
	      i = 0;
	      for (p = 0; p < game.playerCount; p++)
	      {
	       if (game.playerSprites[p].deadFrames < 20)
	       {
	        i++;
	        break;
	       }
	      }
	      if (i == 0) {
	       game.scrollSpeed= -GameConstants.scrollSpeed;}
	     }
	     // In play, a bullet whose x drops below 0 hands the turn back to the player through
	     // resetShot.
	     if ((game.cannonBullets[0].x < 0.0F) && (GameConstants.state  == 7))
	     {
	      resetShot();
	      
	     }
	     if ((GameConstants.state == 12) && 
	      (game.scrollX> game.levelLength)) {
	      game.scrollSpeed= 0.0f;
	     }
	     // A bullet beyond levelLength counts as landing 3. That hands over to the enemy like
	     // landing 1, but without the scroll set at touchdown. resetCatapult moves the bullet back
	     // on the first counted frame, so the condition clears.
	     if (game.cannonBullets[0].x > game.levelLength) {
	      game.landing= 3;
	     }
	     if (game.landing== 3)
	     {
	      game.throwTimer++;
	      if (game.throwTimer> 20)
	      {
	       game.landing= 0;
	       prepareNextShot();
		      game.throwTimer= 0;
	    		     
	       }
	      else if (game.throwTimer<2){ 
	        resetCatapult();
	      }
	     }
	     // While an angle button is held, angle moves 1 degree per frame inside 35..80. Outside
	     // that range it snaps back to 60.
	     if (game.angleDownPressed)
	     {
	      if ((game.angle >= 35) && (game.angle<= 80)) {
	       game.angle -= 1.0f;
	      } else {
	       game.angle= 60.0f;
	      }
	     }
	     if (game.angleUpPressed)
	     {
	      if ((game.angle >= 35) && (game.angle<= 80)) {
	       game.angle += 1.0f;
	      } else {
	       game.angle= 60.0f;
	      }
	     }
	    }
	   // Tiles the background across the level: tile i is centred at world x 110 + i * width +
	   // scrollX, y 88. Tiles are added while i * width is within levelLength, so a 220 px image
	   // on a 1000-unit level gives five tiles.
	   for (i = 0; i * game.backgroundImage.getWidth()<= game.levelLength; i++) {
	    drawWorldImage(g, game.backgroundImage, 110.0f + i * game.backgroundImage.getWidth() + game
	      .scrollX, 88.0f);
	   }
	   // Levels 5, 7 and 9 use userStonAltImages, but the frame index is taken modulo
	   // userStonImages.length, so the alternate array needs at least that many entries. Both
	   // images are stretched 1.5 times vertically.
	   if ((game.selectedLevel != 5) && (game.selectedLevel != 7)
	      && (game.selectedLevel != 9)) {
	    drawWorldImage(g, GameCanvas2.scaleImage(game.userStonImages[(game.animFrame%game.userStonImages.length)], 1.0D, 1.5D), 
	      game.playerPositions[0].x + game.scrollX + 15.0F, game.playerPositions[0].y + 
	      GameConstants.drawOffsetY - 3.0F);
	   } else {
	    drawWorldImage(g, GameCanvas2.scaleImage(game.userStonAltImages[(game.animFrame%game.userStonImages.length)], 1.0D, 1.5D), 
	      game.playerPositions[0].x + game.scrollX + 12.0F, game.playerPositions[0].y + 
	      GameConstants.drawOffsetY - 2.5F);
	   }
	   // Every enemy stone is drawn with the same animated frame at its own position.
	   for (j = 0; j < game.stoneCount; j++) {
	    if (game.targetPositions[j].imageIndex == 0) {
	    
	     drawWorldImage(g, game.opoStonImages[(game.animFrame%game.opoStonImages.length)], game.targetPositions[j].x + game.scrollX, 
	      game.targetPositions[j].y + GameConstants.drawOffsetY);
	    } else {
	     drawWorldImage(g, game.opoStonImages[(game.animFrame%game.opoStonImages.length)], game.targetPositions[j].x + game.scrollX, 
	      game.targetPositions[j].y + GameConstants.drawOffsetY);
	    }
	   }
	   if (
			   GameConstants.state  == 7) {
	    if (GameConstants.musicOn) {
	     // The music is restarted on any frame where it is not playing.
	     if (game.bgMusic.getState() != Player.STARTED) {
	      game.playBackgroundMusic();
	     }
	    } else {
	     try {
	     game.bgMusic.stop();
	     }
	     catch (MediaException e) {
	     e.printStackTrace();
	     }
	    }
	    // While no shot is in flight, turnStarted and touchHandled are cleared every frame, so
	    // handlePointerEvent can act on the next release and the next aiming event. During a
	    // flight they stay set, and touches in play do nothing beyond marking an icon.
	    if (!game.firing)
	     {
	      game.turnStarted = false;
	    game.touchHandled = false;
	    }
	   }


	   // drawNumber takes x in pixels, so the score's first digit is centred at this value plus 30
	   // pixels.
	   float levelSelPosX = -0.7f + 
	    game.scoreImage.getWidth()/ 2 + 0.04f;
	
	   // The score and level readout shows during the intro scroll and in play. The level number
	   // is placed 15 px from the right screen edge.
	   if ((GameConstants.state  == 7) || (GameConstants.state  == 14)) {
	    drawImage(g, game.infoBoxImages[0], -0.5f, 0.95f);
	    drawImage(g, game.scoreImage, -0.8f, 0.8f);
	    drawNumber(g, game.score, levelSelPosX + 30f, 0.8f);
	    drawImage(g, game.infoBoxImages[1], 0.75f, 0.83f);
	    drawImage(g, game.levelImage, 0.69f, 0.85f);
	    drawNumber(g, game.selectedLevel, game.screenWidth - 
	      15.0f, 0.85f);
	   }
	   // The projectile is drawn only before landing. The player's shot (launched) gets its trail
	   // of dots, and the enemy's throw spins the other way. drawRotatedImage takes pixels, so
	   // these world coordinates are passed to it unconverted.
	   if (game.landing==0) {
	    if (launched)
	    {
	     drawRotatedImage(g, 
	      game.objectPImages[(game.objectIndex % 4)], rotation%360, game.cannonBullets[0].x + 
	      game.scrollX, game.cannonBullets[0].y + 
	      GameConstants.drawOffsetY);
	     for (p = 0; p < game.trailLength; p++) {
	     drawWorldImage(g, game.dotImage, game.trailX[p] + game.scrollX, 
	       game.trailY[p]);
	     }
	     rotation+= 10.0f;
	    }
	    else
	    {
	     drawRotatedImage(g, 
	      game.objectOImages[(game.objectIndex % 4)], -rotation%360, game.cannonBullets[0].x + 
	      game.scrollX, game.cannonBullets[0].y + 
	      GameConstants.drawOffsetY);
	    rotation+= 10.0f;
	    }
	   }
	   // Living players are drawn with the aim dots, showing cannonDistance of them; 0 hides them.
	   // A unit with deadFrames 1 to 19 tumbles 5 degrees per frame and holds throwTimer at 0, so
	   // no enemy throw starts while it falls.
	   for (p = 0; p < game.playerCount; p++)
	   {
	    if (game.playerSprites[p].deadFrames == 0)
	    {
	     
	     drawWorldImage(g, 
	      game.userGirlImages[(game.playerSprites[p].imageIndex)], game.playerSprites[p].x + game.scrollX + 20.0F, 
	      game.playerSprites[p].y + GameConstants.drawOffsetY - 10.0F);
	     for (j = 0; j < game.cannonDistance; j++) {
	      drawWorldImage(g, game.dotImage, game.aimDotX[j] + game.scrollX, game.aimDotY[j]);
	     }
	    }
	    else if (game.playerSprites[p].deadFrames < 20)
	    {
	     game.throwTimer= 0;
	     game.playerSprites[p].deadFrames+= 1;
	     game.startY+= 3;
	     game.playerSprites[p].rotation -= 5.0f;
	     drawRotatedImage(g, 
	      game.userGirlPair[(game.playerSprites[p].imageIndex)], game.playerSprites[p].rotation, game.playerSprites[p].x + 
	      game.scrollX, game.playerSprites[p].y + 
	      GameConstants.drawOffsetY);
	    }
	   }
	   // moveTimer 10, set by a type 3 touch, holds here without drawing. Firing sets it to 5, and
	   // it counts down to 0 with the flash drawn on each of those 5 frames.
	   if (game.moveTimer!= 0)
	   {
	    if (game.moveTimer< 10) {
	     game.moveTimer--;
	    }
	    if (game.moveTimer< 5) {
	     drawWorldImage(g, 
	      Image.createImage(game.gunBlastImages[(game.animFrame%game.gunBlastImages.length)], 
	      0, 0, 
	      game.gunBlastImages[(game.animFrame%game.gunBlastImages.length)]
	      .getWidth(), 
	      game.gunBlastImages[(game.animFrame%game.gunBlastImages.length)]
	      .getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_MIRROR), launchX + game.scrollX, 
	      launchY + GameConstants.drawOffsetY);
	    }
	   }
	   // Living targets are drawn, with the enemy's muzzle flash at launchX, launchY while
	   // throwTimer is 11 to 20. A dying target sets bonusState to 2 and tumbles. If the blast was
	   // right of x 150, it also shows the points image rising 12 px per hitTimer step.
	   for (i = 0; i < game.targetCount; i++)
	   {
	    if (game.targetSprites[i].deadFrames == 0)
	    {
	     drawWorldImage(g, 
	      game.opoBoyImages[(game.targetSprites[i].imageIndex)], game.targetSprites[i].x + game.scrollX, 
	      game.targetSprites[i].y + GameConstants.drawOffsetY);
	     if (game.throwTimer> 10) {
	      drawWorldImage(g, game.gunBlastImages[(game.animFrame%game.gunBlastImages.length)], launchX + 
	       game.scrollX, launchY + 
	       GameConstants.drawOffsetY);
	     }
	    }
	    else if (game.targetSprites[i].deadFrames < 20)
	    {
	     game.bonusState= 2;
	     if (game.blastX > 150.0F) {
	     drawWorldImage(g, game.pointImage[0], 
	       toScreenX(toNormalizedX(game.targetSprites[i].x + game.scrollX)), 
	       game.blastY - 45.0F - hitTimer * 12);
	     }
	     game.throwTimer= 0;
	     game.targetSprites[i].deadFrames+= 1;
	     game.targetSprites[i].rotation += 5.0f;
	     game.startY+= 3;
	     drawRotatedImage(g, 
	      game.opoBoyAltImages[(game.targetSprites[i].imageIndex)], game.targetSprites[i].rotation, 
	      toScreenX(toNormalizedX(game.targetSprites[i].x + 
	      game.scrollX)), 
	      toScreenY(toNormalizedY(game.targetSprites[i].y + 
      GameConstants.drawOffsetY)));
	    }
	   }
	   // landedFrames counts frames since the shot landed, where it was reset to 0. On the fourth
	   // frame the view starts scrolling toward the other side. landedFrames then moves to 5, so
	   // this runs once. It does not run in the level-won states 13 and 16.
	   if (game.landedFrames==4)
	   {
	    game.landedFrames+= 1;
	    if ((GameConstants.state!= 13) && (GameConstants.state != 16)) {
	     if (game.landing== 1) {
	      game.scrollSpeed= -GameConstants.scrollSpeed;
	     }
	     else if (game.landing== 2) {
	      game.scrollSpeed= GameConstants.scrollSpeed;
	     }
	    }
	  }
	   // The blast plays while hitTimer is under 5. At one step per four frames, that is about 20
	   // frames after a hit.
	   if (hitTimer< 5) {
	    drawWorldImage(g, game.blastImages[(hitTimer%game.blastImages.length)], 
	     game.blastX, game.blastY + GameConstants.drawOffsetY);
	   }
	   switch (GameConstants.state )
	   {
	   // Pause popup: music is stopped on each frame. The menu and play buttons are drawn at 0.8
	   // scale, and the marked one again at full size, so a press makes it grow. frameCount rises
	   // on each paint while animTick is a multiple of 8.
	   case 4: 
		   try{
			  game.bgMusic. stop();
		   }
		   catch(MediaException e)
		   {
			e.printStackTrace();   
		   }
	    tick++;
	    if (tick% 8 == 0) {
	     animTick++;
	    }
	    if (animTick% 8 == 0) {
	     game.frameCount++;
	    }
	    drawImage(g, game.popupBarImage, 0.0F, 0.0F);

	    drawImage(g, game.pauseTextImage, 0.0F, -0.1f);
	    drawScaledImage(g, game.menuButtonImage, 0.8F, -0.4F, -0.3F);

	    drawScaledImage(g, game.playButtonImage, 0.8F, 0.4F, -0.3F);
	    if (game.menuIndex== 1) {
	     drawImage(g, game.menuButtonImage, -0.4F, -0.3F);

	    }
	    else if (game.menuIndex== 2) {
	     drawImage(g, game.playButtonImage, 0.4F, -0.3F);
	    }
	    break;
	   // Game over (5) or congratulations (6), each with menu and retry buttons. It steps the same
	   // counters as pause.
	   case 5: 
	   case 6: 
		
		   try{
			  game.bgMusic. stop();
		   }catch(MediaException e)
		   {
			e.printStackTrace();   
		   }
	    tick++;
	    if (tick% 8 == 0) {
	     animTick++;
	    }
	    if (animTick% 8 == 0) {
	     game.frameCount++;
	    }
	    drawImage(g, game.popupBarImage, 0.0F, 0.0F);
	    if (GameConstants.state == 5) {
	     drawImage(g, game.gameOverImage, 0.0F, -0.1f);
	    } else {
	     drawImage(g, game.congratulationsImage, 0.0F, -0.1f);
	    }
	    drawScaledImage(g, game.menuButtonImage, 0.8F, -0.4F, -0.3F);

	    drawScaledImage(g, game.retryButtonImage, 0.8F, 0.4F, -0.3F);
	    if (game.menuIndex== 1) {
	     drawImage(g, game.menuButtonImage, -0.4F, -0.3F);

	    }
	    else if (game.menuIndex== 2) {
	     drawImage(g, game.retryButtonImage, 0.4F, -0.3F);
	    }
	    break;
	   // Switches to game over once the defeat scroll's next step would pass the left bound.
	   // menuIndex 1 marks the menu button.
	   case 12: 
	    if (game.scrollX + game.scrollSpeed < 220.0F - game.levelLength)
		   {
			game.menuIndex=1;  
	     game.playGoSound();
	     
	    GameConstants.state = 5;
	    }
	    break;
	   // Runs once the view is back at the right end, that is when scrollX + scrollSpeed is at
	   // least 0. The level-complete sound plays, and the state changes at once: 13 opens the
	   // level-win popup with the menu button marked, and 16 opens congratulations.
	   case 16: 
	   case 13: 
		   if(game.scrollX + game.scrollSpeed >=0)
		   {
			  game.playLevelCompleteSound(); 

			   
		   if(GameConstants.state== 13){
		    GameConstants.state= 15;
		    game.menuIndex=1;}
		   else{
			   GameConstants.state=6; 
		   }
		   }
		   
		   
		   break;
	   // Level-win popup: the menu, retry and next buttons sit at x -0.4, 0 and 0.4, matching
	   // handlePointerEvent case 15.
	   case 15: 
		    
			   try{
				  game.bgMusic. stop();
			   }catch(MediaException e)
			   {
				e.printStackTrace();   
			   }
		    tick++;
		    if (tick% 8 == 0) {
		     animTick++;
		    }
		    if (animTick% 8 == 0) {
		     game.frameCount++;
		    }
		    drawImage(g, game.popupBarImage, 0.0F, 0.0F);
		    drawImage(g, game.levelWinImage, 0.0F, -0.1f);
		    drawScaledImage(g, game.menuButtonImage, 0.8F, -0.4F, -0.3F);

		    drawScaledImage(g, game.retryButtonImage, 0.8F, 0.0F, -0.3F);
		    drawScaledImage(g, game.nextLevelButtonImage, 0.8F, 0.4F, -0.3F);
		    switch (game.menuIndex)
		    {
		    case 1: 
		     drawImage(g, game.menuButtonImage, -0.4F, -0.3F);
		     break;
		    case 2: 
		     drawImage(g, game.retryButtonImage, 0.0F, -0.3F);
		     break;
		    case 3: 
		     drawImage(g, game.nextLevelButtonImage, 0.4F, -0.3F);

		     break;
		    }

		    break;
	   }
	   // In play, the sound icon shows musicOn and the pause icon sits opposite. menuIndex 1 or 2
	   // draws the marked icon at 1.2 scale.
	   if (GameConstants.state == 7) {
	    drawImage(g, 
	    game.soundIcons[
			      (GameConstants.musicOn ? 0 : 1)], -0.85F, -0.9F);
	    drawImage(g, game.pauseImage, 0.85F, -0.9F);
	    switch (game.menuIndex)
	    {
	    case 1: 
	     drawScaledImage(g, 
	    		 game.soundIcons[
	    		                         (GameConstants.musicOn ? 0 : 1)], 1.2f, -0.85f, -0.9f);
	     break;
	    case 2: 
	     drawScaledImage(g, game.pauseImage, 1.2F, 0.85F, -0.9F);
	     break;
	    }
	   }
	 }

	 /**
	  * Rotates by inverse mapping: for each destination pixel, it turns the offset from the image
	  * centre by the angle and copies the nearest source pixel, clamped to the edge. The output
	  * keeps the source size, and corners that fall outside the source repeat edge pixels.
	  * createRGBImage with processAlpha true keeps transparency.
	  */
	 private void drawRotatedImage(Graphics g, Image im, float angle, float x, float y)
	  {
	    int width = im.getWidth();
	    int height = im.getHeight();
	    int[] pixels = new int[width * height];
	    im.getRGB(pixels, 0, width, 0, 0, width, height);
	    int[] rotatedPixels = new int[width * height];
	    
	    double rad = angle * Math.PI / 180.0d;
	    float sin = (float)Math.sin(rad);
	    float cos = (float)Math.cos(rad);

	    // fixed-point (8 bit) sine and cosine
	    int sinv = (int)(256.0f * sin);
	    int cosv = (int)(256.0f * cos);
	    int cl = -(width >> 1);
	    int cm = -(height >> 1);
	    for (int y1 = 0; y1 < height; y1++)
	    {
	      // cl is the first column's offset from the centre. cxcos and cxsin start there on each
	      // row and step by one column's worth per pixel, while cm steps by one per row.
	      int cxcos = cl * cosv;
	      int mxsin = cm * sinv;
	      int cxsin = cl * sinv;
	      int mxcos = cm * cosv;
	      for (int x1 = 0; x1 < width; x1++)
	      {
	        // + binds tighter than >>, so the sum is shifted. For 90 degrees, sinv is 256 and cosv
	        // is 0, so x0 is the row offset cm and y0 is -cl: a quarter turn.
	        int x0 = cxcos + mxsin >> 8;
	        int y0 = -cxsin + mxcos >> 8;
	        
	        x0 += (width >> 1);
	        y0 += (height >> 1);

	        if (x0 < 0) {
	          x0 = 0;
	        }
	        if (y0 < 0) {
	          y0 = 0;
	        }
	        if (x0 > width - 1) {
	          x0 = width - 1;
	        }
	        if (y0 > height - 1) {
	          y0 = height - 1;
	        }

	        rotatedPixels[x1 + y1 * width] = pixels[x0 + y0 * width];
	        
	        cxcos += cosv;
	        cxsin += sinv;
	      }
	      cm++;
	    }
	    // A new pixel buffer and a new image are built on every call. x and y are used directly as
	    // screen pixels for the centre.
	    Image im2 = Image.createRGBImage(rotatedPixels, width, height, true);
	    g.drawImage(im2, (int)x, (int)y, Graphics.HCENTER | Graphics.VCENTER);
	  }

	  /**
	   * Receives an event type and a point in screen pixels. On menus, type 1 marks the control
	   * under the point in menuIndex and type 2 acts on it. In play, types 1, 2 and 3 aim, fire
	   * and set the angle. Always returns true.
	   */
	  public final boolean handlePointerEvent(int type, int x, int y)
	  {
	    switch (GameConstants.state)
	    {
	    case 1: 
	      // Every main-menu hit box, the cross included, uses half the new-game image's size.
	      // Where boxes overlap, the later test wins.
	      float entryHalfWidth = game.newGameImage.getWidth()/2;
	      float entryHalfHeight = game.newGameImage.getHeight()/2;
	      if (type == 1)
	      {
	        if (isHit(toScreenX(0.0F), toScreenY(0.5F), entryHalfWidth, entryHalfHeight, x, y, 0.05F)) {
	          game.menuIndex= 1;
	        }
	        if (isHit(toScreenX(0.0F), toScreenY(0.15F), entryHalfWidth, entryHalfHeight, x, y, 0.05F)) {
	          game.menuIndex= 2;
	        }
	        if (isHit(toScreenX(0.0F), toScreenY(-0.2F), entryHalfWidth, entryHalfHeight, x, y, 0.05F)) {
	          game.menuIndex= 3;
	        }
	        if (isHit(toScreenX(0.0F), toScreenY(-0.55F), entryHalfWidth, entryHalfHeight, x, y, 0.05F)) {
	          game.menuIndex= 4;
	        }
	        if (isHit(toScreenX(0.85F), toScreenY(-0.85F), entryHalfWidth, entryHalfHeight, x, y, 0.05F)) {
	          game.menuIndex= 5;
	        }
	      }
	      if (type == 2)
	      {
	    	  // Release acts on the entry marked by the last press, wherever the release lands,
	    	  // then clears the mark. Entry 5 ends the MIDlet.
	    	  switch ( game.menuIndex)
	    	  {
	    	  case 1: 
	    	    GameConstants.state= 3;
	    	    break;
	    	   case 2: 
	    	    GameConstants.state= 2;
	    	    break;
	    	   case 3: 
	    	    GameConstants.state= 10;
	    	    break;
	    	   case 4: 
	    	    GameConstants.state= 11;
	    	    break;
	    	   case 5: 
	    	    game.midlet.notifyDestroyed();
	    	  }
	    	  game.menuIndex= 0;
	      }
	      break;
	      
	    case 10: 
	    case 11: 
	    case 2: 
	      if (type == 1)
	      {
	        game.menuIndex=0;

	        // Pressing the back button marks it with 100, and a release over it returns to the
	        // main menu.
	        if (isHit(toScreenX(0.88F), toScreenY(-0.8F), game.backImage.getWidth(), 
	          game.backImage.getHeight(), x, y, 0.05F)) {
	          game.menuIndex= 100;
	        }
	      }
	      if (type == 2)
	      {
	        if (isHit(toScreenX(0.88F), toScreenY(-0.8F), game.backImage.getWidth(), 
	          game.backImage.getHeight(), x, y, 0.05F)) {
	         GameConstants.state= 1;
	        }
	        game.menuIndex= 0;
	      }
	      break;
	    case 3: 
	    {
	      int n = game.scoreStore.getLevelCount();
	      if (type == 1)
	      {
	        game.menuIndex= 0;
	        if (isHit(toScreenX(0.88F), toScreenY(-0.8F), game.backImage.getWidth(), 
	          game.backImage.getHeight(), x, y, 0.05F)) {
	          game.menuIndex= 100;
	        }
	        int i;
	        // Top-row cells can be marked even when closed, while lower cells can be marked only
	        // when open. selectedIndex mirrors the paint layout: i for the top row, i + 4 below.
	        for (i = 0; i < 4; i++) {
	          if (isHit(toScreenX(-0.5f + i % 4 * 0.36f), toScreenY(0.55f), 
	            
	            game.lockImage.getWidth()/2, game.lockImage.getHeight()/2, x, y, 0.05f)) {
	            game.menuIndex= (i + 1);
	            selectedIndex= i;
	          }
	        }
	        for (i = 0; i < 6; i++) {
		            if ((n >= i + 5) && 
	            		(isHit(toScreenX(-0.3f + i % 3 * 0.36f), 
	            		toScreenY(i < 3 ? 0.0f : -0.55f), 
	            game.lockImage.getWidth()/2, 
	            game.lockImage.getHeight()/2, x, y, 0.05f))) {

	            game.menuIndex= (i + 5);
	            selectedIndex= (i + 4);
	          }
	        }
	      }
	      if (type == 2)
	      {
	        if (isHit(toScreenX(0.88F), toScreenY(-0.8F), game.backImage.getWidth(), 
	          game.backImage.getHeight(), x, y, 0.05F)) {
	          GameConstants.state= 1;
	        }
	        // A release over an open cell starts that level: it resets the round, zeroes the
	        // score, and begins the intro scroll (state 14) with scrollSpeed set to
	        // -GameConstants.scrollSpeed. The back button returns to the main menu.
	        for (int i = 0; i < 4; i++) {
	          if (isHit(toScreenX(-0.5f + i % 4 * 0.36f), toScreenY(0.55f), 
	            game.lockImage.getWidth()/2, 
	            game.lockImage.getHeight()/2, x, y, 0.05f)) {
	            if (n >= i + 1)
	            {
	            	game.selectedLevel= (i + 1);
	            	game.resetRound();

	              game.score= (0); 
	              GameConstants.state= 14;
	              if (GameConstants.musicOn) {
	                game.playBackgroundMusic();
	              }
	              game.scrollSpeed= (-GameConstants.scrollSpeed);
	            }
	            
	          }
	        }
	        for (int i = 0; i < 6; i++) {
	          if (isHit(toScreenX(-0.3f + i % 3 * 0.36f), 
	            toScreenY(i < 3 ? 0.0f : -0.55f), 
	            game.lockImage.getWidth()/2, 
	            game.lockImage.getHeight()/2, x, y, 0.05f)) {
	            if (n >= i + 5)
	            {
	              game.selectedLevel= (i + 5);
	              game.resetRound();
	              game.score= (0);
	              GameConstants.state= 14;
	              if (GameConstants.musicOn) {
	                game.playBackgroundMusic();
	              }
	              game.scrollSpeed= (-GameConstants.scrollSpeed);
	              
	            }
	           
	          }
	        }
	       // Releasing anywhere clears the marks.
	       game.menuIndex= 0;

	       selectedIndex= 100;
	      }
	      break;
	    }
	    case 4: 
	      if (type == 1)
	      {
	        game.menuIndex= 0;

	        if (isHit(toScreenX(-0.4f), toScreenY(-0.3f), game.menuButtonImage.getWidth()/2, 
	          game.menuButtonImage.getHeight()/2, x, y, 0.05f)) {
	          game.menuIndex= 1;
	        }
	        if (isHit(toScreenX(0.4f), toScreenY(-0.3f), game.playButtonImage.getWidth()/2, 
	          game.playButtonImage.getHeight()/2, x, y, 0.05f)) {
	          game.menuIndex= 2;
	        }
	      }
	      if (type == 2)
	      {
	        // Resume returns to state 7 and records the music setting in muteFlag (0 for on, 1 for
	        // off). Menu goes to level select.
	        if (game.menuIndex== 1) {
	          GameConstants.state= 3;
	        }
	        else if (game.menuIndex== 2)
	        {
	          if (GameConstants.musicOn) {
	          game.muteFlag = 0;
	          }
	          else {
	           game. muteFlag = 1;
	          }
	          GameConstants. state= 7;
	        }
	        game.menuIndex= 0;
	      }
	      break;
	    case 5: 
	    case 6: 
	      if (type == 1)
	      {
	        game.menuIndex=0;

	        if (isHit(toScreenX(-0.4f), toScreenY(-0.3f), game.menuButtonImage.getWidth()/2, 
	          game.menuButtonImage.getHeight()/2, x, y, 0.05f)) {
	          game.menuIndex= 1;
	        }
	        if (isHit(toScreenX(0.4f), toScreenY(-0.3f), game.retryButtonImage.getWidth()/2, 
	          game.retryButtonImage.getHeight()/2, x, y, 0.05f)) {
	          game.menuIndex= 2;
	        }
	      }
	      if (type == 2)
	      {
	        // Release rechecks the position instead of using menuIndex. Menu resets the round and
	        // goes to level select. Retry replays the same level through the intro, restarting the
	        // music if it is on.
	        if (isHit(toScreenX(-0.4f), toScreenY(-0.3f), game.menuButtonImage.getWidth()/2, 
	          game.menuButtonImage.getHeight()/2, x, y, 0.05f)) {
	          GameConstants.state= 3;
	          game.score= 0;
	          game.resetRound();
	          game.moveTimer= 0;
	        }
	        if (isHit(toScreenX(0.4f), toScreenY(-0.3f), game.retryButtonImage.getWidth()/2, 
	          game.retryButtonImage.getHeight()/2, x, y, 0.05f)) {
	          if (GameConstants.musicOn) {
	           game. playBackgroundMusic();
	          }
	          game.resetRound();
	          game.moveTimer= 0;
	          game.score= 0;
	          GameConstants. state= 14;
	        }
	       game. menuIndex= 0;

	      }
	      break;
	    case 7: 
	    	 // touchStarted switches previewTrajectory from its fixed 20 dots to the drag-based
	    	 // count. Every event in play first refreshes the touch point and the active ball
	    	 // point.
	    	 game.touchStarted=true;
	    	  touchX = x;
	    	   // Converts the touch to world y, because drawing adds drawOffsetY to every world
	    	   // y.
	    	   touchY = y - GameConstants.drawOffsetY;
	    	   aimX = game.playerSprites[game.activePlayerIndex].x + GameConstants.ballOffsetX[game.activePlayerIndex];
	    	   aimY = game.playerSprites[game.activePlayerIndex].y + GameConstants.ballOffsetY[game.activePlayerIndex];
	      if (type == 1)
	      {
	    	  game.menuIndex=0;  

	        // A press on the sound or pause icon marks it. A press elsewhere clears the mark, so
	        // the next release does not toggle anything.
	        if (isHit(toScreenX(-0.8f), toScreenY(-0.8f), game.soundIcons[0].getWidth()/2,
	        game. soundIcons[0].getHeight()/2, x, y, 0.05f)) {
	        	game. menuIndex= 1;
	        }
	        if (isHit(toScreenX(0.8f), toScreenY(-0.8f), game.soundIcons[0].getWidth()/2, 
	        game.  soundIcons[0].getHeight()/2, x, y, 0.05f)) {
	        game.	menuIndex= 2;
	        }
	      }
	      // The first release of a turn handles the icons. The assignment inside the if flips
	      // musicOn and tests its new value, and pause goes to state 4. It also picks the turn's
	      // bonusState, 0 or 1.
	      if (type == 2 && !game.turnStarted)
	      {
	        	  game.bonusState = game.random.nextInt(2);
	        	  
	          switch (game.menuIndex)
	          {
	          case 1: 
	            if (GameConstants.musicOn = !GameConstants.musicOn) {
	              game.muteFlag = 0;
	            }
	            else
	            {
	              game.muteFlag = 1;
	            }
	           break;
	          case 2: 
	           GameConstants.state  = 4; break;
	           
	          }
	          game.menuIndex= 0;

	          game.turnStarted = true;
	      }
	    	  // Only events with y above 0 aim, and others hide the dots.
	    	  if (y > 0)
	    	  {
	    		  // only the first touch event of a frame is handled
	    		  if (!game.touchHandled)
	    		  {
	    		  switch(type)
	    		  {
	    		  case 1:
	    			  previewTrajectory(touchX, touchY, aimX, aimY);
	    			  break;
	    		  case 2:
	    		  // Fires only if a type 3 event has set moveTimer first and no shot is in flight.
	    		  // shotPower is the drag length over 20 in integer steps, so 150 px gives 7. A
	    		  // drag under 20 px gives 0, and that shot then flies without gravity.
	    		  if (!game.firing && game.moveTimer > 0)
	    		  {
	    			  int dragLength = (int)Math.sqrt((touchX - aimX) * 
	    		        (touchX - aimX) + (touchY - aimY) * 
	    		        (touchY - aimY));
	    			  game.shotPower = dragLength / 20;
	    		      game.firing = true;
	    		      launchShot(touchX, touchY, aimX, aimY);
	    		      game.moveTimer = 5;
	    		      game.animFrame = 0;
	    		      game.cannonDistance = 0;
	    		    }
	    		      game.menuIndex= 0;
	    		  break;
	    		  // A type 3 event away from both icons arms firing (moveTimer 10) and marks the
	    		  // shot as the player's. While angle is in 40..90, it sets angle from the drag:
	    		  // Sprite.angle in degrees, folded so 30 becomes 150 and -30 becomes -150. The
	    		  // clamp below then turns these into 90 and 40.
	    		  case 3:
	    		  if (!isHit(toScreenX(-0.8F), toScreenY(-0.8F), game.soundIcons[0]
	    		          .getWidth()/2, game.soundIcons[0].getHeight()/2, x, y, 0.05F)
	    		      && !isHit(toScreenX(0.8F), toScreenY(-0.8F), game.soundIcons[0]
	    		            .getWidth()/2, game.soundIcons[0].getHeight()/2, x, y, 0.05F))
	    		      {
	    		        game.moveTimer= 10;
	    		        launched = true;
	    		          if ((game.angle >= 40) && (game.angle <=90))
	    		            {game.angle = (float)Sprite.angle(touchX - aimX, touchY - aimY);
	    		            game.angle = (float)Math.toDegrees(game.angle);
	    		            if (game.angle >= 0.0F) {
	    		              game.angle = Math.abs(game.angle - 180.0F);
	    		            } else {
	    		              game.angle = -(game.angle + 180.0F);
	    		            }
	    		          }

	    		    	  if(GameConstants.state  != 4)
	    		          previewTrajectory(touchX, touchY, aimX, aimY);
	    		      	
	    		      }
	    		      break;
	    		  }
	    		  game.touchHandled = true;
	    		  }
	    	  }
	    	  else
	    	  {
	    		  game.cannonDistance = 0;
	    	  }
	    	  // Runs for every event in play, so angle always ends within 40..90 and the type 3
	    	  // branch can recompute it the next time.
	    	  if (game.angle <= 40) {
	    		  game.angle = 40;
	    	  }
	    	  if (game.angle >= 90) {
	    		  game.angle = 90;
	    	  }
	      break;
	    case 15: 
	      if (type == 1)
	      {
	        game.menuIndex= 0;

	        if (isHit(toScreenX(-0.4f), toScreenY(-0.3f), game.menuButtonImage.getWidth()/2, 
	          game.menuButtonImage.getHeight()/2, x, y, 0.05f)) {
	          game.menuIndex= 1;
	        }
	        if (isHit(toScreenX(0.0f), toScreenY(-0.3f), game.retryButtonImage.getWidth()/2, 
	          game.menuButtonImage.getHeight()/2, x, y, 0.05f)) {
	          game.menuIndex= 2;
	        }
	        if (isHit(toScreenX(0.4f), toScreenY(-0.3f), game.nextLevelButtonImage.getWidth()/2, 
	          game.menuButtonImage.getHeight()/2, x, y, 0.05f)) {
	          game.menuIndex= 3;
	        }
	      }
	      if (type == 2)
	      {
	        // Release acts on the mark. Menu goes to level select, retry replays the level, and
	        // next moves to the following level through the intro, but only below level 10.
	        switch (game.menuIndex)
	        {
	        case 1:
	          GameConstants.state= 3;
	          break;
	        case 2:
	          if (GameConstants.musicOn) {
	            game.playBackgroundMusic();
	          }
	          game.resetRound();
	          GameConstants.state= 14;
	          break;
	        case 3:
	          if (game.selectedLevel < 10)
	          {
	            if (GameConstants.musicOn) {
	              game.playBackgroundMusic();
	            }
	            game.selectedLevel++;
	            game.resetRound();
	            GameConstants.state= 14;
	          }
	          break;
	        }
	        game.menuIndex= 0;
	      }
	      break;
	    }
	    // Any mark left after the event plays the button sound. Releases on menu screens clear the
	    // mark first, so there the sound comes with presses.
	    if (game.menuIndex!= 0) {
	      game.playButtonSound();
	    }
	    return true;
	  }
	  /**
	   * Stores the score as a decimal string in record 1 of scoreRecord when it beats the high
	   * score. It stores selectedLevel + 1 in record 1 of levelRecord when that exceeds the stored
	   * level count: winning level 3 with a count of 3 writes "4". Write failures are dropped, and
	   * unlockedLevels is then reread from the store.
	   */
	  private void saveProgress()
	  {
	    if (game.score > game.scoreStore.getHighScore())
	    {
	      String ss = new StringBuffer().append(game.score).toString();
	      byte[] gdata = ss.getBytes();
	      try{ game.scoreStore.scoreRecord.setRecord(1, gdata, 0, gdata.length);}catch(Exception e){}
	    }
	      level = game.selectedLevel;
	      level++;
	      if (level>game.scoreStore.getLevelCount()) {
	    	  String ss = new StringBuffer().append(level).toString();
	           byte[] gdata = ss.getBytes();
	          try{ game.scoreStore.levelRecord.setRecord(1, gdata, 0, gdata.length);}catch(Exception e){}
	      }
	      game.unlockedLevels= game.scoreStore.getLevelCount();
	  }

	  /**
	   * Box test on centres: returns true when the points differ by at most width + threshold
	   * horizontally and height + threshold vertically, so width and height act as half-sizes.
	   * With centre (100, 100), sizes 20 by 10 and threshold 0.05, it accepts (118, 109) and
	   * rejects (121, 100).
	   */
	  private static boolean isHit(float x1, float y1, float width, float height, float x2, float y2, float threshold)
	  {
	    if ((Math.abs(x2 - x1) <= width + threshold) && (Math.abs(y2 - y1) <= height + threshold)) {
	      return true;
	    }
	    return false;
	  }

	  
	  
	  /**
	   * -1 maps to pixel 0 and 1 maps to screenWidth. On a 240 px screen, 0.5 gives 180.
	   */
	  private int toScreenX(float normalizedX)
	  {
	    return (int)((normalizedX + 1.0F) * game.screenWidth / 2.0F);
	  }
	   
	  /**
	   * Flips the axis: 1 is the top row and -1 is the bottom.
	   */
	  private int toScreenY(float normalizedY)
	  {
	    return (int)((1.0f - normalizedY) * game.screenHeight / 2.0F);
	  }
	   
	  /**
	   * Draws each digit of score centred at x + i * digitWidth pixels, at the given normalized
	   * height. Characters that are not 0..9, such as a minus sign, are skipped.
	   */
	  private void drawNumber(Graphics g, int score, float x, float normalizedY)
	  {
	    float digWidth = game.digitImages[0].getWidth();
	    String str = new StringBuffer().append(score).toString();
	    for (int i = 0; i < str.length(); i++)
	    {
	      int digit = str.charAt(i) - '0';
	      if ((digit >= 0) && (digit < game.digitImages.length))
	      {
	        int screenX = (int)(x + i * digWidth);
	        g.drawImage(game.digitImages[digit], screenX, toScreenY(normalizedY), Graphics.HCENTER | Graphics.VCENTER);
	      }
	    }
	  }
	   
	  /**
	   * fontStripImage holds ten equal cells for 0 to 9, and the glyph for digit d is cut at d
	   * tenths of the width. Glyphs are spaced (width - 5) / 10 apart, half a pixel less than a
	   * cell. With a 100 px strip, cells are 10 px wide and the second digit sits 9 px from the
	   * first.
	   */
	  private void drawDigits(Graphics g, int score, int x, int y)
	  {
	    String str = new StringBuffer().append(score).toString();
	    for (int i = 0; i < str.length(); i++)
	    {
	      char ch = str.charAt(i);
	      int digit = ch - '0';
	      int sourceX = digit * game.fontStripImage.getWidth() / 10;
	      int destX = x + i * (game.fontStripImage.getWidth() - 5) / 10;
	      g.drawRegion(game.fontStripImage, sourceX, 0, game.fontStripImage.getWidth() / 10, game.fontStripImage.getHeight(), 0, destX, y, Graphics.HCENTER | Graphics.VCENTER);
	    }
	  }
}
