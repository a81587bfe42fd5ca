package com.soltatro.library.widget.calendar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.soltatro.library.widget.calendar.component.Day;
import com.soltatro.library.widget.calendar.render.DayRenderer;

/**
 * Day cell renderer built from a layout. It is not placed in the page as a child: for each cell
 * the page hands it the day, the subclass fills its views in refreshContent, and the view is laid
 * out at the cell's size and drawn into the cell.
 */
@SuppressLint("ViewConstructor")
public abstract class DayView extends RelativeLayout implements DayRenderer {
    protected Context context;
    protected int layoutResource;
    /**
     * The day being drawn.
     */
    protected Day calendarDay;
    private int cellWidth;
    private int cellHeight;

    public DayView(Context context, int layoutResource) {
        super(context);
        this.context = context;
        this.layoutResource = layoutResource;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /**
     * Lays the view out at the cell's size; subclasses call it after setting their content.
     */
    @Override
    public void refreshContent() {
        measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        layout(0, 0, cellWidth, cellHeight);
    }

    @Override
    public void drawDay(Canvas canvas, Day day, Rect cell) {
        calendarDay = day;
        cellWidth = cell.width();
        cellHeight = cell.height();
        refreshContent();
        int save = canvas.save();
        canvas.translate(cell.left, cell.top);
        draw(canvas);
        canvas.restoreToCount(save);
    }
}
