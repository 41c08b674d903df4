package com.quarivo.f2c.mould.types.spec;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

public class ItemSpec implements Entity, Serializable {

    public String seriesId;
    public int type;
    public String linkId;
    public String goodName;
    public String price;
    public String image;
    public int commentNum;
    public String info;
    public String imageUrl;
    public String name;
    public String sales;
    public String tag;

    public String getSeriesId() {
        return seriesId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getSales() {
        return sales;
    }

    public String getTag() {
        return tag;
    }

}
