// Local stand-in for SuperSLiM (com.tonicartos.superslim), not the vendor's code: the sectioned list is laid out
// as one vertical list by androidx LinearLayoutManager; each row's section settings are kept on its LayoutParams
// (header display, section layout id, first position of the section) but headers do not stick.
package com.tonicartos.superslim;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LayoutManager extends LinearLayoutManager {

    public LayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        public int headerDisplay;
        int slm;
        int firstPosition;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) source;
                setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
            }
            if (source instanceof LayoutParams) {
                LayoutParams section = (LayoutParams) source;
                headerDisplay = section.headerDisplay;
                slm = section.slm;
                firstPosition = section.firstPosition;
            }
        }

        public static LayoutParams from(ViewGroup.LayoutParams source) {
            return source == null ? new LayoutParams(MATCH_PARENT, WRAP_CONTENT) : new LayoutParams(source);
        }

        /** The section layout: {@link LinearSLM#ID} or {@link GridSLM#ID}. */
        public void setSlm(int id) {
            slm = id;
        }

        /** The adapter position of the first row (the header) of this row's section. */
        public void setFirstPosition(int position) {
            firstPosition = position;
        }
    }
}
