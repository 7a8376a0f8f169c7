/*
 * Keeps an ordered list of entries, each pairing a model class and a data class with a factory,
 * and builds loaders from them for a requested class. append adds entries. getModelLoaders and
 * build walk the list under the registry's lock and call each matching factory with this registry.
 * A factory may itself call build, which is how the resource factories get their Uri loaders. The
 * inProgress set marks entries whose factory is running, so such a nested call skips that entry
 * instead of recursing into it.
 */
package app.model;

import androidx.core.util.Pools.Pool;

import app.factory.ListPoolFactory;

import com.bumptech.glide.Registry.NoModelLoaderAvailableException;
import com.bumptech.glide.util.Preconditions;

import java.util.ArrayList;
import java.util.HashSet;

public final class ModelLoaderRegistry {
	public static final ListPoolFactory DEFAULT_FACTORY =
			new ListPoolFactory(11);

	public static final EmptyModelLoader EMPTY_LOADER =
			new EmptyModelLoader(1);

	/**
	 * Holds the entries whose factory build is running. It is emptied completely when any build
	 * throws, so a failed call leaves no entry blocked for later lookups.
	 */
	public final HashSet inProgress = new HashSet();

	public final Pool pool;
	/**
	 * Holds the entries in append order. Lookups walk them in this order, so loaders from earlier
	 * entries come first in every result and inside a MultiModelLoader.
	 */
	public final ArrayList entries;
	public final ListPoolFactory factory;

	public ModelLoaderRegistry(Pool providerFactory) {
		ListPoolFactory defaultFactory = DEFAULT_FACTORY;

		this.entries = new ArrayList();

		this.pool = providerFactory;
		this.factory = defaultFactory;
	}

	/**
	 * Adds a factory for models of modelClass that give data of dataClass, matched after those
	 * already added.
	 */
	public final synchronized void append(Class modelClass, Class dataClass, ModelLoaderFactory factory) {
		this.entries.add(new PanelMenuPresenterCallback(modelClass, dataClass, factory));
	}

	/**
	 * Matches on the model class alone and returns one freshly built loader per matching entry, in
	 * entry order. Two entries with different data classes both contribute. An empty list is
	 * returned when nothing matches.
	 */
	public final synchronized ArrayList getModelLoaders(
			Class modelClass) {
		try {
			ArrayList result = new ArrayList();

			for (PanelMenuPresenterCallback entry : ((ArrayList<PanelMenuPresenterCallback>) this.entries)) {
				// isAssignableFrom lets an entry registered for a supertype match. An entry for
				// Object matches every requested model class.
				if (!this.inProgress.contains(entry) && entry.modelClass.isAssignableFrom(modelClass)) {
					this.inProgress.add(entry);

					// The entry stays in inProgress while its factory builds, so if the factory
					// calls back into this registry, its own entry is skipped.
					ModelLoader loader = entry.factory.build(this);

					Preconditions.checkNotNull(loader);

					result.add(loader);

					this.inProgress.remove(entry);
				}
			}

			return result;
		} catch (Throwable t) {
			this.inProgress.clear();
			throw t;
		}
	}

	public final synchronized ModelLoader build(
			Class modelClass, Class dataClass) {
		try {
			ArrayList<ModelLoader> modelLoaders = new ArrayList();
			boolean hasIgnored = false;

			for (PanelMenuPresenterCallback entry : ((ArrayList<PanelMenuPresenterCallback>) this.entries)) {
				// Seeing an in-progress entry means this is a nested call made from that entry's
				// factory. hasIgnored records it so that finding nothing returns EMPTY_LOADER
				// instead of throwing.
				if (this.inProgress.contains(entry)) {
					hasIgnored = true;
				} else if (entry.modelClass.isAssignableFrom(modelClass) && entry.dataClass.isAssignableFrom(dataClass)) {
					this.inProgress.add(entry);

					ModelLoader loader = buildModelLoader(entry);
					modelLoaders.add(loader);

					this.inProgress.remove(entry);
				}
			}

			// Suppose two entries match: they are wrapped in one MultiModelLoader that shares the
			// list pool. One match is returned unwrapped. With no match but a skipped entry the
			// result is EMPTY_LOADER. With no match and nothing skipped,
			// NoModelLoaderAvailableException is thrown.
			if (modelLoaders.size() > 1) {
				Pool listPool = this.pool;

				return new MultiModelLoader(modelLoaders, listPool);

			} else if (modelLoaders.size() == 1) {
				return modelLoaders.get(0);

			} else if (hasIgnored) {
				return EMPTY_LOADER;

			} else {
				throw new NoModelLoaderAvailableException(modelClass, dataClass);
			}
		} catch (Throwable t) {
			// Any failure from a factory or a precondition clears every in-progress mark before
			// rethrowing, not only the mark for the failing entry.
			this.inProgress.clear();

			throw t;
		}
	}

	/**
	 * Builds without the registry lock or inProgress marks. The synchronized build method adds
	 * those around this call.
	 */
	public final ModelLoader buildModelLoader(
			PanelMenuPresenterCallback entry) {
		ModelLoaderFactory factory = entry.factory;
		ModelLoaderRegistry r = this;

		ModelLoader loader = factory.build(r);
		Preconditions.checkNotNull(loader);

		return loader;
	}

	public final synchronized ArrayList getDataClasses(Class modelClass) {
		ArrayList result = new ArrayList();

		ArrayList myName = this.entries;

		for (PanelMenuPresenterCallback entry : ((ArrayList<PanelMenuPresenterCallback>) myName)) {
			// Each data class appears once, in the order its first matching entry was appended.
			if (!result.contains(entry.dataClass) && entry.modelClass.isAssignableFrom(modelClass)) {
				result.add(entry.dataClass);
			}
		}

		return result;
	}

}
