/*
 * Builds loaders from a registry backed by a pool of 4. The tests check that lookup matches by
 * model type, supertypes included, and fails when nothing matches. Both loaders are separate
 * instances, so assertSame tells them apart.
 */
package app.model;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import com.bumptech.glide.Registry;

import java.io.InputStream;

import org.junit.Test;

public class ModelLoaderRegistryTest {
    private final ModelLoaderRegistry registry = new ModelLoaderRegistry(new Pools.SimplePool(4));
    private final ModelLoader first = new EmptyModelLoader(0);
    private final ModelLoader second = new EmptyModelLoader(0);

    @Test
    public void appendedFactoriesAreFoundAndMerged() {
        registry.append(String.class, InputStream.class, r -> first);
        assertSame(first, registry.build(String.class, InputStream.class));

        registry.append(CharSequence.class, InputStream.class, r -> second);
        // String is a CharSequence, so both factories now match, and build merges their loaders
        // into one.
        assertTrue(registry.build(String.class, InputStream.class) instanceof MultiModelLoader);
        // Both factories produce InputStream, so String still has exactly one data class.
        assertSame(1, registry.getDataClasses(String.class).size());
    }

    @Test(expected = Registry.NoModelLoaderAvailableException.class)
    public void noMatchThrows() {
        registry.append(Integer.class, InputStream.class, r -> first);
        // Only an Integer factory is registered, so a String model has no loader and build throws.
        registry.build(String.class, InputStream.class);
    }
}
