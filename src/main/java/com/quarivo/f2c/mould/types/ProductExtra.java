package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class ProductExtra implements Entity, Serializable {

    public String imageUrl;
    public String thumbUrl;
    public String pictureUrl;
    public String shareUrl;
    public String avatarUrl;

}
