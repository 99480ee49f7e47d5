precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform float aspectRatio;
uniform float fractionalWidthOfPixel;

void main() {
    vec2 cell = vec2(fractionalWidthOfPixel, fractionalWidthOfPixel / aspectRatio);
    vec2 tc = cell * floor(textureCoordinate / cell) + 0.5 * cell;
    gl_FragColor = texture2D(sTexture, tc);
}
