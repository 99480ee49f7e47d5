precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform float intensity;

void main() {
    vec4 color = texture2D(sTexture, textureCoordinate);
    float luminance = dot(color.rgb, vec3(0.2125, 0.7154, 0.0721));
    gl_FragColor = vec4(mix(color.rgb, vec3(luminance), intensity), color.a);
}
