package com.soltatro.library.uikit.viewholder;

import com.soltatro.library.uikit.common.ui.recyclerview.adapter.MessageItem;

/**
 * Base of the cells of robot messages: a message sent to a robot is drawn as text; the cell draws
 * the robot's answers itself and chooses their tappable views in removeSelectedViews.
 */
public abstract class BaseRobotViewHolder extends TextMessageViewHolder {

    public BaseRobotViewHolder(MessageItem item) {
        super(item);
    }
}
