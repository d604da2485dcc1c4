precision mediump float;
uniform sampler2D u_Texture1;
varying vec4 v_Color;
varying vec2 v_TexCoordinate;
varying vec4 v_Type;

// The type picks the sheet channels that make the sprite's mask; the mask times the colour.
void main() {
	float mask = clamp(dot(texture2D(u_Texture1, v_TexCoordinate), v_Type), 0.0, 1.0);
	gl_FragColor = v_Color * mask;
}
