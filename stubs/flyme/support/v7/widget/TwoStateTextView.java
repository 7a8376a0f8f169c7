// Stand-in for the vendor TwoStateTextView of flyme.support.v7.widget (not served): the "select all"
// text of a multi-choice title, in its second state (selected) once every item is checked.
package flyme.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TwoStateTextView extends TextView {
    private int totalCount;
    private int selectedCount;

    public TwoStateTextView(Context context) {
        this(context, null);
    }

    public TwoStateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalCount(int count) {
        totalCount = count;
        updateState();
    }

    public void setSelectedCount(int count) {
        selectedCount = count;
        updateState();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    private void updateState() {
        setSelected(totalCount > 0 && selectedCount >= totalCount);
    }
}
