precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform float contrast;

void main() {
    vec4 color = texture2D(sTexture, textureCoordinate);
    gl_FragColor = vec4((color.rgb - vec3(0.5)) * contrast + vec3(0.5), color.a);
}
