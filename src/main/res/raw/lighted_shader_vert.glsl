uniform mat4 u_MVPMatrix;
attribute vec4 a_Position;
attribute vec4 a_Color;
attribute vec2 a_TexCoordinateAtlas;
attribute vec4 a_Type;
attribute vec4 a_ColorLight;
attribute vec4 a_ColorLight2;
attribute vec2 a_ColorLightPercs;
varying vec4 v_Color;
varying vec2 v_TexCoordinate;
varying vec4 v_Type;
varying vec4 v_ColorLight;
varying vec4 v_ColorLight2;
varying vec2 v_ColorLightPercs;

void main() {
	v_Color = a_Color;
	v_TexCoordinate = a_TexCoordinateAtlas;
	v_Type = a_Type;
	v_ColorLight = a_ColorLight;
	v_ColorLight2 = a_ColorLight2;
	v_ColorLightPercs = a_ColorLightPercs;
	gl_Position = u_MVPMatrix * a_Position;
}
