/*
 * Declares a shadow entity type that adds nothing beyond EclipseMinion's behaviour.
 */
package fr.selralor.aod;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public final class EclipseBossShadow extends EclipseMinion {
	public EclipseBossShadow(EntityType<? extends EclipseBossShadow> type, Level level) {
		super(type, level);
	}
}
