/*
 * Carries one size change: direction, new height in startY, old height in endY.
 */
package com.quarivo.f2c.zenvino.activity;

class CommentScrollInfo {
    final AllCommentsActivity activity;
    int direction;
    int endY;
    int startY;

    CommentScrollInfo(AllCommentsActivity allcommentsactivity) {
        activity = allcommentsactivity;
    }
}
