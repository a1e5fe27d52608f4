// Local stand-in for SuperSLiM (com.tonicartos.superslim), not the vendor's code: the grid section layout's id and
// row params; rows are still laid out one under another by LayoutManager.
package com.tonicartos.superslim;

import android.view.ViewGroup;

public class GridSLM {
    public static final int ID = 2;

    public static class LayoutParams extends LayoutManager.LayoutParams {
        int columnWidth;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) columnWidth = ((LayoutParams) source).columnWidth;
        }

        public static LayoutParams from(ViewGroup.LayoutParams source) {
            return source == null ? new LayoutParams(MATCH_PARENT, WRAP_CONTENT) : new LayoutParams(source);
        }

        public void setColumnWidth(int width) {
            columnWidth = width;
        }
    }
}
