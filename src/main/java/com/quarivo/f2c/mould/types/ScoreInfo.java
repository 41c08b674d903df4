/*
 * Serializable Entity carrying one int score, zero until it is set.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class ScoreInfo implements Entity, Serializable {

    public int score;

}
