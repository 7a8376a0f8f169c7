// Stand-in for the vendor multi-choice title view of flyme.support.v7.widget (not served): the
// custom view of a list's action mode, with a cancel button (index 0), a title
// and a "select all" TwoStateTextView (index 1).
package flyme.support.v7.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MultiChoiceView extends LinearLayout {
    private final TextView cancelView;
    private final TextView titleView;
    private final TwoStateTextView selectAllView;

    public MultiChoiceView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        cancelView = new TextView(context);
        cancelView.setText(android.R.string.cancel);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        selectAllView = new TwoStateTextView(context);
        selectAllView.setText(android.R.string.selectAll);
        addView(cancelView);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(selectAllView);
    }

    /** Sets the click listener of the button at index 0 (cancel) or 1 (select all). */
    public void setButtonClickListener(int index, View.OnClickListener listener) {
        (index == 0 ? cancelView : selectAllView).setOnClickListener(listener);
    }

    public View getSelectAllView() {
        return selectAllView;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }
}
