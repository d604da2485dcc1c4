/*
 * A flying sprite on the cloud layer that alternates two animation frames, sways, bobs with x, and
 * at each edge either wraps or turns around. Each CupidGift registers itself in gifts, and
 * tossGift launches them in turn, on a timer or when a hit is detected. The gifts read getGiftX
 * and y to place themselves.
 */
package com.allarix.wp.gl;

import com.allarix.wp.lib.gl.Logger;
import com.allarix.wp.lib.gl.Model;
import com.allarix.wp.lib.gl.TextureManagerBase;
import com.allarix.wp.lib.gl.Util;

import java.util.ArrayList;

public class Cupid  extends TwoColorModel {	
	private int mAnimIndex;
	
	private float mDir;
	private long mLastTossTime;
	private float mSpeedX;
	private boolean mRandomGifts;
	SpriteSheet.Sprite[] sprites = new SpriteSheet.Sprite[] {SpriteSheet.Sprite.cupid1, SpriteSheet.Sprite.cupid2 };
	TextureManagerBase.Texture[] fbs = new TextureManagerBase.Texture[sprites.length];
	ArrayList<CupidGift> gifts = new ArrayList<CupidGift>();
	float timeSum = 0, timeSum2 = 0;
	private int mSwayFactor = 50;
	long mNextTossInterval = 5000;
	int mGiftIndex = 0;
	private float santaBaseY;
	private float santaWidth;

	public Cupid(final Scene scene) {
		super(scene, -1, -1);
		mDir = 1;
		for (int i = 0; i < sprites.length; i++) {
			// Both frame textures are fetched once; onUpdate swaps between them.
			fbs[i] = scene.getTextureManager().getTexture(sprites[i], mShaderType);
		}
		
		mScrolls = true;
		layer = Model.Layer.Clouds;
		mTextureResId = sprites[0];
		mDir = rand.nextBoolean() ? 1 : -1;
		mSpeedX = 1f;
		
		float ratio = PaperlandModel.getSpriteRatio(mTextureResId);
		santaWidth = mScene.mSizeH*.1f;
		refreshSantaWidth();
		// Height comes from width through the sprite ratio; Car computes width as ratio * height.
		sy = santaWidth/ratio;
		mRandomGifts = true;
		
	}

	private void refreshSantaWidth() {
		// The sign of sx mirrors the sprite to face mDir.
		sx = santaWidth*mDir;
	}
	
	@Override
	public void onSceneSizeChanged() {		
		super.onSceneSizeChanged();
		santaBaseY = mScene.santaY;
		
	}

	@Override
	public void onUpdate(float update) {
		super.onUpdate(update);
		update *= .3f;
		timeSum += update;
		//switch animation frames up or down every x seconds - timer timeSum
		float d2 = 1.5f;
		if (timeSum > d2) {
			mAnimIndex = (mAnimIndex+1) % 2;
			mTexture = fbs[mAnimIndex];    			            
			timeSum = 0;
		}			
		
		timeSum2 += update;
		// Keeps timeSum2 in [0, 50), so the sway is a sine of period 50 scaled units and plus or
		// minus 5 degrees.
		if (timeSum2 > mSwayFactor) {
			timeSum2 -= mSwayFactor;
		}			
		setAngle((float)Math.sin(timeSum2*2*Math.PI/mSwayFactor)*5f);
		
		//update position in sine wave up and down
		if (true) {
			float bobTime = .01f;
			// x from -mSize to mSize maps to a phase of 0 to 10π: five bobs across the scene, each
			// 1% of mSizeH high.
			y = santaBaseY + mScene.mSizeH*bobTime*(float) Math.sin(Math.PI*10*(0.5d+0.5d*x/mScene.mSize) );
		}
		x += mSpeedX*update * mDir;
		if (x < -mScene.mSize) {
			// A coin flip decides between wrapping to the far edge and clamping at the edge while
			// reversing.
			if (rand.nextBoolean()) {//just teleport on or off the screen
				x += 2*mScene.mSize;
			}
			else {
				x = -mScene.mSize;
				mDir *= -1;
				
				refreshSantaWidth();
			}
			onSceneSizeChanged();
		}
		if (x > mScene.mSize) {
			if (rand.nextBoolean()) {//just teleport on or off the screen
				x -= 2*mScene.mSize;
			}
			else {
				x = mScene.mSize;
				mDir *= -1;
				refreshSantaWidth();
			}
			onSceneSizeChanged();
		}
		if (mRandomGifts) {
			long time = mScene.mCurrentTime;
			// The first toss waits 5000 from time 0, then each wait is 2 to 4001 in mCurrentTime
			// units.
			if (time > mLastTossTime + mNextTossInterval) {
				tossGift();
				mLastTossTime = time;
				mNextTossInterval = 2 + rand.nextInt(4000);
			}
		}
	}
	
	public void registerGifts(CupidGift gift) {
		gifts.add(gift);
	}
	
	@Override
	public boolean onHitDetected() {
		tossGift();
		return true;
	}
	
	public void tossGift() {
		try {
			// Round robin over the registered gifts. An empty list throws, and the exception is
			// caught and logged.
			CupidGift gift = gifts.get(mGiftIndex++);
			if (mGiftIndex >= gifts.size()) {
				mGiftIndex = 0;
			}
			gift.toss();
		}
		catch(Exception e) {
			Logger.e("TEST", e);
		}
	}

	@Override
	public void preDraw() {
		super.preDraw();
		Util.rotateM(mScene.mModelMatrix, 0, getAngle(), 0f, 0f, 1f);          
	}

	public float getGiftX() {
		// Shifted a quarter width toward the direction of travel. Example: mDir 1 and width 10
		// give x + 2.5.
		return x - santaWidth*.25f*-mDir;
	};
}
