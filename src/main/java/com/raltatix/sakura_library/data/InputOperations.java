package com.raltatix.sakura_library.data;

/**
 * A player input that ClientWrapped.operateInputAction performs as if its key were pressed.
 */
public enum InputOperations {
    MOVE_FORWARD,
    MOVE_BACKWARD,
    MOVE_LEFT,
    MOVE_RIGHT,
    JUMP,
    SNEAK,
    MOUSE_ATTACK,
    MOUSE_USE,
    MOUSE_PICK_ITEM,
    SMOOTH_CAMERA,
    SOCIAL_INTERACTION,
    INVENTORY,
    ADVANCEMENT,
    SWAP_HAND,
    DROP_ITEM,
    HOTBAR_1,
    HOTBAR_2,
    HOTBAR_3,
    HOTBAR_4,
    HOTBAR_5,
    HOTBAR_6,
    HOTBAR_7,
    HOTBAR_8,
    HOTBAR_9
}
