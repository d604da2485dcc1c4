/*
 * Switches the registered rocket Fireworks between active and idle phases. Each update compares
 * the time since the last phase change with a randomized wait or shoot interval, flips the phase
 * and pushes the new state to every rocket. When reset reads the constant preference as set,
 * updates do nothing and newly registered rockets are made active at once.
 */
package com.allarix.wp.gl;

import com.allarix.wp.settings.MyPrefEnums;

import java.util.ArrayList;

public class FireworkManager {

    private Scene mScene;
    private int mIntervalWait = 10000;
    private int mIntervalShoot = 15000;
    private long mLastPhase;
    ArrayList<Firework> fireworks = new ArrayList<Firework>();
    boolean mActive = false;
    private boolean mConstant;

    public FireworkManager(Scene scene) {
        mScene = scene;
    }

    public void registerFirework(Firework f) {
        fireworks.add(f);
        if (mConstant) f.setActive(true);
    }

    public void reset() {
        fireworks.clear();
        mConstant = mScene.mParams.getBoolean(MyPrefEnums.PrefEnum.SHARED_PREFS_OBJ_FIREWORKS_CONSTANT);
    }

    public void onUpdate(long currentTime) {
        if (mConstant) return;

        long t = currentTime - this.mLastPhase;

        if (!mActive && t > mIntervalWait) {
            this.mLastPhase = currentTime;
            setActive(true);
        } else if (mActive && t > mIntervalShoot) {
            this.mLastPhase = currentTime;
            setActive(false);
        }
    }

    public void setActive(boolean active) {
        mActive = active;
        if (mActive) {
            // The active phase lasts 10000 to 29999 ms and the idle phase 15000 to 34999 ms,
            // re-rolled at each switch.
            mIntervalShoot = 10000 + mScene.rand.nextInt(20000);
        } else {
            mIntervalWait = 15000 + mScene.rand.nextInt(20000);
        }
        for (Firework f : fireworks) {
            f.setActive(mActive);
        }
    }

    public ArrayList<Firework> getFireworkParents() {
        return fireworks;
    }
}
