// Stand-in for the window library's terms link handler (a vendor class, not served): opens a
// tapped terms link in a viewer app.
package callbacks;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.TextView;

import flyme.support.v7.permission.TermsTextBuilder;

public final class TermsLinkCallback implements TermsTextBuilder.LinkCallback {
    public final Object owner;
    public final TextView textView;

    public TermsLinkCallback(Object owner, TextView textView, int kind) {
        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public void onLinkClick(String url) {
        try {
            textView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            Log.w("TermsLinkCallback", "no viewer for " + url, e);
        }
    }
}
