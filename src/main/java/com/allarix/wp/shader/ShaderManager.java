/*
 * Creates and caches one shader program per unique id for the three shader types, and hands out
 * the batch class that each type needs.
 */
package com.allarix.wp.shader;

import android.content.Context;

import com.allarix.wp.lib.gl.SceneBase;

public class ShaderManager extends ShaderManagerBase {
    public static enum PaperlandShaderType implements ShaderType {
        Default, Sky, Lighted
    }

    private SceneBase mScene;

    public ShaderManager(SceneBase scene, Context context) {
		super(context);
        mScene = scene;
    }

    @Override
    protected ShaderProgramBase getOrCreateProgram(ShaderId shaderId) {
        int shaderUniqueId = shaderId.getUniqueId();

        ShaderProgramBase shaderProgram = map.get(shaderUniqueId);
        if (shaderProgram == null) {
            // The unique id indexes the enum directly, so it must be 0 for Default, 1 for Sky or 2
            // for Lighted; any other value throws ArrayIndexOutOfBoundsException.
            PaperlandShaderType shaderType = PaperlandShaderType.values()[shaderUniqueId];

            switch (shaderType) {
                case Default:
				default:
                    shaderProgram = new ShaderProgram(mContext, mStandard, shaderUniqueId);
                    break;
                case Sky:
                    shaderProgram = new SkyShader(mScene, mContext, mStandard, shaderUniqueId);
                    break;
                case Lighted:
                    shaderProgram = new LightedShader(mContext, mStandard, shaderUniqueId);
                    break;
            }

            // Compiling and linking run only on the first request for an id; later calls return
            // the cached program.
            shaderProgram.initialize();
            map.put(shaderUniqueId, shaderProgram);
        }

        return shaderProgram;
    }

    @Override
    public SpriteBatch getBatch(SceneBase mScene, BatchId batchId) {
		SpriteBatch batch;
        // Lighted batches must be LightedBatch because LightedShader casts to that class to reach
        // its extra buffers.
        if (batchId.shaderType == PaperlandShaderType.Lighted) {
            batch = new LightedBatch(mScene, batchId);
        } else {
            batch = super.getBatch(mScene, batchId);
        }
		return batch;
    }
}
