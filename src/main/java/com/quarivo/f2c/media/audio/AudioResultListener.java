/*
 * Declares the two callbacks that a voice-clip fetch reports through; implementers supply both.
 */
package com.quarivo.f2c.media.audio;

/**
 * Hears about a voice clip being fetched: when it starts and the local path it was saved to.
 */
public interface AudioResultListener {

    void onStart();

    void onResult(String path);
}
