precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform sampler2D sTexture2;
uniform float intensity;

void main() {
    vec4 color = texture2D(sTexture, textureCoordinate);
    float blue = color.b * 63.0;
    vec2 q1 = vec2(floor(mod(floor(blue), 8.0)), floor(floor(blue) / 8.0));
    vec2 q2 = vec2(floor(mod(ceil(blue), 8.0)), floor(ceil(blue) / 8.0));
    vec2 t = 0.5 / 512.0 + (63.0 / 512.0) * color.rg;
    vec4 c1 = texture2D(sTexture2, q1 * 0.125 + t);
    vec4 c2 = texture2D(sTexture2, q2 * 0.125 + t);
    vec4 looked = mix(c1, c2, fract(blue));
    gl_FragColor = mix(color, vec4(looked.rgb, color.a), intensity);
}
