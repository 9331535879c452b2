// Stand-in for the game's net.minecraft.world.item.ItemDisplayContext (written for this project; not the game's code).
package net.minecraft.world.item;

public enum ItemDisplayContext {
    NONE("none"), THIRD_PERSON_LEFT_HAND("thirdperson_lefthand"), THIRD_PERSON_RIGHT_HAND("thirdperson_righthand"),
    FIRST_PERSON_LEFT_HAND("firstperson_lefthand"), FIRST_PERSON_RIGHT_HAND("firstperson_righthand"),
    HEAD("head"), GUI("gui"), GROUND("ground"), FIXED("fixed");

    private final String name;

    ItemDisplayContext(String name) { this.name = name; }

    /** The key a model's "display" block uses. */
    public String m_7912_() { return name; }
}
