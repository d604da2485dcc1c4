/*
 * Identifies a shader variant by an integer; pushed defs also become preprocessor defines when a
 * program modifies its fragment source.
 */
package com.allarix.wp.shader;

import java.util.ArrayList;

public class ShaderId {
	protected int mId;
	
	public interface IShaderDef {
		public int getDefId();
		public String getDefName();
	}
	
	public ShaderId(){
		
	}
	
	public ShaderId(int id){
		mId = id;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof ShaderId) {
			ShaderId other = (ShaderId) o;
			return mId == other.getUniqueId();
		}
		return false;
	}
	
	public int getUniqueId(){
		return mId;
	}
	
	public ArrayList<IShaderDef> shaderDefs = new ArrayList<IShaderDef>();
	
	public void pushDef(IShaderDef shaderDef) {
		shaderDefs.add(shaderDef);
		
		// readjust: the id is the bit set of all pushed def ids
		mId = 0;
		for (IShaderDef iShaderDef : shaderDefs) {
			// The id is the sum of 2 raised to each def id, so defs 0 and 3 give 1 + 8 = 9.
			mId += Math.pow(2, iShaderDef.getDefId());
		}
	}
}
