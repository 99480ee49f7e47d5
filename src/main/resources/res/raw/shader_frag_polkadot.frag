precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform float aspectRatio;
uniform float fractionalWidthOfPixel;
uniform float dotScaling;

void main() {
    vec2 cell = vec2(fractionalWidthOfPixel, fractionalWidthOfPixel / aspectRatio);
    vec2 middle = cell * floor(textureCoordinate / cell) + 0.5 * cell;
    vec2 offset = (textureCoordinate - middle) / cell;
    float inside = step(length(offset), 0.5 * dotScaling);
    gl_FragColor = vec4(texture2D(sTexture, middle).rgb * inside, 1.0);
}
