package com.fentera.support.reward;

/**
 * Hears the answer to a reward key; nothing in the game reads it yet.
 */
public interface RewardListener {
}
