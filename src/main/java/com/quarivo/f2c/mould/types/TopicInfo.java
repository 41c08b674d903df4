/*
 * Serializable Entity: summary and title Strings plus a nested Author.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class TopicInfo implements Entity, Serializable {

    public String summary;
    public String title;
    public Author author;

}
