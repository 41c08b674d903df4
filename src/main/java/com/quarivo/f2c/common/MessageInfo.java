/*
 * A plain holder for one outgoing post, which other code fills and reads. Every field starts null
 * or 0 except valid, which starts true, so the image and audio path lists are null until someone
 * sets them.
 */
package com.quarivo.f2c.common;

import java.util.List;

/**
 * One post waiting to be sent: its text, its pictures and voice clips (local paths, and the
 * server names once uploaded) and where it goes. It is kept on disk as msg.info in its own
 * folder until sent.
 */
public class MessageInfo {

    /** The message's folder. */
    public String filePath;
    public String id;
    public String sendTo;
    public String name;
    public String msg;
    public String imgNames;
    public String audNames;
    public String audTimes;
    public String communityId;
    public String seriesId;
    public String title;
    public int type;
    public List<String> imgPaths;
    public List<String> audPaths;
    /** False once preparing or uploading its files failed. */
    public boolean valid = true;
}
