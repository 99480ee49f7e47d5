precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;

void main() {
    gl_FragColor = texture2D(sTexture, textureCoordinate);
}
