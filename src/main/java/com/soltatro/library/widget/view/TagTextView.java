package com.soltatro.library.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView that shows a row of coloured tags in front of its text, e.g. a worker-type badge
 * before a name. Each tag is a rounded box with its own background, text colour and optional
 * border, drawn inline so the text wraps after it.
 */
public class TagTextView extends AppCompatTextView {
    /**
     * Tag text size relative to the view's text size.
     */
    private static final float TAG_TEXT_SCALE = 0.75f;

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the tags, in list order, followed by text. A null text shows the tags alone.
     */
    public void setTagText(String text, List<TagItem> tags) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (tags != null) {
            for (TagItem tag : tags) {
                if (tag == null || tag.text == null || tag.text.length() == 0) {
                    continue;
                }
                int start = builder.length();
                builder.append(tag.text);
                builder.setSpan(new TagSpan(tag), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (text != null) {
            builder.append(text);
        }
        setText(builder);
    }

    /**
     * Same as {@link #setTagText(String, List)} with every tag in one style; radius is in the
     * layout's design units.
     */
    public void setTagText(String text, List<String> tags, int bgColor, int textColor, int radius) {
        List<TagItem> items = new ArrayList<>();
        if (tags != null) {
            for (String tag : tags) {
                items.add(new TagItem(tag, bgColor, textColor, radius));
            }
        }
        setTagText(text, items);
    }

    public void setTextWithTags(String text, List<TagItem> tags) {
        setTagText(text, tags);
    }

    public void setTextAndTags(String text, List<TagItem> tags) {
        setTagText(text, tags);
    }

    public void setTextWithColoredTags(String text, List<String> tags, int bgColor, int textColor, int radius) {
        setTagText(text, tags, bgColor, textColor, radius);
    }

    /**
     * One tag: its text and colours. radius and strokeWidth are in the layout's design units; a
     * strokeWidth of 0 draws no border.
     */
    public static class TagItem {
        private static final int DEFAULT_RADIUS = 6;

        private final String text;
        private final int bgColor;
        private final int textColor;
        private final int radius;
        private final int strokeColor;
        private final int strokeWidth;

        public TagItem(String text, int bgColor, int textColor) {
            this(text, bgColor, textColor, DEFAULT_RADIUS);
        }

        public TagItem(String text, int bgColor, int textColor, int radius) {
            this(text, bgColor, textColor, radius, bgColor, 0);
        }

        public TagItem(String text, int bgColor, int textColor, int radius, int strokeColor, int strokeWidth) {
            this.text = text;
            this.bgColor = bgColor;
            this.textColor = textColor;
            this.radius = radius;
            this.strokeColor = strokeColor;
            this.strokeWidth = strokeWidth;
        }
    }

    /**
     * Draws its characters as one tag box, centred on the line, with a gap after it.
     */
    private static class TagSpan extends ReplacementSpan {
        private final TagItem tag;
        private final RectF rect = new RectF();

        TagSpan(TagItem tag) {
            this.tag = tag;
        }

        private float paddingH(Paint paint) {
            return paint.getTextSize() * TAG_TEXT_SCALE * 0.4f;
        }

        private float gap(Paint paint) {
            return paint.getTextSize() * 0.3f;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            float oldSize = paint.getTextSize();
            paint.setTextSize(oldSize * TAG_TEXT_SCALE);
            float textWidth = paint.measureText(text, start, end);
            paint.setTextSize(oldSize);
            if (fm != null) {
                paint.getFontMetricsInt(fm);
            }
            return Math.round(textWidth + 2 * paddingH(paint) + gap(paint));
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, @NonNull Paint paint) {
            Paint.FontMetrics lineMetrics = paint.getFontMetrics();
            float lineCenter = y + (lineMetrics.ascent + lineMetrics.descent) / 2;
            float padding = paddingH(paint);

            Paint tagPaint = new Paint(paint);
            tagPaint.setTextSize(paint.getTextSize() * TAG_TEXT_SCALE);
            Paint.FontMetrics tagMetrics = tagPaint.getFontMetrics();
            float textWidth = tagPaint.measureText(text, start, end);
            float boxHeight = (tagMetrics.descent - tagMetrics.ascent) + padding * 0.6f;
            rect.set(x, lineCenter - boxHeight / 2, x + textWidth + 2 * padding, lineCenter + boxHeight / 2);

            float radius = Math.min(AutoUtils.getPercentWidthSize(tag.radius), boxHeight / 2);
            tagPaint.setStyle(Paint.Style.FILL);
            tagPaint.setColor(tag.bgColor);
            canvas.drawRoundRect(rect, radius, radius, tagPaint);
            if (tag.strokeWidth > 0) {
                float stroke = Math.max(1, AutoUtils.getPercentWidthSize(tag.strokeWidth));
                tagPaint.setStyle(Paint.Style.STROKE);
                tagPaint.setStrokeWidth(stroke);
                tagPaint.setColor(tag.strokeColor);
                rect.inset(stroke / 2, stroke / 2);
                canvas.drawRoundRect(rect, radius, radius, tagPaint);
            }
            tagPaint.setStyle(Paint.Style.FILL);
            tagPaint.setColor(tag.textColor);
            float baseline = lineCenter - (tagMetrics.ascent + tagMetrics.descent) / 2;
            // The gap counted in getSize is left blank after the box.
            canvas.drawText(text, start, end, x + padding, baseline, tagPaint);
        }
    }
}
