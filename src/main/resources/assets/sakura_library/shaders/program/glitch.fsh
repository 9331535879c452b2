#version 150

uniform sampler2D DiffuseSampler;
uniform sampler2D MaskSampler;

uniform float Time;
uniform float Intensity;
uniform float EntityIntensity;

in vec2 texCoord;

out vec4 fragColor;

float rand(vec2 co) {
    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);
}

void main() {
    // The whole screen glitches by Intensity; masked entities add their mask grey times
    // EntityIntensity.
    float strength = Intensity + texture(MaskSampler, texCoord).r * EntityIntensity;
    // Horizontal bands, reshuffled twelve times a second; about one band in three is shifted.
    float band = floor(texCoord.y * 24.0);
    float step12 = floor(Time * 12.0);
    float shift = (rand(vec2(band, step12)) - 0.5) * 0.04 * strength * step(0.7, rand(vec2(step12, band + 1.0)));
    vec2 uv = vec2(texCoord.x + shift, texCoord.y);
    // Red and blue pulled apart sideways.
    float split = 0.006 * strength;
    float r = texture(DiffuseSampler, uv + vec2(split, 0.0)).r;
    float g = texture(DiffuseSampler, uv).g;
    float b = texture(DiffuseSampler, uv - vec2(split, 0.0)).b;
    fragColor = vec4(r, g, b, 1.0);
}
