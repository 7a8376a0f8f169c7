/*
 * Wraps one object and reinterprets it per method. isRtl treats it as a direction algorithm, build
 * as an animation model, recycle as a pool queue, and getList, isEmptyOrTrivial and toString as a
 * keyframe list. Each method casts wrapped to the type it needs, so it only works on an instance
 * built by the matching constructor; type records which role that constructor set.
 */
package bidi;

import app.model.AnimationModel;
import app.model.AnimationModelLoader;
import app.model.ModelLoader;
import app.model.ModelLoaderFactory;
import app.model.ModelLoaderRegistry;

import com.airbnb.lottie.value.Keyframe;
import com.bumptech.glide.util.pool.FactoryPools.Poolable;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;

public abstract class DirectionHeuristicBase implements ModelLoaderFactory {

    public final int type;

    public final Object wrapped;

    public DirectionHeuristicBase(int i, Object obj) {
        this.type = i;
        this.wrapped = obj;
    }

    /**
     * Role 5: a pool queue that recycle caps at 20 entries.
     */
    public DirectionHeuristicBase() {
        this.type = 5;
        this.wrapped = new ArrayDeque(20);
    }

    public abstract boolean defaultIsRtl();

    public abstract float getFloatValue(Object obj);

    public abstract void setValue(Object obj, float f);

    @Override
    public final ModelLoader build(ModelLoaderRegistry modelLoaderRegistry) {
        AnimationModel animationModel = (AnimationModel) this.wrapped;
        return new AnimationModelLoader(2, animationModel);
    }

    public final boolean isRtl(CharSequence charSequence, int length) {
        // Throws IllegalArgumentException for null text, a negative length, or a length beyond the
        // text. A null algorithm falls back to defaultIsRtl.
        if (charSequence != null && length >= 0 && charSequence.length() - length >= 0) {
            DirectionAlgorithm directionAlgorithm = (DirectionAlgorithm) this.wrapped;
            if (directionAlgorithm == null) {
                return defaultIsRtl();
            }
            int check = directionAlgorithm.check(charSequence, length);
            // A check result of 0 means RTL, 1 means LTR, and anything else defers to
            // defaultIsRtl.
            return check != 0 ? check != 1 ? defaultIsRtl() : false : true;
        }
        throw new IllegalArgumentException();
    }

    public final List getList() {
        return (List) this.wrapped;
    }

    /**
     * Role 8 rejects a null object here rather than at first use.
     */
    public DirectionHeuristicBase(Object obj) {
        this.type = 8;
        if (obj != null) {
            this.wrapped = obj;
            return;
        }
        throw new IllegalArgumentException("Wrapped Object can not be null.");
    }

    public final void recycle(Poolable poolable) {
        if (((Queue) this.wrapped).size() < 20) {
            ((Queue) this.wrapped).offer(poolable);
        }
    }

    public final boolean isEmptyOrTrivial() {
        boolean isEmpty = ((List) this.wrapped).isEmpty();
        boolean result = true;
        if (!isEmpty) {
            // True for an empty list or a list holding one static keyframe; two or more keyframes
            // always give false.
            if (!(((List) this.wrapped).size() == 1 && ((Keyframe) ((List) this.wrapped).get(0)).isStatic())) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        // Only role 4 prints its list, as values=[...], or an empty string when the list is empty.
        // Other roles use Object.toString.
        switch (this.type) {
            case 4:
                StringBuilder sb = new StringBuilder();
                if (!((List) this.wrapped).isEmpty()) {
                    sb.append("values=");
                    sb.append(Arrays.toString(((List) this.wrapped).toArray()));
                }
                return sb.toString();

            default:
                return super.toString();
        }
    }


}
