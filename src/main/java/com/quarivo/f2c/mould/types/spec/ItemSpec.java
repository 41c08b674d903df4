/*
 * BaseRecord whose getters are named differently from their setters, each pair sharing one private
 * field; getName reads goodName and getImageUrl reads image.
 */
package com.quarivo.f2c.mould.types.spec;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

public class ItemSpec extends BaseRecord implements Entity, Serializable {

    private String linkId;
    private String goodName;
    private String price;
    private String image;
    private int commentNum;
    private String info;

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    /**
     * Returns the linkId given to setLinkId.
     */
    public String getSeriesId() {
        return linkId;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getName() {
        return goodName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * price stays a String, so no numeric parsing happens here.
     */
    public String getPrice() {
        return price;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageUrl() {
        return image;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Returns commentNum as stored by setCommentNum; nothing else writes it.
     */
    public int getSales() {
        return commentNum;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Returns the info String from setInfo.
     */
    public String getTag() {
        return info;
    }

}
