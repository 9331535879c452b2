#version 150

uniform sampler2D DiffuseSampler;

uniform vec2 InSize;
uniform vec2 BlurDir;
uniform float Radius;

in vec2 texCoord;

out vec4 fragColor;

// One direction of a separable gaussian blur; the chain runs it across, then down.
void main() {
    vec2 oneTexel = 1.0 / InSize;
    float sigma = max(Radius / 2.0, 0.001);
    vec4 sum = vec4(0.0);
    float total = 0.0;
    for (float i = -Radius; i <= Radius; i += 1.0) {
        float weight = exp(-(i * i) / (2.0 * sigma * sigma));
        sum += texture(DiffuseSampler, texCoord + oneTexel * i * BlurDir) * weight;
        total += weight;
    }
    fragColor = vec4(sum.rgb / total, 1.0);
}
