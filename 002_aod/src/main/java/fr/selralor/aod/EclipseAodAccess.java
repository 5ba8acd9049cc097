/*
 * Reads another mod's per-player variables through reflection, so this mod compiles without that
 * mod on its classpath. It loads a class by name, reads its static PLAYER_VARIABLES field, unwraps
 * it as a Supplier of an AttachmentType, and returns that attachment's data for the given player.
 */
package fr.selralor.aod;

import java.util.function.Supplier;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.attachment.AttachmentType;

public final class EclipseAodAccess {
    private EclipseAodAccess() {}

    /**
     * Missing classes, missing fields and inaccessible fields surface as
     * ReflectiveOperationException. A field holding the wrong kind of value raises
     * IllegalStateException instead. The result is typed Object, so callers must cast it or
     * reflect on it further.
     */
    public static Object read(Player player) throws ReflectiveOperationException {
        Class<?> cls = Class.forName("net.mcreator.ageofdragons.network.AgeOfDragonsModVariables");
        Object ref = cls.getField("PLAYER_VARIABLES").get(null);
        if (!(ref instanceof Supplier<?> supplier)) {
            throw new IllegalStateException("AOD PLAYER_VARIABLES is not a Supplier");
        }
        Object type = supplier.get();
        if (!(type instanceof AttachmentType<?> attachment)) {
            throw new IllegalStateException("AOD attachment not registered");
        }
        return player.getData(attachment);
    }
}
