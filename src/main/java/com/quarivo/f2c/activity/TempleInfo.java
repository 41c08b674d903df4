/*
 * Holds an ActivityTemple with three int fields, count, index and state, all starting at zero.
 */
package com.quarivo.f2c.activity;

class TempleInfo {
    final ActivityTemple temple;

    int count;
    int index;
    int state;

    TempleInfo(ActivityTemple temple) {
        this.temple = temple;
    }
}
