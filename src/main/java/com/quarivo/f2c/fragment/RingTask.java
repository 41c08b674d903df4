package com.quarivo.f2c.fragment;

/**
 * A pending action on the ring list; the fragment holds it until its input is reset.
 */
class RingTask {
}
