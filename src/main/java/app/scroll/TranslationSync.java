/*
 * On each float update, keeps a ScrollContainer in step with its view's current translation and
 * stores the translation of one axis as the container's offset.
 */
package app.scroll;

import android.view.View;

import app.anim.FloatUpdateListener;

public final class TranslationSync implements FloatUpdateListener {
    public final ScrollContainer container;
    public final boolean vertical;

    public TranslationSync(ScrollContainer container, boolean vertical) {
        this.container = container;
        this.vertical = vertical;
    }

    @Override
    public final void syncOffset(float offset) {
        final var container = this.container;
        final var translationX = container.view.getTranslationX();
        final View view = container.view;
        container.moveTo(translationX, view.getTranslationY());
        // vertical picks the Y translation, otherwise X.
        container.offset = vertical ? view.getTranslationY() : view.getTranslationX();
    }
}
