precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform float aspectRatio;
uniform vec2 center;
uniform float radius;
uniform float scale;

void main() {
    vec2 coord = vec2(textureCoordinate.x, (textureCoordinate.y - center.y) * aspectRatio + center.y);
    float dist = distance(center, coord);
    vec2 tc = textureCoordinate;
    if (dist < radius) {
        tc -= center;
        float percent = 1.0 + ((0.5 - dist) / 0.5) * scale;
        tc = tc * percent + center;
    }
    gl_FragColor = texture2D(sTexture, tc);
}
