#version 150

uniform sampler2D Sampler0;
uniform sampler2D Sampler1;

in vec4 vertexColor;
in vec2 texCoord0;
in vec2 cosmicCoord;

out vec4 fragColor;

void main() {
    // The quad's own texture only masks; the colour comes from the wrapped texture.
    if (texture(Sampler0, texCoord0).a * vertexColor.a < 0.1) {
        discard;
    }
    fragColor = vec4(texture(Sampler1, fract(cosmicCoord)).rgb * vertexColor.rgb, 1.0);
}
