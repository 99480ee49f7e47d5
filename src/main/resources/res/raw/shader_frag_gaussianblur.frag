precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform float blurSize;
uniform float texelWidthOffset;
uniform float texelHeightOffset;

void main() {
    vec2 offset = vec2(texelWidthOffset, texelHeightOffset) * blurSize;
    vec4 sum = texture2D(sTexture, textureCoordinate) * 0.2270270270;
    sum += texture2D(sTexture, textureCoordinate + offset * 1.3846153846) * 0.3162162162;
    sum += texture2D(sTexture, textureCoordinate - offset * 1.3846153846) * 0.3162162162;
    sum += texture2D(sTexture, textureCoordinate + offset * 3.2307692308) * 0.0702702703;
    sum += texture2D(sTexture, textureCoordinate - offset * 3.2307692308) * 0.0702702703;
    gl_FragColor = sum;
}
