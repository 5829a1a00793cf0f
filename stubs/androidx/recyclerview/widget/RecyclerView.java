// Stand-in for AndroidX RecyclerView (not served here): a plain linear view that creates and binds
// one holder per item, rebuilds on notifyDataSetChanged and rebinds one holder on notifyItemChanged.
// It recycles nothing and does not scroll.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.views.remove(this);
        this.adapter = adapter;
        if (adapter != null) adapter.views.add(this);
        rebuild();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // A null layout manager throws here, whereas AndroidX accepts null.
        setOrientation(layoutManager.orientation);
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        removeAllViews();
        holders.clear();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Creates and binds every item at once inside setAdapter and the notify calls, where
            // AndroidX binds only the visible items during a later layout pass.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holders.add(holder);
            addView(holder.itemView);
            bind(i);
        }
    }

    @SuppressWarnings("unchecked")
    private void bind(int position) {
        if (position < 0 || position >= holders.size()) return;
        ViewHolder holder = holders.get(position);
        holder.position = position;
        adapter.onBindViewHolder(holder, position);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<RecyclerView> views = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            for (RecyclerView view : views) view.rebuild();
        }

        public final void notifyItemChanged(int position) {
            for (RecyclerView view : views) view.bind(position);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        private int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        final int orientation;

        LayoutManager(int orientation) {
            this.orientation = orientation;
        }
    }
}
