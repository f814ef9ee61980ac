package com.xiaomi.gamecenter.sdk.entry;

/**
 * Stand-in for the game-centre account of a signed-in user; the sign-in stand-in never makes one.
 */
public class MiAccountInfo {
}
