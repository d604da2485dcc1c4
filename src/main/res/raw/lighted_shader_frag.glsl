precision mediump float;
uniform sampler2D u_Texture1;
varying vec4 v_Color;
varying vec2 v_TexCoordinate;
varying vec4 v_Type;
varying vec4 v_ColorLight;
varying vec4 v_ColorLight2;
varying vec2 v_ColorLightPercs;

// The sprite's colour, lit towards the two light colours by their percentages, times its mask.
void main() {
	float mask = clamp(dot(texture2D(u_Texture1, v_TexCoordinate), v_Type), 0.0, 1.0);
	vec4 color = mix(v_Color, v_ColorLight, v_ColorLightPercs.x);
	color = mix(color, v_ColorLight2, v_ColorLightPercs.y * 0.5);
	gl_FragColor = color * mask;
}
