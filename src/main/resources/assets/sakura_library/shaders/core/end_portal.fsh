#version 150

uniform sampler2D Sampler0;
uniform float ProgramTime;

in vec4 texProj0;

out vec4 fragColor;

void main() {
    // Star layers over the screen position, each larger, turned and drifting at its own speed.
    vec2 screen = texProj0.xy / texProj0.w;
    vec3 color = vec3(0.02, 0.04, 0.06);
    for (int i = 1; i <= 4; i++) {
        float layer = float(i);
        float angle = layer * layer * 0.6;
        mat2 turn = mat2(cos(angle), -sin(angle), sin(angle), cos(angle));
        vec2 uv = turn * screen * (0.5 + 0.25 * layer) + vec2(0.0, ProgramTime * 0.01 * layer);
        color += texture(Sampler0, fract(uv)).rgb * vec3(0.3 / layer, 0.4 / layer, 0.6 / layer);
    }
    fragColor = vec4(color, 1.0);
}
