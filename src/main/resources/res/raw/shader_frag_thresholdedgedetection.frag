precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform float texelWidth;
uniform float texelHeight;
uniform float threshold;

float lum(vec2 offset) {
    return dot(texture2D(sTexture, textureCoordinate + offset * vec2(texelWidth, texelHeight)).rgb,
               vec3(0.2125, 0.7154, 0.0721));
}

float edge() {
    float tl = lum(vec2(-1.0, -1.0));
    float t = lum(vec2(0.0, -1.0));
    float tr = lum(vec2(1.0, -1.0));
    float l = lum(vec2(-1.0, 0.0));
    float r = lum(vec2(1.0, 0.0));
    float bl = lum(vec2(-1.0, 1.0));
    float b = lum(vec2(0.0, 1.0));
    float br = lum(vec2(1.0, 1.0));
    float h = -tl - 2.0 * t - tr + bl + 2.0 * b + br;
    float v = -bl - 2.0 * l - tl + br + 2.0 * r + tr;
    return length(vec2(h, v));
}

void main() {
    gl_FragColor = vec4(vec3(step(threshold, edge())), 1.0);
}
