/*
 * Listens for RecyclerView scroll events and passes each scroll-state change and each scroll
 * offset on to an optional wrapped listener. The two boolean flags are public fields, set once at
 * construction.
 */
package com.torbedor.drama.plugin.store.view.refresh;

import androidx.recyclerview.widget.RecyclerView;

public class PauseOnScrollListener extends RecyclerView.OnScrollListener {

    public boolean pauseOnScroll;
    public boolean pauseOnFling;
    public RecyclerView.OnScrollListener delegate;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        // With a null delegate, both callbacks below do nothing.
        this(pauseOnScroll, pauseOnFling, null);
    }

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling, RecyclerView.OnScrollListener customListener) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        this.delegate = customListener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
        // A null delegate drops the event, and nothing else is done with it here.
        if (delegate != null) {
            delegate.onScrollStateChanged(recyclerView, scrollState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (delegate != null) {
            delegate.onScrolled(recyclerView, dx, dy);
        }
    }

}
