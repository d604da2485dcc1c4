/*
 * A Turkey variant that sits, turns its head and hops instead of walking. updateGroundedTimer
 * counts down a sit timer while toggling animation frames 0 and 1 on a separate head timer, then
 * calls jump. jump sets horizontal and vertical speed, shows frame 2 and may reverse direction.
 * onLanding stops the bunny and picks a short sit when it landed outside the inner range, or a
 * long one inside it.
 */
package com.allarix.wp.gl;

public class Bunny extends Turkey
{
	private float mRangeInner;
	private boolean mIsOuter;

	float sittingTimer = 15.0f;

	public Bunny(Scene scene, TreeTrunk trunk, boolean isBig, boolean isEasy)
	{
		super(scene, trunk, isBig, isEasy);
		
		x = 0;
	}
	
	@Override
	protected SpriteSheet.Sprite[] getSprites()
	{
		if (mBig)
		{
			return new SpriteSheet.Sprite[] { SpriteSheet.Sprite.bunny1big };
		}
		else
			return new SpriteSheet.Sprite[] { SpriteSheet.Sprite.bunny1, SpriteSheet.Sprite.bunny1back, SpriteSheet.Sprite.bunny2 };
	}

	@Override
	protected float getInitialSpeed()
	{
		return 0.0f;
	}
	
	@Override
	protected float getBigScaler()
	{
		return 0.4f;
	}
	
	@Override
	protected void setPhysics()
	{
		gravity = 0.2f;
		mSpeedYJump = 4.5f;
		// With mSize 100 the range is 50 and the inner range 25.
		mRange = mScene.mSize * 0.5f;
		mRangeInner = mScene.mSize * 0.25f;
		
		sittingTimer = 15.0f;
		rotateBig = 0.0f;
	}
	
	@Override
	protected boolean allowLeftFlip()
	{
		return false;
	}
	
	@Override
	protected void onLanding(float t)
	{
		setAnimIndex(0);
		
		mSpeedY = 0;
		
		mSpeedX = 0;
		
		// Outer means |x| beyond mRangeInner; for example, x = 30 with mRangeInner 25 is outer.
		mIsOuter = x < -mRangeInner || x > mRangeInner;
		
		// Outer bunnies sit 5–15 units and inner ones 10–210, before the 3x countdown rate.
		if (mIsOuter)
			sittingTimer = rand.nextFloat() * 10.0f + 5.0f;
		else
			sittingTimer = rand.nextFloat() * 200.0f + 10.0f;
		
		resetHeadTimer();
	}

	@Override
	protected void updateWalkingAnim(float t)
	{
	}

	private float headTimer;
	
	@Override
	protected void updateGroundedTimer(float t)
	{
		if (sittingTimer > 0)
		{
			if (headTimer > 0)
			{
				headTimer -= t * 3;
				if (headTimer <= 0)
				{
					// Swaps frames 0 and 1, then waits another 25–65 units.
					setAnimIndex(1 - mAnimIndex);
					resetHeadTimer();
				}
			}
			
			// Counts down at 3x t, so the initial 15 lasts 5 units of t.
			sittingTimer -= t * 3;
			if (sittingTimer <= 0)
			{
				jump();
			}
		}
	}

	protected void resetHeadTimer()
	{
		headTimer = rand.nextFloat() * 40.0f + 25.0f;
	}
	
	@Override
	protected void jump()
	{
		sittingTimer = 0.0f;
		
		mSpeedX = mSpeed;
		mSpeedY = mSpeedYJump;
		
		setAnimIndex(2);
		
		// An outer bunny moving in the positive direction is turned to negative; otherwise it
		// keeps its heading. An inner bunny reverses with 25% chance.
		if (mIsOuter)
		{
			if (mDir > 0)
			{
				mDir = -1;
				refreshSantaWidth();
			}
		}
		else
		{
			if (rand.nextFloat() > 0.75f)
			{
				mDir *= -1;
				refreshSantaWidth();
			}
		}
	}
	
	@Override
	protected float getShadowShift()
	{
		return 0.0f;
	}
	
	protected void adjustYForThumbnail()
	{
		// Puts the sprite in the bottom-right corner, offset by half its size so it sits fully
		// inside.
		x = mScene.mHalfWidth - sx * 0.5f;
		y = -mScene.mHalfHeight + sy * 0.5f;
	}
}
