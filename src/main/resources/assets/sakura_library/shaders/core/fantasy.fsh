#version 150

uniform sampler2D Sampler0;
uniform float ProgramTime;

in vec4 vertexColor;
in vec2 texCoord0;

out vec4 fragColor;

void main() {
    vec4 color = texture(Sampler0, texCoord0) * vertexColor;
    if (color.a < 0.1) {
        discard;
    }
    // One trip round the hue circle every 6 seconds.
    vec3 hue = 0.5 + 0.5 * cos(6.2831853 * (ProgramTime / 6.0 + vec3(0.0, 1.0 / 3.0, 2.0 / 3.0)));
    fragColor = vec4(color.rgb * hue, color.a);
}
