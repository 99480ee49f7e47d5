precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform vec2 center;
uniform float radius;
uniform float angle;

void main() {
    vec2 tc = textureCoordinate - center;
    float dist = length(tc);
    if (dist < radius) {
        float percent = (radius - dist) / radius;
        float theta = percent * percent * angle * 8.0;
        float s = sin(theta);
        float c = cos(theta);
        tc = vec2(dot(tc, vec2(c, -s)), dot(tc, vec2(s, c)));
    }
    gl_FragColor = texture2D(sTexture, tc + center);
}
