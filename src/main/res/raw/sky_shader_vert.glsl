uniform mat4 u_MVPMatrix;
attribute vec4 a_Position;
attribute vec2 a_TexCoordinateCrinkle;
varying vec2 v_TexCoordinateCrinkle;
varying float v_Height;

void main() {
	v_TexCoordinateCrinkle = a_TexCoordinateCrinkle;
	v_Height = clamp(a_Position.y * 0.5 + 0.5, 0.0, 1.0);
	gl_Position = u_MVPMatrix * a_Position;
}
