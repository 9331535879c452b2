#version 150

in vec3 Position;
in vec4 Color;
in vec2 UV0;

uniform mat4 ModelViewMat;
uniform mat4 ProjMat;
uniform float ProgramTime;
uniform float CosmicScale;
uniform float SpeedMultiplier;
uniform float ExternalScale;
uniform float FlatView;

out vec4 vertexColor;
out vec2 texCoord0;
out vec2 cosmicCoord;

void main() {
    vec4 viewPos = ModelViewMat * vec4(Position, 1.0);
    gl_Position = ProjMat * viewPos;

    // GUI: screen position; elsewhere: view direction.
    vec2 dir = FlatView > 0.5 ? gl_Position.xy / gl_Position.w : viewPos.xy / max(abs(viewPos.z), 0.1);
    cosmicCoord = dir * CosmicScale * ExternalScale + vec2(ProgramTime * SpeedMultiplier * 0.02, 0.0);
    vertexColor = Color;
    texCoord0 = UV0;
}
