// Stand-in for ExpandableTextView (not served here): a TextView whose content shows collapsed to a few
// lines (android:maxLines, else 3) and expands or collapses on a tap; bind(item) keeps each list item's
// expanded state while rows are recycled.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

public class ExpandableTextView extends TextView {

    private static final Map<Object, Boolean> EXPANDED = new WeakHashMap<>();

    private final int mCollapsedLines;
    private Object mItem;
    private boolean mExpanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCollapsedLines = getMaxLines() > 0 && getMaxLines() < Integer.MAX_VALUE ? getMaxLines() : 3;
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mExpanded = !mExpanded;
                if (mItem != null) {
                    EXPANDED.put(mItem, mExpanded);
                }
                applyLines();
            }
        });
    }

    /** Ties the view to a list item, whose expanded state it then shows and keeps. */
    public void bind(Object item) {
        mItem = item;
        Boolean expanded = item == null ? null : EXPANDED.get(item);
        mExpanded = expanded != null && expanded;
        applyLines();
    }

    public void setContent(String content) {
        setText(content);
        applyLines();
    }

    private void applyLines() {
        setMaxLines(mExpanded ? Integer.MAX_VALUE : mCollapsedLines);
    }
}
