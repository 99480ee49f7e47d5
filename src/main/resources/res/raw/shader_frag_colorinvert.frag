precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform float intensity;

void main() {
    vec4 color = texture2D(sTexture, textureCoordinate);
    gl_FragColor = vec4(mix(color.rgb, vec3(1.0) - color.rgb, intensity), color.a);
}
