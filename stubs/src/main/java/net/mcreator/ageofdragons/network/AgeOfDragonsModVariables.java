// Stand-in (stubs/): the Age of Dragons replacement, not the real mod; only what aod_eclipse reaches by reflection, written from its calls.
package net.mcreator.ageofdragons.network;

import net.minecraft.network.codec.StreamCodec;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class AgeOfDragonsModVariables {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "age_of_dragons");
    /** Unbound, so every read fails, unless the mod is loaded. */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<PlayerVariables>> PLAYER_VARIABLES =
            ATTACHMENTS.register("player_variables", () -> AttachmentType.builder(PlayerVariables::new).sync(new StreamCodec<Object, PlayerVariables>() {}).build());

    public static class PlayerVariables {
        private static final String[] SKILLS = {"SkillOneLevel", "SkillTwoLevel", "SkillthreeLevel", "SkillFourLevel",
                "SkillfiveLevel", "SkillSixLevel", "SkillSevenLevel", "SkillEightLevel", "SkillNineLevel"};
        public String Classes = "";
        public String Sorcerer = "";
        public double ClassLevel, Current_Level, SkillPoints, ActiveSkill, Ascension;
        public double SkillOneLevel, SkillTwoLevel, SkillthreeLevel, SkillFourLevel, SkillfiveLevel, SkillSixLevel,
                SkillSevenLevel, SkillEightLevel, SkillNineLevel;
        public boolean _syncDirty;

        public void markSyncDirty() { _syncDirty = true; }

        /** The sorcerer's specialisation buttons. */
        public void specialize(String specialization) {
            Sorcerer = specialization;
            markSyncDirty();
        }

        /** The level of skill index (0-8). */
        public double skill(int index) {
            try { return getClass().getField(SKILLS[index]).getDouble(this); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
        }

        /** Spends one skill point on skill index, up to level 10. */
        public void raiseSkill(int index) {
            if (SkillPoints < 1 || skill(index) >= 10) return;
            try { getClass().getField(SKILLS[index]).setDouble(this, skill(index) + 1); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
            SkillPoints--;
            markSyncDirty();
        }
    }
}
