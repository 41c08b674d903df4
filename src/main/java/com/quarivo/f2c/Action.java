/*
 * Single no-argument callback that ActionRegistry stores and runs during runAll.
 */
package com.quarivo.f2c;

public interface Action {

    void execute();
}
