// Stand-in for the vendor RecyclerView of flyme.support.v7.widget (not served): item clicks
// through an OnItemClickListener and a multi-choice mode that checks items under an action mode.
package flyme.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MzRecyclerView extends RecyclerView {
    public static final int CHOICE_MODE_NONE = 0;
    public static final int CHOICE_MODE_MULTIPLE_MODAL = 4;

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position, long id);
    }

    /**
     * The callback of the multi-choice action mode; it is also told of each check change.
     */
    public interface MultiChoiceModeListener extends ActionMode.Callback {
        void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked);
    }

    /**
     * Adapter whose views show the checked state of the list; isSelectable decides which items
     * can be checked.
     */
    public abstract static class Adapter<VH extends ViewHolder> extends RecyclerView.Adapter<VH> {
        public MzRecyclerView recyclerView;

        public boolean isSelectable(int position) {
            return true;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            if (recyclerView instanceof MzRecyclerView) {
                this.recyclerView = (MzRecyclerView) recyclerView;
            }
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            if (recyclerView != null) {
                holder.itemView.setActivated(recyclerView.isItemChecked(position));
            }
        }
    }

    public OnItemClickListener onItemClickListener;
    public int choiceMode = CHOICE_MODE_NONE;
    public MultiChoiceModeListener multiChoiceModeListener;
    public ActionMode actionMode;
    public final SparseBooleanArray checkStates = new SparseBooleanArray();

    public MzRecyclerView(Context context) {
        this(context, null);
    }

    public MzRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                if (!view.hasOnClickListeners()) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            performItemClick(v, getChildAdapterPosition(v));
                        }
                    });
                }
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return performItemLongClick(getChildAdapterPosition(v));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setChoiceMode(int mode) {
        choiceMode = mode;
    }

    public void setMultiChoiceModeListener(MultiChoiceModeListener listener) {
        multiChoiceModeListener = listener;
    }

    /**
     * In an action mode a click toggles the item; otherwise it goes to the click listener.
     */
    public boolean performItemClick(View view, int position) {
        if (position == NO_POSITION) {
            return false;
        }
        if (actionMode != null) {
            setItemChecked(position, !isItemChecked(position));
            return true;
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, view, position, getAdapter().getItemId(position));
            return true;
        }
        return false;
    }

    /**
     * A long press in multi-choice mode starts the action mode with the pressed item checked.
     */
    public boolean performItemLongClick(int position) {
        if (choiceMode != CHOICE_MODE_MULTIPLE_MODAL || position == NO_POSITION || multiChoiceModeListener == null) {
            return false;
        }
        if (actionMode == null) {
            actionMode = startActionMode(new ModeCallback());
        }
        setItemChecked(position, true);
        return true;
    }

    public boolean isItemSelectable(int position) {
        Adapter<?> adapter = getAdapter() instanceof Adapter ? (Adapter<?>) getAdapter() : null;
        return adapter == null || adapter.isSelectable(position);
    }

    public void setItemChecked(int position, boolean checked) {
        if (checked && !isItemSelectable(position) || isItemChecked(position) == checked) {
            return;
        }
        if (checked) {
            checkStates.put(position, true);
        } else {
            checkStates.delete(position);
        }
        if (getAdapter() != null) {
            getAdapter().notifyItemChanged(position);
        }
        if (actionMode != null && multiChoiceModeListener != null) {
            multiChoiceModeListener.onItemCheckedStateChanged(actionMode, position,
                    getAdapter() != null ? getAdapter().getItemId(position) : position, checked);
        }
    }

    public boolean isItemChecked(int position) {
        return checkStates.get(position);
    }

    public int getCheckedItemCount() {
        return checkStates.size();
    }

    public SparseBooleanArray getCheckedItemPositions() {
        return checkStates;
    }

    /** Checks every selectable item. */
    public void checkedAll() {
        int count = getAdapter() != null ? getAdapter().getItemCount() : 0;
        for (int i = 0; i < count; i++) {
            setItemChecked(i, true);
        }
    }

    /** Clears every check. */
    public void unCheckedAll() {
        for (int i = checkStates.size() - 1; i >= 0; i--) {
            setItemChecked(checkStates.keyAt(i), false);
        }
    }

    public ActionMode getActionMode() {
        return actionMode;
    }

    private final class ModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return multiChoiceModeListener.onCreateActionMode(mode, menu);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return multiChoiceModeListener.onPrepareActionMode(mode, menu);
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return multiChoiceModeListener.onActionItemClicked(mode, item);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            multiChoiceModeListener.onDestroyActionMode(mode);
            actionMode = null;
            checkStates.clear();
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        }
    }
}
