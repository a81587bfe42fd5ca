package com.soltatro.library.widget.calendar.component;

import com.soltatro.library.widget.calendar.model.CalendarDate;

/**
 * One cell of a month page: its date, its state and its place in the grid.
 */
public class Day {
    private final CalendarDate date;
    private final State state;
    private final int row;
    private final int column;

    public Day(CalendarDate date, State state, int row, int column) {
        this.date = date;
        this.state = state;
        this.row = row;
        this.column = column;
    }

    public CalendarDate getDate() {
        return date;
    }

    public State getState() {
        return state;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
