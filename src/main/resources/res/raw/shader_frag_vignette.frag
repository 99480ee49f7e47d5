precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform float vignetteStart;
uniform float vignetteEnd;
uniform float intensity;

void main() {
    vec4 color = texture2D(sTexture, textureCoordinate);
    float d = distance(textureCoordinate, vec2(0.5));
    float dark = smoothstep(vignetteStart, vignetteEnd, d) * intensity;
    gl_FragColor = vec4(color.rgb * (1.0 - dark), color.a);
}
