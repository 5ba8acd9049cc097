package fr.selralor.aod;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** A guardian boss drawn from its imported mesh; it carries the cast the client shows. */
public class EclipseImportedBoss extends Monster {
	private static final String PREFIX = "eclipse_mech_";
	/**
	 * Never null. It stays empty until the first syncCast.
	 */
	private CompoundTag cast = new CompoundTag();

	public EclipseImportedBoss(EntityType<? extends EclipseImportedBoss> type, Level level) {
		super(type, level);
	}

	/** Publishes the cast keys of the boss data, without their prefix. */
	public void syncCast(CompoundTag data) {
		// A fresh tag replaces the whole cast, so keys missing from the new data disappear. Values
		// are copied, so later edits to data do not reach it. For example, "eclipse_mech_kind" is
		// published as "kind".
		CompoundTag visual = new CompoundTag();
		for (String key : data.getAllKeys())
			if (key.startsWith(PREFIX)) visual.put(key.substring(PREFIX.length()), data.get(key).copy());
		cast = visual;
	}

	public CompoundTag castVisual() {
		return cast;
	}
}
