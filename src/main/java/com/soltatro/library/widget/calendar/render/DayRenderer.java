package com.soltatro.library.widget.calendar.render;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.soltatro.library.widget.calendar.component.Day;

/**
 * Draws the day cells of a month page. One renderer draws every cell of its page in turn.
 */
public interface DayRenderer {

    /**
     * Brings the cell's content up to date with the day being drawn.
     */
    void refreshContent();

    /**
     * Draws day into cell, in page coordinates.
     */
    void drawDay(Canvas canvas, Day day, Rect cell);

    /**
     * A new renderer like this one, for another page.
     */
    DayRenderer copy();
}
