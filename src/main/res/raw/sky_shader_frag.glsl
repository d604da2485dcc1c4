precision mediump float;
uniform sampler2D u_Texture2;
uniform vec4 u_ColorSky[2];
varying vec2 v_TexCoordinateCrinkle;
varying float v_Height;

// The sky runs from the low colour at the bottom to the high colour at the top, over the paper.
void main() {
	vec4 color = mix(u_ColorSky[1], u_ColorSky[0], v_Height);
	float paper = texture2D(u_Texture2, v_TexCoordinateCrinkle).r;
	gl_FragColor = vec4(color.rgb * paper * color.a, color.a);
}
