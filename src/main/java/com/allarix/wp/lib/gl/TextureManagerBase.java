/*
 * Caches GL textures at two levels: textureMap holds a loaded GL handle for each resource id, and
 * map holds one Texture record per type with its handle, atlas coordinates and blend source
 * factor. getTexture builds a record through getTextureHandle, which loads a resource only on its
 * first request. clear deletes every cached handle and empties both caches. Subclasses may name
 * one special id, which is loaded with loadTexture2 and blended with GL_SRC_ALPHA, and may choose
 * whether coordinates repeat.
 */
package com.allarix.wp.lib.gl;

import android.content.Context;
import android.opengl.GLES20;
import android.util.SparseArray;

import com.allarix.wp.shader.ShaderManagerBase;

import java.util.HashMap;

public class TextureManagerBase {

    public static final float SpriteSheetw = 1024;
    public static final float SpriteSheeth = 1024;

    /**
     * Per-type draw data: the GL handle, twelve floats of atlas coordinates and the source blend
     * factor.
     */
    public class Texture {
        public int textureHandle;
        public float[] texCoords;
        public int blendModeSrc;
    }

    private Context mContext;
    HashMap<Integer, Texture> map = new HashMap<Integer, Texture>();
    SparseArray<Integer> textureMap = new SparseArray<Integer>();
    protected static final int INVALID_TEXTURE_ID = -1;

    public TextureManagerBase(Context context) {
        mContext = context;
    }

    public synchronized void clear() {
        int size = textureMap.size();
        Logger.i("Scene", "QQQRRR  clear " + size);
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                int id = textureMap.keyAt(i);
                int texId = textureMap.get(id);
                Logger.i("Scene", "QQQRRR    delete key " + id + " handle " + texId);
                TextureHelper.deleteTexture(texId);
            }
        }
        map.clear();
        textureMap = new SparseArray<Integer>();

    }

    /**
     * Only the first call for a given type builds the record; later calls return that record
     * unchanged and ignore the id and rectangle passed.
     */
    public Texture getTexture(int type, int id, float x, float y, float w, float h, ShaderManagerBase.ShaderType shaderType) {
        Texture texture = map.get(type);
        if (texture == null) {
            texture = new Texture();
            texture.textureHandle = getTextureHandle(id, wrapCoords());

            if (id == getSpecialTexture()) {
                texture.blendModeSrc = GLES20.GL_SRC_ALPHA;
            } else {
                texture.blendModeSrc = GLES20.GL_ONE;
            }

            texture.texCoords = createTexCoordsAtlasData(x, y, w, h);
            map.put(type, texture);
        }
        return texture;
    }

    /**
     * Maps a pixel rectangle on the 1024-square sheet to two triangles; for example, x=0 and w=512
     * give u0=0.001 and u1=0.499.
     */
    private float[] createTexCoordsAtlasData( float x, float y, float w, float h )
    {
        // +- 0.001 corrects aliasing on the sprite edges
        float u0 = x/SpriteSheetw + 0.001f;
        float u1 = (x+w)/SpriteSheetw - 0.001f;
        float v0 = y/SpriteSheeth + 0.001f;
        float v1 = (y+h)/SpriteSheeth - 0.001f;

        return new float[] { u0, v0,
                u0, v1,
                u1, v0,
                u0, v1,
                u1, v1,
                u1, v0 };
    }

    public synchronized int getTextureHandle(int id, boolean repeat) {
        Integer texId = textureMap.get(id);
        if (texId == null) {
            Logger.i("Scene", "QQQRRR     MISSED " + id);
            if (id == getSpecialTexture())
                texId = TextureHelper.loadTexture2(mContext, id, repeat);
            else
                texId = TextureHelper.loadTexture(mContext, id, repeat);
            Logger.i("Scene", "QQQRRR    handle " + texId);
            // Caching the handle means each id is loaded once, until clear deletes it.
            textureMap.put(id, texId);
        }
        return texId;
    }

    // Override if you have different type of texture to bind
    protected int getSpecialTexture() {
        return INVALID_TEXTURE_ID;
    }

    /**
     * The default false is passed as the repeat flag whenever getTexture loads a handle.
     */
    protected boolean wrapCoords() {
        return false;
    }
}
