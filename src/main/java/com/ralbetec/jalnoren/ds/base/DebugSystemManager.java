/*
 * Process-wide registry of debug pages, kept in insertion order. Both methods lock the instance,
 * so pages can be added from any thread.
 */
package com.ralbetec.jalnoren.ds.base;

import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The debug system's pages; a page registered again (same class) replaces the earlier one.
 */
public class DebugSystemManager {

    private static final DebugSystemManager INSTANCE = new DebugSystemManager();

    private final List<PageWidgetGroup> pages = new ArrayList<>();

    public static DebugSystemManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addPage(PageWidgetGroup page) {
        for (int i = 0; i < pages.size(); i++) {
            // Matching on the exact class keeps one page per class, and the replacing page takes
            // the old page's position in the list.
            if (pages.get(i).getClass() == page.getClass()) {
                pages.set(i, page);
                return;
            }
        }
        pages.add(page);
    }

    public synchronized List<PageWidgetGroup> getPages() {
        // Returns a copy, so callers can iterate over it while pages are being added.
        return new ArrayList<>(pages);
    }
}
