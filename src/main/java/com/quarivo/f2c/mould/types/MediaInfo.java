package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class MediaInfo implements Entity, Serializable {

    public ActivityInfo media;

}
