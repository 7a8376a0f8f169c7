// Stand-in for the vendor permission library's terms text (flyme.support.v7.permission, not
// served): a sentence with links to the privacy policy and the terms, reported to linkCallback.
package flyme.support.v7.permission;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

public final class TermsTextBuilder {
    public interface LinkCallback {
        void onLinkClick(String url);
    }

    public final Context context;
    public boolean hasPermissions;
    public boolean hasPositiveListener;
    public boolean hasNegativeListener;
    public int style;
    public int mode;
    public String privacyUrl;
    public String termsUrl;
    public LinkCallback linkCallback;

    public TermsTextBuilder(Context context) {
        this.context = context;
    }

    public CharSequence build() {
        SpannableStringBuilder text = new SpannableStringBuilder("Read the ");
        appendLink(text, "Privacy Policy", privacyUrl);
        text.append(" and the ");
        appendLink(text, "Terms of Service", termsUrl);
        text.append(".");
        return text;
    }

    private void appendLink(SpannableStringBuilder text, String label, final String url) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (linkCallback != null && url != null) {
                    linkCallback.onLinkClick(url);
                }
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
