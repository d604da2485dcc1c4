/*
 * A Turkey variant that hops within ±mRange, which is 15% of mSize, turning back at either bound
 * when it jumps. Landing left of mPanicX while heading positive sets panic mode, which shortens
 * the next sit to 5–15 units from 1–101. checkRange is overridden empty, so the bounds are applied
 * only when jump picks a direction.
 */
package com.allarix.wp.gl;

public class Bunny2 extends Turkey
{
	private boolean mPanicMode;

	float sittingTimer = 15.0f;
	private float mPanicX;

	public Bunny2(Scene scene, TreeTrunk trunk, boolean isBig, boolean isEasy)
	{
		super(scene, trunk, isBig, isEasy);
		
		x = 0;
		
		mPanicX = 0;
	}
	
	@Override
	protected SpriteSheet.Sprite[] getSprites()
	{
		return new SpriteSheet.Sprite[] { SpriteSheet.Sprite.bunny1, SpriteSheet.Sprite.bunny2 };
	}

	@Override
	protected float getInitialSpeed()
	{
		return 0.0f;
	}
	
	@Override
	protected void setPhysics()
	{
		gravity = 0.2f;
		mSpeedYJump = 4.5f;
		mRange = mScene.mSize * 0.15f;
		
		sittingTimer = 15.0f;
		
		// Panic threshold sits at half the range; with mSize 100 that gives range 15 and mPanicX
		// 7.5.
		mPanicX = mRange * 0.5f;
	}

	@Override
	protected void onLanding(float t)
	{
		// The frame is set directly here rather than through setAnimIndex.
		mAnimIndex = 0;
		mSpeedY = 0;
		mSpeedX = 0;
		
		// For example, landing at x = 5 with mPanicX 7.5 while heading positive enters panic mode.
		mPanicMode = x < mPanicX && mDir > 0;
		
		if (mPanicMode)
			sittingTimer = rand.nextFloat() * 10.0f + 5.0f;
		else
			sittingTimer = rand.nextFloat() * 100.0f + 1.0f;
	}

	@Override
	protected void checkRange()
	{
	}
	
	@Override
	protected void updateWalkingAnim(float t)
	{
	}

	@Override
	protected void updateGroundedTimer(float t)
	{
		if (sittingTimer > 0)
		{
			sittingTimer -= t * 3;
			if (sittingTimer <= 0)
			{
				jump();
			}
		}
	}

	@Override
	protected void jump()
	{
		sittingTimer = 0.0f;
		
		mSpeedX = mSpeed;
		mSpeedY = mSpeedYJump;
		
		mAnimIndex = 1;
		
		if (x < -mRange)
		{
			mDir = 1;
			refreshSantaWidth();
		}
		else if (x > mRange)
		{
			mDir = -1;
			refreshSantaWidth();
		}
		else if (!mPanicMode && rand.nextFloat() > 0.9f || (x < mPanicX && mDir < 0 && rand.nextFloat() > 0.5f))
		{
			mDir *= -1;
			refreshSantaWidth();
		}
	}
	
	@Override
	protected float getShadowShift()
	{
		return 0.0f;
	}
}
