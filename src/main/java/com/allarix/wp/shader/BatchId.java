/*
 * Identifies a draw batch by pass, shader type, texture resource and shader id; two null shader
 * ids count as equal.
 */
package com.allarix.wp.shader;

public class BatchId{
	public ShaderManagerBase.ShaderType shaderType;

	public int pass;
	public int textureResId;

	public ShaderId shaderId;

	public boolean equals(BatchId other) {
		return pass == other.pass && shaderType == other.shaderType && textureResId == other.textureResId
				&& (shaderId == null && other.shaderId == null || shaderId != null && shaderId.equals(other.shaderId));
	}
}
