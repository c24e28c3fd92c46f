/*
 * Keeps map actors in step with a list of model objects. A model with no matching actor whose tile
 * is shown in the group gets a new one. An actor is deleted when its model is gone, is flagged for
 * removal or is off the shown tiles, and every other actor gets the forEachEntity callback.
 */
package com.quavolia.pixelpirates.screens.map.actors;

import com.google.common.collect.Lists;

import java.util.List;

public abstract class ModelAndEntityMatcherProcessor<M extends ModelEntity, E extends MapEntity> {

	public void refresh(GameMapGroup gameMapGroup, List<M> models, List<E> mapEntities) {
		for (M mEntity : models) {
			boolean found = false;
			for (E pEntity : mapEntities) {
				if (pEntity.getModel().equals(mEntity)) {
					found = true;
					break;
				}

			}

			if (!found && isModelVisible(gameMapGroup, mEntity)) {
				createEntity(mEntity);
			}
		}

		// Removals are collected during the loop and run afterwards, so onDeleteEntity is never
		// called while mapEntities is being iterated.
		List<E> toRemove = Lists.newArrayList();
		for (E pEntity : mapEntities) {
			int modelIndex = models.indexOf(pEntity.getModel());
			if (modelIndex == -1 || models.get(modelIndex).shouldRemoveFromMap() || !isModelVisible(gameMapGroup, models.get(modelIndex))) {
				toRemove.add(pEntity);
			} else {
				forEachEntity(pEntity);
			}
		}
		for (E pEntity : toRemove) {
			onDeleteEntity(pEntity);
		}

	}

	private boolean isModelVisible(GameMapGroup gameMapGroup, M mEntity) {
		// A model counts as visible when the group holds a tile actor for its tile.
		return gameMapGroup.getTileActor(mEntity.getTile()) != null;
	}

	abstract E createEntity(M mEntity);

	abstract void onDeleteEntity(E pEntity);

	abstract void forEachEntity(E pEntity);
}
