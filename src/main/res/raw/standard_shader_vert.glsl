uniform mat4 u_MVPMatrix;
attribute vec4 a_Position;
attribute vec4 a_Color;
attribute vec2 a_TexCoordinateAtlas;
attribute vec4 a_Type;
varying vec4 v_Color;
varying vec2 v_TexCoordinate;
varying vec4 v_Type;

void main() {
	v_Color = a_Color;
	v_TexCoordinate = a_TexCoordinateAtlas;
	v_Type = a_Type;
	gl_Position = u_MVPMatrix * a_Position;
}
