/*
 * Callback receiving two int values together in one call.
 */
package com.gardavik.listeners;

public interface PairIntListener {
    void onIntPair(int intOne, int intTwo);
}
