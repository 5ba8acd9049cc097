package fr.selralor.aod;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** A summoned shadow soldier: the army's own mob, and the base of the boss shadow. */
public class EclipseMinion extends Monster {
	/**
	 * Accepts any subtype of EclipseMinion, so the boss shadow's type can reuse this constructor.
	 */
	public EclipseMinion(EntityType<? extends EclipseMinion> type, Level level) {
		super(type, level);
	}
}
