/*
 * Base for shader managers: it tracks the program currently in use and passes the context and
 * renderer flag to the programs that subclasses create and cache in map.
 */
package com.allarix.wp.shader;

import android.content.Context;

import com.allarix.wp.lib.gl.SceneBase;

import java.util.HashMap;

public abstract class ShaderManagerBase {
    private static final String TAG = "ShaderManager";
    protected HashMap<Integer, ShaderProgramBase> map = new HashMap<Integer, ShaderProgramBase>();
    protected Context mContext;
    /**
     * -1 means no program has been used yet, so the first useProgram call always switches.
     */
    int mShaderUniqueId = -1;
    protected boolean mStandard = true;

	public interface ShaderType {
	}

    abstract protected ShaderProgramBase getOrCreateProgram(ShaderId shaderId);

    public ShaderManagerBase(Context context) {
        mContext = context;
    }

    public void useProgram(ShaderProgramBase program) {
        // Skips the GL program switch when the same unique id is already active.
        if (program.mShaderUniqueId != mShaderUniqueId) {
            program.useProgram();
        }
        mShaderUniqueId = program.mShaderUniqueId;
    }

    public void setStandardRenderer(boolean standard) {
        mStandard = standard;
    }

    protected ShaderProgramBase getSkyShader(ShaderType shaderType) {
        return null;
    }

    public SpriteBatch getBatch(SceneBase mScene, BatchId batchId) {
        return new SpriteBatch(mScene, batchId);
    }
}
